package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeDetailRequest implements JsonEntity {
    public static final String firstKey = "a";
    public static final String secondKey = "b";
    public static final String thirdKey = "c";
    private int chargeType = 1;
    /**
     * No constructor sets this, so key b always carries 6.
     */
    private int chargeCount = 6;
    private int amount = 0;

    /**
     * chargeType replaces the default 1; amount is sent unchanged under key c.
     */
    public ChargeDetailRequest(final int chargeType, final int amount) {
        this.chargeType = chargeType;
        this.amount = amount;
    }

    public String getShortName() {
        return "ChargeDetail";
    }

    /**
     * On JSONException this returns null rather than a partial object.
     */
    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(firstKey, this.chargeType);
            jSONObject.put(secondKey, this.chargeCount);
            jSONObject.put(thirdKey, this.amount);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
