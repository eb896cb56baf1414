/*
 * Background task that creates a server order for the WePay flow and launches the payment.
 * doInBackground rebuilds form.tradeInfo from cpPayment, chargeItem, the amount field and coupon,
 * then calls LoginService.createJdOrder. onPostExecute receives the parsed JdTradeResponse. On
 * code 0 the order number is kept on the form. A zero amount is settled at once; otherwise the
 * returned TradeInfo gets the saved token and a new merchantSign and goes to WePay.pay.
 */
package com.peldevik.sdk.pay.jd;

import android.app.Activity;
import android.util.Base64;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;
import com.wangyin.wepay.WePay;

import java.util.Arrays;
import java.util.List;

import wangyin.app.server.util.SignUtil;

/**
 * 京东支付订单请求任务
 */
class JdTradeRequest extends BaseTask {

	final JdPayResultView form;

	public JdTradeRequest(JdPayResultView form) {
		super();
		this.form = form;
	}

	protected JdTradeResponse requestTrade() {
		if (form.tradeInfo != null) {
			form.tradeInfo = null;
		}
		// A fresh ChargeInfo per attempt; it stays on the form because pay() is later called with
		// it.
		form.tradeInfo = new ChargeInfo();

		form.tradeInfo.setCpOrderId(form.cpPayment.getCpOrderId());

		form.tradeInfo.setPayType(form.chargeItem.getPayType());

		form.tradeInfo.setServerId(form.cpPayment.getServerId());

		form.tradeInfo.setRoleId(form.cpPayment.getRoleId());

		form.tradeInfo.setRoleName(form.cpPayment.getRoleName());

		form.tradeInfo.setProductName(form.cpPayment.getProductName());

		form.tradeInfo.setAmount(Double.parseDouble(form.moneyEdit.getText().toString()));

		if (form.selectedCoupon != null) {
			form.tradeInfo.setCouponId(form.selectedCoupon.getId());
		}

		form.tradeInfo.setExtraInfo(form.cpPayment.getExtraInfo());

		return LoginService.getInstance(form.activity).createJdOrder(form.tradeInfo);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleTradeResponse((JdTradeResponse) result);
	}

	/**
	 * 处理京东支付订单的返回信息
	 *
	 * @param result
	 */
	protected void handleTradeResponse(JdTradeResponse result) {

		// Dismissed before any branch, so every outcome, including the WePay launch, runs with the
		// dialog closed.
		DialogUtil.dismissDialog(form.dialog);

		String errorStr = form.activity
				.getResources()
				.getString(
						ResUtil.getStringId(form.activity, "cmge_pay_pay_network_fail"));

		if (result != null) {

			if (result != null && result.code == 0) {
				// chargeResult is the "a" entry of ChargeResp, kept as the order number for the
				// PayResult.
				form.orderNo = result.chargeResult;

				// Example: getPayMoney() gives "0", which parses to 0.0, so no external payment
				// starts and status "0" is reported with success true.
				if (Double.parseDouble(form.getPayMoney()) == 0) {
					final PayResult payResult = new PayResult();
					payResult.setOrderNo(form.orderNo);
					payResult.setPayType(form.chargeItem.getPayType());

					payResult.setStatus("0");
					form.pay(form.tradeInfo, payResult, true);
					return;
				} else {
					// A code 0 reply without a trade object falls through to the message and toast
					// path below.
					if (result.tradeInfo != null) {
						// 带上已保存的 token
						String token = DeviceUtil.getString(form.activity2, "JD_PAY_TOKEN");
						// The token must be set before signing, because it is part of the signed
						// string.
						if (token != null && !token.equals("")) {
							result.tradeInfo.token = token;
						}

						// 不参与签名的字段
						List<String> parameterNames = Arrays.asList("merchantSign", "serialVersionUID");

						// 生成商户签名
						try {
							// merchantSign and serialVersionUID are left out of the signed string;
							// the signature made with the reply's signingKey is Base64 encoded
							// into merchantSign. If signing throws, merchantSign keeps the value
							// parsed from the reply and payment still launches.
							byte[] message = (SignUtil.signString(result.tradeInfo, parameterNames).getBytes("UTF-8"));
							byte[] signature = SignUtil.sign(message, result.signingKey);
							result.tradeInfo.merchantSign = Base64.encodeToString(signature, Base64.DEFAULT);
						} catch (Exception e) {
						}

						WePay.pay(form.activity, result.tradeInfo, 20000);
						return;
					}
				}
			}

			// A non-empty server message replaces the default network text.
			if (result != null && result.message != null && result.message.length() != 0) {

				errorStr = result.message;

			}
		}

		form.showToast(errorStr);

	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	public Activity getActivity() {
		return form.activity;
	}

	@Override
	protected Object doInBackground() {
		return requestTrade();
	}
}
