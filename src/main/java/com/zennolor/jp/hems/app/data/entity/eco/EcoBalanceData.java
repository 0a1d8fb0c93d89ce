/*
 * Parses an integrated power-balance response into hourly, daily and monthly lists of
 * BalanceDataInfo, then prepares those lists for display. getData walks the response array and
 * routes each element by its id into mHourData, mDayData or mMonthData. It then runs setColor on
 * all three lists and finally sortMonthData, which links each month to the same month a year
 * earlier and drops the first twelve entries. The month step needs at least twelve monthly
 * entries, so getData checks the size before calling it. getData appends to the lists and never
 * clears them, so a second call on the same instance adds to the earlier results.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;
import android.graphics.Color;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class EcoBalanceData extends ResponseParser {

    //region field
    /**
     * 電気　生成あり
     */
    public boolean mCreateElecFlag = false;

    /**
     * 時間情報
     */
    public ArrayList<BalanceDataInfo>  mHourData = new ArrayList<>();

    /**
     * 日情報
     */
    public ArrayList<BalanceDataInfo>  mDayData = new ArrayList<>();

    /**
     * 月情報
     */
    public ArrayList<BalanceDataInfo>  mMonthData = new ArrayList<>();
    //endregion

    //region private method

    //region：Comparators

    public class CollectionComparator implements Comparator<AmountItemize> {
        /**
         * Orders itemizes by mAmount from largest to smallest: a larger amount returns -1 so it
         * sorts first, and equal amounts return 0, so Collections.sort keeps their relative order.
         * For amounts 5, 9 and 2 the sorted order is 9, 5, 2.
         */
        public int compare(AmountItemize o1, AmountItemize o2) {
            return o1.mAmount == o2.mAmount ? 0 : o1.mAmount > o2.mAmount ? -1 : 1;
        }
    }
    //endregion

    private void setColor(ArrayList<BalanceDataInfo> data) {
        // Sorts each entry's mItemizes in place with the descending comparator and then colors
        // items by rank. The three largest amounts get red, yellow and blue, and every later one
        // gets gray, so amounts 9, 5, 2, 1 become red, yellow, blue, gray. An empty mItemizes list
        // is sorted and left unchanged.
        for (int i = 0; i < data.size(); i++) {
            BalanceDataInfo dataInfo = data.get(i);
            Collections.sort(dataInfo.mItemizes, new CollectionComparator());
            for(int j = 0; j < dataInfo.mItemizes.size(); j++) {
                AmountItemize item = dataInfo.mItemizes.get(j);
                if( j == 0 ) {
                    item.mColor = Color.RED;
                } else if( j == 1 ) {
                    item.mColor = Color.YELLOW;
                } else if( j == 2 ) {
                    item.mColor = Color.BLUE;
                } else {
                    item.mColor = Color.GRAY;
                }
            }
        }
    }

    // 前年同月の情報を紐付け、先頭の12か月分を削除する
    private void sortMonthData() {
        // All links are made before anything is removed, so index i-12 still points at the
        // original entry. With 24 monthly entries, entries 12 to 23 are linked to entries 0 to 11,
        // while entries 0 to 11 have no earlier year and keep a null lastYearInfo.
        for( int i = mMonthData.size() - 1; i >= 0; i-- ) {
            BalanceDataInfo dataInfo = mMonthData.get(i);

            if( (i - 12) >= 0 ) {
                dataInfo.lastYearInfo = mMonthData.get(i - 12);
            }
        }

        // Removes the first twelve entries, which served only as the previous-year source; the
        // kept entries still reach them through lastYearInfo. subList throws if the list holds
        // fewer than twelve entries, which getData rules out before calling this. From 24 entries,
        // 12 remain.
        mMonthData.subList(0, 12).clear();
    }
    //endregion
    //region public method
    public BalanceDataInfo createDataInfo() {
        // BalanceDataInfo is a non-static inner class, so each instance is created through, and
        // tied to, this EcoBalanceData.
        return new BalanceDataInfo();
    }

    /**
     * Returns true only when three conditions hold: parsing finished, the month list held at least
     * twelve entries, and at least three elements with id 1, 2 or 3 were processed. context is not
     * used. An exception inside one element stores that element's id in mOptError and returns
     * false at once, before any colors or month links are set.
     */
    public boolean getData(final Context context,  final String response) {
        //JSONオブジェクトの宣言
        JsonObjectWrapper tmpData;

        //Resultオブジェクトの宣言
        JsonObjectWrapper resultData;

        //取得済み項目数
        int noValueCount = 0;
        try {
            //JSONアレイへ変換
            JsonArrayWrapper array = new JsonArrayWrapper(response);

            //各項目のIDに応じた処理
            for (int i = 0; i < array.length(); i++) {
                //IDの取得化
                int id = 0;

                try {
                    tmpData = (JsonObjectWrapper) array.get(i);
                    id = tmpData.getInt("id");

                    //Resultオブジェクトの取得
                    resultData = ((JsonObjectWrapper) array.get(i)).getObject("result");

                    // Ids 1, 2 and 3 share one parser and differ only in the target list: 1 goes
                    // to hourly, 2 to daily, and 3 to monthly. Any other id is skipped and not
                    // counted.
                    switch (id) {
                        case 1:
                        case 2:
                        case 3:
                            // 積算電力収支値取得
                            {
                                // values アレイ
                                JsonArrayWrapper values = resultData.getObject("integratedPowerBalanceValues").getArray("values");

                                // Each row of values becomes one BalanceDataInfo, kept in response
                                // order.
                                for (int j = 0; j < values.length(); j++) {
                                    Date dateTime = ResponseParser.convertDateFromString(((JsonObjectWrapper) values.get(j)).getString("time"));
                                    BalanceDataInfo dataInfo = this.createDataInfo();

                                    dataInfo.mDate                       = dateTime;
                                    // Energy fields pass 1000 as the denominator, price fields
                                    // pass 100, and the self-sufficiency ratio passes 10. Every
                                    // call passes -Double.MAX_VALUE last, the same value
                                    // EcoBaseInformation.CircuitInfo uses for fields with no data.
                                    int denominator = 1000;
                                    dataInfo.mConsumption                = ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("ct1Consumption"),      denominator, -Double.MAX_VALUE); // 電気使用量
                                    dataInfo.mConsumptionPrice           = ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("ct1ConsumptionPrice"), 100, -Double.MAX_VALUE); // 電気使用量料金
                                    dataInfo.mProduction                 = ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("ct2Consumption"),      denominator, -Double.MAX_VALUE); // 余剰
                                    dataInfo.mProductionPrice            = ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("ct2ConsumptionPrice"), 100, -Double.MAX_VALUE); // 余剰料金
                                    dataInfo.mUseElec                    = ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("ct0Consumption"),      denominator, -Double.MAX_VALUE); // 総電気使用量
                                    dataInfo.mCreateElec                 = ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("production"),          denominator, -Double.MAX_VALUE); // 創エネ

                                    // The parsed double is cast to int, which truncates toward
                                    // zero: 45.7 becomes 45, -3.9 becomes -3, and
                                    // -Double.MAX_VALUE becomes Integer.MIN_VALUE.
                                    dataInfo.mSelfSufficiencyRatio       = (int)ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(j)).getString("selfSufficiencyRatio"), 10, -Double.MAX_VALUE); // 自給率

                                    if(id == 1) {
                                        mHourData.add(dataInfo);
                                    } else if(id == 2) {
                                        mDayData.add(dataInfo);
                                    } else {
                                        mMonthData.add(dataInfo);
                                    }
                                }
                            }
                            // Counted once per element, so the final check measures how many id
                            // 1–3 elements were parsed, not which ids appeared.
                            noValueCount++;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Records the failing element's id as five digits, so id 3 gives "00003". A
                    // failure before the id was read leaves it at its initial 0 and gives "00000".
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception ec) {
            // Reached mainly when the response cannot be read as an array. The error is only
            // logged, and the method continues with whatever the lists already hold.
            ec.printStackTrace();
        }

        // Colors are assigned before the month trimming, so the twelve entries removed later are
        // colored as well.
        setColor(mHourData);
        setColor(mDayData);
        setColor(mMonthData);
        // Guards sortMonthData, whose subList(0, 12) needs at least twelve entries; with 11
        // monthly entries the method returns false here.
        if (mMonthData.size() < 12) {
            return false;
        }
        sortMonthData();

        //要求値数に達しない場合はfalseを返す
        if (noValueCount >= 3) {
            return true;
        } else {
            return false;
        }
    }
    //endregion

    //region public class
    public class BalanceDataInfo extends BaseDataInfo {
        //region field
        public ArrayList<AmountItemize> mItemizes = new ArrayList<AmountItemize>();

        /**
         * 電力使用量料金
         */
        public double mConsumptionPrice = 0.0;

        /**
         * 電力余剰料金
         */
        public double mProductionPrice = 0.0;

        /**
         * 電力余剰量
         */
        public double mProduction = 0.0;

        /**
         * 電力使用量
         */
        public double mConsumption = 0.0;

        /**
         * 自給率
         */
        public int mSelfSufficiencyRatio = 0;

        /**
         * 総電力使用量
         */
        public double mUseElec = 0.0;

        /**
         * 総創エネ
         */
        public double mCreateElec = 0.0;
        //endregion

        //region constructor
        public BalanceDataInfo() {

        }
        //endregion

        private BalanceDataInfo lastYearInfo;

        //region property
        public BalanceDataInfo getLastYearInfo() {
            // Null for any entry with nothing twelve positions before it. After sortMonthData,
            // every kept monthly entry has this set, while hourly and daily entries never do.
            return this.lastYearInfo;
        }

        //endregion

    }

    /**
     * One named amount with its display color; setColor fills mColor from the item's rank after
     * sorting by mAmount.
     */
    public class AmountItemize {
        /**
         * 名称
         */
        public String mName;

        /**
         * 金額
         */
        public double mAmount;

        /**
         * カラーコード
         */
        public int mColor;
    }

    //endregion
}
