/*
 * Static typed getters and setters over a named private SharedPreferences file. Each call opens
 * the file by name, and every write commits at once.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named private prefs files. A null context reads the default and writes nothing.
 */
public class SharedPrefUtil {

    private static SharedPreferences prefs(Context context, String file) {
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        // Returns false both for a missing key and for a null context, so a stored false cannot be
        // told apart from absence.
        return sp != null && sp.getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * Integer.MIN_VALUE when nothing is stored under key.
     */
    public static int getInt(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        // A stored Integer.MIN_VALUE reads the same as a missing key.
        return sp == null ? Integer.MIN_VALUE : sp.getInt(key, Integer.MIN_VALUE);
    }

    public static void putInt(Context context, String file, String key, int value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putInt(key, value).commit();
        }
    }

    /**
     * "" when nothing is stored under key.
     */
    public static String getString(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        // A stored empty string reads the same as a missing key or a null context.
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putString(key, value).commit();
        }
    }
}
