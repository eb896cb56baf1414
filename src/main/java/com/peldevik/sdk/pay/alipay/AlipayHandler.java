/*
 * Turns the raw result string that AlipayPayThread posts into a PayResult for the view. A null or
 * empty string is treated as an exception: a failure toast is shown and the result is reported
 * with status -1 through PayOrderReporter, without calling the view's pay. Otherwise the string
 * becomes an AlipayResult. For PAY_MSG, its resultStatus becomes the result code and decides
 * between status 0 and -1 before chargeView.pay is called.
 */
package com.peldevik.sdk.pay.alipay;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.pay.common.report.PayOrderReporter;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;

class AlipayHandler extends Handler
{
    final AlipayChargeView chargeView;

    AlipayHandler(AlipayChargeView view)
    {
        super();
        chargeView = view;
    }

    @Override
    public void handleMessage(Message msg)
    {
        String str = (String)(msg.obj);
        if (str == null || str.length() == 0)
        {
            chargeView.showToast(chargeView.activity.getResources().getString(ResUtil.getStringId(chargeView.activity, "cmge_pay_fail")));
            PayResult payResult = new PayResult();
            payResult.setOrderId(chargeView.orderId);
            payResult.setPayType(chargeView.chargeItem.getPayType());
            payResult.setResultCode("exception");
            payResult.setStatus("-1");
            new PayOrderReporter(chargeView.activity, chargeView.order, payResult).start();
            return ;
        }
        
        // Built before the switch, so a message with any other what value is built and then
        // ignored.
        AlipayResult alipayResult = new AlipayResult((String)msg.obj);
        switch (msg.what)
        {
        case AlipayChargeView.PAY_MSG:
            boolean isSuccess = false;
            PayResult payResult = new PayResult();
            payResult.setOrderId(chargeView.orderId);
            payResult.setPayType(chargeView.chargeItem.getPayType());
            payResult.setResultCode(alipayResult.resultStatus);
            // 9000 and 8000 are the Alipay success and processing codes
            if (alipayResult.resultStatus.equals("9000") || alipayResult.resultStatus.equals("8000"))
            {
                payResult.setStatus("0");
                isSuccess = true;
            }
            else
            {
                payResult.setStatus("-1");
            }
            // isSuccess travels as a Boolean alongside the PayResult, and both come from the same
            // status check.
            chargeView.pay(chargeView.order, payResult, Boolean.valueOf(isSuccess));
            return ;
        }
    }
}
