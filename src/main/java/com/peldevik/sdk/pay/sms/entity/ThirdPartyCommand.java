/*
 * Wraps one string payload as a JSON entity: buildJson writes it under key "a", parseJson reads
 * nothing back, and getShortName returns a fixed label.
 */
package com.peldevik.sdk.pay.sms.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyCommand implements JsonEntity {

    private final String keyName = "a";
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public JSONObject buildJson() {
        // If put throws, the exception is only printed and the object created just before is still
        // returned without the key; a null payload leaves the key out, as org.json put does for
        // null values.
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            jobj.put(keyName, payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    @Override
    public void parseJson(JSONObject json) {
    }

    @Override
    public String getShortName() {
        return "ThirdCommand";
    }

}
