/*
 * Reads one SMS channel from the server's JSON and exposes it through getters. It is never
 * serialized, since buildJson and getShortName both return null.
 */
package com.peldevik.sdk.pay.sms.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONObject;

/**
 * An SMS pay channel of the server's list: a channel code, b pay mode (0 send at once, 1 ask the
 * player first).
 */
public class SmsChannelInfo implements JsonEntity {
	private String channelCode;
	private int payMode;

	public String getChannelCode() {
		return channelCode;
	}

	public int getPayMode() {
		return payMode;
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			channelCode = json.optString("a", "");
			// optInt gives 0 for a missing or non-numeric "b", so such a channel gets mode 0; a
			// null json leaves channelCode null.
			payMode = json.optInt("b");
		}
	}
}
