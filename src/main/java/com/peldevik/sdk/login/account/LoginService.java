/*
 * Singleton gateway between the SDK's login and pay code and its backend. Each public method asks
 * LoginRequestBuilder or PayRequestBuilder for a JSON body and sends it through post. It then
 * either returns the raw text or lets request parse it into a typed reply with JsonUtil. The
 * static appContext, set by init or getInstance, is shared by the builders and the lazily created
 * HTTP client, so a non-null context should be given before the first request. As a side effect,
 * post refreshes session and login state from any reply that carries those blocks.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.entity.LoginResponse;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.entity.UserLoginInfo;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.login.bean.UsernameResponse;
import com.peldevik.sdk.login.model.VcodeResult;
import com.peldevik.sdk.login.request.ActivateRequest;
import com.peldevik.sdk.login.request.ChargeDetailRequest;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.login.request.UserRealNameDetailRequest;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.login.response.RealNameResponse;
import com.peldevik.sdk.pay.common.entity.CardInfo;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeOption;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.pay.common.entity.OrderResponse;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.jd.JdTradeResponse;
import com.peldevik.sdk.pay.weixin.WeixinChargeResp;
import com.peldevik.sdk.pay.weixin.WeixinChargeResult;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Client of the SDK's backend (SdkConfig.serverUrl). Each request posts the JSON body that
 * LoginRequestBuilder or PayRequestBuilder builds to serverUrl + "/" + its kind (the request's
 * section name, or a name for a body without one) and answers null when the server can't be
 * reached.
 */
public class LoginService {

    /**
     * Holds the application context rather than the caller's activity, so the singleton keeps no
     * activity alive; it stays null until init gets a non-null context.
     */
    public static Context appContext = null;

    private static LoginService instance = null;

    private HttpClient client = null;

    public static void init(Context context) {
        // A null context leaves any earlier value in place, so a later getInstance(null) keeps
        // working once a real context has been given.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * synchronized so two threads can't each create an instance; init runs on every call, so the
     * context is refreshed even when the instance already exists.
     */
    public static synchronized LoginService getInstance(Context context) {
        init(context);
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    /**
     * Posts a request body to the backend (SdkConfig.serverUrl + "/" + kind) and returns the reply
     * text, or null when there is no address, the server can't be reached or the reply is not
     * JSON. A reply's "Session" and "UserLoginCommon" blocks are stored on the way.
     */
    public String post(String kind, JSONObject body) {
        if (SdkConfig.serverUrl == null || body == null) {
            return null;
        }
        try {
            HttpPost request = new HttpPost(SdkConfig.serverUrl + "/" + kind);
            request.setEntity(new StringEntity(body.toString(), "UTF-8"));
            request.setHeader("Content-Type", "application/json; charset=utf-8");
            // Created on the first request with the appContext of that moment, then reused for
            // every later request.
            if (client == null) {
                client = NetworkUtil.createHttpClient(appContext);
            }
            HttpResponse response = client.execute(request);
            // The body is read before the status check, so the entity is consumed even when a
            // non-200 status turns the answer into null.
            String reply = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            // Parsing here turns a non-JSON reply into an exception, which is caught below as
            // null, so callers only ever get JSON text.
            JSONObject json = new JSONObject(reply);
            if (json.has(SessionStore.SESSION_KEY)) {
                // The whole reply object is passed, not the block alone; a reply without the key
                // leaves the stored session or login state untouched.
                new SessionStore().parseJson(json);
            }
            if (json.has("UserLoginCommon")) {
                new UserLoginInfo().parseJson(json);
            }
            return reply;
        } catch (Exception e) {
            // Every failure, from network errors to malformed JSON, ends here and is reported as
            // null.
            Logger.error("request " + kind + " failed: " + e);
            return null;
        }
    }

    /**
     * A null from post passes through as null; otherwise JsonUtil builds a T from the text. For
     * example, request(BaseResult.class, "RegInfo", body) yields a BaseResult.
     */
    private <T> T request(Class<T> type, String kind, JSONObject body) {
        String reply = post(kind, body);
        return reply == null ? null : JsonUtil.parseObject(type, reply);
    }

    /**
     * Builders are looked up on every call with the current appContext instead of being cached in
     * a field.
     */
    private LoginRequestBuilder builder() {
        return LoginRequestBuilder.getInstance(appContext);
    }

    private PayRequestBuilder payBuilder() {
        return PayRequestBuilder.getInstance(appContext);
    }

    /** SDK init: the game login handshake, whose reply carries the SDK's config. */
    public LoginResponse requestGameLogin(GameLoginRequest request) {
        return request(LoginResponse.class, "GameLogin", builder().buildGameLoginRequest(request));
    }

    /** Login with an account and password (type 1), or a QQ (2) or WeChat (8) open id. */
    public UserLoginResponse accountLogin(String userName, String password, int type, String extra) {
        // type and extra go straight to the builder; this method does not check them.
        return request(UserLoginResponse.class, "UserLogin", builder().buildUserLoginRequest(userName, password, type, extra));
    }

    /** One-tap account: the server makes a new account and answers its name and password. */
    public UserLoginResponse login() {
        // The body carries no user data; fetchUsername and getRegisterInfo send the same
        // buildAccountRequest body to other endpoints.
        return request(UserLoginResponse.class, "QuickLogin", builder().buildAccountRequest());
    }

    /** regType 1: a user name; 2: a phone number, with the SMS code in vcode. */
    public UserLoginResponse register(String account, String password, String fetchedUsername, String vcode, int regType) {
        return request(UserLoginResponse.class, "UserReg",
                builder().buildRegisterRequest(account, password, fetchedUsername, vcode, regType));
    }

    public UsernameResponse fetchUsername() {
        // The suggested name ends up in the returned object's account.username, which is empty
        // when the block is missing.
        return request(UsernameResponse.class, "Username", builder().buildAccountRequest());
    }

    public BaseResult getRegisterInfo() {
        return request(BaseResult.class, "RegInfo", builder().buildAccountRequest());
    }

    public VcodeResult getVcodeResult() {
        // Sends only a session body, with no account or phone.
        return request(VcodeResult.class, "Vcode", builder().buildSessionRequest());
    }

    public BaseResult activate(ActivateRequest request) {
        return request(BaseResult.class, "Activate", builder().buildGameSessionRequest(request));
    }

    public RealNameResponse verifyRealName(UserRealNameDetailRequest request) {
        return request(RealNameResponse.class, "UserRealNameDetail", builder().buildSessionExtraRequest(request));
    }

    /** type 1 binds the phone to the account, 2 unbinds it. */
    public BaseResult bindPhone(String userName, String phone, String vcode, int type) {
        return request(BaseResult.class, "BindInfo", builder().buildBindInfoRequest(userName, phone, vcode, type));
    }

    public BaseResult changePassword(String userName, String oldPassword, String newPassword, String phone, int updateType) {
        return request(BaseResult.class, "UpdatePwd",
                builder().buildUpdatePwdRequest(userName, oldPassword, newPassword, phone, updateType));
    }

    /** The raw reply: "Result" and a page of pay records. */
    public String getPayDealList(ChargeDetailRequest request) {
        // Unlike most methods this returns unparsed text, or null on failure, so the caller reads
        // the page itself, for example with PayDealListResponse.
        return post("ChargeDetail", builder().buildSessionLoginRequest(request));
    }

    public BaseResult requestAdSplash(String display, String click) {
        return request(BaseResult.class, "AdSplashPic", builder().buildAdSplashRequest(display, click));
    }

    /** Asks the server to send an SMS code to the phone. */
    public BaseResult requestVcode(String account, String phone, int type) {
        return request(BaseResult.class, "VerifyCode", builder().buildVerifyCodeRequest(account, phone, type));
    }

    /** The raw reply: "Result" and the pay channels, with amounts and coupons. */
    public String getChargeList(ChargeStyle chargeStyle) {
        // A null return means no list could be fetched, not an empty list.
        return post("ChargeList", payBuilder().buildPayRequest(chargeStyle));
    }

    public OrderResponse requestOrder(ChargeInfo chargeInfo, ChargeOption option) {
        // requestOrder, requestCharge, requestWeixinCharge, createJdOrder and createCardOrder all
        // post to the same Charge endpoint; only the body builder and the way the reply is read
        // differ.
        return request(OrderResponse.class, "Charge", payBuilder().buildPayKeyRequest(chargeInfo, option));
    }

    /** A new order; the raw reply holds "Result" and "ChargeResp". */
    public String requestCharge(ChargeInfo chargeInfo) {
        return post("Charge", payBuilder().buildPayInfoRequest(chargeInfo));
    }

    public WeixinChargeResult requestWeixinCharge(ChargeInfo chargeInfo) {
        return request(WeixinChargeResult.class, "Charge", payBuilder().buildPayInfoRequest(chargeInfo));
    }

    public JdTradeResponse createJdOrder(ChargeInfo chargeInfo) {
        return request(JdTradeResponse.class, "Charge", payBuilder().buildPayInfoRequest(chargeInfo));
    }

    public String createCardOrder(ChargeInfo chargeInfo, CardInfo cardInfo) {
        // Card orders add the card details through buildPayAccountRequest and return raw text.
        return post("Charge", payBuilder().buildPayAccountRequest(chargeInfo, cardInfo));
    }

    public WeixinChargeResp queryPayStatus(PayResult payResult) {
        // Uses the login builder, not the pay builder, and always reads the reply as a
        // WeixinChargeResp.
        return request(WeixinChargeResp.class, "PayResult", builder().buildPayResultRequest(payResult));
    }
}
