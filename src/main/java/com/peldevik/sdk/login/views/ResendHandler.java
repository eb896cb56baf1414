/*
 * Updates the BindPhoneView code button from countdown messages. The message object carries the
 * remaining count as text. "0" resets the button, and any other value is shown followed by the
 * again-text.
 */
package com.peldevik.sdk.login.views;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class ResendHandler extends Handler {
	
	final BindPhoneView bindView;
	
	ResendHandler(BindPhoneView bindView) {
		super();
		this.bindView = bindView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BindPhoneView.WHAT_COUNTDOWN) {
			String str = msg.obj.toString();

			if ("0".equals(str)) {
				bindView.resetSendButton();
			} else {
				// This null check guards the button field, which is null when the view was built
				// with the bound-phone constructor.
				if (bindView.getCodeButton != null)
					bindView.getCodeButton.setText(str
							+ MessageUtil.getString(bindView.getContext(), ResUtil.getStringId(bindView.activity, "slyx_get_vcode_again")));
			}
		} else {
			super.handleMessage(msg);
		}
	}
}
