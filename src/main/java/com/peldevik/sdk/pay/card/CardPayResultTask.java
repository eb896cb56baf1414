/*
 * Runnable built from a CardPayThread and the submission's result list. It closes the loading
 * dialog, turns the list into a PayResult and reports it through the form's pay() with the form's
 * tradeInfo.
 */
package com.peldevik.sdk.pay.card;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.common.entity.PayResult;

import java.util.List;

/**
 * 处理充值卡支付提交的结果
 */
class CardPayResultTask implements Runnable {

	/**
	 * 支付提交返回的结果
	 */
	final List payResults;
	final CardPayThread thread;

	CardPayResultTask(CardPayThread thread, List payResults) {
		this.thread = thread;
		this.payResults = payResults;
	}

	@Override
	public void run() {
		// Runs first, so the dialog closes whatever the outcome.
		DialogUtil.dismissDialog(thread.cardPayForm.loadingDialog);

		final PayResult payResult = new PayResult();

		payResult.setOrderNo(thread.cardPayForm.orderNo);

		payResult.setPayType(thread.cardPayForm.chargeItem.getPayType());

		Boolean isPaySuccess = false;
		if (payResults != null && payResults.size() > 0) {
			Logger.log("提交支付成功:" + payResults.toString());

			//保存返回结果
			payResult.setResultDesc(payResults.toString());
			// The code is cut from the list's toString text between "r1_Code=" and the next comma.
			// For example "[r1_Code=1, ...]" gives "1", the only value treated as success. Any
			// other code, or a null or empty list, gives status "-1".
			String r1_Code = StringUtil.substringBetween(payResults.toString(),
					"r1_Code=", ",");
			payResult.setResultCode(r1_Code);

			if ("1".equals(r1_Code)) {
				payResult.setStatus("0");

				isPaySuccess = true;
			} else {
				payResult.setStatus("-1");
			}

		} else {
			Logger.log("提交支付成功:" + null);
			payResult.setStatus("-1");
		}

		thread.cardPayForm.pay(thread.cardPayForm.tradeInfo, payResult,
				isPaySuccess);

	}

}
