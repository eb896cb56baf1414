/*
 * Reply to a new order: the order id and one channel-specific payload string, both read from
 * ChargeResp.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

/**
 * A new order: "Result" and "ChargeResp" {a: order id, b: what the channel pays with (Alipay's
 * order info, the card gateway's parameters, a pay page's address, UnionPay's trade number or
 * QQ wallet's pay config)}.
 */
public class AlipayOrder extends BaseResult {
	private String orderId;
	private String payload;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderId;
	}

	/**
	 * The five getters below all return the same "b" value; each caller uses the one that names
	 * how its channel uses it.
	 */
	public String getPayInfo() {
		return payload;
	}

	public String getPayParams() {
		return payload;
	}

	public String getPayUrl() {
		return payload;
	}

	public String getTradeNo() {
		return payload;
	}

	public String getPayConfig() {
		return payload;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null json or a missing ChargeResp leaves both fields null rather than "".
		if (json != null) {
			super.parseJson(json);
			JSONObject resp = json.optJSONObject("ChargeResp");
			if (resp != null) {
				orderId = resp.optString("a", "");
				payload = resp.optString("b", "");
			}
		}
	}

	@Override
	public String toString() {
		return "AlipayOrder [orderId=" + orderId + ", payload=" + payload + "]";
	}
}
