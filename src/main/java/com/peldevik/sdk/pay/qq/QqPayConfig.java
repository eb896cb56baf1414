/*
 * Holds payment parameters as public fields that callers read directly once parseJson has filled
 * them from the server's one-letter keys. buildJson returns null, so this object is only ever read
 * in and never sent. Each key name sits in a final field next to the value it fills.
 */
package com.peldevik.sdk.pay.qq;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONObject;

/**
 * Payment parameters parsed from a JSON object with one-letter keys "a" to "i". Before parsing,
 * pubAcc and pubAccHint are empty strings and the rest are null or 0.
 */
public class QqPayConfig implements JsonEntity {

	/**
	 * Field initializers, including the keyA to keyI constants declared below, run before this
	 * body, so the keys are already set when parseJson uses them.
	 */
	public QqPayConfig() {
		appId = null;
		nonce = null;
		timeStamp = 0;
		tokenId = null;
		pubAcc = "";
		pubAccHint = "";
		bargainorId = null;
		sigType = null;
		sig = null;
	}

	public String appId;
	private final String keyA = "a";
	public String nonce;
	private final String keyB = "b";
	public long timeStamp;
	private final String keyC = "c";
	public String tokenId;
	private final String keyD = "d";
	public String pubAcc;
	private final String keyE = "e";
	public String pubAccHint;
	private final String keyF = "f";
	public String bargainorId;
	private final String keyG = "g";
	public String sigType;
	private final String keyH = "h";
	public String sig;
	private final String keyI = "i";

	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public void parseJson(JSONObject jo) {
		// A null object leaves every field at its default. Missing keys become "", or 0 for the
		// timestamp.
		if (jo != null) {
			appId = jo.optString(keyA, "");
			nonce = jo.optString(keyB, "");
			// The timestamp comes as a string. A missing key gives 0, and a non-numeric value
			// throws NumberFormatException.
			timeStamp = Long.parseLong(jo.optString(keyC, "0"));
			tokenId = jo.optString(keyD, "");
			pubAcc = jo.optString(keyE, "");
			pubAccHint = jo.optString(keyF, "");
			bargainorId = jo.optString(keyG, "");
			sigType = jo.optString(keyH, "");
			sig = jo.optString(keyI, "");
		}
	}

	@Override
	public String getShortName() {
		return "ShougyConfig";
	}

}
