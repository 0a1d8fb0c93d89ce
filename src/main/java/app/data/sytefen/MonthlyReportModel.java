/*
 * Collects the monthly report payload into a base date, the list of dates that have reports, and
 * one MonthlyReportItem per analysis report.
 */
package app.data.sytefen;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthlyReportModel {
    private List<MonthlyReportItem> reports = new ArrayList<>();
    private List<Date> availableDates = new ArrayList<>();
    private Date baseDate;

    /**
     * A null payload leaves both lists empty and baseDate null rather than throwing.
     */
    public MonthlyReportModel(SytefenMonthlyReportData monthlyReports) {
        if (monthlyReports != null) {
            this.baseDate = DateUtils.parseIsoOrNull(monthlyReports.getBaseDay());
            // Replaces the empty default with whatever getAvailableDateList returns.
            this.availableDates = monthlyReports.getAvailableDateList();
            List<SytefenMonthlyReportData.AnalysisReport> reports = monthlyReports.getAnalysisReport();
            if (reports != null) {
                for (SytefenMonthlyReportData.AnalysisReport report : reports) {
                    // fromAnalysisReport returns null for an unknown format, and that null is
                    // added as is, so the list can contain null entries.
                    this.reports.add(MonthlyReportItem.fromAnalysisReport(report));
                }
            }
        }
    }

    public static MonthlyReportModel create(SytefenMonthlyReportData report) {
        return new MonthlyReportModel(report);
    }

    public List<Date> getAvailableDates() {
        return availableDates;
    }

    public Date getBaseDate() {
        return baseDate;
    }

    public List<MonthlyReportItem> getReports() {
        return reports;
    }
}
