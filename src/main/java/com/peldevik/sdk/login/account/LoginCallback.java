/*
 * Receives a login outcome; on failure result is null and errorMsg holds the text to show.
 */
package com.peldevik.sdk.login.account;

import com.peldevik.sdk.LoginResult;

public interface LoginCallback {
	public void call(LoginResult result, int loginType, boolean isShowMsg, String errorMsg, int status);
}
