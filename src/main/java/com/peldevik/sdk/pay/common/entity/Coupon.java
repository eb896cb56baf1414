/*
 * One of the player's coupons, parsed from the server's coupon list; it is never serialized.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONObject;

/**
 * A coupon of the player's: a id, b name, c amount in yuan, d first day, e last day.
 */
public class Coupon implements JsonEntity {
	private String id;
	private String name;
	private int amount;
	private String startDate;
	private String endDate;

	public String getId() {
		return id;
	}

	/**
	 * Same field as getId.
	 */
	public String getCouponId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	@Override
	public JSONObject buildJson() {
		// buildJson and getShortName answer null.
		return null;
	}

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			id = json.optString("a", "");
			name = json.optString("b", "");
			// A missing or non-numeric "c" gives 0, and a fractional value is cut to its integer
			// part.
			amount = json.optInt("c");
			// The dates are kept as the server's text and are not parsed.
			startDate = json.optString("d", "");
			endDate = json.optString("e", "");
		}
	}
}
