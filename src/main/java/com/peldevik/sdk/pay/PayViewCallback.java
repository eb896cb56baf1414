/*
 * Continues or aborts the payment once the real-name step reports back. On true it pops the
 * current view and adds a fresh PayListView that fills leftLl. On false it builds a failure
 * PayCallbackInfo with status -1 and zero money, reports it to the static PayActivity.listener
 * when one is set, and finishes the activity.
 */
package com.peldevik.sdk.pay;

import android.widget.LinearLayout;

import com.peldevik.sdk.login.views.RealNameContinueCallback;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.views.PayListView;
import com.peldevik.sdk.utils.ResUtil;

class PayViewCallback implements RealNameContinueCallback
{
    final PayActivity activity;
    PayViewCallback(PayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean isFinish)
    {
        if (isFinish)
        {
            activity.popViewFromStack();
            PayListView payview = new PayListView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            activity.leftLl.addView(payview.getContentView(), params);
        }
        else
        {
            PayCallbackInfo info = new PayCallbackInfo();
            info.statusCode = -1;
            info.money = 0.0;
            info.desc = activity.getResources().getString(ResUtil.getStringId(activity.mContext, "cmge_pay_fail"));
            if (PayActivity.listener != null)
            {
                PayActivity.listener.onPayFinish(info);
            }
            activity.finish();
        }
    }
}
