/*
 * Creates and executes one new AdSplashTask per call, built from the activity, its application
 * context and both status strings.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;
import android.content.Context;

public class LoginTaskLauncher {

	public static synchronized void launchAdSplashTask(Activity activity, String displayStatus, String clickStatus) {
		Context applicationContext = activity.getApplicationContext();
		
		new AdSplashTask(applicationContext, displayStatus, clickStatus, activity).execute();
	}
}
