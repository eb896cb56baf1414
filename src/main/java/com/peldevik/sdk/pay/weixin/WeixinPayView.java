/*
 * Payment screen for the plugin and web payment channels. A click on the confirm button runs
 * submitCharge, which starts a WeixinChargeTask under a waiting dialog; the task stores chargeInfo
 * and orderId here and calls startCharge, which opens a web page or launches the plugin or offers
 * to install it. onPayResult turns a return code into a toast or an activity callback and reports
 * the order.
 */
package com.peldevik.sdk.pay.weixin;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.WebViewActivity;
import com.peldevik.sdk.pay.common.util.PayHelper;
import com.peldevik.sdk.pay.common.report.PayOrderReporter;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

public class WeixinPayView extends PayDetailView implements View.OnClickListener {
	/**
	 * Set by the charge task once a request is made; null before that.
	 */
	ChargeInfo chargeInfo;
	String orderId;

	public WeixinPayView(PayActivity act, int aChannelType) {
		super(act, aChannelType);
	}

	public void onPayResult(int retCode, String resultString) {

		Boolean isSucceed = false;
		PayResult payResult = new PayResult();
		payResult.setOrderId(orderId);
		payResult.setChannelId(this.chargeItem.getChannelId());
		payResult.setResultMsg(retCode + "");

		// only this code together with this token counts as a completed payment
		if (retCode == 26000 && resultString.equalsIgnoreCase("1377F0FA5EF583AC01E7158E09051BF6")) {
			payResult.setStatus("0");
			isSucceed = true;
		} else if (retCode == -1) {
			payResult.setStatus("-1");
		} else if (retCode == -2) {
			payResult.setStatus("-1");
		} else {
			payResult.setStatus("-1");
		}

		if (isSucceed) {
			PayCallbackInfo callbackInfo = new PayCallbackInfo();
			callbackInfo.statusCode = 0;
			// The reported money is read again from the amount field at this point.
			callbackInfo.money = Double.parseDouble(this.moneyEdit.getText().toString());
			callbackInfo.desc = activity.getResources().getString(
					ResUtil.getStringId(activity, "cmge_pay_success_des"));

			this.activity.callback(callbackInfo);
		} else if(retCode == -2){
			this.showToast(activity.getResources().getString(ResUtil.getStringId(activity, "slyx_cannot_do_weixin_pay_info")));
		} else {
			this.showToast(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_fail")));
		}

		// Runs for every outcome, success or failure.
		new PayOrderReporter(this.activity, chargeInfo, payResult).start();
	}

	public void startCharge(WeixinCharge chargeData) {
		String url = chargeData.getPayUrl();
		// A non-empty pay URL takes the web page path and passes this view's handler, the one that
		// builds a result from the message text.
		if (url != null && !url.equals("")) {
			WebViewActivity.start(activity, handler, 1, url, cpPayment.getProductName(), 1, orderId, 22);
		} else {
			boolean hasPlugin = WeixinPayUtil.isPluginInstalled(activity);
			// If the plugin is missing or too old, a dialog offers installation; declining reports
			// failure code -1.
			if (hasPlugin == false) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

				dialog.setMessage(activity.getResources().getString(ResUtil.getStringId(activity, "slyx_isinsatll_winxinapk")));
				dialog.setPositiveButton(activity.getResources().getString(ResUtil.getStringId(activity, "slyx_confirm")), new WeixinConfirmListener(this));
				dialog.setNegativeButton(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_cancel")), new WeixinDismissListener(this));
				dialog.show();
			} else {
				WeixinPayUtil.launchPay(activity, chargeData);
			}
		}
	}

	@Override
	public void initData() {
		this.initViews();
	}

	public void initViews() {
		this.confirmButton.setOnClickListener(this);
		this.chargeMoneyImg.setOnClickListener(this);
	}

	void submitCharge() {
		// Nothing is started unless checkPayMoney accepts the amount.
		if (this.checkPayMoney()) {

			try {
				// Kept in the field so cancelling the waiting dialog can cancel this task.
				this.task = new WeixinChargeTask(this);
				this.task.execute();

				this.dialog = DialogUtil.showWaitingDialog(this.activity, new WeixinCancelListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				PayHelper.showToast(this.activity,
						this.activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_paymoney_not_format")));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getId(activity, "slyx_pay_chargemoney")) {
			showAmountDialog();
		} else if (id == ResUtil.getId(activity, "slyx_paydetail_confirm")) {
			submitCharge();
		}
	}

	/**
	 * Created with the view, so its messages run on the looper of the thread that constructs the
	 * view.
	 */
	private Handler handler = new WeixinPayHandler(this);
	public BaseTask task = null;
}
