package app.eco.graph;

import android.content.Context;
import android.util.Log;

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
 * Stateless helpers that turn eco and comfort data entities into arrays for the graph views.
 * Besides building GraphSet, ComfortGraph, Co2Graph and AmountData objects, most builders also
 * write label fields (mDateString, mDateMajor and the selected/label setters) back into the input
 * entries, so the input objects are changed by every call.
 */
public abstract class GraphDataProcessor {

    // Entry 1 is the main series, entry 2 an optional series that is added onto it.
    private static GraphSet.PowerRange buildPowerGenerationSeries(Context context, GraphSet graph, HemsUtils.TimeUnit timeUnit, ArrayList arrayList) {
        if (arrayList == null) {
            return null;
        }
        int size = arrayList.size();
        // Entry 0 is never read. With fewer than two entries, or a null entry 1, the method
        // returns null and the caller stores null for this time unit.
        EcoRevenueAccount.PowerGenerationDetail detail2 = size >= 2 ? (EcoRevenueAccount.PowerGenerationDetail) arrayList.get(1) : null;
        EcoRevenueAccount.PowerGenerationDetail detail3 = size >= 3 ? (EcoRevenueAccount.PowerGenerationDetail) arrayList.get(2) : null;
        if (detail2 == null) {
            return null;
        }
        // All arrays are sized from the main series. When the second series is present, it must
        // have at least as many values as the main series, because dArr3[i2] is read for every
        // main value.
        double[] dArr = new double[detail2.mPowerGenerationValues.size()];
        double[] dArr2 = new double[detail2.mPowerGenerationValues.size()];
        double[] dArr3 = null;
        double[] dArr4 = null;
        double d = 0.0d;
        double d2 = 0.0d;
        if (detail3 != null) {
            dArr3 = new double[detail3.mPowerGenerationValues.size()];
            dArr4 = new double[detail3.mPowerGenerationValues.size()];
        }
        // The second series is labelled before the main one. Both share the same graph, and the
        // label index is only set while it is still negative, so the first major index found here
        // is the one that stays.
        if (detail3 != null) {
            Calendar instance = Calendar.getInstance();
            int i = 0;
            for (EcoRevenueAccount.PowerGenerationValue powerGenerationValue : detail3.mPowerGenerationValues) {
                if (timeUnit == HemsUtils.TimeUnit.HOUR) {
                    setHourLabel(context, powerGenerationValue, instance, 6, graph, i);
                } else if (timeUnit == HemsUtils.TimeUnit.DAY) {
                    // Every day label is checked against the date of the last value in the same
                    // series.
                    setDayLabel(context, powerGenerationValue, instance, ((EcoRevenueAccount.PowerGenerationValue) detail3.mPowerGenerationValues.get(detail3.mPowerGenerationValues.size() - 1)).mDate, graph, i);
                } else {
                    setMonthLabel(context, powerGenerationValue, instance, graph, i);
                }
                // Last-year values are only read for MONTH. For HOUR and DAY, dArr2 and dArr4 keep
                // their zeros and d stays 0.
                if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                    double d3 = powerGenerationValue.mProduction;
                    // Written as !(x >= 0) so that NaN, which fails every comparison, is turned
                    // into 0 along with negative values.
                    if (!(d3 >= 0.0d)) {
                        d3 = 0.0d;
                    }
                    // Months are clamped with clampToTenThousand, hours and days with
                    // capAtThousand. The same split is used for the stacked totals below.
                    dArr3[i] = HemsUtils.clampToTenThousand(d3);
                    double d4 = powerGenerationValue.lastYearValue.mProduction;
                    if (!(d4 >= 0.0d)) {
                        d4 = 0.0d;
                    }
                    dArr4[i] = HemsUtils.clampToTenThousand(d4);
                } else {
                    double d5 = powerGenerationValue.mProduction;
                    if (!(d5 >= 0.0d)) {
                        d5 = 0.0d;
                    }
                    dArr3[i] = HemsUtils.capAtThousand(d5);
                }
                // d2 is the maximum of the second series on its own, not of the stacked total.
                d2 = Math.max(dArr3[i], d2);
                if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                    d = Math.max(dArr4[i], d);
                }
                i++;
            }
        }
        Calendar instance2 = Calendar.getInstance();
        double d15 = 0.0d;
        double d16 = 0.0d;
        int i2 = 0;
        for (EcoRevenueAccount.PowerGenerationValue powerGenerationValue2 : detail2.mPowerGenerationValues) {
            if (timeUnit == HemsUtils.TimeUnit.HOUR) {
                setHourLabel(context, powerGenerationValue2, instance2, 6, graph, i2);
            } else if (timeUnit == HemsUtils.TimeUnit.DAY) {
                setDayLabel(context, powerGenerationValue2, instance2, ((EcoRevenueAccount.PowerGenerationValue) detail2.mPowerGenerationValues.get(detail2.mPowerGenerationValues.size() - 1)).mDate, graph, i2);
            } else {
                setMonthLabel(context, powerGenerationValue2, instance2, graph, i2);
            }
            // With a second series, values holds the stacked total and secondValues holds the
            // second series alone. For example, second 3 and main 5 give values[i] = 8 and
            // secondValues[i] = 3, before clamping.
            if (dArr3 != null) {
                if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                    double d6 = dArr3[i2];
                    double d7 = powerGenerationValue2.mProduction;
                    if (!(d7 >= 0.0d)) {
                        d7 = 0.0d;
                    }
                    dArr[i2] = HemsUtils.clampToTenThousand(d6 + HemsUtils.clampToTenThousand(d7));
                    double d8 = dArr4[i2];
                    double d9 = powerGenerationValue2.lastYearValue.mProduction;
                    if (!(d9 >= 0.0d)) {
                        d9 = 0.0d;
                    }
                    dArr2[i2] = HemsUtils.clampToTenThousand(d8 + HemsUtils.clampToTenThousand(d9));
                } else {
                    double d10 = dArr3[i2];
                    double d11 = powerGenerationValue2.mProduction;
                    if (!(d11 >= 0.0d)) {
                        d11 = 0.0d;
                    }
                    dArr[i2] = HemsUtils.capAtThousand(d10 + HemsUtils.capAtThousand(d11));
                }
            } else if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                double d12 = powerGenerationValue2.mProduction;
                if (!(d12 >= 0.0d)) {
                    d12 = 0.0d;
                }
                dArr[i2] = HemsUtils.clampToTenThousand(d12);
                double d13 = powerGenerationValue2.lastYearValue.mProduction;
                if (!(d13 >= 0.0d)) {
                    d13 = 0.0d;
                }
                dArr2[i2] = HemsUtils.clampToTenThousand(d13);
            } else {
                double d14 = powerGenerationValue2.mProduction;
                if (!(d14 >= 0.0d)) {
                    d14 = 0.0d;
                }
                dArr[i2] = HemsUtils.capAtThousand(HemsUtils.capAtThousand(d14));
            }
            // maxValue is taken over the stacked totals, so it already includes the second series.
            d15 = Math.max(dArr[i2], d15);
            if (timeUnit == HemsUtils.TimeUnit.MONTH) {
                d16 = Math.max(dArr2[i2], d16);
            }
            i2++;
        }
        // For HOUR and DAY, lastYearValues is still assigned, but only as an array of zeros with
        // maxLastYearValue 0. secondValues stays unset when there is no second series.
        GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
        powerRange.values = dArr;
        powerRange.lastYearValues = dArr2;
        if (dArr3 != null) {
            powerRange.secondValues = dArr3;
            powerRange.secondLastYearValues = dArr4;
        }
        powerRange.maxValue = d15;
        powerRange.maxSecondValue = d2;
        powerRange.maxLastYearValue = d16;
        powerRange.maxSecondLastYearValue = d;
        return powerRange;
    }

    /**
     * Builds the room comfort graph. The four air-quality readings are stacked into cumulative
     * series. Temperature and humidity (or outdoor temperature) are mapped onto the air-quality
     * axis so all series share one y range. A null context or null data gives null. Null hour data
     * gives an empty ComfortGraph.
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
        double[] dArr = new double[hourData.size()];
        double[] dArr2 = new double[hourData.size()];
        double[] dArr3 = new double[hourData.size()];
        double[] dArr4 = new double[hourData.size()];
        double[] dArr5 = new double[hourData.size()];
        double[] dArr6 = new double[hourData.size()];
        Calendar instance = Calendar.getInstance();
        Iterator it = hourData.iterator();
        double d = 0.0d;
        int i = 0;
        // -1.7976931348623157E308 is -Double.MAX_VALUE. It is the running-max start here and also
        // the missing-value marker for temperature and humidity. Maxima start at the lowest double
        // and minima at Double.MAX_VALUE, so the first real reading replaces both.
        double d2 = -1.7976931348623157E308d;
        double d3 = -1.7976931348623157E308d;
        double d4 = Double.MAX_VALUE;
        double d5 = Double.MAX_VALUE;
        while (it.hasNext()) {
            MelvoZoRoomGraphData.PointInfo pointInfo = (MelvoZoRoomGraphData.PointInfo) it.next();
            Date date = pointInfo.mDate;
            if (date != null) {
                instance.setTime(date);
                // Calendar field 12 is MINUTE. Only points that fall exactly on the hour get a
                // formatted label and count as major. The others get a fixed resource string.
                if (instance.get(12) == 0) {
                    pointInfo.mDateString = HemsUtils.formatHourLabel(context, instance);
                    pointInfo.mDateMajor = true;
                    // Records the first on-the-hour point, once per graph.
                    if (comfortGraph.dateMajorIndex < 0) {
                        comfortGraph.dateMajorIndex = i;
                    }
                } else {
                    pointInfo.mDateMajor = false;
                    pointInfo.mDateString = context.getString(2131820764);
                }
            }
            int smell = pointInfo.getSmell();
            int pm25 = pointInfo.getPm25();
            int houseDust = pointInfo.getHouseDust();
            int co2 = pointInfo.getCo2();
            // Air-quality values are stacked: co2, house dust, pm2.5, smell; -2147483647 marks a missing value
            double d6 = co2 != -2147483647 ? co2 : 0.0d;
            dArr5[i] = d6;
            if (houseDust == -2147483647) {
                houseDust = 0;
            }
            // Each stacked array includes every series below it. For example, co2 2, house dust 1,
            // pm2.5 missing and smell 3 give co2Values 2, stackedHouseDust 3, stackedPm25 3 and
            // stackedTotal 6.
            dArr4[i] = d6 + houseDust;
            if (pm25 == -2147483647) {
                pm25 = 0;
            }
            dArr3[i] = dArr4[i] + pm25;
            if (smell == -2147483647) {
                smell = 0;
            }
            dArr[i] = dArr3[i] + smell;
            d = Math.max(dArr[i], d);
            double temperature = pointInfo.getTemperature();
            dArr2[i] = temperature;
            // Missing temperatures are left out of the min/max, and they keep the marker value in
            // temperatureValues.
            if (temperature != -1.7976931348623157E308d) {
                d2 = Math.max(temperature, d2);
                d4 = Math.min(dArr2[i], d4);
            }
            // When the data has no humidity, this series carries outdoor temperature instead, and
            // its axis is built with the temperature scaler from its own range.
            double humidity = melvoZoRoomGraphData.hasHumidity() ? pointInfo.getHumidity() : pointInfo.getOutdoorTemperature();
            dArr6[i] = humidity;
            if (humidity != -1.7976931348623157E308d) {
                d3 = Math.max(humidity, d3);
                d5 = Math.min(dArr6[i], d5);
            }
            i++;
        }
        // If every point was missing, the axes fall back to a maximum of 60 and a minimum of 0.
        double d7 = -1.7976931348623157E308d == d2 ? 60.0d : d2;
        double d8 = Double.MAX_VALUE == d4 ? 0.0d : d4;
        double d9 = -1.7976931348623157E308d == d3 ? 60.0d : d3;
        if (Double.MAX_VALUE == d5) {
            d5 = 0.0d;
        }
        HashMap scaleForComfortAirQuality = HemsUtils.scaleForComfortAirQuality(d);
        HashMap scaleForComfortTemperature = HemsUtils.scaleForComfortTemperature(d7, d8);
        HashMap scaleForComfortHumidity = melvoZoRoomGraphData.hasHumidity() ? HemsUtils.scaleForComfortHumidity(d9) : HemsUtils.scaleForComfortTemperature(d9, d5);
        double doubleValue = ((Double) scaleForComfortAirQuality.get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
        double doubleValue2 = ((Double) scaleForComfortTemperature.get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
        double doubleValue3 = ((Double) scaleForComfortHumidity.get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
        double doubleValue4 = ((Double) scaleForComfortTemperature.get(HemsUtils.ScaleParam.MIN_VALUE)).doubleValue();
        double doubleValue5 = ((Double) scaleForComfortHumidity.get(HemsUtils.ScaleParam.MIN_VALUE)).doubleValue();
        // Temperature and humidity are rescaled onto the air-quality axis
        comfortGraph.temperatureScale = doubleValue / (doubleValue2 - doubleValue4);
        // A humidity axis maximum of 0 gives a scale of 0 instead of a division by zero.
        comfortGraph.humidityScale = doubleValue3 != 0.0d ? doubleValue / (doubleValue3 - doubleValue5) : 0.0d;
        // i equals the number of points read, which is hourData.size().
        for (int i2 = 0; i2 < i; i2++) {
            if (dArr[i2] != -1.7976931348623157E308d) {
                dArr[i2] = dArr[i2] * 1.0d;
            }
            if (dArr3[i2] != -1.7976931348623157E308d) {
                dArr3[i2] = dArr3[i2] * 1.0d;
            }
            if (dArr4[i2] != -1.7976931348623157E308d) {
                dArr4[i2] = dArr4[i2] * 1.0d;
            }
            if (dArr5[i2] != -1.7976931348623157E308d) {
                dArr5[i2] = dArr5[i2] * 1.0d;
            }
            if (dArr2[i2] != -1.7976931348623157E308d) {
                // Shift by the axis minimum, then multiply by the scale. For example, with an
                // air-quality max of 100 and a temperature axis from 0 to 50, the scale is 2, and
                // a reading of 20 is drawn at (20 - 0) * 2 = 40. Missing points keep the marker
                // value.
                dArr2[i2] = (dArr2[i2] + (-doubleValue4)) * comfortGraph.temperatureScale;
            }
            if (dArr6[i2] != -1.7976931348623157E308d) {
                dArr6[i2] = (dArr6[i2] + (-doubleValue5)) * comfortGraph.humidityScale;
            }
        }
        comfortGraph.stackedPm25 = dArr3;
        comfortGraph.stackedHouseDust = dArr4;
        comfortGraph.co2Values = dArr5;
        comfortGraph.temperatureValues = dArr2;
        comfortGraph.humidityValues = dArr6;
        comfortGraph.stackedTotal = dArr;
        comfortGraph.maxStackedTotal = d;
        comfortGraph.maxTemperature = d7;
        comfortGraph.minTemperature = d8;
        comfortGraph.maxHumidity = d9;
        comfortGraph.minHumidity = d5;
        return comfortGraph;
    }

    /**
     * Builds the balance graph for hour, day and month. Each slot shows either a net cost
     * (consumption price above production price) or a net gain, never both. Power use and creation
     * are rescaled onto the amount axis. A null list leaves that unit's range unset.
     */
    public static GraphSet buildBalanceGraph(Context context, EcoBalanceData ecoBalanceData) {
        if (context == null || ecoBalanceData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (ecoBalanceData.mHourData != null) {
            double[] dArr = new double[ecoBalanceData.mHourData.size()];
            double[] dArr2 = new double[ecoBalanceData.mHourData.size()];
            double[] dArr3 = new double[ecoBalanceData.mHourData.size()];
            double[] dArr4 = new double[ecoBalanceData.mHourData.size()];
            Calendar instance = Calendar.getInstance();
            double d = 0.0d;
            double d2 = 0.0d;
            int i = 0;
            double d3 = 0.0d;
            double d4 = 0.0d;
            for (EcoBalanceData.BalanceDataInfo balanceDataInfo : ecoBalanceData.mHourData) {
                setHourLabel(context, balanceDataInfo, instance, 6, graphSet, i);
                double d5 = balanceDataInfo.mConsumptionPrice;
                if (!(d5 >= 0.0d)) {
                    d5 = 0.0d;
                }
                double d6 = balanceDataInfo.mProductionPrice;
                if (!(d6 >= 0.0d)) {
                    d6 = 0.0d;
                }
                // Only the positive side of the difference is kept. For example, consumption 120
                // and production 50 give values 70 and secondValues 0. Swapping the two gives 0
                // and 70.
                dArr[i] = HemsUtils.clampToTenThousandWater(d5 > d6 ? d5 - d6 : 0.0d);
                dArr2[i] = HemsUtils.clampToTenThousandWater(d6 > d5 ? d6 - d5 : 0.0d);
                dArr3[i] = HemsUtils.capAtThousand(balanceDataInfo.mUseElec);
                dArr4[i] = HemsUtils.capAtThousand(balanceDataInfo.mCreateElec);
                d = Math.max(dArr[i], d);
                d2 = Math.max(dArr2[i], d2);
                d3 = Math.max(dArr3[i], d3);
                d4 = Math.max(dArr4[i], d4);
                i++;
            }
            double d7 = Math.max(d, d2);
            double d8 = Math.max(d3, d4);
            double doubleValue = ((Double) HemsUtils.scaleForAmountHour(d7).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double doubleValue2 = ((Double) HemsUtils.scaleForPowerHour(d8).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // Ratio of the amount axis max to the power axis max. For example, an amount axis of
            // 200 and a power axis of 4 give 50, so a power value of 2.5 is drawn at 125. If the
            // power axis max is 0, the ratio is 0.
            graphSet.hourScale = doubleValue2 != 0.0d ? doubleValue / doubleValue2 : 0.0d;
            int i2 = 0;
            // Points holding -Double.MAX_VALUE are not scaled.
            while (i2 < dArr3.length) {
                double d9 = dArr3[i2];
                if (d9 != -1.7976931348623157E308d) {
                    dArr3[i2] = d9 * graphSet.hourScale;
                }
                i2++;
            }
            int i3 = 0;
            while (i3 < dArr4.length) {
                double d10 = dArr4[i3];
                if (d10 != -1.7976931348623157E308d) {
                    dArr4[i3] = d10 * graphSet.hourScale;
                }
                i3++;
            }
            // The stored third and fourth maxima were taken before scaling, so they stay in power
            // units while thirdValues and fourthValues hold scaled numbers.
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            double d11 = d4;
            powerRange.values = dArr;
            powerRange.maxValue = d;
            powerRange.secondValues = dArr2;
            powerRange.maxSecondValue = d2;
            powerRange.thirdValues = dArr3;
            powerRange.maxThirdValue = d3;
            powerRange.fourthValues = dArr4;
            powerRange.maxFourthValue = d11;
            graphSet.hourRange = powerRange;
        }
        if (ecoBalanceData.mDayData != null) {
            double[] dArr5 = new double[ecoBalanceData.mDayData.size()];
            double[] dArr6 = new double[ecoBalanceData.mDayData.size()];
            double[] dArr7 = new double[ecoBalanceData.mDayData.size()];
            double[] dArr8 = new double[ecoBalanceData.mDayData.size()];
            Calendar instance2 = Calendar.getInstance();
            double d12 = 0.0d;
            double d13 = 0.0d;
            int i4 = 0;
            double d14 = 0.0d;
            double d15 = 0.0d;
            for (EcoBalanceData.BalanceDataInfo balanceDataInfo2 : ecoBalanceData.mDayData) {
                // The reference date is read inside the loop body, so an empty list never reaches
                // get(size() - 1).
                setDayLabel(context, balanceDataInfo2, instance2, ecoBalanceData.mDayData.get(ecoBalanceData.mDayData.size() - 1).mDate, graphSet, i4);
                double d16 = balanceDataInfo2.mConsumptionPrice;
                if (!(d16 >= 0.0d)) {
                    d16 = 0.0d;
                }
                double d17 = balanceDataInfo2.mProductionPrice;
                if (!(d17 >= 0.0d)) {
                    d17 = 0.0d;
                }
                dArr5[i4] = HemsUtils.clampToTenThousandWater(d16 > d17 ? d16 - d17 : 0.0d);
                dArr6[i4] = HemsUtils.clampToTenThousandWater(d17 > d16 ? d17 - d16 : 0.0d);
                dArr7[i4] = HemsUtils.capAtThousand(balanceDataInfo2.mUseElec);
                dArr8[i4] = HemsUtils.capAtThousand(balanceDataInfo2.mCreateElec);
                d12 = Math.max(dArr5[i4], d12);
                d13 = Math.max(dArr6[i4], d13);
                d14 = Math.max(dArr7[i4], d14);
                d15 = Math.max(dArr8[i4], d15);
                i4++;
            }
            double d18 = Math.max(d12, d13);
            double d19 = Math.max(d14, d15);
            double doubleValue3 = ((Double) HemsUtils.scaleForAmountDay(d18).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double doubleValue4 = ((Double) HemsUtils.scaleForPowerDay(d19).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            graphSet.dayScale = doubleValue4 != 0.0d ? doubleValue3 / doubleValue4 : 0.0d;
            int i5 = 0;
            while (i5 < dArr7.length) {
                double d20 = dArr7[i5];
                if (d20 != -1.7976931348623157E308d) {
                    dArr7[i5] = d20 * graphSet.dayScale;
                }
                i5++;
            }
            int i6 = 0;
            while (i6 < dArr8.length) {
                double d21 = dArr8[i6];
                if (d21 != -1.7976931348623157E308d) {
                    dArr8[i6] = d21 * graphSet.dayScale;
                }
                i6++;
            }
            GraphSet.PowerRange powerRange2 = new GraphSet.PowerRange();
            double d22 = d15;
            powerRange2.values = dArr5;
            powerRange2.maxValue = d12;
            powerRange2.secondValues = dArr6;
            powerRange2.maxSecondValue = d13;
            powerRange2.thirdValues = dArr7;
            powerRange2.maxThirdValue = d14;
            powerRange2.fourthValues = dArr8;
            powerRange2.maxFourthValue = d22;
            graphSet.dayRange = powerRange2;
        }
        if (ecoBalanceData.mMonthData != null) {
            double[] dArr9 = new double[ecoBalanceData.mMonthData.size()];
            double[] dArr10 = new double[ecoBalanceData.mMonthData.size()];
            double[] dArr11 = new double[ecoBalanceData.mMonthData.size()];
            double[] dArr12 = new double[ecoBalanceData.mMonthData.size()];
            double[] dArr13 = new double[ecoBalanceData.mMonthData.size()];
            double[] dArr14 = new double[ecoBalanceData.mMonthData.size()];
            Calendar instance3 = Calendar.getInstance();
            Iterator it = ecoBalanceData.mMonthData.iterator();
            int i7 = 0;
            double d23 = 0.0d;
            double d24 = 0.0d;
            double d25 = 0.0d;
            double d26 = 0.0d;
            double d27 = 0.0d;
            double d28 = 0.0d;
            while (it.hasNext()) {
                EcoBalanceData.BalanceDataInfo balanceDataInfo3 = (EcoBalanceData.BalanceDataInfo) it.next();
                setMonthLabel(context, balanceDataInfo3, instance3, graphSet, i7);
                double d29 = balanceDataInfo3.mConsumptionPrice;
                if (!(d29 >= 0.0d)) {
                    d29 = 0.0d;
                }
                double d30 = balanceDataInfo3.mProductionPrice;
                if (!(d30 >= 0.0d)) {
                    d30 = 0.0d;
                }
                // Last-year prices are also read as 0 when negative. getLastYearInfo() must be
                // non-null for every month entry.
                double d31 = balanceDataInfo3.getLastYearInfo().mConsumptionPrice >= 0.0d ? balanceDataInfo3.getLastYearInfo().mConsumptionPrice : 0.0d;
                double d32 = balanceDataInfo3.getLastYearInfo().mProductionPrice >= 0.0d ? balanceDataInfo3.getLastYearInfo().mProductionPrice : 0.0d;
                // Monthly amounts use clampToMillion, and monthly power uses clampToTenThousand.
                dArr9[i7] = HemsUtils.clampToMillion(d29 > d30 ? d29 - d30 : 0.0d);
                dArr10[i7] = HemsUtils.clampToMillion(d30 > d29 ? d30 - d29 : 0.0d);
                dArr11[i7] = HemsUtils.clampToTenThousand(balanceDataInfo3.mUseElec);
                dArr12[i7] = HemsUtils.clampToTenThousand(balanceDataInfo3.mCreateElec);
                dArr13[i7] = HemsUtils.clampToMillion(d31 > d32 ? d31 - d32 : 0.0d);
                dArr14[i7] = HemsUtils.clampToMillion(d32 > d31 ? d32 - d31 : 0.0d);
                d23 = Math.max(dArr9[i7], d23);
                d24 = Math.max(dArr10[i7], d24);
                d25 = Math.max(dArr11[i7], d25);
                d26 = Math.max(dArr12[i7], d26);
                d27 = Math.max(dArr13[i7], d27);
                d28 = Math.max(dArr14[i7], d28);
                i7++;
            }
            // The amount axis is sized from both the current and last-year nets, so both years
            // share one axis and one monthScale.
            double max = Math.max(Math.max(d23, d27), Math.max(d24, d28));
            double d33 = Math.max(d25, d26);
            double doubleValue5 = ((Double) HemsUtils.scaleForAmountMonth(max).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double doubleValue6 = ((Double) HemsUtils.scaleForPowerMonth(d33).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            graphSet.monthScale = doubleValue6 != 0.0d ? doubleValue5 / doubleValue6 : 0.0d;
            for (int i8 = 0; i8 < dArr11.length; i8++) {
                double d34 = dArr11[i8];
                if (d34 != -1.7976931348623157E308d) {
                    dArr11[i8] = d34 * graphSet.monthScale;
                }
            }
            for (int i9 = 0; i9 < dArr12.length; i9++) {
                double d35 = dArr12[i9];
                if (d35 != -1.7976931348623157E308d) {
                    dArr12[i9] = d35 * graphSet.monthScale;
                }
            }
            GraphSet.PowerRange powerRange3 = new GraphSet.PowerRange();
            powerRange3.values = dArr9;
            powerRange3.secondValues = dArr10;
            powerRange3.thirdValues = dArr11;
            powerRange3.fourthValues = dArr12;
            powerRange3.lastYearValues = dArr13;
            powerRange3.secondLastYearValues = dArr14;
            powerRange3.maxValue = d23;
            powerRange3.maxSecondValue = d24;
            powerRange3.maxThirdValue = d25;
            powerRange3.maxFourthValue = d26;
            powerRange3.maxLastYearValue = d27;
            powerRange3.maxSecondLastYearValue = d28;
            graphSet.monthRange = powerRange3;
        }
        return graphSet;
    }

    /**
     * Builds the consumption amount graph. Hour data gets a power series scaled onto the amount
     * axis. Day data has only amounts. Month data adds last-year amounts. A null list leaves that
     * unit's range unset.
     */
    public static GraphSet buildAmountGraph(Context context, EcoAmountData ecoAmountData) {
        if (context == null || ecoAmountData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (ecoAmountData.mHourData != null) {
            double[] dArr = new double[ecoAmountData.mHourData.size()];
            double[] dArr2 = new double[ecoAmountData.mHourData.size()];
            Calendar instance = Calendar.getInstance();
            int i = 0;
            double d = 0.0d;
            double d2 = 0.0d;
            for (EcoAmountData.AmountDataInfo amountDataInfo : ecoAmountData.mHourData) {
                setHourLabel(context, amountDataInfo, instance, 6, graphSet, i);
                double d3 = amountDataInfo.mConsumptionPrice;
                if (!(d3 >= 0.0d)) {
                    d3 = 0.0d;
                }
                dArr[i] = HemsUtils.clampToTenThousandWater(d3);
                dArr2[i] = HemsUtils.capAtThousand(amountDataInfo.mConsumption);
                d = Math.max(dArr[i], d);
                d2 = Math.max(dArr2[i], d2);
                i++;
            }
            double doubleValue = ((Double) HemsUtils.scaleForAmountHour(d).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double doubleValue2 = ((Double) HemsUtils.scaleForPowerHour(d2).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // The hour scale is kept local and is not stored in the GraphSet. Unlike the balance
            // graph, only the scaled power values are stored.
            double d4 = doubleValue2 != 0.0d ? doubleValue / doubleValue2 : 0.0d;
            for (int i2 = 0; i2 < dArr2.length; i2++) {
                double d5 = dArr2[i2];
                if (d5 != -1.7976931348623157E308d) {
                    dArr2[i2] = d5 * d4;
                }
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = dArr;
            powerRange.thirdValues = dArr2;
            powerRange.maxValue = d;
            powerRange.maxThirdValue = d2;
            graphSet.hourRange = powerRange;
        }
        if (ecoAmountData.mDayData != null) {
            double[] dArr3 = new double[ecoAmountData.mDayData.size()];
            double[] dArr4 = new double[ecoAmountData.mDayData.size()];
            Calendar instance2 = Calendar.getInstance();
            int i3 = 0;
            double d6 = 0.0d;
            for (EcoAmountData.AmountDataInfo amountDataInfo2 : ecoAmountData.mDayData) {
                setDayLabel(context, amountDataInfo2, instance2, ecoAmountData.mDayData.get(ecoAmountData.mDayData.size() - 1).mDate, graphSet, i3);
                double d7 = amountDataInfo2.mConsumptionPrice;
                if (!(d7 >= 0.0d)) {
                    d7 = 0.0d;
                }
                dArr3[i3] = HemsUtils.clampToTenThousandWater(d7);
                dArr4[i3] = -1.7976931348623157E308d;
                d6 = Math.max(dArr3[i3], d6);
                i3++;
            }
            GraphSet.PowerRange powerRange2 = new GraphSet.PowerRange();
            powerRange2.values = dArr3;
            powerRange2.maxValue = d6;
            graphSet.dayRange = powerRange2;
        }
        if (ecoAmountData.mMonthData != null) {
            double[] dArr5 = new double[ecoAmountData.mMonthData.size()];
            double[] dArr6 = new double[ecoAmountData.mMonthData.size()];
            Calendar instance3 = Calendar.getInstance();
            double d8 = 0.0d;
            double d9 = 0.0d;
            int i4 = 0;
            for (EcoAmountData.AmountDataInfo amountDataInfo3 : ecoAmountData.mMonthData) {
                setMonthLabel(context, amountDataInfo3, instance3, graphSet, i4);
                double d10 = amountDataInfo3.mConsumptionPrice;
                if (!(d10 >= 0.0d)) {
                    d10 = 0.0d;
                }
                dArr5[i4] = HemsUtils.clampToMillion(d10);
                // A negative last-year price is read as 0 before clamping.
                dArr6[i4] = HemsUtils.clampToMillion(amountDataInfo3.getLastYearInfo().mConsumptionPrice >= 0.0d ? amountDataInfo3.getLastYearInfo().mConsumptionPrice : 0.0d);
                d8 = Math.max(dArr5[i4], d8);
                d9 = Math.max(dArr6[i4], d9);
                i4++;
            }
            GraphSet.PowerRange powerRange3 = new GraphSet.PowerRange();
            powerRange3.values = dArr5;
            powerRange3.maxValue = d8;
            powerRange3.lastYearValues = dArr6;
            powerRange3.maxLastYearValue = d9;
            graphSet.monthRange = powerRange3;
        }
        return graphSet;
    }

    /**
     * z selects the creation graph (net CO2 plus charge and creation series). Otherwise the
     * consumption graph with a single CO2 series is built.
     */
    public static Co2Graph buildCo2Graph(Context context, EcoCo2Data ecoCo2Data, boolean z) {
        if (context == null || ecoCo2Data == null) {
            return null;
        }
        return z ? buildCo2CreateGraph(context, ecoCo2Data) : buildCo2ConsumeGraph(context, ecoCo2Data);
    }

    /**
     * Builds the CO2 creation graph for hour and day. Net out and net delivered amounts share one
     * axis, and charge and create values are rescaled onto it.
     */
    protected static Co2Graph buildCo2CreateGraph(Context context, EcoCo2Data ecoCo2Data) {
        Co2Graph co2Graph = new Co2Graph();
        if (ecoCo2Data.mHourCreateData != null) {
            double[] dArr = new double[ecoCo2Data.mHourCreateData.size()];
            double[] dArr2 = new double[ecoCo2Data.mHourCreateData.size()];
            double[] dArr3 = new double[ecoCo2Data.mHourCreateData.size()];
            double[] dArr4 = new double[ecoCo2Data.mHourCreateData.size()];
            Calendar instance = Calendar.getInstance();
            double d = 0.0d;
            double d2 = 0.0d;
            int i = 0;
            double d3 = 0.0d;
            double d4 = 0.0d;
            for (EcoCo2Data.Co2CreateDataInfo co2CreateDataInfo : ecoCo2Data.mHourCreateData) {
                setHourLabel(context, co2CreateDataInfo, instance, 6, co2Graph, i);
                double d5 = co2CreateDataInfo.mCo2OutAmount;
                if (!(d5 >= 0.0d)) {
                    d5 = 0.0d;
                }
                double d6 = co2CreateDataInfo.mCo2DelAmount;
                if (!(d6 >= 0.0d)) {
                    d6 = 0.0d;
                }
                // Only the positive side of the difference is kept. For example, out 8 and
                // delivered 3 give primary 5 and secondary 0.
                dArr[i] = HemsUtils.clampToThousand(d5 > d6 ? d5 - d6 : 0.0d);
                dArr2[i] = HemsUtils.clampToThousand(d6 > d5 ? d6 - d5 : 0.0d);
                dArr3[i] = co2CreateDataInfo.mCharge;
                dArr4[i] = co2CreateDataInfo.mCreate;
                d = Math.max(dArr[i], d);
                d2 = Math.max(dArr2[i], d2);
                d3 = Math.max(dArr3[i], d3);
                d4 = Math.max(dArr4[i], d4);
                i++;
            }
            double d7 = Math.max(d, d2);
            double d8 = Math.max(d3, d4);
            double doubleValue = ((Double) HemsUtils.scaleForCo2Hour(d7).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double doubleValue2 = ((Double) HemsUtils.scaleForPowerHour(d8).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            // Ratio of the CO2 axis max to the power axis max, or 0 when the power axis max is 0.
            // The stored charge and create maxima are taken before this scaling.
            co2Graph.co2HourScale = doubleValue2 != 0.0d ? doubleValue / doubleValue2 : 0.0d;
            for (int i2 = 0; i2 < dArr3.length; i2++) {
                double d9 = dArr3[i2];
                if (d9 != -1.7976931348623157E308d) {
                    dArr3[i2] = d9 * co2Graph.co2HourScale;
                }
            }
            int i3 = 0;
            while (i3 < dArr4.length) {
                double d10 = dArr4[i3];
                if (d10 != -1.7976931348623157E308d) {
                    dArr4[i3] = d10 * co2Graph.co2HourScale;
                }
                i3++;
            }
            co2Graph.hourPrimaryValues = dArr;
            co2Graph.hourSecondaryValues = dArr2;
            co2Graph.hourChargeValues = dArr3;
            co2Graph.hourCreateValues = dArr4;
            co2Graph.maxHourPrimary = d;
            co2Graph.maxHourSecondary = d2;
            co2Graph.maxHourCharge = d3;
            co2Graph.maxHourCreate = d4;
        }
        if (ecoCo2Data.mDayCreateData != null) {
            double[] dArr5 = new double[ecoCo2Data.mDayCreateData.size()];
            double[] dArr6 = new double[ecoCo2Data.mDayCreateData.size()];
            double[] dArr7 = new double[ecoCo2Data.mDayCreateData.size()];
            double[] dArr8 = new double[ecoCo2Data.mDayCreateData.size()];
            Calendar instance2 = Calendar.getInstance();
            double d11 = 0.0d;
            double d12 = 0.0d;
            int i4 = 0;
            double d13 = 0.0d;
            double d14 = 0.0d;
            for (EcoCo2Data.Co2CreateDataInfo co2CreateDataInfo2 : ecoCo2Data.mDayCreateData) {
                // The day reference date is the date of the last entry in mDayCreateData.
                setDayLabel(context, co2CreateDataInfo2, instance2, ecoCo2Data.mDayCreateData.get(ecoCo2Data.mDayCreateData.size() - 1).mDate, co2Graph, i4);
                double d15 = co2CreateDataInfo2.mCo2OutAmount;
                if (!(d15 >= 0.0d)) {
                    d15 = 0.0d;
                }
                double d16 = co2CreateDataInfo2.mCo2DelAmount;
                if (!(d16 >= 0.0d)) {
                    d16 = 0.0d;
                }
                dArr5[i4] = HemsUtils.clampToThousand(d15 > d16 ? d15 - d16 : 0.0d);
                dArr6[i4] = HemsUtils.clampToThousand(d16 > d15 ? d16 - d15 : 0.0d);
                dArr7[i4] = co2CreateDataInfo2.mCharge;
                dArr8[i4] = co2CreateDataInfo2.mCreate;
                d11 = Math.max(dArr5[i4], d11);
                d12 = Math.max(dArr6[i4], d12);
                d13 = Math.max(dArr7[i4], d13);
                d14 = Math.max(dArr8[i4], d14);
                i4++;
            }
            double d17 = Math.max(d11, d12);
            double d18 = Math.max(d13, d14);
            double doubleValue3 = ((Double) HemsUtils.scaleForCo2Day(d17).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            double doubleValue4 = ((Double) HemsUtils.scaleForPowerDay(d18).get(HemsUtils.ScaleParam.MAX_VALUE)).doubleValue();
            co2Graph.co2DayScale = doubleValue4 != 0.0d ? doubleValue3 / doubleValue4 : 0.0d;
            for (int i5 = 0; i5 < dArr7.length; i5++) {
                double d20 = dArr7[i5];
                if (d20 != -1.7976931348623157E308d) {
                    dArr7[i5] = d20 * co2Graph.co2DayScale;
                }
            }
            int i6 = 0;
            while (i6 < dArr8.length) {
                double d21 = dArr8[i6];
                if (d21 != -1.7976931348623157E308d) {
                    dArr8[i6] = d21 * co2Graph.co2DayScale;
                }
                i6++;
            }
            co2Graph.dayPrimaryValues = dArr5;
            co2Graph.daySecondaryValues = dArr6;
            co2Graph.dayChargeValues = dArr7;
            co2Graph.dayCreateValues = dArr8;
            co2Graph.maxDayPrimary = d11;
            co2Graph.maxDaySecondary = d12;
            co2Graph.maxDayCharge = d13;
            co2Graph.maxDayCreate = d14;
        }
        return co2Graph;
    }

    /**
     * Builds the CO2 consumption graph: one clamped series per unit, with maxima computed from the
     * clamped values.
     */
    protected static Co2Graph buildCo2ConsumeGraph(Context context, EcoCo2Data ecoCo2Data) {
        Co2Graph co2Graph = new Co2Graph();
        if (ecoCo2Data.mHourData != null) {
            double[] dArr = new double[ecoCo2Data.mHourData.size()];
            Calendar instance = Calendar.getInstance();
            double d = 0.0d;
            int i = 0;
            for (EcoCo2Data.Co2DataInfo co2DataInfo : ecoCo2Data.mHourData) {
                setHourLabel(context, co2DataInfo, instance, 6, co2Graph, i);
                double d2 = co2DataInfo.mCo2Amount;
                if (!(d2 >= 0.0d)) {
                    d2 = 0.0d;
                }
                dArr[i] = HemsUtils.clampToThousand(d2);
                d = Math.max(dArr[i], d);
                i++;
            }
            co2Graph.hourPrimaryValues = dArr;
            co2Graph.maxHourPrimary = d;
        }
        if (ecoCo2Data.mDayData != null) {
            double[] dArr2 = new double[ecoCo2Data.mDayData.size()];
            Calendar instance2 = Calendar.getInstance();
            double d3 = 0.0d;
            int i2 = 0;
            for (EcoCo2Data.Co2DataInfo co2DataInfo2 : ecoCo2Data.mDayData) {
                setDayLabel(context, co2DataInfo2, instance2, ecoCo2Data.mDayData.get(ecoCo2Data.mDayData.size() - 1).mDate, co2Graph, i2);
                double d4 = co2DataInfo2.mCo2Amount;
                if (!(d4 >= 0.0d)) {
                    d4 = 0.0d;
                }
                dArr2[i2] = HemsUtils.clampToThousand(d4);
                d3 = Math.max(dArr2[i2], d3);
                i2++;
            }
            co2Graph.dayPrimaryValues = dArr2;
            co2Graph.maxDayPrimary = d3;
        }
        return co2Graph;
    }

    /**
     * Builds a single-series graph from generic value data. Range maxima are taken from the data's
     * own max value, not computed from the clamped arrays.
     */
    public static GraphSet buildAnyValueGraph(Context context, BaseEcoAnyValueGraphData.GraphData graphData) {
        if (context == null || graphData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (graphData.getHourData() != null && graphData.getHourData().getValues() != null) {
            double[] dArr = new double[graphData.getHourData().getValues().size()];
            Calendar instance = Calendar.getInstance();
            int i = 0;
            for (BaseEcoAnyValueGraphData.Value value : graphData.getHourData().getValues()) {
                setHourLabel(context, value, instance, 6, graphSet, i);
                double d = value.mConsumption;
                if (!(d >= 0.0d)) {
                    d = 0.0d;
                }
                dArr[i] = HemsUtils.capAtThousand(d);
                i++;
            }
            graphSet.hourRange = new GraphSet.PowerRange();
            // getMaxValue() must be non-null. Its mConsumption is used unclamped and without the
            // negative check.
            graphSet.hourRange.maxValue = graphData.getHourData().getMaxValue().mConsumption;
            graphSet.hourRange.values = dArr;
        }
        if (graphData.getDayData() != null && graphData.getDayData().getValues() != null) {
            double[] dArr2 = new double[graphData.getDayData().getValues().size()];
            Calendar instance2 = Calendar.getInstance();
            int size = graphData.getDayData().getValues().size();
            int i2 = 0;
            for (BaseEcoAnyValueGraphData.Value value2 : graphData.getDayData().getValues()) {
                // Every day label is checked against the date of the last day value.
                setDayLabel(context, value2, instance2, graphData.getDayData().get(size - 1).mDate, graphSet, i2);
                double d2 = value2.mConsumption;
                if (!(d2 >= 0.0d)) {
                    d2 = 0.0d;
                }
                dArr2[i2] = HemsUtils.capAtThousand(d2);
                i2++;
            }
            graphSet.dayRange = new GraphSet.PowerRange();
            graphSet.dayRange.maxValue = graphData.getDayData().getMaxValue().mConsumption;
            graphSet.dayRange.values = dArr2;
        }
        if (graphData.getMonthData() != null && graphData.getMonthData().getValues() != null) {
            double[] dArr3 = new double[graphData.getMonthData().getValues().size()];
            double[] dArr4 = new double[graphData.getMonthData().getValues().size()];
            Calendar instance3 = Calendar.getInstance();
            double d3 = 0.0d;
            int i3 = 0;
            for (Iterator it = graphData.getMonthData().getValues().iterator(); it.hasNext();) {
                BaseEcoAnyValueGraphData.MonthValue monthValue = (BaseEcoAnyValueGraphData.MonthValue) it.next();
                setMonthLabel(context, monthValue, instance3, graphSet, i3);
                double d4 = monthValue.mConsumption;
                if (!(d4 >= 0.0d)) {
                    d4 = 0.0d;
                }
                dArr3[i3] = HemsUtils.clampToTenThousand(d4);
                dArr4[i3] = HemsUtils.clampToTenThousand(monthValue.getLastYearInfo().mConsumption >= 0.0d ? monthValue.getLastYearInfo().mConsumption : 0.0d);
                // Only the last-year maximum is computed here. The current-year maximum still
                // comes from getMaxValue().
                d3 = Math.max(dArr4[i3], d3);
                i3++;
            }
            graphSet.monthRange = new GraphSet.PowerRange();
            graphSet.monthRange.maxValue = graphData.getMonthData().getMaxValue().mConsumption;
            graphSet.monthRange.values = dArr3;
            graphSet.monthRange.maxLastYearValue = d3;
            graphSet.monthRange.lastYearValues = dArr4;
        }
        return graphSet;
    }

    /**
     * Returns one value array per circuit, ordered by circuit order. A null input gives an empty
     * list.
     */
    public static ArrayList toCircuitValueList(EcoHourlyAmountData ecoHourlyAmountData) {
        if (ecoHourlyAmountData == null) {
            return new ArrayList();
        }
        // Sorts the entity's own list in place, so the caller's circuit order changes too.
        // Collections.sort is stable, so circuits with equal order keep their relative order.
        Collections.sort(ecoHourlyAmountData.getCircuitData(), (circuitData, circuitData2) -> compareCircuitOrder(circuitData, circuitData2));
        ArrayList arrayList = new ArrayList(6);
        for (EcoHourlyAmountData.CircuitData circuitData3 : ecoHourlyAmountData.getCircuitData()) {
            double[] dArrValues = circuitData3.values();
            if (dArrValues == null) {
                Log.w("DataProcesser", circuitData3.circuitNo() + " has no valid data");
                // A circuit without values still gets a row of 48 zeros, which keeps rows aligned
                // with circuits.
                dArrValues = new double[48];
            }
            arrayList.add(dArrValues);
        }
        return arrayList;
    }

    /**
     * Builds the live graph. The current value and the average are kept side by side, and one
     * shared maximum covers both. Month data also carries last-year values.
     */
    public static GraphSet buildLiveGraph(Context context, EcoLiveData ecoLiveData) {
        if (context == null || ecoLiveData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (ecoLiveData.mHourData != null) {
            double[] dArr = new double[ecoLiveData.mHourData.size()];
            double[] dArr2 = new double[ecoLiveData.mHourData.size()];
            Calendar instance = Calendar.getInstance();
            double d = 0.0d;
            int i = 0;
            for (EcoLiveData.DataInfo dataInfo : ecoLiveData.mHourData) {
                setHourLabel(context, dataInfo, instance, 6, graphSet, i);
                double d2 = dataInfo.mData;
                if (!(d2 >= 0.0d)) {
                    d2 = 0.0d;
                }
                dArr[i] = HemsUtils.capAtThousand(d2);
                dArr2[i] = HemsUtils.capAtThousand(dataInfo.mAveData);
                // The maximum covers both the current and the average values, so both fit on the
                // axis.
                d = Math.max(dArr2[i], Math.max(dArr[i], d));
                i++;
            }
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = dArr;
            powerRange.thirdValues = dArr2;
            powerRange.maxValue = d;
            graphSet.hourRange = powerRange;
        }
        if (ecoLiveData.mDayData != null) {
            double[] dArr3 = new double[ecoLiveData.mDayData.size()];
            double[] dArr4 = new double[ecoLiveData.mDayData.size()];
            Calendar instance2 = Calendar.getInstance();
            double d3 = 0.0d;
            int i2 = 0;
            for (EcoLiveData.DataInfo dataInfo2 : ecoLiveData.mDayData) {
                setDayLabel(context, dataInfo2, instance2, ecoLiveData.mDayData.get(ecoLiveData.mDayData.size() - 1).mDate, graphSet, i2);
                double d4 = dataInfo2.mData;
                if (!(d4 >= 0.0d)) {
                    d4 = 0.0d;
                }
                dArr3[i2] = HemsUtils.capAtThousand(d4);
                dArr4[i2] = HemsUtils.capAtThousand(dataInfo2.mAveData);
                d3 = Math.max(dArr4[i2], Math.max(dArr3[i2], d3));
                i2++;
            }
            GraphSet.PowerRange powerRange2 = new GraphSet.PowerRange();
            powerRange2.values = dArr3;
            powerRange2.thirdValues = dArr4;
            powerRange2.maxValue = d3;
            graphSet.dayRange = powerRange2;
        }
        if (ecoLiveData.mMonthData != null) {
            double[] dArr5 = new double[ecoLiveData.mMonthData.size()];
            double[] dArr6 = new double[ecoLiveData.mMonthData.size()];
            Calendar instance3 = Calendar.getInstance();
            double d5 = 0.0d;
            double d6 = 0.0d;
            int i3 = 0;
            for (EcoLiveData.DataInfo dataInfo3 : ecoLiveData.mMonthData) {
                setMonthLabel(context, dataInfo3, instance3, graphSet, i3);
                double d7 = dataInfo3.mData;
                if (!(d7 >= 0.0d)) {
                    d7 = 0.0d;
                }
                dArr5[i3] = HemsUtils.clampToTenThousand(d7);
                dArr6[i3] = HemsUtils.clampToTenThousand(dataInfo3.getLastYearInfo().mData >= 0.0d ? dataInfo3.getLastYearInfo().mData : 0.0d);
                d5 = Math.max(dArr5[i3], d5);
                d6 = Math.max(dArr6[i3], d6);
                i3++;
            }
            GraphSet.PowerRange powerRange3 = new GraphSet.PowerRange();
            powerRange3.values = dArr5;
            powerRange3.lastYearValues = dArr6;
            powerRange3.maxValue = d5;
            powerRange3.maxLastYearValue = d6;
            graphSet.monthRange = powerRange3;
        }
        return graphSet;
    }

    /**
     * Returns one cell array per rank. A null data object or null ranking info gives an empty
     * list.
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
        int iLimit = ecoRankingData.getLimit();
        for (EcoRankingData.EachRankInfo eachRankInfo : rankingInfo.eachRanks()) {
            // One filled cell per percent of the household limit, at most 120 cells
            int iRound = Math.round((float) eachRankInfo.households() / iLimit * 100.0f);
            // The array has 100 cells, or 120 once the share passes 100%. For example, 10 of a
            // limit of 40 fills 25 of 100 cells, 26 of 25 fills 104 of 120, and 30 of 25 fills all
            // 120. A limit of 0 gives an infinite share, which Math.round turns into
            // Integer.MAX_VALUE, so all 120 cells are filled. Zero households with a zero limit
            // give NaN, which rounds to 0.
            double[] dArr = iRound >= 101 ? new double[120] : new double[100];
            for (int i = 0; i < iRound && i < 120; i++) {
                dArr[i] = 1.0d;
            }
            arrayList.add(dArr);
        }
        return arrayList;
    }

    /**
     * Each unit is built independently and may come back null when its list is null or has fewer
     * than two entries.
     */
    public static GraphSet buildRevenueGraph(Context context, EcoRevenueAccount ecoRevenueAccount) {
        if (context == null || ecoRevenueAccount == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        graphSet.hourRange = buildPowerGenerationSeries(context, graphSet, HemsUtils.TimeUnit.HOUR, ecoRevenueAccount.mHourPowerGenerations);
        graphSet.dayRange = buildPowerGenerationSeries(context, graphSet, HemsUtils.TimeUnit.DAY, ecoRevenueAccount.mDayPowerGenerations);
        graphSet.monthRange = buildPowerGenerationSeries(context, graphSet, HemsUtils.TimeUnit.MONTH, ecoRevenueAccount.mMonthPowerGenerations);
        return graphSet;
    }

    /**
     * Builds purchase and selling series for hour, day and month. Any of the three inputs may be
     * null, and that unit is then left unset. getValues() must be non-null for a non-null input.
     */
    public static GraphSet buildSmartMeterGraph(Context context, EcoSmartMeterData.SmartMeterData smartMeterData, EcoSmartMeterData.SmartMeterData smartMeterData2, EcoSmartMeterData.SmartMeterData smartMeterData3) {
        if (context == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (smartMeterData != null) {
            List<EcoSmartMeterData.Value> values = smartMeterData.getValues();
            double[] dArr = new double[values.size()];
            double[] dArr2 = new double[values.size()];
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (EcoSmartMeterData.Value value : values) {
                if (value.getTime() != null) {
                    calendar.setTime(value.getTime());
                    // Calendar field 11 is HOUR_OF_DAY. Every sixth hour gets a formatted label.
                    if (calendar.get(11) % 6 == 0) {
                        value.setDateMajor(true);
                        value.setDateString(HemsUtils.formatHourLabel(context, calendar));
                        if (graphSet.hourLabelIndex < 0) {
                            graphSet.hourLabelIndex = i;
                        }
                    } else {
                        value.setDateMajor(false);
                        value.setDateString(context.getString(2131820763));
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
                dArr[i] = HemsUtils.limitToThousand(purchase);
                dArr2[i] = HemsUtils.limitToThousand(selling);
                i++;
            }
            EcoSmartMeterData.BaseValue maxValue = smartMeterData.getMaxValue();
            // Maxima come from the data's own max value, or 0 when there is none. They are not
            // recomputed from the arrays.
            double dLimitToThousand = maxValue != null ? HemsUtils.limitToThousand(maxValue.getPurchase()) : 0.0d;
            double dLimitToThousand2 = maxValue != null ? HemsUtils.limitToThousand(maxValue.getSelling()) : 0.0d;
            GraphSet.PowerRange powerRange = new GraphSet.PowerRange();
            powerRange.values = dArr;
            powerRange.maxValue = dLimitToThousand;
            powerRange.secondValues = dArr2;
            powerRange.maxSecondValue = dLimitToThousand2;
            graphSet.hourRange = powerRange;
        }
        if (smartMeterData2 != null) {
            List<EcoSmartMeterData.Value> values2 = smartMeterData2.getValues();
            double[] dArr3 = new double[values2.size()];
            double[] dArr4 = new double[values2.size()];
            Calendar calendar2 = Calendar.getInstance();
            // Read before the loop, so a non-null day input must have at least one value, or
            // get(-1) throws.
            Date time = values2.get(values2.size() - 1).getTime();
            int i2 = 0;
            for (EcoSmartMeterData.Value value2 : values2) {
                if (value2.getTime() != null) {
                    calendar2.setTime(value2.getTime());
                    if (HemsUtils.isDayOfWeek(time, calendar2.get(7))) {
                        value2.setDateString(HemsUtils.formatDayLabel(context, calendar2));
                        value2.setDateMajor(true);
                        if (graphSet.dayLabelIndex < 0) {
                            graphSet.dayLabelIndex = i2;
                        }
                    } else {
                        value2.setDateMajor(false);
                        value2.setDateString(context.getString(2131820763));
                    }
                }
                double purchase2 = value2.getPurchase();
                if (!(purchase2 >= 0.0d)) {
                    purchase2 = 0.0d;
                }
                double selling2 = value2.getSelling();
                if (!(selling2 >= 0.0d)) {
                    selling2 = 0.0d;
                }
                dArr3[i2] = HemsUtils.limitToThousand(purchase2);
                dArr4[i2] = HemsUtils.limitToThousand(selling2);
                i2++;
            }
            EcoSmartMeterData.BaseValue maxValue2 = smartMeterData2.getMaxValue();
            double dLimitToThousand3 = maxValue2 != null ? HemsUtils.limitToThousand(maxValue2.getPurchase()) : 0.0d;
            double dLimitToThousand4 = maxValue2 != null ? HemsUtils.limitToThousand(maxValue2.getSelling()) : 0.0d;
            GraphSet.PowerRange powerRange2 = new GraphSet.PowerRange();
            powerRange2.values = dArr3;
            powerRange2.maxValue = dLimitToThousand3;
            powerRange2.secondValues = dArr4;
            powerRange2.maxSecondValue = dLimitToThousand4;
            graphSet.dayRange = powerRange2;
        }
        if (smartMeterData3 != null) {
            List<EcoSmartMeterData.Value> values3 = smartMeterData3.getValues();
            double[] dArr5 = new double[values3.size()];
            double[] dArr6 = new double[values3.size()];
            double[] dArr7 = new double[values3.size()];
            double[] dArr8 = new double[values3.size()];
            Calendar calendar3 = Calendar.getInstance();
            int i3 = 0;
            for (EcoSmartMeterData.Value value3 : values3) {
                if (value3.getTime() != null) {
                    calendar3.setTime(value3.getTime());
                    if (HemsUtils.isQuarterStartMonth(calendar3)) {
                        value3.setDateString(HemsUtils.formatMonthLabel(context, calendar3));
                        value3.setDateMajor(true);
                        if (graphSet.monthLabelIndex < 0) {
                            graphSet.monthLabelIndex = i3;
                        }
                    } else {
                        value3.setDateString(context.getString(2131820763));
                        value3.setDateMajor(false);
                    }
                }
                double purchase3 = value3.getPurchase();
                if (!(purchase3 >= 0.0d)) {
                    purchase3 = 0.0d;
                }
                double selling3 = value3.getSelling();
                if (!(selling3 >= 0.0d)) {
                    selling3 = 0.0d;
                }
                // getLastYearValue() must be non-null for every month value. The last-year maxima
                // are not set.
                double purchase4 = value3.getLastYearValue().getPurchase();
                if (!(purchase4 >= 0.0d)) {
                    purchase4 = 0.0d;
                }
                double selling4 = value3.getLastYearValue().getSelling();
                if (!(selling4 >= 0.0d)) {
                    selling4 = 0.0d;
                }
                dArr5[i3] = HemsUtils.capToTenThousand(purchase3);
                dArr6[i3] = HemsUtils.capToTenThousand(selling3);
                dArr7[i3] = HemsUtils.capToTenThousand(purchase4);
                dArr8[i3] = HemsUtils.capToTenThousand(selling4);
                i3++;
            }
            EcoSmartMeterData.BaseValue maxValue3 = smartMeterData3.getMaxValue();
            double dCapToTenThousand = maxValue3 != null ? HemsUtils.capToTenThousand(maxValue3.getPurchase()) : 0.0d;
            double dCapToTenThousand2 = maxValue3 != null ? HemsUtils.capToTenThousand(maxValue3.getSelling()) : 0.0d;
            GraphSet.PowerRange powerRange3 = new GraphSet.PowerRange();
            powerRange3.values = dArr5;
            powerRange3.secondValues = dArr6;
            powerRange3.lastYearValues = dArr7;
            powerRange3.secondLastYearValues = dArr8;
            powerRange3.maxValue = dCapToTenThousand;
            powerRange3.maxSecondValue = dCapToTenThousand2;
            graphSet.monthRange = powerRange3;
        }
        return graphSet;
    }

    /**
     * Same shape as buildAnyValueGraph, but with different clamp helpers: clampToThousandOrTen for
     * hours and days, boundToThousand for months.
     */
    public static GraphSet buildScaledValueGraph(Context context, BaseEcoAnyValueGraphData.GraphData graphData) {
        if (context == null || graphData == null) {
            return null;
        }
        GraphSet graphSet = new GraphSet();
        if (graphData.getHourData() != null && graphData.getHourData().getValues() != null) {
            double[] dArr = new double[graphData.getHourData().getValues().size()];
            Calendar instance = Calendar.getInstance();
            int i = 0;
            for (BaseEcoAnyValueGraphData.Value value : graphData.getHourData().getValues()) {
                setHourLabel(context, value, instance, 6, graphSet, i);
                double d = value.mConsumption;
                if (!(d >= 0.0d)) {
                    d = 0.0d;
                }
                dArr[i] = HemsUtils.clampToThousandOrTen(d);
                i++;
            }
            graphSet.hourRange = new GraphSet.PowerRange();
            graphSet.hourRange.maxValue = graphData.getHourData().getMaxValue().mConsumption;
            graphSet.hourRange.values = dArr;
        }
        if (graphData.getDayData() != null && graphData.getDayData().getValues() != null) {
            double[] dArr2 = new double[graphData.getDayData().getValues().size()];
            Calendar instance2 = Calendar.getInstance();
            int size = graphData.getDayData().getValues().size();
            int i2 = 0;
            for (BaseEcoAnyValueGraphData.Value value2 : graphData.getDayData().getValues()) {
                setDayLabel(context, value2, instance2, graphData.getDayData().get(size - 1).mDate, graphSet, i2);
                double d2 = value2.mConsumption;
                if (!(d2 >= 0.0d)) {
                    d2 = 0.0d;
                }
                dArr2[i2] = HemsUtils.clampToThousandOrTen(d2);
                i2++;
            }
            graphSet.dayRange = new GraphSet.PowerRange();
            graphSet.dayRange.maxValue = graphData.getDayData().getMaxValue().mConsumption;
            graphSet.dayRange.values = dArr2;
        }
        if (graphData.getMonthData() != null && graphData.getMonthData().getValues() != null) {
            double[] dArr3 = new double[graphData.getMonthData().getValues().size()];
            double[] dArr4 = new double[graphData.getMonthData().getValues().size()];
            Calendar instance3 = Calendar.getInstance();
            double d3 = 0.0d;
            int i3 = 0;
            for (Iterator it = graphData.getMonthData().getValues().iterator(); it.hasNext();) {
                BaseEcoAnyValueGraphData.MonthValue monthValue = (BaseEcoAnyValueGraphData.MonthValue) it.next();
                setMonthLabel(context, monthValue, instance3, graphSet, i3);
                double d4 = monthValue.mConsumption;
                if (!(d4 >= 0.0d)) {
                    d4 = 0.0d;
                }
                dArr3[i3] = HemsUtils.boundToThousand(d4);
                dArr4[i3] = HemsUtils.boundToThousand(monthValue.getLastYearInfo().mConsumption >= 0.0d ? monthValue.getLastYearInfo().mConsumption : 0.0d);
                d3 = Math.max(dArr4[i3], d3);
                i3++;
            }
            graphSet.monthRange = new GraphSet.PowerRange();
            graphSet.monthRange.maxValue = graphData.getMonthData().getMaxValue().mConsumption;
            graphSet.monthRange.values = dArr3;
            graphSet.monthRange.maxLastYearValue = d3;
            graphSet.monthRange.lastYearValues = dArr4;
        }
        return graphSet;
    }

    /**
     * Builds monthly bars with month-number labels. The values array has one trailing 0 beyond the
     * entries.
     */
    public static AmountData buildMonthlyLabelGraph(Context context, PeakConsumptionReport.Before13MonthSummary before13MonthSummary) {
        if (context == null || before13MonthSummary == null) {
            return null;
        }
        AmountData amountData = new AmountData();
        if (before13MonthSummary.getValues() != null) {
            List values = before13MonthSummary.getValues();
            double[] dArr = new double[values.size()];
            Calendar instance = Calendar.getInstance();
            String string = context.getString(2131820764);
            double d = 0.0d;
            int i = 0;
            int i2 = 0;
            while (i < values.size()) {
                PeakConsumptionReport.PeakRankingItem peakRankingItem = (PeakConsumptionReport.PeakRankingItem) values.get(i);
                instance.setTime(peakRankingItem.getTime());
                // Calendar MONTH is zero-based, so 1 is added to get the month numbers 1 to 12.
                int i3 = instance.get(2) + 1;
                boolean z = i == values.size() - 1;
                // The year is shown under the first entry and under every January
                String str = i == 0 ? "\n" + instance.get(1) : i3 == 1 ? "\n" + instance.get(1) : "";
                // Months 3, 6, 9 and 12, plus the last entry, get a numeric label and are
                // selected. For example, the first entry in month 11 gets the fixed resource
                // string plus a newline and the year, month 12 gets "12", and month 1 gets the
                // fixed string plus the year.
                if (i3 % 3 == 0 || z) {
                    peakRankingItem.setSelected(true);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(i3);
                    sb.append(str);
                    peakRankingItem.setLabelAndRank(sb.toString(), i3);
                    if (amountData.dateMajorIndex < 0) {
                        amountData.dateMajorIndex = i2;
                    }
                } else {
                    peakRankingItem.setSelected(false);
                    peakRankingItem.setLabelAndRank(string + str, i3);
                }
                // -Double.MAX_VALUE marks a missing reading and is drawn as 0.
                if (peakRankingItem.getKwh() == -1.7976931348623157E308d) {
                    dArr[i2] = 0.0d;
                } else {
                    dArr[i2] = HemsUtils.capAtThousand(peakRankingItem.getKwh());
                }
                d = Math.max(dArr[i2], d);
                i++;
                i2++;
            }
            // The extra trailing 0 means values.length is one more than the number of entries.
            // maxValue is unaffected.
            double[] dArr2 = new double[values.size() + 1];
            System.arraycopy(dArr, 0, dArr2, 0, values.size());
            dArr2[values.size()] = 0.0d;
            amountData.values = dArr2;
            amountData.maxValue = d;
        }
        return amountData;
    }

    /**
     * Builds hourly bars. Every third hour gets its number as its label and is selected. The
     * others get a fixed resource string. Missing readings are drawn as 0.
     */
    public static AmountData buildTickLabelGraph(Context context, HourConsumptionReport.HourConsumptionSeries hourConsumptionSeries) {
        if (context == null || hourConsumptionSeries == null) {
            return null;
        }
        AmountData amountData = new AmountData();
        if (hourConsumptionSeries.getValues() != null) {
            List values = hourConsumptionSeries.getValues();
            double[] dArr = new double[values.size()];
            String string = context.getString(2131820764);
            double d = 0.0d;
            int i = 0;
            for (HourConsumptionReport.HourConsumptionValue hourConsumptionValue : (List<HourConsumptionReport.HourConsumptionValue>) values) {
                // getHour() must be non-null, since it is unboxed for the modulo.
                Integer hour = hourConsumptionValue.getHour();
                if (hour.intValue() % 3 == 0) {
                    hourConsumptionValue.setSelected(true);
                    hourConsumptionValue.setLabel(String.valueOf(hour));
                    if (amountData.dateMajorIndex < 0) {
                        amountData.dateMajorIndex = i;
                    }
                } else {
                    hourConsumptionValue.setSelected(false);
                    hourConsumptionValue.setLabel(string);
                }
                if (hourConsumptionValue.getConsumption() == -1.7976931348623157E308d) {
                    dArr[i] = 0.0d;
                } else {
                    dArr[i] = HemsUtils.capAtThousand(hourConsumptionValue.getConsumption());
                }
                d = Math.max(dArr[i], d);
                i++;
            }
            amountData.values = dArr;
            amountData.maxValue = d;
        }
        return amountData;
    }

    /**
     * Ascending by order(). Comparing instead of subtracting avoids int overflow for orders far
     * apart.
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
     * Labels one entry: hours divisible by i get a formatted label, and the others get a fixed
     * resource string. Entries with a null date keep their previous label fields. Only the first
     * major index is recorded per GraphSet.
     */
    private static void setHourLabel(Context context, BaseDataInfo baseDataInfo, Calendar calendar, int i, GraphSet graphSet, int i2) {
        if (baseDataInfo.mDate == null) {
            return;
        }
        calendar.setTime(baseDataInfo.mDate);
        if (calendar.get(11) % i == 0) {
            baseDataInfo.mDateMajor = true;
            baseDataInfo.mDateString = HemsUtils.formatHourLabel(context, calendar);
            if (graphSet.hourLabelIndex < 0) {
                graphSet.hourLabelIndex = i2;
                return;
            }
            return;
        }
        baseDataInfo.mDateMajor = false;
        baseDataInfo.mDateString = context.getString(2131820763);
    }

    /**
     * Months accepted by isQuarterStartMonth get a formatted label. The others get the fixed
     * resource string. Null dates are skipped.
     */
    private static void setMonthLabel(Context context, BaseDataInfo baseDataInfo, Calendar calendar, GraphSet graphSet, int i) {
        if (baseDataInfo.mDate == null) {
            return;
        }
        calendar.setTime(baseDataInfo.mDate);
        if (HemsUtils.isQuarterStartMonth(calendar)) {
            baseDataInfo.mDateMajor = true;
            baseDataInfo.mDateString = HemsUtils.formatMonthLabel(context, calendar);
            if (graphSet.monthLabelIndex < 0) {
                graphSet.monthLabelIndex = i;
                return;
            }
            return;
        }
        baseDataInfo.mDateMajor = false;
        baseDataInfo.mDateString = context.getString(2131820763);
    }

    /**
     * date is the reference date. An entry is major when isDayOfWeek accepts the reference date
     * together with the entry's DAY_OF_WEEK (Calendar field 7). Null dates are skipped.
     */
    private static void setDayLabel(Context context, BaseDataInfo baseDataInfo, Calendar calendar, Date date, GraphSet graphSet, int i) {
        if (baseDataInfo.mDate == null) {
            return;
        }
        calendar.setTime(baseDataInfo.mDate);
        if (HemsUtils.isDayOfWeek(date, calendar.get(7))) {
            baseDataInfo.mDateMajor = true;
            baseDataInfo.mDateString = HemsUtils.formatDayLabel(context, calendar);
            if (graphSet.dayLabelIndex < 0) {
                graphSet.dayLabelIndex = i;
                return;
            }
            return;
        }
        baseDataInfo.mDateMajor = false;
        baseDataInfo.mDateString = context.getString(2131820763);
    }
}
