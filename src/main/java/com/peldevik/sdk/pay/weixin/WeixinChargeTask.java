/*
 * Runs a charge request for a WeixinPayView off the UI thread and handles the reply on it.
 * requestCharge builds a ChargeInfo from the view's payment data, channel, amount field and
 * selected coupon, stores it on the view and sends it through LoginService. onPostExecute then
 * dismisses the waiting dialog and either completes a zero-amount order directly, starts the
 * payment step, or shows an error toast. The task reads and writes the view's fields, so the view
 * must be fully set up before execute.
 */
package com.peldevik.sdk.pay.weixin;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;

class WeixinChargeTask extends BaseTask {
	final WeixinPayView view;

	WeixinChargeTask(WeixinPayView weixinPayView) {
		super();
		view = weixinPayView;
	}

	@Override
	protected Object doInBackground() {
		return requestCharge();
	}

	protected WeixinChargeResult requestCharge() {
		view.chargeInfo = new ChargeInfo();
		view.chargeInfo.setCustomInfo(view.cpPayment.getCustomInfo());
		view.chargeInfo.setChannelType(view.channelType);
		view.chargeInfo.setServerId(view.cpPayment.getServerId());
		view.chargeInfo.setRoleId(view.cpPayment.getRoleId());
		view.chargeInfo.setRoleName(view.cpPayment.getRoleName());
		view.chargeInfo.setRoleLevel(view.cpPayment.getRoleLevel());
		view.chargeInfo.setProductId(view.cpPayment.getProductId());
		// Throws NumberFormatException if the amount field does not hold a number.
		view.chargeInfo.setMoney(Double.parseDouble(view.moneyEdit.getText().toString()));
		if (view.selectedCoupon != null) {
			view.chargeInfo.setCouponId(view.selectedCoupon.getCouponId());
		}

		return LoginService.getInstance(view.activity).requestWeixinCharge(view.chargeInfo);
	}

	protected void onChargeResult(WeixinChargeResult result) {
		DialogUtil.dismissDialog(view.dialog);

		if (result != null) {
			// Code 0 means the order was created; orderId is kept on the view so later results and
			// reports refer to it.
			if (result.code == 0) {
				view.orderId = result.orderId;
				// A payable amount of 0 needs no payment step, so a result with status "0" is
				// built and passed to pay as succeeded right away.
				if (Double.parseDouble(view.getPayMoney()) == 0) {
					PayResult payResult = new PayResult();
					payResult.setOrderId(view.orderId);
					payResult.setChannelId(view.chargeItem.getChannelId());
					payResult.setStatus("0");
					view.pay(view.chargeInfo, payResult, true);
				} else {
					WeixinCharge chargeData = new WeixinCharge(result, view.channelType);
					view.startCharge(chargeData);
				}
			} else if (result.message != null && !"".equals(result.message)) {
				this.view.activity.showToastMsg(result.message);
			}
		} else {
			this.view.activity.showToastMsg(MessageUtil.getString(view.activity,
					ResUtil.getStringId(view.activity, "slyx_netwrok_error")));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		onChargeResult((WeixinChargeResult) result);
	}

	@Override
	public Activity getActivity() {
		return this.view.activity;
	}

	@Override
	protected void onPreExecute() {
	}
}
