/*
 * Keeps two small pay-screen helpers side by side: a short toast on a given activity, and a
 * channel type that saveLastChargeType writes and getLastChargeType reads back under one key of
 * the CmgePay preferences.
 */
package com.peldevik.sdk.pay.common.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.peldevik.sdk.common.util.SharedPrefUtil;

/**
 * Pay screen helpers: a short toast, and the channel type paid with last time, which the channel
 * list opens first.
 */
public class PayHelper {
	private static final String PREFS_NAME = "CmgePay";
	private static final String KEY_LAST_CHARGE_TYPE = "lastChargeType";

	public static void showToast(Activity activity, String message) {
		// Toast needs a looper thread, so call this from the UI thread.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Integer.MIN_VALUE, which no channel has, when nothing was paid yet.
	 */
	public static int getLastChargeType(Context context) {
		return SharedPrefUtil.getInt(context, PREFS_NAME, KEY_LAST_CHARGE_TYPE);
	}

	public static void saveLastChargeType(Context context, int type) {
		SharedPrefUtil.putInt(context, PREFS_NAME, KEY_LAST_CHARGE_TYPE, type);
	}
}
