/*
 * Reads the order-creation reply for the WePay flow. parseJson first fills the common BaseResult
 * fields, then reads the nested "ChargeResp" object. Its "a" entry becomes chargeResult, and its
 * tradeInfoKey object is copied field by field into a new TradeInfo. The "p" entry of that object
 * is kept separately in signingKey. The type is only read: buildJson returns null.
 */
package com.peldevik.sdk.pay.jd;

import com.peldevik.sdk.common.entity.BaseResult;
import com.wangyin.wepay.TradeInfo;

import org.json.JSONObject;

/**
 * 京东支付订单数据
 */
public class JdTradeResponse extends BaseResult {

	// TradeInfo 各字段在返回数据中的键
	private final String tokenKey = "a";
	/**
	 * These single-letter keys are looked up inside the trade object; each maps one-to-one onto a
	 * TradeInfo field in parseJson.
	 */
	private final String pinKey = "b";
	private final String outerOrderKey = "c";
	private final String userIdKey = "d";
	private final String mobileKey = "e";
	private final String numKey = "f";
	private final String remarkKey = "g";
	private final String tradeNumKey = "h";
	private final String tradeNameKey = "i";
	private final String descriptionKey = "j";
	private final String timeKey = "k";
	private final String amountKey = "l";
	private final String currencyKey = "m";
	private final String notifyUrlKey = "n";
	private final String signKey = "o";
	/**
	 * This value goes to signingKey rather than to TradeInfo; JdTradeRequest signs merchantSign
	 * with it.
	 */
	private final String signingKeyName = "p";

	public String chargeResult;
	/**
	 * Key of the trade object inside ChargeResp.
	 */
	public String tradeInfoKey = "s";
	public TradeInfo tradeInfo;
	public String signingKey;

	/**
	 * Same letter as tokenKey but read from ChargeResp itself, not from the nested trade object.
	 */
	private final String chargeTokenKey = "a";

	/**
	 * A reply without ChargeResp keeps these defaults: an empty chargeResult and a null tradeInfo,
	 * which JdTradeRequest treats as no trade to launch.
	 */
	public JdTradeResponse() {
		chargeResult = "";
		tradeInfo = null;
		signingKey = null;
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null json leaves every field, including the BaseResult ones, at its default.
		if (json != null) {
			super.parseJson(json);

			JSONObject chargeResp = json.optJSONObject("ChargeResp");

			if (null != chargeResp) {
				chargeResult = chargeResp.optString(chargeTokenKey, "");

				JSONObject tmpObj = chargeResp.optJSONObject(tradeInfoKey);
				if (null != tmpObj) {
					tradeInfo = new TradeInfo();
					tradeInfo.token = tmpObj.optString(tokenKey, "");
					tradeInfo.merchantJdPin = tmpObj.optString(pinKey, "");
					tradeInfo.merchantOuterOrderNum = tmpObj.optString(outerOrderKey, "");
					tradeInfo.merchantUserId = tmpObj.optString(userIdKey, "");
					tradeInfo.merchantMobile = tmpObj.optString(mobileKey, "");
					tradeInfo.merchantNum = tmpObj.optString(numKey, "");
					tradeInfo.merchantRemark = tmpObj.optString(remarkKey, "");
					tradeInfo.tradeNum = tmpObj.optString(tradeNumKey, "");
					tradeInfo.tradeName = tmpObj.optString(tradeNameKey, "");
					tradeInfo.tradeDescription = tmpObj.optString(descriptionKey, "");
					tradeInfo.tradeTime = tmpObj.optString(timeKey, "");
					// Read as a long, falling back to 0 when missing or not numeric.
					tradeInfo.tradeAmount = tmpObj.optLong(amountKey, 0);
					tradeInfo.currency = tmpObj.optString(currencyKey, "");
					tradeInfo.notifyUrl = tmpObj.optString(notifyUrlKey, "");
					tradeInfo.merchantSign = tmpObj.optString(signKey, "");
					signingKey = tmpObj.optString(signingKeyName, "");
				}
			}
		}
	}

	@Override
	public String toString() {
		// Reads tradeInfo's fields directly, so it needs a tradeInfo that parseJson has filled.
		return "JdTradeInfo [token=" + tradeInfo.token + ", merchantJdPin=" + tradeInfo.merchantJdPin + ", merchantOuterOrderNum=" + tradeInfo.merchantOuterOrderNum
				+ ", merchantUserId=" + tradeInfo.merchantUserId + ", merchantMobile=" + tradeInfo.merchantMobile + ", merchantNum=" + tradeInfo.merchantNum + ", merchantRemark="
				+ tradeInfo.merchantRemark + ", tradeNum=" + tradeInfo.tradeNum + ", tradeName=" + tradeInfo.tradeName + ", tradeDescription=" + tradeInfo.tradeDescription + ", tradeTime="
				+ tradeInfo.tradeTime + ", tradeAmount=" + tradeInfo.tradeAmount + ", currency=" + tradeInfo.currency + ", notifyUrl=" + tradeInfo.notifyUrl + ", merchantSign="
				+ tradeInfo.merchantSign + "]";
	}

}
