/*
 * Fills one response object from both the common result block and the game-login block of a single
 * reply.
 */
package com.peldevik.sdk.common.entity;

import org.json.JSONObject;

/**
 * Reads the shared "Result" block and the "GameLoginResp" block from the same reply object.
 */
public class LoginResponse extends BaseResult {

    /**
     * Created together with the object, so gameLogin is never null, even after parsing a null
     * reply.
     */
    public GameLoginResponse gameLogin = new GameLoginResponse();

    @Override
    public void parseJson(JSONObject json) {
        // A null reply leaves code at Integer.MIN_VALUE and gameLogin at its defaults.
        if (json != null) {
            super.parseJson(json);
            gameLogin.parseJson(json);
        }
    }
}
