/*
 * Builds two kinds of notice dialog over an Activity, and the constructor used decides which. The
 * first shows a pay-success text: a string resource formatted with the stored nickname, plus a
 * confirm button that runs the caller's listener. The second uses a custom style and shows a
 * title, a scrollable HTML body, a checkbox tied to the coupon-notice setting, and a cancel button
 * wired to the caller's listener. Both call setCancelable(false), so the back key does not close
 * them.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.utils.ResUtil;

public class PayNoticeDialog extends Dialog {
	public PayNoticeDialog(final Activity activity,
			final View.OnClickListener btnListener) {
		super(activity);
		// A transparent window background, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature has to come before setContentView, otherwise Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(activity, "slyx_pay_success_dialog"));
		setCancelable(false);
		final TextView tv = (TextView) findViewById(ResUtil.getId(activity,
				"slyx_paysuccess_des"));
		final Button comfirm = (Button) findViewById(ResUtil.getId(activity,
				"slyx_paysuccess_comfirm"));
		comfirm.setOnClickListener(btnListener);
		final String result = getContext().getResources().getString(
				ResUtil.getStringId(activity, "cmge_pay_success"));
		String nickname = CsdkBaseInfoStore.getNickname(activity
				.getBaseContext());
		// A missing nickname becomes an empty string, so the text never shows "null" where the
		// format's placeholder is.
		if (nickname == null) {
			nickname = "";
		}
		tv.setText(String.format(result, nickname));
	}

	public PayNoticeDialog(Activity c, View.OnClickListener onClickListener,
			String title, String contentStr) {
		super(c, ResUtil.getStyleId(c, "slyx_waiting_dialog"));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(ResUtil.getLayoutId(c, "slyx_coupon_notice_dialog"));
		setCancelable(false);
		CheckBox cBox = (CheckBox) findViewById(ResUtil.getId(c,
				"slyx_coupon_notice_cbox"));
		// The checkbox works the other way round from the setting: it is unchecked while the
		// coupon notice is open and checked while it is closed.
		if (CsdkBaseInfoStore.isCouponNoticeOpen(c)) {
			cBox.setChecked(false);
		} else {
			cBox.setChecked(true);
		}
		// CouponNoticeCheckListener receives this dialog and the activity, so it can react when
		// the user changes the box.
		cBox.setOnCheckedChangeListener(new CouponNoticeCheckListener(this, c));
		TextView titleTv = (TextView) findViewById(ResUtil.getId(c,
				"slyx_coupon_notice_title"));
		titleTv.setText(title);
		TextView contentTv = (TextView) findViewById(ResUtil.getId(c,
				"slyx_coupon_notice_content"));
		// Html.fromHtml renders the markup in contentStr. The scrolling movement method lets long
		// content scroll inside the TextView.
		contentTv.setText(Html.fromHtml(contentStr));
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		ImageButton cancelBtn = (ImageButton) findViewById(ResUtil.getId(c,
				"slyx_coupon_notice_cancel_btn"));
		cancelBtn.setOnClickListener(onClickListener);
	}
}
