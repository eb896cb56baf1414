/*
 * Callback through which AmountSelectDialog's row taps report the chosen Coupon.
 */
package com.peldevik.sdk.pay.common.views;

import com.peldevik.sdk.pay.common.entity.Coupon;

public interface CouponSelectListener
{
    public void onCouponSelected(Coupon coupon);
}
