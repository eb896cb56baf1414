/*
 * Turns a message posted to the view's handler into a pay result: text equal to "success",
 * ignoring case, gives status "0" and success; anything else gives "-1". The view's stored charge
 * info and this result then go to view.pay.
 */
package com.peldevik.sdk.pay.weixin;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.common.entity.PayResult;

class WeixinPayHandler extends Handler {
	final WeixinPayView view;

	WeixinPayHandler(WeixinPayView weixinPayView) {
		super();
		view = weixinPayView;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null, otherwise toString throws here.
		Logger.log(msg.obj.toString());

		Boolean isSucceed = false;
		PayResult payResult = new PayResult();
		payResult.setOrderId(view.orderId);
		payResult.setChannelId(view.chargeItem.getChannelId());
		String s = msg.obj.toString();
		payResult.setResultMsg(s);

		if (s.equalsIgnoreCase("success")) {
			payResult.setStatus("0");
			isSucceed = true;
		} else {
			payResult.setStatus("-1");
		}

		view.pay(view.chargeInfo, payResult, isSucceed);
	}
}
