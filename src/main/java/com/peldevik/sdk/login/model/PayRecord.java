/*
 * One row of the pay-record list, read from short keys into text fields; buildJson answers null.
 */
package com.peldevik.sdk.login.model;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONObject;

/**
 * One pay record: a time ("yyyy-MM-dd HH:mm:ss"), b description, c amount (text).
 */
public class PayRecord implements JsonEntity {

    public String time = "";
    public String description = "";
    public String amount = "";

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
        // On null input every field stays the empty string; the amount is kept as text and is not
        // parsed into a number.
        if (json != null) {
            time = json.optString("a", "");
            description = json.optString("b", "");
            amount = json.optString("c", "");
        }
    }
}
