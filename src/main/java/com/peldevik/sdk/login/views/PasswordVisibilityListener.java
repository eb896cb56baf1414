/*
 * Toggles password visibility when the eye icon is tapped. The icon's selected flag records the
 * state: selected means the password shows as plain text with the open-eye drawable, and
 * unselected means it is masked with the closed-eye drawable.
 */
package com.peldevik.sdk.login.views;

import android.text.InputType;
import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class PasswordVisibilityListener implements View.OnClickListener {
	final LoginPanelView loginView;

	PasswordVisibilityListener(LoginPanelView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View v) {
		// Each tap flips the flag, the drawable and the input type together.
		if (loginView.eyeImage.isSelected()) {
			loginView.eyeImage.setSelected(false);
			loginView.eyeImage.setBackgroundResource(ResUtil.getDrawableId(loginView.activity, "slyx_eye_off"));
			loginView.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			loginView.eyeImage.setSelected(true);
			loginView.eyeImage.setBackgroundResource(ResUtil.getDrawableId(loginView.activity, "slyx_eye_on"));
			loginView.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
	}

}
