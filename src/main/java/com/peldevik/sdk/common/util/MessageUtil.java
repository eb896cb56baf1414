/*
 * Reads strings and colors from a context's resources by id.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;

public class MessageUtil {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }
}
