// Stand-in for the Tianhong pay SDK's payment screen (com.example.tianhongpaysdk.PayHome), started
// for a result with the extra "cardinfo" (String[15]: [1] pay type, [2] price, [3] log code,
// [5] message). It finishes with RESULT_CANCELED unless a test set paid; then it answers 1510 with
// the extras "result" ("success", or "fail" when the card info is missing), "payType", "price",
// "logCode" and "showMsg".
package com.example.tianhongpaysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayHome extends Activity {
    /** A test sets it to make the payment answer paid. */
    public static boolean paid;

    static final int RESULT_PAY = 1510;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] card = getIntent().getStringArrayExtra("cardinfo");
        if (!paid) {
            setResult(RESULT_CANCELED);
        } else if (card == null || card.length < 15) {
            setResult(RESULT_PAY, new Intent().putExtra("result", "fail"));
        } else {
            setResult(RESULT_PAY, new Intent().putExtra("result", "success").putExtra("payType", card[1])
                    .putExtra("price", card[2]).putExtra("logCode", card[3]).putExtra("showMsg", card[5]));
        }
        finish();
    }
}
