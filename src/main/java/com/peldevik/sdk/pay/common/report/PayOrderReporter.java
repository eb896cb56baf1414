/*
 * The caller builds it with the order and its PayResult and calls start. run then hands both to
 * the request builder and posts the request under the name PayResult, so the network call stays
 * off the caller's thread.
 */
package com.peldevik.sdk.pay.common.report;

import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.account.PayRequestBuilder;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;

/**
 * Reports an order's outcome (the order and its PayResult) to the server, on its own thread; the
 * reply is not read.
 */
public class PayOrderReporter extends Thread {
	private final PayActivity activity;
	private final ChargeInfo chargeInfo;
	private final PayResult payResult;

	public PayOrderReporter(PayActivity activity, ChargeInfo chargeInfo, PayResult payResult) {
		this.activity = activity;
		this.chargeInfo = chargeInfo;
		this.payResult = payResult;
	}

	@Override
	public void run() {
		// The value post returns is dropped, so a failed report is neither retried nor surfaced
		// here.
		LoginService.getInstance(activity).post("PayResult",
				PayRequestBuilder.getInstance(activity).buildPayFullRequest(chargeInfo, payResult, null, null));
	}
}
