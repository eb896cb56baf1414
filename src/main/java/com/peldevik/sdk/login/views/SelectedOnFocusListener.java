/*
 * Copies a view's focus onto the given ImageView's selected state, so the image appears selected
 * exactly while that view has focus.
 */
package com.peldevik.sdk.login.views;

import android.view.View;
import android.widget.ImageView;

public class SelectedOnFocusListener implements View.OnFocusChangeListener {

	ImageView imgView;

	public SelectedOnFocusListener(final ImageView imgView) {
		this.imgView = imgView;
	}

	@Override
	public void onFocusChange(final View v, final boolean gotFocus) {
		if (gotFocus) {
			imgView.setSelected(true);
		} else {
			imgView.setSelected(false);
		}
	}
}
