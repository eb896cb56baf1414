/*
 * Request body for the GameLogin call, sending a single login type under key a; parseJson reads
 * nothing back.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 游戏登录
 */
public class GameLoginRequest implements JsonEntity {
    public static final String SHORT_NAME = "GameLogin";
    private final String key = "a";
    public int loginType = 0;

    /**
     * The boolean form maps needing activation to type 1 and anything else to 0; the int form
     * below passes any value through unchanged.
     */
    public GameLoginRequest(boolean needActivate) {
        if (needActivate) {
            this.loginType = 1;
        } else {
            this.loginType = 0;
        }
    }

    public GameLoginRequest(int loginType) {
        this.loginType = loginType;
    }

    public String getShortName() {
        return "GameLogin";
    }

    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(this.key, this.loginType);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
