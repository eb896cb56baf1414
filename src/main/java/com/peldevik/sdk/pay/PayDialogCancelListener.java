/*
 * Handles cancelling the loading dialog that PayActivity shows while it fetches its channel list.
 */
package com.peldevik.sdk.pay;

import android.content.DialogInterface;

/**
 * Cancelling the channel-list loading drops the late list and leaves the pay screen unpaid.
 */
class PayDialogCancelListener implements DialogInterface.OnCancelListener {
	final PayActivity activity;

	PayDialogCancelListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The flag is raised before the task is cancelled, so a result already on its way can be
		// ignored.
		activity.isCancelDialog = true;
		if (activity.payListTask != null) {
			activity.payListTask.cancel(true);
		}
		activity.onBackPressed();
	}
}
