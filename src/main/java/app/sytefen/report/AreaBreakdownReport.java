/*
 * Breakdown report with no members of its own; both constructors pass a weekly or monthly detail,
 * null included, straight to BreakdownReportBase.
 */
package app.sytefen.report;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

public class AreaBreakdownReport extends BreakdownReportBase {

    public AreaBreakdownReport(SytefenWeeklyReportData.Detail source) {
        super(source);
    }

    public AreaBreakdownReport(SytefenMonthlyReportData.Detail source) {
        super(source);
    }
}
