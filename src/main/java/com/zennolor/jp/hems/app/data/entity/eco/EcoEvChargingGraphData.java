/*
 * Builds hour, day and month EV charging graph data from a JSON array response, using Gson with
 * custom deserializers. The top-level adapter routes entries by id: ids 1, 2 and 3 become hour,
 * day and month data from result.ctIntegratedValues. Id 4 supplies a month value list, which is
 * attached to the hour and day data. Nested adapters pick the ct58 channel and read "consumption"
 * into each value. getData catches every exception and pairs a success flag with the parsed
 * object, or with an empty instance whose graph data is null.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;
import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class EcoEvChargingGraphData extends BaseEcoAnyValueGraphData {
	private static final String TAG = EcoEvChargingGraphData.class.getSimpleName();
	public static class EvChargingData extends BaseData {
	}

	public static class EvChargingMonthData extends BaseMonthData<MonthValue> {
	}

	/**
	 * Null until an entry with id 1, 2 or 3 is seen, and still null in the instance returned on
	 * failure.
	 */
	private GraphData<EvChargingData, EvChargingMonthData> graphData;

	/**
	 * The context argument is not used. Any parse error, including the okCount check, is caught
	 * and turned into (false, new empty instance).
	 */
	public static Pair<Boolean, EcoEvChargingGraphData> getData(Context context, String json) {
		EcoEvChargingGraphData result;
		boolean isSuccess = false;
		try {
			result = new GsonBuilder()
					.registerTypeAdapter(EcoEvChargingGraphData.class, new EcoEvChargingGraphDataTypeAdapter())
					// Both adapters pick the ctValues entry whose ctNo is "ct58"
					.registerTypeAdapter(EvChargingMonthData.class, new BaseMonthDataTypeAdapter(EvChargingMonthData.class, source -> {
						for (JsonElement element : source.get("ctValues").getAsJsonArray()) {
							JsonObject ctValue = element.getAsJsonObject();
							if ("ct58".equals(ctValue.get("ctNo").getAsString())) {
								return ctValue;
							}
						}
						// Returns null when no ctValues entry has ctNo "ct58".
						return null;
					}))
					.registerTypeAdapter(EvChargingData.class, new BaseDataTypeAdapter(EvChargingData.class, source -> {
						for (JsonElement element : source.get("ctValues").getAsJsonArray()) {
							JsonObject ctValue = element.getAsJsonObject();
							if ("ct58".equals(ctValue.get("ctNo").getAsString())) {
								return ctValue;
							}
						}
						return null;
					}))

					.registerTypeAdapter(MonthValue.class, new ValueTypeAdapter(MonthValue.class) {
						@Override
						protected void mappingValueObject(JsonObject source, Value outObject) {
							super.mappingValueObject(source, outObject);
							outObject.mConsumption = convertNoLimitDoubleFromString(source.get("consumption").getAsString(), 1000, -Double.MAX_VALUE);
						}
					})
					.registerTypeAdapter(Value.class, new ValueTypeAdapter() {
						@Override
						protected void mappingValueObject(JsonObject source, Value outObject) {
							super.mappingValueObject(source, outObject);
							outObject.mConsumption = convertNoLimitDoubleFromString(source.get("consumption").getAsString(), 1000, -Double.MAX_VALUE);
						}
					})

					.create()
					.fromJson(json, EcoEvChargingGraphData.class);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = new EcoEvChargingGraphData();
		}
		return new Pair<>(isSuccess, result);
	}

	public GraphData<EvChargingData, EvChargingMonthData> getGraphData() {
		return graphData;
	}

	private static class EcoEvChargingGraphDataTypeAdapter implements JsonDeserializer<EcoEvChargingGraphData> {

		@Override
		public EcoEvChargingGraphData deserialize(JsonElement node, Type type, JsonDeserializationContext deserializationContext) {
			JsonArray array = node.getAsJsonArray();
			EcoEvChargingGraphData data = new EcoEvChargingGraphData();
			// Counts handled entries: ids 1 to 3 that have a result, plus id 4 with evValues.
			// Entries that reach a continue are not counted.
			int okCount = 0;

			for (int i = 0; i < array.size(); i++) {
				JsonObject child = array.get(i).getAsJsonObject();
				final int id = child.get("id").getAsInt();
				switch (id) {
					case 1:
					case 2:
					case 3:
						if (data.graphData == null) {
							data.graphData = new GraphData<>();
						}
						// An id 1 to 3 entry without a result still creates graphData but does not
						// count toward okCount.
						if (!child.has("result")) {
							continue;
						}
						JsonObject result = child.get("result").getAsJsonObject();
						if (id == 1) {
							data.graphData.setHourData(deserializationContext.deserialize(result.get("ctIntegratedValues"), EvChargingData.class));
						} else if (id == 2) {
							data.graphData.setDayData(deserializationContext.deserialize(result.get("ctIntegratedValues"), EvChargingData.class));
						} else {
							data.graphData.setMonthData(deserializationContext.deserialize(result.get("ctIntegratedValues"), EvChargingMonthData.class));
						}
						break;
					case 4:
						// Unlike ids 1 to 3, a missing result is not checked here, so
						// getAsJsonObject throws and the whole parse fails.
						JsonObject monthResult = child.get("result").getAsJsonObject();
						if (!monthResult.has("evValues")) {
							continue;
						}
						List monthValues = deserializationContext.deserialize(monthResult.get("evValues").getAsJsonObject().get("values"), new TypeToken<List<Value>>(){}.getType());
						// Needs the id 1 and id 2 entries earlier in the array, since graphData
						// and its hour and day data must already be set. The same deserialized
						// list is passed to both.
						data.graphData.getHourData().setMonthValues(monthValues);
						data.graphData.getDayData().setMonthValues(monthValues);
						break;
					default:
						// Unknown ids are ignored and not counted.
						continue;
				}
				okCount++;
			}
			// Needs at least four counted entries. For example, entries 1 to 3 present but an id 4
			// entry without evValues gives okCount 3, and the parse fails.
			if (okCount < 4) {
				throw new JsonParseException("okCount is invalid: " + okCount);
			}

			return data;
		}
	}
}
