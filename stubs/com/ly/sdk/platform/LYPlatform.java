// Stand-in for the LY channel platform's game-facing entry point (com.ly.sdk.platform.LYPlatform):
// it hands each call to LYSDK, which runs the channel plug-ins.
package com.ly.sdk.platform;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;

public class LYPlatform {
    private static LYPlatform instance;

    public static synchronized LYPlatform getInstance() {
        if (instance == null) {
            instance = new LYPlatform();
        }
        return instance;
    }

    public void init(Activity activity, LYInitListener listener) {
        LYSDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        LYSDK.getInstance().login();
    }

    public void pay(Activity activity, PayParams params) {
        LYSDK.getInstance().pay(params);
    }

    public void exitSDK() {
        LYSDK.getInstance().exit();
    }
}
