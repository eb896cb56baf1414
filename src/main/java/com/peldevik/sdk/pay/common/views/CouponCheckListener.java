package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.widget.CompoundButton;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PayDetailView view;

	CouponCheckListener(final PayDetailView view) {
		this.view = view;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		// Checking always selects the first coupon, whatever was chosen before, so couponList must
		// be non-empty. Unchecking clears the selection and hides both coupon views.
		if (isChecked) {
			this.view.selectedCoupon = this.view.activity.couponList[0];
			this.view.couponInfoText.setVisibility(View.VISIBLE);
			this.view.couponLayout.setVisibility(View.VISIBLE);
		} else {
			this.view.selectedCoupon = null;
			this.view.couponInfoText.setVisibility(View.GONE);
			this.view.couponLayout.setVisibility(View.GONE);
		}
	}
}
