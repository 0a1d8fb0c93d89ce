package app.eco.graph;

/**
 * Result of GraphDataProcessor for the hour, day and month graphs. Each range holds the arrays
 * one graph view draws; a range is null when its source list was null. The label indices hold
 * the first entry whose label is major (-1 while none is found), and the scales the ratio that
 * maps a power series onto the amount axis.
 */
public class GraphSet {

    /**
     * Arrays of one time unit. values is the main series; secondValues, thirdValues and
     * fourthValues the series drawn beside, over or below it; the last-year arrays hold the same
     * month a year earlier. Each max field holds the maximum of its series.
     */
    public static class PowerRange {
        public double[] values;
        public double[] secondValues;
        public double[] thirdValues;
        public double[] fourthValues;
        public double[] lastYearValues;
        public double[] secondLastYearValues;
        public double maxValue;
        public double maxSecondValue;
        public double maxThirdValue;
        public double maxFourthValue;
        public double maxLastYearValue;
        public double maxSecondLastYearValue;
    }

    public PowerRange hourRange;
    public PowerRange dayRange;
    public PowerRange monthRange;

    public double hourScale;
    public double dayScale;
    public double monthScale;

    public int hourLabelIndex = -1;
    public int dayLabelIndex = -1;
    public int monthLabelIndex = -1;
}
