package com.peldevik.sdk.login.request;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegRequest implements JsonEntity {
    public static final String SHORT_NAME = "UserReg";
    private final String firstKey = "a";
    private final String secondKey = "b";
    private final String thirdKey = "c";
    private final String fourthKey = "d";
    private final String fifthKey = "e";
    private String account = "";
    private String password = "";
    private String mobile = "";
    private String email = "";
    private int regType = 1;

    /**
     * Argument order differs from field order only in regType and email: email still goes to key
     * d, regType to key e.
     */
    public UserRegRequest(String account, String password, String mobile, String email, int regType) {
        this.account = account;
        this.password = password;
        this.mobile = mobile;
        this.regType = regType;
        this.email = email;
    }

    public String getShortName() {
        return "UserReg";
    }

    /**
     * Account, password, mobile and email are sent only when non-empty, so an empty mobile leaves
     * c out while email stays under d.
     */
    public JSONObject buildJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            if (this.account != null && !"".equals(this.account)) {
                jSONObject.put(this.firstKey, this.account);
            }
            if (this.password != null && !"".equals(this.password)) {
                jSONObject.put(this.secondKey, this.password);
            }
            if (this.mobile != null && !"".equals(this.mobile)) {
                jSONObject.put(this.thirdKey, this.mobile);
            }
            if (this.email != null && !"".equals(this.email)) {
                jSONObject.put(this.fourthKey, this.email);
            }
            // regType is always sent; on JSONException null is returned.
            jSONObject.put(this.fifthKey, this.regType);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void parseJson(JSONObject jSONObject) {
    }
}
