package com.peldevik.sdk.pay.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

public class UnionPayLauncher {
	
	public static final String STATUS_SUCCESS = "00";
	public static final String STATUS_FAIL = "01";
	
	/**
	 * 启动银联支付
	 * @param activity 当前activity
	 * @param tn TradeNum银联交易号
	 * @param mode 环境
	 */
	public static void startPay(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPay(activity, null, null, tn, mode);
	}

}
