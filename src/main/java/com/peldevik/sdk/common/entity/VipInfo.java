/*
 * Parses the VIP level and validity from keys "a" and "b", defaulting to 0, and saves each to
 * SessionStore under KEY_VIP_LEVEL and KEY_VIP_VALID, where FloatControlView reads them to choose
 * its icons.
 */
package com.peldevik.sdk.common.entity;

import com.peldevik.sdk.login.account.LoginService;

import org.json.JSONObject;

public class VipInfo implements JsonEntity {

    public static final String KEY_VIP_LEVEL = "vipLevel";
    public static final String KEY_VIP_VALID = "vipValid";
    /**
     * FloatControlView uses this with VALID_FALSE as the lower bound, so it treats levels 1 to 5
     * as VIP.
     */
    public static final int MAX_VIP_LEVEL = 5;
    public static final int VALID_TRUE = 1;
    public static final int VALID_FALSE = 0;

    private int vipLevel = 0;
    private int vipValid = 0;

    @Override
    public JSONObject buildJson() {
        return null;
    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public void parseJson(JSONObject jo) {
        if (jo != null) {
            vipLevel = jo.optInt("a" , 0);
            vipValid = jo.optInt("b" , 0);
            SessionStore.saveInt(LoginService.appContext, KEY_VIP_LEVEL, vipLevel);
            SessionStore.saveInt(LoginService.appContext, KEY_VIP_VALID, vipValid);
        }
    }

}
