/*
 * Copies a WeixinChargeResult field by field into an immutable Parcelable that can travel as an
 * intent extra. getPayUrl lets the caller choose between the pay page and the plug-in.
 */
package com.peldevik.sdk.pay.weixin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat order as the pay plug-in takes it (extra "weixin"); with a pay page address the order
 * is paid on that page instead.
 */
public class WeixinCharge implements Parcelable {
	private final String appId;
	private final String partnerId;
	private final String prepayId;
	private final String nonceStr;
	private final String timeStamp;
	private final String packageValue;
	private final String sign;
	private final String signType;
	private final String orderId;
	private final String payUrl;
	private final int channelType;

	public WeixinCharge(WeixinChargeResult result, int channelType) {
		// The result's values are taken as they are, nulls included.
		appId = result.appId;
		partnerId = result.partnerId;
		prepayId = result.prepayId;
		nonceStr = result.nonceStr;
		timeStamp = result.timeStamp;
		packageValue = result.packageValue;
		sign = result.sign;
		signType = result.signType;
		orderId = result.orderId;
		payUrl = result.payUrl;
		this.channelType = channelType;
	}

	public String getPayUrl() {
		return payUrl;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is fixed: nine strings, then channelType. Whatever reads the parcel must
		// read the same fields in the same order and types.
		dest.writeString(appId);
		dest.writeString(partnerId);
		dest.writeString(prepayId);
		dest.writeString(nonceStr);
		dest.writeString(timeStamp);
		dest.writeString(packageValue);
		dest.writeString(sign);
		dest.writeString(signType);
		dest.writeString(orderId);
		dest.writeInt(channelType);
	}
}
