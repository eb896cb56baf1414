/*
 * Builds the QQ wallet pay view and starts a charge. The constructor gets the QQ open API for the
 * activity's app id and reads the activity's payment preset. createView must run before the other
 * methods, because it picks the ChargeItem matching the pay type, inflates the layout, and calls
 * initViews to wire the widgets. The arrow opens a list of preset amounts. The pay button checks
 * the amount text and starts a QqPayTask, which shares task, loadingDialog and order with this
 * panel and with PayCancelListener.
 */
package com.peldevik.sdk.pay.qq;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.BasePayPanel;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.util.PayHelper;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.PaymentInfo;
import com.peldevik.sdk.pay.common.views.AmountPickerDialog;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QqPayPanel extends BasePayPanel implements View.OnClickListener {
	protected View view;

	PayActivity activity;
	private Context context;
	private LayoutInflater inflater;
	int payType;
	PaymentInfo payment;

	private ChargeItem selectedCharge;
	private ImageView arrowView = null;
	ImageView moneyIcon = null;
	private EditText moneyInput = null;
	private Button payButton = null;
	private RelativeLayout reminderLayout = null;
	private TextView helpText = null;

	/**
	 * QqPayTask replaces this with a new order on every request.
	 */
	ChargeInfo order = null;
	private LinearLayout cannotPayLayout;
	private LinearLayout canPayLayout;
	/**
	 * Kept in a field so that PayCancelListener can cancel it.
	 */
	BaseTask task;
	/**
	 * Shown while the task runs. QqPayTask dismisses it when the response arrives.
	 */
	Dialog loadingDialog;

	IOpenApi openApi;

	private View.OnFocusChangeListener focusListener = new PayFocusListener(this);

	public QqPayPanel(PayActivity activity, int paytype) {
		this.activity = activity;
		this.payType = paytype;
		this.context = this.activity.getBaseContext();
		inflater = LayoutInflater.from(this.context);
		this.payType = paytype;
		openApi = OpenApiFactory.getInstance(activity, activity.qqAppId);
		payment = activity.cppayment;
	}

	private void initViews() {
		cannotPayLayout = (LinearLayout) view.findViewById(ResUtil.getId(
				activity, "slyx_cannot_pay_ll"));
		canPayLayout = (LinearLayout) view.findViewById(ResUtil.getId(activity,
				"slyx_can_pay_ll"));
		// The pay layout shows only when every condition holds; otherwise the cannot-pay layout
		// takes its place. The app-id checks come first, so a null or empty id never reaches the
		// QQ calls.
		if (activity.qqAppId != null && !activity.qqAppId.equals("")
				&& openApi.isMobileQQInstalled()
				&& openApi.isMobileQQSupportApi("pay")) {
			canPayLayout.setVisibility(View.VISIBLE);
			cannotPayLayout.setVisibility(View.GONE);
		} else {
			canPayLayout.setVisibility(View.GONE);
			cannotPayLayout.setVisibility(View.VISIBLE);
		}
		arrowView = (ImageView) view.findViewById(ResUtil.getId(activity,
				"slyx_wpay_downarrow_img"));
		arrowView.setOnClickListener(this);
		moneyIcon = (ImageView) view.findViewById(ResUtil.getId(activity,
				"slyx_wpay_money_img"));
		moneyInput = (EditText) view.findViewById(ResUtil.getId(activity,
				"slyx_wpay_money_et"));
		moneyInput.setOnFocusChangeListener(focusListener);
		// Prefilled with the preset amount, turned into text by concatenation.
		moneyInput.setText("" + payment.getAmount());
		// A preset amount cannot be changed
		if (payment.getAmount() != 0 && payment.getFixedFlag() != 0) {
			moneyInput.setEnabled(false);
			arrowView.setClickable(false);
		}
		payButton = (Button) view.findViewById(ResUtil.getId(activity,
				"slyx_weixin_pay_btn"));
		payButton.setOnClickListener(this);
		reminderLayout = (RelativeLayout) view.findViewById(ResUtil.getId(
				activity, "slyx_yyspay_reminder"));
		helpText = (TextView) view.findViewById(ResUtil.getId(activity,
				"slyx_yys_help_info"));
		// Null or empty help info hides the whole reminder block.
		if (selectedCharge == null || selectedCharge.getHelpInfo() == null
				|| "".equals(selectedCharge.getHelpInfo())) {
			reminderLayout.setVisibility(View.GONE);
		} else {
			reminderLayout.setVisibility(View.VISIBLE);
			helpText.setText(Html.fromHtml(selectedCharge.getHelpInfo()));
		}
	}

	@Override
	public View createView() {
		// Only the first ChargeItem with a matching pay type is used. If none matches,
		// selectedCharge keeps its earlier value.
		for (ChargeItem item : activity.chargeLists) {
			if (item.getPayType() == this.payType) {
				this.selectedCharge = item;
				break;
			}
		}
		view = inflater.inflate(
				ResUtil.getLayoutId(activity, "slyx_weixin_pay_view"), null);
		initViews();
		return view;
	}

	@Override
	public void release() {
	}

	// Signs the request parameters with HMAC-SHA1
	public void sign(PayApi api) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException {
		// The signed text is appId, bargainorId, nonce, an empty pubAcc and tokenId, written as
		// key=value pairs joined by '&' in this fixed order. Any change to the order or the fields
		// changes the signature.
		StringBuilder sb = new StringBuilder();
		sb.append("appId=" + api.appId);
		sb.append("&bargainorId=" + api.bargainorId);
		sb.append("&nonce=" + api.nonce);
		sb.append("&pubAcc=" + "");
		sb.append("&tokenId=" + api.tokenId);
		// The HMAC key is a fixed string literal, encoded as UTF-8 bytes.
		byte[] byteKey = "QQ_PAY_APP_KEY&".getBytes("UTF-8");
		SecretKeySpec signKey = new SecretKeySpec(byteKey, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signKey);
		byte[] rawHmac = mac.doFinal(sb.toString().getBytes("UTF-8"));
		// The 20-byte HMAC-SHA1 digest becomes 28 Base64 characters with no line breaks. It
		// overwrites any signature api already held.
		api.sig = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
		api.sigType = "HMAC-SHA1";
	}

	protected void showMessage(String message) {
		PayHelper.showToast(activity, message);
	}

	public boolean isAmountValid() {
		// Empty text is checked before the numeric test, so it shows only the not-null toast. Each
		// failing check shows its own toast and returns false.
		if (TextUtils.isEmpty(getAmountText())) {
			PayHelper
					.showToast(activity,
							activity.getResources().getString(
									ResUtil.getStringId(activity,
											"cmge_pay_paymoney_not_null")));
			return false;
		}
		if (!StringUtil.isNumeric(getAmountText())) {
			PayHelper
					.showToast(activity,
							activity.getResources().getString(
									ResUtil.getStringId(activity,
											"cmge_pay_paymoney_not_format")));
			return false;
		}
		return true;
	}

	protected String getAmountText() {
		return moneyInput.getText().toString();
	}

	protected void showAmountPicker() {
		List<String> chargeAmountList = new ArrayList<String>();
		// Amounts arrive as one comma-separated string. Each entry is trimmed and keeps all but
		// its last two characters, so an entry of length n keeps n-2 characters. An entry shorter
		// than two characters makes substring throw StringIndexOutOfBoundsException.
		String chargeAmounts = selectedCharge.getAmounts();
		if (chargeAmounts != null) {
			String[] data = chargeAmounts.split(",");
			if (data != null) {
				for (String s : data) {
					chargeAmountList
							.add(s.trim().substring(0, s.trim().length() - 2));
				}
			}
		}
		// A null amount string, or one made only of commas, leaves the list empty. In that case a
		// toast appears and no picker opens.
		if (chargeAmountList.size() == 0) {
			showMessage(activity.getResources().getString(
					ResUtil.getStringId(activity, "cmge_pay_amount_not_select")));
			return;
		}
		// AmountPickerDialog receives moneyInput itself, along with the list of amounts.
		new AmountPickerDialog(activity,
				chargeAmountList, moneyInput).show();
	}

	void submitPay() {
		if (!isAmountValid()) {
			return;
		}
		try {
			// If parsing still fails after the numeric check, the catch shows the format toast and
			// no task is started.
			double amount = Double.parseDouble(getAmountText());
			// The task is stored in the field before it runs, so PayCancelListener can reach it
			// once the waiting dialog is up.
			task = new QqPayTask(this, amount);
			task.execute();
			loadingDialog = DialogUtil.showWaitingDialog(activity,
					new PayCancelListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			PayHelper
					.showToast(activity,
							activity.getResources().getString(
									ResUtil.getStringId(activity,
											"cmge_pay_paymoney_not_format")));
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Resource ids are looked up by name on each click and compared with the clicked view's
		// id. Clicks on any other view are ignored.
		if (viewId == ResUtil.getId(context, "slyx_wpay_downarrow_img")) {
			showAmountPicker();
		} else if (viewId == ResUtil.getId(context, "slyx_weixin_pay_btn")) {
			submitPay();
		}
	}
}
