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
    private String fetchedUsername = "";
    private String vcode = "";
    private int regType = 1;

    /**
     * Argument order differs from field order only in regType and vcode: vcode still goes to key
     * d, regType to key e.
     */
    public UserRegRequest(String account, String password, String fetchedUsername, String vcode, int regType) {
        this.account = account;
        this.password = password;
        this.fetchedUsername = fetchedUsername;
        this.regType = regType;
        this.vcode = vcode;
    }

    public String getShortName() {
        return "UserReg";
    }

    /**
     * Account, password, fetchedUsername and vcode are sent only when non-empty, so an empty
     * fetchedUsername leaves c out while vcode stays under d.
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
            if (this.fetchedUsername != null && !"".equals(this.fetchedUsername)) {
                jSONObject.put(this.thirdKey, this.fetchedUsername);
            }
            if (this.vcode != null && !"".equals(this.vcode)) {
                jSONObject.put(this.fourthKey, this.vcode);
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
