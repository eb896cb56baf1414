/*
 * Holds one ChargeOption and, when its button is tapped, asks the adapter's panel to start paying
 * for that option.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;

import com.peldevik.sdk.pay.common.entity.ChargeOption;

class YysOptionClickListener implements View.OnClickListener {
	final ChargeOption item;
	final YysOptionAdapter adapter;

	YysOptionClickListener(YysOptionAdapter yysOptionAdapter,
			ChargeOption chargeOption) {
		adapter = yysOptionAdapter;
		item = chargeOption;
	}

	@Override
	public void onClick(View v) {
		adapter.panel.startPay(item);
	}
}
