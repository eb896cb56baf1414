/*
 * Holds a reply block unparsed: parseJson stores the object itself and buildJson hands that same
 * object back, so changes made through either are shared.
 */
package com.peldevik.sdk.login.model;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONObject;

/**
 * A block of the game-login reply, kept as it came.
 */
public class AgreementInfo implements JsonEntity {

    public JSONObject data = null;

    @Override
    public JSONObject buildJson() {
        return data;
    }

    @Override
    public String getShortName() {
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        data = json;
    }
}
