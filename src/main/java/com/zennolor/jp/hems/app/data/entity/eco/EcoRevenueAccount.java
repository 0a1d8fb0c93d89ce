/*
 * Parses a response array holding hourly, daily and monthly integrated generation results into
 * three lists of generator details, each carrying its value series. getData dispatches each
 * element by its id (1 hourly, 2 daily, 3 monthly), then sortMonthData links each monthly value to
 * the one a year earlier and trims the first year, and finally each list is sorted by generator
 * number. Any exception makes getData return false with the failing id recorded in mOptError.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 発電力データ
 */
public class EcoRevenueAccount extends ResponseParser {

    
    /** 時間帯統合発電力 */
    public ArrayList<PowerGenerationDetail> mHourPowerGenerations = new ArrayList<>();
    /** 日統合発電力 */
    public ArrayList<PowerGenerationDetail> mDayPowerGenerations = new ArrayList<>();
    /** 月統合発電力 */
    public ArrayList<PowerGenerationDetail> mMonthPowerGenerations = new ArrayList<>();

    /**
     * 発電力詳細
     */
    public class PowerGenerationDetail {
       
        /** 発電所No */
        private int mPowerGeneratorNo;
        /** 発電容量のMax値 */
        public double mMaxValue;
        /** 発電所名称 */
        public String mName;

        /** 発電値の系列　*/
        public ArrayList<PowerGenerationValue> mPowerGenerationValues = new ArrayList<>();
    }
  
    /** 
     * 単一の発電値
     */
    public class PowerGenerationValue extends BaseDataInfo {
        /** 一年前の値（月情報のみ） */
        public PowerGenerationValue lastYearValue;
        /** 発電量 */
        public double mProduction;
    }

    /**
     * The lists are only appended to, so each call adds to the results of earlier calls.
     */
    public boolean getData(final Context context, final String response) {
        // Holds the id of the element being parsed, so on failure mOptError names it; it stays 0
        // if the array itself fails to parse.
        int id = 0;
        try {
            final JsonArrayWrapper responseJson = new JsonArrayWrapper(response);
            JsonObjectWrapper resultObj;
            for (int i = 0; i < responseJson.length(); i++) {
                // IDチェック
                id = ((JsonObjectWrapper)responseJson.get(i)).getInt("id");
                resultObj = ((JsonObjectWrapper)responseJson.get(i)).getObject("result");
                // Elements with any other id are skipped, though their result object is still
                // looked up.
                if (id == 1 || id == 2 || id == 3) {
                    final JsonArrayWrapper intGenPowValues = resultObj.getArray("integratedProductionValues");
                    for (int j = 0; j < intGenPowValues.length(); j++) {
                        final JsonObjectWrapper intGenPowValue = (JsonObjectWrapper)intGenPowValues.get(j);
                        // Entries without a powerGenerator key are skipped and produce no detail.
                        if (!intGenPowValue.hasKey("powerGenerator")) {
                            continue;
                        }
                        final PowerGenerationDetail dData = new PowerGenerationDetail();
                        // The parsed number is the sort key for GENERATOR_COMPARATOR.
                        dData.mPowerGeneratorNo = convertNoLimitIntFromString(intGenPowValue.getString("powerGenerator"), 1, Integer.MIN_VALUE);
                        dData.mName = intGenPowValue.getString("powerGeneratorName");
                        dData.mMaxValue = convertNoLimitDoubleFromString(intGenPowValue.getString("maxValue"), 1000, -Double.MAX_VALUE);

                        // Values keep response order; sortMonthData relies on that order to pair
                        // each month with the one 12 positions earlier.
                        final JsonArrayWrapper genPowValues = intGenPowValue.getArray("values");
                        for (int k = 0; k < genPowValues.length(); k++) {

                            final JsonObjectWrapper subValues = (JsonObjectWrapper)genPowValues.get(k);
                            final PowerGenerationValue dDataSub = new PowerGenerationValue();
                            dDataSub.mDate = convertDateFromString(subValues.getString("time"));
                            dDataSub.mProduction = convertNoLimitDoubleFromString(subValues.getString("production"), 1000, -Double.MAX_VALUE);
                            dData.mPowerGenerationValues.add(dDataSub);
                        }
                        // IDチェック
                        if (id == 1) {
                            mHourPowerGenerations.add(dData);
                        } else if (id == 2) {
                            mDayPowerGenerations.add(dData);
                        } else {
                            mMonthPowerGenerations.add(dData);
                        }
                    }
                }
            }
            // Only the monthly list is linked and trimmed; hourly and daily series keep every
            // value.
            sortMonthData();
        } catch (final Exception e) {
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            e.printStackTrace();
            return false;
        }
        // Sorting runs only on success; Collections.sort is stable, so details sharing a generator
        // number keep response order.
        Collections.sort(mHourPowerGenerations, GENERATOR_COMPARATOR);
        Collections.sort(mDayPowerGenerations, GENERATOR_COMPARATOR);
        Collections.sort(mMonthPowerGenerations, GENERATOR_COMPARATOR);
        return true;
    }
    
    private static final Comparator<PowerGenerationDetail> GENERATOR_COMPARATOR = new Comparator<PowerGenerationDetail>() {
        @Override
        public int compare(PowerGenerationDetail o1, PowerGenerationDetail o2) {
            if (o1.mPowerGeneratorNo == o2.mPowerGeneratorNo) return 0;
            return o1.mPowerGeneratorNo < o2.mPowerGeneratorNo ? -1 : 1;
        }
    };

    /**
     * 月データに前年同月の値を紐付け、先頭12件を削除する。
     */
    private void sortMonthData() {
        // Links each monthly value to the value 12 positions earlier, then removes the first 12.
        // Every remaining value therefore has a lastYearValue. Example: 24 values leave 12, and
        // the value now first is linked to the removed value that was first. Each series must hold
        // at least 12 values, because subList throws otherwise, and getData then returns false.
        for (final PowerGenerationDetail powerGeneration : mMonthPowerGenerations) {
            final ArrayList<PowerGenerationValue> powerGenerationValues = powerGeneration.mPowerGenerationValues;
            for (int i = powerGenerationValues.size() - 1; i >= 0; i--) {
                final PowerGenerationValue current = powerGenerationValues.get(i);
                final int lastYearIndex = i - 12;
                
                if (lastYearIndex >= 0) {
                    // The removed values stay reachable only through lastYearValue after the trim
                    // below.
                    current.lastYearValue = powerGenerationValues.get(lastYearIndex);
                }
            }
            powerGenerationValues.subList(0, 12).clear();
        }
    }
}
