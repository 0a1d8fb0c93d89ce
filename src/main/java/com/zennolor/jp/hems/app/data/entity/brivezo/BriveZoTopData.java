/*
 * Turns a JSON array of response entries, each tagged with a numeric id and a result object, into
 * the summary of monitoring states shown on the top screen, and keeps the derived counts and flags
 * as instance state. getData decodes each known id (1 to 12) into its own bean. It then passes all
 * of them, with null for any that are absent, to setModelData, which recomputes the fields that
 * the getters read. Usage figures arrive separately through setLatest1minIntegratedValueResult,
 * and getData never touches them. Some fields are only overwritten when their source entry is
 * present, so values from an earlier call can survive a later partial response.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import android.content.Context;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceDisorderResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOffSettingResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSetting;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AtHomeScheduleSettingResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.AtHomeStatusResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DetectionInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionTargetCircuitResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.Latest1minIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.NotificationRoomInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.RegistrationByState;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ReturnHomeSchedule;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.SleepStatusResult;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.util.DateUtils;

import net.arnx.jsonic.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.NumberFormatter;

/**
 * 「みまもり」TOP画面情報のデータクラス
 */
public class BriveZoTopData extends ResponseParser {

    private static final String TAG = "BriveZoTopData";

    /**
     * 在室離れ忘れ監視設定 ステータスON
     */
    public static final String LEAVING_ON_STATUS_ON_VALUE = "1";

    /**
     * 消し忘れ判定レベル しきい値L値　設定
     */
    public static final String APPLIANCE_OFFLEVEL_VALUE1 = "1";

    /**
     * 消し忘れ判定レベル しきい値H値　設定
     */
    public static final String APPLIANCE_OFFLEVEL_VALUE2 = "2";

    /**
     * 睡眠ステータス　就寝中
     */
    public static final String SLEEP_STATUS_SLEEPING = "1";

    /**
     * 睡眠ステータス　対象回路なし
     */
    public static final String SLEEP_STATUS_NO_CIRCUIT = "-";

    /**
     * 家電不調ステータス　故障ありの状態
     */
    public static final String APPLIANCE_DISORDER_OCCURED = "1";

    /**
     * 家電不調ステータス　故障監査中の状態
     */
    public static final String APPLIANCE_DISORDER_MONITORING = "0";

    /**
     * 家電不調監視　対象回路なし
     */
    public static final String APPLIANCE_DISORDER_NO_CIRCUIT = "-";

    /**
     * 使用中の総数．
     */
    private String usingCount = "-";

    /**
     * 使用中の総電力.
     */
    private String usingWh = "-";

    /**
     * 在室離れ忘れ監視 対象回路の数
     */
    private int leavingOnMonitoringCount = 0;

    /**
     * 消し忘れ・不調監視対象の数
     */
    private int offMonitoringCount = 0;

    /**
     * 睡眠 1:就寝中  -:未設定
     */
    private String sleepingStatus = null;

    /**
     * 家電不調表示フラグ 未設定は「-」
     */
    private String applianceDisorderStatus = APPLIANCE_DISORDER_NO_CIRCUIT;

    /**
     * 帰宅見守りの状態
     */
    private ReturnHomeInfo.ReturnStatus returnStatus = null;

    /**
     * Number of day-of-week entries in the appliance-on setting (id 6). It is reset to 0 on every
     * setModelData call and stays 0 when the setting or its list is missing.
     */
    private int applianceOnDayOfWeekValuesCount;

    /**
     * 帰宅見守り 対象回路の数
     */
    private int returnHomeTargetCircuitCount;

    /**
     * 帰宅見守り 監視中の可否
     */
    private boolean isReturnHomeMonitoring;

    /**
     * Detection info taken from the id 10 entry. It is set to null on each setModelData call when
     * that entry is absent, which is what hasDetectionInfo reports.
     */
    private DetectionInfo mDetectionInfo;

    /**
     * Notification settings taken from the id 11 entry. It is null when that entry is absent,
     * which is what hasNotificationRoomInfo reports.
     */
    private NotificationRoomInfo mNotificationRoomInfo;

    /**
     * Function target device types taken from the id 12 entry. When this is null,
     * isFunctionTargetDeviceAnyEnabled returns false.
     */
    private FunctionTargetDeviceTypeData mFunctionTargetDeviceTypeData;

    /**
     * Encodes the time of nowDate as hour times 100 plus minute, so 21:30 becomes 2130, and
     * compares it inclusively with the parsed start and end. For example, start "2000" and end
     * "2359" give true. A start or end that is not an integer is logged and gives false instead of
     * throwing.
     */
    private static boolean inSchedule(Date nowDate, String startTime, String endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        final int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

        try {
            int start = Integer.parseInt(startTime);
            int end = Integer.parseInt(endTime);
            return start <= minuteOfDay && minuteOfDay <= end;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when at least one entry with a known id was decoded. If any entry fails, it
     * returns false at once, and setModelData does not run, so every field keeps its value. If the
     * text is not a JSON array, setModelData still runs with all beans null, which resets the
     * fields it always resets.
     */
    public boolean getData(Context context, String response) {
        boolean ret = false;

        LeavingOnSettingStatusResult leavingOnSettingStatusResult = null;
        ApplianceOffSettingResult applianceOffSettingResult = null;
        SleepStatusResult sleepStatusResult = null;
        FunctionTargetCircuitResult functionTargetCircuitResult = null;
        ApplianceDisorderResult applianceDisorderResult = null;
        ApplianceOnSetting applianceOnSetting = null;
        AtHomeStatusResult atHomeStatusResult = null;
        AtHomeScheduleSettingResult atHomeScheduleSettingResult = null;
        FunctionTargetCircuitResult atHomeTargetCircuits = null;
        DetectionInfoData detectionInfoData = null;

        NotificationRoomInfoData mNotificationInfoData = null;
        GetFunctionTargetDeviceTypeData getFunctionTargetDeviceTypeData = null;

        try {

            JSONObject result;
            JSONArray array = new JSONArray(response);

            int counter = 0;
            int elementsResp = 0;

            for (int i = 0; i < array.length(); i++) {
                // Reset for each entry, so a failure while reading "id" reports "00000" instead of
                // the previous entry's id.
                elementsResp = 0;

                //error prüfen
                try {
                    elementsResp = ((JSONObject) array.get(i)).getInt("id");
                    // An entry that carries "error" instead of a "result" object makes
                    // getJSONObject throw. That aborts the whole parse and records the entry's id
                    // as the error code, so id 7 becomes "00007".
                    result = ((JSONObject) array.get(i)).getJSONObject("result");

                    // Ids 1 to 9 are decoded with JSONIC, and ids 10 to 12 with Gson into wrapper
                    // objects. A repeated id overwrites the earlier bean, and each decoded entry
                    // adds one to counter.
                    if (elementsResp == 1) {
                        leavingOnSettingStatusResult = JSON.decode(result.toString(), LeavingOnSettingStatusResult.class);
                    } else if (elementsResp == 2) {
                        applianceOffSettingResult = JSON.decode(result.toString(), ApplianceOffSettingResult.class);
                    } else if (elementsResp == 3) {
                        sleepStatusResult = JSON.decode(result.toString(), SleepStatusResult.class);
                    } else if (elementsResp == 4) {
                        functionTargetCircuitResult = JSON.decode(result.toString(), FunctionTargetCircuitResult.class);
                    } else if (elementsResp == 5) {
                        applianceDisorderResult = JSON.decode(result.toString(), ApplianceDisorderResult.class);
                    } else if (elementsResp == 6) {
                        applianceOnSetting = JSON.decode(result.toString(), ApplianceOnSetting.class);
                    } else if (elementsResp == 7) {
                        atHomeStatusResult = JSON.decode(result.toString(), AtHomeStatusResult.class);
                    } else if (elementsResp == 8) {
                        atHomeScheduleSettingResult = JSON.decode(result.toString(), AtHomeScheduleSettingResult.class);
                    } else if (elementsResp == 9) {
                        atHomeTargetCircuits = JSON.decode(result.toString(), FunctionTargetCircuitResult.class);
                    } else if (elementsResp == 10) {
                        detectionInfoData = new DetectionInfoData();
                        detectionInfoData.setDetectionInfo(new Gson().fromJson(result.toString(), DetectionInfo.class));
                    } else if (elementsResp == 11) {
                        mNotificationInfoData = new NotificationRoomInfoData();
                        mNotificationInfoData.setNotificationRoomInfo(new Gson().fromJson(result.toString(), NotificationRoomInfo.class));
                    } else if (elementsResp == 12){
                        getFunctionTargetDeviceTypeData = new GetFunctionTargetDeviceTypeData();
                        getFunctionTargetDeviceTypeData.setFunctionTargetDeviceType(new Gson().fromJson(result.toString(), FunctionTargetDeviceTypeData.class));
                    } else {
                        // 未知のIDは件数に数えない
                        continue;
                    }
                    counter++;

                } catch (Exception e) {
                    //Bad JSON
                    mOptError = String.format(Locale.ENGLISH, "%05d", elementsResp);
                    e.printStackTrace();
                    return false;
                }
            }

            if (counter >= 1) {
                ret = true;
            }

        } catch (Exception e) {
            // Only reached when the response itself is not a JSON array; ret stays false.
            e.printStackTrace();
        }

        //設定
        setModelData(leavingOnSettingStatusResult,
                applianceOffSettingResult,
                sleepStatusResult,
                functionTargetCircuitResult,
                applianceDisorderResult,
                applianceOnSetting,
                atHomeStatusResult,
                atHomeScheduleSettingResult,
                atHomeTargetCircuits,
                detectionInfoData,
                mNotificationInfoData,
                getFunctionTargetDeviceTypeData);

        return ret;
    }

    /**
     * data部分の持つModelオブジェクトを設定します.
     *
     * @param leavingOnSettingStatusResult     離れモニタリング判定中データ
     * @param applianceOffSettingResult        消し忘れ・不調_機器状態データ
     * @param sleepStatusResult                睡眠状態・不調検知判定データ
     * @param functionTargetCircuitResult      機能対象回路設定_睡眠データ
     * @param applianceDisorderResult          不調判定状態取得データ
     * @param applianceOnSettingResult       消し忘れ_レベル設定取得データ
     * @param atHomeStatusResult               帰宅見守り状態データ
     * @param atHomeScheduleSettingResult      帰宅設定取得データ
     * @param atHomeTargetCircuitsResult       機能対象回路設定_帰宅見守りデータ
     * @param detectionInfoData                未操作報知データ
     * @param notificationRoomInfo             一括離れ・無通電・未操作報知設定取得データ
     * @param getFunctionTargetDeviceTypeData  機能対象機器種別の設定データ
     */
    private void setModelData(
            final LeavingOnSettingStatusResult leavingOnSettingStatusResult,
            final ApplianceOffSettingResult applianceOffSettingResult,
            final SleepStatusResult sleepStatusResult,
            final FunctionTargetCircuitResult functionTargetCircuitResult,
            final ApplianceDisorderResult applianceDisorderResult,
            final ApplianceOnSetting applianceOnSettingResult,
            final AtHomeStatusResult atHomeStatusResult,
            final AtHomeScheduleSettingResult atHomeScheduleSettingResult,
            final FunctionTargetCircuitResult atHomeTargetCircuitsResult,
           final DetectionInfoData detectionInfoData,
           final NotificationRoomInfoData notificationRoomInfo,
            final GetFunctionTargetDeviceTypeData getFunctionTargetDeviceTypeData
    ) {

        // Left unchanged when the id 1 entry is absent, so the count from a previous call
        // persists.
        if (leavingOnSettingStatusResult != null) {

            //在室離れ忘れ監視対象数の計算
            leavingOnMonitoringCount = leavingOnSettingStatusResult.filterOnSettingCtNoList().size();
        }

        // offMonitoringCount is cleared first, so each call counts only its own matches.
        offMonitoringCount = 0;
        // Counts entries whose key is AP501 and whose level is "1" or "2". Map keys are unique, so
        // the count is either 0 or 1. For example, AP501 at level "2" plus any other keys gives 1,
        // which makes isOffMonitoring true.
        if (applianceOffSettingResult != null && applianceOffSettingResult.getJudgmentLevel() != null) {

            for (Map.Entry<String, String> map : applianceOffSettingResult.getJudgmentLevel().entrySet()) {
                String apCode = map.getKey();

                String compVal = map.getValue();

                //判定レベルが設定された消し忘れ監視対象を数える
                if ("AP501".equals(apCode)
                        && (APPLIANCE_OFFLEVEL_VALUE1.equals(compVal) || APPLIANCE_OFFLEVEL_VALUE2.equals(compVal))) {
                    offMonitoringCount++;
                }
            }
        }

        // 睡眠監視対象の設定
        if (functionTargetCircuitResult != null) {

            // No targets, an empty target list or an on-count of zero or below marks sleep as
            // unconfigured ("-"), whatever the id 3 entry says. With targets on but no id 3 entry,
            // sleepingStatus keeps its previous value. When the id 4 entry is absent, this whole
            // block is skipped, and the previous value is kept as well.
            if (functionTargetCircuitResult.getTargets() == null
                    || functionTargetCircuitResult.getTargets().size() == 0
                    || functionTargetCircuitResult.getOnCount() <= 0) {
                //未設定
                sleepingStatus = SLEEP_STATUS_NO_CIRCUIT;
            } else {
                //睡眠ステータスの取得
                if (sleepStatusResult != null) {
                    sleepingStatus = sleepStatusResult.getSleepStatus();
                }
            }
        }

        if (applianceDisorderResult != null) {
            // A missing or empty appliance list means there is no monitored circuit, so the status
            // is "-".
            if (applianceDisorderResult.getAppliances() == null || applianceDisorderResult.getAppliances().size() == 0) {
                //未設定
                applianceDisorderStatus = APPLIANCE_DISORDER_NO_CIRCUIT;
            } else {
                //不調ステータスの取得
                String applianceDisorderStatus = APPLIANCE_DISORDER_MONITORING;
                // The local variable shadows the field. It starts at "0" and becomes "1" if any
                // registration state of any appliance is "1". The break only leaves the inner
                // loop, but the value is never set back to "0", so one faulty state is enough.
                for (ConsumerElectronics appliance : applianceDisorderResult.getAppliances()) {

                    for (RegistrationByState state : appliance.getRegistStatus()) {

                        //1つでも「1」(故障)が存在すれば「1」
                        if (state.getApplianceStatus().equals(APPLIANCE_DISORDER_OCCURED)) {
                            applianceDisorderStatus = APPLIANCE_DISORDER_OCCURED;
                            break;
                        }

                    }
                }
                // Copies the computed local into the field it shadows. This only happens when the
                // appliance list is non-empty.
                this.applianceDisorderStatus = applianceDisorderStatus;
            }

        }

        // This count and the fields below are reset before their conditional assignment.
        // leavingOnMonitoringCount, sleepingStatus and applianceDisorderStatus are not reset this
        // way.
        applianceOnDayOfWeekValuesCount = 0;
        if (applianceOnSettingResult != null) {
            applianceOnDayOfWeekValuesCount = applianceOnSettingResult.getDayOfWeekValues() == null ? 0 : applianceOnSettingResult.getDayOfWeekValues().size();
        }

        returnHomeTargetCircuitCount = 0;
        if (atHomeTargetCircuitsResult != null) {
            // Takes the on-count of the id 9 circuit result, not the size of its list.
            returnHomeTargetCircuitCount = atHomeTargetCircuitsResult.getOnCount();
        }

        mDetectionInfo = null;
        if (detectionInfoData != null) {
            mDetectionInfo = detectionInfoData.getDetectionInfo();
        }

        mNotificationRoomInfo = null;
        if (notificationRoomInfo != null) {
            mNotificationRoomInfo = notificationRoomInfo.getNotificationRoomInfo();
        }

        mFunctionTargetDeviceTypeData = null;
        if (getFunctionTargetDeviceTypeData != null) {
            mFunctionTargetDeviceTypeData = getFunctionTargetDeviceTypeData.getFunctionTargetDeviceType();
        }

        // calcuration isReturnHomeMonitoring.
        Date baseDate = null;
        if (atHomeStatusResult != null) {
            // returnStatus is only reassigned when the id 7 entry is present, so when that entry
            // is absent the status from an earlier call is kept.
            returnStatus = ReturnHomeInfo.ReturnStatus.valueFromStatus(atHomeStatusResult.getAtHomeStatus());
            // baseDate stays null whenever the id 7 entry is absent, and that alone keeps
            // isReturnHomeMonitoring false.
            baseDate = DateUtils.parseIsoOrNull(atHomeStatusResult.getBaseDay());
        }

        isReturnHomeMonitoring = false;
        // Monitoring needs a base date, at least one schedule and a status of NoJudgePeriod,
        // NotCalculated or NotReturnHome; any other status leaves it false. Only the first
        // schedule's window is tested, against the time of day of the base date.
        if (baseDate != null && atHomeScheduleSettingResult != null && atHomeScheduleSettingResult.getAtHomeSchedule() != null
                && atHomeScheduleSettingResult.getAtHomeSchedule().size() > 0) {
            switch (returnStatus) {
                case NoJudgePeriod:
                case NotCalculated:
                case NotReturnHome:
                    ReturnHomeSchedule schedule = atHomeScheduleSettingResult.getAtHomeSchedule().get(0);
                    isReturnHomeMonitoring = inSchedule(baseDate, schedule.getStartTimeHhmm(), schedule.getEndTimeHhmm());
                    break;
            }
        }
    }

    public boolean hasNotificationRoomInfo() {
        return mNotificationRoomInfo != null;
    }

    /**
     * Reads mNotificationRoomInfo without a null check, so callers check hasNotificationRoomInfo
     * first. Returns true when the notice list has at least one entry.
     */
    public boolean isNotificationRoomInfoVisibility() {
        return mNotificationRoomInfo.getNoticeInfoList().size() > 0;
    }

    /**
     * Has the same precondition as isNotificationRoomInfoVisibility: hasNotificationRoomInfo must
     * be true.
     */
    public boolean isNotificationRoomInfoEnabled() {
        return mNotificationRoomInfo.isAllNotificationSet();
    }

    public boolean isFunctionTargetDeviceAnyEnabled() {
        return mFunctionTargetDeviceTypeData != null && mFunctionTargetDeviceTypeData.isAnyModeOn();
    }

    public boolean hasDetectionInfo() {
        return mDetectionInfo != null;
    }

    /**
     * Requires hasDetectionInfo to be true first. Reads the mode flag of the notice entry for the
     * given type, as isDetectionInfoModeEnabled does.
     */
    public boolean isDetectionInfoModeVisible(final NoticeType type) {
        return mDetectionInfo.getNoticeInfo(type).isModeVisibility();
    }

    public boolean isDetectionInfoModeEnabled(final NoticeType type) {
        return mDetectionInfo.getNoticeInfo(type).isModeEnabled();
    }

    public boolean isReturnHomeMonitoring() {
        return isReturnHomeMonitoring;
    }

    /**
     * Null until a response containing the id 7 entry has been processed.
     */
    public ReturnHomeInfo.ReturnStatus getReturnStatus() {
        return returnStatus;
    }

    /**
     * Returns "-" until setLatest1minIntegratedValueResult has supplied a value.
     */
    public String getUsingCount() {
        return usingCount;
    }

    public String getUsingWh() {
        return usingWh;
    }

    /**
     * 比較モニタリング数
     *
     * @return 在室離れ機器の数
     */
    public int getLeavingOnMonitoringCount() {
        return leavingOnMonitoringCount;
    }

    /**
     * 消し忘れ・不調監視中か
     *
     * @return 消し忘れ・不調監視対象が1つ以上あればtrue
     */
    public boolean isOffMonitoring() {
        return offMonitoringCount > 0;
    }

    /**
     * 睡眠取得
     *
     * @return 睡眠状態
     */
    public String getSleepStatus() {
        // Stays null until a call that includes the id 4 entry assigns it.
        return sleepingStatus;
    }

    /**
     * 家電不調ステータス取得
     *
     * @return 家電不調ステータス
     */
    public String getApplianceDisorderStatus() {
        return applianceDisorderStatus;
    }

    public int getApplianceOnDayOfWeekCount() {
        return applianceOnDayOfWeekValuesCount;
    }

    public int getReturnHomeTargetCircuitCount() {
        return returnHomeTargetCircuitCount;
    }

    /**
     * Fills the usage fields from a weakly held 1-minute result. A null reference, or one that has
     * already been cleared, leaves both fields as they were.
     */
    public void setLatest1minIntegratedValueResult(WeakReference<Latest1minIntegratedValueResult> result) {
        if (result == null || result.get() == null) {
            return;
        }

        Latest1minIntegratedValueResult latest1minIntegratedValueResult = result.get();
        usingCount = NumberFormatter.formatIntegerOrDash(latest1minIntegratedValueResult.getCircuitState()
                .getMeasureCtNum());

        String sumValue = latest1minIntegratedValueResult.getSummary().getSumValue();

        usingWh = sumValue;
        // A null, empty or "-" sum becomes "--", so after this call usingWh is never "-", which it
        // is before any call. For example, "-" gives "--", while "1234" is kept as it is.
        if (usingWh == null || usingWh.isEmpty() || usingWh.equals("-")) {
            usingWh = "--";
        }
    }

}
