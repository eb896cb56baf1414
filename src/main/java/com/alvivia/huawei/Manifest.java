package com.alvivia.huawei;

public final class Manifest {
    public static final class permission {
        /**
         * Same value as the com.peldevik.sunpolis Manifest, so both name one permission.
         */
        public static final String C2D_MESSAGE = "com.peldevik.sunpolis.permission.C2D_MESSAGE";
    }
}
