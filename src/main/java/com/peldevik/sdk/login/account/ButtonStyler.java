/*
 * Restyles a Button for the steps of a start flow: start game, start download and start install.
 * Each method sets text and background looked up by resource name through ResUtil. Padding is
 * zeroed after the background because setting a background can apply the drawable's own padding.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;
import android.widget.Button;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

public class ButtonStyler {
	public static void styleStartButton(Context context, Button button) {
		button.setText(MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_start_game")));
		button.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_reg_btn_s"));
		button.setPadding(0, 0, 0, 0);
	}
	
	public static void styleDownloadButton(Context context, Button button) {
		button.setText(MessageUtil.getString(context,  ResUtil.getStringId(context, "cmge_start_download")));
		button.setBackgroundDrawable(context.getResources().getDrawable(ResUtil.getDrawableId(context, "cmge_login_bt_s")));
		button.setPadding(0, 0, 0, 0);
	}
	
	public static void styleInstallButton(Context context, Button button) {
		button.setText(MessageUtil.getString(context,  ResUtil.getStringId(context, "cmge_start_install")));
		button.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_install_btn_s"));
		button.setPadding(0, 0, 0, 0);
	}
}
