/*
 * Finishes a game quit once the ad step is done: cancel() calls CmgeSdkManager.onGameQuit for the
 * activity and then calls the caller's quit callback.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.ICmgeGameQuitCallBack;

class GameQuitAction implements Cancelable {
    final LoginFlow owner;
    final Activity activity;
    final ICmgeGameQuitCallBack back;

    GameQuitAction(LoginFlow owner, Activity activity, ICmgeGameQuitCallBack back) {
        this.owner = owner;
        this.activity = activity;
        this.back = back;
    }

    @Override
    public void cancel() {
        CmgeSdkManager.getInstance().onGameQuit(this.activity);
        this.back.callback();
    }
}
