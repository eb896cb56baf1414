/*
 * Base for pay-screen panels: getContentView calls createView on first use and then returns the
 * cached view; initData and release are empty hooks.
 */
package com.peldevik.sdk.pay;

import android.view.View;

/**
 * A panel of the pay screen. Its view is made once by createView, which runs initData itself.
 */
public abstract class BasePayPanel {
	private View contentView;

	public View getContentView() {
		if (contentView == null) {
			contentView = createView();
		}
		return contentView;
	}

	public abstract View createView();

	public void initData() {
	}

	public void release() {
	}
}
