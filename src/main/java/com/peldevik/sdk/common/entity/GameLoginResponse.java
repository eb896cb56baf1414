/*
 * Parses the game login reply found under the "GameLoginResp" key into public fields and nested
 * config objects, and pushes many of the values out as a side effect. The flag bits in "w" become
 * third-party switches, which are saved to the "THIRDSWITCH" preferences. SdkConfig and
 * ConfigFlags statics are set from the level, rebind periods and presence of nested objects, and
 * yaya and tip values go through DeviceUtil. Finally a set of fields is written into the
 * "csdkbaseinfo" preferences that CsdkBaseInfoStore reads. Persistence goes through
 * LoginService.appContext, so that field must be set before parseJson runs.
 */
package com.peldevik.sdk.common.entity;

import android.app.Activity;
import android.content.SharedPreferences;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.SharedPrefUtil;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.model.AgreementInfo;
import com.peldevik.sdk.login.model.BindInfo;
import com.peldevik.sdk.login.model.CertificateInfo;
import com.peldevik.sdk.login.model.ProfileInfo;

import org.json.JSONObject;

public class GameLoginResponse implements JsonEntity {

    /**
     * Static, so it is shared by every instance; each parseJson overwrites it with the "aa" value,
     * or "" when absent.
     */
    public static String yayaSecret = "";

    /**
     * Key letters inside the GameLoginResp object; the same letters are reused as preference keys
     * when the fields are persisted below.
     */
    public static final String JSON_KEY_A = "a";
    public static final String JSON_KEY_B = "b";
    public static final String JSON_KEY_C = "c";
    public static final String JSON_KEY_D = "d";
    public static final String JSON_KEY_E = "e";
    public static final String JSON_KEY_F = "f";
    public static final String JSON_KEY_G = "g";
    public static final String JSON_KEY_H = "h";

    public static final String JSON_KEY_M = "m";
    public static final String JSON_KEY_N = "n";
    public static final String JSON_KEY_O = "o";
    public static final String JSON_KEY_S = "s";
    public static final String JSON_KEY_Z = "z";

    public static final String JSON_KEY_AI = "ai";

    public static final String JSON_KEY_AL = "al";
    public static final String JSON_KEY_AM = "am";

    //支付开关
    public static final String JSON_KEY_AK = "ak";
    //尊享卡
    public static final String JSON_KEY_AQ = "aq";
    /**
     * Wrapper key that parseJson looks up in the reply; without it nothing is parsed.
     */
    private final String entityName = "GameLoginResp";
    /**
     * Private keys: i and j hold nested bonus and real-name objects, r and t the rebind periods, u
     * the tip, v the level, aa–ad the yaya values and aj the help URL.
     */
    private final String keyI = "i";
    private final String keyJ = "j";
    private final String keyR = "r";
    private final String keyT = "t";
    private final String keyU = "u";
    private final String keyV = "v";
    private final String keyW = "w";
    private final String keyAa = "aa";
    private final String keyAb = "ab";
    private final String keyAc = "ac";
    private final String keyAd = "ad";
    private final String keyAj = "aj";
    //用户Id
    public String userId = "";
    //用户名
    public String userName = "";
    //手机号
    public String phoneNumber = "";
    //用户头像url
    public String avatarUrl = "";
    //游戏内session
    public String sessionToken = "";
    //登录后的令牌
    public String loginToken = "";
    //游戏Icon
    public String iconUrl = "";
    //错误码
    public int errorCode = Integer.MIN_VALUE;
    // 通知内容
    public String notice = "";
    // 通知地址
    public String noticeUrl = "";
    // 通知类型
    public String noticeType = "";
    //游戏详情页banner图连接
    public String bannerUrl = "";
    //帮助中心连接地址
    public String helpUrl = "";
    //联系我们地址
    public String serviceUrl = "";
    //客服电话
    public String serviceTel = "";
    //不同level，sdk的功能区域不同。 默认为0
    public int sdkLevel = 0;
    //提示信息
    public String tipMessage = "";
    //奖励信息
    public ProfileInfo bonusConfig = new ProfileInfo();
    //实名认证信息
    public CertificateInfo realNameConfig = new CertificateInfo();
    /**
     * Filled from the object under JSON_KEY_AK; when that object is absent it keeps its defaults
     * and SdkConfig.payEnabled is set false.
     */
    public BindInfo payConfig = new BindInfo();
    //尊享卡
    public AgreementInfo cardConfig = new AgreementInfo();
    //是否开启第三方支持开关
    public boolean yayaSwitch = false, aipaiSwitch = false, dealPaySwitch = false;

    /**
     * Read from "ab", "ac" and "ad", and also saved through DeviceUtil.putString under the keys
     * shown in parseJson.
     */
    public String yayaType = "";
    public String yayaName = "";
    public String yayaConsumptionType = "";

    /**
     * Bit field from "w": bit 4 raises yayaSwitch, bit 8 dealPaySwitch and bit 16 aipaiSwitch. For
     * example, w=12 sets 4 and 8, so yaya and dealPay are on and aipai stays off.
     */
    private int flags = 0;

    public String telecomChargePaymentIds = "";//通过电信手机支付的id

    public static GameLoginResponse newInstance() {
        return new GameLoginResponse();
    }


    /**
     * Always null; this response is only read, never serialized.
     */
    @Override
    public JSONObject buildJson() {
        return null;
    }

    @Override
    public String getShortName() {
        return this.entityName;
    }

    /**
     * Does nothing when json or its GameLoginResp entry is null. A value under that key that is
     * not a JSONObject makes the cast throw ClassCastException.
     */
    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            JSONObject gameLoginObj = (JSONObject) json.opt(this.getShortName());
            if (gameLoginObj != null) {
                // Each string is trimmed, and a missing key yields "".
                userId = gameLoginObj.optString(JSON_KEY_A, "").trim();
                userName = gameLoginObj.optString(JSON_KEY_B, "").trim();
                phoneNumber = gameLoginObj.optString(JSON_KEY_C, "").trim();
                avatarUrl = gameLoginObj.optString(JSON_KEY_D, "").trim();
                // Only values starting with "http" are kept, which also admits https; a relative
                // path like "img/a.png" becomes "".
                if (!avatarUrl.startsWith("http")) {
                    avatarUrl = "";
                }

                notice = gameLoginObj.optString(JSON_KEY_M, "").trim();
                noticeUrl = gameLoginObj.optString(JSON_KEY_N, "").trim();
                noticeType = gameLoginObj.optString(JSON_KEY_O, "").trim();
                sessionToken = gameLoginObj.optString(JSON_KEY_E, "").trim();
                loginToken = gameLoginObj.optString(JSON_KEY_F, "").trim();
                iconUrl = gameLoginObj.optString(JSON_KEY_G, "").trim();

                if (!iconUrl.startsWith("http")) {
                    iconUrl = "";
                }

                // Stays Integer.MIN_VALUE when "h" is missing or not a number.
                errorCode = gameLoginObj.optInt(JSON_KEY_H, Integer.MIN_VALUE);
                // optInt defaults to 0 here, so a reply without "w" leaves every switch off.
                flags = gameLoginObj.optInt("w");


                // The switches are only raised here, never lowered; a fresh instance starts them
                // false.
                if (4 == (flags & 4)) {
                    yayaSwitch = true;

                    if (ConfigFlags.mode == 0) {
                    }
                }
                if (16 == (flags & 0x10)) {
                    aipaiSwitch = true;
                }
                if (8 == (flags & 8)) {
                    dealPaySwitch = true;
                }

                bannerUrl = gameLoginObj.optString(JSON_KEY_AI, "").trim();
                if (!bannerUrl.startsWith("http")) {
                    bannerUrl = "";
                }
                // Uses the same http rule as the avatar, icon and banner, while the service URL
                // and telephone below are kept as received.
                helpUrl = gameLoginObj.optString(keyAj, "").trim();
                if (!helpUrl.startsWith("http")) {
                    helpUrl = "";
                }
                serviceUrl = gameLoginObj.optString(JSON_KEY_AL, "").trim();
                serviceTel = gameLoginObj.optString(JSON_KEY_AM, "").trim();

                // The switches are stored on every parse so code outside this object can read them
                // from the "THIRDSWITCH" preferences.
                SharedPrefUtil.putBoolean(LoginService.appContext, "THIRDSWITCH", "yayaSwitch", yayaSwitch);
                SharedPrefUtil.putBoolean(LoginService.appContext, "THIRDSWITCH", "aipaiSwitch", aipaiSwitch);
                SharedPrefUtil.putBoolean(LoginService.appContext, "THIRDSWITCH", "dealPaySwitch", dealPaySwitch);

                // Any nonzero level maps to ConfigFlags.level 2; 0 or a missing key maps to 0. For
                // example, v=1 or v=5 both give 2.
                sdkLevel = gameLoginObj.optInt(keyV, 0);
                if (sdkLevel != 0) {
                    ConfigFlags.level = 2;
                } else {
                    ConfigFlags.level = 0;
                }
                // Unlike most strings this one is not trimmed before it is saved.
                tipMessage = gameLoginObj.optString(keyU, "");
                DeviceUtil.saveTipMessage(LoginService.appContext, tipMessage);

                //换绑屏蔽时间
                SdkConfig.rebindLockPeriod = gameLoginObj.optInt(keyR, 30);
                //换绑计数有效期
                SdkConfig.rebindCountPeriod = gameLoginObj.optInt(keyT, 180);

                yayaSecret = gameLoginObj.optString(keyAa, "");

                yayaType = gameLoginObj.optString(keyAb, "");
                DeviceUtil.putString(LoginService.appContext, "yayatype", yayaType);

                yayaName = gameLoginObj.optString(keyAc, "");
                DeviceUtil.putString(LoginService.appContext, "yayaname", yayaName);

                yayaConsumptionType = gameLoginObj.optString(keyAd, "");
                DeviceUtil.putString(LoginService.appContext, "yayaonsumptiontype", yayaConsumptionType);

                // Not trimmed; it is logged and later persisted under "s".
                telecomChargePaymentIds = gameLoginObj.optString(JSON_KEY_S, "");
                Logger.log("canUseTelecomChargePaymentIds=" + telecomChargePaymentIds);


                // Each nested object present is parsed into its default-constructed holder. When
                // one is absent, the matching SdkConfig flag is set false; this method never sets
                // those flags back to true.
                JSONObject bonusJson = (JSONObject) gameLoginObj.opt(keyI);
                if (bonusJson != null) {
                    bonusConfig.parseJson(bonusJson);
                } else {
                    SdkConfig.bonusEnabled = false;
                }

                JSONObject realNameJson = (JSONObject) gameLoginObj
                        .opt(keyJ);
                if (realNameJson != null) {
                    realNameConfig.parseJson(realNameJson);
                } else {
                    SdkConfig.realNameEnabled = false;
                }

                JSONObject payJson = (JSONObject) gameLoginObj
                        .opt(JSON_KEY_AK);
                if (payJson != null) {
                    payConfig.parseJson(payJson);
                } else {
                    SdkConfig.payEnabled = false;
                }


                // The card object has no global flag; when absent, cardConfig simply keeps its
                // defaults.
                JSONObject cardJson = (JSONObject) gameLoginObj.opt(JSON_KEY_AQ);
                if (cardJson != null) {
                    cardConfig.parseJson(cardJson);
                }


                // Skipped entirely when appContext is null, so the fields are then parsed but not
                // persisted. helpUrl, the service fields and the switches are not written into
                // this file.
                if (LoginService.appContext != null) {
                    SharedPreferences sdkBaseInfoSp = LoginService.appContext
                            .getSharedPreferences(
                                    "csdkbaseinfo", Activity.MODE_PRIVATE);

                    if (sdkBaseInfoSp != null) {
                        Logger.log("-------更新SDKBaseInfo-------");
                        SharedPreferences.Editor editor = sdkBaseInfoSp.edit();
                        editor.putString("a", userId);
                        editor.putString("b", userName);
                        editor.putString("c", phoneNumber);
                        editor.putString("d", avatarUrl);

                        editor.putString("e", sessionToken);
                        editor.putString("f", loginToken);
                        editor.putString("g", iconUrl);
                        // errorCode is stored as an int, so it must be read back with getInt, not
                        // getString.
                        editor.putInt("h", errorCode);
                        editor.putString("m", notice);
                        editor.putString("n", noticeUrl);
                        editor.putString("o", noticeType);
                        editor.putString("s", telecomChargePaymentIds);
                        editor.putString("ai", bannerUrl);
                        // commit writes synchronously before parseJson returns.
                        editor.commit();
                    }
                }
            }
        }
    }


}
