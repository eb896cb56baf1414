/*
 * Holds a payment until login finishes. LoginFlow.pay builds it with the payment details when
 * there is no session token and passes it to performLogin as the login callback. When the login
 * state is 0 it starts PayActivity with the saved details; any other state becomes a failed
 * payment result for the pay listener.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

/**
 * The fields receive pay()'s arguments in order, serverId first and loginType last, and
 * PayActivity.start gets them back in that same order.
 */
class PayAfterLoginCallback implements ILoginCallback {
    final LoginFlow owner;
    final Activity activity;
    final String serverId;
    final String serverName;
    final String roleId;
    final String roleName;
    final String productId;
    /**
     * Holds the pay() money argument; it goes to PayActivity unchanged and is never copied into
     * the failure result.
     */
    final int amount;
    final String productName;
    final String payNotifyUrl;
    final int loginType;
    final CmgePayListener payListener;

    PayAfterLoginCallback(LoginFlow owner, Activity activity, String serverId, String serverName, String roleId,
            String roleName, String productId, int amount, String productName, String payNotifyUrl, int loginType,
            CmgePayListener payListener) {
        this.owner = owner;
        this.activity = activity;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.productId = productId;
        this.amount = amount;
        this.productName = productName;
        this.payNotifyUrl = payNotifyUrl;
        this.loginType = loginType;
        this.payListener = payListener;
    }

    @Override
    public void callback(int loginState, String desc, LoginResult result) {
        // The argument after loginType is always 0, the same as on the direct path in
        // LoginFlow.pay.
        if (loginState == 0)
            PayActivity.start(this.activity, this.serverId, this.serverName, this.roleId,
                    this.roleName, this.productId, this.amount, this.productName, this.payNotifyUrl,
                    this.loginType, 0, this.payListener);
        else {
            PayCallbackInfo info = new PayCallbackInfo();
            info.statusCode = -1;
            info.money = 0.0D;
            info.desc = desc;
            this.payListener.onPayFinish(info);
        }
    }
}
