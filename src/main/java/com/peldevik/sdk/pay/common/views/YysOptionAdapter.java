/*
 * Fills the panel's grid with one button for each ChargeOption of the panel's selectedItem. It
 * reads that list live on every call rather than keeping its own copy. Each button shows the
 * option's price cut down to an int, followed by a unit string. Tapping a button hands that option
 * to the panel's startPay.
 */
package com.peldevik.sdk.pay.common.views;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.pay.common.entity.ChargeOption;
import com.peldevik.sdk.utils.ResUtil;

class YysOptionAdapter extends BaseAdapter {
	final YysPayPanel panel;

	YysOptionAdapter(YysPayPanel yysPayPanel) {
		this.panel = yysPayPanel;
	}

	@Override
	public int getCount() {
		// Needs selectedItem to be set: if the panel found no ChargeItem for its pay type, this
		// throws NullPointerException.
		return panel.selectedItem.options.size();
	}

	@Override
	public Object getItem(int position) {
		return panel.selectedItem.options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeOption item = panel.selectedItem.options.get(position);
		Button view = null;
		if (convertView == null) {
			// New rows are plain Buttons built in code rather than inflated from a layout.
			view = new Button(panel.activity.getBaseContext());
			// Only portrait rows get a fixed 35dp height and 5dp
			// padding.
			if (panel.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(panel.context, 35));
				view.setLayoutParams(params);
			}
		} else {
			view = (Button) convertView;
		}
		// The background, text and click listener are set on every bind, so a recycled button is
		// restyled for its new option. Padding is set only in portrait.
		view.setBackgroundDrawable(panel.context.getResources().getDrawable(
				ResUtil.getDrawableId(panel.context, "cmge_login_bt_s")));
		if (panel.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			view.setPadding(DensityUtil.dip2px(panel.context, 5),
					DensityUtil.dip2px(panel.context, 5),
					DensityUtil.dip2px(panel.context, 5),
					DensityUtil.dip2px(panel.context, 5));
		}
		// The cast drops the fraction. For example, a price of 9.9 shows as "9" followed by the
		// unit string.
		view.setText((int) item.price
				+ panel.context.getString(ResUtil.getStringId(panel.context,
						"cmge_pay_unit_price")));
		view.setTextColor(Color.WHITE);
		// A fresh listener is made on every bind, so a recycled button always starts payment for
		// the option it shows now.
		view.setOnClickListener(new YysOptionClickListener(this, item));
		return view;
	}

}
