/*
 * One pay channel parsed from the server's channel list; its carrier options are expanded into
 * ChargeOption objects and its SMS channel info is kept as JSON text.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;
import com.peldevik.sdk.common.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pay channel of the server's list: a channel id (its type and pay type too), b name,
 * c amounts in fen (comma-separated), d help (HTML), f carrier options, g SMS channel info (a JSON
 * array), h app id (QQ wallet).
 */
public class ChargeItem implements JsonEntity {
	private int channelId;
	private String name;
	private String amounts;
	private String helpInfo;
	private String channelInfoJson;
	private String appId;
	/**
	 * Public, and parseJson appends to it, so parsing the same item twice doubles its options.
	 */
	public List<ChargeOption> options = new ArrayList<ChargeOption>();

	/**
	 * getChannelId, getType and getPayType return the same id; likewise, the three amount getters
	 * return the same comma-separated string.
	 */
	public int getChannelId() {
		return channelId;
	}

	public int getType() {
		return channelId;
	}

	public int getPayType() {
		return channelId;
	}

	public String getName() {
		return name;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public String getAmountOptions() {
		return amounts;
	}

	public String getAmountList() {
		return amounts;
	}

	public String getAmounts() {
		return amounts;
	}

	public String getChannelInfoJson() {
		return channelInfoJson;
	}

	public String getAppId() {
		return appId;
	}

	@Override
	public JSONObject buildJson() {
		// Incoming only: buildJson and getShortName answer null.
		return null;
	}

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			// optInt gives 0 when "a" is missing.
			channelId = json.optInt("a");
			name = json.optString("b", "");
			amounts = json.optString("c", "");
			helpInfo = json.optString("d", "");
			JSONArray optionArray = json.optJSONArray("f");
			if (optionArray != null) {
				options.addAll(Arrays.asList(JsonUtil.parseArray(ChargeOption.class, optionArray.toString())));
			}
			JSONArray channelInfo = json.optJSONArray("g");
			// A missing "g" leaves "" rather than null.
			channelInfoJson = channelInfo != null ? channelInfo.toString() : "";
			appId = json.optString("h", "");
		}
	}
}
