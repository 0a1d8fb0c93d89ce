/*
 * Turns a server response for a monthly eco ranking into read-only value objects plus graph
 * scaling values. getData reads only the first element of the response array, parses its target
 * month, then passes the rankingInfo object to parseRankingInfo and the homeRankInfo object to
 * parseMyRankInfo. Each parser stores its result and sets its has-flag only when it finishes
 * without finding invalid data, so getRankingInfo and getMyRankInfo return null unless
 * hasRankingInfo or hasMyRankInfo is true. parseRankingInfo also rescales step and limit through
 * setGraphType from the largest household count it saw.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import com.zennolor.jp.hems.app.data.network.BaseApiClient;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import app.util2.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * エコ情報ランキングデータ用クラス
 */
public class EcoRankingData extends ResponseParser {


    /**
     * Tag for every warning this class writes through AppLog.
     */
    private final static String TAG = "EcoRankingData";

    //--- 一次パース
    //JSON Object key
    private static final String JSON_KEY_RESULT           = "result";
    private static final String JSON_KEY_ERROR            = "error";
    private static final String JSON_KEY_TARGET_MONTH     = "targetMonth";
    private static final String JSON_KEY_RANKING_INFO     = "rankingInfo";
    private static final String JSON_KEY_HOME_RANK_INFO   = "homeRankInfo";
    private static final String JSON_KEY_ALL_HOUSEHOLDS_NUM = "allHouseholdsNum";
    private static final String JSON_KEY_EACH_RANK_INFO   = "eachRankInfo";
    private static final String JSON_KEY_ICON_KIND        = "iconKind";
    private static final String JSON_KEY_EACH_HOUSEHOLDS_NUM    = "householdsNum";
    private static final String JSON_KEY_RANK_RANGE_START = "rankRangeStart";
    private static final String JSON_KEY_RANK_RANGE_END   = "rankRangeEnd";

    private static final String JSON_KEY_HOME_ORDER           = "homeOrderNo";
    private static final String JSON_KEY_CT0_CONSUMPTION_PRICE    = "ct0ConsumptionPrice";
    private static final String JSON_KEY_CT_PRICE_VALUES   = "ctPriceValues";
    private static final String JSON_KEY_EACH_CONSUMPTION_PRICE    = "consumptionPrice";


    //その他
    private static final String INVALID_CONSUMPTION = "-";
    /**
     * Circuit keys must begin with this lowercase prefix; startsWith is case-sensitive, unlike the
     * case-insensitive exclusion check in isExcludedCircuit.
     */
    private static final String JSON_CIRCUIT_PREFIX = "ct";
    //--- 定数
    /** 表示される最大のランキング数 */
    public static final int MAX_RANK_NUM = 8;
    /** 無効な値 */
    public static final int BLANK_VALUE = -1;
    /** DEFAULTデータ */
    private static final int DEFAULT_STEP = 50;
    private static final int LIMIT_COUNT = 250;

    /**
     * ランキング上位アイコンの種類
     */
    public enum IconKind {
        BEST,
        NORMAL,
        NONE
    }

    /**
     * 自分の敷地内でのランキング情報
     */
    public static class MyRankInfo {
        private final double mCt0ConsumptionPrice;
        private final double mCtOthersPrice;
        private final int mOrderNo;
        private final TreeMap<String, Double> mCtPriceValues;

        /**
         * ctOthersPrice is computed by the caller; parseMyRankInfo passes the sum of all but the
         * three highest-priced circuits in ctPriceValues.
         */
        public MyRankInfo(int orderNo, double ct0Price, double ctOthersPrice, TreeMap<String, Double> ctPriceValues) {
            mOrderNo = orderNo;
            mCt0ConsumptionPrice = ct0Price;
            mCtOthersPrice = ctOthersPrice;
            mCtPriceValues = ctPriceValues;
        }

        public double ct0Price() { return mCt0ConsumptionPrice; }
        public double ctOthersPrice() { return mCtOthersPrice; }
        public int order() { return mOrderNo; }
        /**
         * Returns the held map itself, iterated from highest to lowest price, with equal prices
         * ordered by ascending circuit number.
         */
        public TreeMap<String, Double> ctPriceValues() { return mCtPriceValues; }
    }

    /**
     * 1段ごとのランキング情報
     */
    public static class EachRankInfo {
        private final int mRangeStart;
        private final int mRangeEnd;
        private final IconKind mIconKind;
        private final int mHouseholdsNum;

        /**
         * start and end are BLANK_VALUE when the response omits those keys.
         */
        EachRankInfo(final int start, final int end, final IconKind kind, final int households) {
            mRangeStart = start;
            mRangeEnd = end;
            mIconKind = kind;
            mHouseholdsNum = households;
        }

        /**
         * @return 世帯数
         */
        public int households() { return mHouseholdsNum; }

        /**
         * @return アイコン種類
         */
        public IconKind iconKind() { return mIconKind; }

        /**
         * @return ランク終端
         */
        public int rangeEnd() { return mRangeEnd; }

        /**
         * @return ランク始端
         */
        public int rangeStart() { return mRangeStart; }
    }

    /**
     * 全共通のランキング情報
     */
    public static class RankingInfo {
        private final int mAllHouseholdsNum;
        private final ArrayList<EachRankInfo> mEachRanks;

        /**
         * eachRanks keeps response order and holds at most MAX_RANK_NUM entries.
         */
        RankingInfo(final int num, final ArrayList<EachRankInfo> eachRanks) {
            mAllHouseholdsNum = num;
            mEachRanks = eachRanks;
        }

        public int allHouseholdsNum() { return mAllHouseholdsNum; }
        public ArrayList<EachRankInfo> eachRanks() { return mEachRanks; }
    }

    /**
     * グラフの間隔
     */
    private int mStep = DEFAULT_STEP;
    /**
     * Holds DEFAULT_STEP until parseRankingInfo calls setGraphType; getLimit follows the same rule
     * with LIMIT_COUNT.
     */
    public int getStep() { return mStep; }

    /**
     * グラフの表示上限
     */
    private int mLimit = LIMIT_COUNT;
    public int getLimit() { return mLimit; }

    /**
     * ランキング基準月
     * 取得されていない場合は null
     */
    private final SimpleDateFormat mMonthFormatter = new SimpleDateFormat("yyyyMM", Locale.JAPANESE);
    private Date mBaseMonth = null;
    public Date getBaseMonth() {
        return mBaseMonth;
    }


    /** 取得データ */
    private RankingInfo mRankingInfo = null;
    private MyRankInfo mMyRankInfo = null;

    /** ランキング情報の存在有無を判定のメンバー変数 */
    private boolean mHasRankingInfo = false;
    private boolean mHasMyRankInfo = false;

    /**
     * Set when the response carries the internal error code, when the home ct0 price is the
     * marker, or when any parsed home price is negative; it does not clear ranking data already
     * parsed, so hasRankingInfo can be true at the same time.
     */
    private boolean mHasInvalidData = false;

    public boolean hasRankingInfo() { return mHasRankingInfo; }
    public boolean hasMyRankInfo() { return mHasMyRankInfo; }
    public boolean hasInvalidData() { return mHasInvalidData; }


    public RankingInfo getRankingInfo() { return mRankingInfo; }
    public MyRankInfo getMyRankInfo() { return mMyRankInfo; }


    /**
     * Sums every entry after the first three in iteration order. With the descending map built in
     * parseMyRankInfo, prices 50, 40, 30, 20, 10 give 20 + 10 = 30; three or fewer circuits give
     * 0.
     */
    private double calcCtOthersPrice(final TreeMap<String, Double> ctPriceValues) {
        double ctOthersPrice = 0.0;
        int i = 0;
        for (Map.Entry<String, Double> entry : ctPriceValues.entrySet()) {
            if (i++ >= 3) {
                ctOthersPrice += entry.getValue();
            }
        }
        return ctOthersPrice;
    }

    /**
     * Case-insensitive, so CT1 is excluded too; these circuits never enter the price map or the
     * others total.
     */
    private boolean isExcludedCircuit(final String key) {
        return key.equalsIgnoreCase("ct0") || key.equalsIgnoreCase("ct1") || key.equalsIgnoreCase("ct2");
    }

    
    /**
     * 自分の敷地内での情報をパース
     */
    private void parseMyRankInfo(final JsonObjectWrapper myRank) {
        // A missing homeRankInfo leaves hasMyRankInfo false and getMyRankInfo null.
        if (myRank == null) {
            return;
        }

        try {
            final String ct0Price = myRank.getString(JSON_KEY_CT0_CONSUMPTION_PRICE);
            // The marker aborts before any circuit is read, so no partial home data is stored.
            if (ct0Price.equalsIgnoreCase(INVALID_CONSUMPTION)) {
                // 無効なデータ処理
                mHasInvalidData = true;
                return;
            }

            JsonArrayWrapper ctPrices = myRank.getArray(JSON_KEY_CT_PRICE_VALUES);
            // A missing array is treated as empty, giving an empty map and an others price of 0.
            if (ctPrices == null)
                ctPrices = new JsonArrayWrapper("[]");

            final TreeMap<String, Double> ctPriceMap = new TreeMap<>();

            for (int i = 0; i < ctPrices.length(); i++) {
                final JsonObjectWrapper objCt = (JsonObjectWrapper) ctPrices.get(i);
                final String ctKey = objCt.getString("ctNo");
                if (!ctKey.startsWith(JSON_CIRCUIT_PREFIX) || isExcludedCircuit(ctKey)) {
                    continue;
                }
                final double ctPrice = convertNoLimitDoubleFromString(
                        objCt.getString(JSON_KEY_EACH_CONSUMPTION_PRICE),
                        100,
                        -Double.MAX_VALUE);
                // Any negative circuit price discards the whole home record, including circuits
                // already collected.
                if (ctPrice < 0) {
                    // 無効なデータ処理
                    mHasInvalidData = true;
                    return;
                }
                ctPriceMap.put(ctKey, ctPrice);
            }

            // The comparator reads prices from ctPriceMap, so that map must be complete before
            // putAll. Reversing it sorts by descending price; equal prices order by ascending
            // circuit number, e.g. ct5=10, ct3=10, ct4=20 iterate as ct4, ct3, ct5.
            final Comparator<String> comp = Collections.reverseOrder(new CtPriceComparator(ctPriceMap));
            final TreeMap<String, Double> treeMap = new TreeMap<>(comp);
            treeMap.putAll(ctPriceMap);

            final int orderNo = myRank.getInt(JSON_KEY_HOME_ORDER);
            final double ct0ConsumptionPrice = convertNoLimitDoubleFromString(ct0Price, 100, -Double.MAX_VALUE);
            // The marker was rejected above; this still rejects a ct0 value that converts to a
            // negative number.
            if (ct0ConsumptionPrice < 0 ) {
                // 無効なデータ処理
                mHasInvalidData = true;
                return;
            }
            final double ctOthersPrice = calcCtOthersPrice(treeMap);

            mMyRankInfo = new MyRankInfo(orderNo, ct0ConsumptionPrice, ctOthersPrice, treeMap);
            mHasMyRankInfo = true;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ランキング情報をパースする
     */
    private void parseRankingInfo(final JsonObjectWrapper rank) {
        if (rank == null) {
            return;
        }

        final int allHouseholdsNum = rank.getInt(JSON_KEY_ALL_HOUSEHOLDS_NUM);

        // Unlike the home parser there is no null guard; a null array throws NullPointerException,
        // which getData turns into a false result.
        final JsonArrayWrapper eachRank = rank.getArray(JSON_KEY_EACH_RANK_INFO);
        final ArrayList<EachRankInfo> each = new ArrayList<>(MAX_RANK_NUM);

        // max値配列を算出
        final int[] eachHousesArray = new int[MAX_RANK_NUM];

        // Entries beyond MAX_RANK_NUM are ignored.
        for (int i = 0; i < eachRank.length() && i < MAX_RANK_NUM; i++) {
            final JsonObjectWrapper eachObj = (JsonObjectWrapper)eachRank.get(i);


            int rankRangeStart = BLANK_VALUE;
            if (eachObj.hasKey(JSON_KEY_RANK_RANGE_START)) {
                rankRangeStart = convertNoLimitIntFromString(eachObj.getString(JSON_KEY_RANK_RANGE_START), 1, BLANK_VALUE);
            }

            int rankRangeEnd = BLANK_VALUE;
            if (eachObj.hasKey(JSON_KEY_RANK_RANGE_END)) {
                rankRangeEnd = convertNoLimitIntFromString(eachObj.getString(JSON_KEY_RANK_RANGE_END), 1, BLANK_VALUE);
            }

            String getIconKind;
            if (eachObj.hasKey(JSON_KEY_ICON_KIND)) {
                getIconKind = eachObj.getString(JSON_KEY_ICON_KIND);
            }
            else {
                getIconKind = "";
            }
            IconKind iconKind;
            // Mapping: best in any letter case gives BEST, any other non-empty text gives NORMAL,
            // and a missing or empty value gives NONE.
            if (!getIconKind.equalsIgnoreCase("")) {
                if (getIconKind.equalsIgnoreCase("best")) {
                    iconKind = IconKind.BEST;
                }
                else {
                    iconKind = IconKind.NORMAL;
                }
            }
            else {
                iconKind = IconKind.NONE;
            }

            final int eachHousesNum = eachObj.getInt(JSON_KEY_EACH_HOUSEHOLDS_NUM);
            // Slots for missing entries stay 0, so setGraphType always scans MAX_RANK_NUM values.
            eachHousesArray[i] = eachHousesNum;

            each.add(new EachRankInfo(rankRangeStart, rankRangeEnd, iconKind, eachHousesNum));
        }

        // Rescales step and limit from this response's household counts.
        setGraphType(eachHousesArray);

        mRankingInfo = new RankingInfo(allHouseholdsNum, each);
        mHasRankingInfo = true;
    }

    /**
     * 各測定対象のmax値からstep値を設定する
     */
    private void setGraphType(final int[] values) {
        // Starts below zero so any non-negative count replaces it; the padded zeros keep it at
        // least 0 when fewer than MAX_RANK_NUM ranks arrived.
        int maxValue = -1;
        for (int value: values) {
            if (maxValue < value) {
                maxValue = value;
            }
        }

        int scale = 1;
        if(maxValue != 0) {
            // Rounds maxValue / LIMIT_COUNT up: 600 gives 2 + 1 = 3, so step 150 and limit 750;
            // 500 gives 2 + 1 - 1 = 2, so step 100 and limit 500; 0 keeps scale 1.
            scale = maxValue / LIMIT_COUNT + 1 + (maxValue % LIMIT_COUNT == 0 ? -1 : 0);
        }
        mStep = DEFAULT_STEP * scale;
        mLimit = LIMIT_COUNT * scale;
    }

    /**
     * Response の JSON を解析しデータを取得する。
     *
     * @param request   リクエストオブジェクト
     * @param response  レスポンスJSON文字列
     * @return  取得成功時に true, それ以外は false.
     */
    public boolean getData(final BaseApiClient.Request request, final String response) {

        // Stays 0 if parsing fails before the id is read, which becomes the error text 00000.
        int id = 0;
        try {
            final JsonArrayWrapper responseJson = new JsonArrayWrapper(response);

            // An empty array returns true with nothing parsed and every has-flag false.
            if (responseJson.length() > 0) {
                id = ((JsonObjectWrapper)responseJson.get(0)).getInt("id");
                // If resultObj is null, the getString call below throws NullPointerException,
                // which is caught and returns false.
                final JsonObjectWrapper resultObj = ((JsonObjectWrapper)responseJson.get(0)).getObject(JSON_KEY_RESULT);
                final JsonObjectWrapper errorObj = ((JsonObjectWrapper) responseJson.get(0)).getObject(JSON_KEY_ERROR);

                if (errorObj != null && errorObj.getInt("code") == -32603) { // -32603 is Internal Error
                    mHasInvalidData = true;
                    return true;
                }

                String targetMonth = resultObj.getString(JSON_KEY_TARGET_MONTH);
                // A marker month returns success with the base month still null and no ranking or
                // home info parsed.
                if (targetMonth != null && targetMonth.equals(INVALID_CONSUMPTION)) {
                    return true;
                }

                // Text not matching the year-month pattern throws ParseException, returning false
                // with the base month unset and nothing else parsed.
                mBaseMonth = mMonthFormatter.parse(resultObj.getString(JSON_KEY_TARGET_MONTH));
                JsonObjectWrapper rankingInfo = null;
                if (resultObj.hasKey(JSON_KEY_RANKING_INFO)) {
                    rankingInfo = resultObj.getObject(JSON_KEY_RANKING_INFO);
                }
                JsonObjectWrapper myRankInfo = null;
                if (resultObj.hasKey(JSON_KEY_HOME_RANK_INFO)) {
                    myRankInfo = resultObj.getObject(JSON_KEY_HOME_RANK_INFO);
                }
                // ランキング情報のパース
                parseRankingInfo(rankingInfo);
                // 自分の敷地内での情報をパース
                parseMyRankInfo(myRankInfo);
            }
        }
        catch (final JSONException e) {
            // Records the response id as five zero-padded digits, e.g. id 12 becomes 00012.
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            AppLog.warn(TAG, "Invalid JSON response:" + response);
            e.printStackTrace();
            return false;
        } catch (ParseException e) {
            AppLog.warn(TAG, "Invalid baseDay format");
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            AppLog.warn(TAG, "Maybe parsing with wrong JSON object key");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * ダンプの見出しをVerboseログに出力する。
     */
    public void dump() {

        AppLog.verbose("datadump", "---dump----");
    }
    /**
     * Orders circuit keys by the price held in the shared map; it is only valid for keys present
     * there.
     */
    private static class CtPriceComparator implements Comparator<String> {

        private Map<String, Double> ctValues;

        @Override
        public int compare(String key1, String key2) {
            // Unboxing the value of a key missing from the map throws NullPointerException.
            double value1 = ctValues.get(key1);
            double value2 = ctValues.get(key2);

            if (value1 < value2) {
                return -1;
            }
            else if (value1 > value2) {
                return 1;
            }
            else if (value1 == value2) {
                try {
                    int numOfKey1 = Integer.parseInt(key1.replace("ct", ""));
                    int numOfKey2 = Integer.parseInt(key2.replace("ct", ""));
                    if (numOfKey1 < numOfKey2) {
                        return 1;
                    }
                    else {
                        return -1;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
            else {
                return 0;
            }
        }

        /**
         * @param ctValues
         *            each circuit value
         */
        public CtPriceComparator(final Map<String, Double> ctValues) {
            this.ctValues = ctValues;

        }
    }
}
