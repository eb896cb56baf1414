/*
 * Parsed charge response for this channel. The base class reads its own part of the JSON first.
 * The values specific to this channel are then read from a nested "ChargeResp" object and from a
 * further object nested inside it. TianhongPayTask copies these values into the array it gives to
 * the payment activity.
 */
package com.peldevik.sdk.pay.tianhong;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

public class ChargeResponse extends BaseResult {
	
	private static final String KEY_ORDER_ID = "";
	private static final String KEY_PAY_TYPE = "";
	private static final String KEY_PRICE = "";
	private static final String KEY_LOG_CODE = "";
	private static final String KEY_PAY_AMOUNT = "";
	private static final String KEY_SHOW_MSG = "";
	private static final String KEY_STATUS = "";
	private static final String KEY_TIMESTAMP = "";
	private static final String KEY_SIGNATURE = "";
	/**
	 * These stay null until parseJson finds the inner object; after that each one holds the read
	 * value or "".
	 */
	private String orderId,payType,price,logCode,payAmount,showMsg,status;
	/**
	 * Starts at 0 and is only ever set from optLong, so getTimestamp never returns null, and
	 * TianhongPayTask relies on this when it calls longValue.
	 */
	private Long timestamp = 0L;
	private String signature;
	private final String unusedKeyE = "";
	private final String unusedKeyF = "";
	/**
	 * Read from the ChargeResp level itself, not from the inner object, and used by
	 * TianhongPayTask as the order id.
	 */
	public String chargeResult = "";
	
	public String getChargeResult() {
		return chargeResult;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getLogCode() {
		return logCode;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getShowMsg() {
		return showMsg;
	}

	public String getStatus() {
		return status;
	}
	
	public Long getTimestamp() {
		return timestamp;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null object leaves every field at its initial value.
		if (json != null) {
			super.parseJson(json);
			// optJSONObject returns null when the key is missing or its value is not an object, so
			// a missing ChargeResp leaves this response with only base fields.
			JSONObject resp = json.optJSONObject("ChargeResp");
			if (resp != null) {
				this.chargeResult = resp.optString(KEY_ORDER_ID,"");
				// When this inner object is missing, chargeResult may still be set while every
				// other field stays null.
				JSONObject obj = resp.optJSONObject("");
				if (obj != null) {
					this.orderId = obj.optString(KEY_ORDER_ID,"");
					this.payType = obj.optString(KEY_PAY_TYPE,"");
					this.price = obj.optString(KEY_PRICE,"");
					this.logCode = obj.optString(KEY_LOG_CODE,"");
					this.payAmount = obj.optString(KEY_PAY_AMOUNT,"");
					this.showMsg = obj.optString(KEY_SHOW_MSG,"");
					this.status = obj.optString(KEY_STATUS,"");
					// optLong gives 0 when the key is missing or its value cannot be read as a
					// number.
					this.timestamp = obj.optLong(KEY_TIMESTAMP,0);
					this.signature = obj.optString(KEY_SIGNATURE,"");
				}
			}
		}
	}

}
