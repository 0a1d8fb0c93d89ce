/*
 * Parses a response array into the current power state for the whole installation and for each
 * circuit, plus a summed production total. getData routes each element by its id. Id 1 fills the
 * ct0 fields of this object, builds a CircuitInfo for every other ct entry except ct1 and ct2, and
 * then sorts mCircuits by circuit number with PersonComparator. Id 2 sums the production values
 * for generator "0" into mCreateCharge. CircuitInfo.getUsingLevelComment picks a display string
 * based on whether its two criterion values are negative.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import app.eco.OverUsingLevel;

import app.util.DateUtils;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Inherits mOptError and the string converters from ResponseParser; getData writes mOptError when
 * an element fails.
 */
public class EcoBaseInformation extends ResponseParser {

    //region field
    /**
     * 電力使用量
     */
    public double mElecAmount = 0.0;

    /**
     * 電気料金
     */
    public double mElecCharge = 0;

    /**
     * 電気料金レベル
     */
    public OverUsingLevel mElecUsingLeve = OverUsingLevel.LOW;

    /**
     * 創エネ
     */
    public double mCreateCharge = 0;

    /**
     * 時間の文字列
     */
    public String mTime = "";

    /**
     * 時間
     */
    public Date mDateTime = null;

    /**
     * 料金平均
     */
    public double mAverage1 = 0.0;
    /**
     * Receives ct0's day criterion, while mAverage1 receives its time criterion; both are parsed
     * with 1000 as the second argument.
     */
    public double mAverage2 = 0.0;

    /**
     * 回路別情報
     */
    public ArrayList<CircuitInfo> mCircuits = new ArrayList<>();
    //endregion

    //region public method
    public CircuitInfo createCircuitInfo() {
        // Returns a CircuitInfo with the no-argument defaults: null name and time, zero amounts
        // and LOW level.
        return new CircuitInfo();
    }

    /**
     * Static nested class, so it can be created without an EcoBaseInformation instance; getData
     * fills one per circuit entry.
     */
    public static class CircuitInfo {
        public String mName = null;
        public double mAmount = 0;
        public double mCharge = 0;
        public double mAverage1 = 0;
        public double mAverage2 = 0;
        public OverUsingLevel mUsingLevel = OverUsingLevel.LOW;
        public String mTime = null;

        public CircuitInfo() {

        }

        /**
         * Builds a placeholder for a circuit with no data. Every numeric field is set to
         * -Double.MAX_VALUE, which getUsingLevelComment treats as not applicable because it is
         * negative. mTime is set to the placeholder_time string.
         */
        public CircuitInfo(Context context, String umpNo) {
            mName = umpNo;

            mAmount = -Double.MAX_VALUE;
            mCharge = -Double.MAX_VALUE;
            mAverage1 = -Double.MAX_VALUE;
            mAverage2 = -Double.MAX_VALUE;

            mUsingLevel = OverUsingLevel.LOW;
            // データ無し時の表示文字列
            mTime = context.getResources().getString(R.string.placeholder_time);
        }

        /**
         * Chooses the string from the signs of the two criteria, treating a negative value as not
         * applicable. A time criterion alone (mAverage1 >= 0, mAverage2 < 0) gives
         * overuse_comment_past_only. Any case without a time criterion gives
         * overuse_comment_no_past, whatever mAverage2 is. For example, mAverage1 1.5 with
         * mAverage2 -Double.MAX_VALUE gives past_only.
         */
        public String getUsingLevelComment(Context context) {
            String comment;

            if(mAverage1 >= 0.0 && mAverage2 < 0.0) {
                // 時間だけ該当
                comment = context.getString(R.string.overuse_comment_past_only);
            } else if(mAverage1 < 0.0 && mAverage2 >= 0.0) {
                // 日だけ該当
                comment = context.getString(R.string.overuse_comment_no_past);
            } else if(mAverage1 < 0.0 && mAverage2 < 0.0) {
                // どちらも非該当
                comment = context.getString(R.string.overuse_comment_no_past);
            } else {
                // Reached only when both criteria are zero or more; the text then comes from the
                // level itself.
                comment = context.getString(mUsingLevel.getMessageStringId());
            }

            return comment;
        }
    }

    /**
     * Returns false on the first element that fails, with that element's id in mOptError, or when
     * the response cannot be read as an array. Otherwise it returns true, including for an empty
     * array or one holding only unknown ids. context supplies the placeholder_time text used when
     * a time cannot be parsed.
     */
    public boolean getData(final Context context, final String response) {
        //JSONオブジェクトの宣言
        JsonObjectWrapper tmpData;

        //Resultオブジェクトの宣言
        JsonObjectWrapper resultData;

        int id = 0;
        try {
            //データ無し時の表示文字列
            String NaText = context.getResources().getString(R.string.placeholder_time);

            //JSONアレイへ変換
            JsonArrayWrapper array = new JsonArrayWrapper(response);

            //各項目のIDに応じた処理
            for (int i = 0; i < array.length(); i++) {
                try {
                    // id lives outside the loop so the catch can report it. Resetting it here for
                    // each element makes a failure before getInt report "00000" instead of the
                    // previous element's id.
                    id = 0;
                    tmpData = (JsonObjectWrapper) array.get(i);
                    id = tmpData.getInt("id");

                    //Resultオブジェクトの取得
                    resultData = ((JsonObjectWrapper) array.get(i)).getObject("result");

                    switch (id) {
                        case 1:
                            // CT状態値取得
                            {
                                // ctConsumptionStates アレイ
                                JsonArrayWrapper states = resultData.getArray("ctConsumptionStates");

                                // Entries are classified by ctNo. ct0, ct1 and ct2 are matched
                                // ignoring case: ct0 is the total, and ct1 and ct2 are skipped.
                                // The circuit test uses indexOf and is case-sensitive, so "ct3"
                                // becomes a circuit while "CT3" is skipped, as is any name not
                                // starting with "ct".
                                for (int j = 0; j < states.length(); j++) {
                                    JsonObjectWrapper state = (JsonObjectWrapper) states.get(j);
                                    String ctNo = state.getString("ctNo");

                                    if (ctNo.equalsIgnoreCase("ct0")) {
                                        Date dateTime = ResponseParser.convertDateFromString(state.getString("time"));
                                        // When the time cannot be parsed, mTime shows the
                                        // placeholder text but mDateTime keeps its previous value,
                                        // which is null on a fresh object.
                                        if(dateTime != null) {
                                            mTime = DateUtils.formatTime(dateTime);
                                            mDateTime = dateTime;
                                        } else {
                                            mTime = NaText;
                                        }

                                        mElecUsingLeve     = OverUsingLevel.createOverUsingLevel(convertNoLimitIntFromString(state.getString("state"), 1, Integer.MIN_VALUE));
                                        // mElecAmount takes consumptionPrice with 100 as the
                                        // second argument, and mElecCharge takes consumption with
                                        // 1000. The circuit fields below use the same arguments,
                                        // with mAmount taking the price and mCharge the
                                        // consumption.
                                        mElecAmount        = ResponseParser.convertDoubleFromString(state.getString("consumptionPrice"),100,             -Double.MAX_VALUE); // 電気料金
                                        mElecCharge        = ResponseParser.convertDoubleFromString(state.getString("consumption"),     1000,            -Double.MAX_VALUE); // 使用量

                                        JsonObjectWrapper object = state.getObject("exceedCriterions");
                                        mAverage1       = ResponseParser.convertDoubleFromString(object.getString("timeCriterion"), 1000, -Double.MAX_VALUE);
                                        mAverage2       = ResponseParser.convertDoubleFromString(object.getString("dayCriterion"), 1000, -Double.MAX_VALUE);
                                    } else if (ctNo.equalsIgnoreCase("ct1") ||
                                               ctNo.equalsIgnoreCase("ct2")) {
                                        // ct1, ct2は無視
                                    } else if (ctNo.indexOf("ct") == 0) {
                                        // ct3はじめが回路情報
                                        CircuitInfo cirInfo   = new CircuitInfo();

                                        Date dateTime = ResponseParser.convertDateFromString(state.getString("time"));
                                        if(dateTime != null) {
                                            cirInfo.mTime = DateUtils.formatTime(dateTime);
                                        } else {
                                            cirInfo.mTime = NaText;
                                        }
                                        cirInfo.mCharge          = ResponseParser.convertDoubleFromString(state.getString("consumption"),     1000,            -Double.MAX_VALUE); //電気使用量
                                        cirInfo.mAmount          = ResponseParser.convertDoubleFromString(state.getString("consumptionPrice"),100,             -Double.MAX_VALUE); // 金額
                                        cirInfo.mUsingLevel      = OverUsingLevel.createOverUsingLevel(convertNoLimitIntFromString(state.getString("state"), 1, Integer.MIN_VALUE));
                                        cirInfo.mName            = ctNo;

                                        JsonObjectWrapper object = state.getObject("exceedCriterions");
                                        cirInfo.mAverage1  = ResponseParser.convertDoubleFromString(object.getString("timeCriterion"), 1000, -Double.MAX_VALUE);
                                        cirInfo.mAverage2  = ResponseParser.convertDoubleFromString(object.getString("dayCriterion"),  1000, -Double.MAX_VALUE);

                                        // mCircuits is appended to and not cleared in this method,
                                        // so a second getData call on the same object adds the
                                        // circuits again.
                                        mCircuits.add(cirInfo);
                                    }
                                }

                                // Sorted once after the loop so mCircuits is ordered by circuit
                                // number. ct10, ct3 and ct4 become ct3, ct4, ct10, not the string
                                // order ct10, ct3, ct4.
                                Collections.sort(mCircuits, new PersonComparator());
                            }
                            break;
                        case 2:
                            // 積算値取得
                            {
                                // integratedProductionValues アレイ
                                JsonArrayWrapper intgPrdCtnVal = resultData.getArray("integratedProductionValues");

                                // Only entries whose powerGenerator is "0" contribute. If several
                                // match, each one overwrites mCreateCharge, so the last one wins;
                                // if none matches, mCreateCharge keeps its previous value.
                                for (int j = 0; j < intgPrdCtnVal.length(); j++) {
                                    // integratedProductionValue オブジェクト
                                    JsonObjectWrapper integratedProductionValue = (JsonObjectWrapper) intgPrdCtnVal.get(j);

                                    // powerGenerator 文字列
                                    String gene = integratedProductionValue.getString("powerGenerator");

                                    if (gene.equalsIgnoreCase("0")) {
                                        // values アレイ
                                        JsonArrayWrapper arryVal = integratedProductionValue.getArray("values");
                                        double temp = 0;
                                        // Sums every production value parsed with 1000 as the
                                        // second argument, so 1.2 and 0.8 give 2.0, and an empty
                                        // values array gives 0.
                                        for (int k = 0; k < arryVal.length(); k++) {
                                            temp += ResponseParser.convertDoubleFromString(
                                                    ((JsonObjectWrapper) arryVal.get(k)).getString("production"),
                                                    1000,-Double.MAX_VALUE);
                                        }

                                        mCreateCharge = temp;
                                    }
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Five-digit id, as in the other parsers.
                    mOptError = String.format(Locale.ENGLISH,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception ec) {
            // A response that cannot be parsed is logged, and the method returns false.
            ec.printStackTrace();
            return false;
        }
        return true;
    }
    //endregion

    //region public class
    /**
     * Class Name   : PersonComparator
     * Summary      : CT#の比較
     */
    public class PersonComparator implements Comparator<CircuitInfo> {
        /**
         * Compares circuits by the number after "ct", not by the whole string. idx1 is taken from
         * o1 and used for both names. This relies on "ct" sitting at the same position in both;
         * getData only adds names starting with "ct", so idx1 is 2.
         */
        @Override
        public int compare(CircuitInfo o1, CircuitInfo o2) {
            // "ct" の直後の位置
            int idx1 = o1.mName.indexOf("ct") + 2;

            // Each number is parsed with 1 and 0 as the extra arguments; comparing ct3 with ct10
            // compares 3 with 10 and returns -1.
            return convertNoLimitIntFromString(o1.mName.substring(idx1), 1, 0) == convertNoLimitIntFromString(o2.mName.substring(idx1), 1, 0)    ? 0
                 : convertNoLimitIntFromString(o1.mName.substring(idx1), 1, 0) < convertNoLimitIntFromString(o2.mName.substring(idx1), 1, 0) ? -1
                 : 1;
        }
    }
    //endregion
}
