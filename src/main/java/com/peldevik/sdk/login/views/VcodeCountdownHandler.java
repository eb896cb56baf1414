/*
 * Updates RealNameView's code button from countdown messages tagged RealNameView.REQUEST_CODE: "0"
 * restores the button, and any other value shows that number followed by the slyx_get_vcode_again
 * string.
 */
package com.peldevik.sdk.login.views;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class VcodeCountdownHandler extends Handler {
   final RealNameView view;

   VcodeCountdownHandler(final RealNameView view) {
	   this.view = view;
   }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == RealNameView.REQUEST_CODE) {
			// remaining seconds of the countdown, "0" when it has run out
			String countdown = msg.obj.toString();
			// msg.obj must be non-null; e.g. obj 45 shows "45" followed by the
			// slyx_get_vcode_again string.
			if ("0".equals(countdown)) {
				view.resetVcodeButton();
			} else {
				if (view.vcodeButton != null) {
					view.vcodeButton.setText(countdown
							+ MessageUtil.getString(view.getContext(),
									ResUtil.getStringId(view.getContext(),
											"slyx_get_vcode_again")));
				 }
			}
		} else {
			// Messages with any other what value get Handler's default handling.
			super.handleMessage(msg);
		}
	}
}
