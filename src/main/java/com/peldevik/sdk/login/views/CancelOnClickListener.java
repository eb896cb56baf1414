/*
 * Closes the owner's coupon dialog and clears the reference, then restarts the owner's countdown
 * using its saved account type, account and password.
 */
package com.peldevik.sdk.login.views;

import android.view.View;

class CancelOnClickListener implements View.OnClickListener {
	final AutoLoginResultCallback callback;
	
	CancelOnClickListener(AutoLoginResultCallback callback) {
		this.callback = callback;
	}
	
	public void onClick(View v) {
		callback.owner.couponDialog.cancel();
		callback.owner.couponDialog = null;
		callback.owner.startCountdown(callback.owner.accountType, callback.owner.account, callback.owner.password);
	}
}
