/*
 * Payment detail screen for this pay type, built on PayDetailView. A confirm click checks the
 * amount, shows a waiting dialog and starts a ChargeTask, which fills order and orderId.
 * ChargeHandler later reads both when the payment result arrives.
 */
package com.peldevik.sdk.pay.charge;

import android.os.Handler;
import android.view.View;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

public class ChargeView extends PayDetailView implements View.OnClickListener {
	/**
	 * Rebuilt by ChargeTask.buildRequest on each confirm click and passed to pay together with the
	 * result.
	 */
	ChargeInfo order;
	String orderId;
	/**
	 * Created with the view, so it is tied to the Looper of the thread that builds the view.
	 */
	Handler payHandler = new ChargeHandler(this);

	public ChargeView(PayActivity activity, int payTypeId) {
		super(activity, payTypeId);
	}

	@Override
	public void initData() {
		initViews();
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
		// View ids are looked up by resource name on each click, so each layout must define both
		// names.
		if (id == ResUtil.getId(activity, "slyx_paydetail_confirm")) {
			if (checkPayMoney()) {
				// The waiting dialog is stored in the shared field that ChargeTask.handleResult
				// dismisses.
				dialog = DialogUtil.showWaitingDialog(activity);
				new ChargeTask(this).execute();
			}
		} else if (id == ResUtil.getId(activity, "slyx_pay_chargemoney")) {
			showAmountDialog();
		}
	}
}
