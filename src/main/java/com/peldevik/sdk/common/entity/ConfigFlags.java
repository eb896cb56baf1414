/*
 * Static int settings shared by the whole process, each starting at the value shown.
 */
package com.peldevik.sdk.common.entity;

/**
 * Display flags of the login and user-centre pages; this build shows the service contacts and the
 * agreement row.
 */
public class ConfigFlags {
    public static int mode = 0;
    public static int level = 0;
    public static int vipIconFlag = 0;
    public static int contactFlag = 1;
    public static int contactMode = 0;
    public static int logoMode = 0;
    public static int titleBarMode = 0;
    public static int termsEnabled = 1;

    /**
     * Sent as DevBase "p": 0 for a release build.
     */
    public static int getDevEnv() {
        // Fixed: none of the fields above affect it.
        return 0;
    }
}
