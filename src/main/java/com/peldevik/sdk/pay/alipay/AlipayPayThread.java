/*
 * Runs the Alipay payment on its own thread, because PayTask.pay blocks until the user leaves the
 * Alipay flow. The waiting dialog is dismissed first. The raw result string is then posted as a
 * PAY_MSG to the view's resultHandler, which handles it on the handler's thread.
 */
package com.peldevik.sdk.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.common.entity.AlipayOrder;

class AlipayPayThread extends Thread
{
    final AlipayChargeView chargeView;
    AlipayOrder payInfo;

    public AlipayPayThread(AlipayChargeView view, AlipayOrder payInfo)
    {
        this.chargeView = view;
        this.payInfo = payInfo;
    }

    @Override
    public void run()
    {
        PayTask task = new PayTask(this.chargeView.activity);
        DialogUtil.dismissDialog(this.chargeView.dialog);
        String payResultString = task.pay(this.payInfo.getPayInfo(), true);
        Message resultMsg = new Message();
        resultMsg.what = AlipayChargeView.PAY_MSG;
        resultMsg.obj = payResultString;
        chargeView.resultHandler.sendMessage(resultMsg);
    }
}
