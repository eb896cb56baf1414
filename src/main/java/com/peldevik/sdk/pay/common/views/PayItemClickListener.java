/*
 * Forwards a tap on a row of the pay-type list to the owning PayListView. It looks up the tapped
 * ChargeItem through the list's adapter and passes the item and its position to the panel's
 * showChargeView.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;

import com.peldevik.sdk.pay.common.entity.ChargeItem;

class PayItemClickListener implements AdapterView.OnItemClickListener {
	final PayListView panel;

	PayItemClickListener(PayListView payListView) {
		panel = payListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChargeItem item = (ChargeItem) parent.getAdapter().getItem(position);
		panel.showChargeView(item, position);
	}
}
