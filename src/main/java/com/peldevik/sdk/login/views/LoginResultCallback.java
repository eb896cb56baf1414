/*
 * Handles the result of an account login started from the login panel. It always closes the
 * waiting dialog; on success it passes the result, code and login type to
 * LoginActivity.handleLoginSucceeded, and on failure it toasts the message as given.
 */
package com.peldevik.sdk.login.views;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.LoginCallback;

class LoginResultCallback implements LoginCallback {
	final LoginPanelView loginView;

	LoginResultCallback(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void call(LoginResult result, int resultCode, boolean success, String message, int loginType) {
		loginView.activity.cancelWaitingDialog();
		if (success) {
			if (loginView.activity instanceof LoginActivity) {
				LoginActivity.handleLoginSucceeded(loginView.activity, result, resultCode, loginType);
			}
		} else {
			loginView.activity.showToastMsg(message);
		}
	}
}
