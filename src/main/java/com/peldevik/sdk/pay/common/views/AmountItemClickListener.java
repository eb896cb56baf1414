/*
 * Handles a tap on a coupon row. It records the tapped position in the dialog's selectedIndex,
 * dismisses the dialog, then hands the adapter's item at that position, cast to Coupon, to the
 * listener.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;

import com.peldevik.sdk.pay.common.entity.Coupon;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
	private final AmountSelectDialog dialog;
	private final CouponSelectListener listener;

	AmountItemClickListener(final AmountSelectDialog dialog, CouponSelectListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		dialog.selectedIndex = position;
		dialog.dismiss();
		listener.onCouponSelected((Coupon)parent.getAdapter().getItem(
				position));
	}
}
