/*
 * Thin wrappers over android.util.Log: log and debug both write at debug level, while info and
 * error write at their own levels.
 */
package com.peldevik.sdk.common.util;

import android.util.Log;

/**
 * SDK log under one tag; a null message is logged as "null".
 */
public class Logger {

    public static final String TAG = "PeldevikSdk";

    /**
     * A Throwable passed here is logged through String.valueOf, which gives its toString without
     * the stack trace.
     */
    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
