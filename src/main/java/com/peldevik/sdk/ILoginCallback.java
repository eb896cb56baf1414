/*
 * Callback through which a login attempt reports its outcome.
 */
package com.peldevik.sdk;

/**
 * Login result: errCode 0 with "SUCCEEDED" and the result, or -2 with "USER_QUIT" or an error
 * text and no result.
 */
public interface ILoginCallback {
    public void callback(int errCode, String errDesc, LoginResult result);
}
