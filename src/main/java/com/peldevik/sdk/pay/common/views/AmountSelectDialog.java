/*
 * Shows a dialog with no title and a transparent window, holding a grid of coupons. CouponAdapter
 * renders each row. AmountItemClickListener handles taps: it writes the tapped position back into
 * selectedIndex and passes the coupon to the caller's CouponSelectListener.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.utils.ResUtil;

import java.util.List;

public class AmountSelectDialog extends Dialog {

	Context context;
	/**
	 * Written only by AmountItemClickListener. It stays at 0 until a row is tapped, so
	 * getSelectedIndex returns 0 before any choice is made.
	 */
	int selectedIndex;

	/**
	 * Only stores the context; unlike the three-argument constructor, it sets up no layout, grid
	 * or listener.
	 */
	public AmountSelectDialog(Context context) {
		super(context);
		this.context = context;
	}

	public AmountSelectDialog(Context context, List couponList,
			CouponSelectListener couponSelectListener) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(ResUtil.getLayoutId(context,
				"slyx_pay_coupon_dialog"));
		setCanceledOnTouchOutside(true);
		GridView grid = (GridView) findViewById(ResUtil.getId(context,
				"slyx_pay_amount_select"));
		CouponAdapter adapter = new CouponAdapter(this, couponList);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AmountItemClickListener(this,
				couponSelectListener));
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void onAttachedToWindow() {
		Window window = this.getWindow();
		final View decorView = window.getDecorView();
		// Pads the decor view by 40dp at top and bottom before the base class attaches the window,
		// keeping that space clear above and below the content.
		decorView.setPadding(0, DensityUtil.dip2px(context, 40), 0,
				DensityUtil.dip2px(context, 40));
		super.onAttachedToWindow();
	}

}
