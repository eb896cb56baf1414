/*
 * Fetches registration info from LoginService on a background thread; the register button starts
 * it.
 */
package com.peldevik.sdk.login.views;

import android.os.AsyncTask;

import com.peldevik.sdk.login.account.LoginService;

class RegisterInfoTask extends AsyncTask {
	final LoginPanelView loginView;

	RegisterInfoTask(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	@Override
	protected Object doInBackground(Object... paramArray) {
		return LoginService.getInstance(loginView.activity).getRegisterInfo();
	}
}
