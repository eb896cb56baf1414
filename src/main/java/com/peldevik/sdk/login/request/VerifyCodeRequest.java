/*
 * Request body for the VerifyCode call, built from an account, a phone number and a numeric code
 * type; parseJson reads nothing back.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest implements JsonEntity {
    public static final String SHORT_NAME = "VerifyCode";
    public static final String firstKey = "a";
    public static final String secondKey = "b";
    public static final String thirdKey = "c";
    private String account = "";
    private String phone = "";
    /**
     * Defaults to 1, but the only constructor always sets it.
     */
    private int codeType = 1;

    /**
     * Account and phone are stored without checks, and empty strings are still sent: ("", "x", 2)
     * builds {"a":"","b":"x","c":2}.
     */
    public VerifyCodeRequest(final String account, final String phone, final int codeType) {
        this.account = account;
        this.phone = phone;
        this.codeType = codeType;
    }

    public String getShortName() {
        return "VerifyCode";
    }

    /**
     * account goes to a, phone to b, codeType to c; a null string drops its key, and JSONException
     * returns null.
     */
    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(firstKey, this.account);
            jSONObject.put(secondKey, this.phone);
            jSONObject.put(thirdKey, this.codeType);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
