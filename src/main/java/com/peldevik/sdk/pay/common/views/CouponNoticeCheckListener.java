/*
 * Binds the notice dialog's check box to the stored coupon-notice switch and writes it through
 * CsdkBaseInfoStore on every toggle.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Activity;
import android.widget.CompoundButton;

import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;

/**
 * Saves the inverse of the box: checked turns the coupon notice off, unchecked turns it back on.
 */
class CouponNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PayNoticeDialog dialog;
	final Activity activity;

	CouponNoticeCheckListener(PayNoticeDialog payNoticeDialog, Activity activity) {
		dialog = payNoticeDialog;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is written on each change, so whatever state the box was last toggled to is
		// the one that stays saved.
		if (isChecked) {
			CsdkBaseInfoStore.saveCouponNoticeOpen(activity, false);
		} else {
			CsdkBaseInfoStore.saveCouponNoticeOpen(activity, true);
		}
	}
}
