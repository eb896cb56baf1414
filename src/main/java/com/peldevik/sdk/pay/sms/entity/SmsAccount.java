/*
 * Always serializes to an empty JSON object and ignores whatever JSON it is given to parse.
 */
package com.peldevik.sdk.pay.sms.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONObject;

/**
 * An SMS pay part, sent under "SmsAccount". No caller fills it yet.
 */
public class SmsAccount implements JsonEntity {

    @Override
    public JSONObject buildJson() {
        return new JSONObject();
    }

    @Override
    public String getShortName() {
        return "SmsAccount";
    }

    @Override
    public void parseJson(JSONObject json) {
    }
}
