package com.peldevik.sdk.login.account;

import android.content.Context;

/**
 * Client of the SDK's backend (SdkConfig.serverUrl).
 */
public class LoginService {

    public static Context appContext = null;

    private static LoginService instance = null;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static synchronized LoginService getInstance(Context context) {
        init(context);
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }
}
