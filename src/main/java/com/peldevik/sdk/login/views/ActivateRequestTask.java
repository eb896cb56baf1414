/*
 * Runs one activation request as a BaseTask for an ActivateDialog and turns its BaseResult into a
 * call on the dialog's ActivateCallback. doInBackground sends the code through LoginService, and
 * onPostExecute hands the result to handleActivateResult. onCancelled reports ACTIVATE_FAIL with
 * the cancel message. Each of these endings sets owner.activateTask to null, so the dialog can
 * start another request.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.request.ActivateRequest;
import com.peldevik.sdk.utils.ResUtil;

class ActivateRequestTask extends BaseTask {

	Activity activity;
	String activateCode;
	
	final ActivateDialog owner;

	ActivateRequestTask(ActivateDialog owner, Activity activity, String acode) {
		this.owner = owner;
		this.activity = activity;
		this.activateCode = acode;
	}

	protected BaseResult requestActivate() {
		LoginService service = LoginService.getInstance(owner.getContext());
		ActivateRequest request = new ActivateRequest(activateCode);
		return service.activate(request);
	}

	/**
	 * Handle activation result
	 * 
	 * @param result
	 */
	protected void handleActivateResult(BaseResult result) {
		// The network-error text is the default, used when the result is null or when a failure
		// code comes with an empty message.
		String message = MessageUtil.getString(owner.getContext(),
				ResUtil.getStringId(owner.getContext(), "cmge_netwrok_error"));
		if (result != null) {
			// Code 0 means success: the dialog is dismissed first, then the callback gets
			// ACTIVATE_SUCCESS with a null message.
			if(result.code == 0){
				owner.dismiss();
				owner.callback.onActivateResult(ActivateResult.ACTIVATE_SUCCESS, null);
				owner.activateTask = null;
				return;
			}else if (result.message != null && !result.message.equals("")) {
				message = result.message;
			}
		}
		
		owner.callback.onActivateResult(ActivateResult.ACTIVATE_FAIL, message);
		owner.activateTask = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleActivateResult((BaseResult) result);
	}

	@Override
	protected void onCancelled() {
		String message = MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.getContext(), "slyx_activate_cancel"));
		owner.callback.onActivateResult(ActivateResult.ACTIVATE_FAIL, message);
		owner.activateTask = null;
	}
	
	@Override
	public Activity getActivity() {
		return activity;
	}
	
	@Override
	protected Object doInBackground() {
		return requestActivate();
	}
	

}
