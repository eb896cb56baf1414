package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.widget.CompoundButton;

import com.peldevik.sdk.common.util.StringUtil;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PayDetailView view;

	CouponCheckListener(final PayDetailView view) {
		this.view = view;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		// Checking always selects the first coupon, whatever was chosen before, so couponList must
		// be non-empty, and shows it and the amount left to pay for it (once the amount is a plain
		// integer). Unchecking clears the selection and hides both coupon views.
		if (isChecked) {
			this.view.selectedCoupon = this.view.activity.couponList[0];
			this.view.showCoupon(this.view.selectedCoupon);
			String money = this.view.moneyEdit.getText().toString().trim();
			if (StringUtil.isNumeric(money)) {
				this.view.updateCouponInfo(Integer.parseInt(money));
			}
			this.view.couponInfoText.setVisibility(View.VISIBLE);
			this.view.couponLayout.setVisibility(View.VISIBLE);
		} else {
			this.view.selectedCoupon = null;
			this.view.couponInfoText.setVisibility(View.GONE);
			this.view.couponLayout.setVisibility(View.GONE);
		}
	}
}
