package com.peldevik.sdk.login.account;

import android.app.Activity;
import android.content.Context;

import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.util.BaseTask;

/***
 * 开机广告获取任务
 */
final class AdSplashTask extends BaseTask {
	
	final Context context;
	final String displayStatus;
	final String clickStatus;
	final Activity activity;
	
	AdSplashTask(Context context, String displayStatus, String clickStatus, Activity activity) {
		this.context = context;
		this.displayStatus = displayStatus;
		this.clickStatus = clickStatus;
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
	    return activity;
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	/**
	 * Runs through doInBackground and returns the service's result for the given display and
	 * click status.
	 */
	protected BaseResult loadAdvertisement() {
		LoginService mService = LoginService.getInstance(context);
		return mService.requestAdSplash(displayStatus, clickStatus);
	}
	
	protected void onAdLoaded(BaseResult result) {
	}
	
	@Override
	protected Object doInBackground() {
		return loadAdvertisement();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground always returns the BaseResult from
		// loadAdvertisement.
		onAdLoaded((BaseResult)result);
	}
}
