/*
 * Receives the Weixin payment result broadcast, brings the existing PayActivity to the front, and
 * passes the result code and the APP_SIGN extra to the current view. The view is cast to
 * WeixinPayView inside the try, so when another view is showing the cast fails and only a log line
 * is written.
 */
package com.peldevik.sdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.weixin.WeixinPayView;

class WeixinResultReceiver extends BroadcastReceiver
{
    final PayActivity activity;
    WeixinResultReceiver(PayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String sign = intent.getExtras().getString("APP_SIGN");
        int result = intent.getExtras().getInt("RESULT");
        try
        {
            // bring the existing pay activity back to the front
            Intent mIntent = new Intent(context, PayActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(mIntent);
            Logger.info("=======WeixinReceiveBroadCast========resultCode:" + result);
            ((WeixinPayView)activity.mCurrentView).onPayResult(result, sign);
        }
        catch (Exception ex)
        {
            Logger.info("not weinxinPayView");
        }
    }
}
