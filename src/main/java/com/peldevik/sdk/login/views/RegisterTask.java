/*
 * Runs one registration request for a RegisterView as a BaseTask. doInBackground calls
 * LoginService.register, and onPostExecute passes the response to handleRegisterResult. That
 * handler first closes the waiting dialog. On code 0 it builds a LoginResult, shows the success
 * toast, and hands the result to LoginActivity.handleLoginSucceeded. On any other code it shows
 * the server's message, and a null response gives a network-error toast.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.utils.ResUtil;

class RegisterTask extends BaseTask {
	final RegisterView owner;
	final String username, password, vcode;
	final int regType;

	RegisterTask(RegisterView registerView, String uname, String pwd, String vcode, int regType) {
		owner = registerView;
		this.username = uname;
		this.password = pwd;
		this.vcode = vcode;
		this.regType = regType;
	}

	protected UserLoginResponse register() {
		// owner.fetchedUsername is read when the task runs, so it is null unless a
		// UsernameFetchTask has succeeded earlier on this view.
		return LoginService.getInstance(owner.getContext()).register(username, password, owner.fetchedUsername, vcode, regType);
	}

	protected void handleRegisterResult(UserLoginResponse registerResponse) {
		owner.loginActivity.cancelWaitingDialog();
		if (registerResponse != null) {
			if (registerResponse.code == 0) {
				// Built before any navigation, so the same result object reaches
				// handleLoginSucceeded whichever branch runs.
				LoginResult loginResult = LoginManager.buildLoginResult(owner.loginActivity, 1, username, password, registerResponse.accountInfo.credential,
						registerResponse.accountInfo.loginTime, registerResponse.accountInfo.extra);
				owner.loginActivity.showToastMsg(MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.loginActivity, "cmge_reg_succeeded")));
				/* 立即登录 */
				if (1 == registerResponse.loginState.loginType) {
					/* 回退到登录页面 */
					owner.loginActivity.onBackPressed();
					/* 刷新登录页面 */
					owner.loginActivity.refreshLoginView();
				}
				// Runs for every code-0 response. When loginType is 1, the activity has already
				// gone back and refreshed its login view by this point.
				LoginActivity.handleLoginSucceeded(owner.loginActivity, loginResult, registerResponse.loginState.loginType, registerResponse.loginState.status);

			} else if (registerResponse.message != null && !"".equals(registerResponse.message)) {
				// A non-zero code with a null or empty message closes the dialog and shows nothing
				// else.
				owner.loginActivity.showToastMsg(registerResponse.message);
			}
		} else {
			owner.loginActivity.showToastMsg(MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.loginActivity, "slyx_netwrok_error")));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns register()'s UserLoginResponse, or null.
		handleRegisterResult((UserLoginResponse) result);
	}

	protected void onPreExecute() {
	}

	public Activity getActivity() {
		return owner.loginActivity;
	}

	protected Object doInBackground() {
		return register();
	}
}
