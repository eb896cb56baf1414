/*
 * Typed reply to the free user-name request: the base result fields plus one name, read from the
 * short key a.
 */
package com.peldevik.sdk.login.bean;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

/**
 * The reply to a user-name suggestion: "Result" and "UsernameResp" {a: a free user name}.
 */
public class UsernameResponse extends BaseResult {

    public Account account = new Account();

    public static class Account {
        public String username = "";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            super.parseJson(json);
            JSONObject name = json.optJSONObject("UsernameResp");
            if (name != null) {
                // A missing block or key leaves username as the empty string, never null.
                account.username = name.optString("a", "");
            }
        }
    }
}
