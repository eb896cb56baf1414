/*
 * Payment detail screen for the bank card channel. A confirm click starts a UnionPayTask, which
 * fills order and orderId and opens the bank payment flow. handlePayResult maps the status text of
 * that payment to a PayResult and calls pay.
 */
package com.peldevik.sdk.pay.unionpay;

import android.view.View;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

public class UnionPayView extends PayDetailView implements View.OnClickListener {
	
	ChargeInfo order;
	String orderId;
	
	public UnionPayView(PayActivity activity, int payTypeId) {
		super(activity, payTypeId);
	}
	
	@Override
	public void initData() {
		initViews();
	}
	
	/**
	 * 支付完成后处理支付结果
	 * @param payStatus 支付结果的返回值
	 */
	public void handlePayResult(String payStatus) {
		// payStatus must be non-null; equalsIgnoreCase is called on it directly.
		Boolean isSuccess = false;
		PayResult payResult = new PayResult();
		payResult.setOrderId(this.orderId);
		payResult.setPayType(chargeItem.getPayType());
		payResult.setMessage(payStatus);
		// "success" in any letter case gives status "0"; "fail" and "cancel" give "-1"; any other
		// text sets no status and keeps isSuccess false.
		if(payStatus.equalsIgnoreCase("success")) {
			payResult.setStatus("0");
			isSuccess = true;
		
		} else if (payStatus.equalsIgnoreCase("fail")) {
			payResult.setStatus("-1");
		} else if (payStatus.equalsIgnoreCase("cancel")) {
			payResult.setStatus("-1");
		}
		
		// Uses the order and orderId saved by the latest UnionPayTask; both are null if no task
		// has finished.
		pay(order, payResult, isSuccess);
	}
	
	
	/**
	 * 初始化组件
	 */
	public void initViews() {
		confirmButton.setOnClickListener(this);
		chargeMoneyImg.setOnClickListener(this);
	}
	
	/**
	 * 点击事件监听者
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only a confirm click that passes checkPayMoney shows the dialog and starts a task.
		if (id == ResUtil.getId(activity, "slyx_paydetail_confirm")) {
			if (checkPayMoney()) {
				dialog = DialogUtil.showWaitingDialog(activity);
				new UnionPayTask(this).execute();
			}
		} else if (id == ResUtil.getId(activity, "slyx_pay_chargemoney")) {
			showAmountDialog();
		}
	}

}
