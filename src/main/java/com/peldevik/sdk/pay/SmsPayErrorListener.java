/*
 * Click handler for declining the SMS payment in PayActivity.
 */
package com.peldevik.sdk.pay;

import android.view.View;

import com.peldevik.sdk.pay.sms.entity.SmsPayHelper;

/**
 * Declining the SMS payment leaves the pay screen unpaid.
 */
class SmsPayErrorListener implements View.OnClickListener {
	final PayActivity activity;

	SmsPayErrorListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clears SmsPayHelper's state before onBackPressed leaves the screen.
		SmsPayHelper.reset();
		activity.onBackPressed();
	}
}
