/*
 * Parses a JSON response of half-hourly electricity consumption into per-circuit day series and
 * tariff plans, and builds the drawable values a bar graph uses. getData walks each response
 * element. It hands the integrated values to parseCircuitData, which turns each circuit into a
 * CircuitData through extractCircuitDataFromRawData, keeps those with data, sorts them by order
 * number and stamps each value with its circuit's position. It then reads the current, base and
 * last-inspection dates and passes the plan details to parsePlanData. CircuitValueFactory keeps
 * static state between calls, so each circuit's series starts with a reset and runs of positive
 * readings collapse into one shared CircuitValueAggregator. findPlanFromDate later matches a date
 * against the parsed plans and their hourly rate bands.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.Button;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.network.BaseApiClient;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util.DateUtils;

public class EcoHourlyAmountData extends ResponseParser {

    // region Constants
    private static final String TAG = "EcoHourlyAmountData";

    // JSON key names specific to EcoHourlyAmount data.
    private static final String JSON_KEY_RESULT = "result";
    /**
     * Read from the integrated-values object; the literal "-" here means no inspection date and
     * leaves mLastInspectDate unchanged.
     */
    private static final String JSON_KEY_LAST_INSPECT_DATE = "lastInspectDate";
    private static final String JSON_KEY_INTEGRATED_VALUES = "ctIntegratedValues";
    private static final String JSON_KEY_REAL_VALUES = "values";
    private static final String JSON_KEY_CURRENT_DATE = "currentDate";
    /**
     * Array handed to parsePlanData; each plan carries planId, planName, ISO startTime and
     * endTime, and a rates array.
     */
    private static final String JSON_KEY_PLAN_DETAILS = "applyPaymentPlanDetails";
    private static final String JSON_KEY_PLAN_ID = "planId";
    private static final String JSON_KEY_PLAN_NAME = "planName";
    private static final String JSON_KEY_START = "startTime";
    private static final String JSON_KEY_END = "endTime";
    private static final String JSON_KEY_RATES = "rates";
    private static final String JSON_KEY_RATE_NAME = "rateName";
    /**
     * Rate band bounds are "HHmm" strings; reorganizePlanRatesForSummar matches them literally,
     * for example "1300", and findPlanFromDate reads only their first two characters as the hour.
     */
    private static final String JSON_KEY_START_RATE = "startTimeHhmm";
    private static final String JSON_KEY_END_RATE = "endTimeHhmm";
    private static final String JSON_KEY_EACH_RATE = "rate";
    private static final String JSON_KEY_EACH_TIME = "time";
    private static final String JSON_KEY_EACH_CONSUMPTION = "consumption";
    private static final String JSON_KEY_EACH_CONSUMPTION_PRICE = "consumptionPrice";
    private static final String JSON_KEY_BASE_DAY = "baseDay";
    /**
     * The orderNo of each circuit decides the sort order of mCircuitData, and so the index stamped
     * on its values.
     */
    private static final String JSON_KEY_ORDER = "orderNo";
    private static final String JSON_KEY_DAY_CONSUMPTION_PRICE = "dayConsumptionPrice";
    private static final String JSON_KEY_DAY_CONSUMPTION = "dayConsumption";
    /**
     * Only ctNo values starting with this prefix are kept, and "ct0" is skipped as well.
     */
    private static final String JSON_CIRCUIT_PREFIX = "ct";

    /**
     * 48 slots of TIME_RANGE (30) minutes cover 1440 minutes, one day;
     * extractCircuitDataFromRawData reads at most this many readings per circuit.
     */
    public static final int ONEDAY_DATA_COUNT = 48;
    /**
     * In the shown code this only sets the initial capacity of mCircuitData; it does not cap how
     * many circuits are added.
     */
    public static final int MAX_CIRCUITS = 6;
    public static final String JSON_PARAM_TODAY = "{\"target\":0}"; // Today's data
    public static final String JSON_PARAM_YESTERDAY = "{\"target\":1}"; // Yesterday's data
    /**
     * Server marker for a missing value: a slot with it counts as zero consumption, and a day
     * total with it marks the whole circuit as having no data.
     */
    private static final String INVALID_CONSUMPTION = "-";

    // endregion

    // region Private variables (Internal use)
    private Date mCurrentDate = null;
    /**
     * Set by getData from baseDay and currentDate; they stay null until a parse reaches those
     * lines.
     */
    private Date mBaseDate = null;
    /**
     * Stays null when the response has no integrated values or reports "-".
     */
    private Date mLastInspectDate = null;
    /**
     * Appended to only by parseCircuitData and never cleared, so each response element and each
     * getData call adds to it; it is re-sorted by orderNo after each parse.
     */
    private ArrayList<CircuitData> mCircuitData = new ArrayList<>(MAX_CIRCUITS);
    /**
     * Appended to by parsePlanData in response order; findPlanFromDate scans all of it and the
     * last matching plan wins.
     */
    private ArrayList<PlanInfo> mPlanInfo = new ArrayList<>();
    // endregion

    // region Helpers for parsing
    private double convertConsumptionToGraphData(String consumption, double defaultResult) {
        // Null, empty and "-" return defaultResult, as does a string Double.parseDouble rejects,
        // which is only logged; for example "12.5" gives 12.5 and "abc" gives defaultResult.
        double result = defaultResult;
        if (consumption != null && !consumption.equalsIgnoreCase("") && !consumption.equalsIgnoreCase(INVALID_CONSUMPTION)) {
            try {
                result = Double.parseDouble(consumption);
            } catch (NumberFormatException e) {
                AppLog.warn(TAG, "Consumption parse error:" + consumption);
                return result;
            }
        }
        return result;
    }
    // endregion

    private CircuitData extractCircuitDataFromRawData(JsonObjectWrapper serverData, String ctNo) {
        // Builds one circuit's day series: up to ONEDAY_DATA_COUNT readings fill a plain double
        // array and a parallel array of drawable values, and the day totals decide whether the
        // circuit counts as having data. Returns null only for a null object.
        AppLog.verbose(TAG, "Extracting " + ctNo);
        if (serverData == null) {
            AppLog.warn(TAG, ctNo + " is null");
            return null;
        }

        // 値データ
        JsonArrayWrapper values = serverData.getArray(JSON_KEY_REAL_VALUES);
        // Slots past the readings received stay 0.0 here and null in newDrawable, which is why
        // parseCircuitData checks for null values.
        double[] data = new double[ONEDAY_DATA_COUNT];
        CircuitValue[] newDrawable = new CircuitValue[ONEDAY_DATA_COUNT];
        // Stays true unless some reading is greater than zero; readings that are all zero or
        // negative leave the circuit without data.
        boolean noData = true;
        int length = values.length();
        // Receives the time of reading 0 only, and is stored as mFirstDate.
        Date lastDate = null;

        // The factory remembers the last value it made in a static field; without this reset the
        // first reading here could be merged into the previous circuit's aggregator.
        CircuitValueFactory.reset();
        for (int j1 = 0; (j1 < length) && (j1 < ONEDAY_DATA_COUNT); j1++) {

            final JsonObjectWrapper circuitData = (JsonObjectWrapper) values.get(j1);
            final Date date = ResponseParser.convertDateFromString(circuitData.getString(JSON_KEY_EACH_TIME));
            // Missing or unparsable consumption counts as 0, which ends any running aggregate.
            double consumption = convertConsumptionToGraphData(circuitData.getString(JSON_KEY_EACH_CONSUMPTION), 0);
            // Index starts at -1 until parseCircuitData sets the circuit's sorted position, and
            // plan is null. Runs of positive readings return the same aggregator: consumptions 0,
            // 5, 3, 0, 2 give a plain value, one aggregator shared by slots 1 and 2 with total 8,
            // a plain value, and a new aggregator.
            CircuitValue aDrawable = CircuitValueFactory.create(-1, date, consumption, ResponseParser.convertNoLimitDoubleFromString(circuitData.getString(JSON_KEY_EACH_CONSUMPTION_PRICE), 100, -Double.MAX_VALUE), null);
            newDrawable[j1] = aDrawable;
            data[j1] = consumption;
            if (noData && (consumption > 0)) noData = false;
            if (j1 == 0) lastDate = date;
        }

        // The day total is kept as a string so "-" can be told apart from a number; a null string
        // here throws NullPointerException at the check below, which getData catches and reports
        // as false.
        int order = serverData.getInt(JSON_KEY_ORDER);
        String consumption = serverData.getObject(JSON_KEY_DAY_CONSUMPTION).getString(JSON_KEY_DAY_CONSUMPTION);
        double consumptionPrice = ResponseParser.convertNoLimitDoubleFromString(serverData.getObject(JSON_KEY_DAY_CONSUMPTION).getString(JSON_KEY_DAY_CONSUMPTION_PRICE), 100, -Double.MAX_VALUE);

        // データあり判断
        boolean showable = true;
        // A circuit is showable only if its day total is not "-" and at least one half-hour
        // reading is positive.
        if (consumption.equalsIgnoreCase(INVALID_CONSUMPTION)) { // (NOT nullable) -> 対象データなし
            showable = false;
        }
        if (noData) { // 対象データなし
            showable = false;
        }

        // CircuitData生成
        CircuitData cData = new CircuitData(ctNo, order, consumption, consumptionPrice, data, newDrawable, showable);
        // 最初の時刻を収容
        cData.mFirstDate = lastDate;
        return cData;
    }

    // ctValuesデータよりctデータ抽出
    private void parseCircuitData(JsonObjectWrapper integratedValues) {
        // Requires a non-null object; a null throws NullPointerException, which getData catches
        // and reports as false.
        if (integratedValues == null)
            throw new NullPointerException("Integrated values is null!");

        final JsonArrayWrapper ctCollection = integratedValues.getArray("ctValues");

        for (int n = 0; n < ctCollection.length(); n++) {
            final JsonObjectWrapper ct = (JsonObjectWrapper) ctCollection.get(n);
            String ctNo = ct.getString("ctNo");
            // 安易にnull値は考慮しないことにする
            // 無効要素は排除
            if (!ctNo.startsWith(JSON_CIRCUIT_PREFIX) || ctNo.equalsIgnoreCase("ct0"))
                continue;
            // Circuits without data are dropped, so list positions, and the indexes set below,
            // count only the kept circuits.
            CircuitData cData = extractCircuitDataFromRawData(ct, ctNo);

            // 対象データなしの要素は適用外
            if (cData.isExistsData()) {
                mCircuitData.add(cData);
            }
        }

        // orderNoによりsort
        Collections.sort(mCircuitData, (o1, o2) -> {
            // Ascending orderNo; equal orders compare as 0 and Collections.sort is stable, so they
            // keep insertion order. Example: orders 3, 1, 2 sort to 1, 2, 3.
            final int x = o1.order();
            final int y = o2.order();
            return x == y ? 0 : x - y;
        });

        // 各CircuitValueにindex付与
        for (int n = 0; n < mCircuitData.size(); n++) {
            // Each circuit's values get its position after sorting, so the lowest orderNo gets 0;
            // an aggregator shared by several slots is set once per slot and passes the index on
            // to every reading it holds.
            for (
                    CircuitValue value : mCircuitData.get(n).circuitValues()) {
                if (value != null)
                    value.setIndex(n);
            }
        }
    }

    /**
     * Converts each plan object into a PlanInfo with its rate bands in server order; a null array
     * leaves mPlanInfo unchanged.
     */
    private void parsePlanData(JsonArrayWrapper serverData) {
        if (serverData == null) return;

        final int count = serverData.length();

        // 各プランごとのスケジュール
        for (int i = 0; i < count; i++) {
            JsonObjectWrapper plan = (JsonObjectWrapper) serverData.get(i);
            final String planId = plan.getString(JSON_KEY_PLAN_ID);
            final String name = plan.getString(JSON_KEY_PLAN_NAME);
            final String start = plan.getString(JSON_KEY_START);
            final String end = plan.getString(JSON_KEY_END);

            // 時間毎ごとの単価
            JsonArrayWrapper eachRate = plan.getArray(JSON_KEY_RATES);
            // output
            ArrayList<EachRate> rates = new ArrayList<>();

            for (int j = 0; j < eachRate.length(); j++) {
                JsonObjectWrapper rate = (JsonObjectWrapper) eachRate.get(j);
                String rateName = rate.getString(JSON_KEY_RATE_NAME);
                String startTime = rate.getString(JSON_KEY_START_RATE);
                String endTime = rate.getString(JSON_KEY_END_RATE);
                // convertToRateFromStringForScale comes from ResponseParser; its int result is
                // what findPlanFromDate later reports as the rate.
                int rateNo = convertToRateFromStringForScale(rate.getString(JSON_KEY_EACH_RATE));
                rates.add(new EachRate(rateName, startTime, endTime, rateNo));
            }

            // ピークプランに13時-16時の料金帯があれば夏季料金用に組み替える
            if (planId.equalsIgnoreCase("peak")) {
                // Only a plan whose id equals "peak", ignoring case, and which has a band running
                // exactly from "1300" to "1600" is rebuilt; every other plan keeps its bands as
                // received.
                boolean valid = false;
                for (EachRate er : rates) {
                    // For summer type payment
                    if (er.startTime().equalsIgnoreCase("1300") && er.endTime().equalsIgnoreCase("1600")) {
                        valid = true;
                        break;
                    }
                }
                if (valid)
                    rates = reorganizePlanRatesForSummar(rates);
            }
            PlanInfo planInfo = new PlanInfo(planId, name, start, end, rates);
            mPlanInfo.add(planInfo);
        }
    }

    // ピークプランの場合のみ料金に関する調整を行う
    private ArrayList<EachRate> reorganizePlanRatesForSummar(ArrayList<EachRate> rates) {
        // Rebuilds a fixed five-band day from the bands keyed by start time 0000, 0700, 1300 and
        // 2300. The 0700 band's name and rate are reused for both 0700-1300 and 1600-2300, and the
        // 1300 band keeps only its rate under a fixed name. A start time not present leaves "" and
        // 0 for its bands, a repeated start time lets the later band win, and bands with other
        // start times are dropped.
        ArrayList<EachRate> result = new ArrayList<>();

        String nightName = "";
        int nightRateValue = 0;
        String midnightName = "";
        int midnightRateValue = 0;
        String dayName = "";
        int dayRateValue = 0;
        int peakRateValue = 0;
        // Only null input throws; an empty list still yields five bands of "" and 0.
        if (rates == null)
            throw new IllegalArgumentException("Invalid summar plan info");
        for (EachRate eachRate : rates) {
            final String startTime = eachRate.startTime();
            // The 0000 band fills nightName and midnightRateValue, and the 2300 band fills
            // midnightName and nightRateValue; er1 and er5 below pair them the same way, so each
            // output band keeps its own source band's name and rate.
            if (startTime.equalsIgnoreCase("0000")) {
                nightName = eachRate.name();
                midnightRateValue = eachRate.rate();
            } else if (startTime.equalsIgnoreCase("0700")) {
                dayName = eachRate.name();
                dayRateValue = eachRate.rate();
            } else if (startTime.equalsIgnoreCase("1300")) {
                peakRateValue = eachRate.rate();
            } else if (startTime.equalsIgnoreCase("2300")) {
                midnightName = eachRate.name();
                nightRateValue = eachRate.rate();
            }
        }

        EachRate er1 = new EachRate(nightName, "0000", "0700", midnightRateValue);
        EachRate er2 = new EachRate(dayName, "0700", "1300", dayRateValue);
        EachRate er3 = new EachRate("夏季料金", "1300", "1600", peakRateValue);
        EachRate er4 = new EachRate(dayName, "1600", "2300", dayRateValue);
        // The last band ends at "2400", which findPlanFromDate reads as hour 24, so hour 23 falls
        // inside it.
        EachRate er5 = new EachRate(midnightName, "2300", "2400", nightRateValue);

        result.add(er1);
        result.add(er2);
        result.add(er3);
        result.add(er4);
        result.add(er5);

        return result;
    }

    /**
     * Logs a marker line only; no field contents are written.
     */
    public void dump() {
        AppLog.verbose("datadump", "---dump----");
    }

    /**
     * One circuit's parsed day: its ctNo, sort order, day totals, the 48-slot value and drawable
     * arrays, and whether it has data. The arrays are stored and returned as references, so
     * callers share them with this object.
     */
    public static class CircuitData {
        private final String mCircuitNo;
        private final int mOrder;
        private final String mDayConsumption;
        private final double mDayConsumptionPrice;
        private final CircuitValue[] mCircuitValues;
        private final boolean mExistsData;
        private final double[] mValues;
        // 最初のデータの時刻が格納される
        public Date mFirstDate = null;

        CircuitData(String circuitNo, int order, String dayConsumption, double dayConsumptionPrice, double[] values, CircuitValue[] circuitValues, boolean existsData) {
            mCircuitNo = circuitNo;
            mOrder = order;
            mDayConsumption = dayConsumption;
            mDayConsumptionPrice = dayConsumptionPrice;
            mValues = values;
            mCircuitValues = circuitValues;
            mExistsData = existsData;
        }

        public String circuitNo() {
            return mCircuitNo;
        }

        public String dayConsumption() {
            return mDayConsumption;
        }

        /**
         * The display name comes from HemsUtils.circuitDisplayName, with the str_no_set string
         * passed as the fallback.
         */
        public String getLabel(Context context) {
            return HemsUtils.circuitDisplayName(context, mCircuitNo, context.getString(R.string.str_no_set));
        }

        public boolean isExistsData() {
            return mExistsData;
        }

        public int order() {
            return mOrder;
        }

        public double dayConsumptionPrice() {
            return mDayConsumptionPrice;
        }

        public String getTrimConsumptionPrice(Context context) {
            return HemsUtils.formatCappedValue9999(context, mDayConsumptionPrice);
        }

        /**
         * Slots may be null past the last reading, and a run of positive readings shares one
         * aggregator object across its slots.
         */
        public CircuitValue[] circuitValues() {
            return mCircuitValues;
        }

        public double[] values() {
            return mValues;
        }
    }

    /**
     * One tariff plan: its id, name, ISO start and end date strings, and its rate bands in order.
     */
    public static class PlanInfo {

        private final String mPlanId;
        private final String mPlanName;
        private final String mStart;
        private final String mEnd;
        private final ArrayList<EachRate> mRates;

        PlanInfo(String planId, String planName, String start, String end, ArrayList<EachRate> rates) {
            mPlanId = planId;
            mPlanName = planName;
            mStart = start;
            mEnd = end;
            mRates = rates;
        }

        public String endTime() {
            return mEnd;
        }

        public String name() {
            return mPlanName;
        }

        public String planId() {
            return mPlanId;
        }

        public ArrayList<EachRate> rates() {
            return mRates;
        }

        public String startTime() {
            return mStart;
        }
    }

    /**
     * A rate band from start to end, both "HHmm" strings, with its int rate.
     */
    public static class EachRate {
        private final String mRateName;
        private final String mStart;
        private final String mEnd;
        private final int mRate;

        EachRate(String rateName, String start, String end, int rate) {
            mRateName = rateName;
            mStart = start;
            mEnd = end;
            mRate = rate;
        }

        public String endTime() {
            return mEnd;
        }

        public String name() {
            return mRateName;
        }

        public int rate() {
            return mRate;
        }

        public String startTime() {
            return mStart;
        }
    }

    // 指定日時に適用されるプランと単価
    public static class PlanOfTheDate {
        /**
         * The defaults mean no plan matched: empty id and names, rate -1 and hours -1.
         * findPlanFromDate fills these package-private fields directly.
         */
        String mPlanId = "";
        String mPlanName = "";
        double mRate = -1.0;
        int mStartHH = -1;
        /**
         * May exceed 24 for a band that runs past midnight, for example 31 for 2300 to 0700.
         */
        int mEndHH = -1;
        String mRateName = "";

        public int endHH() {
            return mEndHH;
        }

        public String planId() {
            return mPlanId;
        }

        public String planName() {
            return mPlanName;
        }

        public double rate() {
            return mRate;
        }

        public String rateName() {
            return mRateName;
        }

        public int startHH() {
            return mStartHH;
        }
    }

    // 消費量のある連続データをAggregatorにまとめるファクトリクラス
    public static class CircuitValueFactory {
        /**
         * The last value handed out, shared by every caller through this static field; create uses
         * it to decide whether a reading extends the current aggregate or starts a new value.
         */
        private static CircuitValue lastCreated;

        // アグリゲート用
        public static CircuitValue create(CircuitValue base) {
            // Feeds base's index, time, consumption, price and plan into the other create, so the
            // result follows the same grouping and may be an existing aggregator rather than a new
            // object.
            return create(base.getIndex(), base.getTime(), base.getConsumption(), base.getConsumptionPrice(), base.getPlan());
        }

        /**
         * Zero gives a plain CircuitValue and ends any aggregate. A positive first value, or any
         * non-zero value after a plain one, starts a new aggregator. A non-zero value after an
         * aggregator is added to it, and that same aggregator is returned. A negative first value
         * gives a plain CircuitValue.
         */
        public static CircuitValue create(int index, Date time, double consumption, double consumptionPrice, PlanOfTheDate plan) {
            // 初回定義
            if (lastCreated == null) {
                // 0以外は一旦Aggregatorに任せる
                if (consumption > 0d) {
                    lastCreated = new CircuitValueAggregator(new CircuitValue(index, time, consumption, consumptionPrice, plan));
                    return lastCreated;
                } else {
                    lastCreated = new CircuitValue(index, time, consumption, consumptionPrice, plan);
                    return lastCreated;
                }
            }
            // 0の場合は単独の値とする
            if (consumption == 0d) {
                lastCreated = new CircuitValue(index, time, consumption, consumptionPrice, plan);
                return lastCreated;
            }
            // 直前がAggregatorなら加算する
            if (lastCreated instanceof CircuitValueAggregator) {
                CircuitValueAggregator agg = (CircuitValueAggregator) lastCreated;
                agg.add(new CircuitValue(index, time, consumption, consumptionPrice, plan));
                return agg;
            } else {
                lastCreated = new CircuitValueAggregator(new CircuitValue(index, time, consumption, consumptionPrice, plan));
                return lastCreated;
            }
        }

        /**
         * Must run before each new series, as extractCircuitDataFromRawData does, or its first
         * reading may join the previous series' aggregate.
         */
        public static void reset() {
            lastCreated = null;
        }
    }

    /**
     * 連続する30分データをまとめて扱うクラス
     */
    public static class CircuitValueAggregator extends CircuitValue {
        /**
         * Summary fields are kept apart from the readings in mComplex and updated by add. The
         * getters below return these instead of CircuitValue's own fields, which stay at their
         * defaults because the no-argument super constructor is used.
         */
        private int mIndexOfFragment;
        private Date mTimeOfFragment;
        private Date mEndTimeOfFragment;
        private double mConsumptionOfFragment;
        private double mConsumptionPriceOfFragment;
        private PlanOfTheDate mPlan;

        /**
         * Union of the bar rectangles of every slot this aggregate covers; null until the first
         * updateRect.
         */
        protected Rect mFragmentRect = null;
        List<CircuitValue> mComplex = new ArrayList<>();

        CircuitValueAggregator(CircuitValue base) {
            add(base);
        }

        /**
         * Index and plan follow the latest reading, while consumption and price are summed. The
         * start time moves only to an earlier reading's time, and the end time is replaced by each
         * added reading's end. In-order readings at 10:00 (120) and 10:30 (80) therefore span
         * 10:00 to 11:00 with consumption 200.
         */
        public void add(CircuitValue base) {
            mComplex.add(base);
            mIndexOfFragment = base.getIndex();
            final Date workingTime = base.getTime();
            // 初回またはより前の時刻なら開始時刻を更新
            if (mTimeOfFragment == null || (workingTime != null && workingTime.before(mTimeOfFragment))) {
                mTimeOfFragment = workingTime;
                mEndTimeOfFragment = base.getEndTime();
            } else {
                mEndTimeOfFragment = base.getEndTime();
            }
            mConsumptionOfFragment += base.getConsumption();
            mConsumptionPriceOfFragment += base.getConsumptionPrice();
            mPlan = base.getPlan();
        }

        /**
         * Fills the merged rectangle with the given paint; draws nothing before updateRect.
         */
        @Override
        public void drawFragment(Canvas canvas, Paint paint) {

            if (mFragmentRect != null) {
                final Rect r = mFragmentRect;
                canvas.drawRect(r, paint);
            }
        }

        @Override
        public Date getEndTime() {
            return mEndTimeOfFragment;
        }

        /**
         * Offsets the end of the last added reading by addMinutes; for example -1 gives one minute
         * before it.
         */
        @Override
        public Date getEndTime(int addMinutes) {
            Calendar c = Calendar.getInstance();
            c.setTime(mEndTimeOfFragment);
            if (addMinutes != 0)
                c.add(Calendar.MINUTE, addMinutes);
            return c.getTime();
        }

        @Override
        public double getConsumption() {
            return mConsumptionOfFragment;
        }

        @Override
        public double getConsumptionPrice() {
            return mConsumptionPriceOfFragment;
        }

        /**
         * Values above zero are divided by 1000 before HemsUtils.formatCapped999Decimal, so 200
         * becomes 0.2; zero and negatives are passed as they are.
         */
        @Override
        public String getFormattedConsumption() {
            double minus = mConsumptionOfFragment;
            if (minus > 0d) {
                minus = minus / 1000.0;
            }
            return HemsUtils.formatCapped999Decimal(HemsApplication.getInstance(), minus);
        }

        /**
         * Formats the summed price with formatCappedInt9999, where a single CircuitValue uses
         * formatCappedValue9999.
         */
        @Override
        public String getFormattedConsumptionPrice() {
            return HemsUtils.formatCappedInt9999(HemsApplication.getInstance(), mConsumptionPriceOfFragment);
        }

        /**
         * When no plan was set, -1 is formatted.
         */
        @Override
        public String getFormattedPlanRate() {
            final double rate = mPlan != null ? mPlan.rate() : -1;
            return HemsUtils.formatCappedValue9999(HemsApplication.getInstance(), rate);
        }

        @Override
        public int getIndex() {
            return mIndexOfFragment;
        }

        @Override
        public PlanOfTheDate getPlan() {

            return mPlan;
        }

        /**
         * -1 means no rectangle has been merged yet.
         */
        @Override
        public int getRight() {

            return mFragmentRect != null ? mFragmentRect.right : -1;
        }

        @Override
        public Date getTime() {

            return mTimeOfFragment;
        }

        public String getTodayString() {

            return DateUtils.formatMonthDay(mTimeOfFragment);
        }

        public List<CircuitValue> getValues() {

            return mComplex;
        }

        /**
         * Empties the rectangle without discarding it; android.graphics.Rect.union replaces an
         * empty rectangle instead of growing it, so the next updateRect starts from that rectangle
         * alone.
         */
        @Override
        public void reset() {

            if (mFragmentRect != null) {
                mFragmentRect.setEmpty(); // 矩形の長さ情報を無くする(0)
            }
        }

        /**
         * Pushes the index down to every reading held, so the aggregate and its readings report
         * the same circuit position.
         */
        @Override
        public void setIndex(int index) {

            mIndexOfFragment = index;
            for (CircuitValue internalValue : getValues()) {
                internalValue.setIndex(index);
            }
        }

        @Override
        public void setPlan(PlanOfTheDate plan) {

            mPlan = plan;
        }

        /**
         * Centers the button on the merged bar and labels it with the formatted price followed by
         * 円. A bar from 100 to 180 with buttonW 60 puts the button at x 110. Does nothing before
         * updateRect.
         */
        @Override
        public void settingButton(Button button, float size, int buttonW, int h) {
            if (mFragmentRect != null) {
                final Rect bar = mFragmentRect;
                int left = bar.centerX() - (buttonW / 2);
                String consPrice = getFormattedConsumptionPrice();
                button.setText(consPrice + "円");
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                button.setX(left);
            }
        }

        /**
         * Grows the bar to cover each slot rectangle passed in; the first call after creation or
         * reset takes the rectangle as it is.
         */
        @Override
        public void updateRect(Rect rect) {
            if (mFragmentRect == null)
                mFragmentRect = new Rect();
            mFragmentRect.union(rect);
        }
    }

    // CircuitDataグラフ用データ表示インターフェース
    public interface ICircuitDrawableValue {
        // ----- For drawing : reset()後にupdateRect()で矩形を更新する
        void updateRect(Rect componentRect);  // 要素単位で堆積する

        /**
         * Only the aggregator draws; a plain CircuitValue draws nothing.
         */
        void drawFragment(Canvas canvas, Paint paint);

        void reset();

        // ボタン表示設定
        void settingButton(Button button, float textSize, int buttonWidthMax, int buttonH);

        /**
         * Right edge of the drawn rectangle, or -1 when there is none.
         */
        int getRight();
    }

    /**
     * 30分単位の回路データ値
     */
    public static class CircuitValue implements ICircuitDrawableValue {

        /**
         * Starts at -1 from the factory and is set to the circuit's position by parseCircuitData.
         */
        protected int mIndex;
        /**
         * Length of one slot in minutes; getEndTime adds it to the start time, so 10:00 ends at
         * 10:30.
         */
        public static final int TIME_RANGE = 30;
        private Date mTime;
        private double mConsumption;
        private double mConsumptionPrice;
        private PlanOfTheDate mPlan;

        CircuitValue() {
        }

        // 時刻と値のセットを持つ
        CircuitValue(int index, Date time, double consumption, double consumptionPrice, PlanOfTheDate plan) {
            mIndex = index;
            mTime = time;
            mConsumption = consumption;
            mConsumptionPrice = consumptionPrice;
            mPlan = plan;
        }

        /**
         * Drawing, layout and button methods are no-ops here, so plain values put nothing on the
         * graph and only aggregators are drawn.
         */
        @Override
        public void drawFragment(Canvas canvas, Paint paint) {
        }

        public Date getEndTime() {

            return getEndTime(0);
        }

        /**
         * Start time plus 30 minutes, then shifted by addMinutes; 10:00 with -1 gives 10:29.
         */
        public Date getEndTime(int addMinutes) {
            Calendar c = getAfter30MinDatetime(mTime);
            if (addMinutes != 0)
                c.add(Calendar.MINUTE, addMinutes);
            return c.getTime();
        }

        // mTime基準データの次30分インターバルデータ用
        protected Calendar getAfter30MinDatetime(Date planTarget) {
            // Returns a Calendar rather than a Date so getEndTime can add further minutes to it.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(planTarget);
            calendar1.add(Calendar.MINUTE, TIME_RANGE);
            return calendar1;
        }

        public double getConsumption() {
            return mConsumption;
        }

        public double getConsumptionPrice() {
            return mConsumptionPrice;
        }

        /**
         * Same scaling as the aggregator's version, applied to this single reading.
         */
        public String getFormattedConsumption() {
            double minus = mConsumption;
            if (minus > 0d) {
                minus = minus / 1000.0;
            }
            return HemsUtils.formatCapped999Decimal(HemsApplication.getInstance(), minus);
        }

        public String getFormattedConsumptionPrice() {
            return HemsUtils.formatCappedValue9999(HemsApplication.getInstance(), mConsumptionPrice);
        }

        /**
         * The factory calls in this file pass a null plan, so until setPlan is used this formats
         * -1.
         */
        public String getFormattedPlanRate() {
            final double rate = mPlan != null ? mPlan.rate() : -1;
            return HemsUtils.formatCappedValue9999(HemsApplication.getInstance(), rate);
        }

        public int getIndex() {
            return mIndex;
        }

        public PlanOfTheDate getPlan() {
            return mPlan;
        }

        @Override
        public int getRight() {
            return -1;
        }

        public Date getTime() {
            return mTime;
        }

        @Override
        public void reset() {
        }

        public void setIndex(int index) {

            mIndex = index;
        }

        public void setPlan(PlanOfTheDate plan) {

            mPlan = plan;
        }

        @Override
        public void settingButton(Button button, float size, int buttonW, int h) {

        }

        @Override
        public void updateRect(Rect rect) {
        }
    }

    /**
     * Returns true only when every element parses. The first JSON, null or date-parse failure
     * stops the loop and returns false, keeping whatever earlier elements already added. On a JSON
     * error, mOptError from ResponseParser receives the last id read padded to five digits: id 42
     * gives "00042", and a failure before any id gives "00000".
     */
    public boolean getData(BaseApiClient.Request request, String parsingTarget) {
        int id = 0;
        try {
            JsonArrayWrapper responseArray = new JsonArrayWrapper(parsingTarget);
            for (int n = 0; n < responseArray.length(); n++) {

                id = ((JsonObjectWrapper) responseArray.get(n)).getInt("id");

                JsonObjectWrapper result = ((JsonObjectWrapper) responseArray.get(n)).getObject(JSON_KEY_RESULT);
                JsonObjectWrapper integratedValues = result.getObject(JSON_KEY_INTEGRATED_VALUES);

                // Without integrated values, only this element's dates and plans are read, and the
                // circuits and last inspection date stay as they were.
                if (integratedValues != null) {

                    parseCircuitData(integratedValues);
                    if (!integratedValues.getString(JSON_KEY_LAST_INSPECT_DATE).equals("-"))
                        mLastInspectDate = DateUtils.parseIso(integratedValues.getString(JSON_KEY_LAST_INSPECT_DATE));
                }

                // Later elements overwrite these dates, so the last element's values remain.
                mCurrentDate = DateUtils.parseIso(result.getString(JSON_KEY_CURRENT_DATE));
                mBaseDate = DateUtils.parseIso(result.getString(JSON_KEY_BASE_DAY));

                JsonArrayWrapper plans = result.getArray(JSON_KEY_PLAN_DETAILS);
                parsePlanData(plans);
            }
        } catch (JSONException e) {
            // 予期しないデータが渡されてもエラーコードは保持する
            mOptError = String.format(Locale.ENGLISH, "%05d", id);
            AppLog.warn(TAG, "Invalid JSON response:" + parsingTarget);
            e.printStackTrace();
            return false;
        } catch (NullPointerException n) {
            AppLog.warn(TAG, n.getMessage() == null ? "" : n.getMessage());
            n.printStackTrace();
            return false;
        } catch (ParseException pex) {
            AppLog.warn(TAG, "Invalid date format");
            pex.printStackTrace();
            return false;
        }

        return true;
    }

    public Date getCurrenttDate() {
        return mCurrentDate;
    }

    public Date getBaseDate() {
        return mBaseDate;
    }

    public Date getLastInspectDate() {
        return mLastInspectDate;
    }

    public ArrayList<CircuitData> getCircuitData() {
        return mCircuitData;
    }

    public ArrayList<PlanInfo> getPlanInfo() {
        return mPlanInfo;
    }

    /**
     * Returns a fresh PlanOfTheDate on each call; it keeps its defaults for a null date or when no
     * plan covers the date.
     */
    public PlanOfTheDate findPlanFromDate(Date date) {
        PlanOfTheDate plan = new PlanOfTheDate();
        if (date == null)
            return plan;
        for (int i = 0; i < mPlanInfo.size(); i++) {
            PlanInfo pi = mPlanInfo.get(i);
            // Plans without dates, or with unparsable ISO dates, are skipped rather than failing
            // the lookup.
            if (pi == null || pi.startTime() == null || pi.endTime() == null) {
                continue;
            }
            Date planStart = null;
            Date planEnd = null;
            try {
                // The plan bounds are passed through HemsUtils.startOfDay and endOfDay before the
                // comparison.
                planStart = HemsUtils.startOfDay(DateUtils.parseIso(pi.startTime())).getTime();
                planEnd = HemsUtils.endOfDay(DateUtils.parseIso(pi.endTime())).getTime();
            } catch (ParseException ex) {
                continue;
            }

            // A plan covers the date when planStart <= date < planEnd; a later covering plan
            // overwrites the fields set by an earlier one.
            if ((planStart.before(date) || planStart.compareTo(date) == 0) && planEnd.after(date)) {
                plan.mPlanId = pi.planId();
                plan.mPlanName = pi.name();

                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Only the hour of day is compared, so 10:45 is treated as hour 10.
                final int targetTime = c.get(Calendar.HOUR_OF_DAY);

                for (int r = 0; r < pi.rates().size(); r++) {
                    EachRate er = pi.rates().get(r);
                    if (er == null) {
                        continue;
                    }

                    // Only the first two characters of each "HHmm" bound count, so "0730" is hour
                    // 7.
                    int start = convertNoLimitIntFromString(er.startTime().substring(0, 2), 1, Integer.MIN_VALUE);
                    int end = convertNoLimitIntFromString(er.endTime().substring(0, 2), 1, Integer.MIN_VALUE);

                    // 日をまたぐ料金帯は24時間加算して比較する
                    int workTime = targetTime;
                    // A band whose start is later than its end wraps past midnight. For 2300 to
                    // 0700, end becomes 31. Hour 2 becomes 26 and matches. Hour 23 becomes 47, is
                    // reset to 23 and matches. Hour 10 becomes 34, is reset to 10 and fails
                    // because 23 > 10.
                    if (start > end) {
                        end += 24;
                        workTime += 24;
                        if (workTime >= end) {
                            workTime = targetTime;
                        }
                    }
                    // A match needs start <= hour < end. A later matching band overwrites an
                    // earlier one, and the stored end hour is the adjusted one, for example 31.
                    if (start == -1 || start > workTime || end == -1 || end <= workTime) {
                        continue;
                    } else {
                        plan.mRate = er.rate();
                        plan.mRateName = er.name();
                        plan.mStartHH = start;
                        plan.mEndHH = end;
                    }
                }
            } else {
                continue;
            }
        }
        return plan;
    }
}
