/*
 * Runs one QQ wallet charge for a fixed amount. doInBackground builds a new ChargeInfo from the
 * panel's payment preset, stores it and the amount on the activity, and sends the charge request
 * through LoginService. onPostExecute passes the returned string to handleResponse. That method
 * dismisses the waiting dialog, parses the order and its pay config, fills a PayApi and, if the
 * parameters check out, hands it to the panel's QQ open API. Every other outcome ends in a toast.
 */
package com.peldevik.sdk.pay.qq;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.AlipayOrder;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

class QqPayTask extends BaseTask {
	final QqPayPanel panel;
	final double amount;

	QqPayTask(QqPayPanel qqPayPanel, double amount) {
		this.panel = qqPayPanel;
		this.amount = amount;
	}

	protected String buildPayRequest() {
		if (panel.order != null) {
			panel.order = null;
		}
		// A new order is built on every run, so values from an earlier attempt are never carried
		// over.
		panel.order = new ChargeInfo();
		panel.order.setProductName(panel.payment.getProductName());
		panel.order.setPayType(panel.payType);
		panel.order.setServerId(panel.payment.getServerId());
		panel.order.setRoleId(panel.payment.getRoleId());
		panel.order.setRoleName(panel.payment.getRoleName());
		panel.order.setCustomInfo(panel.payment.getCustomInfo());
		panel.order.setRate(panel.payment.getRate());
		panel.order.setAmount(amount);
		// The same order object is referenced by both the panel and the activity.
		panel.activity.qqPay = panel.order;
		panel.activity.qqPayMoney = amount;
		// doInBackground returns this string, and onPostExecute passes it to handleResponse.
		return LoginService.getInstance(panel.activity).requestCharge(panel.order);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}

	protected void handleResponse(String response) {
		DialogUtil.dismissDialog(panel.loadingDialog);
		// The network-failure text is the default. A null or empty response shows it unchanged.
		String msg = panel.activity.getResources().getString(
				ResUtil.getStringId(panel.activity, "cmge_pay_pay_network_fail"));
		if (!StringUtil.isEmpty(response)) {
			// The response is parsed twice: first as BaseResult for its code and message, then,
			// only when the code is 0, as AlipayOrder for the order id and pay config.
			BaseResult orderResult = JsonUtil.parseObject(BaseResult.class, response);
			if (orderResult != null && orderResult.code == 0) {
				AlipayOrder order = JsonUtil.parseObject(AlipayOrder.class,
						response);
				if (order != null) {
					// The pay config is a JSON string inside the order, so it is parsed again,
					// this time into QqPayConfig.
					QqPayConfig payConfig = JsonUtil
							.parseObject(QqPayConfig.class, order.getPayConfig());
					Logger.log(order);
					panel.activity.qqOrderId = order.getOrderId();
					PayApi api = new PayApi();
					api.appId = panel.activity.qqAppId;
					api.serialNumber = order.getOrderId();
					// The callback scheme is "qwallet" followed by the app id; for example, app id
					// 123 gives qwallet123.
					api.callbackScheme = "qwallet" + panel.activity.qqAppId;
					api.tokenId = payConfig.tokenId;
					api.pubAcc = payConfig.pubAcc;
					api.pubAccHint = payConfig.pubAccHint;
					api.nonce = payConfig.nonce;
					api.timeStamp = payConfig.timeStamp;
					api.bargainorId = payConfig.bargainorId;
					// The signature and its type are copied from the server's config rather than
					// computed by the panel's sign method.
					api.sig = payConfig.sig;
					api.sigType = payConfig.sigType;
					// The QQ API is launched only when checkParams accepts the fields, and in that
					// case the method returns with no toast. Otherwise it falls through to the
					// message handling below.
					if (api.checkParams()) {
						Logger.debug("param is right!");
						panel.openApi.execApi(api);
						return;
					}
				}
			}
			// A non-empty server message replaces the default text. This also happens when the
			// code was 0 but the order could not be used or the parameter check failed.
			if (orderResult != null && orderResult.message != null
					&& orderResult.message.length() != 0) {
				msg = orderResult.message;
			}
		}
		panel.showMessage(msg);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	public Activity getActivity() {
		return panel.activity;
	}

	@Override
	protected Object doInBackground() {
		return buildPayRequest();
	}
}
