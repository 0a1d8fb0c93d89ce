/*
 * Deserializes a smart-meter energy response into hourly, daily and monthly lists, each holding
 * per-meter series of purchase and selling values. getData builds a Gson instance with one custom
 * deserializer per nested type. The top-level adapter dispatches each array entry by its id to the
 * list adapter, which hands each meter to the meter adapter, which in turn hands maxValue and
 * values to the value adapters. After parsing, the monthly series are trimmed so each remaining
 * month links to the entry twelve positions earlier. Callers then look up a meter's series by
 * number through SmartMeterDataList.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EcoSmartMeterData extends ResponseParser {

    /**
     * Compared against each meter's "valid" string in getSmIntegratedValues; only meters whose
     * flag equals this value are returned.
     */
    public static final String SM_VALUE_VALID = "1"; // 指定スマートメータが有効かどうかの判定に使用する値

    /**
     * Filled by EcoSmartMeterDataTypeAdapter from the entry with id 1; dayData and monthData come
     * from ids 2 and 3, and any of the three stays null if its entry is absent.
     */
    public SmartMeterDataList hourData;
    public SmartMeterDataList dayData;
    public SmartMeterDataList monthData;

    /**
     * Returns a pair whose first value is true only when all three lists were parsed and the month
     * trimming finished; on any exception the stack trace is printed and a new empty instance is
     * paired with false, so the second value is never null.
     */
    public static Pair<Boolean, EcoSmartMeterData> getData(String responseString) {
        EcoSmartMeterData data;
        boolean isSuccess = false;
        try {
            // Every nested type needs its adapter registered here, because the adapters call
            // context.deserialize for their children and that resolves through this same Gson
            // instance.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EcoSmartMeterData.class, new EcoSmartMeterDataTypeAdapter())
                    .registerTypeAdapter(SmartMeterDataList.class, new SmartMeterDataListTypeAdapter())
                    .registerTypeAdapter(SmartMeterData.class, new SmartMeterDataTypeAdapter())
                    .registerTypeAdapter(MaxValue.class, new MaxValueTypeAdapter())
                    .registerTypeAdapter(Value.class, new ValueTypeAdapter())
                    .create();
            data = gson.fromJson(responseString, EcoSmartMeterData.class);
            boolean hasAllData = !(data == null || data.hourData == null || data.dayData == null
                    || data.monthData == null);
            // Month data is reordered before success is recorded, so a missing month list or a
            // meter with fewer than twelve monthly values throws here and the result falls to the
            // catch block.
            data.monthData.sortMonthData();
            isSuccess = hasAllData;
        } catch (Exception exc) {
            exc.printStackTrace();
            data = new EcoSmartMeterData();
        }
        return new Pair<>(isSuccess, data);
    }

    public SmartMeterDataList getHourData() {
        return hourData;
    }

    public SmartMeterDataList getDayData() {
        return dayData;
    }

    public SmartMeterDataList getMonthData() {
        return monthData;
    }

    /**
     * Check there is a smIntegratedValue with the given smNo
     *
     * @param smNumber SmNo
     * @return true if exist
     */
    public boolean isExistsBySmNo(int smNumber) {
        // Only the hourly list is consulted; a meter counts as present when it matches the number,
        // carries the valid flag and has at least one value.
        return hourData != null && hourData.getSmIntegratedValues(smNumber) != null;
    }

    /**
     * Expects a JSON array of objects, each carrying an int "id" and a "result" object. Ids other
     * than 1, 2 and 3 are skipped; if an id repeats, the later entry overwrites the earlier one.
     */
    static class EcoSmartMeterDataTypeAdapter implements JsonDeserializer<EcoSmartMeterData> {
        @Override
        public EcoSmartMeterData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            JsonArray dataArray = json.getAsJsonArray();
            EcoSmartMeterData data = new EcoSmartMeterData();
            int okCount = 0;
            int cmpOkCount = 0;

            for (int i = 0; i < dataArray.size(); i++) {
                JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                // An element without "id" makes get return null and getAsInt throw, which aborts
                // the whole parse.
                int id = dataObject.get("id").getAsInt();

                if (id == 1 || id == 2 || id == 3) {
                    okCount++;
                    if (id == 1) {
                        data.hourData = context
                                .deserialize(dataObject.get("result"), SmartMeterDataList.class);
                    } else if (id == 2) {
                        data.dayData = context
                                .deserialize(dataObject.get("result"), SmartMeterDataList.class);
                    } else {
                        data.monthData = context
                                .deserialize(dataObject.get("result"), SmartMeterDataList.class);
                    }
                    cmpOkCount++;
                }
            }

            if (cmpOkCount < okCount) {
                throw new JsonParseException("okCount is invalid: " + cmpOkCount);
            }
            return data;
        }
    }

    static class SmartMeterDataListTypeAdapter implements JsonDeserializer<SmartMeterDataList> {
        @Override
        public SmartMeterDataList deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            JsonObject dataObject = json.getAsJsonObject();
            SmartMeterDataList data = new SmartMeterDataList();

            // Both keys are optional; a missing key leaves its field null.
            if (dataObject.has("baseDay")) {
                data.baseDay = convertDateFromString(dataObject.get("baseDay").getAsString());
            }

            if (dataObject.has("smIntegratedValues")) {
                // The TypeToken keeps the generic element type, so each list element is routed to
                // SmartMeterDataTypeAdapter rather than parsed generically.
                data.smIntegratedValues = context.deserialize(dataObject.get("smIntegratedValues"),
                        new TypeToken<ArrayList<SmartMeterData>>() {
                        }.getType());
            }
            return data;
        }
    }

    static class SmartMeterDataTypeAdapter implements JsonDeserializer<SmartMeterData> {

        @Override
        public SmartMeterData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            JsonObject dataObject = json.getAsJsonObject();
            SmartMeterData data = new SmartMeterData();

            // Each field is copied only when its key is present, so absent keys leave smNo,
            // smName, valid, maxValue or values null.
            if (dataObject.has("smNo")) {
                data.smNo = dataObject.get("smNo").getAsInt();
            }
            if (dataObject.has("smName")) {
                data.smName = dataObject.get("smName").getAsString();
            }
            if (dataObject.has("valid")) {
                data.valid = dataObject.get("valid").getAsString();
            }
            if (dataObject.has("maxValue")) {
                data.maxValue = context
                        .deserialize(dataObject.get("maxValue"), MaxValue.class);
            }
            if (dataObject.has("values")) {
                data.values = context.deserialize(dataObject.get("values"),
                        new TypeToken<ArrayList<Value>>() {
                        }.getType());
            }
            return data;
        }
    }

    /**
     * Parses the shared time, purchase and selling keys, then lets create build the concrete type;
     * the subclasses override only create, so MaxValue drops the time while Value keeps it.
     */
    static class BaseValueTypeAdapter implements JsonDeserializer<BaseValue> {

        @Override
        public BaseValue deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            JsonObject dataObject = json.getAsJsonObject();

            // Missing keys default to a null time and zero amounts.
            Date time = null;
            if (dataObject.has("time")) {
                time = convertDateFromString(dataObject.get("time").getAsString());
            }

            double purchase = 0;
            if (dataObject.has("purchase")) {
                // Both amounts go through the inherited converter with the same arguments, 1000
                // and -Double.MAX_VALUE.
                purchase = convertNoLimitDoubleFromString(dataObject.get("purchase").getAsString(),
                        1000, -Double.MAX_VALUE);
            }

            double selling = 0;
            if (dataObject.has("selling")) {
                selling = convertNoLimitDoubleFromString(dataObject.get("selling").getAsString(),
                        1000, -Double.MAX_VALUE);
            }

            return create(time, purchase, selling);
        }

        /**
         * The base version ignores time; getData registers only the two subclasses of this
         * adapter, not this one.
         */
        BaseValue create(Date time, double purchase, double selling) {
            return new BaseValue(purchase, selling);
        }
    }

    static class MaxValueTypeAdapter extends BaseValueTypeAdapter {
        @Override
        BaseValue create(Date time, double purchase, double selling) {
            return new MaxValue(purchase, selling);
        }
    }

    static class ValueTypeAdapter extends BaseValueTypeAdapter {
        @Override
        BaseValue create(Date time, double purchase, double selling) {
            return new Value(time, purchase, selling);
        }
    }

    public static class BaseValue {
        private double purchase;
        private double selling;

        public BaseValue(double purchase, double selling) {
            this.purchase = purchase;
            this.selling = selling;
        }

        public double getPurchase() {
            return purchase;
        }

        public double getSelling() {
            return selling;
        }
    }

    public static class MaxValue extends BaseValue {
        public MaxValue(double purchase, double selling) {
            super(purchase, selling);
        }
    }

    public static class SmartMeterData {
        private Integer smNo;
        private String smName;
        private String valid;
        private MaxValue maxValue;
        private List<Value> values;

        /**
         * 直近一ヶ月の前年データも一緒に持つようにチューニングする
         */
        private void sortMonthData() {
            // Requires values to hold at least twelve entries, since subList(0, 12) throws
            // otherwise. Example with 24 monthly values: index 23 links to 11 and index 12 to 0,
            // while indexes 0 to 11 are skipped. The first twelve are then removed, leaving twelve
            // months, each pointing to the month one year earlier.
            for (int i = values.size() - 1; i >= 0; i--) {
                Value value = values.get(i);
                int valueIndex = i - 12;
                if (valueIndex < 0) {
                    continue;
                }
                value.lastYearValue = values.get(valueIndex);
            }
            // The removed entries stay reachable through the lastYearValue links of the entries
            // that remain.
            values.subList(0, 12).clear(); // 要らないデータを削除
        }

        public Integer getSmNo() {
            return smNo;
        }

        public String getSmName() {
            return smName;
        }

        public String getValid() {
            return valid;
        }

        public MaxValue getMaxValue() {
            return maxValue;
        }

        public List<Value> getValues() {
            return values;
        }
    }

    public static class Value extends BaseValue {

        private Date time;
        private String dateString;
        private boolean dateMajor;
        /**
         * Set only by sortMonthData, so it stays null for hourly and daily values.
         */
        private Value lastYearValue; // 前年データ

        public Value(Date time, double purchase, double selling) {
            super(purchase, selling);
            this.time = time;
            // dateString and dateMajor are not read from JSON; they start empty and are filled
            // later through the setters.
            this.dateString = null;
            this.dateMajor = false;
        }

        public String getDateString() {
            return dateString;
        }

        public Value getLastYearValue() {
            return lastYearValue;
        }

        public Date getTime() {
            return time;
        }

        public boolean isDateMajor() {
            return dateMajor;
        }

        public void setDateMajor(boolean dateMajor) {
            this.dateMajor = dateMajor;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }
    }

    public static class SmartMeterDataList {
        private Date baseDay;
        private List<SmartMeterData> smIntegratedValues;

        /**
         * 各スマートメータの月データを整理する
         */
        private void sortMonthData() {
            // Throws if smIntegratedValues is null, which happens when the list adapter found no
            // "smIntegratedValues" key.
            for (SmartMeterData smData : smIntegratedValues) {
                smData.sortMonthData();
            }
        }

        public Date getBaseDay() {
            return baseDay;
        }

        /**
         * Returns the first meter that matches the number, has the valid flag and a non-empty
         * value list. Matching meters that fail the value check are skipped, so a later duplicate
         * can still match; null means none qualified.
         */
        public SmartMeterData getSmIntegratedValues(int smNumber) {
            if (smIntegratedValues != null) {
                for (SmartMeterData smData : smIntegratedValues) {
                    // getSmNo is unboxed for the comparison, so a meter without smNo throws here.
                    if (smNumber == smData.getSmNo() && SM_VALUE_VALID.equals(smData.getValid())) {
                        if (smData.getValues() == null || smData.getValues().size() <= 0) {
                            continue;
                        }
                        return smData;
                    }
                }
            }
            return null;
        }
    }
}
