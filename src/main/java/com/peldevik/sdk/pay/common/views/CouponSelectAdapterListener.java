package com.peldevik.sdk.pay.common.views;

import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.pay.common.entity.Coupon;
import com.peldevik.sdk.utils.ResUtil;

class CouponSelectAdapterListener implements CouponSelectListener {

	final PayDetailView view;

	CouponSelectAdapterListener(final PayDetailView view) {
		this.view = view;
	}

	@Override
	public void onCouponSelected(Coupon coupon)
	{
		// A coupon is stored, shown, and used to recompute the totals once the amount is a plain
		// integer. Null clears the selection, so getPayMoney falls back to the field text.
		if(coupon != null)
		{
			view.selectedCoupon = coupon;
			view.showCoupon(this.view.selectedCoupon);
			String money = view.moneyEdit.getText().toString().trim();
			if (StringUtil.isNumeric(money))
				view.updateCouponInfo(Integer.parseInt(money));
		} else
		{
			this.view.selectedCoupon = null;
			view.couponEdit.setText(this.view.activity.getResources().getString(ResUtil.getStringId(view.activity, "slyx_coupon_no_use")));
		}
	}
}
