/*
 * Fetches an order id for a chosen charge option off the main thread, then reacts to the answer on
 * the main thread. doInBackground builds a ChargeInfo from the activity's cppayment fields plus
 * the option's money and asks LoginService for the order. onPostExecute hands the response to
 * handleOrderResult, which always dismisses the activity's dialog first. On a failure that carries
 * a message, or on a null response, it toasts the reason and, if finishOnCancel is set, backs out
 * of the activity.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeOption;
import com.peldevik.sdk.pay.common.entity.OrderResponse;
import com.peldevik.sdk.utils.ResUtil;

class OrderIdTask extends BaseTask
{
    final PayActivity activity;
    final ChargeOption payItem;
    final int payType;
    final boolean finishOnCancel;

    /**
     * Rebuilt on every requestOrderId call, so it stays null until the background step has run.
     */
    ChargeInfo orderRequest;

    OrderIdTask(PayActivity activity, int payType, ChargeOption payItem, boolean finishOnCancel)
    {
        orderRequest = null;
        this.activity = activity;
        this.payType = payType;
        this.payItem = payItem;
        this.finishOnCancel = finishOnCancel;
    }

    /**
     * Runs on the background thread from doInBackground; the payer data comes from
     * activity.cppayment, and only the payment type and the amount come from this task.
     */
    protected OrderResponse requestOrderId()
    {
        orderRequest = new ChargeInfo();
        orderRequest.setCallbackInfo(activity.cppayment.getCallbackInfo());
        orderRequest.setPayType(payType);
        orderRequest.setServerId(activity.cppayment.getServerId());
        orderRequest.setRoleId(activity.cppayment.getRoleId());
        orderRequest.setRoleName(activity.cppayment.getRoleName());
        orderRequest.setProductName(activity.cppayment.getProductName());
        orderRequest.setMoney(payItem.money);
        orderRequest.setCustomInfo(activity.cppayment.getCustomInfo());
        return LoginService.getInstance(activity.mContext).requestOrder(orderRequest, payItem);
    }

    protected void handleOrderResult(OrderResponse response)
    {
        // Dismissed before any branch, so the waiting dialog closes whether the order succeeded,
        // failed or the network returned nothing.
        DialogUtil.dismissDialog(activity.dialog);
        if (response != null)
        {
            if (response.code == 0)
            {
                String payOrderid = response.orderId;

                // a returned order id needs no further handling here
                if (payOrderid != null && !"".equals(payOrderid) && payType != 25 && payType != 26 && payType == 28)
                {
                }
            }
            else if (response.message != null && !"".equals(response.message))
            {
                // A non-zero code with an empty message falls through silently, with no toast and
                // no back navigation.
                activity.showToastMsg(response.message);
                if (finishOnCancel)
                {
                    activity.onBackPressed();
                }
            }
        }
        else
        {
            // A null response is treated as a network failure and shown with a localized string
            // looked up by resource name.
            activity.showToastMsg(MessageUtil.getString(this.activity.mContext, ResUtil.getStringId(this.activity.mContext, "slyx_netwrok_error")));
            if (finishOnCancel)
            {
                activity.onBackPressed();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleOrderResult((OrderResponse)result);
    }

    @Override
    protected void onCancelled()
    {
        // Cancellation, as OrderCancelListener triggers it, only logs here.
        Logger.debug("Getting orderid cancelled.");
    }

    @Override
    public Activity getActivity()
    {
        return activity;
    }

    @Override
    protected Object doInBackground()
    {
        return requestOrderId();
    }

}
