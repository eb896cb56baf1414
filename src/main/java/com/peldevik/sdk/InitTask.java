/*
 * Runs one game-login request for LoginTaskManager and reports the result through InitCallback.
 * doInBackground calls requestLogin, and onPostExecute passes its result to onLoginResult. On
 * success, onLoginResult clears the real-name cache and saves the stored nickname, account and
 * password as contact info. The quiet flag decides whether a result is reported. Every ending,
 * whether success, error, null response or failure, sets the owner's task back to null so
 * LoginTaskManager.isRunning reads false afterwards.
 */
package com.peldevik.sdk;

import android.app.Activity;

import com.aipai.recnow.RecNow;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.SharedPrefUtil;
import com.peldevik.sdk.common.entity.ContactInfo;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.LoginResponse;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.utils.ResUtil;

class InitTask extends BaseTask {
	final Activity activity;
	final boolean forceLogin;
	final boolean quiet;
	final InitCallback callback;

	final LoginTaskManager owner;

	InitTask(final LoginTaskManager owner, final Activity activity, final boolean forceLogin, final boolean quiet,
			final InitCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.forceLogin = forceLogin;
		this.quiet = quiet;
		this.callback = callback;
	}

	/**
	 * forceLogin is passed straight into the request. The response comes back synchronously from
	 * LoginService.
	 */
	protected LoginResponse requestLogin() {
		final GameLoginRequest request = new GameLoginRequest(forceLogin);

		return LoginService.getInstance(activity).requestGameLogin(request);
	}

	protected void onLoginResult(final LoginResponse result) {
		if (result != null) {
			if (result.code == 0) {
				RealNameSwitch.clearCache(activity);
				DeviceUtil.saveContactInfo(
						activity,
						new ContactInfo(CsdkBaseInfoStore.getNickname(activity), CsdkBaseInfoStore
								.getAccount(activity), CsdkBaseInfoStore.getPassword(activity)));
				// The aipai recorder starts only when the saved THIRDSWITCH preference has
				// aipaiSwitch set.
				if (SharedPrefUtil.getBoolean(activity, "THIRDSWITCH", "aipaiSwitch")) {
					RecNow.initializeWithApplication(activity.getApplication());
				}
				// A quiet task reports only once isRunning() is false; a non-quiet task always
				// reports. Keys a and b are the contact info above; the notice goes to the
				// callback as its title (the notice type) and content.
				if (!quiet || !isRunning()) {
					callback.onInitResult(true, null, result.gameLogin.noticeType, result.gameLogin.notice);
				}
			} else if (result.message != null && (!quiet || !isRunning())) {
				if (!"".equals(result.message)) {
					callback.onInitResult(false, result.message, null, null);
				}
			}
		} else {
			// A null response, where no server reply came back, is reported as a network or server
			// error string.
			if (!quiet || !isRunning()) {
				callback.onInitResult(
						false,
						MessageUtil.getString(activity.getBaseContext(),
								ResUtil.getStringId(activity, "cmge_sdk_init_network_server_error")), null, null);
			}
		}
		owner.task = null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// The cast accepts null, which takes the network-error branch.
		onLoginResult((LoginResponse) result);
	}

	@Override
	protected void onFailure() {
		// A quiet task fails without calling back at all.
		if (!quiet) {
			callback.onInitResult(false, MessageUtil.getString(activity.getBaseContext(),
					ResUtil.getStringId(activity, "cmge_sdk_init_failed")), null, null);
		}
		owner.task = null;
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
