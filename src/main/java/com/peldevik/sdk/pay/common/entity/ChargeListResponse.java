/*
 * Parses the channel list reply and keeps the channel and coupon arrays as JSON text for later
 * parsing.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel list reply: "Result" and "ChargeListResp" {a: channels, b: help (HTML), c: coupons};
 * the two lists are kept as JSON array text.
 */
public class ChargeListResponse extends BaseResult {
	private String chargeList;
	private String helpInfo;
	private String couponList;

	public String getChargeList() {
		return chargeList;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public String getCouponList() {
		return couponList;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null json or a missing ChargeListResp leaves all three fields null.
		if (json != null) {
			super.parseJson(json);
			JSONObject resp = json.optJSONObject("ChargeListResp");
			if (resp != null) {
				JSONArray charges = resp.optJSONArray("a");
				// A missing array leaves null, while missing help gives "", so callers must check
				// the two lists for null.
				chargeList = charges != null ? charges.toString() : null;
				helpInfo = resp.optString("b", "");
				JSONArray coupons = resp.optJSONArray("c");
				couponList = coupons != null ? coupons.toString() : null;
			}
		}
	}
}
