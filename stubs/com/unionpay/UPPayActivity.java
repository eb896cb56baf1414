// Stand-in for the UnionPay payment plug-in's screen (started by UPPayAssistEx.startPay). It
// answers at once with the extra "pay_result": "fail" without a trade number, "success" when a
// test set UPPayAssistEx.paid, else "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra(UPPayAssistEx.EXTRA_TN);
        String result;
        if (tn == null || tn.length() == 0) {
            result = "fail";
        } else {
            result = UPPayAssistEx.paid ? "success" : "cancel";
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
