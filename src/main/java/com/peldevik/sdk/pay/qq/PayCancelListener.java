/*
 * When the waiting dialog is cancelled, cancels the panel's current pay task (passing true), if a
 * task was started.
 */
package com.peldevik.sdk.pay.qq;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnCancelListener {
	final QqPayPanel panel;

	PayCancelListener(QqPayPanel qqPayPanel) {
		panel = qqPayPanel;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (panel.task != null) {
			panel.task.cancel(true);
		}
	}
}
