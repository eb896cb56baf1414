/*
 * Handles the result of the quick start login. The waiting dialog is always closed first. On
 * success, the saved login account is read from AccountManager, and its username and password are
 * shown with the login result on an AccountInfoView pushed onto the activity's view stack. On any
 * failure, a generic network error toast is shown whatever the response text says.
 */
package com.peldevik.sdk.login.views;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.LoginCallback;
import com.peldevik.sdk.utils.ResUtil;

class AccountFetchCallback implements LoginCallback {
	final LoginPanelView loginView;

	AccountFetchCallback(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void call(LoginResult result, int resultCode, boolean success, String response, int type) {
		loginView.activity.cancelWaitingDialog();
		if (success) {
			AccountInfo accountInfo = AccountManager.getLoginAccount(loginView.activity);
			AccountInfoView infoView = new AccountInfoView(loginView.activity, accountInfo.userName,
					accountInfo.password, result, resultCode, type);
			loginView.activity.pushViewToStack(infoView);
		} else {
			loginView.activity.showToastMsg(MessageUtil.getString(loginView.getContext(),
					ResUtil.getStringId(loginView.activity, "slyx_netwrok_error")));
		}
	}
}
