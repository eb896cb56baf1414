// Stand-in for the JD WePay SDK's entry point (com.wangyin.wepay.WePay). pay starts the stand-in
// WePayActivity for a result, which comes back to the calling activity's onActivityResult with the
// extra "payResult" (a TradeResultInfo): undone (cancelled), failed for an unsigned trade or one
// without an amount, and paid only when a test set paid.
package com.wangyin.wepay;

import android.app.Activity;
import android.content.Intent;

public class WePay {
    /** A test sets it to make the payment answer paid. */
    public static boolean paid;

    static final String EXTRA_TRADE = "tradeInfo";

    public static void pay(Activity activity, TradeInfo tradeInfo, int requestCode) {
        Intent intent = new Intent(activity, WePayActivity.class);
        intent.putExtra(EXTRA_TRADE, tradeInfo);
        activity.startActivityForResult(intent, requestCode);
    }
}
