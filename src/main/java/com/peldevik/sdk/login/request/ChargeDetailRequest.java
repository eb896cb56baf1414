/*
 * Request body for a paged ChargeDetail query: page, page size and month go under keys a, b and c;
 * parseJson reads nothing back.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeDetailRequest implements JsonEntity {
    public static final String firstKey = "a";
    public static final String secondKey = "b";
    public static final String thirdKey = "c";
    private int page = 1;
    /**
     * Fixed at 6, since no member changes it; page 3 with month 0 builds {"a":3,"b":6,"c":0}.
     */
    private int pageSize = 6;
    private int month = 0;

    /**
     * page replaces the default 1; month is sent unchanged under key c.
     */
    public ChargeDetailRequest(final int page, final int month) {
        this.page = page;
        this.month = month;
    }

    public String getShortName() {
        return "ChargeDetail";
    }

    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(firstKey, this.page);
            jSONObject.put(secondKey, this.pageSize);
            jSONObject.put(thirdKey, this.month);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
