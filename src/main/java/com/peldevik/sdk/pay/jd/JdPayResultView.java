/*
 * Payment screen for the WePay flow. A confirm click checks the amount and starts JdTradeRequest,
 * which fills tradeInfo and orderNo and launches the external payment. handleResult turns the
 * returned Intent into a PayResult and hands it to pay(). On success it stores the returned token
 * under TOKEN_KEY, where JdTradeRequest reads it back for the next trade.
 */
package com.peldevik.sdk.pay.jd;

import android.content.Intent;
import android.view.View;

import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;
import com.wangyin.wepay.TradeResultInfo;

/**
 * 京东支付页面
 */
public class JdPayResultView extends PayDetailView implements View.OnClickListener {

	/**
	 * Must stay equal to the literal key JdTradeRequest uses to read the token back.
	 */
	private static final String TOKEN_KEY = "JD_PAY_TOKEN";

	ChargeInfo tradeInfo;
	// 订单号
	String orderNo;

	PayActivity activity2;
	private int payType;
	private View rootView2;

	/**
	 * Time of the last accepted confirm, used for the two-second repeat guard.
	 */
	private long lastClickTime = 0;

	public JdPayResultView(PayActivity activity, int payType) {
		super(activity, payType);
		this.activity2 = activity;
		this.payType = payType;
	}

	/**
	 * 处理支付结果
	 *
	 * @param data
	 */
	public void handleResult(final Intent data) {
		Boolean isPaySuccess = false;
		final PayResult payResult = new PayResult();

		payResult.setOrderNo(orderNo);

		payResult.setPayType(chargeItem.getPayType());

		// With a null Intent or no extras, no status is set and pay() still runs with isPaySuccess
		// false.
		if (data != null && data.getExtras() != null) {
			TradeResultInfo resultData = (TradeResultInfo) data.getExtras()
					.getSerializable("payResult");

			if (resultData != null) {

				if (resultData.isResultSuccess()) {
					payResult.setStatus("0");
					payResult.setResultDesc("SUCCESS");
					isPaySuccess = true;

					// 保存返回的 token，下次支付时使用
					String token = resultData.token;

					// A null or empty token leaves any previously saved token in place.
					if (token != null && !token.equals("")) {
						DeviceUtil.putString(activity2, TOKEN_KEY, token);
					}

				} else if (resultData.isResultFail()) {
					payResult.setStatus("-1");
					payResult.setResultDesc("FAIL");
				} else if (resultData.isUndo()) {
					payResult.setStatus("-1");
					payResult.setResultDesc("CANCEL");
				}
			} else {
				payResult.setStatus("-1");
				payResult.setResultDesc("CANCEL");
			}

		}

		pay(tradeInfo, payResult, isPaySuccess);
	}

	@Override
	public void initData() {
		initViews();
	}

	public void initViews() {
		confirmButton.setOnClickListener(this);
		chargeMoneyImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getId(activity, "slyx_paydetail_confirm")) {
			long currTime = System.currentTimeMillis();
			// 两秒内的重复点击忽略
			if (Math.abs(currTime - lastClickTime) < 2000) {
				return;
			}

			if (checkPayMoney()) {
				// Updated only after checkPayMoney passes, so a rejected click never blocks the
				// next one.
				lastClickTime = currTime;
				dialog = DialogUtil.showWaitingDialog(activity);
				new JdTradeRequest(this).execute();
			}
		} else if (id == ResUtil.getId(activity, "slyx_pay_chargemoney")) {
			showAmountDialog();
		}
	}
}
