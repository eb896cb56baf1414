/*
 * A countdown that, when it expires, runs the web view activity's order sync task again, but only
 * when a task exists and autoCancel is set. WeixinQueryTask clears autoCancel while a query runs
 * and sets it again afterwards.
 */
package com.peldevik.sdk.pay;

import android.os.CountDownTimer;

class StatusPollTimer extends CountDownTimer
{
    final WebViewActivity activity;

    StatusPollTimer(WebViewActivity activity, long millisInFuture, long interval)
    {
        super(millisInFuture, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        if (activity.orderSyncTask != null)
        {
            if (activity.autoCancel)
            {
                activity.orderSyncTask.execute();
            }
        }
    }

    @Override
    public void onTick(long param)
    {
        System.out.print("1");
    }
}
