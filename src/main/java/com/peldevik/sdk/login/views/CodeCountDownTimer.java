package com.peldevik.sdk.login.views;

import android.os.CountDownTimer;

import com.peldevik.sdk.login.account.LoginManager;

/**
 * Waits out the countdown, then starts the account login with the type, account and password
 * given at construction.
 */
class CodeCountDownTimer extends CountDownTimer {
	final LoginPopupView loginView;

	final int type;
	final String password;
	final String account;

	CodeCountDownTimer(LoginPopupView loginView, long millisInFuture, long interval, int type, String account,
			String password) {
		super(millisInFuture, interval);
		this.loginView = loginView;

		this.type = type;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onFinish() {
		LoginManager.startAccountLogin(loginView.activity, true, type, new TimerLoginCallback(this), account, password);
	}

	/**
	 * Ticks are ignored, so the only effect of this timer is the login in onFinish.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}
}
