/*
 * Background task that turns the card payment form into a server order and then moves the payment
 * on. doInBackground builds a fresh ChargeInfo from the form's cpPayment, chargeItem, amount field
 * and coupon. It sends that with the card number and password through
 * LoginService.createCardOrder, and the raw reply string arrives in onPostExecute. On code 0 the
 * order number is stored on the form. The order is then either settled at once, when the pay money
 * is zero, or its pay params go to a CardPayThread. Every other outcome closes the loading dialog
 * and shows a toast.
 */
package com.peldevik.sdk.pay.card;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.util.PayHelper;
import com.peldevik.sdk.pay.common.entity.AlipayOrder;
import com.peldevik.sdk.pay.common.entity.CardInfo;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 请求充值卡支付的订单号
 */
class CardOrderRequest extends BaseTask {

	/**
	 * The tradeInfo and orderNo written onto this form are read again by CardPayResultTask once
	 * the card submission returns.
	 */
	final CardPayForm form;

	public CardOrderRequest(CardPayForm form) {
		super();
		this.form = form;
	}

	protected String requestOrderNumber() {
		if (form.tradeInfo != null) {
			form.tradeInfo = null;
		}
		// A new ChargeInfo for every attempt means a repeated confirm never carries fields from an
		// earlier one; it must stay on the form because pay() is later called with it.
		form.tradeInfo = new ChargeInfo();

		form.tradeInfo.setCpOrderId(form.cpPayment.getCpOrderId());

		form.tradeInfo.setPayType(form.chargeItem.getPayType());

		form.tradeInfo.setServerId(form.cpPayment.getServerId());

		form.tradeInfo.setRoleId(form.cpPayment.getRoleId());

		form.tradeInfo.setRoleName(form.cpPayment.getRoleName());

		form.tradeInfo.setProductName(form.cpPayment.getProductName());

		// Parses the raw field text; checkInput only lets this task start after
		// StringUtil.isNumeric accepted the trimmed value.
		form.tradeInfo.setAmount(Double.parseDouble(form.moneyEdit
				.getText().toString()));

		if (form.selectedCoupon != null) {
			form.tradeInfo
					.setCouponId(form.selectedCoupon.getId());
		}

		form.tradeInfo.setExtraInfo(form.cpPayment.getExtraInfo());
		CardInfo cardInfo = new CardInfo();
		cardInfo.setCardNumber(form.getCardNumber());
		cardInfo.setCardPassword(form.getCardPassword());
		Logger.log("获取订单号");
		return LoginService.getInstance(form.activity)
				.createCardOrder(form.tradeInfo, cardInfo);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleOrderResponse((String) result);
	}

	/**
	 * 处理订单号请求的返回
	 *
	 * @param result
	 */
	protected void handleOrderResponse(String result) {
		// Default text for an empty reply, an unparseable reply, a null order or a non-zero code;
		// only a non-empty server message replaces it.
		String errorStr = form.activity
				.getResources()
				.getString(
						ResUtil.getStringId(form.activity,
								"slyx_no_netwrok_connected"));

		Logger.log("获取订单号成功:" + result);
		if (!StringUtil.isEmpty(result)) {
			BaseResult response = JsonUtil.parseObject(BaseResult.class,
					result);
			if (null != response) {
				// The same JSON is parsed twice: as BaseResult for code and message, then as
				// AlipayOrder for the order number and pay params.
				if (response.code == 0) {
					AlipayOrder order = JsonUtil
							.parseObject(AlipayOrder.class, result);
					if (null != order) {
						Logger.log(order);
						form.orderNo = order.getOrderNo();

						// Example: getPayMoney() gives "0", which parses to 0.0, so the card is
						// never submitted and the order is reported with status "0" and success
						// true.
						if (Double.parseDouble(form.getPayMoney()) == 0) {
							final PayResult payResult = new PayResult();
							payResult.setOrderNo(form.orderNo);
							payResult.setPayType(form.chargeItem.getPayType());

							payResult.setStatus("0");
							form.pay(form.tradeInfo, payResult,
									true);
							return;
						} else {

							Logger.log("提交支付"
									+ order.getPayParams());
							// The card goes out on a separate thread; its reply comes back through
							// CardPayResultTask, which closes the loading dialog.
							new CardPayThread(form,
									order.getPayParams()).start();

							return;
						}

					}
				} else if (!StringUtil.isEmpty(response.message)) {
					errorStr = response.message;
				}
			}
		}
		// Reached only when no branch above returned, i.e. on every failure path.
		DialogUtil.dismissDialog(form.loadingDialog);
		PayHelper.showToast(form.activity, errorStr);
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
		return requestOrderNumber();
	}

}
