package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Unbind phone request task
 * 
 *
 */
class UnbindRequestTask extends BaseTask {

	/**
	 * Runs the unbind request off the UI thread and updates the owner's screens with the result.
	 */
	final UnbindPhoneView owner;

	/** Username of the account to unbind */
	final String username;
	final String phone;
	final String vcode;
	 
	/**
	 * Constructor.
	 * 
	 * @param owner
	 * @param username
	 * @param phone
	 * @param vcode
	 */
	UnbindRequestTask(UnbindPhoneView owner, String username,String phone, String vcode) {
		this.owner = owner;
		this.username = username;
		this.phone = phone;
		this.vcode = vcode;
	}
	/**
	 * Request unbind.
	 * 
	 * @return
	 */
	protected BaseResult requestUnbind() {

		LoginService service = LoginService.getInstance(owner.getContext());

		// Sends the values captured at construction, so later edits to the fields have no effect.
		return service.bindPhone(username, phone, vcode,2);
	}
	/**
	 * Handle unbind result
	 * 
	 * @param response
	 */
	protected void handleUnbindResult(BaseResult response) {
		// The waiting dialog is closed first, whatever the outcome.
		owner.host.cancelWaitingDialog();
		if (response != null) {
			// Code 0 is success.
			if (response.code == 0) {
				if (owner.countdownTask != null) {
					owner.countdownTask.cancel(true);
				}
				// On success this view is popped, then the next view is pushed: the bind view in
				// change-bind mode, the result view otherwise.
				if (owner.changeBindMode) {
					 // Show toast message
					owner.host.popViewFromStack();
					owner.host.showToastMsg(owner.host.getString(ResUtil.getStringId(owner.host, "slyx_unbind_succ")));
					owner.host.pushViewToStack(new BindPhoneView(owner.host, true,username,phone));
				} else {
					owner.host.popViewFromStack();
					owner.host.pushViewToStack(new BindResultView(owner.getContext(), owner.host,MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.host,"cmge_unbind_success_title")),username,phone));
				}
			} else {
				// A failure with a null or empty message shows nothing.
				if (response.message != null && !"".equals(response.message)) {
					 owner.host.showToastMsg(response.message);
				}
			}
		} else {
			// A null result is reported as a network error.
			 owner.host.showToastMsg(MessageUtil.getString(owner.getContext(), 
					ResUtil.getStringId(owner.host, "slyx_netwrok_error")));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleUnbindResult((BaseResult) result);
	}

	/**
	 * Background working method
	 * 
	 * @return result result object
	 */
	@Override
	protected Object doInBackground() {
		return requestUnbind();
	}

	@Override
	protected void onCancelled() {
	}
	
	@Override
	public Activity getActivity() {
		// The host activity is returned as this task's activity.
		return owner.host;
	}

	

	
	
}
