/*
 * Watches the amount field and, once an edit is done, passes the new amount to
 * PayDetailView.updateCouponInfo.
 */
package com.peldevik.sdk.pay.common.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.peldevik.sdk.common.util.StringUtil;

/**
 * Recomputes the coupon line and the amount left to pay whenever the amount changes.
 */
class MoneyTextWatcher implements TextWatcher {
	final PayDetailView view;

	MoneyTextWatcher(PayDetailView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// Empty or non-numeric text, such as "" after the field is cleared, skips the update and
		// leaves the last coupon line in place; " 30 " is trimmed and passed on as 30.
		if (StringUtil.isNumeric(text)) {
			view.updateCouponInfo(Integer.parseInt(text));
		}
	}
}
