/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.alvivia.lysdk;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.peldevik.sunpolis.permission.C2D_MESSAGE";
    }
}
