/*
 * Holds the SDK settings as static fields shared by the whole process. Each field starts at the
 * default shown here and keeps whatever value was last assigned, because nothing in this class
 * resets them.
 */
package com.peldevik.sdk.common.config;

/**
 * SDK settings. The game (or a test) sets the addresses and ids; the server reply sets the rebind
 * periods and turns bonus, real-name and pay off.
 */
public class SdkConfig {

    /**
     * Base address of the SDK's backend, e.g. "http://127.0.0.1:8080"; null until set.
     */
    public static String serverUrl = null;

    /**
     * Base of WeChat's code-for-token exchange.
     */
    public static String wxApiUrl = "https://api.weixin.qq.com";

    /**
     * Starts false, and nothing in this class sets it.
     */
    public static boolean isLoggedIn = false;

    public static boolean dragonEnabled = true;
    public static boolean floatEnabled = true;
    public static boolean qqEnabled = true;
    public static boolean sinaEnabled = false;
    public static boolean weixinEnabled = true;

    /**
     * The ad image to download and the link it opens; null or "" means no ad.
     */
    public static String adUrl = null;
    public static String adImageUrl = null;

    /**
     * These stay null until the game sets them.
     */
    public static String wxAppId = null;
    public static String wxAppSecret = null;
    public static String qqAppId = null;

    /**
     * Days a phone rebind stays locked, and days rebinds are counted over.
     */
    public static int rebindLockPeriod = 30;
    public static int rebindCountPeriod = 180;

    /**
     * These start on, and only a later assignment turns them off.
     */
    public static boolean bonusEnabled = true;
    public static boolean realNameEnabled = true;
    public static boolean payEnabled = true;
}
