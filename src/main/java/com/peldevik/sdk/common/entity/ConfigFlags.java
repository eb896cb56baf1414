package com.peldevik.sdk.common.entity;

/**
 * Display flags of the login and user-centre pages; 0 unless set.
 */
public class ConfigFlags {
    public static int mode = 0;
    public static int level = 0;
    public static int vipIconFlag = 0;
    public static int contactFlag = 0;
    public static int contactMode = 0;
    public static int logoMode = 0;
    public static int titleBarMode = 0;
    public static int termsEnabled = 0;

    /**
     * Sent as DevBase "p": 0 for a release build.
     */
    public static int getDevEnv() {
        return 0;
    }
}
