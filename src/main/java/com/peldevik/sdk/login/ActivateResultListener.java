/*
 * Handles the result of a device activation prompt raised during login, using the real-name
 * switch, activity, login result and request code it was built with. On success it closes the
 * activation dialog held in a static field on LoginActivity, then either reports the login or
 * opens the real-name view. On cancel it closes the dialog and, from an activity other than
 * LoginActivity, starts login again. Only cancel and results other than success reach the toast at
 * the end.
 */
package com.peldevik.sdk.login;

import android.app.Activity;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.entity.RealNameRequirement;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.views.ActivateCallback;
import com.peldevik.sdk.login.views.ActivateResult;

/***
 * 激活返回结果
 */
final class ActivateResultListener implements ActivateCallback {
    final RealNameSwitch realNameSwitch;
    final Activity activity;
    final LoginResult loginResult;
    final int requestCode;

    ActivateResultListener(RealNameSwitch realNameSwitch, Activity activity, LoginResult loginResult, int requestCode) {
        this.realNameSwitch = realNameSwitch;
        this.activity = activity;
        this.loginResult = loginResult;
        this.requestCode = requestCode;
    }

    @Override
    public void onActivateResult(ActivateResult activateResult, String str) {
        switch (activateResult) {
            case ACTIVATE_SUCCESS:
                // The dialog is a static field on LoginActivity and may be null, so it is checked
                // before dismissing.
                if (LoginActivity.activateDialog != null) {
                    LoginActivity.activateDialog.dismiss();
                }
                // Login is reported at once when real-name verification is not required, or is
                // already verified for this activity; otherwise the real-name view is shown
                // instead.
                if (RealNameRequirement.NOT_NEED == this.realNameSwitch.getRequirement()) {
                    LoginActivity.reportLoginSuccess(this.activity, this.requestCode, this.loginResult);
                    return;
                } else if (this.realNameSwitch.isVerified(this.activity)) {
                    LoginActivity.reportLoginSuccess(this.activity, this.requestCode, this.loginResult);
                    return;
                } else {
                    LoginActivity.showRealNameView(this.activity, this.loginResult);
                    return;
                }
            case ACTIVATE_CANCEL:
                if (LoginActivity.activateDialog != null) {
                    LoginActivity.activateDialog.dismiss();
                }
                // Cancelling inside LoginActivity restarts nothing; from any other activity the
                // login screen starts again with the static flags and callback that LoginActivity
                // keeps.
                if (!(this.activity instanceof LoginActivity)) {
                    LoginActivity.startLogin(this.activity, LoginActivity.quickLoginEnabled, true, LoginActivity.callback, false, LoginActivity.isTranslucentTheme);
                }
                break;
        }
        // Only cancel or an unhandled result gets here, because every success branch returns
        // first.
        LoginActivity.postToast(this.activity, str);
    }
}
