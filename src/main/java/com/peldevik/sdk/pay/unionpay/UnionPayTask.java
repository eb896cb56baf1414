/*
 * Runs one charge request for UnionPayView and starts the bank payment flow for an accepted order.
 * doInBackground builds and sends the ChargeInfo. handleResult closes the waiting dialog and
 * parses the answer twice, first as BaseResult and then as AlipayOrder. With code 0 it saves the
 * order id and then either reports a free order as paid or passes the trade number to
 * UnionPayLauncher.startPay. Every other outcome shows a toast.
 */
package com.peldevik.sdk.pay.unionpay;

import android.app.Activity;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.AlipayOrder;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;

class UnionPayTask extends BaseTask {
	final UnionPayView view;
	
	public UnionPayTask(UnionPayView v) {
		this.view = v;
	}

	protected String buildRequest() {
		if (this.view.order != null) {
			this.view.order = null;
		}
		// The new order replaces the previous one on the view; handlePayResult later sends it to
		// pay.
		this.view.order = new ChargeInfo();
		this.view.order.setUid(this.view.cpPayment.getUid());
		this.view.order.setPayType(this.view.chargeItem.getPayType());
		this.view.order.setServerId(this.view.cpPayment.getServerId());
		this.view.order.setRoleId(this.view.cpPayment.getRoleId());
		this.view.order.setRoleName(this.view.cpPayment.getRoleName());
		this.view.order.setProductName(this.view.cpPayment.getProductName());
		// The amount field must parse as a double, or NumberFormatException is thrown on the
		// background thread.
		this.view.order.setAmount(Double.parseDouble(this.view.moneyEdit.getText().toString()));
		this.view.order.setCallbackInfo(this.view.cpPayment.getCallbackInfo());
		if (this.view.selectedCoupon != null) {
			this.view.order.setCouponId(this.view.selectedCoupon.getCouponId());
		}
		Logger.log("");
		return LoginService.getInstance(this.view.activity).requestCharge(this.view.order);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void handleResult(String result) {
		// Closed first, so the early returns below need no dismiss call of their own.
		DialogUtil.dismissDialog(this.view.dialog);

		String msg = this.view.activity.getResources().getString(
				ResUtil.getStringId(this.view.activity, "cmge_pay_pay_network_fail"));
		if (!StringUtil.isEmpty(result)) {
			BaseResult response = JsonUtil.parseObject(BaseResult.class,result);
			if (response != null) {
				if (response.code == 0) {
					// The second parse of the same JSON supplies the order id and trade number.
					AlipayOrder orderResult = JsonUtil.parseObject(AlipayOrder.class, result);
					if (orderResult != null) {
						Logger.log(orderResult);
						this.view.orderId = orderResult.getOrderId();
						//当订单完成价格为0时
						if(Double.parseDouble(this.view.getPayMoney())==0) {
							PayResult payResult = new PayResult();
							payResult.setOrderId(this.view.orderId);
							payResult.setPayType(this.view.chargeItem.getPayType());
							payResult.setStatus("0");
							this.view.pay(view.order, payResult, true);
							return;
						}
						
						String tn = orderResult.getTradeNo();
						// An empty trade number falls through to the toast below, using the server
						// message if it has one.
						if (!StringUtil.isEmpty(tn)) {
							// "00" is passed as the mode; startPay hands the activity, the trade
							// number and the mode to UPPayAssistEx, with null for the other two
							// arguments.
							UnionPayLauncher.startPay(this.view.activity, tn, "00");
							return;
						}
					}
				}

				// Reached for a non-zero code, or for code 0 without a parsed order or trade
				// number.
				if ((response != null) && (response.message != null)
						&& (response.message.length() != 0)) {
					msg = response.message;
				}
			}
		}
		this.view.showToast(msg);
	}

	@Override
	public Activity getActivity() {
		return this.view.activity;
	}

	@Override
	protected Object doInBackground() {
		return buildRequest();
	}
}
