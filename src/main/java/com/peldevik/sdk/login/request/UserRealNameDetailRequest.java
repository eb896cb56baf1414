/*
 * Request body for the UserRealNameDetail call, sending four strings under keys a to d; parseJson
 * reads nothing back.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRealNameDetailRequest implements JsonEntity {
    private final String SHORT_NAME = "UserRealNameDetail";
    private final String firstKey = "a";
    private final String secondKey = "b";
    private final String thirdKey = "c";
    private final String fourthKey = "d";
    private String firstValue = "";
    private String secondValue = "";
    private String thirdValue = "";
    private String fourthValue = "";

    /**
     * Keys follow argument order: mobile a, vcode b, realName c, idcard d.
     */
    public UserRealNameDetailRequest(String mobile, String vcode, String realName, String idcard) {
        this.firstValue = mobile;
        this.thirdValue = realName;
        this.fourthValue = idcard;
        this.secondValue = vcode;
    }

    public String getShortName() {
        return "UserRealNameDetail";
    }

    public JSONObject buildJson() {
        // The object is created outside the try, so a JSONException is printed and whatever was
        // put so far is returned; this method never returns null.
        JSONObject jSONObject = new JSONObject();
        try {
            // Empty strings are sent as they are, while a null value removes its key; a null
            // idcard, for example, leaves d out.
            jSONObject.put(this.firstKey, this.firstValue);
            jSONObject.put(this.secondKey, this.secondValue);
            jSONObject.put(this.thirdKey, this.thirdValue);
            jSONObject.put(this.fourthKey, this.fourthValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
