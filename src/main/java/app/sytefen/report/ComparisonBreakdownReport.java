/*
 * Breakdown report with no members of its own; both constructors forward the weekly or monthly
 * detail, null included, to BreakdownReportBase.
 */
package app.sytefen.report;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

public class ComparisonBreakdownReport extends BreakdownReportBase {

    public ComparisonBreakdownReport(SytefenWeeklyReportData.Detail source) {
        super(source);
    }

    public ComparisonBreakdownReport(SytefenMonthlyReportData.Detail source) {
        super(source);
    }
}
