package app.data.sytefen;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;
import app.sytefen.report.AreaBreakdownReport;
import app.sytefen.report.ComparisonBreakdownReport;
import app.sytefen.report.HourConsumptionReport;
import app.sytefen.report.RankBreakdownReport;
import app.sytefen.report.RankReport;
import app.sytefen.report.ReportDetail;
import app.util2.AppLog;

/**
 * 週次レポートのコンテントデータです(MonthlyReportItem の週次版)。
 * messageId 1: no target circuit yet (air conditioner and refrigerator), 3: all values zero.
 */
public class WeeklyReport {
    private static final String TAG = "WeeklyReport";
    protected WeeklyReportType type;
    protected String title;
    protected String overview;
    protected String contentsUpdDate;
    protected Integer messageId;
    protected ReportDetail detail;
    /** True when the answer carried no detail object. */
    protected boolean noDetail;

    public WeeklyReport(String title, String overview, String contentsUpdDate, Integer messageId, String reportFormat, ReportDetail detail, boolean noDetail) {
        this.title = title;
        this.overview = overview;
        this.contentsUpdDate = contentsUpdDate;
        this.messageId = messageId;
        this.type = WeeklyReportType.getContentType(reportFormat);
        this.detail = detail;
        this.noDetail = noDetail;
    }

    /**
     * Builds the item with the ReportDetail class of its type. An unknown format is logged and
     * gives null.
     */
    public static WeeklyReport fromAnalysisReport(SytefenWeeklyReportData.AnalysisReport report) {
        String reportFormat = report.getReportFormat();
        SytefenWeeklyReportData.Detail detail = report.getDetail();
        WeeklyReportType type = WeeklyReportType.getContentType(reportFormat);
        if (type == null) {
            AppLog.warn(TAG, "unknown reportformat '" + reportFormat + "'");
            return null;
        }
        ReportDetail reportDetail;
        switch (type) {
            case SimilarHouse:
                reportDetail = new RankBreakdownReport(detail);
                break;
            case Airconditioning:
                reportDetail = new AreaBreakdownReport(detail);
                break;
            case Refrigerator:
                reportDetail = new ComparisonBreakdownReport(detail);
                break;
            case Sevendays:
                reportDetail = new RankReport(detail);
                break;
            case TimeZone:
            default:
                reportDetail = new HourConsumptionReport(detail);
                break;
        }
        return new WeeklyReport(report.getTitle(), report.getOverview(), report.getContentsUpdDate(),
                report.getMessageId(), reportFormat, reportDetail, detail == null);
    }

    public WeeklyReportType getType() {
        return type;
    }

    public ReportDetail getDetail() {
        return detail;
    }

    /**
     * The report's own title from the server (for example the week it covers), or "".
     */
    public String getHeaderText() {
        return title != null ? title : "";
    }

    public String getTypeTitle(Context context) {
        int resId = 0;
        switch (type) {
            case TimeZone:
                resId = R.string.weekly_timezone_title;
                break;
            case Sevendays:
                resId = R.string.weekly_sevendays_title;
                break;
            case SimilarHouse:
                resId = R.string.weekly_similar_house_title;
                break;
            case Airconditioning:
                resId = R.string.weekly_airconditioning_title;
                break;
            case Refrigerator:
                resId = R.string.weekly_refrigerator_title;
                break;
        }
        return context.getString(resId);
    }

    /**
     * The server's overview when it sent one, otherwise the fixed description of the type.
     */
    public String getTypeDescription(Context context) {
        if (!TextUtils.isEmpty(overview) && !"-".equals(overview)) {
            return overview;
        }
        int resId = 0;
        switch (type) {
            case TimeZone:
                resId = R.string.weekly_timezone_description;
                break;
            case Sevendays:
                resId = R.string.weekly_sevendays_description;
                break;
            case SimilarHouse:
                resId = R.string.weekly_similar_house_description;
                break;
            case Airconditioning:
                resId = R.string.weekly_airconditioning_description;
                break;
            case Refrigerator:
                resId = R.string.weekly_refrigerator_description;
                break;
        }
        return context.getString(resId);
    }

    public int getIconResId() {
        switch (type) {
            case TimeZone:
                return R.drawable.sytefen_report_weekly_icon_01;
            case Sevendays:
                return R.drawable.sytefen_report_weekly_icon_02;
            case SimilarHouse:
                return R.drawable.sytefen_report_weekly_icon_03;
            case Airconditioning:
                return R.drawable.sytefen_report_weekly_icon_04;
            case Refrigerator:
                return R.drawable.sytefen_report_weekly_icon_05;
        }
        return 0;
    }

    /**
     * Text of the link under the detail. Air conditioner and refrigerator reports without a
     * target circuit link to the circuit selection.
     */
    public int getNoticeResId() {
        switch (type) {
            case TimeZone:
            case Sevendays:
                return R.string.report_weekly_graph_link;
            case SimilarHouse:
                return R.string.report_weekly_ranking_link;
            case Airconditioning:
            case Refrigerator:
                return isStatusOne() ? R.string.report_weekly_circuit_link : R.string.report_weekly_history_link;
        }
        return 0;
    }

    /**
     * Message shown in place of the ranking when no target circuit is set (status one).
     */
    public int getNoCircuitMessageResId() {
        switch (type) {
            case Airconditioning:
                return R.string.report_weekly_air_no_circuit;
            case Refrigerator:
                return R.string.report_weekly_frige_no_circuit;
        }
        return 0;
    }

    /**
     * True when no detail came with the report, so the card shows the no-data text.
     */
    public boolean hasNoDetail() {
        return noDetail && !isStatusOne();
    }

    /**
     * True for status one: the report has no ranking of its own yet, so its link leads to
     * choosing the target circuit.
     */
    public boolean isRanked() {
        return isStatusOne();
    }

    public boolean isStatusOne() {
        return messageId != null && messageId == 1;
    }

    public boolean isStatusThree() {
        return messageId != null && messageId == 3;
    }

    @Override
    public String toString() {
        return "WeeklyReport{" + type + ", messageId=" + messageId + "}";
    }

    /**
     * reportFormat text of each weekly report, matched exactly.
     */
    public static enum WeeklyReportType {
        SimilarHouse("Report_Weekly_SimilarHouse"),
        Sevendays("Report_Weekly_Sevendays"),
        TimeZone("Report_Weekly_TimeZone"),
        Refrigerator("Report_Weekly_Refrigerator"),
        Airconditioning("Report_Weekly_Airconditioning");
        private final String reportFormat;

        WeeklyReportType(String reportFormat) {
            this.reportFormat = reportFormat;
        }

        public static WeeklyReportType getContentType(String reportFormat) {
            for (WeeklyReportType type : values()) {
                if (type.reportFormat.equals(reportFormat)) {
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
