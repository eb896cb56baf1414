package com.peldevik.sdk.login.views;

import android.os.CountDownTimer;

import com.peldevik.sdk.login.account.LoginManager;

/**
 * Waits out the countdown, then starts the account login with the type, account and verify code
 * given at construction.
 */
class AutoLoginCountDownTimer extends CountDownTimer {
	final LoginPopupView loginView;

	final int type;
	final String verifyCode;
	final String account;

	AutoLoginCountDownTimer(LoginPopupView loginView, long seconds, long interval, int type, String account,
			String verifyCode) {
		super(seconds, interval);
		this.loginView = loginView;

		this.type = type;
		this.account = account;
		this.verifyCode = verifyCode;
	}

	@Override
	public void onFinish() {
		TimerLoginCallback callback = new TimerLoginCallback(this);
		LoginManager.startAccountLogin(loginView.activity, true, type, callback, account, verifyCode);
	}

	/**
	 * Ticks are ignored, so the only effect of this timer is the login in onFinish.
	 */
	@Override
	public void onTick(long arg0) {
	}
}
