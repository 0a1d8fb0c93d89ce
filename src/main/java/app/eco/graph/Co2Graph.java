package app.eco.graph;

/**
 * CO2 graph of GraphDataProcessor.buildCo2Graph. The consumption graph fills only the primary
 * series; the creation graph adds the delivered (secondary) series and the charge and create
 * power series, scaled onto the CO2 axis by co2HourScale / co2DayScale.
 */
public class Co2Graph extends GraphSet {
    public double[] hourPrimaryValues;
    public double[] hourSecondaryValues;
    public double[] hourChargeValues;
    public double[] hourCreateValues;
    public double maxHourPrimary;
    public double maxHourSecondary;
    public double maxHourCharge;
    public double maxHourCreate;

    public double[] dayPrimaryValues;
    public double[] daySecondaryValues;
    public double[] dayChargeValues;
    public double[] dayCreateValues;
    public double maxDayPrimary;
    public double maxDaySecondary;
    public double maxDayCharge;
    public double maxDayCreate;

    public double co2HourScale;
    public double co2DayScale;
}
