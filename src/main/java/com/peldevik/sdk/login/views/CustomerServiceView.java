/*
 * Fills a contact screen from CsdkBaseInfoStore and shows it inside the host BaseActivity with a
 * title and menu items. The hotline line is built from the stored nickname and the QQ line from
 * the stored account. Each line is set only when its value is non-empty. A ConfigFlags value
 * decides whether the contact block appears at all.
 */
package com.peldevik.sdk.login.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 客服联系方式界面。
 */
public class CustomerServiceView extends BaseLayoutView {

	private BaseActivity activity = null;
	private TextView qqText;
	private TextView hotlineText;
	LinearLayout contactLayout;

	public CustomerServiceView(BaseActivity ctx) {
		super(ctx, ResUtil.getLayoutId(ctx, "slyx_customer_services_view"));
		this.activity = ctx;

		this.showContactInfo();
	}

	private void showContactInfo() {
		hotlineText = (TextView) findViewById(ResUtil.getId(activity, "cmge_s_hotline_tv"));
		qqText = (TextView) findViewById(ResUtil.getId(activity, "slyx_s_qq_tv"));
		// Both lines are blanked first, so a missing value leaves an empty line instead of the
		// layout's own text.
		hotlineText.setText("");
		qqText.setText("");

		String qqAccount = CsdkBaseInfoStore.getAccount(activity);
		String nickName = CsdkBaseInfoStore.getNickname(activity);
		if (nickName != null && !"".equals(nickName)) {
			// The x in the template is replaced by the stored value. For example, "Hotline: x"
			// with value abc becomes "Hotline: abc".
			hotlineText.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "cmge_hotline"))
					.replace("x", nickName));
		}
		if (qqAccount != null && !"".equals(qqAccount)) {
			qqText.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_qq")).replace("x",
					qqAccount));
		}
		contactLayout = (LinearLayout) findViewById(ResUtil.getId(activity, "cmge_s_4"));
		// A contactFlag of 0 hides the block, and any other value shows it.
		if (ConfigFlags.contactFlag == 0) {
			contactLayout.setVisibility(View.GONE);
		} else {
			contactLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		this.activity.showTitleBar(true);
		// The menu items shown here with 2 are hidden again with GONE and 0 on detach.
		this.activity.showMenuItems(View.VISIBLE, 2);
		this.activity.setTitleDesc(
				View.VISIBLE,
				MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "cmge_login_contactus_tv1")));
		super.onAttachedToWindow();
	}

	/**
	 * Clicks are ignored on this screen.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDetachedFromWindow() {
		this.activity.showTitleBar(false);
		this.activity.setTitleDesc(View.GONE, "");
		this.activity.showMenuItems(View.GONE, 0);
		super.onDetachedFromWindow();
	}
}
