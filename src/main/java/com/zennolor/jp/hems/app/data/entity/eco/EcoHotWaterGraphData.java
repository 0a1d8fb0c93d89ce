/*
 * Turns a JSON array of responses into hot-water graph data that holds hourly, daily and monthly
 * series. getData builds a Gson instance whose top-level adapter splits the array by id. It passes
 * each result object to the adapter for the hour/day type or the month type. Value adapters then
 * add a consumption figure after the base value mapping. Any exception during parsing is caught,
 * so callers always get a Pair of a success flag and a non-null object.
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

public class EcoHotWaterGraphData extends BaseEcoAnyValueGraphData {
    private static final String TAG = "EcoHotWaterGraphData";

    private GraphData<HotWaterData, HotWaterMonthData> waterGraphData;

    /**
     * Returns true with the parsed object, or false with a new empty object whose waterGraphData
     * is null; the context argument is not read.
     */
    public static Pair<Boolean, EcoHotWaterGraphData> getData(Context context, String jsonString) {
        boolean isSuccess = true;
        EcoHotWaterGraphData data = null;

        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EcoHotWaterGraphData.class, new EcoWaterGasGraphDataTypeAdapter())
                    .registerTypeAdapter(HotWaterMonthData.class, new BaseEcoAnyValueGraphData.BaseMonthDataTypeAdapter(HotWaterMonthData.class, HotWaterData.KEY_VALUES))
                    .registerTypeAdapter(HotWaterData.class, new BaseEcoAnyValueGraphData.BaseDataTypeAdapter(HotWaterData.class, HotWaterData.KEY_VALUES))
                    .registerTypeAdapter(BaseEcoAnyValueGraphData.MonthValue.class, new BaseEcoAnyValueGraphData.ValueTypeAdapter(MonthValue.class) {
                        @Override
                        protected void mappingValueObject(JsonObject jsonObject, Value value) {
                            super.mappingValueObject(jsonObject, value);

                            // JsonObject.get returns null when consumption is absent, so
                            // getAsString throws and getData reports failure; otherwise the text
                            // is parsed with bounds of -Double.MAX_VALUE and 999.99.
                            value.mConsumption = NumberFormatter.parseRateLimited(jsonObject.get("consumption").getAsString(), -Double.MAX_VALUE, 999.99d);
                        }
                    })
                    .registerTypeAdapter(BaseEcoAnyValueGraphData.Value.class, new BaseEcoAnyValueGraphData.ValueTypeAdapter() {
                        @Override
                        protected void mappingValueObject(JsonObject jsonObject, Value value) {
                            super.mappingValueObject(jsonObject, value);

                            value.mConsumption = NumberFormatter.parseRateLimited(jsonObject.get("consumption").getAsString(), -Double.MAX_VALUE, 999.99d);
                        }
                    })
                    .create();
            // The adapter registered for EcoHotWaterGraphData expects the top-level JSON to be an
            // array; an object or any other element makes getAsJsonArray throw, which the catch
            // below turns into a false result.
            data = gson.fromJson(jsonString, EcoHotWaterGraphData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSuccess = false;

            data = new EcoHotWaterGraphData();
        }

        return new Pair<Boolean, EcoHotWaterGraphData>(isSuccess, data);
    }

    public GraphData<HotWaterData, HotWaterMonthData> getWaterGraphData() {
        return waterGraphData;
    }

    /**
     * Top-level deserializer: it walks the response array, keeps entries whose id is 1, 2 or 3,
     * and skips any other id without error.
     */
    private static class EcoWaterGasGraphDataTypeAdapter implements JsonDeserializer<EcoHotWaterGraphData> {
        @Override
        public EcoHotWaterGraphData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonArray responseArray = json.getAsJsonArray();
            EcoHotWaterGraphData result = new EcoHotWaterGraphData();

            int okCount = 0;
            int responseCount = 0;
            for (int i = 0; i < responseArray.size(); i++) {
                JsonObject responseObj = responseArray.get(i).getAsJsonObject();
                // Each element must be an object with an integer id; a missing id throws before
                // anything is stored for that entry.
                int id = responseObj.get("id").getAsInt();
                if (id == 1
                        || id == 2
                        || id == 3
                        ) {
                    responseCount++;

                    // The container is created only when a known id appears, so an array with none
                    // of them leaves waterGraphData null.
                    if (result.waterGraphData == null) {
                        result.waterGraphData = new GraphData<>();
                    }

                    // Id 1 fills the hourly series, 2 the daily series and 3 the monthly series; a
                    // repeated id calls the same setter again with the later result.
                    if (id == 1) {
                        result.waterGraphData.setHourData((HotWaterData)context.deserialize(responseObj.get("result"), HotWaterData.class));
                    }
                    else if (id == 2) {
                        result.waterGraphData.setDayData((HotWaterData)context.deserialize(responseObj.get("result"), HotWaterData.class));
                    }
                    else {
                        result.waterGraphData.setMonthData((HotWaterMonthData)context.deserialize(responseObj.get("result"), HotWaterMonthData.class));
                    }

                    okCount++;
                }
            }

            if (okCount < responseCount) {
                throw new JsonParseException("okCount is invalid: " + okCount);
            }

            return result;
        }
    }

    public static class HotWaterData extends BaseEcoAnyValueGraphData.BaseData {
        /**
         * Passed to both base adapters in getData as the key for the value list of hour/day and
         * month results.
         */
        public static final String KEY_VALUES = "hotwaterValues";
    }

    /**
     * Month results use MonthValue elements, which getData maps through the MonthValue adapter,
     * including its consumption step.
     */
    public static class HotWaterMonthData extends BaseEcoAnyValueGraphData.BaseMonthData<MonthValue> {
    }
}
