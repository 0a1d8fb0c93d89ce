/*
 * Gson deserializers and holders for eco graph data. Each adapter creates its configured class
 * only when Gson requests exactly that class. It then narrows the JSON to an inner object through
 * a ValuesSearcher and fills maxValue and the values list from it, plus monthValues for BaseData.
 * GraphData groups hour, day and month holders, and handing it month data links each month row to
 * the row twelve places earlier.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.util.SparseArray;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util2.AppLog;

public class BaseEcoAnyValueGraphData extends ResponseParser {
	private static final String TAG = "BaseEcoAnyValueGraphData";

	/**
	 * Lookup by month works only after setMonthValues, which builds the index.
	 */
	public static class BaseData extends BaseMonthData<Value> {
		private List<Value> monthValues;
		private SparseArray<Value> monthValueMap = null;

		/**
		 * Keys each row by its month in the default time zone; Calendar.MONTH is zero-based, so a
		 * March row goes under 3. Rows of different years in the same month collide and the later
		 * one in the list wins, and each row needs a non-null mDate.
		 */
		private void computeMonthValueMap() {
			this.monthValueMap = new SparseArray<Value>();
			for (Value monthValue : this.monthValues) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(monthValue.mDate);
				int month = calendar.get(Calendar.MONTH) + 1;
				this.monthValueMap.put(month, monthValue);
			}
		}

		/**
		 * Returns null before setMonthValues has run and when no row falls in the given month.
		 */
		public Value findMonthValue(int month) {
			if (this.monthValueMap == null) {
				return null;
			} else {
				return this.monthValueMap.get(month, null);
			}
		}

		public List<Value> getMonthValues() {
			return this.monthValues;
		}

		/**
		 * The list must not be null, and later edits to it are not reflected in the index.
		 */
		public void setMonthValues(List<Value> monthValues) {
			this.monthValues = monthValues;
			computeMonthValueMap();
		}
	}

	/**
	 * maxValue is typed as plain Value whatever V is, and values starts as an empty list.
	 */
	public static class BaseMonthData<V extends Value> {
		private String baseDay;

		private Value maxValue;

		private List<V> values = new ArrayList<V>();

		public V get(int index) {
			return this.values.get(index);
		}

		public Value getMaxValue() {
			return this.maxValue;
		}

		public List<V> getValues() {
			return this.values;
		}

		public void setMaxValue(Value maxValue) {
			this.maxValue = maxValue;
		}

		public void setValues(List<V> values) {
			this.values = values;
		}
	}

	public static class GraphData<T extends BaseData, T2 extends BaseMonthData<MonthValue>> {
		T mDayData;

		T mHourData;

		T2 mMonthData;

		/**
		 * Walks backwards, giving the row at index i the row at i - 12 as its last-year value,
		 * then removes the first twelve rows, which only served as references. With 24 rows, rows
		 * 12 to 23 get rows 0 to 11, and 12 rows remain. It edits the holder's own list in place
		 * and needs at least twelve rows, otherwise subList throws IndexOutOfBoundsException.
		 */
		private void sortMonthData() {
			List<MonthValue> monthValues = this.mMonthData.getValues();
			MonthValue monthValue;

			for (int index = monthValues.size() - 1; index >= 0; --index) {
				monthValue = this.mMonthData.get(index);
				int lastYearDataIndex = index - 12;
				if (lastYearDataIndex >= 0) {
					monthValue.lastYearInfo = this.mMonthData.get(lastYearDataIndex);
				}
			}

			// 先頭のデータ（前年同月）の削除
			monthValues.subList(0, 12).clear();
		}

		public T getDayData() {
			return mDayData;
		}

		public T getHourData() {
			return mHourData;
		}

		public T2 getMonthData() {
			return mMonthData;
		}

		public void setDayData(T dayData) {
			this.mDayData = dayData;
		}

		public void setHourData(T hourData) {
			this.mHourData = hourData;
		}

		/**
		 * Each call sorts again and strips twelve more rows from the holder's list, so set month
		 * data once per holder.
		 */
		public void setMonthData(T2 monthData) {
			this.mMonthData = monthData;
			sortMonthData();
		}
	}

	/**
	 * lastYearInfo is filled by GraphData when month data is handed over.
	 */
	public static class MonthValue extends Value {
		private Value lastYearInfo;

		public Value getLastYearInfo() {
			return this.lastYearInfo;
		}
	}

	/**
	 * mConsumptionPrice starts at -Double.MAX_VALUE and mConsumption at zero; ValueTypeAdapter
	 * sets only mDate, so other fields keep these values unless a subclass maps them.
	 */
	public static class Value extends BaseDataInfo {
		/**
		 * 電気料金
		 */
		public double mConsumptionPrice = -Double.MAX_VALUE;

		/**
		 * 消費電力量
		 */
		public double mConsumption = 0;
	}

	public interface ValuesSearcher<T, R> {
		R apply(T t);
	}

	/**
	 * <p>
	 * 箱ぽげ型のデシリアライザー。
	 * </p>
	 * 以下のようなJsonを処理するものとする。
	 *
	 * <pre>
{
    "aaa": {
        "maxValue": ...,
        "values": [ ... ]
    }
}
	 * </pre>
	 */
	static class BaseDataTypeAdapter implements JsonDeserializer<BaseData> {

		private Class<? extends BaseData> dataClass;

		private ValuesSearcher<JsonObject, JsonObject> valuesSearcher;

		/**
		 * コンストラクタ
		 *
		 * @param dataClass 作成するデータのクラス
		 * @param valuesKey Json内でのvaluesのキー
		 */
		BaseDataTypeAdapter(Class<? extends BaseData> dataClass, final String valuesKey) {
			super();
			this.dataClass = dataClass;
			// The searcher reads one fixed key, which must be present and hold an object,
			// otherwise get returns null or getAsJsonObject throws and deserialization fails.
			this.valuesSearcher = new ValuesSearcher<JsonObject, JsonObject>() {
				@Override
				public JsonObject apply(JsonObject jsonObject) {
					return jsonObject.get(valuesKey).getAsJsonObject();
				}
			};
		}

		/**
		 * コンストラクタ
		 *
		 * @param dataClass 作成するデータのクラス
		 * @param valuesSearcher Jsonから箱ぽげ型データを取得する手法
		 */
		BaseDataTypeAdapter(Class<? extends BaseData> dataClass, ValuesSearcher<JsonObject, JsonObject> valuesSearcher) {
			super();
			this.dataClass = dataClass;
			this.valuesSearcher = valuesSearcher;
		}

		@Override
		public BaseData deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) {

			JsonObject jsonObject = json.getAsJsonObject();
			BaseData data = null;

			AppLog.info(TAG, "type=" + typeOfT);

			// An instance is built only when Gson asks for exactly dataClass; for any other
			// requested type the result is null. newInstance needs an accessible no-argument
			// constructor, and if it fails the trace is printed and null is returned.
			if (dataClass.equals(typeOfT)) {
				try {
					data = dataClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			// maxValue, monthValues and values are all read from the inner object, not from the
			// top level.
			jsonObject = this.valuesSearcher.apply(jsonObject);
			if (data != null) {
				data.setMaxValue(
						((Value) context.deserialize(jsonObject.get("maxValue"), Value.class)));
				// Setting monthValues also builds the month index; the elements go through
				// whatever deserializer Gson has for Value.
				if (jsonObject.has("monthValues")) {
					data.setMonthValues(
							((List<Value>) context.deserialize(jsonObject.get("monthValues"), new TypeToken<List<Value>>(){}.getType())));
				}
				data.setValues(
						((List<Value>) context.deserialize(jsonObject.get("values"), new TypeToken<List<Value>>(){}.getType())));
			}
			return data;
		}
	}

	/**
	 * <p>
	 * 月箱ぽげ型のデシリアライザー。
	 * </p>
	 * 以下のようなJsonを処理するものとする。
	 *
	 * <pre>
{
    "aaa": {
        "maxValue": ...,
        "values": [ ... ]
    }
}
	 * </pre>
	 */
	static class BaseMonthDataTypeAdapter implements JsonDeserializer<BaseMonthData<MonthValue>> {

		private Class<? extends BaseMonthData<MonthValue>> dataClass;

		private ValuesSearcher<JsonObject, JsonObject> valuesSearcher;

		/**
		 * コンストラクタ
		 *
		 * @param dataClass 作成するデータのクラス
		 * @param valuesKey Json内でのvaluesのキー
		 */
		BaseMonthDataTypeAdapter(Class<? extends BaseMonthData<MonthValue>> dataClass, final String valuesKey) {
			super();
			this.dataClass = dataClass;
			this.valuesSearcher = new ValuesSearcher<JsonObject, JsonObject>() {
				@Override
				public JsonObject apply(JsonObject jsonObject) {
					return jsonObject.get(valuesKey).getAsJsonObject();
				}
			};
		}

		/**
		 * コンストラクタ
		 *
		 * @param dataClass 作成するデータのクラス
		 * @param valuesSearcher Jsonから箱ぽげ型データを取得する手法
		 */
		BaseMonthDataTypeAdapter(Class<? extends BaseMonthData<MonthValue>> dataClass, ValuesSearcher<JsonObject, JsonObject> valuesSearcher) {
			super();
			this.dataClass = dataClass;
			this.valuesSearcher = valuesSearcher;
		}

		@Override
		public BaseMonthData<MonthValue> deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) {

			JsonObject jsonObject = json.getAsJsonObject();
			BaseMonthData<MonthValue> data = null;

			AppLog.info(TAG, "type=" + typeOfT);

			// Same exact-type rule as BaseDataTypeAdapter; there is no monthValues step, and rows
			// come back as MonthValue so GraphData can link them.
			if (dataClass.equals(typeOfT)) {
				try {
					data = dataClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			jsonObject = this.valuesSearcher.apply(jsonObject);
			if (data != null) {
				data.setMaxValue(
						((Value) context.deserialize(jsonObject.get("maxValue"), Value.class)));
				data.setValues(
						((List<MonthValue>) context.deserialize(jsonObject.get("values"), new TypeToken<List<MonthValue>>(){}.getType())));
			}
			return data;
		}
	}

	/**
	 * 箱の値となる項目をデシリアライズするクラス。
	 * 箱丸出しタイプ、月箱丸出しタイプの共通部分。
	 */
	abstract static class ValueTypeAdapter implements JsonDeserializer<Value> {
		private Class<? extends Value> dataClass;

		/**
		 * コンストラクタ
		 */
		ValueTypeAdapter() {
			super();
			this.dataClass = Value.class;
		}

		/**
		 * コンストラクタ
		 *
		 * @param dataClass 作成するデータのクラス
		 */
		ValueTypeAdapter(Class<? extends Value> dataClass) {
			this.dataClass = dataClass;
		}

		@Override
		public Value deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) {

			JsonObject jsonObject = json.getAsJsonObject();
			Value data = null;

			// Returns null when the requested type differs from dataClass or instantiation fails;
			// otherwise only mappingValueObject fills the new object.
			if (this.dataClass.equals(typeOfT)) {
				try {
					data = this.dataClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			if (data != null) {
				mappingValueObject(jsonObject, data);
			}
			return data;
		}

		/**
		 * Sets mDate from the time field when present; every other field keeps its default unless
		 * a subclass overrides this.
		 */
		protected void mappingValueObject(JsonObject jsonObject, Value data) {
			// 時刻
			if (jsonObject.has("time")) {
				data.mDate = convertDateFromString(jsonObject.get("time").getAsString());
			}

			// 必要に応じて他に値をセットするとよい
		}
	}
}
