/*
 * Switches the money icon's background between a selected and a normal drawable as the amount
 * field gains or loses focus. Both drawables are looked up by name through the panel's activity.
 */
package com.peldevik.sdk.pay.qq;

import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class PayFocusListener implements View.OnFocusChangeListener {
	final QqPayPanel panel;

	PayFocusListener(QqPayPanel qqPayPanel) {
		panel = qqPayPanel;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			panel.moneyIcon.setBackgroundDrawable(panel.activity
					.getResources().getDrawable(
							ResUtil.getDrawableId(panel.activity,
									"slyx_pay_money_bg_sel")));
		} else {
			panel.moneyIcon.setBackgroundDrawable(panel.activity
					.getResources().getDrawable(
							ResUtil.getDrawableId(panel.activity,
									"slyx_pay_money_bg")));
		}
	}
}
