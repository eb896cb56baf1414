/*
 * Sends one phone-bind request for a BindPhoneView off the main thread, then applies the result
 * through the view's host activity. The view builds the task with the trimmed username, phone and
 * code, and starts it right before showing a wait dialog. Success either leaves the management
 * center (reporting to a static callback when one is set) or swaps the form for a BindResultView.
 * Failure shows the server message or a network-error toast.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.utils.ResUtil;

/**
 * doInBackground runs the bind call, and onPostExecute passes its result to onBindResult.
 */
class BindPhoneTask extends BaseTask {
	final BindPhoneView bindView;
	final String username;
	final String phone;
	final String code;
	
	BindPhoneTask(BindPhoneView bindView, String username, String phone, String code) {
		super();
		this.bindView = bindView;
		this.username = username;
		this.phone = phone;
		this.code = code;
	}
	
	protected BaseResult requestBind() {
		// The final argument 1 is passed unchanged to LoginService.bindPhone.
		return LoginService.getInstance(bindView.getContext()).bindPhone(username, phone, code, 1);
	}
	
	protected void onBindResult(BaseResult response) {
		// Closes the wait dialog opened in submitBindPhone before any branch runs, so it closes on
		// success, on failure and on a null result alike.
		bindView.activity.cancelWaitingDialog();
		if (response != null) {
			// Code 0 means the bind succeeded. Any other code shows the server message, or nothing
			// at all when that message is null or empty.
			if (response.code == 0) {
				if (bindView.countdownTask != null)
					bindView.countdownTask.cancel(true);

				// The static openedForBind flag selects the direct-bind path, which ends the flow
				// instead of showing a result screen.
				if (ManagementCenterActivity.openedForBind) {
					bindView.activity.showToastMsg(MessageUtil.getString(bindView.activity,
							ResUtil.getStringId(bindView.activity, "cmge_directly_bind_phone_done")));
					if (ManagementCenterActivity.bindPhoneCallback != null) {
						String token = SessionStore.getYayaToken(bindView.activity);
						String account = SessionStore.getToken(bindView.activity).trim();
						String userId = SessionStore.getUserName(bindView.activity).trim();
						// The callback gets status 0 plus the session values, and then the whole
						// activity is finished.
						ManagementCenterActivity.bindPhoneCallback.callback(0, token, account, userId);
						bindView.activity.finish();
					} else {
						bindView.activity.onBackPressed();
					}
				} else {
					// The bind form is popped before the result view is pushed, so the result view
					// takes the form's place on the stack.
					bindView.activity.popViewFromStack();
					BindResultView resultView = new BindResultView(bindView.getContext(), bindView.activity,
							MessageUtil.getString(bindView.getContext(), ResUtil.getStringId(bindView.activity, "slyx_bind_success_title")),
							username, phone);
					bindView.activity.pushViewToStack(resultView);
				}

			} else {
				if (response.message == null || "".equals(response.message))
					return;

				bindView.activity.showToastMsg(response.message);
			}
		} else {
			// A null result counts as a network failure.
			bindView.activity.showToastMsg(MessageUtil.getString(bindView.getContext(),
					ResUtil.getStringId(bindView.activity, "slyx_netwrok_error")));
		}
	}

	@Override
	protected void onPostExecute(Object paramResult) {
		onBindResult((BaseResult) paramResult);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	public Activity getActivity() {
		return bindView.activity;
	}

	@Override
	protected Object doInBackground() {
		return requestBind();
	}
}
