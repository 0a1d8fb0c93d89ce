/*
 * Turns a savings challenge response into display values. parseChallengeInfo reads the report
 * format, base day and entry flag, then builds a value object for each month block the response
 * carries, leaving absent blocks null. Every price goes through parsePrice, which turns text into
 * whole yen or a fallback. MonthlyValues keeps a month's daily series only up to the first day
 * without a price, and the month subclasses differ only in how they turn a message id into a
 * string resource.
 */
package app.data.sytefen;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenChallengeInfoData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.DateUtils;

/**
 * 節約チャレンジの表示データです。GetSyteFenChallengeInfo の応答から作ります。
 * Prices arrive as text ("-" or missing means no value); they are kept as whole yen.
 */
public class ChallengeInfo {

    /** Marker for a price that the response does not carry. */
    private static final int NO_VALUE = Integer.MIN_VALUE + 1;

    private ReportFormat reportFormat;
    private Date date;
    private boolean entry;
    /**
     * Each block stays null when the response leaves it out.
     */
    private LastMonthValues lastMonthValues;
    private ThisMonthValues thisMonthValues;
    private ForecastValues forecastValues;
    private ReferenceValues referenceValues;

    /**
     * チャレンジの表示時期。reportFormat の文字列と一字一句一致で引きます。
     */
    public enum ReportFormat {
        Challenge_Monthly_First,
        Challenge_Monthly_Mid1,
        Challenge_Monthly_Mid2,
        Challenge_Monthly_End;

        /**
         * Null or unknown text gives null.
         */
        public static ReportFormat fromText(String text) {
            for (ReportFormat format : values()) {
                if (format.name().equals(text)) {
                    return format;
                }
            }
            return null;
        }
    }

    /**
     * A null source gives null, so the screen shows only the default reference labels.
     */
    public static ChallengeInfo parseChallengeInfo(SytefenChallengeInfoData source) {
        if (source == null) {
            return null;
        }
        ChallengeInfo info = new ChallengeInfo();
        info.reportFormat = ReportFormat.fromText(source.getReportFormat());
        Date baseDay = DateUtils.parseIsoOrNull(source.getBaseDay());
        // A missing or unparseable base day falls back to the current time, so a parsed info
        // always has a date.
        info.date = (baseDay != null) ? baseDay : new Date();
        // Only the exact text "1" counts as entered; "0", null or anything else gives false.
        info.entry = "1".equals(source.getEntryFlag());

        SytefenChallengeInfoData.ContentsInfo contents = source.getContentsInfo();
        // Without contents all four blocks stay null, so callers must check each getter.
        if (contents != null) {
            if (contents.getLastMonthValues() != null) {
                info.lastMonthValues = new LastMonthValues(contents.getLastMonthValues());
            }
            if (contents.getThisMonthValues() != null) {
                info.thisMonthValues = new ThisMonthValues(contents.getThisMonthValues());
            }
            if (contents.getForecastValues() != null) {
                info.forecastValues = new ForecastValues(contents.getForecastValues());
            }
            if (contents.getReferenceValue() != null) {
                info.referenceValues = new ReferenceValues(contents.getReferenceValue());
            }
        }
        return info;
    }

    public ReportFormat getReportFormat() {
        return reportFormat;
    }

    public Date getDate() {
        return date;
    }

    public boolean isEntry() {
        return entry;
    }

    public LastMonthValues getLastMonthValues() {
        return lastMonthValues;
    }

    public ThisMonthValues getThisMonthValues() {
        return thisMonthValues;
    }

    public ForecastValues getForecastValues() {
        return forecastValues;
    }

    public ReferenceValues getReferenceValues() {
        return referenceValues;
    }

    /**
     * Whole yen from text such as "1234" or "1234.5" (rounded); null, "-" or bad text gives
     * fallback.
     */
    static int parsePrice(String text, int fallback) {
        if (text == null || text.isEmpty() || "-".equals(text)) {
            return fallback;
        }
        try {
            // Math.round rounds half up to a long and the cast narrows it to int: "1234.5" gives
            // 1235 and "-0.5" gives 0.
            return (int) Math.round(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * One day of a challenge graph: the ISO time of the day and its cumulative price.
     */
    public static class ConsumptionPoint {
        private final String time;
        private final int value;

        public ConsumptionPoint(String time, int value) {
            this.time = time;
            this.value = value;
        }

        public String getTime() {
            return time;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 月ごとの値(先月確定・今月・見込み)。
     * getMaxValue is the largest price of the month (it sizes the graph), getTargetPrice the
     * target price the user set.
     */
    public static class MonthlyValues {
        protected int maxValue = NO_VALUE;
        protected int targetPrice = 0;
        protected boolean hasTarget = false;
        protected boolean loss = false;
        protected int messageId = 0;
        protected List<ConsumptionPoint> values = new ArrayList<>();

        MonthlyValues(SytefenChallengeInfoData.MonthValues source) {
            // A missing maximum stays the no-value marker rather than 0, so callers can tell an
            // absent maximum from a zero one.
            maxValue = parsePrice(source.getMaxValue(), NO_VALUE);
            targetPrice = parsePrice(source.getTargetPrice(), 0);
            // The target is parsed twice with different fallbacks so that a missing target and a
            // target of 0 differ. "0" gives target 0 with hasTarget true, "-" gives target 0 with
            // hasTarget false, and negative target text also leaves hasTarget false.
            hasTarget = parsePrice(source.getTargetPrice(), -1) >= 0;
            loss = "1".equals(source.getLossFlag());
            // A null message id becomes 0, which every getMessageResId maps to no text.
            messageId = (source.getMessageId() != null) ? source.getMessageId() : 0;
            if (source.getValues() != null) {
                for (SytefenChallengeInfoData.ConsumptionPriceValues v : source.getValues()) {
                    // A day without a price has not come yet and ends the series.
                    int price = parsePrice(v.getConsumptionPrice(), NO_VALUE);
                    // Prices "100", "250", "-", "300" give two points; days after the first gap
                    // are dropped even when they carry prices.
                    if (price == NO_VALUE) {
                        break;
                    }
                    values.add(new ConsumptionPoint(v.getTime(), price));
                }
            }
        }

        /**
         * One zero point per day of the month of date, for a month without data.
         */
        public static List<ConsumptionPoint> daysInMonth(Date date) {
            List<ConsumptionPoint> days = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // getActualMaximum gives the real length of that month, 28 to 31 days. Only the day
            // field changes, so each point keeps the time of day of date. A 30-day month gives 30
            // points, days 1 to 30, each valued 0.
            int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 1; day <= last; day++) {
                calendar.set(Calendar.DAY_OF_MONTH, day);
                days.add(new ConsumptionPoint(DateUtils.formatIso(calendar.getTime()), 0));
            }
            return days;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getTargetPrice() {
            return targetPrice;
        }

        public boolean hasTargetValue() {
            return hasTarget;
        }

        public boolean isLoss() {
            return loss;
        }

        public int getMessageId() {
            return messageId;
        }

        /**
         * 0 when the message id has no text.
         */
        public int getMessageResId() {
            // The base keeps every message empty. LastMonthValues and ThisMonthValues override
            // this; ForecastValues does not.
            return 0;
        }

        public List<ConsumptionPoint> getValues() {
            return values;
        }

        @Override
        public String toString() {
            // Locale.ENGLISH keeps the digits Western whatever the default locale is, e.g.
            // "LastMonthValues{max=5000, target=4000, loss=false, message=2, days=30}".
            return String.format(Locale.ENGLISH, "%s{max=%d, target=%d, loss=%s, message=%d, days=%d}",
                    getClass().getSimpleName(), maxValue, targetPrice, loss, messageId, values.size());
        }
    }

    /**
     * 先月の確定値。message 1: target missed, 2: target met, 3: met by a wide margin.
     */
    public static class LastMonthValues extends MonthlyValues {
        LastMonthValues(SytefenChallengeInfoData.MonthValues source) {
            super(source);
        }

        @Override
        public int getMessageResId() {
            // Ids outside 1 to 3, including the 0 given for a missing id, map to 0.
            switch (messageId) {
                case 1:
                    return R.string.sytefen_challenge_last_month_message_1;
                case 2:
                    return R.string.sytefen_challenge_last_month_message_2;
                case 3:
                    return R.string.sytefen_challenge_last_month_message_3;
                default:
                    return 0;
            }
        }
    }

    /**
     * 今月の途中経過。message 1: over the target pace, 2: on pace, 3: well under.
     */
    public static class ThisMonthValues extends MonthlyValues {
        ThisMonthValues(SytefenChallengeInfoData.MonthValues source) {
            super(source);
        }

        @Override
        public int getMessageResId() {
            // Same rule as the last month: only ids 1 to 3 give text.
            switch (messageId) {
                case 1:
                    return R.string.sytefen_challenge_this_month_message_1;
                case 2:
                    return R.string.sytefen_challenge_this_month_message_2;
                case 3:
                    return R.string.sytefen_challenge_this_month_message_3;
                default:
                    return 0;
            }
        }
    }

    /**
     * 今月末までの見込み。
     */
    public static class ForecastValues extends MonthlyValues {
        /**
         * Keeps the base getMessageResId, so a forecast never shows a message.
         */
        ForecastValues(SytefenChallengeInfoData.MonthValues source) {
            super(source);
        }
    }

    /**
     * 参照情報: last year's and last month's largest monthly price and whether they were a loss.
     * The no-argument form holds zeros.
     */
    public static class ReferenceValues {
        private int lastYearMax = 0;
        private int lastMonthMax = 0;
        private boolean lastYearLoss = false;
        private boolean lastMonthLoss = false;

        public ReferenceValues() {
        }

        ReferenceValues(SytefenChallengeInfoData.ReferenceValue source) {
            // Both the year part and the month part are read without a null check, so the source
            // must carry both. A missing price becomes 0, and a loss is counted only for the exact
            // flag "1".
            lastYearMax = parsePrice(source.getLastYear().getMaxValue(), 0);
            lastMonthMax = parsePrice(source.getLastMonth().getMaxValue(), 0);
            lastYearLoss = "1".equals(source.getLastYear().getLossFlag());
            lastMonthLoss = "1".equals(source.getLastMonth().getLossFlag());
        }

        public int getLastYearMax() {
            return lastYearMax;
        }

        public int getLastMonthMax() {
            return lastMonthMax;
        }

        public boolean isLastYearLoss() {
            return lastYearLoss;
        }

        public boolean isLastMonthLoss() {
            return lastMonthLoss;
        }
    }
}
