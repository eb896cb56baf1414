/*
 * Builds the JSON bodies for login, account, ad and session requests from one shared set of device
 * parts. A single instance, made on the first getInstance call, keeps a DevBase, a DevRun and a
 * DevExt built from that first context. Each build method starts a fresh JSONObject, puts the
 * DevBase and DevRun JSON under their own short names, then adds the DevExt part, a "Session" part
 * from SessionStore or a request-specific part, as that request needs. A JSONException is printed
 * and the object filled so far is returned, so a caller may get a body without its later parts.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.common.entity.DevBase;
import com.peldevik.sdk.common.entity.DevExt;
import com.peldevik.sdk.common.entity.DevRun;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.request.ActivateRequest;
import com.peldevik.sdk.login.request.AdSplashPicRequest;
import com.peldevik.sdk.login.request.BindInfoRequest;
import com.peldevik.sdk.login.request.ChargeDetailRequest;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.login.request.UpdatePwdRequest;
import com.peldevik.sdk.login.request.UserRealNameDetailRequest;
import com.peldevik.sdk.login.request.UserRegRequest;
import com.peldevik.sdk.login.request.VerifyCodeRequest;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造请求JSON-Builder
 */
public class LoginRequestBuilder {

	/**
	 * One instance for the process; getInstance is synchronized but the build methods are not.
	 */
	private static LoginRequestBuilder instance = null;
	/**
	 * Context from the first getInstance call; later calls never replace it.
	 */
	private Context context = null;
	private DevBase deviceInfo = null;
	private DevRun sdkInfo = null;
	private DevExt appInfo = null;
	
	private LoginRequestBuilder(Context context) {
		this.context = context;
		this.deviceInfo = new DevBase(this.context);
		this.sdkInfo = new DevRun();
		this.appInfo = new DevExt(this.context);
	}
	
	/**
	 * The first call builds the instance from its context; each later call keeps that instance and
	 * only asks its DevBase to refreshImsi with the new context, so DevExt still holds the first
	 * context.
	 */
	public static synchronized LoginRequestBuilder getInstance(Context context) {
		if (instance == null) {
			instance = new LoginRequestBuilder(context);
		} else {
            instance.deviceInfo.refreshImsi(context);
        }
		return instance;
	}
	
	/**
	 * 构造基础JSON
	 * @return
	 */
	public JSONObject buildBaseRequest() {
		// Smallest body: only the DevBase and DevRun parts, with no Session part.
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Starts from buildSessionRequest and adds the ChargeDetailRequest under its short name; a
	 * null chargeDetail leaves the plain session body.
	 */
	public JSONObject buildSessionLoginRequest(ChargeDetailRequest chargeDetail) {
		JSONObject obj = null;
		try {
			obj = buildSessionRequest();
			if (obj != null && chargeDetail != null) {
				obj.put(chargeDetail.getShortName(), chargeDetail.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Adds DevExt but no Session part, and puts the login under the fixed key "GameLogin" rather
	 * than a short name; a null gameLogin leaves that key out.
	 */
	public JSONObject buildGameLoginRequest(GameLoginRequest gameLogin) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put(this.appInfo.getShortName(), this.appInfo.buildJson());
			if (gameLogin != null) {
				obj.put("GameLogin", gameLogin.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Same pattern as buildSessionLoginRequest, with an ActivateRequest as the added part.
	 */
	public JSONObject buildGameSessionRequest(ActivateRequest activate) {
		JSONObject obj = null;
		try {
			obj = buildSessionRequest();
			if (obj != null && activate != null) {
				obj.put(activate.getShortName(), activate.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Session获取实名信息
	 */
	public JSONObject buildSessionExtraRequest(UserRealNameDetailRequest userRealNameDetailRequest) {
		// Session body plus the real-name detail part; a null request returns the bare session
		// body.
		JSONObject obj = null;
		try {
			obj = buildSessionRequest();
			if (obj != null && userRealNameDetailRequest != null) {
				obj.put(userRealNameDetailRequest.getShortName(), userRealNameDetailRequest.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * @param payResult
	 * @return
	 */
	public JSONObject buildPayResultRequest(PayResult payResult) {
		// Session body plus the PayResult part under its short name, skipped when payResult is
		// null.
		JSONObject obj = null;
		try {
			obj = buildSessionRequest();
			if (obj != null && payResult != null) {
				obj.put(payResult.getShortName(), payResult.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * @param chargeInfo
	 * @return
	 */
	public JSONObject buildPayInfoRequest(ChargeInfo chargeInfo) {
		// Builds the session body inline rather than through buildSessionRequest, then adds the
		// ChargeInfo part when it is not null.
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(deviceInfo.getShortName(), deviceInfo.buildJson());
			obj.put(sdkInfo.getShortName(), sdkInfo.buildJson());
			// The Session part comes from a static SessionStore call made on each build; if it
			// returns null, org.json's put leaves the "Session" key out.
			obj.put("Session", SessionStore.buildSessionJson());
			if (chargeInfo != null) {
				obj.put(chargeInfo.getShortName(), chargeInfo.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Ad body with DevBase and DevRun but no Session or DevExt part.
	 */
	public JSONObject buildAdSplashRequest(String displayStatus, String clickStatus) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			// The ad part is always added, even when displayStatus or clickStatus is null.
			AdSplashPicRequest splashRequest = new AdSplashPicRequest(displayStatus, clickStatus);
			obj.put("AdSplashPic", splashRequest.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	
	/**
	 * Session body plus a VerifyCodeRequest under the fixed key "VerifyCode".
	 */
	public JSONObject buildVerifyCodeRequest(String platformId, String mobile, int type) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put("Session", SessionStore.buildSessionJson());
			VerifyCodeRequest verifyCode = new VerifyCodeRequest(platformId, mobile, type);
			obj.put("VerifyCode", verifyCode.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	
	/**
	 * 用户登录请求，extra为空时不写入
	 */
	public JSONObject buildUserLoginRequest(String userName, String password, int loginType, String extra) {
		// Login fields go under one-letter keys: userName as "a", password as "b", loginType as
		// "c"; no Session part is added.
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			JSONObject userLogin = new JSONObject();
			userLogin.put("a", userName);
			userLogin.put("b", password);
			userLogin.put("c", loginType);
			// extra goes in as "d" only when it has non-blank text: null, "" and "   " are all
			// left out, while " x " is sent untrimmed.
			if (extra != null && !extra.trim().equals(""))
				userLogin.put("d", extra);
			obj.put("UserLogin", userLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	
	/**
	 * Session body plus the BindInfoRequest under "BindInfo".
	 */
	public JSONObject buildBindInfoRequest(String userName, String phone, String vcode, int type) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put("Session", SessionStore.buildSessionJson());
			BindInfoRequest bindInfo = new BindInfoRequest(userName, phone, vcode, type);
			obj.put("BindInfo", bindInfo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Registration carries DevExt instead of a Session part, with the UserRegRequest under
	 * "UserReg".
	 */
	public JSONObject buildRegisterRequest(String platformId, String password, String fetchedUsername, String vcode, int type) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put(this.appInfo.getShortName(), this.appInfo.buildJson());
			UserRegRequest userReg = new UserRegRequest(platformId, password, fetchedUsername, vcode, type);
			obj.put("UserReg", userReg.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Device-only body with DevBase, DevRun and DevExt, and no Session.
	 */
	public JSONObject buildAccountRequest() {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put(this.appInfo.getShortName(), this.appInfo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	
	/**
	 * Session body plus UpdatePwdRequest under "UpdatePwd"; both passwords are put as given.
	 */
	public JSONObject buildUpdatePwdRequest(String userName, String oldPassword, String newPassword, String phone, int type) {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put("Session", SessionStore.buildSessionJson());
			UpdatePwdRequest updatePwd = new UpdatePwdRequest(userName, oldPassword, newPassword, phone, type);
			obj.put("UpdatePwd", updatePwd.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	
	/**
	 * 默认包体
	 * @return
	 */
	public JSONObject buildDefaultRequest() {
		// Gives the same three parts as buildSessionRequest and buildSessionRequestChecked.
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put("Session", SessionStore.buildSessionJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 默认包体 - 返回的对象不为null
	 * @return
	 */
	public JSONObject buildSessionRequestChecked() {
		// Created outside the try; the body is returned with whatever a failed put leaves in it.
		JSONObject obj = new JSONObject();
		try {
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put("Session", SessionStore.buildSessionJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 默认包体
	 * @return
	 */
	public JSONObject buildSessionRequest() {
		// Shared base for the session builders above: DevBase, DevRun, then "Session".
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(this.deviceInfo.getShortName(), this.deviceInfo.buildJson());
			obj.put(this.sdkInfo.getShortName(), this.sdkInfo.buildJson());
			obj.put("Session", SessionStore.buildSessionJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
}
