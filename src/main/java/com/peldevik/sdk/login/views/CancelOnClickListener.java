package com.peldevik.sdk.login.views;

import android.view.View;

class CancelOnClickListener implements View.OnClickListener {
	final AutoLoginResultCallback panel;
	
	CancelOnClickListener(AutoLoginResultCallback panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		// Cancel and clear the dialog reference before restarting the countdown with the stored
		// account type, account and password.
		panel.owner.loginDialog.cancel();
		panel.owner.loginDialog = null;
		panel.owner.startCountdown(panel.owner.accountType, panel.owner.account, panel.owner.password);
	}
}
