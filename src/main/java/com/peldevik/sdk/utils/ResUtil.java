/*
 * Each getter passes a fixed resource type to one lookup by name, so callers name resources as
 * strings instead of R constants. For example, getLayoutId(ctx, "slyx_pay_coupon_dialog") looks
 * for layout/slyx_pay_coupon_dialog.
 */
package com.peldevik.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 when there is no such resource.
 */
public class ResUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Looks in context.getPackageName(). A wrong name or type is not an error here and shows
        // only as 0; passing that 0 to a view or string call then fails in that call.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
