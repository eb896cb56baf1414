/*
 * Resets SmsPayHelper, then prepares and starts the activity's SMS payment; it requires
 * mSmsPayView to have been set by success_fast_pay_first.
 */
package com.peldevik.sdk.pay;

import android.view.View;

import com.peldevik.sdk.pay.sms.entity.SmsPayHelper;

class SmsPayConfirmListener implements View.OnClickListener {
	final PayActivity activity;
	SmsPayConfirmListener(final PayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		SmsPayHelper.reset();
		activity.mSmsPayView.prepareSmsPay();
		activity.mSmsPayView.startSmsPay();
	}
}
