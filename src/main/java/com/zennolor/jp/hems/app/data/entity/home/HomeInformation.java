/*
 * Holds the home-screen snapshot: power use and its price, generation, weather and area names, air
 * quality, self-sufficiency ratio and smart-meter states. getData fills it from a batched JSON
 * array in which each element carries an id and a result object. The id selects the section: 1 CT
 * consumption, 2 weather and area, 3 generation, 4 self-sufficiency, 5 air quality, 6 smart meter.
 * The ResponseParser converters receive each raw string with a scale and a fallback argument.
 * HomeInformation$$Parcelable copies most fields through these getters and setters, so a new
 * parcelled field needs both.
 */
package com.zennolor.jp.hems.app.data.entity.home;

import android.content.Context;

import app.util2.WeatherIconResolver;

import com.zennolor.jp.hems.app.data.entity.bean.eco.SmConsumptionState;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmValue;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class HomeInformation extends ResponseParser {
    /**
     * Values expected in electricConsumptionState; SAVING is also the last argument passed when
     * converting the ct0 state.
     */
    public final static int CONSUMPTION_STATE_SAVING = 10; // 省エネ状態
    public final static int CONSUMPTION_STATE_CAUTION = 20; // 注意状態
    public final static int CONSUMPTION_STATE_TOOMUCH = 30; // 過度消費状態

    private double electricConsumption = 0.0; // 消費電力値
    private double electricConsumptionAmount = 0.0; // 消費電力使用金額
    private int electricConsumptionState = 0; // 電力消費状態
    private double electricGeneration = 0.0; // 発電値
    /**
     * No method here assigns this field, so getElectricGenerationState returns 0.
     */
    private int electricGenerationState = 0; // 発電状態
    private int weatherIconResourceId = 0; // 天気アイコン
    /**
     * Starts at -Double.MAX_VALUE, the same value passed to the temperature converter. It changes
     * only when a weather section has at least one entry.
     */
    private double weatherTemperature = -1.7976931348623157E308;
    private Date weatherDate = null; // 日付
    private String homePointPrefectureName = null; // 都道府県区画
    private String homePointParent = null; // 地点名
    private String homePointChild = null; // 二次細分区画名
    private int airQualityHouseDust = 0;    // ハウスダスト
    private int airQualityPm25 = 0;         // Pm2.5
    private int airQualitySmell = 0;        // におい
    private int selfSufficiencyRatio = 0;   // 自給率

    /**
     * Null until an id 6 section is parsed; each such section replaces the list with a new one.
     */
    private List<SmConsumptionState> smConsumptionStateList; // スマートメータの情報


    public int getAirQualityHouseDust() {
        return airQualityHouseDust;
    }

    public int getAirQualityPm25() {
        return airQualityPm25;
    }

    public int getAirQualitySmell() {
        return airQualitySmell;
    }

    public boolean getData(Context context, final String jsonString) {
        // Tracks the id of the element being processed so the catch block can report which section
        // failed.
        int resultNumber = 0;
        // Counts the sections handled. Ids 1 to 5 can increment it but id 6 never does, so a
        // response holding only smart-meter data returns false even though the list is filled.
        int mainCounter = 0;
        try {
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(jsonString);
            for (int ii = 0; jsonArray.length() > ii; ++ii) {
                resultNumber = ((JsonObjectWrapper) jsonArray.get(ii)).getInt("id");
                JsonObjectWrapper resultObj = ((JsonObjectWrapper) jsonArray.get(ii)).getObject("result");
                if (resultNumber == 1) {
                    JsonArrayWrapper ctStates = resultObj.getArray("ctConsumptionStates");
                    for (int jj = 0; ctStates.length() > jj; ++jj) {
                        final JsonObjectWrapper ctState = (JsonObjectWrapper) ctStates.get(jj);
                        // Only the CT whose ctNo matches "ct0", ignoring case, is used, and break
                        // stops at the first match. If no ct0 entry exists, this section adds
                        // nothing to mainCounter and leaves the fields unchanged.
                        if (ctState.getString("ctNo").equalsIgnoreCase("ct0")) {
                            ++mainCounter;
                            this.electricConsumption = convertDoubleFromString(ctState.getString("consumption"), 1000, -1.7976931348623157E308);
                            this.electricConsumptionAmount = convertNoLimitDoubleFromString(ctState.getString("consumptionPrice"), 100, -1.7976931348623157E308);
                            this.electricConsumptionState = convertNoLimitIntFromString(ctState.getString("state"), 1, CONSUMPTION_STATE_SAVING);
                            break;
                        }
                    }
                } else if (resultNumber == 2) {
                    if (null != resultObj) {
                        JsonArrayWrapper resultArr = resultObj.getArray("weathers");
                        JsonObjectWrapper areaInfoObj = resultObj.getObject("areaInfo");
                        // Only the first weathers entry is used. The area info is read
                        // independently, and the section is counted even when both parts are
                        // absent.
                        if ((null != resultArr) && (resultArr.length() > 0)) {
                            JsonObjectWrapper firstObj = (JsonObjectWrapper) resultArr.get(0);
                            this.weatherIconResourceId = WeatherIconResolver.resolveIconIdFromText(context, firstObj.getString("weatherCode"));
                            this.weatherTemperature = convertNoLimitDoubleFromString(firstObj.getString("temperature"), 1, -1.7976931348623157E308);
                            this.weatherDate = convertDateFromString(firstObj.getString("time"));
                        }
                        if (null != areaInfoObj) {
                            this.homePointPrefectureName = areaInfoObj.getString("prefectureName");
                            this.homePointParent = areaInfoObj.getString("parent");
                            this.homePointChild = areaInfoObj.getString("child");
                        }
                        ++mainCounter;
                    }
                } else if (resultNumber == 5) {
                    if (null != resultObj) {
                        // The odor key fills airQualitySmell. The fallback argument for all three
                        // values is -2147483647, that is -Integer.MAX_VALUE.
                        airQualityHouseDust = convertNoLimitIntFromString(resultObj.getString("houseDust"), 1, -2147483647);
                        airQualityPm25 = convertNoLimitIntFromString(resultObj.getString("pm25"), 1, -2147483647);
                        airQualitySmell = convertNoLimitIntFromString(resultObj.getString("odor"), 1, -2147483647);
                        ++mainCounter;
                    }
                } else if (resultNumber == 4) { //自給率
                    if (null != resultObj) {
                        // The converted double is cast to int, which truncates toward zero; for
                        // example, a converted 45.7 is stored as 45.
                        this.selfSufficiencyRatio = (int) convertNoLimitDoubleFromString(resultObj.getString("selfSufficiencyRatio"), 10, -2.147483647E9);
                        ++mainCounter;
                    }
                } else if (resultNumber == 6) { // スマートメータ
                    if (null != resultObj) {
                        JsonArrayWrapper smStates = resultObj.getArray("smConsumptionStates");
                        smConsumptionStateList = new ArrayList<SmConsumptionState>();
                        for (int jj = 0; smStates.length() > jj; ++jj) {
                            final JsonObjectWrapper smState = (JsonObjectWrapper) smStates.get(jj);
                            SmConsumptionState state = new SmConsumptionState();
                            state.setSmValue(new SmValue(smState.getString("smNo"), smState.getString("smName"), smState.getString("valid")));
                            state.setTime(smState.getString("time"));
                            state.setPurchase(smState.getString("purchase"));
                            state.setSelling(smState.getString("selling"));
                            smConsumptionStateList.add(state);
                        }
                    }
                } else if (resultNumber == 3) {
                    if (null != resultObj) {
                        JsonArrayWrapper integrated = resultObj.getArray("integratedProductionValues");
                        for (int jj = 0; jj < integrated.length(); ++jj) {
                            final JsonObjectWrapper val = (JsonObjectWrapper) integrated.get(jj);
                            // Only entries whose powerGenerator is "0" are summed. Each such entry
                            // overwrites electricGeneration with its own sum, so entries summing
                            // to 1.5 and then 2.0 leave 2.0.
                            if (val.getString("powerGenerator").equalsIgnoreCase("0")) {
                                JsonArrayWrapper valArray = val.getArray("values");
                                double result = 0;
                                for (int kk = 0; valArray.length() > kk; ++kk) {
                                    result += convertDoubleFromString(((JsonObjectWrapper) valArray.get(kk)).getString("production"), 1000, -1.7976931348623157E308);
                                }
                                this.electricGeneration = result;
                            }
                        }
                        // The section counts even without a generator "0" entry, and
                        // electricGeneration then keeps its earlier value.
                        ++mainCounter;
                    }
                }
            }
        } catch (Exception e) {
            // Reports the failing section id as five zero-padded digits; for example, a failure in
            // id 3 gives "00003". If reading an id itself fails, the previous element's id, or 0
            // for the first element, is reported. Fields set before the failure stay set.
            mOptError = String.format(Locale.ENGLISH, "%05d", resultNumber);
            e.printStackTrace();
            return false;
        }
        // True if at least one counted section was handled, even if other ids were ignored.
        return mainCounter >= 1;
    }

    public double getElectricConsumption() {
        return electricConsumption;
    }

    public double getElectricConsumptionAmount() {
        return electricConsumptionAmount;
    }

    public int getElectricConsumptionState() {
        return electricConsumptionState;
    }

    public double getElectricGeneration() {
        return electricGeneration;
    }

    public int getElectricGenerationState() {
        return electricGenerationState;
    }

    public String getHomePointChild() {
        return homePointChild;
    }

    public String getHomePointParent() {
        return homePointParent;
    }

    public String getHomePointPrefectureName() {
        return homePointPrefectureName;
    }

    public int getSelfSufficiencyRatio() {
        return selfSufficiencyRatio;
    }

    public List<SmConsumptionState> getSmConsumptionStateList() {
        return smConsumptionStateList;
    }

    public Date getWeatherDate() {
        return weatherDate;
    }

    public int getWeatherIconResourceId() {
        return weatherIconResourceId;
    }

    public double getWeatherTemperature() {
        return weatherTemperature;
    }

    public void setAirQualityHouseDust(int airQualityHouseDust) {
        this.airQualityHouseDust = airQualityHouseDust;
    }

    public void setAirQualityPm25(int airQualityPm25) {
        this.airQualityPm25 = airQualityPm25;
    }

    public void setAirQualitySmell(int airQualitySmell) {
        this.airQualitySmell = airQualitySmell;
    }

    public void setElectricConsumption(double electricConsumption) {
        this.electricConsumption = electricConsumption;
    }

    public void setElectricConsumptionAmount(double electricConsumptionAmount) {
        this.electricConsumptionAmount = electricConsumptionAmount;
    }

    public void setElectricConsumptionState(int electricConsumptionState) {
        this.electricConsumptionState = electricConsumptionState;
    }

    public void setHomePointChild(String homePointChild) {
        this.homePointChild = homePointChild;
    }

    public void setHomePointParent(String homePointParent) {
        this.homePointParent = homePointParent;
    }

    public void setHomePointPrefectureName(String homePointPrefectureName) {
        this.homePointPrefectureName = homePointPrefectureName;
    }

    public void setSelfSufficiencyRatio(int selfSufficiencyRatio) {
        this.selfSufficiencyRatio = selfSufficiencyRatio;
    }

    public void setWeatherDate(Date weatherDate) {
        this.weatherDate = weatherDate;
    }

    public void setWeatherIconResourceId(int weatherIconResourceId) {
        this.weatherIconResourceId = weatherIconResourceId;
    }

    public void setWeatherTemperature(double weatherTemperature) {
        this.weatherTemperature = weatherTemperature;
    }


}
