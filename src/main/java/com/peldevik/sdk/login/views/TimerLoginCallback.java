/*
 * Handles the login started when a LoginPopupView's countdown timer finishes. It first closes the
 * popup's dialog if one is open. On success it sets skipAutoLogin and passes the result to
 * LoginActivity. On failure it shows the message, cancels and drops the timer, and reopens login
 * with the popup's saved flag, callback and finish setting.
 */
package com.peldevik.sdk.login.views;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.login.LoginActivity;

class TimerLoginCallback implements com.peldevik.sdk.login.account.LoginCallback {
	final CodeCountDownTimer timer;

	TimerLoginCallback(CodeCountDownTimer timer) {
		this.timer = timer;
	}

	public void call(LoginResult result, int responseCode, boolean success, String message, int loginFlag) {
		if (timer.loginView.dialog != null) {
			timer.loginView.dialog.dismiss();
		}

		if (success) {
			timer.loginView.skipAutoLogin = success;
			LoginActivity.handleLoginSucceeded(timer.loginView.activity, result, responseCode, loginFlag);
		} else {
			timer.loginView.showMessage(message);
			if (timer.loginView.countDownTimer != null) {
				timer.loginView.countDownTimer.cancel();
				timer.loginView.countDownTimer = null;
			}

			LoginActivity.login(timer.loginView.activity, timer.loginView.loginFlag, true, timer.loginView.callback,
					timer.loginView.finishOnLogin);
		}
	}
}
