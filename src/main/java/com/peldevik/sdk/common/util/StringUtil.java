/*
 * String checks and extraction that accept null input.
 */
package com.peldevik.sdk.common.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Digits only; false for null and "".
     */
    public static boolean isNumeric(String s) {
        // Only ASCII digits count, so "-1" and "1.5" give false.
        return !isEmpty(s) && s.matches("[0-9]+");
    }

    /**
     * The text between the first open and the next close after it; null when either is missing.
     */
    public static String substringBetween(String s, String open, String close) {
        if (s == null || open == null || close == null) {
            return null;
        }
        int start = s.indexOf(open);
        if (start < 0) {
            return null;
        }
        // The search for close starts after the end of open: ("a[b]c]", "[", "]") gives "b".
        int end = s.indexOf(close, start + open.length());
        return end < 0 ? null : s.substring(start + open.length(), end);
    }

    /**
     * Server notice text for display: escaped line breaks become real ones.
     */
    public static String toDisplayText(String s) {
        // The two-character pair is replaced first. Replacing \n first would leave a stray \r
        // before each line break.
        return s == null ? "" : s.replace("\\r\\n", "\n").replace("\\n", "\n");
    }
}
