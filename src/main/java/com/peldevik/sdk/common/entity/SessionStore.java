/*
 * Keeps the login session in the private "csdksession" preferences. parseJson copies the server's
 * "Session" object, keys a to h, into that file, and the static getters read single values back
 * with empty or sentinel defaults. buildSessionJson rebuilds a JSON object from the stored values,
 * and clearSession resets them. parseJson and buildSessionJson work through
 * LoginService.appContext and do nothing without it, while most getters take a Context and return
 * the default when it is null.
 */
package com.peldevik.sdk.common.entity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.login.account.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的session内容存储
 */
public class SessionStore implements JsonEntity {

    /**
     * Key letters in this file: a token, b user id, c vip level, d user name, e vip valid, f
     * session field, g session extra, h yaya token.
     */
    private static final String PREFS_NAME = "csdksession";

    /**
     * SESSION_KEY is the wrapper key looked up in server replies. In this class VIP_LEVEL_KEY and
     * VIP_VALID_KEY are only written by clearSession.
     */
    public static final String SESSION_KEY = "Session";
    public static final String VIP_LEVEL_KEY = "vipLevel";
    public static final String VIP_VALID_KEY = "vipValid";

    /**
     * 获取会话id
     *
     * @param context 上下文
     * @return 返回会话id
     */
    public static String getToken(Context context) {

        SharedPreferences sessionPre;
        // Stays "" when the context is null, the preferences are null or no token is stored.
        String token = "";

        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);

            if (null == sessionPre) {
                return token;
            }
            // Key "a" is written by parseJson and saveToken and cleared by clearSession.
            token = sessionPre.getString("a", "");
        }

        return token;
    }


    /**
     * Returns an empty object; buildSessionJson is the method that assembles the stored session.
     */
    @Override
    public JSONObject buildJson() {
        return new JSONObject();
    }

    @Override
    public String getShortName() {
        return SESSION_KEY;
    }

    /**
     * Writes nothing if json, its Session object or appContext is null. Otherwise every key is
     * overwritten, so a key missing from the reply replaces the stored value with "" or
     * Integer.MIN_VALUE.
     */
    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            JSONObject sessionObj = (JSONObject) json.opt(this.getShortName());
            if (sessionObj != null) {
                if (LoginService.appContext != null) {
                    SharedPreferences sessionSp = LoginService.appContext
                            .getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

                    if (sessionSp != null) {
                        Logger.log("-------更新SDK Session-------");
                        String token = sessionObj.optString("a", "");
                        String userId = sessionObj.optString("b", "");
                        // Integer.MIN_VALUE marks an absent int. getVipLevel and getVipValid use
                        // the same default, and buildSessionJson omits values equal to it.
                        int vipLevel = sessionObj.optInt("c", Integer.MIN_VALUE);
                        String userName = sessionObj.optString("d", "");
                        int vipValid = sessionObj.optInt("e", Integer.MIN_VALUE);
                        String sessionField = sessionObj.optString("f", "");
                        String sessionExtra = sessionObj.optString("g", "");
                        String yayatoken = sessionObj.optString("h", "");

                        SharedPreferences.Editor editor = sessionSp.edit();
                        editor.putString("a", token);
                        editor.putString("b", userId);
                        editor.putInt("c", vipLevel);
                        editor.putString("d", userName);
                        editor.putInt("e", vipValid);
                        editor.putString("f", sessionField);
                        editor.putString("g", sessionExtra);
                        editor.putString("h", yayatoken);
                        editor.commit();
                    }
                }
            }
        }
    }

    /**
     * 保存session_token到本地
     */
    public static void saveToken(Context context, String token) {
        // The write goes through LoginService.appContext after LoginService.init, not through the
        // passed context directly, and only key "a" changes.
        LoginService.init(context);

        SharedPreferences sdkSessionSp = LoginService.appContext.getSharedPreferences(
                PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sdkSessionSp.edit();
        editor.putString("a", token);
        editor.commit();
    }

    /**
     * 保存int值
     */
    public static void saveInt(Context context, String key, int value) {
        // A null context makes this a no-op.
        if (null != context) {

            SharedPreferences sdkSessionSp = context.getSharedPreferences(
                    PREFS_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sdkSessionSp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }


    /**
     * <p>
     * 获取信息
     * </p>
     *
     * @param context 当前application-context
     * @return 信息
     */
    public static int getInt(Context context, String key) {
        // Defaults to 0, unlike getVipLevel and getVipValid. For example, getInt(ctx, "c") with
        // nothing stored returns 0, while getVipLevel returns Integer.MIN_VALUE.
        int value = 0;
        if (null != context) {
            SharedPreferences sessionSp = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);

            if (null == sessionSp) {
                return value;
            }

            value = sessionSp.getInt(key, 0);
        }
        return value;
    }

    /**
     * 获取会话内的用户id
     *
     * @param context 当前application-context
     * @return 会话用户id
     */
    public static String getUserId(Context context) {

        SharedPreferences sessionPre;
        String userId = "";

        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);

            if (null == sessionPre) {
                return userId;
            }

            // Key "b" holds the user id written by parseJson.
            userId = sessionPre.getString("b", "");
        }
        return userId;
    }

    /**
     * 获取会话内的yayaToken，为空时返回vip等级
     *
     * @param context 当前application-context
     * @return yayaToken
     */
    public static String getYayaToken(Context context) {

        SharedPreferences sessionPre;
        String yayaToken = "";
        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);
            if (null != sessionPre) {
                yayaToken = sessionPre.getString("h", "");
            }
        }
        // Falls back to the vip level as text. With no "h" and vip level 3 the result is "3"; with
        // neither stored it is "-2147483648".
        if (yayaToken == null || "".equals(yayaToken)) {
            yayaToken = "" + getVipLevel(context);
        }
        return yayaToken;
    }


    /**
     * 获取会话内vip等级
     *
     * @param context 当前application-context
     * @return 会话用户vip等级
     */
    public static int getVipLevel(Context context) {

        SharedPreferences sessionPre;
        // Integer.MIN_VALUE is returned when the context or preferences are null or "c" was never
        // written.
        int vipLevel = Integer.MIN_VALUE;

        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);

            if (null == sessionPre) {
                return vipLevel;
            }

            vipLevel = sessionPre.getInt("c", Integer.MIN_VALUE);
        }
        return vipLevel;
    }


    /**
     * 获取会话内的用户名称
     *
     * @param context 当前application-context
     * @return 会话用户名称
     */
    public static String getUserName(Context context) {

        SharedPreferences sessionPre;
        String userName = "";

        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);
            if (null == sessionPre) {
                return userName;
            }
            userName = sessionPre.getString("d", "");
        }
        return userName;
    }

    /**
     * 获取会话内vip是否有效
     *
     * @param context 当前application-context
     * @return 会话内vip是否有效
     */
    public static int getVipValid(Context context) {

        SharedPreferences sessionPre;
        // Same sentinel rule as the vip level, read from key "e".
        int vipValid = Integer.MIN_VALUE;
        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);
            if (null == sessionPre) {
                return vipValid;
            }
            vipValid = sessionPre.getInt("e", Integer.MIN_VALUE);
        }
        return vipValid;
    }


    /**
     * 获取会话内field
     *
     * @param context 当前application-context
     * @return 会话内field
     */
    public static String getSessionField(Context context) {

        SharedPreferences sessionPre;
        String sessionField = "";
        if (null != context) {
            sessionPre = context.getSharedPreferences(PREFS_NAME,
                    Activity.MODE_PRIVATE);
            if (null == sessionPre) {
                return sessionField;
            }
            sessionField = sessionPre.getString("f", "");
        }
        return sessionField;
    }

    /**
     * 清除session相关信息
     */
    public static void clearSession(Context context) {
        // Keys are overwritten with "" or Integer.MIN_VALUE rather than removed, so the getters
        // and buildSessionJson treat them as absent.
        if (null != context) {
            SharedPreferences sdkSessionSp = context.getSharedPreferences(
                    PREFS_NAME, Activity.MODE_PRIVATE);

            if (sdkSessionSp != null) {
                SharedPreferences.Editor editor = sdkSessionSp.edit();

                editor.putString("a", "");
                editor.putString("b", "");
                editor.putInt("c", Integer.MIN_VALUE);
                editor.putString("d", "");
                editor.putInt("e", Integer.MIN_VALUE);
                editor.putString("f", "");
                editor.putString("g", "");
                // "yayatoken", VIP_LEVEL_KEY and VIP_VALID_KEY are not written by parseJson; they
                // are reset here alongside the lettered keys.
                editor.putString("yayatoken", "");
                editor.putString("h", "");
                editor.putInt(VIP_LEVEL_KEY, Integer.MIN_VALUE);
                editor.putInt(VIP_VALID_KEY, Integer.MIN_VALUE);
                editor.commit();
            }
        }
    }

    /**
     * 获取当前sdk的session
     */
    public static JSONObject buildSessionJson() {

        // Stays empty when appContext or the preferences are null.
        JSONObject sessionJson = new JSONObject();
        String token;
        String userId;
        int vipLevel;
        String userName;
        int vipTime;
        String sessionField;
        String sessionExtra;
        String yaya;

        if (LoginService.appContext != null) {
            SharedPreferences sdkSessionSp = LoginService.appContext
                    .getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);

            if (sdkSessionSp != null) {
                token = sdkSessionSp.getString("a", "");
                userId = sdkSessionSp.getString("b", "");
                vipLevel = sdkSessionSp.getInt("c", Integer.MIN_VALUE);//vip等级
                userName = sdkSessionSp.getString("d", "");
                vipTime = sdkSessionSp.getInt("e", Integer.MIN_VALUE);//vip时间
                sessionField = sdkSessionSp.getString("f", "");
                sessionExtra = sdkSessionSp.getString("g", "");
                yaya = sdkSessionSp.getString("h", "");
                Logger.log("-------取出SDK Session-------");

                try {
                    // Empty strings and Integer.MIN_VALUE ints are left out. For example, a stored
                    // token "t1" and vip level 2 with all else cleared yields {"a":"t1","c":2},
                    // and a fully cleared session yields {}.
                    if (!token.equals("")) {
                        sessionJson.put("a", token);
                    }

                    if (!userId.equals("")) {
                        sessionJson.put("b", userId);
                    }

                    if (vipLevel != Integer.MIN_VALUE) {
                        sessionJson.put("c", vipLevel);
                    }

                    if (!userName.equals("")) {
                        sessionJson.put("d", userName);
                    }

                    if (vipTime != Integer.MIN_VALUE) {
                        sessionJson.put("e", vipTime);
                    }

                    if (!sessionField.equals("")) {
                        sessionJson.put("f", sessionField);
                    }

                    if (!sessionExtra.equals("")) {
                        sessionJson.put("g", sessionExtra);
                    }

                    if (!yaya.equals("")) {
                        sessionJson.put("h", yaya);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return sessionJson;
    }
}
