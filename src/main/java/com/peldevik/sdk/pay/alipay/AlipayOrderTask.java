/*
 * Creates a charge order for the Alipay view and then either settles it at once or starts the
 * Alipay payment. doInBackground replaces chargeView.order with a new ChargeInfo built from
 * cpPayment, the charge item's pay type, the amount typed into moneyEdit and the selected coupon,
 * then sends it through LoginService.requestCharge. handleOrderResponse checks the JSON code,
 * stores the returned order id on the view and hands the parsed AlipayOrder to an AlipayPayThread.
 * Any failure closes the waiting dialog and toasts either the server message or a network failure
 * text.
 */
package com.peldevik.sdk.pay.alipay;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.AlipayOrder;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;

class AlipayOrderTask extends BaseTask
{
    final AlipayChargeView chargeView;
    public AlipayOrderTask(AlipayChargeView view)
    {
        super();
        this.chargeView = view;
    }

    protected String requestOrderId()
    {
        if (chargeView.order != null)
        {
            chargeView.order = null;
        }
        chargeView.order = new ChargeInfo();
        chargeView.order.setCallbackInfo(chargeView.cpPayment.getCallbackInfo());
        chargeView.order.setPayType(chargeView.chargeItem.getPayType());
        chargeView.order.setServerId(chargeView.cpPayment.getServerId());
        chargeView.order.setRoleId(chargeView.cpPayment.getRoleId());
        chargeView.order.setRoleName(chargeView.cpPayment.getRoleName());
        chargeView.order.setProductName(chargeView.cpPayment.getProductName());
        // The amount is read as text from the edit box and parsed as a double; the click handler
        // has already checked it through checkPayMoney before starting this task.
        chargeView.order.setMoney(Double.parseDouble(chargeView.moneyEdit.getText().toString()));
        chargeView.order.setCustomInfo(chargeView.cpPayment.getCustomInfo());
        // Without a selected coupon, no coupon id is set on the order.
        if (chargeView.selectedCoupon != null) {
            chargeView.order.setCouponId(chargeView.selectedCoupon.getId());
        }
        Logger.debug("获取订单号");
        return LoginService.getInstance(chargeView.activity).requestCharge(chargeView.order);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        handleOrderResponse((String)result);
    }
    
    protected void handleOrderResponse(String result)
    {
        // Default message, used when the response is empty, cannot be parsed or carries no message
        // of its own.
        String message = chargeView.activity.getResources().getString(ResUtil.getStringId(chargeView.activity, "cmge_pay_pay_network_fail"));
        if (!StringUtil.isEmpty(result))
        {
            BaseResult baseResult = JsonUtil.parseObject(BaseResult.class, result);
            if (baseResult != null && baseResult.code == 0)
            {
                AlipayOrder payInfo = JsonUtil.parseObject(AlipayOrder.class, result);
                if (payInfo != null)
                {
                    Logger.debug(payInfo);
                    chargeView.orderId = payInfo.getOrderId();
                    // nothing to pay, report the order as paid right away
                    if (Double.parseDouble(chargeView.getPayMoney()) == 0.0d)
                    {
                        PayResult payResult = new PayResult();
                        payResult.setOrderId(chargeView.orderId);
                        payResult.setPayType(chargeView.chargeItem.getPayType());
                        payResult.setStatus("0");
                        chargeView.pay(chargeView.order, payResult, Boolean.valueOf(true));
                        return ;
                    }
                    // The waiting dialog is left open here; AlipayPayThread dismisses it once it
                    // starts.
                    new AlipayPayThread(chargeView, payInfo).start();
                    return ;
                }
            }
            // Reached for a non-zero code, and also for a code of 0 whose body could not be parsed
            // as AlipayOrder; a message in either case replaces the default.
            if (baseResult != null && baseResult.message != null && baseResult.message.length() != 0)
            {
                message = baseResult.message;
            }
        }
        // Only failure paths reach this point, which is why the dialog is dismissed here and not
        // at the top.
        DialogUtil.dismissDialog(chargeView.dialog);
        chargeView.showToast(message);
    }

    @Override
    protected void onCancelled()
    {
    }

    @Override
    public Activity getActivity()
    {
        return chargeView.activity;
    }

    @Override
    protected Object doInBackground()
    {
        return requestOrderId();
    }
}
