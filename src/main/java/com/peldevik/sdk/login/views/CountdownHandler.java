/*
 * Drives the verification-code button of a RegisterView from messages whose what equals
 * RegisterView.REQUEST_CODE. Every other message goes to Handler's default handling.
 */
package com.peldevik.sdk.login.views;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 倒计时处理
 */
class CountdownHandler extends Handler {
	final RegisterView owner;

	CountdownHandler(RegisterView registerView) {
		owner = registerView;
	}

	public void handleMessage(Message msg) {
		if (msg.what == RegisterView.REQUEST_CODE) {
			// msg.obj must be non-null. "0" restores the button, and any other text is shown
			// before the again-suffix, so "42" makes the button read 42 followed by that suffix.
			String obj = msg.obj.toString();
			if ("0".equals(obj)) {
				owner.resetVcodeButton();
			} else {
				if (owner.vcodeButton != null) {
					owner.vcodeButton.setText(obj + MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.loginActivity, "slyx_get_vcode_again")));
				}
			}
		} else {
			super.handleMessage(msg);
		}
	}
}
