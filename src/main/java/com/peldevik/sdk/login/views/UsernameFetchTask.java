/*
 * Fetches a username from LoginService for RegisterView's username registration, as a BaseTask.
 * doInBackground calls fetchUsername, and onPostExecute passes the response to
 * handleUsernameResult. That handler first closes the waiting dialog that switchToCommonRegister
 * opened. On code 0 it stores the username and shows it, otherwise it toasts the server message or
 * a network error.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.bean.UsernameResponse;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 获取username
 */
class UsernameFetchTask extends BaseTask {
	final RegisterView owner;

	UsernameFetchTask(RegisterView registerView) {
		owner = registerView;
	}

	protected UsernameResponse requestUsername() {
		return LoginService.getInstance(owner.getContext()).fetchUsername();
	}

	protected void handleUsernameResult(UsernameResponse usernameResponse) {
		owner.loginActivity.cancelWaitingDialog();
		if (usernameResponse != null) {
			if (usernameResponse.code == 0) {
				// Kept separately from the edit field: if the user edits usernameEdit,
				// RegisterTask still sends this fetched value alongside the typed account.
				owner.fetchedUsername = usernameResponse.account.username;
				owner.usernameEdit.setText(owner.fetchedUsername);
			} else if (usernameResponse.message != null && !"".equals(usernameResponse.message)) {
				// A non-zero code with a null or empty message shows nothing beyond closing the
				// dialog.
				owner.loginActivity.showToastMsg(usernameResponse.message);
			}
		} else {
			owner.loginActivity.showToastMsg(MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.loginActivity, "slyx_netwrok_error")));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns fetchUsername's UsernameResponse, or null.
		handleUsernameResult((UsernameResponse) result);
	}

	protected void onPreExecute() {
	}

	public Activity getActivity() {
		return owner.loginActivity;
	}

	protected Object doInBackground() {
		return requestUsername();
	}
}
