/*
 * Saves the state of an AccountManageView's auto-login switch each time it is toggled, using the
 * view's activity as the context.
 */
package com.peldevik.sdk.login.views;

import android.widget.CompoundButton;

import com.peldevik.sdk.common.util.DeviceUtil;

class AutoLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Only its activity is read, as the context for saving.
	 */
	final AccountManageView owner;

	AutoLoginSwitchListener(AccountManageView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves the new checked state through DeviceUtil on every change; no view is updated here.
		DeviceUtil.saveCheckState(owner.activity, isChecked);
	}
}
