/*
 * Request body for the Activate call. buildJson sends the code under key a; on a JSONException it
 * prints the trace and still returns the object, possibly empty. Nothing is read back, because
 * parseJson is empty.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 激活设备
 */
public class ActivateRequest implements JsonEntity {
    private final String SHORT_NAME = "Activate";
    private final String key = "a";
    private String code = null;

    public ActivateRequest(String code) {
        this.code = code;
    }

    public String getShortName() {
        return "Activate";
    }

    public void parseJson(JSONObject jSONObject) {
    }

    public JSONObject buildJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(this.key, this.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
