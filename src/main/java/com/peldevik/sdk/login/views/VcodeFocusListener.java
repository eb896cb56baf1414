/*
 * Mirrors the focus of the verification-code field onto the owner's vcodeImage, so the icon is
 * selected exactly while the field has focus.
 */
package com.peldevik.sdk.login.views;

import android.view.View;

class VcodeFocusListener implements View.OnFocusChangeListener  {
	
	final UnbindPhoneView owner;

	VcodeFocusListener(UnbindPhoneView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View view, boolean focus) {
		if (focus) {
		    owner.vcodeImage.setSelected(true);
		} else {
		    owner.vcodeImage.setSelected(false);
		}
		
	}
}
