/*
 * Handles the result of the stored-account login that LoginFlow.autoLogin starts. It first
 * dismisses the owner's loading dialog. Success is reported as 0 with "SUCCEEDED" and the result;
 * on failure it reopens LoginActivity when retry is allowed and otherwise reports -2 with
 * "USER_QUIT".
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.LoginActivity;

class LoginResultHandler implements LoginCallback {
    final LoginFlow owner;
    final Activity activity;
    final ILoginCallback callback;
    final boolean canRetry;

    LoginResultHandler(LoginFlow owner, Activity activity, ILoginCallback callback, boolean canRetry) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.canRetry = canRetry;
    }

    @Override
    public void call(LoginResult result, int code, boolean isLoginSuccess, String msg, int resultCode) {
        DialogUtil.dismissDialog(this.owner.loadingDialog);
        // Only the success flag and the retry setting choose the branch; code, msg and resultCode
        // are not read.
        if (isLoginSuccess) {
            RealNameSwitch.saveSingleGame(this.activity, true);
            this.callback.callback(0, "SUCCEEDED", result);
        } else if (this.canRetry) {
            LoginActivity.startLogin(this.activity, false, true, this.callback, false, false);
        } else {
            this.callback.callback(-2, "USER_QUIT", null);
        }
    }
}
