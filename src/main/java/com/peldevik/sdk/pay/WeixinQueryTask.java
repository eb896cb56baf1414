/*
 * Polls the payment status of the web view activity's order and decides whether to keep waiting or
 * to report the result. doInBackground clears autoCancel, stores a PayResult holding the order id
 * and payment id on the activity, and queries LoginService. A missing, failed or pending response
 * sets autoCancel again and restarts the countdown timer, whose expiry runs the sync task again. A
 * final status stops the timer and posts success or failed to the static resultHandler.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;
import android.os.Message;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.weixin.WeixinChargeResp;

class WeixinQueryTask extends BaseTask
{
    final WebViewActivity activity;
    WeixinQueryTask(WebViewActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected WeixinChargeResp buildQueryRequest()
    {
        // Cleared while the query is in flight, so the timer's expiry cannot start another run;
        // onCancelled and the retry branch set it back.
        activity.autoCancel = false;
        activity.payInfo = new PayResult();
        activity.payInfo.setOrderId(activity.orderId);
        activity.payInfo.setPayType(activity.paymentId);
        return LoginService.getInstance(activity).queryPayStatus(activity.payInfo);
    }
    
    protected void handleQueryResult(WeixinChargeResp result)
    {
        // a pending payment keeps polling
        if (result == null || result.code != 0 || result.status == WeixinChargeResp.STATE_PENDING)
        {
            activity.autoCancel = true;
            if (activity.countDownTimer != null)
            {
                activity.countDownTimer.start();
            }
        }
        else
        {
            if (activity.countDownTimer != null)
            {
                activity.countDownTimer.cancel();
            }
            if (WebViewActivity.resultHandler != null)
            {
                Message msg = WebViewActivity.resultHandler.obtainMessage();
                msg.what = WebViewActivity.resultWhat;
                // Only status 1 counts as success; any other final status is reported as failed.
                if (1 == result.status)
                {
                    msg.obj = "success";
                }
                else
                {
                    msg.obj = "failed";
                }
                WebViewActivity.resultHandler.sendMessage(msg);
                // The activity finishes only when a result handler exists; without one, the timer
                // is stopped and the activity stays open.
                activity.finish();
            }
        }
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        handleQueryResult((WeixinChargeResp)result);
    }
    
    @Override
    protected void onCancelled()
    {
        activity.autoCancel = true;
    }
    
    @Override
    public Activity getActivity()
    {
        return activity;
    }
    
    @Override
    protected Object doInBackground()
    {
        return buildQueryRequest();
    }
}
