/*
 * Turns an EvChargeReport into the strings, icons, bar drawables and bar scales that the report
 * detail binding reads. bind compares this month's value with last month's and with the same month
 * last year, each through ComparisonState, and builds every text once. It then registers itself on
 * the binding as the report detail item. The getters only return those stored results or derive
 * resources from the two states, so none of them should be read before bind. A value equal to
 * -Double.MAX_VALUE marks an unknown amount throughout.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;

import androidx.databinding.BaseObservable;

import app.R;

import app.sytefen.report.EvChargeReport;

import app.util2.NumberFormatter;

import app.databinding.ReportDetailBinding;

public class MonthlyCompareViewModel extends BaseObservable {

    /**
     * Result of comparing an earlier value with the current one. drawableId is the icon, 0 for
     * none. lastScale is the bar scale the view reads: 0.6 when the current value is larger, 1
     * when the earlier one is larger, and 0.8 otherwise.
     */
    enum ComparisonState {
        /**
         * 両方不明
         */
        Invalid(0, 0.8f),
        /**
         * 先月が不明
         */
        InvalidLast(0, 0.8f),
        /**
         * 今月が不明
         */
        InvalidCurrent(0, 0.8f),
        /**
         * 同じ
         */
        Same(R.drawable.icon_equals, 0.8f),
        /**
         * 今月が大きい
         */
        Current(R.drawable.icon_increase, 0.6f),
        /**
         * 先月が大きい
         */
        Last(R.drawable.icon_decrease, 1f);

        ComparisonState(int drawableId, float lastScale) {
            this.drawableId = drawableId;
            this.lastScale = lastScale;
        }

        /**
         * Unknown values are checked before any comparison, so the sentinel never counts as a real
         * amount. For example, last 120 and current 150 gives Current, last 150 and current 120
         * gives Last, and an unknown last with current 150 gives InvalidLast.
         */
        static ComparisonState fromConsumptions(double last, double current) {
            if (last == -Double.MAX_VALUE && current == -Double.MAX_VALUE) {
                return Invalid;
            } else if (last == -Double.MAX_VALUE) {
                return InvalidLast;
            } else if (current == -Double.MAX_VALUE) {
                return InvalidCurrent;
            } else if (last == current) {
                return Same;
            } else if (last < current) {
                return Current;
            }
            return Last;
        }

        private int drawableId;

        private float lastScale;

        int getDrawableId() {
            return drawableId;
        }

        float getLastScale() {
            return lastScale;
        }

        boolean isInvalid() {
            return ComparisonState.Invalid.equals(this);
        }

        /**
         * Also true for Invalid, because when both values are unknown the current one is unknown
         * too; isInvalidLast works the same way for the earlier value.
         */
        boolean isInvalidCurrent() {
            return isInvalid() || ComparisonState.InvalidCurrent.equals(this);
        }

        boolean isInvalidLast() {
            return isInvalid() || ComparisonState.InvalidLast.equals(this);
        }
    }

    private ReportDetailBinding binding = null;

    private String currentSummary;

    private String lastSummary;

    private String currentTitle;

    private String currentTitleValue;

    private String currentLabel;

    private String currentCaption;

    private String currentValueText;

    private String lastCaption;

    private String lastValueText;

    private String lastValueCaption;

    private ComparisonState currentComparison;

    private ComparisonState lastComparison;

    public MonthlyCompareViewModel(ReportDetailBinding binding) {
        this.binding = binding;
    }

    public void bind(Context context, EvChargeReport report) {
        int currentMonth = report.getThisMonth();
        int lastMonth = report.getLastMonth();
        int lastYearMonth = report.getLastYearMonth();
        double current = report.getThisMonthValue();
        double last = report.getLastMonthValue();
        double lastYear = report.getLastYearMonthValue();
        // currentComparison takes last month as the earlier value and lastComparison takes the
        // same month a year ago, so Last means the earlier month was higher.
        currentComparison = ComparisonState.fromConsumptions(last, current);
        lastComparison = ComparisonState.fromConsumptions(lastYear, current);

        int strCurrentSummary;
        // Starts from the formatted sentinel, which the unknown states and Same keep. Only Last
        // and Current replace it with the positive difference: for example, last 120 and current
        // 150 formats 30 into the current_more string with lastMonth.
        String formattedValue = NumberFormatter.formatValue(-Double.MAX_VALUE);
        switch (currentComparison) {
            default:
            case Invalid:
            case InvalidLast:
            case InvalidCurrent:
                strCurrentSummary = R.string.sytefen_report_compare_current_more;
                break;
            case Same:
                strCurrentSummary = R.string.sytefen_report_compare_equal;
                break;
            case Last:
                formattedValue = NumberFormatter.formatValue(last - current);
                strCurrentSummary = R.string.sytefen_report_compare_current_less;
                break;
            case Current:
                formattedValue = NumberFormatter.formatValue(current - last);
                strCurrentSummary = R.string.sytefen_report_compare_current_more;
                break;
        }
        this.currentSummary = context.getString(strCurrentSummary, lastMonth, formattedValue);

        int strLastSummary;
        // Reset so the year-ago summary does not reuse the monthly difference from the first
        // switch.
        formattedValue = NumberFormatter.formatValue(-Double.MAX_VALUE);
        switch (lastComparison) {
            default:
            case Invalid:
            case InvalidLast:
            case InvalidCurrent:
                strLastSummary = R.string.sytefen_report_compare_last_more;
                break;
            case Same:
                strLastSummary = R.string.sytefen_report_compare_last_equal;
                break;
            case Last:
                formattedValue = NumberFormatter.formatValue(lastYear - current);
                strLastSummary = R.string.sytefen_report_compare_last_less;
                break;
            case Current:
                formattedValue = NumberFormatter.formatValue(current - lastYear);
                strLastSummary = R.string.sytefen_report_compare_last_more;
                break;
        }
        this.lastSummary = context.getString(strLastSummary, lastYearMonth, formattedValue);

        // Title and label share the same text, and so do the caption and the title value.
        this.currentLabel = this.currentTitle = context.getString(R.string.sytefen_report_month, currentMonth);
        this.currentCaption = this.currentTitleValue =
                context.getString(R.string.sytefen_report_compare_value, NumberFormatter.formatValue(current));
        // Holds the label for last month, paired with its amount in lastValueText; the caption
        // fields carry the same month last year.
        this.currentValueText = context.getString(R.string.sytefen_report_month, lastMonth);
        this.lastValueText = context.getString(R.string.sytefen_report_compare_value, NumberFormatter.formatValue(last));
        this.lastCaption = context.getString(R.string.sytefen_report_compare_like_month, currentMonth);
        this.lastValueCaption =
                context.getString(R.string.sytefen_report_compare_value, NumberFormatter.formatValue(lastYear));

        // Registering on the binding is the final step, so every field is filled before the layout
        // reads it.
        binding.setReportDetailItem(this);
    }

    public String getCurrentSummary() {
        return currentSummary;
    }

    public String getLastSummary() {
        return lastSummary;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public String getLastTitle() {
        return lastCaption;
    }

    public String getCurrentLabel() {
        return currentLabel;
    }

    public String getLastCaption() {
        return currentTitleValue;
    }

    public String getCurrentCaption() {
        return currentCaption;
    }

    public String getLastValueText() {
        return lastValueText;
    }

    public String getLastCaptionValue() {
        return lastValueCaption;
    }

    public String getCurrentValueText() {
        return currentValueText;
    }

    /**
     * Fixed scale, equal to the state scale used for Same and for the unknown states.
     */
    public float getDefaultScale() {
        return 0.8f;
    }

    public int getCurrentIconResId() {
        return currentComparison.getDrawableId();
    }

    // No drawable (0) when the current value is unknown.
    public int getCurrentDrawableResId() {
        if (currentComparison.isInvalidCurrent()) {
            return 0;
        }
        return R.drawable.report_compare_bar;
    }

    public float getCurrentScale() {
        return currentComparison.getLastScale();
    }

    // No drawable (0) when the last month's value is unknown.
    public int getLastDrawableResId() {
        // Checked on currentComparison because that comparison's earlier value is last month's
        // amount.
        if (currentComparison.isInvalidLast()) {
            return 0;
        }
        return R.drawable.report_compare_bar;
    }

    public int getLastIconResId() {
        return lastComparison.getDrawableId();
    }

    public float getLastScale() {
        return lastComparison.getLastScale();
    }

    // No drawable (0) when the last year's value is unknown.
    public int getLastYearDrawableResId() {
        // lastComparison's earlier value is the year-ago amount, so isInvalidLast here means that
        // amount is unknown.
        if (lastComparison.isInvalidLast()) {
            return 0;
        }
        return R.drawable.report_compare_bar;
    }
}
