/*
 * Card payment screen that prepares the amount, card number and password fields, validates them
 * and starts CardOrderRequest on confirm. setupCardInputs, run from initData, fills the amount
 * from cpPayment and locks it when a fixed non-zero amount is set. It also gives each pay type its
 * own hints and length limits, and checkInput later demands exactly those lengths. loadingDialog,
 * tradeInfo and orderNo are package-private state. The order request and the result task read and
 * write them, so a confirm must pass checkInput and show the dialog before the request starts.
 */
package com.peldevik.sdk.pay.card;

import android.app.Dialog;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.util.PayHelper;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.views.AmountPickerDialog;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值卡支付页面
 */
public class CardPayForm extends PayDetailView implements View.OnClickListener {

	// dialog
	Dialog loadingDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this form.
	 */
	Handler handler = new Handler();
	/**
	 * Rebuilt by CardOrderRequest on every attempt and passed to pay() when the payment finishes.
	 */
	ChargeInfo tradeInfo;
	// 订单号
	String orderNo;

	public CardPayForm(PayActivity activity, int payType) {
		super(activity, payType);
	}

	@Override
	public void initData() {
		setupCardInputs();
	}

	private void setupCardInputs() {
		confirmButton.setOnClickListener(this);
		chargeMoneyImg.setOnClickListener(this);

		moneyEdit.setText(String.valueOf(cpPayment.getAmount()));

		// 金额已固定时不允许修改
		if (cpPayment.getFixedAmountFlag() != 0 && cpPayment.getAmount() != 0) {
			// Both the text field and the picker button are disabled, so the amount stays the one
			// from cpPayment.
			moneyEdit.setEnabled(false);
			chargeMoneyImg.setEnabled(false);
		}

		// 根据卡类型设置卡号和密码的提示及长度限制
		if (chargeItem.getPayType() == 6) {
			// Pay type 6 takes a 15-character number and a 19-character password; these limits
			// must match the exact-length checks in checkInput.
			cardNumEdit.setHint(activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardnumhint_lt")));
			InputFilter[] ipf = new InputFilter[1];
			ipf[0] = new InputFilter.LengthFilter(15);
			cardNumEdit.setFilters(ipf);
			cardPwdEdit.setHint(activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardpwdhint_lt")));
			InputFilter[] ipf1 = new InputFilter[1];
			ipf1[0] = new InputFilter.LengthFilter(19);
			cardPwdEdit.setFilters(ipf1);
		} else if (chargeItem.getPayType() == 3) {
			// Pay type 3 takes a 17-character number and an 18-character password.
			cardNumEdit.setHint(activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardnumhint_yd")));
			InputFilter[] ipf = new InputFilter[1];
			ipf[0] = new InputFilter.LengthFilter(17);
			cardNumEdit.setFilters(ipf);
			cardPwdEdit.setHint(activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardpwdhint_yd")));
			InputFilter[] ipf1 = new InputFilter[1];
			ipf1[0] = new InputFilter.LengthFilter(18);
			cardPwdEdit.setFilters(ipf1);
		} else if (chargeItem.getPayType() == 7) {
			// Pay type 7 shares type 6's number hint and 15-character limit, but its password is
			// also limited to 15. Any other pay type gets no hint and no filter.
			cardNumEdit.setHint(activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardnumhint_lt")));
			InputFilter[] ipf = new InputFilter[1];
			ipf[0] = new InputFilter.LengthFilter(15);
			cardNumEdit.setFilters(ipf);

			cardPwdEdit.setHint(activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardpwdhint_zy")));
			InputFilter[] ipf1 = new InputFilter[1];
			ipf1[0] = new InputFilter.LengthFilter(15);
			cardPwdEdit.setFilters(ipf1);

		}

	}

	/**
	 * Read without trimming, so spaces count towards the exact-length checks.
	 */
	final String getCardNumber() {
		return cardNumEdit.getText().toString();
	}

	final String getCardPassword() {
		return cardPwdEdit.getText().toString();
	}

	/**
	 * 校验金额、卡号和密码
	 */
	public boolean checkInput() {
		// Checks run in order: a numeric amount, a zero amount, which passes at once, a card
		// number that is present and of exact length, a password that is present and of exact
		// length, and finally a non-empty amount. Each failure shows one toast and returns false.
		boolean b = false;
		if (!StringUtil.isNumeric(moneyEdit.getText().toString().trim())) {
			PayHelper.showToast(
					activity,
					activity.getResources()
							.getString(
									ResUtil.getStringId(activity,
											"cmge_pay_paymoney_not_format")));
		}

		else if (Integer.parseInt(getPayMoney()) == 0) {
			// A zero pay money needs no card data, so the card checks are skipped and the order
			// can be settled without submitting a card.
			b = true;
			return b;
		}

		else if (TextUtils.isEmpty(getCardNumber())) {
			PayHelper.showToast(activity, activity.getResources().getString(
					ResUtil.getStringId(activity, "slyx_pay_cardnum_not_null")));
		} else {
			// Example: with pay type 3, a 16-character number fails here even though the input
			// filter would allow it, because exactly 17 is required.
			int len = getCardNumber().toString().length();
			if (chargeItem.getPayType() == 3) {
				if (len != 17) {
					PayHelper
							.showToast(activity,
									activity.getResources()
											.getString(
													ResUtil.getStringId(
															activity,
															"slyx_pay_cardnumwain_yd")));
					return b;
				}
			} else if (chargeItem.getPayType() == 6) {
				if (len != 15) {
					PayHelper
							.showToast(activity,
									activity.getResources()
											.getString(
													ResUtil.getStringId(
															activity,
															"slyx_pay_cardnumwain_lt")));
					return b;
				}
			} else if (chargeItem.getPayType() == 7) {
				if (len != 15) {
					PayHelper
							.showToast(activity,
									activity.getResources()
											.getString(
													ResUtil.getStringId(
															activity,
															"slyx_pay_cardnumwain_lt")));
					return b;
				}
			}

			if (TextUtils.isEmpty(getCardPassword())) {
				PayHelper
						.showToast(activity,
								activity.getResources()
										.getString(
												ResUtil.getStringId(activity,
														"slyx_pay_cardpwd_not_null")));
			} else {
				// The password rule mirrors setupCardInputs: 18 for type 3, 19 for type 6 and 15
				// for type 7; other types accept any length.
				len = getCardPassword().toString().length();
				if (chargeItem.getPayType() == 3) {
					if (len != 18) {
						PayHelper
								.showToast(activity,
										activity.getResources()
												.getString(
														ResUtil.getStringId(
																activity,
																"slyx_pay_cardpwdwain_yd")));
						return b;
					}
				} else if (chargeItem.getPayType() == 6) {
					if (len != 19) {
						PayHelper
								.showToast(activity,
										activity.getResources()
												.getString(
														ResUtil.getStringId(
																activity,
																"slyx_pay_cardpwdwain_lt")));
						return b;
					}
				} else if (chargeItem.getPayType() == 7) {
					if (len != 15) {
						PayHelper
								.showToast(activity,
										activity.getResources()
												.getString(
														ResUtil.getStringId(
																activity,
																"slyx_pay_cardpwdwain_zy")));
						return b;
					}
				}
				// Last gate before success; reached only after every card and password rule for
				// the pay type has passed.
				if (TextUtils.isEmpty(moneyEdit.getText().toString().trim())) {
					PayHelper
							.showToast(activity,
									activity.getResources()
											.getString(
													ResUtil.getStringId(
															activity,
															"cmge_pay_paymoney_not_null")));
				} else {
					b = true;
				}
			}
		}
		return b;
	}

	@Override
	protected void showAmountDialog() {
		List<String> capLabels = new ArrayList<String>();
		// 可选金额以逗号分隔，每项去掉末尾两个字符
		String amountStr = chargeItem.getAmountList();
		if (amountStr != null) {
			String amountTmp[] = amountStr.split(",");
			if (amountTmp != null) {
				for (String tmpStr : amountTmp) {
					tmpStr = tmpStr.trim();
					// Each trimmed entry loses its last two characters, e.g. "1000, 5000" gives
					// the labels "10" and "50".
					capLabels.add(tmpStr.substring(0, tmpStr.length() - 2));
				}
			}
		}

		// An absent or empty amount list shows a toast instead of the picker.
		if (capLabels.size() == 0) {
			PayHelper.showToast(activity, activity.getResources().getString(
					ResUtil.getStringId(activity, "cmge_pay_amount_not_select")));
		} else {
			new AmountPickerDialog(
					activity, capLabels, moneyEdit).show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getId(activity, "slyx_paydetail_confirm")) {
			if (this.checkInput()) {
				// Stored before the request starts because CardOrderRequest and CardPayResultTask
				// both dismiss this same reference.
				loadingDialog = DialogUtil.showWaitingDialog(activity);
				new CardOrderRequest(this).execute();
			}
		} else if (id == ResUtil.getId(activity, "slyx_pay_chargemoney")) {
			showAmountDialog();
		}
	}
}
