/*
 * Handles the back key on a LoginPopupView by calling dismissAndLogin and returning true to
 * consume the event; every other key returns false and is left to other handlers.
 */
package com.peldevik.sdk.login.views;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener{
	
	final LoginPopupView owner;

	BackKeyListener(LoginPopupView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监测按键是否为返回键
			owner.dismissAndLogin();
			result = true;//关闭自动登录,点击登录页的返回
		}
		return result;
	}

}
