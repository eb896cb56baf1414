/*
 * Reads the nested "UserLoginCommon" object of a login response into status, URL, VIP, real-name,
 * hide-mode, extra-info and wxEwm fields, then stores the three URLs and wxEwm in
 * CsdkBaseInfoStore. The VIP, real-name and extra data arrive as JSON-encoded strings. They are
 * parsed into the vipInfo, realNameSwitch and extraInfo objects created with this instance, so
 * those fields are never null. Parsing and storing both use LoginService.appContext, which has to
 * be set before parseJson runs.
 */
package com.peldevik.sdk.common.entity;

import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.login.account.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginInfo implements JsonEntity {

    private final String keyA = "a";
    private final String keyB = "b";
    private final String keyC = "c";
    private final String keyD = "d";
    private final String keyE = "e";
    private final String keyF = "f";
    private final String keyG = "g";
    private final String keyH = "h";
    private final String keyI = "i";
    private final String keyM = "m";

    public String homeUrl = "";
    public int status = 0;
    public VipInfo vipInfo = new VipInfo();

    private String userCenterUrl = "";
    private String gameZoneUrl = "";

    public RealNameSwitch realNameSwitch=new RealNameSwitch();

    public int hideMode = 0;

    public ExtMessage extraInfo=new ExtMessage();

    public int wxEwm = 0;

    @Override
    public JSONObject buildJson() {
        return null;
    }

    @Override
    public String getShortName() {
        return "UserLoginCommon";
    }

    @Override
    public void parseJson(JSONObject jo) {
        if (jo != null) {
            try {
                // A missing "UserLoginCommon" entry gives null, which skips every field but still
                // reaches the stores below.
                JSONObject data = (JSONObject) jo.opt(getShortName());
                if (data != null) {
                    status = data.optInt(keyC, 0);

                    // vipInfo
                    String vipDataJson = data.optString(keyD, "");
                    // The VIP data is a JSON string, not an object; an empty or missing string
                    // keeps vipInfo as an earlier parse left it.
                    if (vipDataJson != null && vipDataJson.length() > 0) {
                        vipInfo.parseJson(new JSONObject(vipDataJson));
                    }

                    homeUrl = data.optString(keyB, "").trim();
                    userCenterUrl = data.optString(keyE, "").trim(); // 用户中心
                    gameZoneUrl = data.optString(keyF, "").trim();   // 游戏专区

                    // Values are trimmed first, and anything not starting with "http" is blanked,
                    // so "https" addresses pass while a relative path such as "/home" is stored as
                    // an empty string.
                    if (!homeUrl.startsWith("http")) {
                        homeUrl = "";
                    }
                    if (!userCenterUrl.startsWith("http")) {
                        userCenterUrl = "";
                    }
                    if (!gameZoneUrl.startsWith("http")) {
                        gameZoneUrl = "";
                    }

                    hideMode = data.optInt(keyH, 0);

                    String realNameJson=data.optString(keyG,"");
                    if (realNameJson!=null&&realNameJson.length()>0) {
                        realNameSwitch.parseJson(new JSONObject(realNameJson));
                        // The parsed switch is persisted at once, so stored prefs change only when
                        // "g" holds a non-empty string.
                        realNameSwitch.saveToPrefs(LoginService.appContext);
                    }

                    wxEwm = data.optInt(keyM, 0);

                    String tempExtraInfo=data.optString(keyI, "");
                    if (!StringUtil.isEmpty(tempExtraInfo))
                    {
                        extraInfo.parseJson(new JSONObject(tempExtraInfo));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These stores run even after a JSONException, so fields after the failing one keep
            // their earlier values and those values are saved; fields are never reset, so a call
            // without data saves the previous URLs and wxEwm again.
            CsdkBaseInfoStore.putString(LoginService.appContext, "z", homeUrl);
            CsdkBaseInfoStore.putString(LoginService.appContext, "SDK_EXT_USER_CENTRY_URL_ADDRESS",
                    userCenterUrl);
            CsdkBaseInfoStore.putString(LoginService.appContext, "SDK_EXT_GAME_ZONE_URL_ADDRESS",
                    gameZoneUrl);
            CsdkBaseInfoStore.putInt(LoginService.appContext, "SDK_EXT_WX_EWM", wxEwm);
        }
    }

}
