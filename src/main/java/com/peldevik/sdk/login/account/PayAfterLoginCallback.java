package com.peldevik.sdk.login.account;

import android.app.Activity;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

/**
 * The fields receive pay()'s arguments in order, userName first and exchangeRate last as payType.
 * PayActivity.start gets them back in that same order, so the field names do not match their
 * contents.
 */
class PayAfterLoginCallback implements ILoginCallback {
    final LoginFlow owner;
    final Activity activity;
    final String orderId;
    final String productId;
    final String productName;
    final String productDesc;
    final String extra;
    final int amount;
    final String callbackUrl;
    final String notifyUrl;
    final int payType;
    final CmgePayListener payListener;

    PayAfterLoginCallback(LoginFlow owner, Activity activity, String orderId, String productId, String productName,
            String productDesc, String extra, int amount, String callbackUrl, String notifyUrl, int payType,
            CmgePayListener payListener) {
        this.owner = owner;
        this.activity = activity;
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.extra = extra;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
        this.notifyUrl = notifyUrl;
        this.payType = payType;
        this.payListener = payListener;
    }

    @Override
    public void callback(int loginState, String desc, LoginResult result) {
        // Only login state 0 proceeds to payment. The price coefficient is always 0, as in pay().
        if (loginState == 0)
            PayActivity.start(this.activity, this.orderId, this.productId, this.productName,
                    this.productDesc, this.extra, this.amount, this.callbackUrl, this.notifyUrl,
                    this.payType, 0, this.payListener);
        else {
            PayCallbackInfo info = new PayCallbackInfo();
            // Any failed login, including -2 "USER_QUIT", ends the payment with status -1, zero
            // money and the login's desc.
            info.statusCode = -1;
            info.money = 0.0D;
            info.desc = desc;
            this.payListener.onPayFinish(info);
        }
    }
}
