package app.eco.graph;

/**
 * Room comfort graph of GraphDataProcessor.buildComfortRoomGraph: air-quality readings stacked
 * (co2, + house dust, + pm2.5, + smell) and temperature / humidity mapped onto the air-quality
 * axis by temperatureScale / humidityScale.
 */
public class ComfortGraph {
    public int dateMajorIndex = -1;

    public double[] stackedTotal;
    public double[] stackedPm25;
    public double[] stackedHouseDust;
    public double[] co2Values;
    public double[] temperatureValues;
    public double[] humidityValues;

    public double maxStackedTotal;
    public double maxTemperature;
    public double minTemperature;
    public double maxHumidity;
    public double minHumidity;

    public double temperatureScale;
    public double humidityScale;
}
