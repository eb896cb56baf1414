/*
 * Negative button of the missing-plugin dialog: closes it and reports the payment as failed with
 * code -1 through onPayResult.
 */
package com.peldevik.sdk.pay.weixin;

import android.content.DialogInterface;

class WeixinDismissListener implements DialogInterface.OnClickListener {
    final WeixinPayView view;

    WeixinDismissListener(WeixinPayView weixinPayView) {
        view = weixinPayView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.onPayResult(-1, "");
    }
}
