/*
 * Requests cancellation of the view's current charge task, if one exists, when the waiting dialog
 * shown during a charge request is cancelled.
 */
package com.peldevik.sdk.pay.weixin;

import android.content.DialogInterface;

class WeixinCancelListener implements DialogInterface.OnCancelListener {
    final WeixinPayView view;

    WeixinCancelListener(WeixinPayView weixinPayView) {
        view = weixinPayView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (view.task != null) {
            view.task.cancel(true);
        }
    }
}
