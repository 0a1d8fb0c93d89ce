package app.eco.graph;

/**
 * Single-series bar data of GraphDataProcessor (report graphs): the values, their maximum and the
 * first entry with a major label (-1 while none is found).
 */
public class AmountData {
    public int dateMajorIndex = -1;
    public double[] values;
    public double maxValue;
}
