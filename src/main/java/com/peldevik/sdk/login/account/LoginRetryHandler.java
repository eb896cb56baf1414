/*
 * Handles the result of LoginManager.startLogin, the path LoginFlow.autoLogin takes when there is
 * no usable stored account. It dismisses the loading dialog first. Success reports 0, "SUCCEEDED"
 * and the result; a failure either reopens LoginActivity with the same callback when retry is
 * allowed, or reports -2, "USER_QUIT" and null.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.LoginActivity;

class LoginRetryHandler implements LoginCallback {
    final LoginFlow owner;
    final Activity activity;
    final ILoginCallback callback;
    final boolean canRetry;

    LoginRetryHandler(LoginFlow owner, Activity activity, ILoginCallback callback, boolean canRetry) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.canRetry = canRetry;
    }

    @Override
    public void call(LoginResult result, int code, boolean isSuccess, String msg, int resultCode) {
        DialogUtil.dismissDialog(this.owner.loadingDialog);
        if (isSuccess) {
            RealNameSwitch.saveSingleGame(this.activity, true);
            this.callback.callback(0, "SUCCEEDED", result);
        } else if (this.canRetry) {
            LoginActivity.startLogin(this.activity, false, true, this.callback, false, false);
        } else {
            this.callback.callback(-2, "USER_QUIT", null);
        }
    }
}
