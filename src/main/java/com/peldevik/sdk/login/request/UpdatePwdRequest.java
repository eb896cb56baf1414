/*
 * Request body for the UpdatePwd call: four strings under keys a to d in argument order, and the
 * integer update type under e.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdRequest implements JsonEntity {
    public static final String SHORT_NAME = "UpdatePwd";
    public final String firstKey = "a";
    public final String secondKey = "b";
    public final String thirdKey = "c";
    public final String fourthKey = "d";
    public final String fifthKey = "e";
    private String firstValue = "";
    private String secondValue = "";
    private String thirdValue = "";
    private String fourthValue = "";
    private int updateType = 1;

    /**
     * Arguments are stored by position with no checks, so callers must pass them in key order;
     * value5 replaces the default type of 1.
     */
    public UpdatePwdRequest(String value1, String value2, String value3, String value4, int value5) {
        this.firstValue = value1;
        this.secondValue = value2;
        this.thirdValue = value3;
        this.fourthValue = value4;
        this.updateType = value5;
    }

    public String getShortName() {
        return "UpdatePwd";
    }

    /**
     * Every key is written, including empty strings. A null string drops its key under org.json's
     * put, and a JSONException returns null rather than a partial body.
     */
    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(this.firstKey, this.firstValue);
            jSONObject.put(this.secondKey, this.secondValue);
            jSONObject.put(this.thirdKey, this.thirdValue);
            jSONObject.put(this.fourthKey, this.fourthValue);
            jSONObject.put(this.fifthKey, this.updateType);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
