/*
 * Payment detail screen for this channel. A confirm click starts a TianhongPayTask, which fills
 * order and orderId and launches PayHome. handleActivityResult turns what PayHome sends back into
 * a call to pay. For any result code other than 1510 it instead shows a failure toast and reports
 * a cancelled order.
 */
package com.peldevik.sdk.pay.tianhong;

import android.content.Intent;
import android.view.View;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.report.PayOrderReporter;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

public class TianhongPayView extends PayDetailView implements View.OnClickListener{
	
	ChargeInfo order;
	String orderId;
    /**
     * Holds only the task from the most recent confirm click.
     */
    private TianhongPayTask task;
  //充值回调
    static final int REQUEST_CODE_PAY = 0x01;
	
	public TianhongPayView(PayActivity activity, int payTypeId) {
		super(activity, payTypeId);
	}
	
	@Override
	public void initData() {
		initViews();
	}
	
	/**
	 * For result code 1510, data and its extras must be non-null, otherwise the getExtras calls
	 * throw NullPointerException. Each missing extra is read as "".
	 */
	public void handleActivityResult(int resultCode, Intent data) {
		switch (resultCode) {
		case 1510: {
				String result = "";
				// The empty branch keeps the "" default; for example, a missing "result" extra
				// gives status "-1".
				if (data.getExtras().getString("result") == null) {
				} else
					result = data.getExtras().getString("result");

				String paytype = "";
				if (data.getExtras().getString("payType") == null) {
				} else
					paytype = data.getExtras().getString("payType");

				String price = "";
				if (data.getExtras().getString("price") == null) {
				} else
					price = data.getExtras().getString("price");

				String logcode = "";
				if (data.getExtras().getString("logCode") == null) {
				} else
					logcode = data.getExtras().getString("logCode");

				String showmsg = "";
				if (data.getExtras().getString("showMsg") == null) {
				} else
					showmsg = data.getExtras().getString("showMsg");
				
				Boolean isSuccess = false;
				PayResult payResult = new PayResult();
				payResult.setOrderId(this.orderId);
				payResult.setPayType(chargeItem.getPayType());
				payResult.setResult(result);
				payResult.setMessage(showmsg);
				// The check is case-sensitive here, so "SUCCESS" counts as a failure.
				if(result.equals("success")) {
					payResult.setStatus("0");
					isSuccess = true;
				}else {
					payResult.setStatus("-1");
				}
				pay(order, payResult, isSuccess);
			break;
		}
		// Any other result code is treated as a cancel: the user sees a failure toast and the
		// order is reported, but pay is never called.
		default:
			showToast(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_fail")));
			PayResult payResult = new PayResult();
			payResult.setOrderId(orderId);
			payResult.setPayType(chargeItem.getPayType());
			payResult.setResult("cancel");
			payResult.setStatus("-1");
			// The report carries the current order and orderId, which can be null if no task has
			// completed.
			new PayOrderReporter(activity, order, payResult).start();
			break;
		}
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
		if (id == ResUtil.getId(activity, "slyx_paydetail_confirm")) {
			if (checkPayMoney()) {
				dialog = DialogUtil.showWaitingDialog(activity);
				task = new TianhongPayTask(this);
				task.execute();
			}
		} else if (id == ResUtil.getId(activity, "slyx_pay_chargemoney")) {
			showAmountDialog();
		}
	}
}
