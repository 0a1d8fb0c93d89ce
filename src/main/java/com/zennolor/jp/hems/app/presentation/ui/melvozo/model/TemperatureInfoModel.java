/*
 * Models one temperature-reading device by adding indoor temperature, humidity and outdoor
 * temperature to the base device data. It turns these readings into display text, label and unit
 * resources, and text colors. Readings arrive as strings and are parsed once in the constructor.
 * The second displayed value is either humidity or outdoor temperature, chosen by hasHumidity,
 * which the constructor clears for heat exchange units. Each display method checks for the
 * sentinel of a missing reading before formatting.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import java.util.Locale;

import app.util.ParseUtils;

import org.parceler.Parcel;

@Parcel
public class TemperatureInfoModel extends BaseDeviceModel {
    // constructor for Parceler
    public TemperatureInfoModel() {
        // Leaves temperature and outdoorTemperature at 0.0 and humidity at 0, so an instance built
        // here and not filled from a parcel reads as real zero values rather than missing ones.
        super(null, null,null, DeviceType.INVALID, ProtocolType.INVALID, null, 0, null);
    }

    public TemperatureInfoModel(String id, String identificationNumNode, String eoj, DeviceType deviceType, ProtocolType protocolType, String name, int iconType, String iconRegisteredTime, String temperature, String humidity, String outdoorTemperature) {
        super(id, identificationNumNode, eoj, deviceType, protocolType, name, iconType, iconRegisteredTime);
        this.temperature = ParseUtils.parseDoubleTenths(temperature, 1, -Double.MAX_VALUE);
        // The cast truncates toward zero, and a value such as -2147483647.0 stays a negative int,
        // which the display and isEmpty checks treat as no humidity.
        this.humidity = (int) ParseUtils.parseDoubleTenths(humidity, 1, -2147483647.0);
        this.outdoorTemperature = ParseUtils.parseDoubleTenths(outdoorTemperature, 1, -Double.MAX_VALUE);

        // deviceType must be non-null. This line runs after the field initializer has set
        // hasHumidity to true, so the false value sticks.
        if (deviceType.isHeatExchangeUnit()) {
            hasHumidity = false;
        }
    }
    public static TemperatureInfoModel createFromDeviceInfo(DeviceInfo deviceInfo)    {
        return new TemperatureInfoModel(deviceInfo.getCmapDeviceId(),
                deviceInfo.getIdentificationNumNode(),
                deviceInfo.getEoj(),
                deviceInfo.getCmapDeviceType(),
                deviceInfo.getProtocolType(),
                deviceInfo.getDeviceName(),
                deviceInfo.getIconType(),
                deviceInfo.getIconRegisteredTime(),
                deviceInfo.getTemperature(),
                deviceInfo.getHumidity(),
                deviceInfo.getOutdoorTemperature());
    }

    // -Double.MAX_VALUE / a negative humidity mean "no value"
    private double temperature;
    private int humidity;
    private double outdoorTemperature;
    private boolean hasHumidity = true;

    public String getDisplayHumidityOrOutdoorTemperature() {
        if (hasHumidity() && humidity >= 0) {
            // For example, humidity 45 shows "45". When hasHumidity is true and humidity is -1,
            // the fallback string is shown, not the outdoor temperature.
            return String.format(Locale.JAPANESE, "%d", humidity);
        } else if (!hasHumidity() && (outdoorTemperature != -Double.MAX_VALUE)) {
            // For example, 12.34 shows "12.3"; the fixed locale keeps this format the same
            // whatever the device locale is.
            return String.format(Locale.JAPANESE, "%.1f", outdoorTemperature);
        } else {
            return ParseUtils.getAppTitle();
        }
    }

    public int getDisplayHumidityOrOutdoorTemperatureName()
    {
        return hasHumidity()?R.string.cs_display_name_humidity:R.string.cs_display_name_outdoor_temperature;
    }

    public int getDisplayHumidityOrOutdoorTemperatureUnit()
    {
        return hasHumidity()?R.string.common_unit_humidity:R.string.common_unit_temperature;
    }

    public String getDisplayTemperature() {
        if (temperature == -Double.MAX_VALUE)
        {
            return ParseUtils.getAppTitle();
        }
        else {
            return String.format(Locale.JAPANESE,"%.1f",temperature);
        }
    }

    public int getHumidityOrOutdoorTemperatureColor() {
        if (hasHumidity()) {
            // Humidity is always drawn in the neutral color; only outdoor temperature is colored
            // by its value.
            return R.color.temperature_text_none;
        } else {
            return getTemperatureColor(outdoorTemperature);
        }
    }

    public int getTemperatureColor(){
        return getTemperatureColor(temperature);
    }

    private int getTemperatureColor(double temperatureValue){

        // The sentinel check must come first, because -Double.MAX_VALUE is below 10 and would
        // otherwise pick the cold color. For example, 24.9 is mild, 25.0 is hot and 9.9 is cold.
        if (temperatureValue == -Double.MAX_VALUE) {
            return R.color.temperature_text_none;
        } else if (temperatureValue >= 25) {
            return R.color.temperature_text_hot;
        } else if (temperatureValue >= 10) {
            return R.color.temperature_text_mild;
        } else {
            return R.color.temperature_text_cold;
        }
    }

    public boolean hasHumidity() {
        return hasHumidity;
    }


    @Override
    public boolean isEmpty() {
        if (hasHumidity()) {
            return (temperature == -Double.MAX_VALUE) && (humidity < 0);
        } else {
            return (temperature == -Double.MAX_VALUE) && (outdoorTemperature == -Double.MAX_VALUE);
        }
    }
}
