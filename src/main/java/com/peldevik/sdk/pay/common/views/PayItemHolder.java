/*
 * Caches a pay-list row's root layout, icon and label, so PayListAdapter can reuse them through
 * the row's view tag.
 */
package com.peldevik.sdk.pay.common.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PayItemHolder {
	public LinearLayout root;
	public ImageView icon;
	public TextView label;
	final PayListView panel;

	PayItemHolder(PayListView payListView) {
		panel = payListView;
	}
}
