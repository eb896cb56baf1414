/*
 * Base panel for one payment channel, built around an amount field and an optional coupon.
 * createView picks the ChargeItem whose type matches channelType. initViews then binds the
 * widgets, chooses which sections show for that type, fills in the amount from the payment info
 * and preselects the first coupon if there is one. Coupon listeners in this package set
 * selectedCoupon and call showCoupon and updateCouponInfo, which keeps couponRemainder current.
 * getPayMoney reports that remainder or the raw field text, and pay reports the order and, on
 * success, hands the amount to the activity's callback.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.pay.BasePayPanel;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.Coupon;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.entity.PaymentInfo;
import com.peldevik.sdk.pay.common.util.PayHelper;
import com.peldevik.sdk.pay.common.report.PayOrderReporter;
import com.peldevik.sdk.pay.sms.entity.SmsChannelInfo;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PayDetailView extends BasePayPanel {
	protected PayGridView smsChannelGrid;
	protected EditText cardNumEdit;
	protected ImageView cardNumImg;
	protected EditText cardPwdEdit;
	protected ImageView cardPwdImg;
	public EditText moneyEdit;
	protected ImageView moneyImg;
	protected ImageView chargeMoneyImg;
	protected ImageView chargeCouponImg;
	protected CheckBox useCouponBox;
	protected EditText couponEdit;
	protected ImageView couponImg;
	protected TextView couponInfoText;
	protected Button confirmButton;
	protected TextView helpText;
	/**
	 * Amount left to pay after the selected coupon. Only updateCouponInfo sets it, and only while
	 * a coupon is selected; getPayMoney reads it, and it keeps its last value when the coupon is
	 * cleared.
	 */
	protected int couponRemainder;

	public int channelType;
	public PayActivity activity;

	public ChargeItem chargeItem;
	/**
	 * Set or cleared by CouponCheckListener and CouponSelectAdapterListener; null means no coupon
	 * applies.
	 */
	public Coupon selectedCoupon;
	public PaymentInfo cpPayment;

	protected SmsChannelInfo[] channelInfos;
	protected LinearLayout cannotPayLayout;
	protected LinearLayout cardLayout;
	protected RelativeLayout moneyLayout;
	protected RelativeLayout couponLayout;
	protected LinearLayout couponInfoLayout;
	protected LinearLayout smsChannelLayout;
	protected LinearLayout smsPayInfoLayout;
	protected LinearLayout confirmLayout;
	public Dialog dialog;
	/**
	 * One focus listener instance serves the card number, card password and money fields.
	 */
	private View.OnFocusChangeListener focusListener	 = new CouponFocusListener(
			this);
	protected View rootView;
	private View.OnClickListener clickListener	 = new PayClickListener(
			this);

	public PayDetailView(PayActivity activity, int channelType) {
		this.activity = activity;
		this.channelType = channelType;
	}

	private void initViews() {
		cannotPayLayout = ((LinearLayout) rootView.findViewById(ResUtil
				.getId(this.activity, "slyx_cannot_pay_ll")));
		moneyLayout = ((RelativeLayout) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_pay_money_layout")));
		couponLayout = ((RelativeLayout) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_pay_coupon_layout")));
		couponInfoLayout = ((LinearLayout) rootView.findViewById(ResUtil
				.getId(this.activity, "slyx_paydetail_couponinfo_layout")));
		cardLayout = ((LinearLayout) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_pay_card_layout")));
		smsChannelLayout = ((LinearLayout) rootView.findViewById(ResUtil
				.getId(this.activity, "slyx_sms_channel_layout")));
		smsPayInfoLayout = ((LinearLayout) rootView.findViewById(ResUtil
				.getId(this.activity, "slyx_sms_pay_info_layout")));
		confirmLayout = ((LinearLayout) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_confirm_layout")));

		this.smsChannelGrid = ((PayGridView) rootView.findViewById(ResUtil
				.getId(this.activity, "cmge_pay_detail_smschannel")));
		cardNumEdit = ((EditText) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_cardnum")));
		cardNumEdit.setOnFocusChangeListener(focusListener);
		cardNumImg = ((ImageView) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_cardnum_img")));
		cardPwdEdit = ((EditText) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_cardpwd")));
		cardPwdEdit.setOnFocusChangeListener(focusListener);
		cardPwdImg = ((ImageView) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_cardpwd_img")));
		moneyEdit = ((EditText) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_money")));
		moneyEdit.setOnFocusChangeListener(focusListener);
		moneyImg = ((ImageView) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_money_img")));
		chargeMoneyImg = ((ImageView) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_pay_chargemoney")));
		chargeCouponImg = ((ImageView) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_pay_chargecoupon")));
		couponEdit = ((EditText) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_coupon")));
		couponInfoText = ((TextView) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_couponinfo")));
		confirmButton = ((Button) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_confirm")));
		helpText = ((TextView) rootView.findViewById(ResUtil.getId(
				this.activity, "cmge_paydetail_help")));
		useCouponBox = ((CheckBox) rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paydetail_cbox")));
		useCouponBox
				.setOnCheckedChangeListener(new CouponCheckListener(this));
		// The charge type decides which sections show. Types 6, 3 and 7 show the card, money and
		// confirm sections; type 17 shows only the SMS channel and info sections; any other type
		// shows the money and confirm sections.
		switch (chargeItem.getType()) {
		case 6:
		case 3:
		case 7: {
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
			break;
		}
		case 17: {
			smsChannelLayout.setVisibility(View.VISIBLE);
			smsPayInfoLayout.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.GONE);
			break;
		}
		default: {
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
		}
		}
		// The amount must be in moneyEdit before the coupon block below runs, because
		// updateCouponInfo is fed by parsing this text.
		moneyEdit.setText(String.valueOf(cpPayment.getMoney()));

		// With no coupons, the coupon views are hidden and nothing is selected. Otherwise the
		// first coupon is preselected and shown, and the totals are computed from the current
		// amount.
		if ((activity.couponList == null)
				|| (activity.couponList.length == 0)) {
			this.selectedCoupon = null;
			this.couponLayout.setVisibility(View.GONE);
			this.couponInfoLayout.setVisibility(View.GONE);
		} else {
			this.couponLayout.setVisibility(View.VISIBLE);
			this.couponInfoLayout.setVisibility(View.VISIBLE);
			this.selectedCoupon = this.activity.couponList[0];
			showCoupon(this.selectedCoupon);
			updateCouponInfo(Integer.parseInt(moneyEdit
					.getText().toString().trim()));
		}

		if ((chargeItem.getHelpInfo() != null)
				&& (!"".equals(chargeItem.getHelpInfo()))) {
			helpText.setText(Html.fromHtml(chargeItem
					.getHelpInfo()));
		}

		// The amount is locked only when both money and moneyFixed are nonzero.
		if ((cpPayment.getMoney() != 0)
				&& (cpPayment.getMoneyFixed() != 0)) {
			moneyEdit.setEnabled(false);
			chargeMoneyImg.setEnabled(false);
		}

		chargeCouponImg.setOnClickListener(clickListener);

		CsdkBaseInfoStore.getSessionUrl(activity
				.getBaseContext());

		// The watcher is added last, so the setText above does not trigger it.
		this.moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
	}

	@Override
	public View createView() {
		rootView = LayoutInflater.from(this.activity).inflate(
				ResUtil.getLayoutId(this.activity, "slyx_pay_paydetail_view"),
				null);
		channelInfos = activity.channelInfo;
		// Takes the first charge item whose type equals channelType. initViews calls
		// chargeItem.getType(), so a match must exist.
		for (ChargeItem item : activity.chargeLists) {
			if (item.getType() == this.channelType) {
				this.chargeItem = item;
				break;
			}
		}

		// cpPayment must be assigned before initViews, which reads its money and moneyFixed.
		cpPayment = activity.cppayment;
		initViews();

		// initData runs after initViews, so the widget fields are already bound when it is called.
		initData();
		return rootView;
	}

	/**
	 * Works out how much of the coupon applies and what is left to pay, then passes both to the
	 * slyx_coupon_info format string. For example, money 100 with a 30 coupon gives 30 used and 70
	 * left, and 70 is stored in couponRemainder. Money 20 with the same coupon gives 20 used and 0
	 * left. With no coupon, 0 is used and the full amount is shown.
	 */
	protected void updateCouponInfo(int moneyValue) {
		int totalAfterCoupon = 0;
		int couponUsed = 0;
		if (this.selectedCoupon != null) {
			couponUsed = this.selectedCoupon.getAmount();
			if (moneyValue >= couponUsed) {
				totalAfterCoupon = moneyValue - couponUsed;
			} else {
				// the coupon covers the whole amount
				couponUsed = moneyValue;
			}
			couponRemainder = totalAfterCoupon;
		} else {
			couponUsed = 0;
			totalAfterCoupon = moneyValue;
		}
		couponInfoText.setText(Html.fromHtml(String.format(activity.getResources().getString(ResUtil.getStringId(activity, "slyx_coupon_info")), couponUsed, totalAfterCoupon)));
	}

	/**
	 * Rebuilds couponEdit as the coupon name, four spaces, a 20dp by 20dp icon, and the amount in
	 * colored HTML. The bitmap is decoded from resources on each call, and coupon must not be
	 * null.
	 */
	protected void showCoupon(Coupon coupon) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				ResUtil.getDrawableId(activity, "slyx_pay_money_bg_sel"));
		ImageSpan imageSpan = new ImageSpan(DensityUtil.scaleBitmap(bitmap, DensityUtil.dip2px(activity, 20),
				DensityUtil.dip2px(activity, 20)), ImageSpan.ALIGN_BASELINE);
		SpannableString content = new SpannableString("face");
		// The image replaces all four placeholder characters.
		content.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		couponEdit.setText(coupon.getName() + "    ");
		couponEdit.append(content);
		couponEdit.append(Html.fromHtml((new StringBuilder("<font color=\"#EB6A28\">"))
                .append(coupon.getAmount()).append("</font>").toString()));
	}
	
	/**
	 * The order reporter starts on every call, before the outcome is checked. On success, the
	 * callback carries status 0, the channel type is saved through PayHelper, and money is parsed
	 * from moneyEdit as a double. The callback therefore gets the field text, not getPayMoney. On
	 * failure, only a toast is shown.
	 */
	public void pay(ChargeInfo chargeInfo, PayResult callbackInfo, Boolean success) {
				new PayOrderReporter(activity, chargeInfo, callbackInfo).start();
        if(success)
        {
            PayCallbackInfo payCallbackInfo = new PayCallbackInfo();
            payCallbackInfo.statusCode = 0;
            PayHelper.saveLastChargeType(activity, channelType);
            payCallbackInfo.money = Double.parseDouble(moneyEdit.getText().toString());
            payCallbackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_success_des"));
            activity.callback(payCallbackInfo);
        } else
        {
            showToast(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_fail")));
        }
    }
	

	public void showToast(String message) {
		PayHelper.showToast(activity, message);
	}
	
	/**
	 * Splits the charge item's comma-separated options, trims each one and drops its last two
	 * characters; for example, " 500xy" becomes "500". Each trimmed option therefore needs at
	 * least two characters. With no options, a toast is shown instead of the picker; otherwise the
	 * picker gets the list and moneyEdit.
	 */
	protected void showAmountDialog() {
		List<String> amountList = new ArrayList();
		String amountString = chargeItem.getAmountOptions();
		if (amountString != null) {
			String[] array = amountString.split(",");
			if(array != null){
				for (String amountItem : array) {
					amountList.add(amountItem.trim().substring(0,
							amountItem.trim().length() - 2));
				}
			}
		}
		if (amountList.size() == 0) {
			showToast(this.activity.getResources().getString(
					ResUtil.getStringId(this.activity, "cmge_pay_amount_not_select")));
		} else {
			new AmountPickerDialog(this.activity, amountList, moneyEdit)
					.show();
		}
	}
	
	/**
	 * Returns true only when the amount text is non-empty and StringUtil.isNumeric accepts it.
	 * Each failure shows its own toast and returns false.
	 */
	public boolean checkPayMoney() {
		boolean result = false;
		if (TextUtils.isEmpty(this.moneyEdit.getText().toString())) {
			PayHelper.showToast(
					this.activity,
					this.activity.getResources().getString(
							ResUtil.getStringId(this.activity, "cmge_pay_paymoney_not_null")));
		} else {
			if (!StringUtil.isNumeric(this.moneyEdit.getText().toString())) {
				PayHelper.showToast(
						this.activity,
						this.activity.getResources().getString(
								ResUtil.getStringId(this.activity, "cmge_pay_paymoney_not_format")));
			} else {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * With a coupon selected, returns couponRemainder as text, such as "70"; otherwise returns the
	 * field text unchanged and untrimmed.
	 */
	public String getPayMoney() {
		return selectedCoupon != null ? "" + couponRemainder : moneyEdit.getText().toString();
	}


	/**
	 * Copies activity.couponList into a list for CouponAdapter and opens the coupon dialog. A tap
	 * there goes through CouponSelectAdapterListener, which updates selectedCoupon and the totals.
	 * The array must not be null.
	 */
	protected void showCouponList() {
		Coupon couponArray[] = activity.couponList;
		int count = couponArray.length;
		List<Coupon> couponList = new ArrayList<Coupon>(count);
		for (Coupon coupon : couponArray) {
			couponList.add(coupon);
		}
		(new AmountSelectDialog(activity, couponList, new CouponSelectAdapterListener(this))).show();
	}
}
