/*
 * Request body for the AdSplashPic call, carrying two status strings under short keys; parseJson
 * reads nothing back.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取开屏公告图片
 */
public class AdSplashPicRequest implements JsonEntity {
    public static final String SHORT_NAME = "AdSplashPic";
    private final String firstKey = "a";
    private final String secondKey = "b";
    private String firstValue = "";
    private String secondValue = "";

    /**
     * Both values are AdvertisementStatus strings, "1" or "-1", sent under keys a and b.
     */
    public AdSplashPicRequest(String displayStatus, String clickStatus) {
        this.firstValue = displayStatus;
        this.secondValue = clickStatus;
    }


    @Override
    public String getShortName() {
        return "AdSplashPic";
    }

    @Override
    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            // Null or empty statuses are left out rather than sent blank: a display status of "1"
            // with a click status of "" builds {"a":"1"}, and two empty values build {}.
            if (this.firstValue != null && !"".equals(this.firstValue)) {
                jSONObject.put(this.firstKey, this.firstValue);
            }
            if (this.secondValue != null && !"".equals(this.secondValue)) {
                jSONObject.put(this.secondKey, this.secondValue);
            }
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void parseJson(JSONObject jSONObject) {
    }
}
