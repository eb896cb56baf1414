/*
 * Routes PayDetailView clicks by the clicked view's resource id. One id opens the session URL in
 * WebViewActivity, using the payment's orientation, and the other opens the coupon list dialog.
 * Any other id does nothing.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;

import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.pay.WebViewActivity;
import com.peldevik.sdk.utils.ResUtil;

class PayClickListener implements View.OnClickListener {
	final PayDetailView view;

	PayClickListener(final PayDetailView view) {
		this.view = view;
	}

	public void onClick(View clickedView) {
		int id = clickedView.getId();
		if (id == ResUtil.getId(view.activity, "cmge_paydetail_userservice_tv")) {
			String userServiceProtocol = CsdkBaseInfoStore
					.getSessionUrl(view.activity.getBaseContext());
			WebViewActivity.start(view.activity, null, 0,
					userServiceProtocol, this.view.cpPayment.getOrientation());

		} else if (id == ResUtil.getId(view.activity, "slyx_pay_chargecoupon")) {
			view.showCouponList();
		}
	}
}
