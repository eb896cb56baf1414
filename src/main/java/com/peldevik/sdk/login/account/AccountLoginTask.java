/*
 * Runs one name-and-password login off the main thread and reports it once to a LoginCallback.
 * doInBackground calls LoginService.accountLogin with credentials[0] as the name and
 * credentials[1] as the password. handleResponse turns code 0 into a LoginResult through
 * LoginManager.buildLoginResult, which also saves the account, and anything else into an error
 * message. Every ending path clears LoginManager.currentTask and releases the running flag so the
 * next login can start.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.utils.ResUtil;

final class AccountLoginTask extends BaseTask {

	final Activity activity;
	final String[] credentials;
	final int loginType;
	/**
	 * When set, a cancelled task stays quiet instead of reporting through the callback.
	 */
	final boolean silent;
	final LoginCallback callback;
	
	AccountLoginTask(Activity context, String[] credentials,
			int type,boolean isFirst,
			LoginCallback callback) {
		this.activity = context;
		this.credentials = credentials;
		this.loginType = type;
		this.silent = isFirst;
		this.callback = callback;
	}
	
	protected BaseResult requestLogin() {
		return LoginService.getInstance(activity).accountLogin(credentials[0], credentials[1],this.loginType,"");
	}
	
	protected void handleResponse(BaseResult result) {
		String errorMsg = MessageUtil.getString(activity, ResUtil.getStringId(activity, "cmge_netwrok_error" ));
		if (result != null) {
			UserLoginResponse response = (UserLoginResponse) result;
			if (result.code == 0) {
				LoginResult loginResult;
				loginResult = LoginManager.buildLoginResult(activity, 
						loginType, credentials[0], credentials[1],
						response.accountInfo.credential, response.accountInfo.loginTime,
						response.accountInfo.extra);
				
				int type = response.loginState.loginType;
				// Only a silent task that was cancelled skips the callback; a non-silent task
				// always reports.
				if (!silent || !isCancelled()) {
					callback.call(loginResult, type, true, null,response.loginState.status);
				}
				LoginManager.currentTask = null;
				LoginManager.setRunning(false);
				return;
			} else {
				// A non-empty server message replaces the default network-error text.
				if (result.message != null && !result.message.equals("")) {
					errorMsg = result.message;
				}
			}
		}
		if (!silent || !isCancelled()) {
			callback.call(null, 0, false, errorMsg,0);
		}
		LoginManager.currentTask = null;
		LoginManager.setRunning(false);
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		BaseResult result = (BaseResult) obj;
		handleResponse(result);
	}
	
	@Override
	protected void onCancelled() {
		String errorMsg = MessageUtil.getString(activity, ResUtil.getStringId(activity, "cmge_login_cancle" ));
		if (!silent) {
			callback.call(null, 0, false, errorMsg,0);
		}
		LoginManager.currentTask = null;
		LoginManager.setRunning(false);
	}
	
	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	protected Object doInBackground() {
		return requestLogin();
	}
}
