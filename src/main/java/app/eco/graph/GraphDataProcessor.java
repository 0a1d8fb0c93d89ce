/*
 * Turns the app's energy, cost, CO2, comfort, ranking and report data objects into arrays of
 * plottable doubles with per-series maxima. It packs them into GraphSet, Co2Graph, ComfortGraph
 * and AmountData holders. Most builders walk their hour, day and month lists once, in order. Each
 * reading is normalised: negatives and NaN become zero, then a HemsUtils clamp is applied. A label
 * string and major flag are written back onto each source entry, and the holder records the first
 * major index. Builders with a secondary axis multiply that series by the ratio of two HemsUtils
 * axis maxima, so both series share one axis.
 */
package app.eco.graph;

import android.content.Context;
import android.util.Log;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.BaseDataInfo;
import com.zennolor.jp.hems.app.data.entity.eco.BaseEcoAnyValueGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRevenueAccount;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;

import app.sytefen.report.HourConsumptionReport;
import app.sytefen.report.PeakConsumptionReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.util2.HemsUtils;

/**
 * Declares no fields, so each static method works only from its arguments. The only lasting
 * effects are the label strings and major flags written onto the entries it is given, and the
 * index fields set on the holder it returns.
 */
public abstract class GraphDataProcessor {

    // Entry 1 is the main series, entry 2 an optional series that is added onto it.
    private static GraphSet.PowerRange buildPowerGenerationSeries(Context context, GraphSet graph, HemsUtils.TimeUnit timeUnit, ArrayList details) {
        // A null list gives a null range, so buildRevenueGraph leaves that time unit's range unset
        // rather than empty.
        if (details == null) {
            return null;
        }
        int size = details.size();
        // With fewer than two entries there is no main detail and the method returns null. Entry 0
        // is never read. With exactly two entries only the main series is built and secondValues
        // stays null.
        EcoRevenueAccount.PowerGenerationDetail mainDetail = size >= 2 ? (EcoRevenueAccount.PowerGenerationDetail) details.get(1) : null;
        EcoRevenueAccount.PowerGenerationDetail secondDetail = size >= 3 ? (EcoRevenueAccount.PowerGenerationDetail) details.get(2) : null;
        if (mainDetail == null) {
            return null;
        }
        // All arrays are sized from the main series. When the second series is present, it must
        // have at least as many values as the main series, because secondValues[i] is read for
        // every main value.
        double[] values = new double[mainDetail.mPowerGenerationValues.size()];
        // lastYearValues is allocated at the main size for every time unit. For HOUR and DAY the
        // range therefore carries a zero-filled array, not null.
        double[] lastYearValues = new double[mainDetail.mPowerGenerationValues.size()];
        double[] secondValues = null;
        double[] secondLastYearValues = null;
        double maxSecondLastYearValue = 0.0d;
        double maxSecondValue = 0.0d;
        // The second series' arrays are sized from its own list. The main loop then indexes them
        // with the main series' positions, which is why the length rule above matters.
        if (secondDetail != null) {
            secondValues = new double[secondDetail.mPowerGenerationValues.size()];
            secondLastYearValues = new double[secondDetail.mPowerGenerationValues.size()];
        }
        if (secondDetail != null) {
            // One Calendar is reused for every entry. Each label helper calls setTime before
            // reading it, so no date carries over from one entry to the next. Entries with a null
            // date return before the Calendar is read.
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (EcoRevenueAccount.PowerGenerationValue powerGenerationValue : secondDetail.mPowerGenerationValues) {
                if (timeUnit == HemsUtils.TimeUnit.HOUR) {
                    // The second series is labelled before the main one. The graph's
                    // hourLabelIndex, dayLabelIndex or monthLabelIndex is set only while it is
                    // negative, so it comes from the first major entry of the second series. The
                    // main loop below cannot change it afterwards.
                    setHourLabel(context, powerGenerationValue, calendar, 6, graph, i);
                } else if (timeUnit == HemsUtils.TimeUnit.DAY) {
                    // The day reference date is the last second-series entry's date. The list is
                    // read again on every pass, but the value is the same each time.
                    setDayLabel(context, powerGenerationValue, calendar, secondDetail.mPowerGenerationValues.get(secondDetail.mPowerGenerationValues.size() - 1).mDate, graph, i);
                } else {
                    setMonthLabel(context, powerGenerationValue, calendar, graph, i);
                }
                // Last-year values are only read for MONTH. For HOUR and DAY, lastYearValues and
                // secondLastYearValues keep their zeros and maxSecondLastYearValue stays 0.
                if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                    double production = powerGenerationValue.mProduction;
                    // Writing the test as !(x >= 0) makes NaN fail it as well as negatives,
                    // because every comparison with NaN is false. Both therefore become 0 before
                    // clamping. For example, -2.5 and NaN each end up as 0.0.
                    if (!(production >= 0.0d)) {
                        production = 0.0d;
                    }
                    secondValues[i] = HemsUtils.clampToTenThousand(production);
                    // For MONTH, every second-series entry must carry a non-null lastYearValue,
                    // since it is dereferenced with no check.
                    double lastYearProduction = powerGenerationValue.lastYearValue.mProduction;
                    if (!(lastYearProduction >= 0.0d)) {
                        lastYearProduction = 0.0d;
                    }
                    secondLastYearValues[i] = HemsUtils.clampToTenThousand(lastYearProduction);
                } else {
                    double production = powerGenerationValue.mProduction;
                    if (!(production >= 0.0d)) {
                        production = 0.0d;
                    }
                    secondValues[i] = HemsUtils.capAtThousand(production);
                }
                // maxSecondValue is the maximum of the second series alone, not of the stacked total.
                maxSecondValue = Math.max(secondValues[i], maxSecondValue);
                if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                    maxSecondLastYearValue = Math.max(secondLastYearValues[i], maxSecondLastYearValue);
                }
                i++;
            }
        }
        Calendar calendar = Calendar.getInstance();
        double maxValue = 0.0d;
        double maxLastYearValue = 0.0d;
        int i = 0;
        for (EcoRevenueAccount.PowerGenerationValue powerGenerationValue : mainDetail.mPowerGenerationValues) {
            if (timeUnit == HemsUtils.TimeUnit.HOUR) {
                setHourLabel(context, powerGenerationValue, calendar, 6, graph, i);
            } else if (timeUnit == HemsUtils.TimeUnit.DAY) {
                setDayLabel(context, powerGenerationValue, calendar, mainDetail.mPowerGenerationValues.get(mainDetail.mPowerGenerationValues.size() - 1).mDate, graph, i);
            } else {
                setMonthLabel(context, powerGenerationValue, calendar, graph, i);
            }
            // When a second series exists, values[i] holds the stacked total, not the main reading
            // alone. With secondValues[i] = 3.0 and a main production of 5.0, values[i] becomes
            // 8.0 (assuming neither clamp changes it), while secondValues[i] stays 3.0. The main
            // reading is clamped on its own and then the sum is clamped again.
            if (secondValues != null) {
                if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                    double secondValue = secondValues[i];
                    // secondValues[i] is read at the main series' index, so a second series
                    // shorter than the main one throws ArrayIndexOutOfBoundsException here.
                    double production = powerGenerationValue.mProduction;
                    if (!(production >= 0.0d)) {
                        production = 0.0d;
                    }
                    values[i] = HemsUtils.clampToTenThousand(secondValue + HemsUtils.clampToTenThousand(production));
                    double secondLastYearValue = secondLastYearValues[i];
                    // The last-year values are stacked the same way as this year's. The main entry
                    // must also carry a non-null lastYearValue for MONTH.
                    double lastYearProduction = powerGenerationValue.lastYearValue.mProduction;
                    if (!(lastYearProduction >= 0.0d)) {
                        lastYearProduction = 0.0d;
                    }
                    lastYearValues[i] = HemsUtils.clampToTenThousand(secondLastYearValue + HemsUtils.clampToTenThousand(lastYearProduction));
                } else {
                    double secondValue = secondValues[i];
                    double production = powerGenerationValue.mProduction;
                    if (!(production >= 0.0d)) {
                        production = 0.0d;
                    }
                    values[i] = HemsUtils.capAtThousand(secondValue + HemsUtils.capAtThousand(production));
                }
            } else if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                double production = powerGenerationValue.mProduction;
                if (!(production >= 0.0d)) {
                    production = 0.0d;
                }
                values[i] = HemsUtils.clampToTenThousand(production);
                double lastYearProduction = powerGenerationValue.lastYearValue.mProduction;
                if (!(lastYearProduction >= 0.0d)) {
                    lastYearProduction = 0.0d;
                }
                lastYearValues[i] = HemsUtils.clampToTenThousand(lastYearProduction);
            } else {
                double production = powerGenerationValue.mProduction;
                if (!(production >= 0.0d)) {
                    production = 0.0d;
                }
                values[i] = HemsUtils.capAtThousand(HemsUtils.capAtThousand(production));
            }
            // With a second series, maxValue is the largest stacked total, not the largest
            // main-only reading. That matches the top of the drawn stack.
            maxValue = Math.max(values[i], maxValue);
            if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                maxLastYearValue = Math.max(lastYearValues[i], maxLastYearValue);
            }
            i++;
        }
        // The four maxima are always assigned. For HOUR and DAY, maxLastYearValue and
        // maxSecondLastYearValue remain 0.0 because their loops never update them.
        GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
        powerRange.values = values;
        powerRange.lastYearValues = lastYearValues;
        // Without a second detail, the range's second arrays keep whatever a new PowerRange starts
        // with.
        if (secondValues != null) {
            powerRange.secondValues = secondValues;
            powerRange.secondLastYearValues = secondLastYearValues;
        }
        powerRange.maxValue = maxValue;
        powerRange.maxSecondValue = maxSecondValue;
        powerRange.maxLastYearValue = maxLastYearValue;
        powerRange.maxSecondLastYearValue = maxSecondLastYearValue;
        return powerRange;
    }

    /**
     * A null context or null data gives null. Data without hour points gives a ComfortGraph with
     * only its initial field values, so callers must handle both cases.
     */
    public static ComfortGraph buildComfortRoomGraph(Context context, MelvoZoRoomGraphData melvoZoRoomGraphData) {
        if (context == null || melvoZoRoomGraphData == null) {
            return null;
        }
        ComfortGraph comfortGraph = new ComfortGraph();
        List hourData = melvoZoRoomGraphData.getHourData();
        if (hourData == null) {
            return comfortGraph;
        }
        // Six parallel arrays are indexed by point position, so index i in each refers to the same
        // time point.
        double[] stackedTotal = new double[hourData.size()];
        double[] temperatureValues = new double[hourData.size()];
        double[] stackedPm25 = new double[hourData.size()];
        double[] stackedHouseDust = new double[hourData.size()];
        double[] co2Values = new double[hourData.size()];
        double[] humidityValues = new double[hourData.size()];
        Calendar calendar = Calendar.getInstance();
        Iterator it = hourData.iterator();
        double maxStackedTotal = 0.0d;
        int i = 0;
        // -Double.MAX_VALUE is the running-max start here and also the missing-value marker for
        // temperature and humidity. Maxima start at the lowest double and minima at
        // Double.MAX_VALUE, so the first real reading replaces both.
        double highestTemperature = -Double.MAX_VALUE;
        double highestHumidity = -Double.MAX_VALUE;
        double lowestTemperature = Double.MAX_VALUE;
        double lowestHumidity = Double.MAX_VALUE;
        while (it.hasNext()) {
            MelvoZoRoomGraphData.PointInfo pointInfo = (MelvoZoRoomGraphData.PointInfo) it.next();
            Date date = pointInfo.mDate;
            // Points with a null date keep whatever label and major flag they already had, but
            // their values are still processed below.
            if (date != null) {
                calendar.setTime(date);
                // Only points that fall exactly on the hour get a formatted label and count as major.
                // The others get a fixed resource string.
                if (calendar.get(Calendar.MINUTE) == 0) {
                    pointInfo.mDateString = HemsUtils.formatHourLabel(context, calendar);
                    pointInfo.mDateMajor = true;
                    // Only the first on-the-hour point sets dateMajorIndex. Later major points
                    // leave it unchanged because the field is no longer negative.
                    if (comfortGraph.dateMajorIndex < 0) {
                        comfortGraph.dateMajorIndex = i;
                    }
                } else {
                    pointInfo.mDateMajor = false;
                    pointInfo.mDateString = context.getString(R.string.graph_label_minor_tick);
                }
            }
            int smell = pointInfo.getSmell();
            int pm25 = pointInfo.getPm25();
            int houseDust = pointInfo.getHouseDust();
            int co2 = pointInfo.getCo2();
            // Air-quality values are stacked: co2, house dust, pm2.5, smell; -2147483647 marks a missing value
            double co2Value = co2 != -2147483647 ? co2 : 0.0d;
            co2Values[i] = co2Value;
            if (houseDust == -2147483647) {
                houseDust = 0;
            }
            // The four air-quality arrays are cumulative layers. With co2 400, house dust 20,
            // pm2.5 15 and smell 5, the arrays hold 400, 420, 435 and 440. A missing house-dust
            // value adds 0, so that layer repeats 400.
            stackedHouseDust[i] = co2Value + houseDust;
            if (pm25 == -2147483647) {
                pm25 = 0;
            }
            stackedPm25[i] = stackedHouseDust[i] + pm25;
            if (smell == -2147483647) {
                smell = 0;
            }
            stackedTotal[i] = stackedPm25[i] + smell;
            // The air-quality maximum is taken from the top of the stack, which is the height the
            // air-quality axis must fit.
            maxStackedTotal = Math.max(stackedTotal[i], maxStackedTotal);
            double temperature = pointInfo.getTemperature();
            temperatureValues[i] = temperature;
            // A missing temperature is stored unchanged as the marker and kept out of the min and
            // max. The mapping loop below also skips it, so the marker reaches the ComfortGraph
            // untouched.
            if (temperature != -Double.MAX_VALUE) {
                highestTemperature = Math.max(temperature, highestTemperature);
                lowestTemperature = Math.min(temperatureValues[i], lowestTemperature);
            }
            // Data without humidity puts outdoor temperature into the humidity slot. That is why
            // the humidity scale below is then built with the temperature scaling function.
            double humidity = melvoZoRoomGraphData.hasHumidity() ? pointInfo.getHumidity() : pointInfo.getOutdoorTemperature();
            humidityValues[i] = humidity;
            if (humidity != -Double.MAX_VALUE) {
                highestHumidity = Math.max(humidity, highestHumidity);
                lowestHumidity = Math.min(humidityValues[i], lowestHumidity);
            }
            i++;
        }
        // When no valid temperature was seen, the axis is built from a default range of 0 to 60
        // instead of the extreme sentinels. The humidity maximum and minimum use the same
        // defaults.
        double maxTemperature = -Double.MAX_VALUE == highestTemperature ? 60.0d : highestTemperature;
        double minTemperature = Double.MAX_VALUE == lowestTemperature ? 0.0d : lowestTemperature;
        double maxHumidity = -Double.MAX_VALUE == highestHumidity ? 60.0d : highestHumidity;
        if (Double.MAX_VALUE == lowestHumidity) {
            lowestHumidity = 0.0d;
        }
        // Each scale map is keyed by ScaleParam and its entries are unboxed from Double. A map
        // without the requested key would make the unboxing throw NullPointerException.
        HashMap scaleForComfortAirQuality = HemsUtils.scaleForComfortAirQuality(maxStackedTotal);
        HashMap scaleForComfortTemperature = HemsUtils.scaleForComfortTemperature(maxTemperature, minTemperature);
        HashMap scaleForComfortHumidity = melvoZoRoomGraphData.hasHumidity() ? HemsUtils.scaleForComfortHumidity(maxHumidity) : HemsUtils.scaleForComfortTemperature(maxHumidity, lowestHumidity);
        double airQualityAxisMax = ((Double) scaleForComfortAirQuality.get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
        double temperatureAxisMax = ((Double) scaleForComfortTemperature.get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
        double humidityAxisMax = ((Double) scaleForComfortHumidity.get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
        double temperatureAxisMin = ((Double) scaleForComfortTemperature.get(HemsUtils.ScaleParam.MIN_VALUE)).doubleValue();
        double humidityAxisMin = ((Double) scaleForComfortHumidity.get(HemsUtils.ScaleParam.MIN_VALUE)).doubleValue();
        // Temperature and humidity are rescaled onto the air-quality axis
        comfortGraph.temperatureScale = airQualityAxisMax / (temperatureAxisMax - temperatureAxisMin);
        // Maps the secondary axis span onto the air-quality axis height. With an air-quality axis
        // maximum of 100 and a humidity axis from 20 to 80, humidityScale is 100 / 60, about
        // 1.667. A zero humidity axis maximum gives a scale of 0 instead of a division.
        comfortGraph.humidityScale = humidityAxisMax != 0.0d ? airQualityAxisMax / (humidityAxisMax - humidityAxisMin) : 0.0d;
        // i equals the number of points processed, which is the array length, so every slot is
        // visited.
        for (int j = 0; j < i; j++) {
            if (stackedTotal[j] != -Double.MAX_VALUE) {
                stackedTotal[j] = stackedTotal[j] * 1.0d;
            }
            if (stackedPm25[j] != -Double.MAX_VALUE) {
                stackedPm25[j] = stackedPm25[j] * 1.0d;
            }
            if (stackedHouseDust[j] != -Double.MAX_VALUE) {
                stackedHouseDust[j] = stackedHouseDust[j] * 1.0d;
            }
            if (co2Values[j] != -Double.MAX_VALUE) {
                co2Values[j] = co2Values[j] * 1.0d;
            }
            if (temperatureValues[j] != -Double.MAX_VALUE) {
                // Shifts by the axis minimum, then scales. With a temperature axis from 0 to 40
                // and an air-quality maximum of 100, temperatureScale is 2.5, so a reading of 20
                // is stored as (20 - 0) * 2.5 = 50.
                temperatureValues[j] = (temperatureValues[j] + (-temperatureAxisMin)) * comfortGraph.temperatureScale;
            }
            if (humidityValues[j] != -Double.MAX_VALUE) {
                humidityValues[j] = (humidityValues[j] + (-humidityAxisMin)) * comfortGraph.humidityScale;
            }
        }
        comfortGraph.stackedPm25 = stackedPm25;
        comfortGraph.stackedHouseDust = stackedHouseDust;
        comfortGraph.co2Values = co2Values;
        comfortGraph.temperatureValues = temperatureValues;
        comfortGraph.humidityValues = humidityValues;
        comfortGraph.stackedTotal = stackedTotal;
        // The stored maxima and minima are raw readings or their defaults, not the remapped values
        // now held in the temperature and humidity arrays.
        comfortGraph.maxStackedTotal = maxStackedTotal;
        comfortGraph.maxTemperature = maxTemperature;
        comfortGraph.minTemperature = minTemperature;
        comfortGraph.maxHumidity = maxHumidity;
        comfortGraph.minHumidity = lowestHumidity;
        return comfortGraph;
    }

    /**
     * Builds cost-balance bars with a power overlay for each time unit. Each present list fills
     * one range, and a null list leaves that range unset. A null context or data gives null.
     */
    public static GraphSet buildBalanceGraph(Context context, EcoBalanceData ecoBalanceData) {
        if (context == null || ecoBalanceData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        // Hour, day and month are handled independently, each with its own Calendar and running
        // maxima.
        if (ecoBalanceData.mHourData != null) {
            double[] values = new double[ecoBalanceData.mHourData.size()];
            double[] secondValues = new double[ecoBalanceData.mHourData.size()];
            double[] thirdValues = new double[ecoBalanceData.mHourData.size()];
            double[] fourthValues = new double[ecoBalanceData.mHourData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxValue = 0.0d;
            double maxSecondValue = 0.0d;
            int i = 0;
            double maxThirdValue = 0.0d;
            double maxFourthValue = 0.0d;
            for (EcoBalanceData.BalanceDataInfo balanceDataInfo : ecoBalanceData.mHourData) {
                // An interval of 6 makes hours 0, 6, 12 and 18 major labels. All other hours get
                // the minor string.
                setHourLabel(context, balanceDataInfo, calendar, 6, graphSet, i);
                double consumptionPrice = balanceDataInfo.mConsumptionPrice;
                if (!(consumptionPrice >= 0.0d)) {
                    consumptionPrice = 0.0d;
                }
                double productionPrice = balanceDataInfo.mProductionPrice;
                if (!(productionPrice >= 0.0d)) {
                    productionPrice = 0.0d;
                }
                // Only the net difference is kept, on whichever side is larger. A consumption
                // price of 30 and a production price of 12 give values 18 and secondValues 0.
                // Equal prices give 0 on both sides.
                values[i] = HemsUtils.clampAmountToTenThousand(consumptionPrice > productionPrice ? consumptionPrice - productionPrice : 0.0d);
                secondValues[i] = HemsUtils.clampAmountToTenThousand(productionPrice > consumptionPrice ? productionPrice - consumptionPrice : 0.0d);
                // Use and creation electricity go straight to capAtThousand, without the negative
                // and NaN filtering the prices get.
                thirdValues[i] = HemsUtils.capAtThousand(balanceDataInfo.mUseElec);
                fourthValues[i] = HemsUtils.capAtThousand(balanceDataInfo.mCreateElec);
                maxValue = Math.max(values[i], maxValue);
                maxSecondValue = Math.max(secondValues[i], maxSecondValue);
                maxThirdValue = Math.max(thirdValues[i], maxThirdValue);
                maxFourthValue = Math.max(fourthValues[i], maxFourthValue);
                i++;
            }
            // One amount axis covers both price series, and one power axis covers both electricity
            // series.
            double maxAmount = Math.max(maxValue, maxSecondValue);
            double maxPower = Math.max(maxThirdValue, maxFourthValue);
            double amountAxisMax = ((Double) HemsUtils.scaleForAmountHour(maxAmount).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double powerAxisMax = ((Double) HemsUtils.scaleForPowerHour(maxPower).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // Converts power values into amount-axis units. With an amount axis maximum of 300 and
            // a power axis maximum of 3, hourScale is 100, so a usage of 1.2 is plotted at 120. A
            // zero power axis gives a scale of 0, which flattens both power series.
            graphSet.hourScale = powerAxisMax != 0.0d ? amountAxisMax / powerAxisMax : 0.0d;
            int j = 0;
            while (j < thirdValues.length) {
                double power = thirdValues[j];
                // Entries equal to the marker are left unscaled so they can still be recognised as
                // missing.
                if (power != -Double.MAX_VALUE) {
                    thirdValues[j] = power * graphSet.hourScale;
                }
                j++;
            }
            int k = 0;
            while (k < fourthValues.length) {
                double power = fourthValues[k];
                if (power != -Double.MAX_VALUE) {
                    fourthValues[k] = power * graphSet.hourScale;
                }
                k++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            // maxThirdValue and maxFourthValue were taken before scaling, so they are in power
            // units while the stored arrays are in amount-axis units.
            powerRange.maxValue = maxValue;
            powerRange.secondValues = secondValues;
            powerRange.maxSecondValue = maxSecondValue;
            powerRange.thirdValues = thirdValues;
            powerRange.maxThirdValue = maxThirdValue;
            powerRange.fourthValues = fourthValues;
            powerRange.maxFourthValue = maxFourthValue;
            graphSet.hourRange = powerRange;
        }
        if (ecoBalanceData.mDayData != null) {
            double[] values = new double[ecoBalanceData.mDayData.size()];
            double[] secondValues = new double[ecoBalanceData.mDayData.size()];
            double[] thirdValues = new double[ecoBalanceData.mDayData.size()];
            double[] fourthValues = new double[ecoBalanceData.mDayData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxValue = 0.0d;
            double maxSecondValue = 0.0d;
            int i = 0;
            double maxThirdValue = 0.0d;
            double maxFourthValue = 0.0d;
            for (EcoBalanceData.BalanceDataInfo balanceDataInfo : ecoBalanceData.mDayData) {
                // Each day entry uses the date of the last day entry as the reference that
                // setDayLabel compares weekdays against.
                setDayLabel(context, balanceDataInfo, calendar, ecoBalanceData.mDayData.get(ecoBalanceData.mDayData.size() - 1).mDate, graphSet, i);
                double consumptionPrice = balanceDataInfo.mConsumptionPrice;
                if (!(consumptionPrice >= 0.0d)) {
                    consumptionPrice = 0.0d;
                }
                double productionPrice = balanceDataInfo.mProductionPrice;
                if (!(productionPrice >= 0.0d)) {
                    productionPrice = 0.0d;
                }
                values[i] = HemsUtils.clampAmountToTenThousand(consumptionPrice > productionPrice ? consumptionPrice - productionPrice : 0.0d);
                secondValues[i] = HemsUtils.clampAmountToTenThousand(productionPrice > consumptionPrice ? productionPrice - consumptionPrice : 0.0d);
                thirdValues[i] = HemsUtils.capAtThousand(balanceDataInfo.mUseElec);
                fourthValues[i] = HemsUtils.capAtThousand(balanceDataInfo.mCreateElec);
                maxValue = Math.max(values[i], maxValue);
                maxSecondValue = Math.max(secondValues[i], maxSecondValue);
                maxThirdValue = Math.max(thirdValues[i], maxThirdValue);
                maxFourthValue = Math.max(fourthValues[i], maxFourthValue);
                i++;
            }
            double maxAmount = Math.max(maxValue, maxSecondValue);
            double maxPower = Math.max(maxThirdValue, maxFourthValue);
            // The day axes come from the day-specific HemsUtils scale functions. The ratio stored
            // in dayScale is the same kind of ratio as hourScale.
            double amountAxisMax = ((Double) HemsUtils.scaleForAmountDay(maxAmount).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double powerAxisMax = ((Double) HemsUtils.scaleForPowerDay(maxPower).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            graphSet.dayScale = powerAxisMax != 0.0d ? amountAxisMax / powerAxisMax : 0.0d;
            int j = 0;
            while (j < thirdValues.length) {
                double power = thirdValues[j];
                if (power != -Double.MAX_VALUE) {
                    thirdValues[j] = power * graphSet.dayScale;
                }
                j++;
            }
            int k = 0;
            while (k < fourthValues.length) {
                double power = fourthValues[k];
                if (power != -Double.MAX_VALUE) {
                    fourthValues[k] = power * graphSet.dayScale;
                }
                k++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.maxValue = maxValue;
            powerRange.secondValues = secondValues;
            powerRange.maxSecondValue = maxSecondValue;
            powerRange.thirdValues = thirdValues;
            powerRange.maxThirdValue = maxThirdValue;
            powerRange.fourthValues = fourthValues;
            powerRange.maxFourthValue = maxFourthValue;
            graphSet.dayRange = powerRange;
        }
        if (ecoBalanceData.mMonthData != null) {
            double[] values = new double[ecoBalanceData.mMonthData.size()];
            double[] secondValues = new double[ecoBalanceData.mMonthData.size()];
            double[] thirdValues = new double[ecoBalanceData.mMonthData.size()];
            double[] fourthValues = new double[ecoBalanceData.mMonthData.size()];
            double[] lastYearValues = new double[ecoBalanceData.mMonthData.size()];
            double[] secondLastYearValues = new double[ecoBalanceData.mMonthData.size()];
            Calendar calendar = Calendar.getInstance();
            Iterator it = ecoBalanceData.mMonthData.iterator();
            int i = 0;
            double maxValue = 0.0d;
            double maxSecondValue = 0.0d;
            double maxThirdValue = 0.0d;
            double maxFourthValue = 0.0d;
            double maxLastYearValue = 0.0d;
            double maxSecondLastYearValue = 0.0d;
            while (it.hasNext()) {
                EcoBalanceData.BalanceDataInfo balanceDataInfo = (EcoBalanceData.BalanceDataInfo) it.next();
                // Month labels come from setMonthLabel, which marks only the months
                // HemsUtils.isQuarterStartMonth accepts.
                setMonthLabel(context, balanceDataInfo, calendar, graphSet, i);
                double consumptionPrice = balanceDataInfo.mConsumptionPrice;
                if (!(consumptionPrice >= 0.0d)) {
                    consumptionPrice = 0.0d;
                }
                double productionPrice = balanceDataInfo.mProductionPrice;
                if (!(productionPrice >= 0.0d)) {
                    productionPrice = 0.0d;
                }
                // Every month entry must return a non-null last-year info. Its negative and NaN
                // prices become 0 through the same >= test.
                double lastYearConsumptionPrice = balanceDataInfo.getLastYearInfo().mConsumptionPrice >= 0.0d ? balanceDataInfo.getLastYearInfo().mConsumptionPrice : 0.0d;
                double lastYearProductionPrice = balanceDataInfo.getLastYearInfo().mProductionPrice >= 0.0d ? balanceDataInfo.getLastYearInfo().mProductionPrice : 0.0d;
                // Month amounts use clampToMillion, while hour and day amounts use
                // clampAmountToTenThousand.
                values[i] = HemsUtils.clampToMillion(consumptionPrice > productionPrice ? consumptionPrice - productionPrice : 0.0d);
                secondValues[i] = HemsUtils.clampToMillion(productionPrice > consumptionPrice ? productionPrice - consumptionPrice : 0.0d);
                // Month electricity uses clampToTenThousand in place of the hour and day
                // capAtThousand.
                thirdValues[i] = HemsUtils.clampToTenThousand(balanceDataInfo.mUseElec);
                fourthValues[i] = HemsUtils.clampToTenThousand(balanceDataInfo.mCreateElec);
                lastYearValues[i] = HemsUtils.clampToMillion(lastYearConsumptionPrice > lastYearProductionPrice ? lastYearConsumptionPrice - lastYearProductionPrice : 0.0d);
                secondLastYearValues[i] = HemsUtils.clampToMillion(lastYearProductionPrice > lastYearConsumptionPrice ? lastYearProductionPrice - lastYearConsumptionPrice : 0.0d);
                maxValue = Math.max(values[i], maxValue);
                maxSecondValue = Math.max(secondValues[i], maxSecondValue);
                maxThirdValue = Math.max(thirdValues[i], maxThirdValue);
                maxFourthValue = Math.max(fourthValues[i], maxFourthValue);
                maxLastYearValue = Math.max(lastYearValues[i], maxLastYearValue);
                maxSecondLastYearValue = Math.max(secondLastYearValues[i], maxSecondLastYearValue);
                i++;
            }
            // The amount axis is sized from this year's and last year's maxima on both sides, so
            // last-year bars drawn alongside are not cut off.
            double maxAmount = Math.max(Math.max(maxValue, maxLastYearValue), Math.max(maxSecondValue, maxSecondLastYearValue));
            double maxPower = Math.max(maxThirdValue, maxFourthValue);
            double amountAxisMax = ((Double) HemsUtils.scaleForAmountMonth(maxAmount).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double powerAxisMax = ((Double) HemsUtils.scaleForPowerMonth(maxPower).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // The power series are scaled by monthScale exactly as for hour and day. Only this
            // year's usage and creation are drawn on the power axis.
            graphSet.monthScale = powerAxisMax != 0.0d ? amountAxisMax / powerAxisMax : 0.0d;
            for (int j = 0; j < thirdValues.length; j++) {
                double power = thirdValues[j];
                if (power != -Double.MAX_VALUE) {
                    thirdValues[j] = power * graphSet.monthScale;
                }
            }
            for (int j = 0; j < fourthValues.length; j++) {
                double power = fourthValues[j];
                if (power != -Double.MAX_VALUE) {
                    fourthValues[j] = power * graphSet.monthScale;
                }
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.secondValues = secondValues;
            powerRange.thirdValues = thirdValues;
            powerRange.fourthValues = fourthValues;
            powerRange.lastYearValues = lastYearValues;
            powerRange.secondLastYearValues = secondLastYearValues;
            powerRange.maxValue = maxValue;
            powerRange.maxSecondValue = maxSecondValue;
            powerRange.maxThirdValue = maxThirdValue;
            powerRange.maxFourthValue = maxFourthValue;
            powerRange.maxLastYearValue = maxLastYearValue;
            powerRange.maxSecondLastYearValue = maxSecondLastYearValue;
            graphSet.monthRange = powerRange;
        }
        return graphSet;
    }

    /**
     * Builds consumption-cost bars for each time unit. Only the hour range has a power overlay,
     * only the month range has last-year values, and a null list leaves its range unset.
     */
    public static GraphSet buildAmountGraph(Context context, EcoAmountData ecoAmountData) {
        if (context == null || ecoAmountData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (ecoAmountData.mHourData != null) {
            double[] values = new double[ecoAmountData.mHourData.size()];
            double[] thirdValues = new double[ecoAmountData.mHourData.size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            double maxValue = 0.0d;
            double maxThirdValue = 0.0d;
            for (EcoAmountData.AmountDataInfo amountDataInfo : ecoAmountData.mHourData) {
                setHourLabel(context, amountDataInfo, calendar, 6, graphSet, i);
                double consumptionPrice = amountDataInfo.mConsumptionPrice;
                if (!(consumptionPrice >= 0.0d)) {
                    consumptionPrice = 0.0d;
                }
                values[i] = HemsUtils.clampAmountToTenThousand(consumptionPrice);
                // Consumption energy goes straight to capAtThousand, without the negative and NaN
                // check the price gets.
                thirdValues[i] = HemsUtils.capAtThousand(amountDataInfo.mConsumption);
                maxValue = Math.max(values[i], maxValue);
                maxThirdValue = Math.max(thirdValues[i], maxThirdValue);
                i++;
            }
            double amountAxisMax = ((Double) HemsUtils.scaleForAmountHour(maxValue).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double powerAxisMax = ((Double) HemsUtils.scaleForPowerHour(maxThirdValue).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // The ratio converts power into amount-axis units, as in the balance graph. Here it
            // stays local, and no scale field on GraphSet receives it.
            double powerScale = powerAxisMax != 0.0d ? amountAxisMax / powerAxisMax : 0.0d;
            for (int j = 0; j < thirdValues.length; j++) {
                double power = thirdValues[j];
                if (power != -Double.MAX_VALUE) {
                    thirdValues[j] = power * powerScale;
                }
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.thirdValues = thirdValues;
            powerRange.maxValue = maxValue;
            powerRange.maxThirdValue = maxThirdValue;
            graphSet.hourRange = powerRange;
        }
        if (ecoAmountData.mDayData != null) {
            double[] values = new double[ecoAmountData.mDayData.size()];
            double[] thirdValues = new double[ecoAmountData.mDayData.size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            double maxValue = 0.0d;
            for (EcoAmountData.AmountDataInfo amountDataInfo : ecoAmountData.mDayData) {
                // The reference weekday date is that of the last day entry.
                setDayLabel(context, amountDataInfo, calendar, ecoAmountData.mDayData.get(ecoAmountData.mDayData.size() - 1).mDate, graphSet, i);
                double consumptionPrice = amountDataInfo.mConsumptionPrice;
                if (!(consumptionPrice >= 0.0d)) {
                    consumptionPrice = 0.0d;
                }
                values[i] = HemsUtils.clampAmountToTenThousand(consumptionPrice);
                thirdValues[i] = -Double.MAX_VALUE;
                maxValue = Math.max(values[i], maxValue);
                i++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            // The day range gets only the amount series and its maximum. The day loop's second
            // array is not attached.
            powerRange.maxValue = maxValue;
            graphSet.dayRange = powerRange;
        }
        if (ecoAmountData.mMonthData != null) {
            double[] values = new double[ecoAmountData.mMonthData.size()];
            double[] lastYearValues = new double[ecoAmountData.mMonthData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxValue = 0.0d;
            double maxLastYearValue = 0.0d;
            int i = 0;
            for (EcoAmountData.AmountDataInfo amountDataInfo : ecoAmountData.mMonthData) {
                setMonthLabel(context, amountDataInfo, calendar, graphSet, i);
                double consumptionPrice = amountDataInfo.mConsumptionPrice;
                if (!(consumptionPrice >= 0.0d)) {
                    consumptionPrice = 0.0d;
                }
                // Month amounts use clampToMillion, as in the balance graph.
                values[i] = HemsUtils.clampToMillion(consumptionPrice);
                // Last-year prices that are negative (or NaN) are replaced by 0 before clamping.
                // Each entry must return a non-null last-year info.
                lastYearValues[i] = HemsUtils.clampToMillion(amountDataInfo.getLastYearInfo().mConsumptionPrice >= 0.0d ? amountDataInfo.getLastYearInfo().mConsumptionPrice : 0.0d);
                maxValue = Math.max(values[i], maxValue);
                maxLastYearValue = Math.max(lastYearValues[i], maxLastYearValue);
                i++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.maxValue = maxValue;
            powerRange.lastYearValues = lastYearValues;
            powerRange.maxLastYearValue = maxLastYearValue;
            graphSet.monthRange = powerRange;
        }
        return graphSet;
    }

    /**
     * creation selects the creation graph (net CO2 plus charge and creation series). Otherwise
     * the consumption graph with a single CO2 series is built.
     */
    public static Co2Graph buildCo2Graph(Context context, EcoCo2Data ecoCo2Data, boolean creation) {
        if (context == null || ecoCo2Data == null) {
            return null;
        }
        // The null checks here are the only ones on this path. The two protected builders assume
        // non-null arguments.
        return creation ? buildCo2CreateGraph(context, ecoCo2Data) : buildCo2ConsumeGraph(context, ecoCo2Data);
    }

    /**
     * Fills hour and day series for the creation view. Co2Graph gets no month series from this
     * path.
     */
    protected static Co2Graph buildCo2CreateGraph(Context context, EcoCo2Data ecoCo2Data) {
        Co2Graph co2Graph = new Co2Graph();
        if (ecoCo2Data.mHourCreateData != null) {
            double[] primaryValues = new double[ecoCo2Data.mHourCreateData.size()];
            double[] secondaryValues = new double[ecoCo2Data.mHourCreateData.size()];
            double[] chargeValues = new double[ecoCo2Data.mHourCreateData.size()];
            double[] createValues = new double[ecoCo2Data.mHourCreateData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxPrimary = 0.0d;
            double maxSecondary = 0.0d;
            int i = 0;
            double maxCharge = 0.0d;
            double maxCreate = 0.0d;
            for (EcoCo2Data.Co2CreateDataInfo co2CreateDataInfo : ecoCo2Data.mHourCreateData) {
                setHourLabel(context, co2CreateDataInfo, calendar, 6, co2Graph, i);
                double outAmount = co2CreateDataInfo.mCo2OutAmount;
                if (!(outAmount >= 0.0d)) {
                    outAmount = 0.0d;
                }
                double deliveredAmount = co2CreateDataInfo.mCo2DelAmount;
                if (!(deliveredAmount >= 0.0d)) {
                    deliveredAmount = 0.0d;
                }
                // Keeps only the net side. An out amount of 5 with a delivered amount of 2 gives
                // primary 3 and secondary 0. The reverse gives primary 0 and secondary 3.
                primaryValues[i] = HemsUtils.clampToThousand(outAmount > deliveredAmount ? outAmount - deliveredAmount : 0.0d);
                secondaryValues[i] = HemsUtils.clampToThousand(deliveredAmount > outAmount ? deliveredAmount - outAmount : 0.0d);
                // Charge and creation values are copied raw, with no negative filter or clamp.
                // They feed maxCharge and maxCreate directly, so a negative reading can appear in
                // the series while the maxima still start at 0.
                chargeValues[i] = co2CreateDataInfo.mCharge;
                createValues[i] = co2CreateDataInfo.mCreate;
                maxPrimary = Math.max(primaryValues[i], maxPrimary);
                maxSecondary = Math.max(secondaryValues[i], maxSecondary);
                maxCharge = Math.max(chargeValues[i], maxCharge);
                maxCreate = Math.max(createValues[i], maxCreate);
                i++;
            }
            double maxCo2 = Math.max(maxPrimary, maxSecondary);
            double maxPower = Math.max(maxCharge, maxCreate);
            double co2AxisMax = ((Double) HemsUtils.scaleForCo2Hour(maxCo2).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double powerAxisMax = ((Double) HemsUtils.scaleForPowerHour(maxPower).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // Ratio of the CO2 axis maximum to the power axis maximum. For example, 50 over 5
            // gives 10, so a charge of 0.8 is plotted at 8. A zero power axis sets the scale and
            // every scaled value to 0.
            co2Graph.co2HourScale = powerAxisMax != 0.0d ? co2AxisMax / powerAxisMax : 0.0d;
            for (int j = 0; j < chargeValues.length; j++) {
                double value = chargeValues[j];
                if (value != -Double.MAX_VALUE) {
                    chargeValues[j] = value * co2Graph.co2HourScale;
                }
            }
            int j = 0;
            while (j < createValues.length) {
                double value = createValues[j];
                if (value != -Double.MAX_VALUE) {
                    createValues[j] = value * co2Graph.co2HourScale;
                }
                j++;
            }
            co2Graph.hourPrimaryValues = primaryValues;
            co2Graph.hourSecondaryValues = secondaryValues;
            co2Graph.hourChargeValues = chargeValues;
            co2Graph.hourCreateValues = createValues;
            // The maxima stored here are from before scaling, while the charge and create arrays
            // are now in CO2-axis units.
            co2Graph.maxHourPrimary = maxPrimary;
            co2Graph.maxHourSecondary = maxSecondary;
            co2Graph.maxHourCharge = maxCharge;
            co2Graph.maxHourCreate = maxCreate;
        }
        if (ecoCo2Data.mDayCreateData != null) {
            double[] primaryValues = new double[ecoCo2Data.mDayCreateData.size()];
            double[] secondaryValues = new double[ecoCo2Data.mDayCreateData.size()];
            double[] chargeValues = new double[ecoCo2Data.mDayCreateData.size()];
            double[] createValues = new double[ecoCo2Data.mDayCreateData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxPrimary = 0.0d;
            double maxSecondary = 0.0d;
            int i = 0;
            double maxCharge = 0.0d;
            double maxCreate = 0.0d;
            for (EcoCo2Data.Co2CreateDataInfo co2CreateDataInfo : ecoCo2Data.mDayCreateData) {
                // The day reference date is the date of the last entry in mDayCreateData.
                setDayLabel(context, co2CreateDataInfo, calendar, ecoCo2Data.mDayCreateData.get(ecoCo2Data.mDayCreateData.size() - 1).mDate, co2Graph, i);
                double outAmount = co2CreateDataInfo.mCo2OutAmount;
                if (!(outAmount >= 0.0d)) {
                    outAmount = 0.0d;
                }
                double deliveredAmount = co2CreateDataInfo.mCo2DelAmount;
                if (!(deliveredAmount >= 0.0d)) {
                    deliveredAmount = 0.0d;
                }
                primaryValues[i] = HemsUtils.clampToThousand(outAmount > deliveredAmount ? outAmount - deliveredAmount : 0.0d);
                secondaryValues[i] = HemsUtils.clampToThousand(deliveredAmount > outAmount ? deliveredAmount - outAmount : 0.0d);
                chargeValues[i] = co2CreateDataInfo.mCharge;
                createValues[i] = co2CreateDataInfo.mCreate;
                maxPrimary = Math.max(primaryValues[i], maxPrimary);
                maxSecondary = Math.max(secondaryValues[i], maxSecondary);
                maxCharge = Math.max(chargeValues[i], maxCharge);
                maxCreate = Math.max(createValues[i], maxCreate);
                i++;
            }
            double maxCo2 = Math.max(maxPrimary, maxSecondary);
            double maxPower = Math.max(maxCharge, maxCreate);
            // The day axes come from the day variants of the CO2 and power scale functions.
            // Everything else mirrors the hour block.
            double co2AxisMax = ((Double) HemsUtils.scaleForCo2Day(maxCo2).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double powerAxisMax = ((Double) HemsUtils.scaleForPowerDay(maxPower).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            co2Graph.co2DayScale = powerAxisMax != 0.0d ? co2AxisMax / powerAxisMax : 0.0d;
            for (int j = 0; j < chargeValues.length; j++) {
                double value = chargeValues[j];
                if (value != -Double.MAX_VALUE) {
                    chargeValues[j] = value * co2Graph.co2DayScale;
                }
            }
            int j = 0;
            while (j < createValues.length) {
                double value = createValues[j];
                if (value != -Double.MAX_VALUE) {
                    createValues[j] = value * co2Graph.co2DayScale;
                }
                j++;
            }
            co2Graph.dayPrimaryValues = primaryValues;
            co2Graph.daySecondaryValues = secondaryValues;
            co2Graph.dayChargeValues = chargeValues;
            co2Graph.dayCreateValues = createValues;
            co2Graph.maxDayPrimary = maxPrimary;
            co2Graph.maxDaySecondary = maxSecondary;
            co2Graph.maxDayCharge = maxCharge;
            co2Graph.maxDayCreate = maxCreate;
        }
        return co2Graph;
    }

    /**
     * Builds one CO2 series for hour and one for day. No secondary axis and no month data are
     * produced. Each null list leaves its fields unset.
     */
    protected static Co2Graph buildCo2ConsumeGraph(Context context, EcoCo2Data ecoCo2Data) {
        Co2Graph co2Graph = new Co2Graph();
        if (ecoCo2Data.mHourData != null) {
            double[] primaryValues = new double[ecoCo2Data.mHourData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxPrimary = 0.0d;
            int i = 0;
            for (EcoCo2Data.Co2DataInfo co2DataInfo : ecoCo2Data.mHourData) {
                setHourLabel(context, co2DataInfo, calendar, 6, co2Graph, i);
                double co2Amount = co2DataInfo.mCo2Amount;
                if (!(co2Amount >= 0.0d)) {
                    co2Amount = 0.0d;
                }
                // Readings that are negative (or NaN) are treated as 0, and the rest pass through
                // clampToThousand.
                primaryValues[i] = HemsUtils.clampToThousand(co2Amount);
                maxPrimary = Math.max(primaryValues[i], maxPrimary);
                i++;
            }
            co2Graph.hourPrimaryValues = primaryValues;
            co2Graph.maxHourPrimary = maxPrimary;
        }
        if (ecoCo2Data.mDayData != null) {
            double[] primaryValues = new double[ecoCo2Data.mDayData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxPrimary = 0.0d;
            int i = 0;
            for (EcoCo2Data.Co2DataInfo co2DataInfo : ecoCo2Data.mDayData) {
                setDayLabel(context, co2DataInfo, calendar, ecoCo2Data.mDayData.get(ecoCo2Data.mDayData.size() - 1).mDate, co2Graph, i);
                double co2Amount = co2DataInfo.mCo2Amount;
                if (!(co2Amount >= 0.0d)) {
                    co2Amount = 0.0d;
                }
                primaryValues[i] = HemsUtils.clampToThousand(co2Amount);
                maxPrimary = Math.max(primaryValues[i], maxPrimary);
                i++;
            }
            co2Graph.dayPrimaryValues = primaryValues;
            co2Graph.maxDayPrimary = maxPrimary;
        }
        return co2Graph;
    }

    /**
     * Builds single-value series for each time unit from generic value data. A time unit is
     * skipped unless both its container and its value list are non-null.
     */
    public static GraphSet buildAnyValueGraph(Context context, BaseEcoAnyValueGraphData.GraphData graphData) {
        if (context == null || graphData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (graphData.getHourData() != null && graphData.getHourData().getValues() != null) {
            double[] values = new double[graphData.getHourData().getValues().size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (BaseEcoAnyValueGraphData.Value value : graphData.getHourData().getValues()) {
                setHourLabel(context, value, calendar, 6, graphSet, i);
                double consumption = value.mConsumption;
                if (!(consumption >= 0.0d)) {
                    consumption = 0.0d;
                }
                values[i] = HemsUtils.capAtThousand(consumption);
                i++;
            }
            graphSet.hourRange = new GraphSet.PowerRange();
            // The maximum is taken from the data's own max entry, not from the clamped values. It
            // can therefore exceed the largest plotted value, and getMaxValue must be non-null
            // here.
            graphSet.hourRange.maxValue = graphData.getHourData().getMaxValue().mConsumption;
            graphSet.hourRange.values = values;
        }
        if (graphData.getDayData() != null && graphData.getDayData().getValues() != null) {
            double[] values = new double[graphData.getDayData().getValues().size()];
            Calendar calendar = Calendar.getInstance();
            int size = graphData.getDayData().getValues().size();
            int i = 0;
            for (BaseEcoAnyValueGraphData.Value value : graphData.getDayData().getValues()) {
                // The reference date comes from the day container's own get at the last index.
                // size is read once before the loop.
                setDayLabel(context, value, calendar, graphData.getDayData().get(size - 1).mDate, graphSet, i);
                double consumption = value.mConsumption;
                if (!(consumption >= 0.0d)) {
                    consumption = 0.0d;
                }
                values[i] = HemsUtils.capAtThousand(consumption);
                i++;
            }
            graphSet.dayRange = new GraphSet.PowerRange();
            graphSet.dayRange.maxValue = graphData.getDayData().getMaxValue().mConsumption;
            graphSet.dayRange.values = values;
        }
        if (graphData.getMonthData() != null && graphData.getMonthData().getValues() != null) {
            double[] values = new double[graphData.getMonthData().getValues().size()];
            double[] lastYearValues = new double[graphData.getMonthData().getValues().size()];
            Calendar calendar = Calendar.getInstance();
            double maxLastYearValue = 0.0d;
            int i = 0;
            // An explicit iterator is used because month entries must be cast to MonthValue to
            // reach getLastYearInfo.
            for (Iterator it = graphData.getMonthData().getValues().iterator(); it.hasNext();) {
                BaseEcoAnyValueGraphData.MonthValue monthValue = (BaseEcoAnyValueGraphData.MonthValue) it.next();
                setMonthLabel(context, monthValue, calendar, graphSet, i);
                double consumption = monthValue.mConsumption;
                if (!(consumption >= 0.0d)) {
                    consumption = 0.0d;
                }
                values[i] = HemsUtils.clampToTenThousand(consumption);
                lastYearValues[i] = HemsUtils.clampToTenThousand(monthValue.getLastYearInfo().mConsumption >= 0.0d ? monthValue.getLastYearInfo().mConsumption : 0.0d);
                // Only the last-year maximum is computed. This year's month maximum again comes
                // from getMaxValue.
                maxLastYearValue = Math.max(lastYearValues[i], maxLastYearValue);
                i++;
            }
            graphSet.monthRange = new GraphSet.PowerRange();
            graphSet.monthRange.maxValue = graphData.getMonthData().getMaxValue().mConsumption;
            graphSet.monthRange.values = values;
            graphSet.monthRange.maxLastYearValue = maxLastYearValue;
            graphSet.monthRange.lastYearValues = lastYearValues;
        }
        return graphSet;
    }

    /**
     * Returns one double array per circuit, in ascending circuit order. Null input gives an empty
     * list.
     */
    public static ArrayList toCircuitValueList(EcoHourlyAmountData ecoHourlyAmountData) {
        if (ecoHourlyAmountData == null) {
            return new ArrayList();
        }
        // Collections.sort reorders the list returned by getCircuitData in place, so the caller's
        // data object sees the new order. The sort is stable, so circuits with equal order keep
        // their relative positions.
        Collections.sort(ecoHourlyAmountData.getCircuitData(), (circuitData, circuitData2) -> compareCircuitOrder(circuitData, circuitData2));
        // 6 is only the initial capacity. The list grows to however many circuits there are.
        ArrayList arrayList = new ArrayList(6);
        for (EcoHourlyAmountData.CircuitData circuitData : ecoHourlyAmountData.getCircuitData()) {
            double[] values = circuitData.values();
            if (values == null) {
                Log.w("DataProcesser", circuitData.circuitNo() + " has no valid data");
                // A circuit without values still gets a slot of 48 zeros, so positions in the
                // result keep matching the sorted circuits.
                values = new double[48];
            }
            arrayList.add(values);
        }
        return arrayList;
    }

    /**
     * Builds live-usage series. Hour and day pair each reading with an average series, and month
     * pairs it with last year's value. A null list leaves its range unset.
     */
    public static GraphSet buildLiveGraph(Context context, EcoLiveData ecoLiveData) {
        if (context == null || ecoLiveData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (ecoLiveData.mHourData != null) {
            double[] values = new double[ecoLiveData.mHourData.size()];
            double[] thirdValues = new double[ecoLiveData.mHourData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxValue = 0.0d;
            int i = 0;
            for (EcoLiveData.DataInfo dataInfo : ecoLiveData.mHourData) {
                setHourLabel(context, dataInfo, calendar, 6, graphSet, i);
                double current = dataInfo.mData;
                if (!(current >= 0.0d)) {
                    current = 0.0d;
                }
                values[i] = HemsUtils.capAtThousand(current);
                // Average values are not filtered for negatives before capAtThousand.
                thirdValues[i] = HemsUtils.capAtThousand(dataInfo.mAveData);
                // maxValue covers both the current and the average series, so one axis fits both
                // lines.
                maxValue = Math.max(thirdValues[i], Math.max(values[i], maxValue));
                i++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.thirdValues = thirdValues;
            powerRange.maxValue = maxValue;
            graphSet.hourRange = powerRange;
        }
        if (ecoLiveData.mDayData != null) {
            double[] values = new double[ecoLiveData.mDayData.size()];
            double[] thirdValues = new double[ecoLiveData.mDayData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxValue = 0.0d;
            int i = 0;
            for (EcoLiveData.DataInfo dataInfo : ecoLiveData.mDayData) {
                setDayLabel(context, dataInfo, calendar, ecoLiveData.mDayData.get(ecoLiveData.mDayData.size() - 1).mDate, graphSet, i);
                double current = dataInfo.mData;
                if (!(current >= 0.0d)) {
                    current = 0.0d;
                }
                values[i] = HemsUtils.capAtThousand(current);
                thirdValues[i] = HemsUtils.capAtThousand(dataInfo.mAveData);
                maxValue = Math.max(thirdValues[i], Math.max(values[i], maxValue));
                i++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.thirdValues = thirdValues;
            powerRange.maxValue = maxValue;
            graphSet.dayRange = powerRange;
        }
        if (ecoLiveData.mMonthData != null) {
            double[] values = new double[ecoLiveData.mMonthData.size()];
            double[] lastYearValues = new double[ecoLiveData.mMonthData.size()];
            Calendar calendar = Calendar.getInstance();
            double maxValue = 0.0d;
            double maxLastYearValue = 0.0d;
            int i = 0;
            for (EcoLiveData.DataInfo dataInfo : ecoLiveData.mMonthData) {
                setMonthLabel(context, dataInfo, calendar, graphSet, i);
                double current = dataInfo.mData;
                if (!(current >= 0.0d)) {
                    current = 0.0d;
                }
                values[i] = HemsUtils.clampToTenThousand(current);
                // Each month entry must return a non-null last-year info. Negative or NaN
                // last-year data becomes 0.
                lastYearValues[i] = HemsUtils.clampToTenThousand(dataInfo.getLastYearInfo().mData >= 0.0d ? dataInfo.getLastYearInfo().mData : 0.0d);
                maxValue = Math.max(values[i], maxValue);
                maxLastYearValue = Math.max(lastYearValues[i], maxLastYearValue);
                i++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = values;
            powerRange.lastYearValues = lastYearValues;
            powerRange.maxValue = maxValue;
            powerRange.maxLastYearValue = maxLastYearValue;
            graphSet.monthRange = powerRange;
        }
        return graphSet;
    }

    /**
     * Returns one cell array per rank, in the order eachRanks gives them. Null data or ranking
     * info gives an empty list.
     */
    public static ArrayList buildRankingBars(EcoRankingData ecoRankingData) {
        ArrayList arrayList = new ArrayList(8);
        if (ecoRankingData == null) {
            return arrayList;
        }
        EcoRankingData.RankingInfo rankingInfo = ecoRankingData.getRankingInfo();
        if (rankingInfo == null) {
            return arrayList;
        }
        // The limit is the 100-percent reference for every rank's household count.
        int iLimit = ecoRankingData.getLimit();
        for (EcoRankingData.EachRankInfo eachRankInfo : rankingInfo.eachRanks()) {
            // One filled cell per percent of the household limit, at most 120 cells
            int iRound = Math.round((float) eachRankInfo.households() / iLimit * 100.0f);
            // A rank at or below 100 percent gets a 100-cell row, and one above 100 percent gets a
            // 120-cell row. For example, 30 households with a limit of 25 round to 120 and fill
            // all 120 cells. 10 households with a limit of 40 give 25, filling cells 0 to 24 of
            // 100. A limit of 0 makes the division produce infinity or NaN, which Math.round turns
            // into Integer.MAX_VALUE (all 120 cells filled) or 0 (none filled).
            double[] cells = iRound >= 101 ? new double[120] : new double[100];
            // The i < 120 bound stops writes past the longer row when the rounded percentage is
            // above 120.
            for (int i = 0; i < iRound && i < 120; i++) {
                cells[i] = 1.0d;
            }
            arrayList.add(cells);
        }
        return arrayList;
    }

    public static GraphSet buildRevenueGraph(Context context, EcoRevenueAccount ecoRevenueAccount) {
        if (context == null || ecoRevenueAccount == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        // All three calls share one GraphSet. Each writes only its own time unit's label index
        // through the labelling helpers.
        graphSet.hourRange = buildPowerGenerationSeries(context, graphSet, HemsUtils.TimeUnit.HOUR, ecoRevenueAccount.mHourPowerGenerations);
        graphSet.dayRange = buildPowerGenerationSeries(context, graphSet, HemsUtils.TimeUnit.DAY, ecoRevenueAccount.mDayPowerGenerations);
        graphSet.monthRange = buildPowerGenerationSeries(context, graphSet, HemsUtils.TimeUnit.MONTH, ecoRevenueAccount.mMonthPowerGenerations);
        return graphSet;
    }

    /**
     * Each of the three data arguments may be null independently. Only the context is required,
     * and a null argument simply leaves its range unset.
     */
    public static GraphSet buildSmartMeterGraph(Context context, EcoSmartMeterData.SmartMeterData hourData, EcoSmartMeterData.SmartMeterData dayData, EcoSmartMeterData.SmartMeterData monthData) {
        if (context == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (hourData != null) {
            List<EcoSmartMeterData.Value> values = hourData.getValues();
            double[] purchaseValues = new double[values.size()];
            double[] sellingValues = new double[values.size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (EcoSmartMeterData.Value value : values) {
                if (value.getTime() != null) {
                    calendar.setTime(value.getTime());
                    // This repeats setHourLabel inline with an interval of 6, because these values
                    // carry labels through setters instead of BaseDataInfo fields.
                    if (calendar.get(Calendar.HOUR_OF_DAY) % 6 == 0) {
                        value.setDateMajor(true);
                        value.setDateString(HemsUtils.formatHourLabel(context, calendar));
                        if (graphSet.hourLabelIndex < 0) {
                            graphSet.hourLabelIndex = i;
                        }
                    } else {
                        value.setDateMajor(false);
                        value.setDateString(context.getString(R.string.graph_label_minor));
                    }
                }
                double purchase = value.getPurchase();
                if (!(purchase >= 0.0d)) {
                    purchase = 0.0d;
                }
                double selling = value.getSelling();
                if (!(selling >= 0.0d)) {
                    selling = 0.0d;
                }
                // Purchase and selling each go through limitToThousand after negatives and NaN
                // become 0.
                purchaseValues[i] = HemsUtils.limitToThousand(purchase);
                sellingValues[i] = HemsUtils.limitToThousand(selling);
                i++;
            }
            EcoSmartMeterData.BaseValue maxValue = hourData.getMaxValue();
            // The maxima come from the data's max entry, clamped with the same function as the
            // values. A missing max entry gives 0.0 for both.
            double maxPurchase = maxValue != null ? HemsUtils.limitToThousand(maxValue.getPurchase()) : 0.0d;
            double maxSelling = maxValue != null ? HemsUtils.limitToThousand(maxValue.getSelling()) : 0.0d;
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = purchaseValues;
            powerRange.maxValue = maxPurchase;
            powerRange.secondValues = sellingValues;
            powerRange.maxSecondValue = maxSelling;
            graphSet.hourRange = powerRange;
        }
        if (dayData != null) {
            List<EcoSmartMeterData.Value> values = dayData.getValues();
            double[] purchaseValues = new double[values.size()];
            double[] sellingValues = new double[values.size()];
            Calendar calendar = Calendar.getInstance();
            // The reference date is the last value's time. Every day value's weekday is compared
            // against it, as setDayLabel does.
            Date referenceDate = values.get(values.size() - 1).getTime();
            int i = 0;
            for (EcoSmartMeterData.Value value : values) {
                if (value.getTime() != null) {
                    calendar.setTime(value.getTime());
                    if (HemsUtils.isDayOfWeek(referenceDate, calendar.get(Calendar.DAY_OF_WEEK))) {
                        value.setDateString(HemsUtils.formatDayLabel(context, calendar));
                        value.setDateMajor(true);
                        if (graphSet.dayLabelIndex < 0) {
                            graphSet.dayLabelIndex = i;
                        }
                    } else {
                        value.setDateMajor(false);
                        value.setDateString(context.getString(R.string.graph_label_minor));
                    }
                }
                double purchase = value.getPurchase();
                if (!(purchase >= 0.0d)) {
                    purchase = 0.0d;
                }
                double selling = value.getSelling();
                if (!(selling >= 0.0d)) {
                    selling = 0.0d;
                }
                purchaseValues[i] = HemsUtils.limitToThousand(purchase);
                sellingValues[i] = HemsUtils.limitToThousand(selling);
                i++;
            }
            EcoSmartMeterData.BaseValue maxValue = dayData.getMaxValue();
            double maxPurchase = maxValue != null ? HemsUtils.limitToThousand(maxValue.getPurchase()) : 0.0d;
            double maxSelling = maxValue != null ? HemsUtils.limitToThousand(maxValue.getSelling()) : 0.0d;
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = purchaseValues;
            powerRange.maxValue = maxPurchase;
            powerRange.secondValues = sellingValues;
            powerRange.maxSecondValue = maxSelling;
            graphSet.dayRange = powerRange;
        }
        if (monthData != null) {
            List<EcoSmartMeterData.Value> values = monthData.getValues();
            double[] purchaseValues = new double[values.size()];
            double[] sellingValues = new double[values.size()];
            double[] lastYearPurchaseValues = new double[values.size()];
            double[] lastYearSellingValues = new double[values.size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (EcoSmartMeterData.Value value : values) {
                if (value.getTime() != null) {
                    calendar.setTime(value.getTime());
                    // Only months accepted by isQuarterStartMonth get a formatted label and count
                    // as major.
                    if (HemsUtils.isQuarterStartMonth(calendar)) {
                        value.setDateString(HemsUtils.formatMonthLabel(context, calendar));
                        value.setDateMajor(true);
                        if (graphSet.monthLabelIndex < 0) {
                            graphSet.monthLabelIndex = i;
                        }
                    } else {
                        value.setDateString(context.getString(R.string.graph_label_minor));
                        value.setDateMajor(false);
                    }
                }
                double purchase = value.getPurchase();
                if (!(purchase >= 0.0d)) {
                    purchase = 0.0d;
                }
                double selling = value.getSelling();
                if (!(selling >= 0.0d)) {
                    selling = 0.0d;
                }
                // Each month value must return a non-null last-year value. Its negatives and NaN
                // become 0.
                double lastYearPurchase = value.getLastYearValue().getPurchase();
                if (!(lastYearPurchase >= 0.0d)) {
                    lastYearPurchase = 0.0d;
                }
                double lastYearSelling = value.getLastYearValue().getSelling();
                if (!(lastYearSelling >= 0.0d)) {
                    lastYearSelling = 0.0d;
                }
                purchaseValues[i] = HemsUtils.capToTenThousand(purchase);
                sellingValues[i] = HemsUtils.capToTenThousand(selling);
                lastYearPurchaseValues[i] = HemsUtils.capToTenThousand(lastYearPurchase);
                lastYearSellingValues[i] = HemsUtils.capToTenThousand(lastYearSelling);
                i++;
            }
            EcoSmartMeterData.BaseValue maxValue = monthData.getMaxValue();
            double maxPurchase = maxValue != null ? HemsUtils.capToTenThousand(maxValue.getPurchase()) : 0.0d;
            double maxSelling = maxValue != null ? HemsUtils.capToTenThousand(maxValue.getSelling()) : 0.0d;
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = purchaseValues;
            powerRange.secondValues = sellingValues;
            powerRange.lastYearValues = lastYearPurchaseValues;
            powerRange.secondLastYearValues = lastYearSellingValues;
            // Only this year's maxima are set. The last-year arrays are stored without maxima.
            powerRange.maxValue = maxPurchase;
            powerRange.maxSecondValue = maxSelling;
            graphSet.monthRange = powerRange;
        }
        return graphSet;
    }

    /**
     * Follows the same structure as buildAnyValueGraph. Hour and day values go through
     * clampToThousandOrTen, and month values through boundToThousand. The maxima again come from
     * each container's getMaxValue.
     */
    public static GraphSet buildScaledValueGraph(Context context, BaseEcoAnyValueGraphData.GraphData graphData) {
        if (context == null || graphData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (graphData.getHourData() != null && graphData.getHourData().getValues() != null) {
            double[] values = new double[graphData.getHourData().getValues().size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (BaseEcoAnyValueGraphData.Value value : graphData.getHourData().getValues()) {
                setHourLabel(context, value, calendar, 6, graphSet, i);
                double consumption = value.mConsumption;
                if (!(consumption >= 0.0d)) {
                    consumption = 0.0d;
                }
                values[i] = HemsUtils.clampToThousandOrTen(consumption);
                i++;
            }
            graphSet.hourRange = new GraphSet.PowerRange();
            graphSet.hourRange.maxValue = graphData.getHourData().getMaxValue().mConsumption;
            graphSet.hourRange.values = values;
        }
        if (graphData.getDayData() != null && graphData.getDayData().getValues() != null) {
            double[] values = new double[graphData.getDayData().getValues().size()];
            Calendar calendar = Calendar.getInstance();
            int size = graphData.getDayData().getValues().size();
            int i = 0;
            for (BaseEcoAnyValueGraphData.Value value : graphData.getDayData().getValues()) {
                // The reference date for weekday labels is read with the day container's get at
                // the last index.
                setDayLabel(context, value, calendar, graphData.getDayData().get(size - 1).mDate, graphSet, i);
                double consumption = value.mConsumption;
                if (!(consumption >= 0.0d)) {
                    consumption = 0.0d;
                }
                values[i] = HemsUtils.clampToThousandOrTen(consumption);
                i++;
            }
            graphSet.dayRange = new GraphSet.PowerRange();
            graphSet.dayRange.maxValue = graphData.getDayData().getMaxValue().mConsumption;
            graphSet.dayRange.values = values;
        }
        if (graphData.getMonthData() != null && graphData.getMonthData().getValues() != null) {
            double[] values = new double[graphData.getMonthData().getValues().size()];
            double[] lastYearValues = new double[graphData.getMonthData().getValues().size()];
            Calendar calendar = Calendar.getInstance();
            double maxLastYearValue = 0.0d;
            int i = 0;
            for (Iterator it = graphData.getMonthData().getValues().iterator(); it.hasNext();) {
                BaseEcoAnyValueGraphData.MonthValue monthValue = (BaseEcoAnyValueGraphData.MonthValue) it.next();
                setMonthLabel(context, monthValue, calendar, graphSet, i);
                double consumption = monthValue.mConsumption;
                if (!(consumption >= 0.0d)) {
                    consumption = 0.0d;
                }
                values[i] = HemsUtils.boundToThousand(consumption);
                lastYearValues[i] = HemsUtils.boundToThousand(monthValue.getLastYearInfo().mConsumption >= 0.0d ? monthValue.getLastYearInfo().mConsumption : 0.0d);
                maxLastYearValue = Math.max(lastYearValues[i], maxLastYearValue);
                i++;
            }
            graphSet.monthRange = new GraphSet.PowerRange();
            graphSet.monthRange.maxValue = graphData.getMonthData().getMaxValue().mConsumption;
            graphSet.monthRange.values = values;
            graphSet.monthRange.maxLastYearValue = maxLastYearValue;
            graphSet.monthRange.lastYearValues = lastYearValues;
        }
        return graphSet;
    }

    /**
     * Builds a monthly kWh series for the summary report and writes a label and selection state
     * onto each item. A null context or summary gives null, and a summary with no values gives an
     * empty AmountData.
     */
    public static AmountData buildMonthlyLabelGraph(Context context, PeakConsumptionReport.Before13MonthSummary before13MonthSummary) {
        if (context == null || before13MonthSummary == null) {
            return null;
        }
        AmountData amountData = new AmountData();
        if (before13MonthSummary.getValues() != null) {
            List values = before13MonthSummary.getValues();
            double[] kwhValues = new double[values.size()];
            Calendar calendar = Calendar.getInstance();
            // The minor label is fetched once and reused for every unselected month.
            String minorLabel = context.getString(R.string.graph_label_minor_tick);
            double maxValue = 0.0d;
            int i = 0;
            int valueIndex = 0;
            while (i < values.size()) {
                PeakConsumptionReport.PeakRankingItem peakRankingItem = (PeakConsumptionReport.PeakRankingItem) values.get(i);
                calendar.setTime(peakRankingItem.getTime());
                // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
                int month = calendar.get(Calendar.MONTH) + 1;
                boolean isLast = i == values.size() - 1;
                // The year is shown under the first entry and under every January
                String yearLine = i == 0 ? "\n" + calendar.get(Calendar.YEAR) : month == 1 ? "\n" + calendar.get(Calendar.YEAR) : "";
                // Months divisible by 3 and the final entry become selected, with the month number
                // as the label. For example, month 6 on the first entry gives "6", a newline, then
                // the year. Month 7 in mid-list gives the minor label alone.
                if (month % 3 == 0 || isLast) {
                    peakRankingItem.setSelected(true);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(month);
                    sb.append(yearLine);
                    // The month number is passed as the second argument along with the label.
                    peakRankingItem.setLabelAndRank(sb.toString(), month);
                    if (amountData.dateMajorIndex < 0) {
                        amountData.dateMajorIndex = valueIndex;
                    }
                } else {
                    peakRankingItem.setSelected(false);
                    peakRankingItem.setLabelAndRank(minorLabel + yearLine, month);
                }
                // The marker for a missing kWh value is plotted as 0.
                if (peakRankingItem.getKwh() == -Double.MAX_VALUE) {
                    kwhValues[valueIndex] = 0.0d;
                } else {
                    kwhValues[valueIndex] = HemsUtils.capAtThousand(peakRankingItem.getKwh());
                }
                maxValue = Math.max(kwhValues[valueIndex], maxValue);
                i++;
                // valueIndex always moves with i, so both index the same position.
                valueIndex++;
            }
            // The plotted array has one more slot than there are items, and that trailing slot is
            // 0.0. maxValue covers only the real items.
            double[] paddedValues = new double[values.size() + 1];
            System.arraycopy(kwhValues, 0, paddedValues, 0, values.size());
            paddedValues[values.size()] = 0.0d;
            amountData.values = paddedValues;
            amountData.maxValue = maxValue;
        }
        return amountData;
    }

    /**
     * Builds an hourly consumption series, labelling every third hour. A null context or series
     * gives null.
     */
    public static AmountData buildTickLabelGraph(Context context, HourConsumptionReport.HourConsumptionSeries hourConsumptionSeries) {
        if (context == null || hourConsumptionSeries == null) {
            return null;
        }
        AmountData amountData = new AmountData();
        if (hourConsumptionSeries.getValues() != null) {
            List values = hourConsumptionSeries.getValues();
            double[] consumptionValues = new double[values.size()];
            String minorLabel = context.getString(R.string.graph_label_minor_tick);
            double maxValue = 0.0d;
            int i = 0;
            for (HourConsumptionReport.HourConsumptionValue hourConsumptionValue : (List<HourConsumptionReport.HourConsumptionValue>) values) {
                Integer hour = hourConsumptionValue.getHour();
                // Hours divisible by 3 (0, 3, 6, and so on) are selected and labelled with their
                // number. The first such position sets dateMajorIndex. Each hour must be non-null
                // to unbox.
                if (hour.intValue() % 3 == 0) {
                    hourConsumptionValue.setSelected(true);
                    hourConsumptionValue.setLabel(String.valueOf(hour));
                    if (amountData.dateMajorIndex < 0) {
                        amountData.dateMajorIndex = i;
                    }
                } else {
                    hourConsumptionValue.setSelected(false);
                    hourConsumptionValue.setLabel(minorLabel);
                }
                // The marker for missing consumption becomes 0, and other values pass through
                // capAtThousand.
                if (hourConsumptionValue.getConsumption() == -Double.MAX_VALUE) {
                    consumptionValues[i] = 0.0d;
                } else {
                    consumptionValues[i] = HemsUtils.capAtThousand(hourConsumptionValue.getConsumption());
                }
                maxValue = Math.max(consumptionValues[i], maxValue);
                i++;
            }
            amountData.values = consumptionValues;
            amountData.maxValue = maxValue;
        }
        return amountData;
    }

    /**
     * Ascending order by circuit order, giving the same results as Integer.compare on the two
     * values.
     */
    private static int compareCircuitOrder(EcoHourlyAmountData.CircuitData circuitData, EcoHourlyAmountData.CircuitData circuitData2) {
        int iOrder = circuitData.order();
        int iOrder2 = circuitData2.order();
        if (iOrder == iOrder2) {
            return 0;
        }
        return iOrder < iOrder2 ? -1 : 1;
    }

    /**
     * Labels one entry: hours divisible by interval get a formatted label, and the others get a
     * fixed resource string. Entries with a null date keep their previous label fields. Only the first
     * major index is recorded per GraphSet.
     */
    private static void setHourLabel(Context context, BaseDataInfo baseDataInfo, Calendar calendar, int interval, GraphSet graphSet, int index) {
        if (baseDataInfo.mDate == null) {
            return;
        }
        calendar.setTime(baseDataInfo.mDate);
        // With an interval of 6, hour 12 gives 12 % 6 = 0 and is major, while hour 7 gives 1 and
        // is minor. Callers always pass 6.
        if (calendar.get(Calendar.HOUR_OF_DAY) % interval == 0) {
            baseDataInfo.mDateMajor = true;
            baseDataInfo.mDateString = HemsUtils.formatHourLabel(context, calendar);
            // The first major entry's index is kept. Both return paths leave later major entries'
            // indices unrecorded.
            if (graphSet.hourLabelIndex < 0) {
                graphSet.hourLabelIndex = index;
                return;
            }
            return;
        }
        baseDataInfo.mDateMajor = false;
        baseDataInfo.mDateString = context.getString(R.string.graph_label_minor);
    }

    /**
     * Marks an entry major when HemsUtils.isQuarterStartMonth accepts its month. Major entries get
     * the formatted month label, and the others get the minor resource string. Null dates are
     * skipped.
     */
    private static void setMonthLabel(Context context, BaseDataInfo baseDataInfo, Calendar calendar, GraphSet graphSet, int index) {
        if (baseDataInfo.mDate == null) {
            return;
        }
        calendar.setTime(baseDataInfo.mDate);
        if (HemsUtils.isQuarterStartMonth(calendar)) {
            baseDataInfo.mDateMajor = true;
            baseDataInfo.mDateString = HemsUtils.formatMonthLabel(context, calendar);
            // monthLabelIndex is written only while still negative, so it holds the first major
            // month's position.
            if (graphSet.monthLabelIndex < 0) {
                graphSet.monthLabelIndex = index;
                return;
            }
            return;
        }
        baseDataInfo.mDateMajor = false;
        baseDataInfo.mDateString = context.getString(R.string.graph_label_minor);
    }

    /**
     * An entry is major when isDayOfWeek accepts the reference date
     * together with the entry's DAY_OF_WEEK. Null dates are skipped.
     */
    private static void setDayLabel(Context context, BaseDataInfo baseDataInfo, Calendar calendar, Date referenceDate, GraphSet graphSet, int index) {
        if (baseDataInfo.mDate == null) {
            return;
        }
        calendar.setTime(baseDataInfo.mDate);
        // The calendar must hold the entry's date before DAY_OF_WEEK is read, which is why setTime
        // comes first.
        if (HemsUtils.isDayOfWeek(referenceDate, calendar.get(Calendar.DAY_OF_WEEK))) {
            baseDataInfo.mDateMajor = true;
            baseDataInfo.mDateString = HemsUtils.formatDayLabel(context, calendar);
            // As with hours and months, only the first major day's index is recorded on the
            // GraphSet.
            if (graphSet.dayLabelIndex < 0) {
                graphSet.dayLabelIndex = index;
                return;
            }
            return;
        }
        baseDataInfo.mDateMajor = false;
        baseDataInfo.mDateString = context.getString(R.string.graph_label_minor);
    }
}
