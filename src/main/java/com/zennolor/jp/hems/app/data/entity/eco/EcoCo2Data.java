/*
 * Parses a CO2 response into hourly and daily records, with each row producing a consumption-side
 * Co2DataInfo and a production-side Co2CreateDataInfo. getData routes elements with id 1 to the
 * hour lists and id 2 to the day lists. Both records of a row are added together, so each pair of
 * lists stays index-aligned by row. The method counts handled elements and reports success once at
 * least two were handled.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Class Name   : EcoCo2Data.java
 * Role         : Eco機能のCO2情報クラス
 * Summary      : CO2情報の保持
 */
public class EcoCo2Data extends ResponseParser {

    //region public class
    /**
     * データ情報
     */
    public class Co2DataInfo extends Co2BaseDataInfo {
        /**
         * CO2量
         */
        public double mCo2Amount = 0.0;
    }

    /**
     * 創エネデータ情報
     */
    public class Co2CreateDataInfo extends Co2BaseDataInfo {
        /**
         * CO2排出量
         */
        public double mCo2OutAmount  = 0.0;

        /**
         * CO2削減量
         */
        public double mCo2DelAmount  = 0.0;

        /**
         * 創エネ合計量
         */
        public double  mCreate       = 0.0;
    }

    /**
     * Shared base for both record kinds. getData copies mTreeCount and mCharge from each
     * Co2DataInfo into its paired Co2CreateDataInfo, so the two hold equal values.
     */
    public class Co2BaseDataInfo extends BaseDataInfo {
        /**
         * 木々換算
         */
        public int      mTreeCount  = 0;

        /**
         * 電気使用合計量
         */
        public double   mCharge     = 0.0;
    }

    //endregion


    //region field

    /**
     * 時間情報
     */
    public ArrayList<Co2DataInfo> mHourData = new ArrayList<>();

    /**
     * 日情報
     */
    public ArrayList<Co2DataInfo> mDayData = new ArrayList<>();

    /**
     * 時間創エネ情報
     */
    public ArrayList<Co2CreateDataInfo> mHourCreateData = new ArrayList<>();

    /**
     * 日創エネ情報
     */
    public ArrayList<Co2CreateDataInfo> mDayCreateData = new ArrayList<>();


    //endregion

    /**
     * Method Name   : getData
     * Role          : CO2情報の計算要求
     * Input         : response      CO2情報のレスポンス
     */
    public boolean getData(final Context context, final String response) {
        //Resultオブジェクトの宣言
        JsonObjectWrapper resultData;

        //処理済み項目数のカウント
        int errorCount = 0;
        // id lives outside the loop so the catch can report the failing element. It is reset for
        // each element, so a failure before getInt gives "00000".
        int id = 0;
        try {
            //JSONアレイへ変換
            JsonArrayWrapper array = new JsonArrayWrapper(response);

            //各項目のIDに応じた処理
            for (int i = 0; i < array.length(); i++) {
                id = 0;
                int y = 0;
                try {
                    id = ((JsonObjectWrapper) array.get(i)).getInt("id");

                    //Resultオブジェクトの取得
                    resultData = ((JsonObjectWrapper) array.get(i)).getObject("result");

                    switch (id) {
                        case 1:
                        case 2:
                            // 積算二酸化炭素収支値取得
                            {
                                // values アレイ
                                JsonArrayWrapper values = resultData.getObject("integratedEnvironmentalEffectValues").getArray("values");
                                for (y = 0; y < values.length(); y++) {
                                    Co2DataInfo co2Data = new Co2DataInfo();

                                    co2Data.mDate       = ResponseParser.convertDateFromString(((JsonObjectWrapper) values.get(y)).getString("time"));
                                    co2Data.mCharge     = ResponseParser.convertDoubleFromString(((JsonObjectWrapper) values.get(y)).getString("consumption"),      1000, -Double.MAX_VALUE); // 総電気使用量
                                    co2Data.mCo2Amount  = ResponseParser.convertDoubleFromString(((JsonObjectWrapper) values.get(y)).getString("co2Discharge"),       1000, -Double.MAX_VALUE); // CO2量
                                    // The tree count is parsed as an int with 1 and
                                    // Integer.MIN_VALUE as extra arguments and is reused for the
                                    // paired record below.
                                    co2Data.mTreeCount  = convertNoLimitIntFromString(((JsonObjectWrapper) values.get(y)).getString("beechTreeConversion"), 1, Integer.MIN_VALUE); // 木々換算

                                    // 創エネ情報
                                    Co2CreateDataInfo createInfo = new Co2CreateDataInfo();

                                    createInfo.mDate        = ResponseParser.convertDateFromString(((JsonObjectWrapper) values.get(y)).getString("time"));
                                    // co2Discharge is read again here through
                                    // convertNoLimitDoubleFromString, while mCo2Amount above used
                                    // convertDoubleFromString with the same arguments. The two
                                    // fields come from one JSON value through two different
                                    // converters.
                                    createInfo.mCo2OutAmount= ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(y)).getString("co2Discharge"),     1000, -Double.MAX_VALUE); // CO2排出量
                                    createInfo.mTreeCount   = co2Data.mTreeCount;
                                    createInfo.mCharge      = co2Data.mCharge;
                                    createInfo.mCo2DelAmount= ResponseParser.convertNoLimitDoubleFromString(((JsonObjectWrapper) values.get(y)).getString("co2Reduction"), 1000, -Double.MAX_VALUE); // CO2削減量
                                    // Production is stored only on the create record, because
                                    // Co2DataInfo has no matching field.
                                    createInfo.mCreate      = ResponseParser.convertDoubleFromString(((JsonObjectWrapper) values.get(y)).getString("production"),       1000, -Double.MAX_VALUE); // 創エネ合計量

                                    // The only other id that reaches this branch is 2, so it goes
                                    // to the day lists.
                                    if(id == 1) {
                                        mHourData.add(co2Data);
                                        mHourCreateData.add(createInfo);
                                    } else {
                                        mDayData.add(co2Data);
                                        mDayCreateData.add(createInfo);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Incremented for every element that did not throw, including ids other than 1
                    // and 2 that the default branch skips. Two unknown elements are therefore
                    // enough for true.
                    errorCount++;
                } catch (Exception e) {
                    // A failure in any element stops parsing and returns false; rows already added
                    // to the lists stay there.
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception ec) {
            // Reached mainly when the response cannot be read as an array; errorCount is then 0
            // and the method returns false.
            ec.printStackTrace();
        }
        //要求値数に達しない場合はfalseを返す
        if (errorCount >= 2) {
            return true;
        } else {
            return false;
        }
    }
}
