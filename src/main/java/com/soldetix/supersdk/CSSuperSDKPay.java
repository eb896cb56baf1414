/*
 * Forwards every pay call unchanged to the CSSuperSDKSDK singleton; the constructor ignores the
 * activity it is given.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.LYPayAdapter;
import com.ly.sdk.PayParams;

/**
 * Pay adapter: LY hands each payment to CSSuperSDKSDK.pay.
 */
public class CSSuperSDKPay extends LYPayAdapter {

    public CSSuperSDKPay(Activity context) {
    }

    @Override
    public void pay(PayParams data) {
        CSSuperSDKSDK.getInstance().pay(data);
    }
}
