/*
 * Swaps the background of the icon beside a payment form field as that field gains or loses focus:
 * the _sel drawable while focused, the plain one otherwise. The view's id is compared with four
 * resource ids looked up by name on each call. That lets the single instance PayDetailView creates
 * serve several fields, and ids that match none are ignored.
 */
package com.peldevik.sdk.pay.common.views;

import android.content.res.Resources;
import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class CouponFocusListener implements View.OnFocusChangeListener {

	final PayDetailView view;

	CouponFocusListener(final PayDetailView view) {
		this.view = view;
	}

	public void onFocusChange(View focusedView, boolean hasFocus) {
		// Each field id maps to one icon: card number to cardNumImg, card password to cardPwdImg,
		// money to moneyImg, coupon to couponImg.
		int id = focusedView.getId();
		Resources resources;
		if (id == ResUtil.getId(view.activity, "slyx_paydetail_cardnum")) {
			if (hasFocus) {
				resources = this.view.activity.getResources();
				view.cardNumImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil.getDrawableId(view.activity, "slyx_pay_card_sel")));
			} else {
				resources = this.view.activity.getResources();
				view.cardNumImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil
								.getDrawableId(view.activity, "slyx_pay_card")));
			}

		} else if (id == ResUtil.getId(view.activity, "slyx_paydetail_cardpwd")) {
			if (hasFocus) {
				resources = this.view.activity.getResources();
				view.cardPwdImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil.getDrawableId(view.activity, "slyx_img_lock_sel")));
			} else {
				resources = this.view.activity.getResources();
				view.cardPwdImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil.getDrawableId(view.activity, "slyx_img_lock")));
			}

		} else if (id == ResUtil.getId(view.activity, "slyx_paydetail_money")) {
			if (hasFocus) {
				resources = this.view.activity.getResources();
				view.moneyImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil
								.getDrawableId(view.activity, "slyx_pay_money_bg_sel")));
			} else {
				resources = this.view.activity.getResources();
				view.moneyImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil
								.getDrawableId(view.activity, "slyx_pay_money_bg")));
			}

		} else if (id == ResUtil
				.getId(view.activity, "slyx_paydetail_coupon")) {
			if (hasFocus) {
				resources = this.view.activity.getResources();
				view.couponImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil
								.getDrawableId(view.activity, "slyx_pay_coupon_bg_sel")));
				// No code follows the if-chain, so this return ends the call exactly as falling
				// through would.
				return;
			} else {
				resources = this.view.activity.getResources();
				view.couponImg.setBackgroundDrawable(resources
						.getDrawable(ResUtil
								.getDrawableId(view.activity, "slyx_pay_coupon_bg")));
			}
		}
	}
}
