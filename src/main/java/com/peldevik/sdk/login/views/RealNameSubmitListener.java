/*
 * Completes a real-name submission when the verify task reports back. It first re-enables the
 * submit button and closes the waiting dialog that onClick opened. On success it marks
 * verification and calls the callback, or, without a callback, reports login success with the
 * returned flag; on failure it shows the message as a toast.
 */
package com.peldevik.sdk.login.views;

import android.widget.Toast;

import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.LoginActivity;

class RealNameSubmitListener implements
		RealNameResultListener {
	final RealNameView view;

	RealNameSubmitListener(final RealNameView view) {
		this.view = view;
	}

	@Override
	public void onRealNameResult(RealNameResult result,
			String errorMessage, int flag) {
		view.submitButton.setEnabled(true);
		view.activity.cancelWaitingDialog();
		if (RealNameResult.REAL_NAME_SUCCESS == result) {
			if (view.callback != null) {
				RealNameSwitch.markVerified(view.activity);
				view.callback.onFinished(true);
			} else {
				LoginActivity.reportLoginSuccess(view.activity, flag,
						view.loginResult);
			}
		} else {
			Toast.makeText(view.getContext(), errorMessage,
					Toast.LENGTH_SHORT).show();
		}

	}
}
