/*
 * Builds hour, day and month gas graph data from a JSON array response, using Gson with custom
 * deserializers. Entries with id 1, 2 and 3 are deserialized from their whole result object and
 * become hour, day and month data; the data adapters receive the "gasValues" key. Other ids are
 * ignored, and no minimum number of entries is required. Each value reads its consumption through
 * NumberFormatter.parseRateLimited and, when the field is present, its consumption price. getData
 * pairs a success flag with the parsed object or, on any exception, with an empty instance.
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

import java.lang.reflect.Type;

import app.util2.NumberFormatter;

public class EcoGasGraphData extends BaseEcoAnyValueGraphData {
	private static final String TAG = EcoGasGraphData.class.getSimpleName();
	public static class GasData extends BaseData {
		/**
		 * Key passed to both data adapters so they can find the values inside each result.
		 */
		public static final String KEY_VALUES = "gasValues";
	}

	public static class GasMonthData extends BaseMonthData<MonthValue> {
	}

	/**
	 * Null when the response has no entry with id 1, 2 or 3, which includes the instance returned
	 * on failure.
	 */
	private GraphData<GasData, GasMonthData> gasGraphData;

	/**
	 * The context argument is not used; every exception is caught and gives (false, new empty
	 * instance).
	 */
	public static Pair<Boolean, EcoGasGraphData> getData(Context context, String json) {
		EcoGasGraphData gasData;
		boolean isSuccess = false;
		try {
			gasData = new GsonBuilder()
					.registerTypeAdapter(EcoGasGraphData.class, new EcoWaterGasGraphDataTypeAdapter())
					.registerTypeAdapter(GasMonthData.class, new BaseMonthDataTypeAdapter(GasMonthData.class, GasData.KEY_VALUES))
					.registerTypeAdapter(GasData.class, new BaseDataTypeAdapter(GasData.class, GasData.KEY_VALUES))

					.registerTypeAdapter(MonthValue.class, new ValueTypeAdapter(MonthValue.class) {
						@Override
						protected void mappingValueObject(JsonObject source, Value outObject) {
							super.mappingValueObject(source, outObject);
							// Consumption and price use different converters, and both value
							// adapters map these fields the same way.
							outObject.mConsumption = NumberFormatter.parseRateLimited(source.get("consumption").getAsString(), -Double.MAX_VALUE, 999.99d);
							// Without consumptionPrice, the price keeps whatever value the Value
							// object already had.
							if (source.has("consumptionPrice")) {
								outObject.mConsumptionPrice = convertNoLimitDoubleFromString(source.get("consumptionPrice").getAsString(), 100, -Double.MAX_VALUE);
							}
						}
					})
					.registerTypeAdapter(Value.class, new ValueTypeAdapter() {
						@Override
						protected void mappingValueObject(JsonObject source, Value outObject) {
							super.mappingValueObject(source, outObject);
							outObject.mConsumption = NumberFormatter.parseRateLimited(source.get("consumption").getAsString(), -Double.MAX_VALUE, 999.99d);
							if (source.has("consumptionPrice")) {
								outObject.mConsumptionPrice = convertNoLimitDoubleFromString(source.get("consumptionPrice").getAsString(), 100, -Double.MAX_VALUE);
							}
						}
					})

					.create()
					.fromJson(json, EcoGasGraphData.class);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			gasData = new EcoGasGraphData();
		}
		return new Pair<>(isSuccess, gasData);
	}

	public GraphData<GasData, GasMonthData> getGasGraphData() {
		return gasGraphData;
	}

	private static class EcoWaterGasGraphDataTypeAdapter implements JsonDeserializer<EcoGasGraphData> {

		@Override
		public EcoGasGraphData deserialize(JsonElement node, Type type, JsonDeserializationContext deserializationContext) {
			JsonArray array = node.getAsJsonArray();
			EcoGasGraphData data = new EcoGasGraphData();
			int okCount = 0;
			int matchCount = 0;

			for (int i = 0; i < array.size(); i++) {
				JsonObject child = array.get(i).getAsJsonObject();
				// Every entry must carry an integer id; an entry without one throws and fails the
				// whole parse.
				final int id = child.get("id").getAsInt();
				switch (id) {
					case 1:
					case 2:
					case 3:
						matchCount++;
						if (data.gasGraphData == null) {
							data.gasGraphData = new GraphData<>();
						}
						if (id == 1) {
							// The result object is passed as it is, not a child such as
							// ctIntegratedValues, so the adapters look up gasValues inside it.
							data.gasGraphData.setHourData(deserializationContext.deserialize(child.get("result"), GasData.class));
						} else if (id == 2) {
							data.gasGraphData.setDayData(deserializationContext.deserialize(child.get("result"), GasData.class));
						} else {
							data.gasGraphData.setMonthData(deserializationContext.deserialize(child.get("result"), GasMonthData.class));
						}
						break;
					default:
						continue;
				}
				okCount++;
			}

			if (okCount < matchCount) {
				throw new JsonParseException("okCount is invalid: " + okCount);
			}

			return data;
		}
	}
}
