/*
 * Puts the plain down-arrow icon back on the login panel whenever the account dropdown closes,
 * undoing the selected icon that showDropdown set; a null arrow is skipped.
 */
package com.peldevik.sdk.login.views;

import android.widget.PopupWindow;

import com.peldevik.sdk.utils.ResUtil;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
	final LoginPanelView loginView;

	DropdownDismissListener(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onDismiss() {
		if (loginView.downArrow != null) {
			loginView.downArrow.setBackgroundResource(ResUtil.getDrawableId(loginView.activity, "slyx_arrow_down"));
		}
	}
}
