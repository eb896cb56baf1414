/*
 * Click handler for the success dialog's OK button; it holds the activity and the result it will
 * report.
 */
package com.peldevik.sdk.pay;

import android.view.View;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

/**
 * OK on the success dialog: the result goes to the game and the pay screen closes.
 */
class PayCallbackListener implements View.OnClickListener {
	final PayActivity activity;
	final PayCallbackInfo info;

	PayCallbackListener(PayActivity activity, PayCallbackInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first so it does not outlive the activity that callbackNotHint
		// closes.
		DialogUtil.dismissDialog(activity.successDialog);
		activity.callbackNotHint(info);
	}
}
