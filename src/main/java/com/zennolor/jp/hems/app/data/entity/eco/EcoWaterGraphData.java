/*
 * Parses a water-usage graph response into a GraphData holding hourly and daily WaterData and
 * monthly WaterMonthData. getData registers the base class's data and month adapters keyed on
 * "waterValues", plus two value adapters that extend the base mapping with consumption and an
 * optional consumption price. The top-level adapter then routes each array entry by id 1, 2 or 3
 * to the matching setter. Unlike the smart-meter parser, success needs only that no exception was
 * thrown.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import app.util2.NumberFormatter;

public class EcoWaterGraphData extends BaseEcoAnyValueGraphData {
    private static final String TAG = "EcoWaterGraphData";

    private GraphData<WaterData, WaterMonthData> waterGraphData;

    /**
     * Returns true with the parsed object whenever Gson finishes; a missing hour, day or month
     * entry still counts as success and simply leaves that slot unset. Any exception yields false
     * with a new empty instance.
     */
    public static Pair<Boolean, EcoWaterGraphData> getData(Context context, String responseString) {
        EcoWaterGraphData data;
        boolean isSuccess = false;

        try {
            final Gson gson = new GsonBuilder().registerTypeAdapter(EcoWaterGraphData.class,
                    new EcoWaterGasGraphDataTypeAdapter())
                    .registerTypeAdapter(WaterMonthData.class,
                            new BaseMonthDataTypeAdapter(WaterMonthData.class, WaterData.KEY_VALUES))
                    .registerTypeAdapter(WaterData.class,
                            new BaseDataTypeAdapter(WaterData.class, WaterData.KEY_VALUES))
                    .registerTypeAdapter(MonthValue.class, new ValueTypeAdapter(MonthValue.class) {
                        @Override
                        protected void mappingValueObject(JsonObject dataObject, Value value) {
                            super.mappingValueObject(dataObject, value);
                            // "consumption" is read without a has check, so any value object
                            // lacking it throws and makes the whole getData call return false;
                            // "consumptionPrice" is optional and left untouched when absent.
                            value.mConsumption = NumberFormatter.parseRateLimited(dataObject.get("consumption").getAsString(), -Double.MAX_VALUE, 999.99);
                            if (dataObject.has("consumptionPrice")) {
                                value.mConsumptionPrice = convertNoLimitDoubleFromString(dataObject.get("consumptionPrice").getAsString(), 100, -Double.MAX_VALUE);
                            }
                        }
                    })
                    .registerTypeAdapter(Value.class, new BaseEcoAnyValueGraphData.ValueTypeAdapter() {
                        @Override
                        protected void mappingValueObject(JsonObject dataObject, Value value) {
                            super.mappingValueObject(dataObject, value);
                            super.mappingValueObject(dataObject, value);
                            value.mConsumption = NumberFormatter.parseRateLimited(dataObject.get("consumption").getAsString(), -Double.MAX_VALUE, 999.99);
                            if (dataObject.has("consumptionPrice")) {
                                value.mConsumptionPrice = convertNoLimitDoubleFromString(dataObject.get("consumptionPrice").getAsString(), 100, -Double.MAX_VALUE);
                            }
                        }
                    })
                    .create();

            // The root must be a JSON array; an object or any other element makes getAsJsonArray
            // throw.
            data = gson.fromJson(responseString, EcoWaterGraphData.class);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            data = new EcoWaterGraphData();
        }
        return new Pair<>(isSuccess, data);
    }

    public GraphData<WaterData, WaterMonthData> getWaterGraphData() {
        return waterGraphData;
    }

    //TypeAdapters
    private static class EcoWaterGasGraphDataTypeAdapter implements JsonDeserializer<EcoWaterGraphData> {
        @Override
        public EcoWaterGraphData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Same dispatch as the smart-meter parser: ids 1 and 2 become hour and day data, id 3
            // month data, other ids are ignored, and a repeated id overwrites the earlier one.
            JsonArray dataArray = json.getAsJsonArray();
            EcoWaterGraphData data = new EcoWaterGraphData();
            int okCount = 0;
            int cmpOkCount = 0;

            for (int i = 0; i < dataArray.size(); i++) {
                @SuppressWarnings("ConstantConditions") JsonObject dataObject = dataArray.get(i).getAsJsonObject();
                int id = dataObject.get("id").getAsInt();
                if (id == 1 || id == 2 || id == 3) {
                    okCount++;
                    // GraphData is created lazily, so waterGraphData stays null when the array has
                    // no entry with id 1, 2 or 3.
                    if (data.waterGraphData == null) {
                        data.waterGraphData = new GraphData<>();
                    }
                    if (id == 1) {
                        data.waterGraphData.setHourData(
                                (WaterData) context.deserialize(dataObject.get("result"), WaterData.class));
                    } else if (id == 2) {
                        data.waterGraphData.setDayData(
                                (WaterData) context.deserialize(dataObject.get("result"), WaterData.class));
                    } else {
                        data.waterGraphData.setMonthData(
                                (WaterMonthData) context.deserialize(dataObject.get("result"), WaterMonthData.class));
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

    //DataMapping
    public static class WaterData extends BaseData {
        /**
         * Passed to both base adapters as the JSON key under which the value array is found.
         */
        public static final String KEY_VALUES = "waterValues";
    }

    public static class WaterMonthData extends BaseMonthData<MonthValue> {
    }
}
