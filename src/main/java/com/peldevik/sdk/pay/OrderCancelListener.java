/*
 * Cancelling the order-id wait dialog cancels the activity's running order task and, when built
 * with finishOnCancel, also backs out of the activity; when no task is running, cancelling does
 * nothing.
 */
package com.peldevik.sdk.pay;

import android.content.DialogInterface;

class OrderCancelListener implements DialogInterface.OnCancelListener
{
    final PayActivity activity;
    final boolean finishOnCancel;

    OrderCancelListener(PayActivity activity, boolean finishOnCancel)
    {
        this.activity = activity;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (activity.orderIdTask != null)
        {
            activity.orderIdTask.cancel(true);

            if (finishOnCancel)
            {
                activity.onBackPressed();
            }
        }
    }
}
