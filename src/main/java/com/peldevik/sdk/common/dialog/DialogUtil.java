/*
 * Shows a modal waiting dialog built from a layout with an animated image, either in a
 * non-cancellable form or in a cancellable form that reports cancellation to a listener, and
 * dismisses it later. Callers keep the returned Dialog and pass it to dismissDialog.
 */
package com.peldevik.sdk.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldevik.sdk.utils.ResUtil;

public class DialogUtil 
{
	public static Dialog showWaitingDialog(Context context) 
	{
			View pDlg = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "slyx_waiting_dialog"), null);
			LinearLayout pDlgRoot = (LinearLayout) pDlg.findViewById(ResUtil.getId(context, "slyx_waiting_dialog_layout"));
			ImageView pImg = (ImageView) pDlg.findViewById(ResUtil.getId(context, "slyx_waiting_img"));
			// The animation starts on the image before the dialog is shown, so it is already
			// running when the dialog appears.
			pImg.startAnimation(AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "slyx_waiting_anim")));
			Dialog dialog =  new Dialog(context, ResUtil.getStyleId(context,"slyx_waiting_dialog"));
			dialog.setContentView(pDlgRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Not cancellable: the back key does not close it, so only dismissDialog or a direct
			// dismiss removes it.
			dialog.setCancelable(false);
			dialog.show();
			return dialog;
	}
	
	public static Dialog showWaitingDialog(Context context,DialogInterface.OnCancelListener pCancelListener) 
	{
			View pDlg = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "slyx_waiting_dialog"), null);
			LinearLayout pDlgRoot = (LinearLayout) pDlg.findViewById(ResUtil.getId(context, "slyx_waiting_dialog_layout"));
			ImageView pImg = (ImageView) pDlg.findViewById(ResUtil.getId(context, "slyx_waiting_img"));
			pImg.startAnimation(AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "slyx_waiting_anim")));
			Dialog dialog =  new Dialog(context, ResUtil.getStyleId(context,"slyx_waiting_dialog"));
			dialog.setContentView(pDlgRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Cancellable, so a back press cancels it and pCancelListener runs, where the caller
			// can stop the pending work.
			dialog.setCancelable(true);
			dialog.setOnCancelListener(pCancelListener);
			dialog.show();
			return dialog;
	}
	
	public static void dismissDialog(Dialog pDialog) 
	{
		// Null and already-hidden dialogs are skipped, so repeated calls do nothing.
		if (pDialog != null && pDialog.isShowing()) 
		{
			pDialog.dismiss();
		}
	}
}
