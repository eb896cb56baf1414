/*
 * Builds the screen shown after a phone bind or unbind succeeds. The constructor fills two contact
 * lines from stored values and chooses the bind or unbind message by comparing titleContent with
 * two localized titles. Attaching shows the host's title bar with the matched title, detaching
 * hides it again, and the confirm button pops this view from the host's stack.
 */
package com.peldevik.sdk.login.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.dialog.LoginView;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 绑定结果界面
 */
public class BindResultView extends BaseLayoutView {
	/**
	 * Each "?" is replaced with the phone number before the markup is rendered through
	 * Html.fromHtml, so the number appears in the highlight colour between the two grey parts.
	 */
	private final String bindSuccessHtml = "<span><font color='#535353'>您的手机</font><font color='#ff7700'>?</font><font color='#535353'>绑定账号成功</font></span> ";
	private final String unbindSuccessHtml = "<span><font color='#535353'>您的账号已与手机</font><font color='#ff7700'>?</font><font color='#535353'>解除绑定</font></span> ";

	LoginView host;
	Button confirmButton;
	TextView resultText, line2Text, phoneText, qqText;
	/**
	 * Stays empty unless titleContent matches one of the two localized titles, in which case the
	 * title bar shows an empty description.
	 */
	String resultDesc = "";
	private Context context;

	public BindResultView(Context context, LoginView host, String titleContent, String phoneNoticeContent, String phone) {
		super(context, ResUtil.getLayoutId(context, "slyx_result_view"));
		this.host = host;
		this.context = context;
		confirmButton = (Button) findViewById(ResUtil.getId(context, "slyx_result_confirm_bt"));
		confirmButton.setOnClickListener(this);
		line2Text = (TextView) findViewById(ResUtil.getId(context, "slyx_rst_line2_1"));
		resultText = (TextView) findViewById(ResUtil.getId(context, "slyx_bindunbind_rst"));
		phoneText = (TextView) findViewById(ResUtil.getId(context, "slyx_rst_phone"));
		qqText = (TextView) findViewById(ResUtil.getId(context, "slyx_rst_qq"));
		// Both contact rows are cleared first, so a row stays blank when its stored value is null
		// or empty.
		phoneText.setText("");
		qqText.setText("");

		// The getAccount value fills the second contact row (qqText) and the getNickname value
		// fills the first (phoneText). Each value replaces every "x" in its localized template.
		String qq = CsdkBaseInfoStore.getAccount(this.context);
		String phoneNo = CsdkBaseInfoStore.getNickname(this.context);
		if (phoneNo != null && !"".equals(phoneNo)) {
			phoneText.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(this.context, "cmge_hotline")).replace("x", phoneNo));
		}
		if (qq != null && !"".equals(qq)) {
			qqText.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(this.context, "slyx_qq")).replace("x", qq));
		}

		// The match ignores case. If titleContent equals neither title, resultText and line2Text
		// keep whatever the layout gave them.
		if (titleContent
				.equalsIgnoreCase(MessageUtil.getString(getContext(), ResUtil.getStringId(context, "slyx_bind_success_title")))) {
			resultDesc = titleContent;
			String text = bindSuccessHtml.replace("?", phone);
			resultText.setText(Html.fromHtml(text));
			// setText with an int loads that string resource, so the second line shows the
			// localized text for the bind case.
			line2Text.setText(ResUtil.getStringId(context, "slyx_rst_afteryes"));
		} else if (titleContent.equalsIgnoreCase(MessageUtil.getString(getContext(),
				ResUtil.getStringId(context, "cmge_unbind_success_title")))) {
			resultDesc = titleContent;
			String text = unbindSuccessHtml.replace("?", phone);
			resultText.setText(Html.fromHtml(text));
			line2Text.setText(ResUtil.getStringId(context, "slyx_rst_afterno"));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// Paired with onDetachedFromWindow, which hides the title bar and clears this description.
		host.showTitleBar(true);
		host.setTitleDesc(View.VISIBLE, resultDesc);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtil.getId(context, "slyx_result_confirm_bt")) {
			// The confirm button is the only click handled, because it is the only view this class
			// registers itself on.
			host.popViewFromStackWithUpdatedContent();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		host.showTitleBar(false);
		host.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}
}
