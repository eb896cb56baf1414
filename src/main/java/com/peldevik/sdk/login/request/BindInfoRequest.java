/*
 * Request body for the BindInfo call. The user name, phone and verify code go under keys a, b and
 * c, and the bind type number goes under d. parseJson reads nothing back.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BindInfoRequest implements JsonEntity {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final String SHORT_NAME = "BindInfo";
    public final String firstKey = "a";
    public final String secondKey = "b";
    public final String thirdKey = "c";
    public final String fourthKey = "d";
    public String firstValue = "";
    public String secondValue = "";
    public String thirdValue = "";
    /**
     * Defaults to 0, but the only constructor always overwrites it.
     */
    public int bindType = 0;

    public BindInfoRequest(String userName, String phone, String vcode, int bindType) {
        this.firstValue = userName;
        this.secondValue = phone;
        this.thirdValue = vcode;
        this.bindType = bindType;
    }

    public String getShortName() {
        return "BindInfo";
    }

    public JSONObject buildJson() {
        try {
            // All four keys are written even when a value is empty: bindType 2 with an empty vcode
            // builds {"a":user,"b":phone,"c":"","d":2}. A null string drops its key under
            // org.json's put, and a JSONException returns null.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(this.firstKey, this.firstValue);
            jSONObject.put(this.secondKey, this.secondValue);
            jSONObject.put(this.thirdKey, this.thirdValue);
            jSONObject.put(this.fourthKey, this.bindType);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
