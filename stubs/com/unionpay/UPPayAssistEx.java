// Stand-in for the UnionPay payment plug-in's entry point (com.unionpay.UPPayAssistEx). startPay
// starts the stand-in UPPayActivity for a result (the trade number and the mode, "00" production
// or "01" test, as the extras "tn" and "mode"), which comes back to the calling activity's
// onActivityResult with the extra "pay_result": "cancel" (or "fail" for an empty trade number),
// and "success" only when a test set paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** A test sets it to make the payment answer paid. */
    public static boolean paid;

    static final int REQUEST_PAY = 10;
    static final String EXTRA_TN = "tn";

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayActivity.class);
        intent.putExtra(EXTRA_TN, tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_PAY);
        // This stub always returns 0, while UnionPay's returns a code saying whether its payment
        // plug-in is installed.
        return 0;
    }
}
