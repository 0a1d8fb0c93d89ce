/*
 * Formats numbers for display and maps sentinel or out-of-range inputs to --. Pattern-based
 * methods take a per-thread DecimalFormat from ThreadLocal holders, because DecimalFormat is not
 * thread-safe and formatWithMinDigits changes its settings. Integer methods use the default-locale
 * NumberFormat.
 */
package app.util2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数値フォーマットユーティリティ。
 */
public abstract class NumberFormatter {

    private static final ThreadLocalDecimalFormat groupedOneDecimal = new ThreadLocalDecimalFormat("#,##0.0");
    private static final ThreadLocalDecimalFormat compactDecimal = new ThreadLocalDecimalFormat("####.#");
    private static final ThreadLocalDecimalFormat compactFixed = new ThreadLocalDecimalFormat("####.0");
    private static final ThreadLocalDecimalFormat twoDigitDecimal = new ThreadLocalDecimalFormat("##.##");

    /**
     * 整数文字列を10で割り(切り捨て)、さらに100で割った値を返す。max を超える場合は max、変換失敗時は defaultVal
     */
    public static double parseRateLimited(String s, double defaultVal, double max) {
        try {
            int n = Integer.parseInt(s);
            double result = (n / 10) / 100.0;
            return result > max ? max : result;
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Negatives give --, and zero gives 0.0. Whole numbers keep one zero decimal, so 12 gives
     * 12.0. Others are rounded to one decimal with no grouping, so 12.34 gives 12.3.
     */
    public static String formatValue(double value) {
        if (value < 0.0) {
            return "--";
        }
        if (value == 0.0) {
            return formatOneDecimal(value);
        }
        return value % 1.0 == 0.0 ? compactFixed.get().format(value) : compactDecimal.get().format(value);
    }

    public static String formatOneDecimal(double value) {
        // Only exactly -Double.MAX_VALUE is the no-value sentinel; other negatives are formatted,
        // and 1234.56 gives 1,234.6 with comma grouping.
        if (value == -Double.MAX_VALUE) {
            return "--";
        }
        return groupedOneDecimal.get().format(value);
    }


    public static String formatWithMinDigits(double value, int minDigits) {
        if (value < 0.0) {
            return "--";
        }
        NumberFormat fmt = twoDigitDecimal.get();
        // A minDigits above 2 is lowered to 2 by setMaximumFractionDigits. Both settings are reset
        // on every call because the thread's instance is reused across calls.
        fmt.setMinimumFractionDigits(minDigits);
        fmt.setMaximumFractionDigits(2);
        return fmt.format(value);
    }


    public static String formatNonNegative(Integer value) {
        if (value == null || value < 0) {
            return "--";
        }
        return NumberFormat.getInstance().format(value);
    }

    public static String formatInt(int value) {
        // Only -2147483647, one above Integer.MIN_VALUE, is the sentinel; other negatives are
        // formatted.
        if (value == -2147483647) {
            return "--";
        }
        return NumberFormat.getInstance().format(value);
    }

    public static String formatPositive(Integer value) {
        // Unlike formatNonNegative, zero is also shown as --.
        if (value == null || value < 1) {
            return "--";
        }
        return NumberFormat.getInstance().format(value);
    }

    public static String formatIntegerOrDash(Integer value) {
        if (value == null || value < 0) {
            return "--";
        }
        return NumberFormat.getInstance().format(value);
    }


    private static class ThreadLocalDecimalFormat extends ThreadLocal<NumberFormat> {
        private String pattern;

        public ThreadLocalDecimalFormat(String pattern) {
            super();
            this.pattern = pattern;
        }

        @Override
        protected NumberFormat initialValue() {
            return new DecimalFormat(this.pattern);
        }
    }
}
