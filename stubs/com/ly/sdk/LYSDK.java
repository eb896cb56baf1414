// Stand-in for the LY channel platform's core (com.ly.sdk.LYSDK). init reads the channel plug-ins
// named in ly_plugins.properties on the class path ("user": an LYUserAdapter, "pay": an optional
// LYPayAdapter), makes each with its constructor (Activity) and dispatches login, pay and exit to
// them; the plug-ins' results come back through onResult / onLoginSuccess / onExit and go on to the
// game's LYInitListener.
package com.ly.sdk;

import android.app.Activity;
import android.util.Log;

import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;

public class LYSDK {
    private static final String TAG = "LYSDK";
    private static LYSDK instance;

    private final SDKParams sdkParams = new SDKParams();
    private Activity context;
    private LYInitListener listener;
    private LYUserAdapter userPlugin;
    private LYPayAdapter payPlugin;
    private boolean started;

    public static synchronized LYSDK getInstance() {
        if (instance == null) {
            instance = new LYSDK();
        }
        return instance;
    }

    public void onStart() {
        started = true;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /** LYPlatform.init: loads the plug-ins and reports 1 (success) or 2 (failure). */
    public void init(Activity activity, LYInitListener initListener) {
        context = activity;
        listener = initListener;
        userPlugin = null;
        payPlugin = null;
        Log.d(TAG, "init, started: " + started);
        try {
            Properties plugins = new Properties();
            InputStream in = LYSDK.class.getClassLoader().getResourceAsStream("ly_plugins.properties");
            if (in == null) {
                throw new IOException("ly_plugins.properties is not on the class path");
            }
            try {
                plugins.load(in);
            } finally {
                in.close();
            }
            userPlugin = (LYUserAdapter) newPlugin(plugins.getProperty("user", ""), activity);
            String pay = plugins.getProperty("pay", "").trim();
            if (pay.length() > 0) {
                payPlugin = (LYPayAdapter) newPlugin(pay, activity);
            }
        } catch (Exception | LinkageError e) {
            userPlugin = null;
            payPlugin = null;
            onResult(2, "init failed: " + e);
            return;
        }
        onResult(1, "init success");
    }

    private static Object newPlugin(String className, Activity activity) throws Exception {
        return Class.forName(className.trim()).getConstructor(Activity.class).newInstance(activity);
    }

    /** LYPlatform.login. */
    public void login() {
        if (userPlugin != null && userPlugin.isSupportMethod("login")) {
            userPlugin.login();
        }
    }

    /** LYPlatform.pay: gives the payment an order id and hands it to the pay plug-in. */
    public void pay(PayParams params) {
        if (params.orderID == null || params.orderID.length() == 0) {
            params.orderID = UUID.randomUUID().toString().replace("-", "");
        }
        if (payPlugin == null) {
            onResult(11, "no pay plug-in");
            return;
        }
        payPlugin.pay(params);
    }

    /** LYPlatform.exitSDK. */
    public void exit() {
        if (userPlugin != null && userPlugin.isSupportMethod("exit")) {
            userPlugin.exit();
        }
    }

    public void onLoginSuccess() {
        onResult(4, "login success");
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + ": " + msg);
        if (listener == null) {
            return;
        }
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 4:
                listener.onLoginResult(code, new UToken());
                break;
            case 5:
                listener.onLoginResult(code, null);
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
            case 36:
                onExit(code);
                break;
            default:
                break;
        }
    }

    public void onExit(int code) {
        if (listener != null) {
            listener.onExit(code);
        }
    }

    /** The request code of the last permission result that reached the platform. */
    public int permissionRequestCode = -1;

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionRequestCode = requestCode;
        Log.d(TAG, "permission result " + requestCode + ": " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
