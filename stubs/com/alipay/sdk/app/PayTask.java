// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). It answers unpaid:
// resultStatus 6001 (the user cancelled), or 4000 (failed) for an empty order; only a test that set
// paid gets 9000 (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** A test sets it to make the payment answer paid. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Shows no screen and ignores showLoading; Alipay's PayTask opens its payment screen.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4000};memo={order info missing};result={}";
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={payment cancelled};result={}";
    }
}
