/*
 * Builds the JSON bodies of payment and SMS-payment requests. One instance, made by the first
 * getInstance call, holds a DevBase, DevRun and DevExt built from that context. Each build method
 * starts a fresh JSONObject with the DevBase and DevRun parts and a "Session" part from
 * SessionStore, then adds each optional payment part that is not null under that part's own short
 * name. A JSONException is printed and the partly filled object is returned.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.common.entity.DevBase;
import com.peldevik.sdk.common.entity.DevExt;
import com.peldevik.sdk.common.entity.DevRun;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.pay.common.entity.CardInfo;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeOption;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.sms.entity.SmsAccount;
import com.peldevik.sdk.pay.sms.entity.SmsInfo;
import com.peldevik.sdk.pay.sms.entity.ThirdPartyCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestBuilder {
	
	/**
	 * Single shared instance; getInstance is synchronized, the build methods are not.
	 */
	private static PayRequestBuilder instance = null;
	/**
	 * Context of the first getInstance call, used to make DevBase and DevExt.
	 */
	private Context context = null;
	private DevBase deviceInfo = null;
	private DevRun sdkInfo = null;
    /**
     * Read only by buildPaySmsAccountRequest; every other body here leaves DevExt out.
     */
    private DevExt appInfo = null;
	
	private PayRequestBuilder(Context context) {
		this.context = context;
		this.deviceInfo = new DevBase(this.context);
		this.sdkInfo = new DevRun();
        this.appInfo = new DevExt(this.context);
	}
	
	/**
	 * Only the first context is used; later calls return the same instance without touching
	 * DevBase, unlike LoginRequestBuilder.getInstance, which refreshes it.
	 */
	public static synchronized PayRequestBuilder getInstance(Context context) {
		if (instance == null) {
			instance = new PayRequestBuilder(context);
		}
		return instance;
	}
	
	/**
	 * Session body plus the ChargeStyle part; a null chargeStyle skips it.
	 */
	public JSONObject buildPayRequest(ChargeStyle chargeStyle) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			// If buildSessionJson returns null, org.json's put leaves the "Session" key out.
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeStyle != null)
				json.put(chargeStyle.getShortName(), chargeStyle.buildJson());
		} catch (JSONException e) {
			// A failed put is only printed; json is still returned with the parts put before the
			// failure.
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Gives the same body as buildPayOnlyRequest and as LoginRequestBuilder.buildPayInfoRequest.
	 */
	public JSONObject buildPayInfoRequest(ChargeInfo chargeInfo) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Adds charge info and then the CardInfo part, each only if not null; with both null the
	 * result is the plain session body.
	 */
	public JSONObject buildPayAccountRequest(ChargeInfo chargeInfo, CardInfo chargeAccount) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
			// The card part does not depend on charge info; either may be sent alone.
			if (chargeAccount != null) {
				json.put(chargeAccount.getShortName(), chargeAccount.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Each of the four parts is optional on its own, e.g. passing only smsInfo and chargeOption
	 * yields Session plus those two parts.
	 */
	public JSONObject buildPayFullRequest(ChargeInfo chargeInfo, PayResult payResult, SmsInfo smsInfo, ChargeOption chargeOption) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
			if (payResult != null) {
				json.put(payResult.getShortName(), payResult.buildJson());
			}
			if (smsInfo != null) {
				json.put(smsInfo.getShortName(), smsInfo.buildJson());
			}
			if (chargeOption != null)
				json.put(chargeOption.getShortName(), chargeOption.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * ChargeInfo and ChargeOption parts, in that order, each skipped when null.
	 */
	public JSONObject buildPayKeyRequest(ChargeInfo chargeInfo, ChargeOption chargeOption) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
			if (chargeOption != null) {
				json.put(chargeOption.getShortName(), chargeOption.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * The one body here that adds DevExt, put between DevRun and Session.
	 */
	public JSONObject buildPaySmsAccountRequest(ChargeInfo chargeInfo, SmsAccount smsAccount) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
            json.put(appInfo.getShortName(), appInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
			if (smsAccount != null) {
				json.put(smsAccount.getShortName(), smsAccount.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Same as buildSmsOrderRequest without the ThirdPartyCommand part.
	 */
	public JSONObject buildSmsInfoRequest(ChargeInfo chargeInfo, SmsInfo smsInfo) {
		JSONObject json = null;
			try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
			if (smsInfo != null) {
				json.put(smsInfo.getShortName(), smsInfo.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Charge, SMS and ThirdPartyCommand parts are added in that order, each skipped when null.
	 */
	public JSONObject buildSmsOrderRequest(ChargeInfo chargeInfo, SmsInfo smsInfo, ThirdPartyCommand thirdPartyCommand) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
			if (smsInfo != null) {
				json.put(smsInfo.getShortName(), smsInfo.buildJson());
			}
			if (thirdPartyCommand != null) {
				json.put(thirdPartyCommand.getShortName(), thirdPartyCommand.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Charge-only body; a null chargeInfo leaves just DevBase, DevRun and Session.
	 */
	public JSONObject buildPayOnlyRequest(ChargeInfo chargeInfo) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			json.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			json.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				json.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
