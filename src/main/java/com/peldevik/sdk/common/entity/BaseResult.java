/*
 * Reads a result status from a reply. parseJson looks up the nested object under getShortName's
 * key and copies its code and message into the public fields. buildJson returns null, so this type
 * is only parsed.
 */
package com.peldevik.sdk.common.entity;

import org.json.JSONObject;

public class BaseResult implements JsonEntity {

    public static final int SUCCESS_CODE = 0;
    /**
     * Integer.MIN_VALUE means no code was parsed. It stays so when the JSON, its Result object or
     * the code entry is missing, so only a received 0 equals SUCCESS_CODE.
     */
    public int code = Integer.MIN_VALUE;
    public String message = "";
    private final String shortNameKey = "Result";
    private final String codeKey = "a";
    private final String messageKey = "b";


    @Override
    public JSONObject buildJson() {
        return null;
    }

    @Override
    public String getShortName() {
        return this.shortNameKey;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            JSONObject jsonResult = (JSONObject) json.opt(this.getShortName());
            if (jsonResult != null) {
                code = jsonResult.optInt(this.codeKey, Integer.MIN_VALUE);
                message = jsonResult.optString(this.messageKey, "");
            }
        }
    }
}
