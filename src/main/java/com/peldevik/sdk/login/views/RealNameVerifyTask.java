/*
 * Runs one real-name verification request for RealNameView and turns the reply into a
 * RealNameResult for the given listener. doInBackground builds a UserRealNameDetailRequest from
 * the four form values and sends it through LoginService, and onPostExecute passes the reply to
 * onRealNameResponse. Each ending (success, failure or cancel) reports to the listener once and
 * then clears view.verifyTask.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.request.UserRealNameDetailRequest;
import com.peldevik.sdk.login.response.RealNameResponse;
import com.peldevik.sdk.utils.ResUtil;

class RealNameVerifyTask extends BaseTask {
	final RealNameView view;
	final Activity context;
	final String mobileNum;
	final String vcode;
	final String realName;
	final String certificateNo;
	final RealNameResultListener listener;
	
	RealNameVerifyTask(final RealNameView view, final Activity context,
			           final String mobileNum, final String vcode, 
			           final String realName, final String certificateNo,
			           final RealNameResultListener listener) {
		super();
		this.view = view;
		this.context = context;
		this.mobileNum = mobileNum;
		this.vcode = vcode;
		this.realName = realName;
		this.certificateNo = certificateNo;
		this.listener=listener;
	}

	@Override
	protected Object doInBackground() {
		return requestRealName();
	}

	protected void onRealNameResponse(RealNameResponse response) {
		// Default failure text, replaced only by a non-empty server message, so a null reply, or
		// code 3 with message "", fails with the cmge_netwrok_error string and flag 0.
		String value = MessageUtil.getString(view.getContext(), ResUtil
				.getStringId(view.getContext(), "cmge_netwrok_error"));
		if (response != null) {
			if (response.code == 0) {
				// Code 0 means success; when no callback is set, this flag from response.data goes
				// on to reportLoginSuccess.
				listener.onRealNameResult(RealNameResult.REAL_NAME_SUCCESS,
						null, response.data.getFlag());
				view.verifyTask = null;
				return;
			} else {
				if (response.message != null && !response.message.equals("")) {
					value = response.message;
				}
			}
		}

		listener.onRealNameResult(RealNameResult.REAL_NAME_FAIL, value, 0);
		view.verifyTask = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		onRealNameResponse((RealNameResponse) result);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task reports REAL_NAME_FAIL with the slyx_activate_cancel string and flag 0.
		String value = MessageUtil.getString(view.getContext(), ResUtil.getStringId(
				view.getContext(), "slyx_activate_cancel"));
		listener.onRealNameResult(RealNameResult.REAL_NAME_FAIL, value, 0);
		view.verifyTask = null;
	}
	
	@Override
	public Activity getActivity() {
		return this.context;
	}

	protected RealNameResponse requestRealName() {
		return LoginService.getInstance(view.getContext()).verifyRealName(new UserRealNameDetailRequest(mobileNum, 
				vcode, realName, certificateNo));
	}
}
