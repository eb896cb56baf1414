/*
 * Produces random UUID strings for use as ids.
 */
package com.peldevik.sdk.common.util;

import java.util.UUID;

public class IdGenerator {

    /**
     * A new unique id on each call.
     */
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
