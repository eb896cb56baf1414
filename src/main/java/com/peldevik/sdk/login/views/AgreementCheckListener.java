/*
 * Turns the terms check box into the gate for a RegisterView's submit button. Checking it makes
 * the button clickable with the active background, and unchecking makes it unclickable with the
 * greyed background.
 */
package com.peldevik.sdk.login.views;

import android.widget.CompoundButton;

import com.peldevik.sdk.utils.ResUtil;

/**
 * 是否点击复选框同意条款 若点击True，则注册按钮可以点击，否则，注册按钮灰化
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Reads the owner's submitButton and loginActivity directly, so initRegisterViews must assign
	 * submitButton before it attaches this listener, which it does.
	 */
	final RegisterView owner;

	AgreementCheckListener(RegisterView registerView) {
		owner = registerView;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			owner.submitButton.setClickable(true);
			owner.submitButton.setBackgroundDrawable(owner.getResources().getDrawable(ResUtil.getDrawableId(owner.loginActivity, "slyx_login_bt_l")));
			// A new background drawable can bring its own padding, so the padding is reset to zero
			// after each swap to keep the button's text placement the same.
			owner.submitButton.setPadding(0, 0, 0, 0);
		} else {
			owner.submitButton.setClickable(false);
			owner.submitButton.setBackgroundDrawable(owner.getResources().getDrawable(ResUtil.getDrawableId(owner.loginActivity, "slyx_btn_res_no")));
			owner.submitButton.setPadding(0, 0, 0, 0);
		}
	}
}
