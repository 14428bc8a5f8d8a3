/*
 * Null-tolerant text checks: equality across any CharSequence types, emptiness, and blankness
 * after trimming.
 */
package com.android.base.utils;

public final class StringUtils {



    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        int length;
        // Two nulls already matched by reference; one null or unequal lengths give false, and
        // mixed types such as a StringBuilder "ab" against "ab" compare char by char.
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

}
