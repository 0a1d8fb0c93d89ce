/*
 * Holds the EV charge amounts and their dates for this month, last month and the same month last
 * year, read from a monthly report detail. Each period is parsed the same way: the time string
 * into a Date and the value into a double through parseKwh. The month getters turn the stored
 * dates into calendar month numbers.
 */
package app.sytefen.report;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;

import java.util.Calendar;
import java.util.Date;

import app.util.DateUtils;
import app.util.ParseUtils;

public class EvChargeReport implements ReportDetail {

    private Date lastMonthTime;
    private double lastMonthValue;
    private Date lastYearMonthTime;
    private double lastYearMonthValue;
    private Date thisMonthTime;
    private double thisMonthValue;

    public EvChargeReport(SytefenMonthlyReportData.Detail source) {
        // With a null detail, or a null period entry below, the fields keep their defaults: a null
        // date and 0.0.
        if (source == null) {
            return;
        }

        SytefenMonthlyReportData.EvChargeValue thisCharge = source.getThisMonthValue();
        if (thisCharge != null) {
            thisMonthTime = DateUtils.parseIsoOrNull(thisCharge.getTime());
            thisMonthValue = parseKwh(thisCharge.getValue());
        }

        SytefenMonthlyReportData.EvChargeValue lastMonthCharge = source.getLastMonthValue();
        if (lastMonthCharge != null) {
            lastMonthTime = DateUtils.parseIsoOrNull(lastMonthCharge.getTime());
            lastMonthValue = parseKwh(lastMonthCharge.getValue());
        }

        SytefenMonthlyReportData.EvChargeValue lastYearMonthCharge = source.getLastYearMonthValue();
        if (lastYearMonthCharge != null) {
            lastYearMonthTime = DateUtils.parseIsoOrNull(lastYearMonthCharge.getTime());
            lastYearMonthValue = parseKwh(lastYearMonthCharge.getValue());
        }
    }

    /**
     * A missing value or a "-" placeholder becomes -Double.MAX_VALUE; other strings go to
     * ParseUtils.parseDoubleTenths with 1000 as the scale and that same value as the last
     * argument.
     */
    private double parseKwh(String value) {
        if (value == null || value.equals("-")) {
            return -Double.MAX_VALUE;
        } else {
            return ParseUtils.parseDoubleTenths(value, 1000, -Double.MAX_VALUE);
        }
    }

    /**
     * Calendar months count from zero, hence the +1: a date in March gives 3.
     */
    private static int monthOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getLastMonth() {
        return monthOf(lastMonthTime);
    }

    public double getLastMonthValue() {
        return lastMonthValue;
    }

    public double getLastYearMonthValue() {
        return lastYearMonthValue;
    }

    public int getLastYearMonth() {
        return monthOf(lastYearMonthTime);
    }

    public int getThisMonth() {
        return monthOf(thisMonthTime);
    }

    public double getThisMonthValue() {
        return thisMonthValue;
    }
}
