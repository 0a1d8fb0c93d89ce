/*
 * Builds two consumption series, one hourly and one in six-hour blocks, from a weekly or monthly
 * report detail. Both constructors pass the matching source blocks to buildHourSeries and
 * buildSixHourSeries. These turn each source value into an HourConsumptionValue and record the
 * peak hour when the source supplies a max entry. A null detail returns before either builder
 * runs, leaving both series null; a null block instead gives an empty series with maxHour -1.
 */
package app.sytefen.report;

import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenBaseReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.ParseUtils;

public class HourConsumptionReport implements ReportDetail {
    private HourConsumptionSeries hourSeries;
    private SixHourConsumptionSeries sixHourSeries;

    public HourConsumptionReport(SytefenWeeklyReportData.Detail source) {
        if (source == null) {
            return;
        }

        buildHourSeries(source.getHourConsumption());
        buildSixHourSeries(source.get6HourConsumption());
    }

    public HourConsumptionReport(SytefenMonthlyReportData.Detail source) {
        if (source == null) {
            return;
        }

        buildHourSeries(source.getHourConsumption());
        buildSixHourSeries(source.getSixHourConsumption());
    }

    /**
     * Null or "-" becomes -Double.MAX_VALUE, the marker for no data; other strings go to
     * ParseUtils.parseDoubleCeilThousandths with scale 1000 and that same marker as the last
     * argument.
     */
    private double parseConsumption(String value) {
        return ((value == null) || value.equals("-"))
                ? -Double.MAX_VALUE
                : ParseUtils.parseDoubleCeilThousandths(
                value, 1000, -Double.MAX_VALUE);
    }

    /**
     * Keeps the source order of values; the raw List holds only HourConsumptionValue objects,
     * which the series getter returns as a typed list. Without a max entry the series is built
     * with no peak hour and reports -1.
     */
    private void buildHourSeries(SytefenBaseReportData.HourConsumption hourConsumption) {
        if (hourConsumption != null) {
            SytefenBaseReportData.ConsumptionMaxValue maxValue =
                    hourConsumption.getMaxValue();

            List values = new ArrayList();
            List<SytefenBaseReportData.ConsumptionValue> valueList =
                    hourConsumption.getValues();
            for (SytefenBaseReportData.ConsumptionValue value : valueList) {
                Integer hour = value.getHour();
                double consumption = parseConsumption(value.getConsumption());
                values.add(new HourConsumptionValue(hour, consumption));
            }

            if (maxValue != null) {
                Integer maxHour = maxValue.getHour();
                hourSeries = new HourConsumptionSeries(maxHour, values);
            } else {
                hourSeries = new HourConsumptionSeries(values);
            }
        } else {
            hourSeries = new HourConsumptionSeries();
        }
    }

    /**
     * Same conversion as buildHourSeries, but the result is stored as a SixHourConsumptionSeries.
     */
    private void buildSixHourSeries(SytefenBaseReportData.HourConsumption hourConsumption) {

        if (hourConsumption != null) {
            SytefenBaseReportData.ConsumptionMaxValue maxValue =
                    hourConsumption.getMaxValue();

            List values = new ArrayList();
            List<SytefenBaseReportData.ConsumptionValue> valueList =
                    hourConsumption.getValues();
            for (SytefenBaseReportData.ConsumptionValue value : valueList) {
                Integer hour = value.getHour();
                double consumption = parseConsumption(value.getConsumption());
                values.add(new HourConsumptionValue(hour, consumption));
            }

            if (maxValue != null) {
                Integer maxHour = maxValue.getHour();
                sixHourSeries = new SixHourConsumptionSeries(maxHour, values);
            } else {
                sixHourSeries = new SixHourConsumptionSeries(values);
            }
        } else {
            sixHourSeries = new SixHourConsumptionSeries();
        }
    }

    public HourConsumptionSeries getHourSeries() {
        return hourSeries;
    }

    public SixHourConsumptionSeries getSixHourSeries() {
        return sixHourSeries;
    }

    /**
     * getValues returns the stored list itself, so changes made by callers show in the series.
     * maxHour stays -1 unless the two-argument constructor supplies it, and that value may be null
     * if the source max entry had no hour.
     */
    public static class HourConsumptionSeries {

        /**
         * -1 means no peak hour was reported.
         */
        Integer maxHour = -1;
        private List values = new ArrayList();

        public HourConsumptionSeries() {
            this.values = new ArrayList();
        }

        public HourConsumptionSeries(List values) {
            this.values = values;
        }

        public HourConsumptionSeries(Integer maxHour, List values) {
            this.maxHour = maxHour;
            this.values = values;
        }

        public Integer getMaxHour() {
            return maxHour;
        }

        public List<HourConsumptionValue> getValues() {
            return values;
        }
    }

    /**
     * Same shape and rules as HourConsumptionSeries, kept as a separate type for the six-hour
     * data.
     */
    public static class SixHourConsumptionSeries {

        Integer maxHour = -1;
        private List values = new ArrayList();

        public SixHourConsumptionSeries() {
            this.values = new ArrayList();
        }

        public SixHourConsumptionSeries(List values) {
            this.values = values;
        }

        public SixHourConsumptionSeries(Integer maxHour, List values) {
            this.maxHour = maxHour;
            this.values = values;
        }

        public Integer getMaxHour() {
            return maxHour;
        }

        public List<HourConsumptionValue> getValues() {
            return this.values;
        }
    }

    /**
     * One point of a series: the hour and the parsed consumption, which is -Double.MAX_VALUE when
     * missing. Label and selection flag stay at their defaults until a caller sets them.
     */
    public static class HourConsumptionValue {

        private String label;
        private double consumption;
        private Integer hour;
        private boolean selected = false;
        private Date time = null;

        public HourConsumptionValue(Integer hour, double consumption) {
            this.hour = hour;
            this.consumption = consumption;
        }

        public double getConsumption() {
            return consumption;
        }

        public String getLabel() {
            return label;
        }

        public Integer getHour() {
            return hour;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
