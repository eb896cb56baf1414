/*
 * Loads the list of charge options for the pay screen and routes the activity to its success or
 * failure screen. doInBackground asks LoginService for the raw JSON for activity.chargeStyle.
 * handlePayList then parses that JSON twice: first as BaseResult to check the code, then as
 * ChargeListResponse for the charge list, help text and coupons. The list is filtered through
 * activity.getSupportChargeLists and stored on the activity, a QQ open-pay API is prepared when a
 * QQ wallet entry is present, and the activity continues with success_fast_pay_first or success.
 * Every other outcome ends in activity.fail with a message.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.ChargeListResponse;
import com.peldevik.sdk.pay.common.entity.Coupon;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

class PayListTask extends BaseTask
{
    final PayActivity activity;
    PayListTask(PayActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected String fetchPayList()
    {
        Logger.debug("获取支付列表");
        return LoginService.getInstance(activity.mContext).getChargeList(activity.chargeStyle);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handlePayList((String)result);
    }

    protected void handlePayList(String result)
    {
        DialogUtil.dismissDialog(activity.dialog);

        // If the user already cancelled the loading dialog, the result is dropped entirely and
        // neither success nor fail is called.
        if (!activity.isCancelDialog)
        {
            // Default failure text; it is replaced only by a non-empty server message that comes
            // with a non-zero code.
            StringBuffer message = new StringBuffer(activity.mContext.getResources().getString(ResUtil.getStringId(activity.mContext, "slyx_pay_paylist_fail")));
            if (!StringUtil.isEmpty(result))
            {
                // Parsed as the base type first, so the code can be checked before the full
                // response is parsed.
                BaseResult baseResult = JsonUtil.parseObject(BaseResult.class, result);
                if (baseResult != null && baseResult.code == 0)
                {
                    ChargeListResponse response = JsonUtil.parseObject(ChargeListResponse.class, result);
                    if (response != null && !StringUtil.isEmpty(response.getChargeList()))
                    {
                        activity.helpInfo = response.getHelpInfo();
                        ChargeItem items[] = null;
                        Logger.debug(response.getChargeList());
                        items = JsonUtil.parseArray(ChargeItem.class, response.getChargeList());
                        // The activity filters the list down to the charge types it can handle, so
                        // a list holding only unsupported entries ends up empty and falls through
                        // to fail.
                        items = activity.getSupportChargeLists(items);
                        activity.couponList = JsonUtil.parseArray(Coupon.class, response.getCouponList());
                        if (items == null || items.length == 0 || activity == null)
                        {
                            
                        }
                        else
                        {
                            activity.chargeLists = items;
                            int i = 0;
                            // Every QQ wallet entry is handled in turn, so when there are several
                            // of them the last one's app id is the one kept.
                            while (i < items.length)
                            {
                                // 70 is the QQ wallet charge type
                                if (70 == items[i].getPayType())
                                {
                                    activity.qqAppId = items[i].getAppId();
                                    activity.openApi = OpenApiFactory.getInstance(activity, activity.qqAppId);
                                    activity.openApi.handleIntent(activity.getIntent(), activity);
                                }
                                i++;
                            }
                            // Both success paths return, so the fail call below is reached only
                            // when no usable items came back.
                            if (activity.type == 2)
                            {
                                activity.success_fast_pay_first();
                                return;
                            }
                            activity.success();
                            return;
                        }
                    }
                }
                // A code of 0 with an empty or unusable charge list keeps the default text, and so
                // does a non-zero code that has no message.
                if (baseResult != null && baseResult.code != 0 && baseResult.message != null && baseResult.message.length() != 0)
                {
                    message.delete(0, message.length());
                    message.append(baseResult.message);
                }
            }
            activity.fail(message.toString());
        }
    }

    @Override
    protected void onCancelled()
    {
        
    }
    
    @Override
    public Activity getActivity()
    {
        return activity;
    }

    @Override
    protected Object doInBackground()
    {
        return fetchPayList();
    }
}
