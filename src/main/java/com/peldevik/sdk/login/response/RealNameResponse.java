/*
 * Typed reply to a real-name check, exposing the server's flag through a getter on a nested
 * holder.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

/**
 * The reply to a real-name verification: "Result" and "UserRealNameDetailResp" {a: the
 * anti-addiction flag}.
 */
public class RealNameResponse extends BaseResult {

    public Data data = new Data();

    public static class Data {
        /**
         * Package-private, so only this package sets it; it stays 0 when the reply has no detail
         * block or no a key.
         */
        int flag = 0;

        public int getFlag() {
            return flag;
        }
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            super.parseJson(json);
            JSONObject detail = json.optJSONObject("UserRealNameDetailResp");
            if (detail != null) {
                data.flag = detail.optInt("a", 0);
            }
        }
    }
}
