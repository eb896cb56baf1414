/*
 * When run, shows the stored message as a short Toast using the LoginPopupView's activity.
 */
package com.peldevik.sdk.login.views;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final String message;
	final LoginPopupView loginView;

	ToastRunnable(LoginPopupView loginView, String message) {
		this.loginView = loginView;
		this.message = message;
	}

	public void run() {
		Toast.makeText(loginView.activity, message, Toast.LENGTH_SHORT).show();
	}
}
