/*
 * Parses a charge status reply: base fields first, then status from key "a" and a second message
 * from key "b" inside the nested "WxChargeResp" object.
 */
package com.peldevik.sdk.pay.weixin;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

public class WeixinChargeResp extends BaseResult {
	public static final int STATE_PAID = 1;
	public static final int STATE_PENDING = 2;
	public static final int STATE_CLOSED = 3;

	private final String resultKey = "a";
	private final String messageKey2 = "b";

	public String message2 = "";
	public int status = STATE_PENDING;
	
	@Override
	public void parseJson(JSONObject jobj) {
		if (jobj != null) {
			super.parseJson(jobj);
			
			JSONObject jWxChargeResp = jobj.optJSONObject("WxChargeResp");
			if (jWxChargeResp != null) {
				this.message2 = jWxChargeResp.optString(this.messageKey2, "");
				// A missing key or missing nested object leaves status at STATE_PENDING; a null
				// input leaves every field untouched.
				this.status = jWxChargeResp.optInt(this.resultKey, STATE_PENDING);
			}
		}
	}

}
