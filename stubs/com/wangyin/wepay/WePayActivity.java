// Stand-in for the JD WePay payment screen (started by WePay.pay). It answers at once with the
// result extra "payResult"; the result code is always 0, the code under which the caller reads it.
package com.wangyin.wepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class WePayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TradeInfo trade = (TradeInfo) getIntent().getSerializableExtra(WePay.EXTRA_TRADE);
        TradeResultInfo result;
        if (trade == null || trade.tradeAmount <= 0 || trade.merchantSign == null
                || trade.merchantSign.length() == 0) {
            result = new TradeResultInfo(TradeResultInfo.FAIL, null);
        } else if (WePay.paid) {
            boolean known = trade.token != null && trade.token.length() > 0;
            result = new TradeResultInfo(TradeResultInfo.SUCCESS,
                    known ? trade.token : UUID.randomUUID().toString());
        } else {
            result = new TradeResultInfo(TradeResultInfo.UNDO, null);
        }
        setResult(0, new Intent().putExtra("payResult", result));
        finish();
    }
}
