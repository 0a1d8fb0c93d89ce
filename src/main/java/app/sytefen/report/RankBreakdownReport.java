/*
 * Breakdown report with no members of its own; both constructors hand the weekly or monthly
 * detail, null included, to BreakdownReportBase.
 */
package app.sytefen.report;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

public class RankBreakdownReport extends BreakdownReportBase {

    public RankBreakdownReport(SytefenWeeklyReportData.Detail source) {
        super(source);
    }

    public RankBreakdownReport(SytefenMonthlyReportData.Detail source) {
        super(source);
    }
}
