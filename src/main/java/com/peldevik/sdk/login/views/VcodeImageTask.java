/*
 * Loads a verification code image in two tasks. The outer task fetches a VcodeResult from
 * LoginService and then always hides the progress bar. A non-zero code toasts an error, and a zero
 * code with a non-empty image URL starts an inner task that downloads the bitmap and sets it as
 * the code image's background. A null result only hides the progress bar, and both tasks report
 * the panel's activity to BaseTask.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.VcodeRequest;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.model.VcodeResult;
import com.peldevik.sdk.utils.ResUtil;

class VcodeImageTask extends BaseTask {
	final LoginPanelView loginView;

	VcodeImageTask(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	protected VcodeResult fetchVcode() {
		return LoginService.getInstance(loginView.activity).getVcodeResult();
	}

	protected void onVcodeLoaded(VcodeResult vcodeResult) {
		Logger.debug("result is error");
		loginView.vcodeProgress.setVisibility(View.GONE);
		if (vcodeResult != null) {
			if (vcodeResult.code == 0) {
				// A missing or empty URL leaves the current code image unchanged.
				if (vcodeResult.vcodeInfo.imageUrl != null && !vcodeResult.vcodeInfo.imageUrl.equals("")) {
					final String imageUrl = vcodeResult.vcodeInfo.imageUrl;
					// The image is downloaded off the main thread and shown when it arrives.
					new BaseTask() {
						@Override
						public Activity getActivity() {
							return loginView.activity;
						}

						@Override
						protected Object doInBackground() {
							return VcodeRequest.fetchBitmap(imageUrl);
						}

						@Override
						protected void onPostExecute(Object bitmap) {
							loginView.vcodeImage.setBackgroundDrawable(new BitmapDrawable((Bitmap) bitmap));
						}
					}.execute();
				}
			} else {
				loginView.activity.showToastMsg(MessageUtil.getString(loginView.getContext(),
						ResUtil.getStringId(loginView.activity, "slyx_login_vcode_error")));
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast relies on doInBackground returning fetchVcode's result.
		onVcodeLoaded((VcodeResult) result);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	public Activity getActivity() {
		return loginView.activity;
	}

	@Override
	protected Object doInBackground() {
		return fetchVcode();
	}
}
