/*
 * Builds one WeeklyReport per weekly analysis report, keeping the payload's order.
 */
package app.data.sytefen;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

import java.util.ArrayList;
import java.util.List;

public class WeeklyReportModel {
    private List<WeeklyReport> weeklyReports = new ArrayList<>();

    public WeeklyReportModel(SytefenWeeklyReportData weeklyReportData) {
        // Unlike MonthlyReportModel there is no null check, so both the payload and its report
        // list must be non-null or a NullPointerException is thrown.
        List<SytefenWeeklyReportData.AnalysisReport> reports = weeklyReportData.getAnalysisReport();
        for (int i = 0; i < reports.size(); ++i) {
            this.weeklyReports.add(WeeklyReport.fromAnalysisReport(reports.get(i)));
        }
    }

    public static WeeklyReportModel create(SytefenWeeklyReportData weeklyReportData) {
        return new WeeklyReportModel(weeklyReportData);
    }

    public List<WeeklyReport> getReports() {
        return weeklyReports;
    }
}
