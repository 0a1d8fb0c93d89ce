package app.sytefen.report;

/**
 * Common type of the detail part of a weekly or monthly report (rankings, worst three, hourly
 * consumption, peak zone, EV charge). Each report layout casts it to the class it draws.
 */
public interface ReportDetail {
}
