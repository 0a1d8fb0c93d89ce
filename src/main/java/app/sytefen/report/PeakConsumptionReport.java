/*
 * Converts a monthly report detail into a list of peak-consumption rankings and a summary of the
 * past thirteen months. Both parts parse the same way: a purchase string of null or "-" becomes
 * -Double.MAX_VALUE, and a CT ratio that throws NumberFormatException stays at -Integer.MAX_VALUE.
 * PeakRankingItem carries one ranked entry with its CtPeakValue list, and CtPeakValue's formatters
 * fall back to a shared unknown string for missing names, orders and ratios. A null detail leaves
 * both fields null.
 */
package app.sytefen.report;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.Before13Month;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.Before13MonthMaxValue;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.Before13MonthValues;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.ConsumptionPeakValue;
import com.zennolor.jp.hems.app.data.entity.bean.sytefen.PeakRanking;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.DateUtils;
import app.util.ParseUtils;

import app.util2.HemsUtils;

public class PeakConsumptionReport implements ReportDetail {

    /**
     * Raw list of PeakRankingItem in source order; each item keeps the source's order number
     * rather than a recomputed one.
     */
    private List rankings;
    private Before13MonthSummary before13MonthSummary;

    public PeakConsumptionReport(SytefenMonthlyReportData.Detail source) {
        if (source == null) {
            return;
        }

        Before13MonthMaxValue maxValue = null;
        // True only when a max entry exists and reports itself as updated.
        boolean updated = false;
        List<Before13MonthValues> values;

        Before13Month before13Month = source.getBefore13Month();
        if (before13Month != null) {
            maxValue = before13Month.getMaxValue();
            updated = maxValue != null && maxValue.isUpdated();
            values = before13Month.getValues();
        } else {
            // With no thirteen-month block an empty list is used, so fromDetail still builds a
            // summary, with no values and no max entry.
            values = new ArrayList<>();
        }

        this.before13MonthSummary = Before13MonthSummary.fromDetail(maxValue, updated, values);

        rankings = new ArrayList<>();

        List<PeakRanking> sourceRankings = source.getPeakRanking();
        if (sourceRankings != null) {
            for (PeakRanking sourceRanking : sourceRankings) {
                Date date = DateUtils.parseIsoOrNull(sourceRanking.getTime());
                String purchase = sourceRanking.getPurchase();
                // Same helper, scale and marker as the max-entry parsing in fromDetail.
                double kwh = (purchase == null || purchase.equals("-"))
                        ? -Double.MAX_VALUE
                        : ParseUtils.parseDoubleTenths(purchase, 1000, -Double.MAX_VALUE);

                List ctValues = new ArrayList();
                List<ConsumptionPeakValue> sourceCtValues = sourceRanking.getCtValue();
                for (ConsumptionPeakValue sourceCtValue : sourceCtValues) {
                    // The marker survives when parsing throws NumberFormatException; the cast to
                    // int drops any fraction of the parsed result.
                    int ratio = -Integer.MAX_VALUE;
                    try {
                        ratio = (int) ParseUtils.parseDoubleTenths(
                                sourceCtValue.getConsumptionRatio(), 10, -Integer.MAX_VALUE);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    CtPeakValue ctValue = new CtPeakValue(
                            sourceCtValue.getOrderNo(), sourceCtValue.getCtNo(),
                            sourceCtValue.getCtName(), ratio);
                    ctValues.add(ctValue);
                }

                PeakRankingItem entry = new PeakRankingItem(sourceRanking.getOrderNo(), date, kwh, ctValues);
                rankings.add(entry);
            }
        }
    }

    public Before13MonthSummary getBefore13Month() {
        return before13MonthSummary;
    }

    public List getPeakRankings() {
        return this.rankings;
    }

    /**
     * Thirteen-month view: an optional highest-purchase item, the updated flag, and one
     * PeakRankingItem per month with no CT values.
     */
    public static class Before13MonthSummary {

        PeakRankingItem maxValue;
        boolean updated;
        private List values = new ArrayList();

        public Before13MonthSummary(
                PeakRankingItem maxValue,
                boolean updated,
                List values
        ) {
            this.maxValue = maxValue;
            this.updated = updated;
            this.values = values;
        }

        /**
         * Builds the max item with order number 1 and its CT values, where a null CT list gives an
         * empty one. Then it builds one item per month, dated from the compact year-month string,
         * with order number 1 and a null CT list. Monthly purchases go through
         * parseDoubleCeilThousandths while the max item uses parseDoubleTenths, so the two are
         * parsed by different helpers.
         */
        public static Before13MonthSummary fromDetail(
                Before13MonthMaxValue sourceMaxValue,
                boolean updated,
                List sourceValues
        ) {
            PeakRankingItem maxValue = null;

            if (sourceMaxValue != null) {
                Date date = DateUtils.parseIsoOrNull(sourceMaxValue.getTime());
                String purchase = sourceMaxValue.getPurchase();
                double kwh = (purchase == null || purchase.equals("-"))
                        ? -Double.MAX_VALUE
                        : ParseUtils.parseDoubleTenths(purchase, 1000, -Double.MAX_VALUE);

                List ctValues = new ArrayList();
                List<ConsumptionPeakValue> sourceCtValues = sourceMaxValue.getCtValue();
                if (sourceCtValues != null) {
                    for (ConsumptionPeakValue sourceCtValue : sourceCtValues) {
                        int ratio = -Integer.MAX_VALUE;
                        try {
                            ratio = (int) ParseUtils.parseDoubleTenths(
                                    sourceCtValue.getConsumptionRatio(), 10, -Integer.MAX_VALUE);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        CtPeakValue ctValue = new CtPeakValue(
                                sourceCtValue.getOrderNo(), sourceCtValue.getCtNo(),
                                sourceCtValue.getCtName(), ratio);
                        ctValues.add(ctValue);
                    }
                }
                maxValue = new PeakRankingItem(1, date, kwh, ctValues);
            }

            List values = new ArrayList();
            if (sourceValues != null) {
                // The cast is unchecked; every element must be a Before13MonthValues or the loop
                // throws ClassCastException.
                for (Before13MonthValues sourceEntry : (List<Before13MonthValues>) sourceValues) {
                    Date date = null;
                    try {
                        // A month string that throws ParseException leaves this entry's date null,
                        // but the entry is still added.
                        date = DateUtils.parseYearMonthCompact(sourceEntry.getYyyyMm());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String purchase = sourceEntry.getPurchase();
                    double kwh = (purchase == null || purchase.equals("-"))
                            ? -Double.MAX_VALUE
                            : ParseUtils.parseDoubleCeilThousandths(
                            purchase, 1000, -Double.MAX_VALUE);

                    PeakRankingItem peakItem = new PeakRankingItem(1, date, kwh, null);
                    values.add(peakItem);
                }
            }

            return new Before13MonthSummary(maxValue, updated, values);
        }

        /**
         * Returns 0, not the -Double.MAX_VALUE marker, when there is no max item; a max item whose
         * purchase was missing still returns the marker.
         */
        public double getMaxValueKwh() {
            if (maxValue == null) {
                return 0;
            }

            return maxValue.getKwh();
        }

        public Date getMaxValueDate() {
            if (maxValue == null) {
                return null;
            }

            return maxValue.getTime();
        }

        public PeakRankingItem getMaxValueItem() {
            return maxValue;
        }

        public List getValues() {
            return values;
        }

        public boolean isUpdated() {
            return updated;
        }
    }

    /**
     * One CT's share of a peak: its order within the peak, its number and name, and the ratio,
     * where -Integer.MAX_VALUE means unknown.
     */
    public static class CtPeakValue {
        private String ctName;
        private String ctNo;
        private int orderNo;
        private int ratio;

        public CtPeakValue(int orderNo, String ctNo, String ctName, int ratio) {
            this.orderNo = orderNo;
            this.ctNo = ctNo;
            this.ctName = ctName;
            this.ratio = ratio;
        }

        /**
         * Maps order numbers 1 to 5 to their label resources; any other number, such as 0 or 6,
         * yields 0, which formatCtName treats as no resource.
         */
        private int getOrderResId() {
            switch (orderNo) {
                case 1:
                    return R.string.sytefen_report_ct_1_no_1;

                case 2:
                    return R.string.sytefen_report_ct_1_no_2;

                case 3:
                    return R.string.sytefen_report_ct_1_no_3;

                case 4:
                    return R.string.sytefen_report_ct_1_no_4;

                case 5:
                    return R.string.sytefen_report_ct_1_no_5;

                default:
                    return 0;
            }
        }

        /**
         * Joins the order label and the CT name with one space, and each side falls back to the
         * unknown string. Example: order 7 with an empty name gives the unknown text twice,
         * separated by a space.
         */
        public String formatCtName(Context context) {
            String defaultText = context.getString(R.string.sytefen_report_unknown);
            int orderResId = getOrderResId();
            String orderText = context.getString(
                    (orderResId > 0) ? orderResId : R.string.sytefen_report_unknown);
            String ctNameText = !TextUtils.isEmpty(ctName) ? ctName : defaultText;
            return String.format(Locale.JAPANESE, "%s %s", orderText, ctNameText);
        }

        /**
         * Prints the stored int followed by the percent suffix resource, or the unknown text plus
         * that suffix when the ratio is the marker. Example: ratio 42 gives "42" followed by the
         * suffix.
         */
        public String formatRatio(Context context) {
            String defaultText = context.getString(R.string.sytefen_report_unknown);
            String ratioText = (ratio != -Integer.MAX_VALUE) ? String.valueOf(ratio) : defaultText;
            String percentText = context.getString(R.string.sytefen_report_unknown_suffix_percent);
            return String.format(Locale.JAPANESE, "%s%s", ratioText, percentText);
        }
    }

    /**
     * One ranked peak or one month of the summary: order number, time, purchase and an optional CT
     * list. Label, rank and selection are set later through setters.
     */
    public static class PeakRankingItem {

        private List ctValues;
        private String label;
        private double kwh;
        private int orderNo;
        private int rank;
        private boolean selected = false;
        private Date time;

        public PeakRankingItem(int orderNo, Date time, double kwh, List ctValues) {
            this.orderNo = orderNo;
            this.time = time;
            this.kwh = kwh;
            this.ctValues = ctValues;
        }

        /**
         * Fixed count of rankings to show; the list itself is not trimmed to it here.
         */
        public static int getDisplayLimit() {
            return 5;
        }

        public double getKwh() {
            return kwh;
        }

        /**
         * How the value is formatted, the marker included, is left to
         * HemsUtils.formatCapped999Decimal.
         */
        public String formatKwh(Context context) {
            return HemsUtils.formatCapped999Decimal(context, kwh);
        }

        /**
         * Adds 30 minutes to the stored time and flags an end that lands exactly on midnight:
         * 23:30 gives 00:00 with the flag true, while 14:00 gives 14:30 with it false.
         */
        public String formatEndTime(String defaultText) {
            if (time == null) {
                return defaultText;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            calendar.add(Calendar.MINUTE, 30);
            boolean useMidnight = (calendar.get(Calendar.HOUR_OF_DAY) == 0)
                    && (calendar.get(Calendar.MINUTE) == 0);
            return DateUtils.formatTimeOption(calendar.getTime(), useMidnight);
        }

        public String formatDate(String defaultText) {
            if (time == null) {
                return defaultText;
            } else {
                return DateUtils.formatShortMonthDay(time);
            }
        }

        public String formatTime(String defaultText) {
            if (time == null) {
                return defaultText;
            } else {
                return DateUtils.formatTime(time);
            }
        }

        /**
         * Uses the DateUtils in app.util2, not the imported app.util one, for the weekday name.
         */
        public String formatDateLabel(Context context, String defaultText) {
            if (time == null) {
                return defaultText;
            }
            return app.util2.DateUtils.getDayOfWeekName(context, time);
        }

        public List getCtValues() {
            return this.ctValues;
        }

        public String getLabel() {
            return this.label;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        /**
         * An order number of 0 or below puts the unknown string into the same template in place of
         * a number.
         */
        public String formatOrderTitle(Context context) {
            String text;
            if (this.orderNo > 0) {
                text = context.getString(R.string.sytefen_report_x_no, String.valueOf(this.orderNo));
            } else {
                text = context.getString(R.string.sytefen_report_x_no,
                        context.getString(R.string.sytefen_report_unknown));
            }
            return text;
        }

        public Date getTime() {
            return time;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Label and rank are only ever set here, together; until then label is null and rank is 0.
         */
        public void setLabelAndRank(String label, int rank) {
            this.label = label;
            this.rank = rank;
        }
    }
}
