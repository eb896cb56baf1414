/*
 * Runs one SMS payment from channel choice to result. A tap in the grid picks a channel,
 * prepareSmsPay copies the game's request into a new order, and startSmsPay registers this view in
 * the static callback before starting the wait thread. onResult receives the code on a background
 * thread and posts run to the UI thread. run then either passes the order to PayDetailView.pay, or
 * reports it, answers the game and closes the screen.
 */
package com.peldevik.sdk.pay.smspay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.entity.PaymentInfo;
import com.peldevik.sdk.pay.common.report.PayOrderReporter;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.pay.sms.entity.DelayedCallbackThread;
import com.peldevik.sdk.pay.sms.entity.SmsChannelInfo;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS pay: the channel panel of the list (mode 1) or the fast pay of the whole screen (mode 2).
 * The result of the running SMS payment reaches callback.onResult: 0 paid, anything else (-100:
 * timed out) not.
 */
public class PayStatusNotifier extends PayDetailView implements AdapterView.OnItemClickListener, Runnable {
	public static PayStatusNotifier callback;

	public SmsChannelInfo smsChannel;
	private final int mode;
	private ChargeInfo order;
	private int resultCode;

	public PayStatusNotifier(int channelType, PayActivity activity, PaymentInfo payment, int mode) {
		super(activity, channelType);
		// cpPayment, channelInfos, smsChannelGrid, activity and channelType come from
		// PayDetailView; this sets the request the order is later built from.
		this.cpPayment = payment;
		this.mode = mode;
	}

	public PayStatusNotifier(PayActivity activity, int channelType, int mode) {
		this(channelType, activity, activity.cppayment, mode);
	}

	@Override
	public void initData() {
		List<String> codes = new ArrayList<String>();
		// A null channelInfos gives an empty grid. The codes keep channelInfos' order, so grid
		// position i is channelInfos[i].
		for (int i = 0; channelInfos != null && i < channelInfos.length; i++) {
			codes.add(channelInfos[i].getChannelCode());
		}
		smsChannelGrid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, codes));
		smsChannelGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		smsChannel = channelInfos[position];
		// prepareSmsPay must run first, because run reads order and startSmsPay does not build it.
		prepareSmsPay();
		startSmsPay();
	}

	public void prepareSmsPay() {
		order = new ChargeInfo();
		order.setPayType(channelType);
		order.setAmount(cpPayment.getMoney());
		order.setServerId(cpPayment.getServerId());
		order.setRoleId(cpPayment.getRoleId());
		order.setRoleName(cpPayment.getRoleName());
		order.setProductName(cpPayment.getProductName());
		order.setCallbackInfo(cpPayment.getCallbackInfo());
	}

	/**
	 * This build has no SMS sender: nothing goes out, so the wait for the carrier's answer times
	 * out at once.
	 */
	public void startSmsPay() {
		callback = this;
		new DelayedCallbackThread(0, true).start();
	}

	public void onResult(int code) {
		// resultCode is written before the post, so run reads this call's code.
		resultCode = code;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		// Worked case: the time-out code -100 gives paid false and status "-1", and in mode 2 it
		// also gives statusCode -1, money 0 and the cmge_pay_fail text.
		boolean paid = resultCode == 0;
		PayResult payResult = new PayResult();
		payResult.setPayType(channelType);
		payResult.setResultCode(String.valueOf(resultCode));
		payResult.setStatus(paid ? "0" : "-1");
		if (mode != 2) {
			pay(order, payResult, paid);
			return;
		}
		// Mode 2 starts the report on its own thread and ends the screen right after the game's
		// callback, without waiting for the report to finish.
		new PayOrderReporter(activity, order, payResult).start();
		PayCallbackInfo info = new PayCallbackInfo();
		info.statusCode = paid ? 0 : -1;
		info.money = paid ? cpPayment.getMoney() : 0;
		info.desc = activity.getString(ResUtil.getStringId(activity, paid ? "cmge_pay_success_des" : "cmge_pay_fail"));
		activity.callbackSmsFastPay(info);
		activity.finish();
	}
}
