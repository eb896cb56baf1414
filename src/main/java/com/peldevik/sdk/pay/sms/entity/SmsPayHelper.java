/*
 * Keeps at most one SMS confirm dialog in a static field. requestSmsPay first closes any earlier
 * dialog through reset, then shows a new one whose buttons run the caller's listeners.
 */
package com.peldevik.sdk.pay.sms.entity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Asks the player to confirm an SMS payment; the confirm and decline listeners decide what
 * follows, and reset closes the question.
 */
public class SmsPayHelper {
	private static AlertDialog confirmDialog;

	public static void requestSmsPay(PayActivity activity, String channelCode, View.OnClickListener confirmListener,
			View.OnClickListener errorListener) {
		reset();
		// The buttons get null here and their real listeners below, because getButton returns the
		// buttons only after show().
		confirmDialog = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(ResUtil.getStringId(activity, "slyx_sms_pay_confirm"), channelCode))
				.setPositiveButton(activity.getString(ResUtil.getStringId(activity, "slyx_confirm")), null)
				.setNegativeButton(activity.getString(ResUtil.getStringId(activity, "cmge_cancel")), null)
				.setCancelable(false).show();
		// A listener set directly on the button replaces the dialog's own click handling. Neither
		// button closes the dialog, so it stays open until reset is called.
		confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener);
		confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(errorListener);
	}

	public static void reset() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = null;
	}
}
