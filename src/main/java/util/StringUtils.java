/*
 * Thin static wrappers: both empty checks and equality delegate to Android's TextUtils, so null
 * counts as empty and two nulls compare equal; padding delegates to DateUtils.
 */
package util;

import android.text.TextUtils;

import app.util2.DateUtils;

/**
 * String helpers: null-or-empty checks, null-safe equality, right padding.
 */
public abstract class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String padRight(String s, int n) {
        return DateUtils.padRight(s, n);
    }
}
