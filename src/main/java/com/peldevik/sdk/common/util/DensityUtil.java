/*
 * Converts dp to pixels and rescales bitmaps.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;

public class DensityUtil {

    /**
     * Rounds to the nearest pixel: at density 1.5, 15 dp is 22.5, which becomes 23 px.
     */
    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
