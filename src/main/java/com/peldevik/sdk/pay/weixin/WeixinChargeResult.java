/*
 * Holds the order data returned by a charge request: the order id, a payment page URL and the
 * parameter set for the plugin payment. parseJson fills the base fields, then reads the nested
 * "ChargeResp" object, then the parameter object nested inside that. Every field starts as an
 * empty string, and optString defaults keep it that way, so missing keys never leave nulls.
 */
package com.peldevik.sdk.pay.weixin;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

public class WeixinChargeResult extends BaseResult {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String signType;
	public String extraInfo;
	public String reserved;
	public String remark;
	public String orderId;
	public String payUrl = "";

	private final String keyId = "a";
	/**
	 * Same letter as keyTimeStamp, and keyNonce equals keyId; they are read at different nesting
	 * levels, so they do not collide.
	 */
	private final String keyParams = "e";
	private final String keyPartnerId = "b";
	private final String keyPrepayId = "c";
	private final String keyNonceStr = "d";
	private final String keyTimeStamp = "e";
	private final String keyPackage = "f";
	private final String keySign = "g";
	private final String keySignType = "h";
	private final String keyReserved = "i";
	private final String keyRemark = "j";
	private final String keyNonce = "a";

	public WeixinChargeResult() {
		appId = "";
		partnerId = "";
		prepayId = "";
		nonceStr = "";
		timeStamp = "";
		packageValue = "";
		sign = "";
		signType = "";
		extraInfo = "";
		reserved = "";
		remark = "";
		orderId = "";
	}

	@Override
	public void parseJson(JSONObject jobj) {
		if (jobj != null) {
			super.parseJson(jobj);

			JSONObject jWxChargeResp = jobj.optJSONObject("ChargeResp");
			if (jWxChargeResp != null) {

				// keyId "a" is read here in the outer object and again inside the parameter object
				// for appId.
				orderId = jWxChargeResp.optString(keyId, "");

				Logger.log("Weixin Pay orderID => [" + orderId + "]");
				payUrl = jWxChargeResp.optString("b", "");

				// Without the parameter object only orderId and payUrl are set; the plugin fields
				// stay empty.
				JSONObject jWxParv = jWxChargeResp.optJSONObject(keyParams);
				if (jWxParv != null) {
					appId = jWxParv.optString(keyId, "");
					partnerId = jWxParv.optString(keyPartnerId, "");
					prepayId = jWxParv.optString(keyPrepayId, "");
					nonceStr = jWxParv.optString(keyNonceStr, "");
					timeStamp = jWxParv.optString(keyTimeStamp, "");
					packageValue = jWxParv.optString(keyPackage, "");
					sign = jWxParv.optString(keySign, "");
					signType = jWxParv.optString(keySignType, "");
					reserved = jWxParv.optString(keyReserved, "");
					remark = jWxParv.optString(keyRemark, "");
				}
			}
		}
	}

}
