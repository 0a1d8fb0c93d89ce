package graph;

/**
 * Axis of the temperature graph: six divisions of a round step (1, 2, 5, 10 or 20 degrees) that
 * cover the range of the data, the lowest line on a multiple of the step. When the lowest value
 * lies on the lowest line, a margin of half a step is kept below it.
 */
public class TemperatureScale {
    private static final int LINE_COUNT = 6;
    private static final double[] STEPS = {1.0, 2.0, 5.0, 10.0, 20.0};

    private final double division;
    private final double scaleMin;
    private final double scaleMax;
    private final double margin;

    private TemperatureScale(double division, double scaleMin, double scaleMax, double margin) {
        this.division = division;
        this.scaleMin = scaleMin;
        this.scaleMax = scaleMax;
        this.margin = margin;
    }

    public static TemperatureScale create(double min, double max) {
        if (max < min) {
            double t = max;
            max = min;
            min = t;
        }
        double step = STEPS[STEPS.length - 1];
        for (double s : STEPS) {
            double low = Math.floor(min / s) * s;
            if (low + LINE_COUNT * s >= max) {
                step = s;
                break;
            }
        }
        double low = Math.floor(min / step) * step;
        double margin = min <= low ? step / 2.0 : 0.0;
        return new TemperatureScale(step, low, low + LINE_COUNT * step, margin);
    }

    public double getDivision() {
        return division;
    }

    public double getScaleMin() {
        return scaleMin;
    }

    public double getScaleMax() {
        return scaleMax;
    }

    public double getMargin() {
        return margin;
    }
}
