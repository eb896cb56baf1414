/*
 * Runs one charge request for TianhongPayView and hands a confirmed order to the external PayHome
 * activity. The request is built like the other channels' requests and is sent in doInBackground.
 * handleResult parses a ChargeResponse and, when the code is 0, saves chargeResult as the order
 * id. A free order is reported as paid straight away. Otherwise it packs the response into a
 * string array and starts PayHome for a result under REQUEST_CODE_PAY, which
 * TianhongPayView.handleActivityResult is written to read back.
 */
package com.peldevik.sdk.pay.tianhong;

import android.app.Activity;
import android.content.Intent;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;
import com.example.tianhongpaysdk.PayHome;

class TianhongPayTask extends BaseTask {
	final TianhongPayView view;
	
	public TianhongPayTask(TianhongPayView v) {
		this.view = v;
	}

	/**
	 * Writes a new order onto the view, which handleActivityResult later passes to pay or to the
	 * reporter.
	 */
	protected String buildRequest() {
		if (this.view.order != null) {
			this.view.order = null;
		}
		this.view.order = new ChargeInfo();
		this.view.order.setUid(this.view.cpPayment.getUid());
		this.view.order.setPayType(this.view.chargeItem.getPayType());
		this.view.order.setServerId(this.view.cpPayment.getServerId());
		this.view.order.setRoleId(this.view.cpPayment.getRoleId());
		this.view.order.setRoleName(this.view.cpPayment.getRoleName());
		this.view.order.setProductName(this.view.cpPayment.getProductName());
		// The amount text must parse as a double, or NumberFormatException is thrown on the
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

		// Default text, shown unless the server supplies a non-empty message.
		String msg = this.view.activity.getResources().getString(
				ResUtil.getStringId(this.view.activity, "cmge_pay_pay_network_fail"));
		
		if (!StringUtil.isEmpty(result)) {
			ChargeResponse response = JsonUtil.parseObject(ChargeResponse.class,result);
		
			if (response != null) {
				
				// Code 0 is the only path that leaves without a toast.
				if (response.code == 0) {	
					
					// Fixed layout: slots 0 to 6 hold the response fields in order, slot 7 the
					// order id, slot 8 the timestamp, slots 9 to 12 empty strings, slot 13 the
					// signature and slot 14 "0". Fields the response lacked arrive as null.
					String[] data = new String[15];
					this.view.orderId = response.chargeResult;
					//当订单完成价格为0时
					if(Double.parseDouble(this.view.getPayMoney())==0) {
						PayResult payResult = new PayResult();
						payResult.setOrderId(this.view.orderId);
						payResult.setPayType(this.view.chargeItem.getPayType());
						payResult.setStatus("0");
						this.view.pay(view.order, payResult, true);
						return;
					}
					
					data[0] = response.getOrderId();
					data[1] = response.getPayType();
					data[2] = response.getPrice();
					data[3] = response.getLogCode();
					data[4] = response.getPayAmount();
					data[5] = response.getShowMsg();
					data[6] = response.getStatus();
					data[7] = this.view.orderId;
					// The timestamp is written as plain decimal text; for example 12345 becomes
					// "12345", and a missing one becomes "0".
					data[8] = Long.toString(response.getTimestamp().longValue());
					data[9]="";
					data[10]="";
					data[11]="";
					data[12]="";
					data[13] = response.getSignature();
					data[14] = "0";
					
					Intent intent = new Intent(this.view.activity,PayHome.class);
					intent.putExtra("cardinfo", data);
					// The result comes back under REQUEST_CODE_PAY; the dialog is closed only
					// after the activity has been started.
					this.view.activity.startActivityForResult(intent, TianhongPayView.REQUEST_CODE_PAY);
					DialogUtil.dismissDialog(this.view.dialog);
					return;
				}

				// Reached only for a non-zero code, since the code 0 branch always returns.
				if ((response != null) && (response.message != null)
						&& (response.message.length() != 0)) {
					msg = response.message;
				}
			}
		}
		// Covers empty, unparsable and rejected responses.
		DialogUtil.dismissDialog(this.view.dialog);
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
