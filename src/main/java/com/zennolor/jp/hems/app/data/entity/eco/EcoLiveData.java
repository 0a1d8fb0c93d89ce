/*
 * Parses a live-usage JSON array into hourly, daily and monthly consumption and price lists for
 * ct0, along with the matching maximum values and hour/day comparison averages. getData reads each
 * response by id. Ids 1, 2 and 5 append DataInfo entries and set the hour, day or month maximum.
 * Ids 3 and 4 write average consumption, by index, onto the hour or day entries already collected.
 * After parsing, sortMonthData links each month to the entry twelve positions earlier and drops
 * the first twelve. The call succeeds only when at least five recognised entries were read.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Locale;

public class EcoLiveData extends ResponseParser {
    /** 時間MAX値 */
    public double mHourMax = 0F;
    /** 日MAX値 */
    public double mDayMax = 0F;
    /** 月MAX値 */
    public double mMonthMax = 0F;
    /**
     * Maximum average consumption for the hour and day comparison series, taken from the id 3 and
     * id 4 responses.
     */
    public double mHourAveMax = 0F;
    public double mDayAveMax = 0F;
    /** 分データ保持領域 */
    public ArrayList<EcoLiveData.DataInfo> mMinutesData = new ArrayList<DataInfo>();
    /** 時間データ保持領域 */
    public ArrayList<EcoLiveData.DataInfo> mHourData = new ArrayList<DataInfo>();
    /** 日データ保持領域 */
    public ArrayList<EcoLiveData.DataInfo> mDayData = new ArrayList<DataInfo>();
    /** 月データ保持領域 */
    public ArrayList<EcoLiveData.DataInfo> mMonthData = new ArrayList<DataInfo>();

    /** dataInfo生成 */
    public DataInfo createDataInfo() {
        return new DataInfo();
    }

    /** 月データに12か月前のデータを紐付け、先頭の12件を除去する */
    private void sortMonthData() {
        // Example: with 24 months, entries 12 to 23 get entries 0 to 11 as last year's data; with
        // 13 months, only entry 12 is linked, to entry 0.
        for (int i = mMonthData.size() - 1; i >= 0; i--) {
            DataInfo dataInfo = mMonthData.get(i);
            int pos = i - 12;
            if (pos >= 0) {
                dataInfo.lastYearInfo = mMonthData.get(pos);
            }
        }
        // Math.min keeps subList in range: with 24 months the last 12 remain, each linked to a
        // prior year, while with 10 months all entries are removed and none were linked.
        mMonthData.subList(0, Math.min(12, mMonthData.size())).clear();
    }

    public static class DataInfo extends BaseDataInfo  {
        /** 消費電力量 */
        public double mData;
        /** 金額 */
        public double mAmount;
        /** 比較データ */
        public double mAveData;
        /** 前年のデータ */
        private DataInfo lastYearInfo;

        /**
         * Null for months that had no entry twelve positions before them in the parsed list, and
         * for hour and day entries, which are never linked.
         */
        public DataInfo getLastYearInfo() {
            return lastYearInfo;
        }
    }

    /** データ取得
     * @param context コンテキスト
     * @param jsonString データ
     * @return 成功可否
     */
    public boolean getData(Context context, String jsonString) {
        // Counts responses with an id from 1 to 5 that parsed without an exception; getData needs
        // at least five.
        int okCount = 0;

        JsonArrayWrapper responseArray;
        try {
            responseArray = new JsonArrayWrapper(jsonString);
        } catch (Exception ex) {
            ex.printStackTrace();
            // okCount is still 0 here, so this path runs the month step on whatever the lists
            // already hold and returns false.
            sortMonthData();
            return okCount >= 5;
        }

        int responseObjSize;
        try {
            responseObjSize = responseArray.length();
        } catch (Exception ex) {
            ex.printStackTrace();
            sortMonthData();
            return okCount >= 5;
        }

        int id = 0;
        try {
            for (int i = 0; i < responseObjSize; i++) {
                // Reset before the id is read, so a failure while reading the id itself is
                // reported as 00000 rather than as the previous entry's id.
                id = 0;
                // レスポンス要素の取得
                id = ((JsonObjectWrapper) responseArray.get(i)).getInt("id");
                JsonObjectWrapper result = ((JsonObjectWrapper) responseArray.get(i)).getObject("result");
                if ((id == 1)
                        || (id == 2)
                        || (id == 5)) {

                    // Only the ct0 channel is stored; okCount still rises for a recognised id even
                    // when no ct0 channel is present.
                    JsonArrayWrapper valuesArray = result.getObject("ctIntegratedValues").getArray("ctValues");
                    // valuesArrayの配列の数だけループ
                    int valuesCtArraySize = valuesArray.length();
                    for (int j = 0; j < valuesCtArraySize; j++) {
                        JsonObjectWrapper ctValues = (JsonObjectWrapper) valuesArray.get(j);

                        // Ctの名前取得
                        String ctNo = ctValues.getString("ctNo");

                        // ct0のみ対応
                        if (ctNo.equals("ct0")) {
                            // Ctの時間毎の最大値
                            JsonObjectWrapper maxValuesCt = ctValues.getObject("maxValue");
                            String maxData = maxValuesCt.getString("consumption");
                            double val = convertNoLimitDoubleFromString(maxData, 1000, -Double.MAX_VALUE);
                            // 表示エリア最大値範囲設定
                            if (id == 1) {
                                mHourMax = val;
                            } else if (id == 2) {
                                mDayMax = val;
                            } else {
                                mMonthMax = val;
                            }

                            // Ctの時間データの取得
                            JsonArrayWrapper valuesCt = ctValues.getArray("values");
                            // valuesCtの配列の数だけループ
                            int valuesCtSize = valuesCt.length();
                            for (int k = 0; k < valuesCtSize; k++) {
                                String time = ((JsonObjectWrapper) valuesCt.get(k)).getString("time");
                                // One DataInfo per time value, holding its parsed date, price and
                                // consumption; entries are appended, so repeated ids or repeated
                                // calls add to the existing lists.
                                DataInfo dataInfo = createDataInfo();
                                dataInfo.mDate = convertDateFromString(time);
                                dataInfo.mAmount = convertNoLimitDoubleFromString(((JsonObjectWrapper) valuesCt.get(k)).getString("consumptionPrice"), 100, -Double.MAX_VALUE);
                                dataInfo.mData = convertNoLimitDoubleFromString(((JsonObjectWrapper) valuesCt.get(k)).getString("consumption"), 1000, -Double.MAX_VALUE);
                                if (id == 1) {
                                    mHourData.add(dataInfo);
                                } else if (id == 2) {
                                    mDayData.add(dataInfo);
                                } else {
                                    mMonthData.add(dataInfo);
                                }
                            }
                        }
                    }

                    okCount++;
                }

                // グラフにおいて時間、日の比較データ設定
                if (id == 3 || id == 4) {
                    JsonArrayWrapper valuesAverageWorksCtArray = result.getArray("ctIntegratedAverageValues");
                    int calCulCtArraySize = valuesAverageWorksCtArray.length();
                    for (int j = 0; j < calCulCtArraySize; j++) {
                        JsonObjectWrapper ctValues = (JsonObjectWrapper) valuesAverageWorksCtArray.get(j);
                        String ctNo = ctValues.getString("ctNo");
                        if (ctNo.equals("ct0")) {
                            JsonObjectWrapper maxValuesCt = ctValues.getObject("maxValue");
                            String maxData = maxValuesCt.getString("consumption");
                            double val = convertNoLimitDoubleFromString(maxData, 1000, -Double.MAX_VALUE);
                            // 表示エリア最大値範囲設定
                            if (id == 3) {
                                mHourAveMax = val;
                            } else {
                                mDayAveMax = val;
                            }

                            // Ctの時間データの取得
                            JsonArrayWrapper valuesArray = ctValues.getArray("values");
                            ArrayList<DataInfo> list;
                            if (id == 3) {
                                list = mHourData;
                            } else {
                                list = mDayData;
                            }
                            // valuesArrayと既存データの少ない方の数だけループ
                            int size = valuesArray.length();
                            // Stops at the shorter length: for example, 24 averages against 20
                            // hour entries set mAveData on entries 0 to 19 and drop the rest, and
                            // any hour entries beyond the averages keep mAveData at 0.
                            for (int k = 0; k < size && k < list.size(); k++) {
                                String data = ((JsonObjectWrapper) valuesArray.get(k)).getString("consumption");
                                DataInfo dataInfo = list.get(k);
                                dataInfo.mAveData = convertNoLimitDoubleFromString(data, 1000, -Double.MAX_VALUE);
                            }
                        }
                    }

                    okCount++;
                }
            }
        } catch (Exception ex) {
            // The failing entry's id becomes a five-digit code, for example id 3 gives 00003;
            // month linking is skipped on this path.
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            ex.printStackTrace();
            return false;
        }

        // Runs after every response is read, because all month entries from id 5 must be present
        // before year-over-year linking.
        sortMonthData();

        // Five ids are recognised, so a response with ids 1 to 5 once each gives okCount 5;
        // duplicate ids also count, so passing does not prove that each id appeared.
        if(okCount >= 5) {
            return true;
        }
        else{
            return false;
        }
    }
}
