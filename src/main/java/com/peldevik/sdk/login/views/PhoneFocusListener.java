/*
 * Marks the BindPhoneView phone icon as selected while the phone field has focus, and unmarks it
 * when focus leaves.
 */
package com.peldevik.sdk.login.views;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
	
	final BindPhoneView bindView;
	
	PhoneFocusListener(BindPhoneView bindView) {
		this.bindView = bindView;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			bindView.phoneIcon.setSelected(true);
		} else {
			bindView.phoneIcon.setSelected(false);
		}
	}
}
