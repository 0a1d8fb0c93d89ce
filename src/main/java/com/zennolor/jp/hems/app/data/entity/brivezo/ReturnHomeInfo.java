/*
 * Parses a batch response into four result sections and answers display questions from them for
 * the return-home watch screen. getData must run first: it walks a JSON array, decodes each
 * entry's result by its id (419, 503, 407, 706) into the matching field, and reports success only
 * when four entries were decoded. The other methods read those fields, mostly the at-home status
 * and the schedule list, and turn them into status values, flags and strings from Android
 * resources. Each of them tolerates a field left null by a missing entry. The weekday schedule
 * lookups also use getServerTime from the parent parser.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import app.brivezo.DetectionStatus;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AtHomeScheduleSettingResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AtHomeStatusResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionTargetCircuitResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ReturnHomeSchedule;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.List;
import java.util.Locale;

import app.util2.DateUtils;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * おかえり見守り：帰宅情報取得時の情報
 */
public class ReturnHomeInfo extends ResponseParser {

    /**
     * Value of the status section's show-time flag that turns on the scheduled-time display; it is
     * compared as a string, so "01" or " 1" would not match.
     */
    private static final String SHOW_TIME_FLAG = "1";

    /**
     * Each of these stays null until getData decodes an entry with the matching id, and keeps any
     * value already decoded if a later entry makes the parse fail.
     */
    private AtHomeScheduleSettingResult atHomeScheduleSettingResult = null;
    private AtHomeStatusResult atHomeStatusResult = null;
    private FunctionTargetCircuitResult functionTargetCircuitResult = null;
    private FunctionTargetDeviceTypeData functionTargetDeviceTypeData = null;

    /**
     * Maps the numeric at-home status code in the response to a state; the number in parentheses
     * is the code that valueFromStatus compares.
     */
    public enum ReturnStatus {
        NoJudgePeriod(0),       // 判定期間外
        NotReturnHome(1),       // 帰宅してない
        AtHome(2),              // 帰宅中
        AlreadyAtHome(3),       // 帰宅済
        NotCalculated(9);       // 未算出

        private int status;

        ReturnStatus(int status) {
            this.status = status;
        }

        /**
         * Parses the string and returns the constant with that code, falling back to NoJudgePeriod
         * both for text that is not an integer (parsing fails and status stays 0) and for an
         * unknown code; for example "3" gives AlreadyAtHome, while "5" and "abc" give
         * NoJudgePeriod. A null string also ends in NoJudgePeriod, because parseInt(null) throws
         * NumberFormatException.
         */
        public static ReturnStatus valueFromStatus(String statusString) {
            ReturnStatus returnStatus = NoJudgePeriod;
            int status = 0;
            try {
                status = Integer.parseInt(statusString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            for (ReturnStatus val : values()) {
                if (val.status == status) {
                    returnStatus = val;
                    break;
                }
            }
            return returnStatus;
        }

        @Override
        public String toString() {
            // Appends the code, so AtHome prints as "AtHome(2)".
            return super.toString() + "(" + this.status + ")";
        }
    }

    /**
     * ｊｓｏｎ解析
     *
     * @param info 情報
     */
    public boolean getData(String info) {
        // Counts decoded entries; ids are not checked for uniqueness, so the final test counts
        // entries, not distinct sections.
        int judgeCnt = 0;
        // Declared outside the loop so the catch block can report the id of the entry that failed;
        // if the first entry fails before its id is read, the reported code is "00000".
        int id = 0;
        try {
            JSONArray jsonArray = new JSONArray(info);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    id = ((JSONObject) jsonArray.get(i)).getInt("id");
                    // getJSONObject throws when "result" is missing or not an object, even for an
                    // entry whose id is ignored, and that ends the whole parse through the inner
                    // catch.
                    JSONObject resultObj = ((JSONObject) jsonArray.get(i)).getJSONObject("result");
                    // Entries with any other id are skipped without being counted.
                    if (id == 419) {
                        atHomeScheduleSettingResult = JSON.decode(resultObj.toString(), AtHomeScheduleSettingResult.class);
                        judgeCnt++;
                    } else if (id == 503) {
                        atHomeStatusResult = JSON.decode(resultObj.toString(), AtHomeStatusResult.class);
                        judgeCnt++;
                    } else if (id == 407) {
                        functionTargetCircuitResult = JSON.decode(resultObj.toString(), FunctionTargetCircuitResult.class);
                        judgeCnt++;
                    } else if (id == 706) {
                        // This section is decoded with Gson, while the other three use JSONIC.
                        functionTargetDeviceTypeData = new Gson().fromJson(resultObj.toString(), FunctionTargetDeviceTypeData.class);
                        judgeCnt++;
                    }
                } catch (Exception e) {
                    // Records the failing id as five zero-padded digits, e.g. 407 becomes "00407",
                    // and returns false at once; fields decoded from earlier entries keep their
                    // values.
                    mOptError = String.format(Locale.JAPANESE,"%05d", id);
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            // Reached when info is not a JSON array; judgeCnt is then 0, so the method returns
            // false without setting mOptError.
            e.printStackTrace();
        }
        // Success needs at least four decoded entries; for example, a response with only the 419,
        // 503 and 407 entries returns false even though those three fields are set.
        return judgeCnt >= 4;
    }

    public AtHomeScheduleSettingResult getAtHomeScheduleSettingResult() {
        return atHomeScheduleSettingResult;
    }

    public AtHomeStatusResult getAtHomeStatusResult() {
        return atHomeStatusResult;
    }

    public FunctionTargetCircuitResult getFunctionTargetCircuitResult() {
        return functionTargetCircuitResult;
    }

    /**
     * サーバー日時の曜日のスケジュールが存在するか
     *
     * @return 該当曜日スケジュールが存在すれば true
     */
    public boolean isWeekScheduleInfoExists() {
        // True when the schedule list has an entry for the weekday of the server time; false also
        // when the schedule section is absent.
        return getDayOfWeekScheduleInfo(DateUtils.getDayOfWeekNumber(getServerTime())) != null;
    }

    /**
     * 該当する曜日のスケジュールを取得する
     *
     * @param dayOfWeek 曜日
     * @return 該当する曜日のスケジュール。該当するものがなければ null
     */
    public ReturnHomeSchedule getDayOfWeekScheduleInfo(String dayOfWeek) {
        // The loop has no break, so when several entries share a weekday the last one wins.
        // dayOfWeek must be non-null whenever the list exists, or equals throws.
        ReturnHomeSchedule rhs = null;
        if (getAtHomeScheduleSettingResult() != null
                && getAtHomeScheduleSettingResult().getAtHomeSchedule() != null) {
            List<ReturnHomeSchedule> return_home = getAtHomeScheduleSettingResult().getAtHomeSchedule();
            for (int i = 0; i < return_home.size(); i++) {
                if (dayOfWeek.equals(return_home.get(i).getDayOfWeek())) {
                    rhs = return_home.get(i);
                }
            }
        }
        return rhs;
    }

    public boolean isDisplayReturnScheduleTime() {
        // False when the status section was not decoded.
        return (atHomeStatusResult != null
                && SHOW_TIME_FLAG.equals(atHomeStatusResult.getShowTimeFlag()));
    }

    public ReturnStatus getReturnStatus() {
        // An absent status section and an empty status string both yield NoJudgePeriod, the same
        // result as code 0.
        ReturnStatus status = ReturnStatus.NoJudgePeriod;
        if (getAtHomeStatusResult() != null && !TextUtils.isEmpty(getAtHomeStatusResult().getAtHomeStatus())) {
            status = ReturnStatus.valueFromStatus(getAtHomeStatusResult().getAtHomeStatus());
        }
        return status;
    }

    /**
     * Returns null only when context or the status section is null; otherwise it returns the
     * formatted detection time, or the placeholder resource string when the time is empty or
     * formatting gives null.
     */
    public String getDetectedTimeString(Context context) {
        String timeText = null;
        if (context != null && getAtHomeStatusResult() != null) {
            String timeStr = getAtHomeStatusResult().getAtHomeTime();
            if (!TextUtils.isEmpty(timeStr)) {
                timeText = app.util.DateUtils.formatTime(app.util.DateUtils.parseIsoOrNull(timeStr));
            }
            if (timeText == null) {
                timeText = context.getString(R.string.brivezo_return_home_time_null);
            }
        }
        return timeText;
    }

    /**
     * 検知状態を取得する。取得できなければ Unknown を返す。
     *
     * @return DetectionStatus
     */
    public DetectionStatus getDetectionStatus() {
        // Any exception here, including a null status section or a null or non-numeric detect
        // flag, leaves the result at Unknown.
        DetectionStatus status = DetectionStatus.Unknown;
        try {
            status = DetectionStatus.fromStatus(Integer.parseInt(atHomeStatusResult.getDetectFlag()));
        } catch (Exception e) {
        }
        return status;
    }

    public String getStatusString(Context context) {
        String statusStr;
        // NoJudgePeriod and NotCalculated both fall to the default text; context must not be null
        // here, unlike in the other string getters.
        switch (getReturnStatus()) {
            case NotReturnHome:
                statusStr = context.getString(R.string.brivezo_return_home_not_yet);
                break;
            case AtHome:
                statusStr = context.getString(R.string.brivezo_return_home_current);
                break;
            case AlreadyAtHome:
                statusStr = context.getString(R.string.brivezo_return_home_already);
                break;
            default:
                statusStr = context.getString(R.string.brivezo_return_home_none);
                break;
        }
        return statusStr;
    }

    /**
     * Returns null for a null context. With a schedule for the server time's weekday, it joins the
     * start and end times with the connector resource; otherwise it builds placeholder, connector,
     * placeholder, the same three-part shape as a filled range.
     */
    public String getScheduleTimeString(Context context) {
        if (context == null) {
            return null;
        }
        ReturnHomeSchedule rhs = getDayOfWeekScheduleInfo(DateUtils.getDayOfWeekNumber(getServerTime()));
        if (rhs != null) {
            return DateUtils.joinTimeParts(rhs.getStartTimeHhmm(),
                    rhs.getEndTimeHhmm(),
                    context.getString(R.string.common_end_from_start_connection));
        } else {
            return context.getString(R.string.brivezo_return_home_time_null)
                    + context.getString(R.string.common_end_from_start_connection)
                    + context.getString(R.string.brivezo_return_home_time_null);
        }
    }

    public boolean isFunctionTargetDeviceAnyEnabled() {
        // False when no 706 entry was decoded, and also when isAnyModeOn reports false.
        return functionTargetDeviceTypeData != null && functionTargetDeviceTypeData.isAnyModeOn();
    }

    public boolean isEmptyScheduleList() {
        // True for an absent schedule section, a null list or an empty one.
        return getAtHomeScheduleSettingResult() == null
                || getAtHomeScheduleSettingResult().getAtHomeSchedule() == null
                || getAtHomeScheduleSettingResult().getAtHomeSchedule().isEmpty();
    }

}
