/*
 * Click handler that starts the login flow again: each click on the bound button calls the owner's
 * performLogin with the activity, retry flag and callback captured when LoginFlow.bindLoginButton
 * attached it.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;
import android.view.View;

import com.peldevik.sdk.ILoginCallback;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginFlow owner;
    final Activity activity;
    final boolean autoLogin;
    final ILoginCallback callback;

    LoginButtonClickListener(LoginFlow owner, Activity activity, boolean autoLogin, ILoginCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.autoLogin = autoLogin;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.owner.performLogin(this.activity, this.autoLogin, this.callback);
    }
}
