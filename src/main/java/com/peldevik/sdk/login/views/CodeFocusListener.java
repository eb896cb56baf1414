/*
 * Marks the BindPhoneView code icon as selected while the code field has focus, and unmarks it
 * when focus leaves.
 */
package com.peldevik.sdk.login.views;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {
	final BindPhoneView bindView;

	CodeFocusListener(BindPhoneView bindView) {
		this.bindView = bindView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			bindView.codeIcon.setSelected(true);
		} else {
			bindView.codeIcon.setSelected(false);
		}
	}
}
