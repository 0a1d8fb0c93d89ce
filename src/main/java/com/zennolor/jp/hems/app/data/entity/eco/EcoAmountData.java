/*
 * Parses a JSON array of responses into hourly, daily and monthly electricity cost rows and the
 * rate plans that apply to them. getData handles entries whose id is 1, 2 or 3: the ct0 channel
 * creates one row per value with time, consumption and price, and the other accepted ct channels
 * add itemized prices to the row at the same position. For id 1 it also reads the plan periods and
 * stamps each hour row with the plan and rate that getPlan finds for its time. Afterwards setColor
 * ranks and colours each row's itemizes, and sortMonthData pairs month rows with the same month a
 * year earlier.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class EcoAmountData extends ResponseParser {

    public boolean mCreateElecFlag = false;

    /**
     * 時間別データ
     */
    public ArrayList<AmountDataInfo> mHourData = new ArrayList<AmountDataInfo>();

    /**
     * 日別データ
     */
    public ArrayList<AmountDataInfo> mDayData = new ArrayList<EcoAmountData.AmountDataInfo>();

    /**
     * 月別データ
     */
    public ArrayList<AmountDataInfo> mMonthData = new ArrayList<AmountDataInfo>();

    /**
     * 料金プランデータ
     */
    public ArrayList<PlanDetail> mPlanDetail = new ArrayList<PlanDetail>();

    /**
     * 電気料金の内訳
     */
    public class AmountItemize {
        /**
         * CT名
         */
        public String mName;

        /**
         * 電力消費料金
         */
        public double mAmount;

        /**
         * 色
         */
        public int mColor;
    }

    /**
     * 料金データ
     */
    public class AmountDataInfo extends BaseDataInfo implements Cloneable {
        /**
         * 電気料金の内訳
         */
        public ArrayList<AmountItemize> mItemizes = new ArrayList<AmountItemize>();

        /**
         * Total price of the row, from ct0's consumptionPrice; starts at zero, unlike
         * mConsumptionPrice in the graph data's Value.
         */
        public double mConsumptionPrice = 0;

        public double mConsumption = 0;

        /**
         * プラン名
         */
        public String mPlanName = "";

        /**
         * 料金単価
         */
        public double mRate = 0;

        /**
         * Plan name, rate and rate name are filled only for hour rows, by getData through getPlan.
         */
        public String mRateName = "";

        /**
         * Shallow clone of the row twelve months earlier, set by sortMonthData on month rows.
         */
        private AmountDataInfo lastYearInfo;

        /**
         * Object.clone copies fields shallowly, so the clone shares mItemizes and the itemize
         * objects until sortMonthData gives it a new list.
         */
        @Override
        public AmountDataInfo clone() throws CloneNotSupportedException {
            return (AmountDataInfo) super.clone();
        }

        public AmountDataInfo getLastYearInfo() {
            return this.lastYearInfo;
        }
    }

    /**
     * 日時に該当する料金プラン情報
     */
    public class RetPlan {
        public String mPlanName = "";

        /**
         * -1 stays when no rate window covers the hour, while mPlanName may still be set.
         */
        public double mRate = -1;

        public String mRateName = "";
    }

    /**
     * 料金プラン設定情報
     */
    public class PlanDetail {

        /**
         * プラン名
         */
        public String mPlanName;

        /**
         * 開始日時
         */
        public Date mStartTime;

        /**
         * 終了日時
         */
        public Date mEndTime;

        /**
         * Rate windows in JSON order; the first whose hour range covers the time wins.
         */
        public ArrayList<PlanRate> mPlanRate = new ArrayList<PlanRate>();
    }

    /**
     * 料金単価設定
     */
    public class PlanRate {

        /**
         * 開始時間
         */
        public String mRateStart;

        /**
         * 終了時間
         */
        public String mRateEnd;

        /**
         * 料金単価
         */
        public double mRate = 0;

        /**
         * 単価名称
         */
        public String mRateName = "";
    }


    public EcoAmountData() {
    }

    /**
     * AmountDataInfo and AmountItemize are inner classes tied to an EcoAmountData instance, so
     * these factories create them without outer-instance syntax.
     */
    public AmountDataInfo createDataInfo() {
        return new AmountDataInfo();
    }

    public AmountItemize createItemize() {
        return new AmountItemize();
    }

    /**
     * 日時に該当する料金プランを返す。該当するプランが無い場合はnull
     */
    private RetPlan getPlan(Date date) {
        // A plan period covers the date when start <= date < end; the first covering period in
        // mPlanDetail wins, and if none of its rates covers the hour the plan is still returned
        // with rate -1 and an empty rate name.
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The hour is taken in the default time zone and compared at whole-hour granularity;
        // minutes in the rate times play no part.
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        for (int ii = 0; ii < mPlanDetail.size(); ii++) {
            PlanDetail planDetail = mPlanDetail.get(ii);

            if (planDetail == null) {
                continue;
            }
            if (planDetail.mStartTime == null || planDetail.mEndTime == null || date == null) {
                continue;
            }
            if ((planDetail.mStartTime.before(date) || planDetail.mStartTime.compareTo(date) == 0) && planDetail.mEndTime.after(date)) {
                RetPlan retPlan = new RetPlan();
                retPlan.mPlanName = planDetail.mPlanName;

                for (int jj = 0; jj < planDetail.mPlanRate.size(); jj++) {
                    PlanRate planRate = planDetail.mPlanRate.get(jj);
                    // Only the first two characters of the rate's start and end text are read as
                    // the hour, so "2330" counts as 23; text shorter than two characters makes
                    // substring throw.
                    int start = convertNoLimitIntFromString(planRate.mRateStart.substring(0, 2), 1, Integer.MIN_VALUE);
                    int end = convertNoLimitIntFromString(planRate.mRateEnd.substring(0, 2), 1, Integer.MIN_VALUE);
                    int checkHour = hour;

                    // 日付を跨ぐ時間帯の場合
                    if (start > end) {
                        // A window that crosses midnight is shifted by 24 hours. For 23 to 07, end
                        // becomes 31: hour 2 checks as 26 and matches; hour 23 checks as 47, which
                        // is not below 31, so it falls back to 23 and matches; hour 12 falls back
                        // to 12 and fails 23 <= 12.
                        end += 24;
                        checkHour += 24;
                        if (checkHour >= end) {
                            checkHour = hour;
                        }
                    }
                    // A window with equal start and end is not shifted and can never match.
                    if (start != -1 && start <= checkHour && end != -1 && end > checkHour) {
                        retPlan.mRate = planRate.mRate;
                        retPlan.mRateName = planRate.mRateName;
                        return retPlan;
                    }
                }
                // Returned even when no rate matched, carrying the RetPlan defaults for rate and
                // rate name.
                return retPlan;
            }
        }
        return null;
    }

    /**
     * Same matching as getPlan, but never returns null: with a null date or no covering period it
     * returns a RetPlan with an empty name and rate -1.
     */
    public RetPlan findPlanFromDate(Date date) {
        RetPlan retPlan = new RetPlan();

        if (date == null) {
            return retPlan;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        for (int ii = 0; ii < mPlanDetail.size(); ii++) {
            PlanDetail planDetail = mPlanDetail.get(ii);

            if (planDetail == null) {
                continue;
            }
            if (planDetail.mStartTime == null || planDetail.mEndTime == null) {
                continue;
            }
            if ((planDetail.mStartTime.before(date) || planDetail.mStartTime.compareTo(date) == 0) && planDetail.mEndTime.after(date)) {
                retPlan.mPlanName = planDetail.mPlanName;

                for (int jj = 0; jj < planDetail.mPlanRate.size(); jj++) {
                    PlanRate planRate = planDetail.mPlanRate.get(jj);
                    int start = convertNoLimitIntFromString(planRate.mRateStart.substring(0, 2), 1, Integer.MIN_VALUE);
                    int end = convertNoLimitIntFromString(planRate.mRateEnd.substring(0, 2), 1, Integer.MIN_VALUE);
                    int checkHour = hour;

                    // 日付を跨ぐ時間帯の場合
                    if (start > end) {
                        end += 24;
                        checkHour += 24;
                        if (checkHour >= end) {
                            checkHour = hour;
                        }
                    }
                    if (start != -1 && start <= checkHour && end != -1 && end > checkHour) {
                        retPlan.mRate = planRate.mRate;
                        retPlan.mRateName = planRate.mRateName;
                        break;
                    }
                }
                break;
            }
        }
        return retPlan;
    }

    /**
     * Returns true only when no entry failed, month linking succeeded and at least three entries
     * with id 1, 2 or 3 were processed; the count is of entries, so two hour entries and one day
     * entry also reach three. Rows and plans are appended to the existing lists, so a second call
     * on the same instance adds to the first call's data.
     */
    public boolean getData(Context context, String data) {

        int madeCount = 0;
        try {
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(data);

            for (int ii = 0; ii < jsonArray.length(); ii++) {
                int value = 0;
                try {
                    // The id is read first so the error code below can name the entry; if reading
                    // it fails, value stays 0.
                    value = ((JsonObjectWrapper) jsonArray.get(ii)).getInt("id");
                    JsonObjectWrapper jsonResult = ((JsonObjectWrapper) jsonArray.get(ii)).getObject("result");

                    // Entries with any other id are skipped and do not count toward madeCount.
                    if (value == 1 || value == 2 || value == 3) {

                        JsonObjectWrapper tmpResult = jsonResult.getObject("ctIntegratedValues");
                        JsonArrayWrapper tmpArray = tmpResult.getArray("ctValues");
                        for (int jj = 0; jj < tmpArray.length(); jj++) {
                            JsonObjectWrapper tmpInfo = (JsonObjectWrapper) tmpArray.get(jj);
                            // Names are matched case-sensitively except for ct1 and ct2: "CT1" is
                            // ignored as ct1, "CT5" is ignored for not starting with lowercase ct,
                            // and "ct5" is itemized.
                            String ctNo = tmpInfo.getString("ctNo");

                            // 合計の電力料金
                            if (ctNo.equals("ct0")) {
                                // ct0 appends a new row per value, so ct0 must come before the
                                // other channels in ctValues: the others attach to rows by index
                                // and create dateless rows when none exist yet.
                                JsonArrayWrapper tmpItem = tmpInfo.getArray("values");
                                AmountDataInfo info;

                                for (int kk = 0; kk < tmpItem.length(); kk++) {
                                    info = createDataInfo();
                                    info.mDate = convertDateFromString(((JsonObjectWrapper) tmpItem.get(kk)).getString("time"));
                                    info.mConsumption = convertNoLimitDoubleFromString(((JsonObjectWrapper) tmpItem.get(kk)).getString("consumption"), 1000, -Double.MAX_VALUE);
                                    info.mConsumptionPrice =
                                            convertNoLimitDoubleFromString(((JsonObjectWrapper) tmpItem.get(kk)).getString("consumptionPrice"), 100, -Double.MAX_VALUE);

                                    if (value == 1) {
                                        mHourData.add(info);
                                    } else if (value == 2) {
                                        mDayData.add(info);
                                    } else {
                                        mMonthData.add(info);
                                    }
                                }
                            } else if (ctNo.equalsIgnoreCase("ct1") || ctNo.equalsIgnoreCase("ct2")) {
                                // CT1とCT2は無視する
                            } else if (ctNo.indexOf("ct") != 0) {
                                // ctで始まらないものは無視する
                            } else {
                                // その他のCTの電力料金
                                JsonArrayWrapper tmpItem = tmpInfo.getArray("values");
                                AmountDataInfo info;
                                for (int kk = 0; kk < tmpItem.length(); kk++) {

                                    // The k-th value of a channel joins the k-th row of the
                                    // matching period; if the channel has more values than there
                                    // are rows, new rows holding only an itemize are appended.
                                    if (value == 1) {
                                        if (mHourData.size() > kk) {
                                            info = mHourData.get(kk);
                                        } else {
                                            info = createDataInfo();
                                            mHourData.add(info);
                                        }
                                    } else if (value == 2) {
                                        if (mDayData.size() > kk) {
                                            info = mDayData.get(kk);
                                        } else {
                                            info = createDataInfo();
                                            mDayData.add(info);
                                        }
                                    } else {
                                        if (mMonthData.size() > kk) {
                                            info = mMonthData.get(kk);
                                        } else {
                                            info = createDataInfo();
                                            mMonthData.add(info);
                                        }
                                    }
                                    // The itemize is named by the raw channel name, which
                                    // PersonComparator later parses as a number after removing ct.
                                    AmountItemize itemize = createItemize();
                                    //電力付加種はctから生成
                                    itemize.mName = ctNo;

                                    itemize.mAmount =
                                            convertNoLimitDoubleFromString(((JsonObjectWrapper) tmpItem.get(kk)).getString("consumptionPrice"), 100, -Double.MAX_VALUE);
                                    info.mItemizes.add(itemize);
                                }
                            }
                        }

                        // Plans are read only from the hour entry, and only the hour rows present
                        // by then receive plan data.
                        if (value == 1) {
                            JsonArrayWrapper itemArray = jsonResult.getArray("applyPaymentPlanDetails");

                            PlanDetail detail;
                            for (int kk = 0; kk < itemArray.length(); kk++) {

                                detail = new PlanDetail();
                                detail.mPlanName = ((JsonObjectWrapper) itemArray.get(kk)).getString("planName");
                                detail.mStartTime = convertDateFromString(((JsonObjectWrapper) itemArray.get(kk)).getString("startTime"));
                                detail.mEndTime = convertDateFromString(((JsonObjectWrapper) itemArray.get(kk)).getString("endTime"));

                                JsonArrayWrapper itemArray2 = ((JsonObjectWrapper) itemArray.get(kk)).getArray("rates");

                                for (int ll = 0; ll < itemArray2.length(); ll++) {
                                    PlanRate rate = new PlanRate();

                                    rate.mRateStart = ((JsonObjectWrapper) itemArray2.get(ll)).getString("startTimeHhmm");
                                    rate.mRateEnd = ((JsonObjectWrapper) itemArray2.get(ll)).getString("endTimeHhmm");

                                    rate.mRate =
                                            convertDoubleFromString(((JsonObjectWrapper) itemArray2.get(ll)).getString("rate"), 100, -Double.MAX_VALUE);

                                    rate.mRateName = ((JsonObjectWrapper) itemArray2.get(ll)).getString("rateName");
                                    detail.mPlanRate.add(rate);
                                }
                                mPlanDetail.add(detail);
                            }

                            AmountDataInfo info;
                            RetPlan plan;
                            // Each hour row takes plan name, rate and rate name from getPlan; rows
                            // with no covering plan keep their defaults of empty names and rate 0.
                            for (int kk = 0; kk < mHourData.size(); kk++) {
                                info = mHourData.get(kk);

                                plan = getPlan(info.mDate);

                                if (plan != null) {
                                    info.mPlanName = plan.mPlanName;
                                    info.mRate = plan.mRate;
                                    info.mRateName = plan.mRateName;
                                }
                            }
                        }
                        madeCount++;
                    }
                } catch (Exception e) {
                    // Records the failing entry's id as five digits, for example id 2 gives
                    // "00002", and returns at once, skipping colouring and month linking.
                    mOptError = String.format(Locale.ENGLISH, "%05d", value);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // A failure outside a single entry, such as text that is not a JSON array, only prints
            // the trace; processing goes on, and with no month rows sortMonthData then makes the
            // result false.
            e.printStackTrace();
        }

        setColor(mHourData, context);
        setColor(mDayData, context);
        setColor(mMonthData, context);

        // Colouring runs first, so the last-year clones made in sortMonthData carry itemizes that
        // are already sorted and coloured.
        if (sortMonthData() == false) {
            return false;
        }
        return madeCount >= 3;
    }

    /**
     * Links each month row to the row twelve places earlier, then drops the first twelve. For
     * example, 24 rows leave 12 rows, each with a last-year value. It needs at least 12 rows,
     * otherwise it returns false.
     */
    private boolean sortMonthData() {
        ArrayList<AmountDataInfo> infos = this.mMonthData;
        AmountDataInfo info;

        // Walking from the end clones row i - 12 before that row receives its own lastYearInfo, so
        // links do not chain from one year to the next.
        for (int index = infos.size() - 1; index >= 0; --index) {
            info = infos.get(index);
            int lastYearDataIndex = index - 12;
            if (lastYearDataIndex >= 0) {
                AmountDataInfo lastYearValue;
                try {
                    lastYearValue = mMonthData.get(lastYearDataIndex).clone();
                } catch (CloneNotSupportedException e) {
                    return false;
                }
                // Keeps only last-year itemizes whose channel name also appears in this row, in
                // this row's order; channels found only last year are dropped from the clone,
                // while the original earlier row keeps its full list.
                ArrayList<AmountItemize> itemizes = new ArrayList<EcoAmountData.AmountItemize>();
                for (AmountItemize totalItemize : info.mItemizes) {
                    for (AmountItemize lastYearItemize : lastYearValue.mItemizes) {
                        if (totalItemize.mName.equals(lastYearItemize.mName)) {
                            itemizes.add(lastYearItemize);
                            break;
                        }
                    }
                }
                lastYearValue.mItemizes = itemizes;
                info.lastYearInfo = lastYearValue;
            }
        }
        // The size check comes after linking, so with fewer than twelve rows no link is made,
        // since every index - 12 is negative, and the list stays untouched.
        if (infos.size() < 12) {
            return false;
        }
        infos.subList(0, 12).clear();

        return true;
    }

    /**
     * 色の設定
     *
     * @param data
     */
    private void setColor(ArrayList<AmountDataInfo> data, Context context) {

        for (int ii = 0; ii < data.size(); ii++) {
            AmountDataInfo value = data.get(ii);
            // Sorts each row's itemizes with PersonComparator, then colours them by position: the
            // three largest get the rank 1, 2 and 3 colours and the rest share one; rows without
            // itemizes are left as they are.
            Collections.sort(value.mItemizes, new PersonComparator());

            for (int jj = 0; jj < value.mItemizes.size(); jj++) {
                AmountItemize itemize = value.mItemizes.get(jj);

                if (jj == 0) {
                    itemize.mColor = context.getResources().getColor(R.color.eco_amount_itemize_rank_1);
                } else if (jj == 1) {
                    itemize.mColor = context.getResources().getColor(R.color.eco_amount_itemize_rank_2);
                } else if (jj == 2) {
                    itemize.mColor = context.getResources().getColor(R.color.eco_amount_itemize_rank_3);
                } else {
                    itemize.mColor = context.getResources().getColor(R.color.eco_amount_itemize_rank_other);
                }
            }
        }
    }

    /**
     * 料金プランを返す
     */
    public ArrayList<PlanDetail> getPlanDetail() {
        return mPlanDetail;
    }

    /**
     * 料金の降順、同額の場合はCT番号の昇順で並べる比較
     */
    public class PersonComparator implements Comparator<AmountItemize> {
        @Override
        public int compare(AmountItemize o1, AmountItemize o2) {
            // Exact double equality decides a tie; names then compare by the number left after
            // removing ct, so ct3 sorts before ct10, which a text comparison would reverse.
            if (o1.mAmount == o2.mAmount) {
                try {
                    if (Integer.parseInt(o1.mName.replace("ct", "")) > Integer.parseInt(o2.mName.replace("ct", ""))) {
                        return 1;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                    // A name whose remainder is not an integer makes parseInt throw, and the pair
                    // then compares as 0.
                    e.printStackTrace();
                }
            } else if (o1.mAmount > o2.mAmount) {
                return -1;
            } else {
                return 1;
            }

            return 0;
        }
    }

}
