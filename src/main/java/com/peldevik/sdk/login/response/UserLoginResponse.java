/*
 * Typed reply shared by login, one-tap account and registration, splitting the UserLoginResp block
 * into account fields and login state.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

/**
 * The reply to an account login, a one-tap account and a registration: "Result" and the
 * "UserLoginResp" block (a user name, b password, c credential, d login time, e sign, f login
 * type, g anti-addiction status).
 */
public class UserLoginResponse extends BaseResult {

    public LoginAccount accountInfo = new LoginAccount();
    public LoginState loginState = new LoginState();

    public static class LoginAccount {
        public String userName = "";
        /** Sent only for a new one-tap account. */
        public String password = "";
        public String credential = "";
        /**
         * Read with optLong from d, so it is 0 when the key is absent or not a number.
         */
        public long loginTime = 0;
        /**
         * Read from key e.
         */
        public String extra = "";
    }

    public static class LoginState {
        /** 1: the account must be activated before the login counts. */
        public int loginType = 0;
        /**
         * Read from g, and 0 when that key is absent.
         */
        public int status = 0;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            super.parseJson(json);
            JSONObject account = json.optJSONObject("UserLoginResp");
            // Without the block every field keeps its default of empty strings and zeros, so even
            // a failed login returns a fully populated object.
            if (account != null) {
                accountInfo.userName = account.optString("a", "");
                accountInfo.password = account.optString("b", "");
                accountInfo.credential = account.optString("c", "");
                accountInfo.loginTime = account.optLong("d", 0);
                accountInfo.extra = account.optString("e", "");
                loginState.loginType = account.optInt("f", 0);
                loginState.status = account.optInt("g", 0);
            }
        }
    }
}
