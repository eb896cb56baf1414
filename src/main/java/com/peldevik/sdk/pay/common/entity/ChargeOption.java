/*
 * Carrier pay option that parses from and serializes to the same a and b keys, so it round-trips.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A carrier pay option, sent under "ChargeOption": a money, b price.
 */
public class ChargeOption implements JsonEntity {

    public double money = 0;
    public double price = 0;

    @Override
    public JSONObject buildJson() {
        try {
            return new JSONObject().put("a", money).put("b", price);
        } catch (JSONException e) {
            // A NaN or infinite value makes put throw, and buildJson then returns null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getShortName() {
        return "ChargeOption";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Missing or non-numeric values fall back to 0.
            money = json.optDouble("a", 0);
            price = json.optDouble("b", 0);
        }
    }
}
