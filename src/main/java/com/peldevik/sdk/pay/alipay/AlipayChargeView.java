/*
 * Pay detail view for Alipay. Once checkPayMoney passes, the confirm button shows a waiting dialog
 * and starts an AlipayOrderTask, and tapping the amount opens the amount dialog. The fields hold
 * the state that the order flow shares: the task fills order and orderId, and resultHandler
 * receives PAY_MSG from AlipayPayThread on the thread that built this view.
 */
package com.peldevik.sdk.pay.alipay;

import android.os.Handler;
import android.view.View;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

public class AlipayChargeView extends PayDetailView implements View.OnClickListener
{
    /**
     * The what value that links AlipayPayThread's result message to its case in AlipayHandler.
     */
    static final int PAY_MSG = 1;
    ChargeInfo order;
    String orderId;
    private AlipayOrderTask payTask;
    Handler resultHandler;

    public AlipayChargeView(PayActivity activity, int payType)
    {
        super(activity, payType);
        resultHandler = new AlipayHandler(this);
    }

    @Override
    public void initData()
    {
        initViews();
    }

    public void initViews()
    {
        confirmButton.setOnClickListener(this);
        chargeMoneyImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == ResUtil.getId(activity, "slyx_paydetail_confirm"))
        {
            if (checkPayMoney())
            {
                dialog = DialogUtil.showWaitingDialog(activity);
                payTask = new AlipayOrderTask(this);
                // A new task is created on every tap; the task or the pay thread later closes the
                // waiting dialog stored in dialog.
                payTask.execute();
            }
        }
        else if (id == ResUtil.getId(activity, "slyx_pay_chargemoney"))
        {
            showAmountDialog();
        }
    }
}
