/*
 * LYSDK user plugin that advertises login and exit and forwards both to CSSuperSDKSDK. Both calls
 * use the context held by LYSDK.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter {

    private String[] supportedMethods = {
            "login",
            "exit",
    };

    /**
     * The Activity argument is ignored. Initialization uses LYSDK's own context and SDK params.
     */
    public CSSuperSDKUser(Activity context) {
        CSSuperSDKSDK.getInstance().initSDK(
                LYSDK.getInstance().getContext(),
                LYSDK.getInstance().getSDKParams());
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        // Only the names in supportedMethods, "login" and "exit", are reported as supported.
        return Arrays.contain(supportedMethods, methodName);
    }


    //登录实现
    //如果登录成功，可以调用 LYSDK.getInstance().onLoginSuccess();
    //如果登录失败，可以调用 LYSDK.getInstance().onResult(LYSDK.LOGIN_FAIL, errMsg);
    @Override
    public void login() {
        // The result comes back through CSSuperSDKSDK's login callback, not as a return value.
        CSSuperSDKSDK.getInstance().login(LYSDK.getInstance().getContext());
    }


    @Override
    public void exit() {
        CSSuperSDKSDK.getInstance().exit(LYSDK.getInstance().getContext());
    }


}
