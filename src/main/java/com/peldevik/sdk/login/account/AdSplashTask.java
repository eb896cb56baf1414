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
	final String aid;
	final String adPositionPs;
	final Activity activity;
	
	AdSplashTask(Context context, String aid, String adPositionPs, Activity activity) {
		this.context = context;
		this.aid = aid;
		this.adPositionPs = adPositionPs;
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
	 * Runs through doInBackground and returns the service's result for the given aid and
	 * position.
	 */
	protected BaseResult loadAdvertisement() {
		LoginService mService = LoginService.getInstance(context);
		return mService.requestAdSplash(aid, adPositionPs);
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
