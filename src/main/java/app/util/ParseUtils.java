/*
 * Parses numeric strings, scales them down by a factor and rounds, falling back to a default on
 * null or bad input; also caches the app name.
 */
package app.util;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;

public abstract class ParseUtils {
    private static String cachedTitle;

    public static double parseDoubleTenths(String strValue, int nFactor, double nDefault) {
        if (strValue == null) {
            return nDefault;
        }
        try {
            if (nFactor <= 0) {
                nFactor = 1;
            }
            // Truncates toward zero to one decimal: "1234" with factor 100 gives 12.34, then
            // 123.4, then 123, then 12.3. A factor of zero or less counts as 1.
            return ((double) ((int) (Double.parseDouble(strValue) / ((double) nFactor) * 10.0d))) / 10.0d;
        } catch (Exception e) {
            return nDefault;
        }
    }

    public static double parseDoubleCeilThousandths(String strValue, int nFactor, double nDefault) {
        if (strValue == null) {
            return nDefault;
        }
        try {
            if (nFactor <= 0) {
                nFactor = 1;
            }
            // Rounds up at the third decimal: "1" with factor 3 gives 0.333..., then 333.33...,
            // ceiling 334, then 0.334.
            return ((double) ((long) Math.ceil(Double.parseDouble(strValue) / ((double) nFactor) * 1000.0d))) / 1000.0d;
        } catch (Exception e) {
            return nDefault;
        }
    }

    public static int parseIntDivided(String strValue, int nFactor, int nDefault) {
        if (strValue == null) {
            return nDefault;
        }
        try {
            if (nFactor <= 0) {
                nFactor = 1;
            }
            // Integer division truncates, so "250" with factor 100 gives 2. Decimal text such as
            // "2.5" fails to parse and returns the default.
            return Integer.parseInt(strValue) / nFactor;
        } catch (Exception e) {
            return nDefault;
        }
    }

    public static String getAppTitle() {
        if (cachedTitle == null) {
            // Read on the first call and reused on every later one.
            cachedTitle = HemsApplication.getInstance().getString(R.string.app_name);
        }
        return cachedTitle;
    }
}
