/*
 * Holds the readings shown for an indoor air-quality sensor: dust, PM2.5, smell, indoor
 * temperature, humidity or outdoor temperature, CO2 and a ppm value, all parsed from strings in
 * the constructor. Integer readings use -2147483647 and double readings use -Double.MAX_VALUE to
 * mean no value. The display getters check these sentinels and return ParseUtils.getAppTitle() in
 * place of a number. The device type decides once, at construction, whether the shared slot shows
 * humidity or outdoor temperature, and the name, unit, value and color getters all follow that
 * flag.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import androidx.annotation.NonNull;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import java.util.Locale;

import app.util.ParseUtils;

import org.parceler.Parcel;

/**
* 空気環境関連の情報表示用Model
*/
@Parcel
public class IAQSensorModel extends BaseDeviceModel {
    /** 家内のちり・ほこりセンサ値, ちり・ほこりセンサー値を表す */
    private int houseDust;
    /** 小さな空気中の粒子（微小粒子状物質）の値 */
    private int pm25;
    /** 家内のにおいセンサ検知値 */
    private int smell;
    /** 室内温度[℃] */
    private double temperature;
    /** 湿度 */
    private int humidity;
    /** 外気温 */
    private double outdoorTemperature;
    /** 湿度or外気温表示をするか、trueなら湿度が表示 */
    private boolean hasHumidity = true;

    /** CO2センサ値 */
    private int co2;

    /** PPM値 */
    private double ppm;

    /**
    * @param cmapDeviceId CMAPデバイスID
    * @param identificationNumNode 個体識別情報-機器アドレス
    * @param eoj 個体識別情報-ECHONET Lite オブジェクト
    * @param deviceType CMAP機器タイプ
    * @param protocolType プロトコルタイプ
    * @param deviceName 機器名
    * @param iconType アイコンのタイプ
    * @param iconRegisteredTime アイコンの登録日時
    * @param houseDustText 家内のちり・ほこりセンサ値, ちり・ほこりセンサー値を表す
    * @param pm25Text 小さな空気中の粒子（微小粒子状物質）の値
    * @param smellText 家内のにおいセンサ検知値
    * @param temperatureText 室内温度[℃]
    * @param humidityText 湿度[%]
    * @param outdoorTemperatureText 外気温[℃]
    * @param co2Text CO2センサ値
    * @param ppmText PPM値
    */
    public IAQSensorModel(@NonNull String cmapDeviceId, @NonNull String identificationNumNode,
                          @NonNull String eoj, @NonNull DeviceType deviceType, @NonNull ProtocolType protocolType,
                          @NonNull String deviceName, int iconType, String iconRegisteredTime,
                          @NonNull String houseDustText, @NonNull String pm25Text, @NonNull String smellText,
                          @NonNull String temperatureText, @NonNull String humidityText,
                          @NonNull String outdoorTemperatureText, String co2Text, String ppmText) {

        super(cmapDeviceId, identificationNumNode, eoj, deviceType, protocolType, deviceName, iconType, iconRegisteredTime);

        // Same handling as AirQualityModel: dust, PM2.5 and smell fall back to -2147483647, and
        // any negative value is then folded into it.
        houseDust = ParseUtils.parseIntDivided(houseDustText, 1, -2147483647);
        pm25 = ParseUtils.parseIntDivided(pm25Text, 1, -2147483647);
        smell = ParseUtils.parseIntDivided(smellText, 1, -2147483647);

        if (houseDust < 0) {
            houseDust = -2147483647;
        }
        if (pm25 < 0) {
            pm25 = -2147483647;
        }
        if (smell < 0) {
            smell = -2147483647;
        }

        // Temperatures use the double sentinel -Double.MAX_VALUE, which the display and color
        // methods compare against, so a real negative temperature such as -3.5 stays as is.
        temperature = ParseUtils.parseDoubleTenths(temperatureText, 1, -Double.MAX_VALUE);
        // Humidity is read as a double and truncated to int, so 45.8 becomes 45 and the
        // -2147483647.0 fallback becomes the int -2147483647; the display check humidity >= 0
        // treats any negative value as missing.
        humidity = (int)ParseUtils.parseDoubleTenths(humidityText, 1, -2147483647.0);
        outdoorTemperature = ParseUtils.parseDoubleTenths(outdoorTemperatureText, 1, -Double.MAX_VALUE);

        // Heat exchange units switch the shared slot to outdoor temperature, while every other
        // type keeps the field initializer's true.
        if (deviceType.isHeatExchangeUnit()) {
            hasHumidity = false;
        }

        // Unlike dust, CO2 is not clamped to the sentinel when negative, and in isEmpty only the
        // exact sentinels count as missing.
        co2 = ParseUtils.parseIntDivided(co2Text, 1, -2147483647);
        ppm = ParseUtils.parseDoubleTenths(ppmText, 1, -Double.MAX_VALUE);
    }

    /**
    * Parcelerで使うデフォルトコンストラクタ
    */
    public IAQSensorModel() {
        // hasHumidity keeps its initializer value true, and the numeric fields stay at Java's
        // default 0.
        super(null, null, null, DeviceType.INVALID, ProtocolType.INVALID, null, 0, null);
    }

    /**
     * DeviceInfoから空気環境情報を含むModelインスタンスを生成する
     * @param deviceInfo 空気環境のデバイス情報
     * @return 生成したModel
     */
    @NonNull
    public static IAQSensorModel createFromDeviceInfo(DeviceInfo deviceInfo) {
        // Arguments follow the constructor order: the odor value feeds smell, and co2 and ppm are
        // the only text parameters not marked @NonNull.
        return new IAQSensorModel(deviceInfo.getCmapDeviceId(),
                                  deviceInfo.getIdentificationNumNode(),
                                  deviceInfo.getEoj(),
                                  deviceInfo.getCmapDeviceType(),
                                  deviceInfo.getProtocolType(),
                                  deviceInfo.getDeviceName(),
                                  deviceInfo.getIconType(),
                                  deviceInfo.getIconRegisteredTime(),
                                  deviceInfo.getHouseDust(),
                                  deviceInfo.getPm25(),
                                  deviceInfo.getOdor(),
                                  deviceInfo.getTemperature(),
                                  deviceInfo.getHumidity(),
                                  deviceInfo.getOutdoorTemperature(),
                                  deviceInfo.getCo2(),
                                  deviceInfo.getPpm());
    }

    /**
    * 表示するCO2値とPPM値が何もないか否か
    * @return どちらも無効ならtrue
    */
    @Override
    public boolean isEmpty() {
        // Only CO2 and ppm decide emptiness; the dust, smell, temperature and humidity readings
        // have no effect on it.
        return this.co2 == -2147483647 && this.ppm == -Double.MAX_VALUE;
    }

    /** 家内のちり・ほこりセンサ値 */
    public int getHouseDustValue() {
        return houseDust;
    }

    /** 家内のにおいセンサ値 */
    public int getSmellValue() {
        return smell;
    }

    /** 家内のPM2.5センサ値 */
    public int getPm25Value() {
        return pm25;
    }

    /** 表示用の室内温度を取得する */
    public String getDisplayTemperature() {
        // The sentinel yields the placeholder text; any other value is shown with one decimal
        // place, so 21.56 becomes "21.6".
        if (this.temperature == -Double.MAX_VALUE) {
            return ParseUtils.getAppTitle();
        }
        return String.format(Locale.JAPANESE, "%.1f", this.temperature);
    }

    /** 表示する湿度or外気温のコントロールの名前を取得する */
    public int getDisplayHumidityOrOutdoorTemperatureName() {
        // Returns a string resource id, and the unit and value getters test the same flag, so
        // name, unit and value always refer to the same quantity.
        return hasHumidity ? R.string.comfort_support_room_humidity_name : R.string.comfort_support_room_garden_temperature_name;
    }

    /** 表示する湿度or外気温のコントロールの単位を取得する */
    public int getDisplayHumidityOrOutdoorTemperatureUnit() {
        return hasHumidity ? R.string.comfort_support_room_humidity_unit : R.string.comfort_support_room_garden_temperature_unit;
    }

    /** 表示する湿度or外気温のコントロールの値を取得する 湿度を表示したい時にhasHumidityをTrue、外気温を表示したい時にhasHumidityをFalseにする */
    public String getDisplayHumidityOrOutdoorTemperature() {
        // Humidity is shown as a whole number such as "45" and outdoor temperature with one
        // decimal. If the chosen slot's value is missing, the code falls through to the
        // placeholder even when the other value is present.
        if (hasHumidity && humidity >= 0) {
            return String.format(Locale.JAPANESE, "%d", humidity);
        } else if (!hasHumidity && outdoorTemperature != -Double.MAX_VALUE) {
            return String.format(Locale.JAPANESE, "%.1f", outdoorTemperature);
        }
        return ParseUtils.getAppTitle();
    }

    /** 温度の色 */
    private int getTemperatureColor(double temperature) {
        // Thresholds: 25 and above is red, 10 up to below 25 is the default color, and below 10 is
        // blue, so 24.9 is default and 9.9 is blue. The sentinel must be tested first, because
        // -Double.MAX_VALUE would otherwise land in the blue branch.
        if (temperature == -Double.MAX_VALUE) {
            return R.color.comfort_support_room_power_text_default;
        } else if (temperature >= 25) {
            return R.color.comfort_support_room_temperature_text_red;
        } else if (temperature >= 10) {
            return R.color.comfort_support_room_temperature_text_default;
        }
        return R.color.comfort_support_room_temperature_text_blue;
    }

    /** 室内温度の色 */
    public int getTemperatureColor() {
        // Colors the indoor temperature with the same thresholds as the outdoor temperature.
        return getTemperatureColor(temperature);
    }

    /** 湿度or外気温の色 hasHumidityがtrueなら湿度の色、falseなら外気温の色 */
    public int getHumidityOrOutdoorTemperatureColor() {
        // Humidity always uses the default text color; only outdoor temperature gets threshold
        // coloring.
        if (hasHumidity) {
            return R.color.comfort_support_room_power_text_default;
        } else {
            return getTemperatureColor(outdoorTemperature);
        }
    }

    /**
     * 湿度を表示するか否かを取得する
     * @return trueなら湿度が表示 falseなら外気温が表示
     */
    public boolean hasHumidity() {
        return hasHumidity;
    }

    /** CO2センサ値を取得する */
    public int getCo2() {
        return co2;
    }

    /** PPM値を取得する. */
    public double getPpm() {
        return ppm;
    }

}
