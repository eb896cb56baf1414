/*
 * Positive button of the missing-plugin dialog: starts installing the bundled payment plugin, then
 * closes the dialog.
 */
package com.peldevik.sdk.pay.weixin;

import android.content.DialogInterface;

class WeixinConfirmListener implements DialogInterface.OnClickListener {
    final WeixinPayView view;

    WeixinConfirmListener(WeixinPayView weixinPayView) {
        view = weixinPayView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WeixinPayUtil.installPlugin(view.activity);
        dialog.dismiss();
    }
}
