/*
 * Wraps one monthly analysis report: its title, overview, update date, a status number and a typed
 * ReportDetail. fromAnalysisReport maps the report's format string to a MonthlyReportType and
 * builds the matching ReportDetail subclass. The display helpers then switch on that same type to
 * pick the title, description, icon, notice and label resources. messageId acts as a status code
 * that decides whether the air-conditioning and refrigerator labels appear.
 */
package app.data.sytefen;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import app.sytefen.report.AreaBreakdownReport;
import app.sytefen.report.ComparisonBreakdownReport;
import app.sytefen.report.EvChargeReport;
import app.sytefen.report.HourConsumptionReport;
import app.sytefen.report.PeakConsumptionReport;
import app.sytefen.report.RankBreakdownReport;
import app.sytefen.report.RankReport;
import app.sytefen.report.ReportDetail;
import app.util2.AppLog;

/**
 * MyHEMSのレポートコンテントデータです。
 */
public class MonthlyReportItem {
    /**
     * Log tag for the unknown-format warning.
     */
    private static final String TAG = "g";
    /**
     * Derived in the constructor from reportFormat and null when the format is unknown; any switch
     * on a null type throws NullPointerException.
     */
    protected MonthlyReportType contentType;
    protected String title;
    protected String overview;
    protected String contentsUpdDate;
    /**
     * Status code read by isStatusOne, isStatusTwo and isStatusThree; it may be null.
     */
    protected Integer messageId;
    protected ReportDetail detail;

    /**
     * Resolves contentType itself from reportFormat instead of accepting a type, so the stored
     * type always agrees with the format string.
     */
    public MonthlyReportItem(String title, String overview, String contentsUpdDate, Integer messageId, String reportFormat, ReportDetail detail) {
        this.title = title;
        this.overview = overview;
        this.contentsUpdDate = contentsUpdDate;
        this.messageId = messageId;
        this.contentType = MonthlyReportType.getContentType(reportFormat);
        this.detail = detail;
    }

    /**
     * Logs a warning and returns null when the format is unknown. Otherwise each of the seven
     * types gets its own ReportDetail built from the same raw detail; for example,
     * "Report_Monthly_Peak" gives PeakZoneMonthly and a PeakConsumptionReport.
     */
    public static MonthlyReportItem fromAnalysisReport(SytefenMonthlyReportData.AnalysisReport report) {
        String title = report.getTitle();
        String overview = report.getOverview();
        String contentsUpdDate = report.getContentsUpdDate();
        Integer messageId = report.getMessageId();
        String reportFormat = report.getReportFormat();
        SytefenMonthlyReportData.Detail detail = report.getDetail();
        // The type is resolved here as well as in the constructor so the switch can choose the
        // detail class before the item exists.
        MonthlyReportType type = MonthlyReportType.getContentType(reportFormat);
        MonthlyReportItem detailModel = null;
        if (type != null) {
            switch (type) {
                case PeakZoneMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new PeakConsumptionReport(detail));
                    break;
                case SimilarHouseMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new RankBreakdownReport(detail));
                    break;
                case AirconditioningMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new AreaBreakdownReport(detail));
                    break;
                case RefrigeratorMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new ComparisonBreakdownReport(detail));
                    break;
                case SevendaysMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new RankReport(detail));
                    break;
                case TimeZoneMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new HourConsumptionReport(detail));
                    break;
                case EvChargeMonthly:
                    detailModel = new MonthlyReportItem(title, overview, contentsUpdDate, messageId, reportFormat, new EvChargeReport(detail));
                    break;
                default:
                    break;
            }
        } else {
            AppLog.warn(TAG, "unknown reportformat '" + reportFormat + "'");
        }
        return detailModel;
    }

    /**
     * Static so a title can be produced for a type without an item. A null type throws
     * NullPointerException at the switch.
     */
    public static String resolveTypeTitle(Context context, MonthlyReportType type) {
        int resId = 0;
        switch (type) {
            case PeakZoneMonthly:
                resId = R.string.peak_consumption_title;
                break;
            case SimilarHouseMonthly:
                resId = R.string.rank_breakdown_title;
                break;
            case AirconditioningMonthly:
                resId = R.string.area_breakdown_title;
                break;
            case RefrigeratorMonthly:
                resId = R.string.comparison_breakdown_title;
                break;
            case SevendaysMonthly:
                resId = R.string.rank_report_title;
                break;
            case TimeZoneMonthly:
                resId = R.string.hour_consumption_title;
                break;
            case EvChargeMonthly:
                resId = R.string.ev_charge_title;
                break;
            default:
                break;
        }
        // Android resource ids are positive, so 0 means no case matched, and an empty string is
        // returned instead of calling getString.
        if (resId > 0) {
            return context.getString(resId);
        }
        return "";
    }

    /**
     * Uses the same mapping shape as resolveTypeTitle but with description strings. The two
     * switches have to be kept in step when a type is added.
     */
    public String getTypeDescription(Context context) {
        int resId = 0;
        switch (getContentType()) {
            case PeakZoneMonthly:
                resId = R.string.peak_consumption_description;
                break;
            case SimilarHouseMonthly:
                resId = R.string.rank_breakdown_description;
                break;
            case AirconditioningMonthly:
                resId = R.string.area_breakdown_description;
                break;
            case RefrigeratorMonthly:
                resId = R.string.comparison_breakdown_description;
                break;
            case SevendaysMonthly:
                resId = R.string.rank_report_description;
                break;
            case TimeZoneMonthly:
                resId = R.string.hour_consumption_description;
                break;
            case EvChargeMonthly:
                resId = R.string.ev_charge_description;
                break;
            default:
                break;
        }
        if (resId > 0) {
            return context.getString(resId);
        }
        return "";
    }

    /**
     * Delegates to the static resolver with this item's own type.
     */
    public String getTypeTitle(Context context) {
        return resolveTypeTitle(context, getContentType());
    }

    public MonthlyReportType getContentType() {
        return contentType;
    }

    /**
     * The concrete class follows contentType when the item came from fromAnalysisReport; for
     * example, TimeZoneMonthly gives an HourConsumptionReport.
     */
    public ReportDetail getDetail() {
        return detail;
    }

    public String getExtraText() {
        return "";
    }

    /**
     * Icons are numbered 01 to 07 in switch order, not in enum declaration order, and 0 means no
     * icon.
     */
    public int getIconResId() {
        int iconResId = 0;
        switch (getContentType()) {
            case PeakZoneMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_01;
                break;
            case SimilarHouseMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_02;
                break;
            case AirconditioningMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_03;
                break;
            case RefrigeratorMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_04;
                break;
            case SevendaysMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_05;
                break;
            case TimeZoneMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_06;
                break;
            case EvChargeMonthly:
                iconResId = R.drawable.sytefen_report_monthly_icon_07;
                break;
            default:
                break;
        }
        return iconResId;
    }

    /**
     * Only air-conditioning and refrigerator reports have a notice; every other type returns 0,
     * meaning none.
     */
    public int getNoticeResId() {
        switch (getContentType()) {
            case AirconditioningMonthly:
                return R.string.report_monthly_air_notice;
            case RefrigeratorMonthly:
                return R.string.report_monthly_frige_notice;
        }
        return 0;
    }

    /**
     * The air-conditioning and refrigerator labels appear only when messageId is 2, while the EV
     * label is returned whatever the status. For example, an AirconditioningMonthly item with
     * messageId 1 breaks out of the switch and returns 0.
     */
    public int getLabelResId() {
        switch (getContentType()) {
            case AirconditioningMonthly:
                if (isStatusTwo()) {
                    return R.string.report_monthly_air_label;
                }
                break;
            case RefrigeratorMonthly:
                if (isStatusTwo()) {
                    return R.string.report_monthly_frige_label;
                }
                break;
            case EvChargeMonthly:
                return R.string.report_monthly_ev_label;
        }
        return 0;
    }

    /**
     * The null check comes first because comparing a null Integer with an int would unbox it and
     * throw NullPointerException.
     */
    public boolean isStatusOne() {
        return messageId != null && messageId == 1;
    }

    public boolean isStatusTwo() {
        // isStatusTwo is the only status check used within this class, by getLabelResId.
        return messageId != null && messageId == 2;
    }

    public boolean isStatusThree() {
        return messageId != null && messageId == 3;
    }


    /**
     * Seven monthly report kinds keyed by format strings. getContentType does a linear,
     * case-sensitive match and returns null for anything else, including null.
     */
    public static enum MonthlyReportType {
        PeakZoneMonthly("Report_Monthly_Peak"),
        SimilarHouseMonthly("Report_Monthly_SimilarHouse"),
        SevendaysMonthly("Report_Monthly_Sevendays"),
        TimeZoneMonthly("Report_Monthly_TimeZone"),
        RefrigeratorMonthly("Report_Monthly_Refrigerator"),
        AirconditioningMonthly("Report_Monthly_Airconditioning"),
        EvChargeMonthly("Report_Monthly_EvCharge");
        /**
         * Format string that getContentType matches exactly.
         */
        private String reportFormat;

        MonthlyReportType(String reportFormat) {
            this.reportFormat = reportFormat;
        }

        public static MonthlyReportType getContentType(String reportFormat) {
            for (MonthlyReportType type : MonthlyReportType.values()) {
                if (type.getReportFormat().equals(reportFormat)) {
                    return type;
                }
            }
            return null;
        }

        public String getReportFormat() {
            return reportFormat;
        }
    }
}
