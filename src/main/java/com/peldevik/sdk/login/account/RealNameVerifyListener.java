/*
 * Receives the outcome of the login task that LoginFlow.performLogin starts. On success it moves
 * to the ad step with an AuthContinuation, so autoLogin runs after any ad. On failure it dismisses
 * the loading dialog and reports -2 with the task's error message.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.InitCallback;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.RealNameSwitch;

class RealNameVerifyListener implements InitCallback {
    final LoginFlow owner;
    final Activity activity;
    final boolean autoLogin;
    final ILoginCallback callback;

    RealNameVerifyListener(LoginFlow owner, Activity activity, boolean autoLogin, ILoginCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.autoLogin = autoLogin;
        this.callback = callback;
    }

    @Override
    public void onInitResult(boolean success, String errorMsg, String miscInfo1, String miscInfo2) {
        // The single-game flag is saved before either branch, so it is set even when the task
        // fails.
        RealNameSwitch.saveSingleGame(this.activity, true);
        if (success) {
            // The loading dialog stays up through the ad; the login result handler that autoLogin
            // uses dismisses it later.
            this.owner.showAdOrContinue(this.activity, new AuthContinuation(this), SdkConfig.adUrl,
                    SdkConfig.adImageUrl);
        } else {
            DialogUtil.dismissDialog(this.owner.loadingDialog);
            this.callback.callback(-2, errorMsg, null);
        }
    }
}
