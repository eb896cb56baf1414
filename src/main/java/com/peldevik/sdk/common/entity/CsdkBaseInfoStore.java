package com.peldevik.sdk.common.entity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 本地持久化存储
 */
public class CsdkBaseInfoStore {

    /**
     * Same file name as the literal "csdkbaseinfo" used by the getters and by the
     * GameLoginResponse cache. Changing one without the others splits the data across two files.
     */
    public static final String PREFS_NAME = "csdkbaseinfo";
    /**
     * The SDK_EXT_ keys below repeat this prefix literally rather than being built from it.
     */
    private static final String EXT_PREFIX = "SDK_EXT_";

    public static final String USER_CENTER_URL_KEY = "SDK_EXT_USER_CENTRY_URL_ADDRESS";
    public static final String GAME_ZONE_URL_KEY = "SDK_EXT_GAME_ZONE_URL_ADDRESS";
    public static final String MESSAGE_URL_KEY = "SDK_EXT_MESSAGE_URL";
    public static final String MESSAGE_UNREAD_KEY = "SDK_EXT_MESSAAGE_IS_NOT_READ";
    public static final String WX_EWM_KEY = "SDK_EXT_WX_EWM";

    public static final String COUPON_NOTICE_ID_KEY = "SDK_EXT_COUPON_NOTICE_ID";
    public static final String COUPON_NOTICE_OPEN_KEY = "SDK_EXT_COUPON_NOTICE_OPEN";

    //记录最后一次登录的方式
    public static final String LAST_LOGIN_TYPE_KEY = "SDK_EXT_LAST_LOGIN_TYPE";
    public static final String LAST_LOGIN_THIRD_ID_KEY = "SDK_EXT_LAST_LOGIN_FOR_THIRD_ID";

    public static int versionCode = 41227;
    public static int extFlags = 0;

    /**
     * <p>
     * 获取账号信息
     * </p>
     *
     * @param context 当前application-context
     * @return 账号
     */
    public static String getAccount(Context context) {
        return getString(context, "a");
    }

    /**
     * Stored as an int. getLastLoginType returns Integer.MIN_VALUE until something is saved.
     */
    public static void saveLastLoginType(Context context, int login) {
        putInt(context, LAST_LOGIN_TYPE_KEY, login);
    }

    public static void saveCouponNoticeId(Context context, String id) {
        putString(context, COUPON_NOTICE_ID_KEY, id);
    }

    /**
     * put int preferences
     *
     * @param key   The name of the preference to modify
     * @param value The new value for the preference
     */
    public static void putInt(Context context, String key, int value) {
        // Each put opens its own editor and commits synchronously, so several puts in a row mean
        // several disk writes. context must be non-null here, whereas the getters return defaults
        // on null.
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * put string preferences
     *
     * @param key   The name of the preference to modify
     * @param value The new value for the preference
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * put boolean preferences
     *
     * @param key   The name of the preference to modify
     * @param value The new value for the preference
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveCouponNoticeOpen(Context context, boolean open) {
        putBoolean(context, COUPON_NOTICE_OPEN_KEY, open);
    }

    /**
     * <p>
     * 获取密码
     * </p>
     *
     * @param context 当前application-context
     * @return 密码
     */
    public static String getPassword(Context context) {
        return getString(context, "b");
    }


    /**
     * <p>
     * 获取用户昵称
     * </p>
     *
     * @param context 当前application-context
     * @return 昵称
     */
    public static String getNickname(Context context) {
        return getString(context, "c");
    }

    /**
     * 获取存储的String字段
     */
    public static String getString(Context context, String key) {
        // A null context or a missing key yields "", so an absent value and an empty one look the
        // same.
        String value = "";
        if (null != context) {
            SharedPreferences preferences = context.getSharedPreferences("csdkbaseinfo",
                    Activity.MODE_PRIVATE);
            if (preferences != null) {
                value = preferences.getString(key, "");
            }
        }
        return value;
    }

    public static int getInt(Context context, String key) {
        // A missing key yields Integer.MIN_VALUE, not 0. Callers compare against that value to
        // detect "never set".
        int value = Integer.MIN_VALUE;
        if (null != context) {
            SharedPreferences preferences = context.getSharedPreferences("csdkbaseinfo",
                    Activity.MODE_PRIVATE);
            if (preferences != null) {
                value = preferences.getInt(key, Integer.MIN_VALUE);
            }
        }
        return value;
    }

    public static void saveLastLoginForThirdId(Context context, String id) {
        putString(context, LAST_LOGIN_THIRD_ID_KEY, id);
    }

    /**
     * <p>
     * 获取手机号
     * </p>
     *
     * @param context 当前application-context
     * @return 手机号
     */
    public static String getPhone(Context context) {
        return getString(context, "d");
    }

    /**
     * <p>
     * 获取邮箱
     * </p>
     *
     * @param context 当前application-context
     * @return 邮箱
     */
    public static String getEmail(Context context) {
        return getString(context, "e");
    }

    /**
     * <p>
     * 获取头像地址
     * </p>
     *
     * @param context 当前application-context
     * @return 头像地址
     */
    public static String getAvatar(Context context) {
        return getString(context, "f");
    }

    /**
     * <p>
     * 获取会话地址
     * </p>
     *
     * @param context 当前application-context
     * @return 会话地址
     */
    public static String getSessionUrl(Context context) {
        return getString(context, "g");
    }

    /**
     * <p>
     * 获取等级
     * </p>
     *
     * @param context 当前application-context
     * @return 等级
     */
    public static int getLevel(Context context) {
        return getInt(context, "h");
    }


    /**
     * <p>
     * 获取通知地址
     * </p>
     *
     * @param context 当前application-context
     * @return 通知地址
     */
    public static String getNoticeUrl(Context context) {
        return getString(context, "m");
    }

    /**
     * <p>
     * 获取通知类型
     * </p>
     *
     * @param context 当前application-context
     * @return 通知类型
     */
    public static String getNoticeType(Context context) {
        return getString(context, "n");
    }


    /**
     * <p>
     * 获取帮助地址
     * </p>
     *
     * @param context 当前application-context
     * @return 帮助地址
     */
    public static String getHelpUrl(Context context) {
        return getString(context, "o");
    }

    /**
     * <p>
     * 获取电信sdk渠道的计费id
     * </p>
     *
     * @param context 当前application-context
     */
    public static String getTelecomIds(Context context) {
        return getString(context, "s");
    }

    /**
     * 获取拓展字段值
     */
    public static String getExtPrefixValue(Context context) {
        return getString(context, "z");
    }


    /**
     * 获取用户中心url的值
     */
    public static String getUserCenterUrl(Context context) {
        return getString(context, USER_CENTER_URL_KEY);
    }

    /**
     * 获取游戏专区url的值
     */
    public static String getGameZoneUrl(Context context) {
        return getString(context, GAME_ZONE_URL_KEY);
    }

    /**
     * 获取消息url的值
     */
    public static String getMessageUrl(Context context) {
        return getString(context, MESSAGE_URL_KEY);
    }

    /**
     * 获取未读消息的值
     */
    public static int getMessageUnreadCount(Context context) {
        // Returns Integer.MIN_VALUE if never written. After clearExtCache it returns 0.
        return getInt(context, MESSAGE_UNREAD_KEY);
    }

    public static String getCouponNoticeId(Context context) {
        return getString(context, COUPON_NOTICE_ID_KEY);
    }


    public static boolean isCouponNoticeOpen(Context context) {
        return getBoolean(context, COUPON_NOTICE_OPEN_KEY);
    }

    public static boolean getBoolean(Context context, String key) {
        // Defaults to true. A coupon notice flag that was never saved therefore reads as open.
        boolean value = true;
        if (null != context) {
            SharedPreferences preferences = context.getSharedPreferences("csdkbaseinfo",
                    Activity.MODE_PRIVATE);
            if (preferences != null) {
                value = preferences.getBoolean(key, true);
            }
        }
        return value;

    }

    public static int getLastLoginType(Context context) {
        return getInt(context, LAST_LOGIN_TYPE_KEY);
    }

    public static String getLastLoginThirdId(Context context) {
        return getString(context, LAST_LOGIN_THIRD_ID_KEY);
    }


    /**
     * 清除扩展字段缓存
     */
    public static void clearExtCache(Context context) {
        // Writes empty strings and zeros instead of removing keys. Each put commits on its own, so
        // the keys are reset one by one. Login type, third id and coupon keys are left untouched.
        if (null != context) {
            putString(context, GAME_ZONE_URL_KEY, "");
            putString(context, "z", "");
            putString(context, USER_CENTER_URL_KEY, "");
            putString(context, MESSAGE_URL_KEY, "");
            putInt(context, MESSAGE_UNREAD_KEY, 0);

            // Stored as an int. Reading this key with getString makes SharedPreferences throw
            // ClassCastException.
            putInt(context, WX_EWM_KEY, 0);
        }
    }

}
