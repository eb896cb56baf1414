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

	private final String keyPrefix = "a";
	private final String keyType = "e";
	private final String keyTrade = "b";
	private final String keyTime = "c";
	private final String keySign = "d";
	private final String keyBody = "e";
	private final String keyReturn = "f";
	private final String keyNotify = "g";
	private final String keyStatus = "h";
	private final String keyAmount = "i";
	private final String keyExtra = "j";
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

				orderId = jWxChargeResp.optString(keyPrefix, "");

				Logger.log("Weixin Pay orderID => [" + orderId + "]");
				payUrl = jWxChargeResp.optString("b", "");

				JSONObject jWxParv = jWxChargeResp.optJSONObject(keyType);
				if (jWxParv != null) {
					appId = jWxParv.optString(keyPrefix, "");
					partnerId = jWxParv.optString(keyTrade, "");
					prepayId = jWxParv.optString(keyTime, "");
					nonceStr = jWxParv.optString(keySign, "");
					timeStamp = jWxParv.optString(keyBody, "");
					packageValue = jWxParv.optString(keyReturn, "");
					sign = jWxParv.optString(keyNotify, "");
					signType = jWxParv.optString(keyStatus, "");
					reserved = jWxParv.optString(keyAmount, "");
					remark = jWxParv.optString(keyExtra, "");
				}
			}
		}
	}

}
