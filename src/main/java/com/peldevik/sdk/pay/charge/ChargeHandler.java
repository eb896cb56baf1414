/*
 * Turns a posted message whose object holds the payment outcome text into a PayResult for
 * ChargeView.pay. ChargeView creates this handler, and ChargeTask passes it to
 * WebViewActivity.start.
 */
package com.peldevik.sdk.pay.charge;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.common.entity.PayResult;

class ChargeHandler extends Handler {
	final ChargeView view;

	ChargeHandler(ChargeView view) {
		this.view = view;
	}

	// 接受消息，处理消息
	@Override
	public void handleMessage(Message msg) {
		String payResultValue = msg.obj.toString();
		Logger.log(payResultValue);
		Boolean isSuccess = false;
		PayResult payResult = new PayResult();
		payResult.setOrderId(this.view.orderId);
		payResult.setPayType(this.view.chargeItem.getPayType());
		payResult.setMessage(payResultValue);
		// Only "success", in any letter case, gives status "0" and isSuccess true; any other text,
		// including an empty one, gives "-1".
		if (payResultValue.equalsIgnoreCase("success")) {
			payResult.setStatus("0");
			isSuccess = true;
		} else {
			payResult.setStatus("-1");
		}
		view.pay(view.order, payResult, isSuccess);
	}
}
