/*
 * Replaces server API responses with canned JSON read from the app's assets when mockEnabled is
 * set, choosing an asset by request type and sometimes by fields of the request parameters.
 * Responses with several parts are built by wrapping each asset body with a numeric id through
 * wrapResult and joining the pieces into a JSON array through joinResults. Static counters advance
 * on repeated calls so one request type cycles through variant files. Some branches share state:
 * the app-init branch sets the phase that the home-info branch reads, and the life-support top
 * branch advances a counter that the washer and leaving-on branches read. After the branch is
 * chosen, and whether or not mocking is on, an enabled cache stores each non-empty result under
 * the request's name and substitutes the stored copy for an empty or null one.
 */
package app.network;

import android.widget.Toast;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.MainThreadHandler;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.DateUtils;

/**
 * モックレスポンスを生成する処理
 */
public abstract class MockResponseProvider {
    
    /** ログ出力用タグ */
    private static final String logTag = "c";

    /** キャッシュファイルを有効にするか */
    public static boolean cacheEnabled = false;

    /** モックを有効にするか */
    public static boolean mockEnabled = false;
    
    /** 外出時ON設定ステータスのレスポンスのスイッチ */
    private static int leavingOnCounter = -1;
    
    /** 帰宅情報のパターンを切り替えるカウンタ */
    private static int returnHomeCounter = 0;
    
    /** わが家ランキング */
    private static int mOurHouseRankingCounter = 0;

    /** 機器異常のレスポンスを切り替えるカウンタ */
    private static int mApplianceDisorderCounter = 0;
    
    /** プランシミュレーションの結果を切り替え */
    private static int planDiagCounter = 0;
    
    /** 放置状態情報の切り替え */
    private static int houchiStateCounter = 0;
    
    /** 住警器情報の切り替え */
    private static int fallbackResponse = 0;
    
    /** エアコンのユースケース切り替え */
    private static int elt_use_case_counter = 0;

    /** 電気錠のユースケース切り替え */
    private static int electricLockCounter = 0;

    /** ADNETカウンター */
    private static int elt_adnet_counter = 0;

    /** センサー情報の切り替え */
    private static int sensorCounter = 0;

    /** 戸締り情報の切り替え */
    private static int closingUpCounter = 0;

    /** ALPステータスの切り替え */
    private static int alpStatusCounter = 0;

    /**
     * Holds the toast last shown by showDebugToast so the next call can cancel it before showing
     * its own; it is only assigned inside that method, which runs from tasks posted to the main
     * thread.
     */
    private static Toast toast;

    /** フォーマット */
    private static String wrapResult(int id, String result) {
        // Inserts the result text verbatim through %s, so it must already be JSON text for the
        // output to parse; for example wrapResult(2, "{\"a\":1}") gives {"id": 2, "result":
        // {"a":1}}. A null result is formatted as the text null, and the locale only affects how
        // the id digits are written.
        return String.format(Locale.JAPANESE, "{\"id\": %d, \"result\": %s}", id, result);
    }
    
    /** レスポンスを配列化する */
    private static String joinResults(String... results) {
        // Builds a JSON array from already serialized elements; the caller owns the element text
        // and nothing here checks or escapes it.
        final StringBuilder sb = new StringBuilder("[");
        // The separator starts empty and becomes a comma after the first element, so commas fall
        // only between elements: joinResults("A", "B") returns "[A\n,B\n]".
        String pre = "";
        for (final String res : results) {
            // Each element is followed by a newline, which is whitespace inside a JSON array and
            // does not change the parsed value.
            sb.append(pre + res + "\n");
            pre = ",";
        }
        // With no arguments the loop never runs and the result is "[]"; with one argument it is
        // "[A\n]".
        sb.append("]");
        return sb.toString();
    }

    /**
     * Build the response by given request and original response.
     * @param request The request which the response is built for.
     * @param paramJsonObject The request parameters.
     * @param originalResponse The original response.
     * @return The response built from request and original response.
     */
    public static String mockResponse(ApiRequest request, JSONObject paramJsonObject , String originalResponse) {
        // Starting from the original response means any request type without a branch below, and
        // every call while mocking is off, passes the server's text through to the cache step
        // unchanged.
        String result = originalResponse;
        // When mocking is off the whole selection is skipped, but the cache step after it still
        // runs, so the cache can be filled from real responses.
        if(mockEnabled) {
            // ローカルからJSONファイルを読み込む
            AppLog.printf(logTag, "debugAplifrontResponseLocalCache(): load json: code=%s" ,request);
            // Each branch compares the request by equals and sets result from one or more asset
            // files; the first matching branch wins, so two branches for the same request would
            // leave the later one unreachable.
            if (ApiRequest.REQUEST_APP_INITINFO.equals(request)) {
                Calendar calendar = Calendar.getInstance();
                // Sets the phase the home-info branch reads from the parity of the current minute:
                // an init request at minute 36 gives 0 and later home-info requests return one of
                // the random HomeInfo files, while minute 37 gives 1 and they return the
                // smart-meter-only file.
                homeInfoPhase = calendar.get(Calendar.MINUTE) % 2;
                result = HemsUtils.readAssetTextDefault("GetAppInfo.json");
                
            } else if (ApiRequest.REQUEST_APP_INITINFO_SET.equals(request)) {
                result = HemsUtils.readAssetTextDefault("GetAnySetInfo.json");
            } else if(ApiRequest.REQUEST_AISEG_REGISTER.equals(request) || ApiRequest.REQUEST_REGISTER_AISEG_USER.equals(request)) {
                result = HemsUtils.readAssetTextDefault("SetAiSEGUserRegister_flag_1.json");
            } else if (ApiRequest.REQUEST_ECOINFO.equals(request)) {
                result = HemsUtils.readAssetTextDefault("GetEcoBaseInfo.json");
            } else if (ApiRequest.REQUEST_ECOAMOUNT.equals(request)) {
                // The ids 1, 2 and 3 label the hourly, daily and monthly bodies in that order, so
                // a reader of this array finds each period by id rather than by position.
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetEcoAmountHourInfo.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetEcoAmountDayInfo.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetEcoAmountMonthInfo.json")));
            } else if (ApiRequest.REQUEST_ECOBALANCE.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetEcoBalanceHourInfo.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetEcoBalanceDayInfo.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetEcoBalanceMonthInfo.json")));
            } else if (ApiRequest.REQUEST_ECO_WATER.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetHourWaterValue.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetDayWaterValue.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetMonthWaterValue.json")));
            } else if (ApiRequest.REQUEST_ECO_GAS.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetHourGasValue.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetDayGasValue.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetMonthGasValue.json")));
            } else if (ApiRequest.REQUEST_ECO_HOT_WATER.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetHourHotWaterValue.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetDayHotWaterValue.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetMonthHotwaterValue.json")));
            } else if (ApiRequest.REQUEST_ECO_EV_CHARGING.equals(request)) {
                // This branch returns four parts instead of three; the fourth, with id 4, carries
                // the separate monthly EV file.
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetHourIntegratedValue_for_EvCharge.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetDayIntegratedValue_for_EvCharge.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetMonthIntegratedValue_for_EvCharge.json")),
                        wrapResult(4, HemsUtils.readAssetTextDefault("GetEvMonthIntegratedValue.json")));

            } else if (ApiRequest.REQUEST_ECO_SMART_METER.equals(request)) {
                
                // The three names start empty and stay empty when no target number is found or it
                // is not 1 to 4, and the empty names are still passed to the asset reader below.
                String hourJsonFilename = "";
                String dayJsonFilename = "";
                String monthJsonFilename = "";
                
                String smNo = null;
                
                // Catching Exception covers both a JSONException from a malformed targets entry
                // and a failure from a null parameter object; either way smNo stays null and the
                // default empty names are used.
                try {
                    // smNoを取得
                    if ((paramJsonObject.has("GetSmHourIntegratedValueParams")) && (paramJsonObject.getJSONObject("GetSmHourIntegratedValueParams").has("targets"))) {
                        // Only the first entry of targets is read: targets ["3","1"] selects the
                        // smNo_3 files and the second entry is ignored.
                        smNo = paramJsonObject.optJSONObject("GetSmHourIntegratedValueParams").getJSONArray("targets").getString(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Comparing with the literal on the left keeps a null smNo from throwing and
                // simply matches none of the four cases.
                if ("1".equals(smNo)) {
                    hourJsonFilename = "GetSmHourIntegratedValue_smNo_1.json";
                    dayJsonFilename = "GetSmDayIntegratedValue_smNo_1.json";
                    monthJsonFilename = "GetSmMonthIntegratedValue_smNo_1.json";
                } else if ("2".equals(smNo)) {
                    hourJsonFilename = "GetSmHourIntegratedValue_smNo_2.json";
                    dayJsonFilename = "GetSmDayIntegratedValue_smNo_2.json";
                    monthJsonFilename = "GetSmMonthIntegratedValue_smNo_2.json";
                } else if ("3".equals(smNo)) {
                    hourJsonFilename = "GetSmHourIntegratedValue_smNo_3.json";
                    dayJsonFilename = "GetSmDayIntegratedValue_smNo_3.json";
                    monthJsonFilename = "GetSmMonthIntegratedValue_smNo_3.json";
                } else if ("4".equals(smNo)) {
                    hourJsonFilename = "GetSmHourIntegratedValue_smNo_4.json";
                    dayJsonFilename = "GetSmDayIntegratedValue_smNo_4.json";
                    monthJsonFilename = "GetSmMonthIntegratedValue_smNo_4.json";
                }
                
                // JSON読み込み
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(hourJsonFilename)),
                        wrapResult(2, HemsUtils.readAssetTextDefault(dayJsonFilename)),
                        wrapResult(3, HemsUtils.readAssetTextDefault(monthJsonFilename)));
            } else if (ApiRequest.REQUEST_ECOCO2.equals(request)) {
                result = HemsUtils.readAssetTextDefault("GetEcoCo2Info.json");
            } else if (ApiRequest.REQUEST_ECOLIVE.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetEcoLiveHourIntegratedValue.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetEcoLiveDayIntegratedValue.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetEcoLiveHourIntegratedAverageValue.json")),
                        wrapResult(4, HemsUtils.readAssetTextDefault("GetEcoLiveDayIntegratedAverageValue.json")),
                        wrapResult(5, HemsUtils.readAssetTextDefault("GetEcoLiveMonthIntegratedValue.json")));
            } else  if( ApiRequest.REQUEST_ECOUSING_INFO.equals(request)) {
                    result = HemsUtils.readAssetTextDefault("GetEcoBaseInfo.json");
            } else  if( ApiRequest.REQUEST_HOURLY_AMOUNT.equals(request)) {
                result = HemsUtils.readAssetTextDefault("GetPowerRateIntegratedUseTime.json");
            } else  if( ApiRequest.REQUEST_GET_NOTIFY_SETTING.equals(request)) {
                try {
                    // Holds the calling thread for one second before answering. Every Thread.sleep
                    // in this method blocks the thread that called mockResponse.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Even this single-part response is wrapped as an array with id 1, unlike the
                // set-notification branch below, which returns the asset text as it is.
                result = joinResults( wrapResult(1, HemsUtils.readAssetTextDefault("GetNotificationSetting_1.json")));
            } else  if( ApiRequest.REQUEST_SET_NOTIFY_SETTING.equals(request)) {
                    result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if( ApiRequest.REQUEST_REVENUE_ACCOUNT.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetRevenueHourAccount.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetRevenueDayAccount.json")),
                        wrapResult(3, HemsUtils.readAssetTextDefault("GetRevenueMonthAccount.json")));
                                
            } else if( ApiRequest.REQUEST_HOUSE_ELEC_HISTORY.equals(request)) {
                // Blocks the calling thread for three seconds before returning the 30-minute
                // history file.
                try {
                        Thread.sleep(3000);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("Get30minIntegratedValue.json");
            } else if (ApiRequest.REQUEST_HOMEINFO.equals(request)) {
                // homeInfoPhase starts at 0, so before any app-init request the random HomeInfo
                // files are used.
                if (homeInfoPhase == 0) {
                	// nextInt(3) + 1 yields 1, 2 or 3, so each call picks one of HomeInfo_1 to
                	// HomeInfo_3; a new SecureRandom is created on every call.
                	result = HemsUtils.readAssetTextDefault(String.format(Locale.JAPANESE, "HomeInfo_%d.json", new SecureRandom().nextInt(3)+1));
                } else {
                	result = HemsUtils.readAssetTextDefault("HomeInfo_smartmeter_only.json");
                }
            } else if( ApiRequest.REQUEST_TIMELINE.equals(request)) {
                try {
                    // A noticeId takes priority over baseTime; only when neither key is present is
                    // the plain timeline file returned.
                    if(paramJsonObject.has("noticeId")){
                        final String noticeId = paramJsonObject.getString("noticeId");
                        // The notice id is used directly in the file name: noticeId "42" reads
                        // GetTimelineInfo_42.json.
                        final String response = "GetTimelineInfo_" + noticeId + ".json";
                        AppLog.info(logTag, response);
                        result = HemsUtils.readAssetTextDefault(response);
                        // When no asset exists for the id, the expected file name is logged and an
                        // empty string is returned; the cache step then treats that empty result
                        // as missing.
                        if (result == null) {
                            AppLog.printf(logTag, "Need to put %s", response);
                            result = "";
                        }
                    } else if(paramJsonObject.has("baseTime")){
                        AppLog.info(logTag, "GetTimelineInfo_prev.json");
                        result = HemsUtils.readAssetTextDefault("GetTimelineInfo_prev.json");
                    } else {
                        AppLog.info(logTag, "GetTimelineInfo.json");
                        result = HemsUtils.readAssetTextDefault("GetTimelineInfo.json");
                    }
                } catch (Exception e ) {
                    // If reading the noticeId fails, result keeps the original response, since it
                    // was only assigned after a successful read.
                    e.printStackTrace();
                }
            } else  if( ApiRequest.REQUEST_ECOCOMP.equals(request)) {
                    result = HemsUtils.readAssetTextDefault("GetCompInfo.json");
            } else  if( ApiRequest.REQUEST_ECO_PLAN_DIAG_URL.equals(request)) {
                // The counter selects by remainder 3: the first call returns the _101 file, the
                // second the _400 file, the third the plain file, and the fourth starts over.
                String [] JSONFileList = {"GetPlanDiagUrl_101.json", "GetPlanDiagUrl_400.json", "GetPlanDiagUrl.json"};
                String filename =  JSONFileList[planDiagCounter % 3];
                planDiagCounter++;
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(filename)));
            } else if (ApiRequest.REQUEST_RANKING.equals(request)) {
                // Rotates on the ranking counter modulo 4: remainder 0 gives the numbered ranking
                // file, 1 the rank-only file, 2 the ready file, and 3 the failed file; the counter
                // starts at 0, so the numbered file comes first.
                result = joinResults(
                        wrapResult(1, (HemsUtils.readAssetTextDefault((mOurHouseRankingCounter % 4 == 1) ?
                                "GetConsumptionPriceRankingInfo_rank_only.json" :
                                (mOurHouseRankingCounter % 4 == 2) ?
                                        "GetConsumptionPriceRankingInfo_ready_for_lank.json" :
                                        (mOurHouseRankingCounter % 4 == 3) ?
                                                "GetConsumptionPriceRankingInfo_failed.json" :
                                                "GetConsumptionPriceRankingInfo_4719596563.json"))));
                // Advanced only after the file is chosen, so the current call always uses the
                // value the previous call left.
                mOurHouseRankingCounter++;
            } else if (ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM.equals(request)) {
                
                // GetDeviceAirQualityValueList
                final String deviceFilename = "GetDeviceAirQualityValueList_1.json";
                // GetRoomAirQualityValueList
                final String roomFilename = "GetRoomAirQualityValueList_11.json";
                
                AppLog.info(logTag, String.format("deviceFilename:%s, roomFilename:%s", deviceFilename, roomFilename));

                // The room list is placed at id 1 and the device list at id 2, the reverse of the
                // order the names are declared above.
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(roomFilename)), wrapResult(2, HemsUtils.readAssetTextDefault(deviceFilename)));
            } else if (ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM_GRAPH.equals(request)) {
                // 室内空気質情報(室内)
                //GetRoomAirQualityInfo
                try {
                    // This default file is used unless mockCmapDeviceType is 21 or 71; a missing
                    // key keeps it, and a value that is not an integer throws and leaves result as
                    // the original response.
                    String selectedFilename = "GetRoomAirQualityInfo_real_data_0918-0925.json";
                    if (paramJsonObject.has("mockCmapDeviceType")) {
                        int selectedDeviceType = paramJsonObject.getInt("mockCmapDeviceType");
                        // The two checks are independent ifs, but the values 21 and 71 cannot both
                        // match, so at most one override applies.
                        if (selectedDeviceType == 21) {
                            selectedFilename = "GetRoomAirQualityInfo_7_heatExchangeUnit.json";
                        }
                        if (selectedDeviceType == 71) {
                            selectedFilename = "GetRoomAirQualityInfo_11.json";
                        }

                    }
                    // JSONファイルを取得
                    String roomFilename = selectedFilename;
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(roomFilename)));
                }catch (JSONException je){
                    je.getStackTrace();
                }

            } else if (ApiRequest.REQUEST_COMFORT_SUPPORT_AIRQUALITY_GRAPH.equals(request)) {
                // 機器別空気質情報(機器ID)
                // GetDeviceAirQuality
                try {
                // Unlike the room-graph branch, cmapDeviceType is required: a missing key throws
                // JSONException and result keeps the original response.
                int selectedDeviceType = paramJsonObject.getInt("cmapDeviceType");
                // Type 71 selects file number 10, read as GetDeviceAirQualityInfo_10.json; every
                // other type selects 3 and reads the _3_clean file.
                int fileNo = selectedDeviceType == 71?10:3;
                String filename = fileNo == 10?"GetDeviceAirQualityInfo_"+fileNo+".json":"GetDeviceAirQualityInfo_"+fileNo+"_clean.json";
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(filename)));
                }catch (JSONException je){
                    je.getStackTrace();
                }
            } else if (ApiRequest.REQUEST_COMFORT_SUPPORT_TEMPERATURE_HUMIDITY_GRAPH.equals(request)) {
                // 機器別空気質情報(機器ID)
                // GetDeviceAirQuality
                try {
                int selectedDeviceType = paramJsonObject.getInt("cmapDeviceType");
                // Maps type 71 to 10, 3 to 5, 21 to 4 and anything else to 1; for example type 5
                // falls to 1 and reads GetDeviceAirQualityInfo_1_sensor_flg_1_winter.json, while
                // type 3 reads the fixed real-data file.
                int fileNo = (selectedDeviceType== 71)?10:(selectedDeviceType== 3)?5:(selectedDeviceType== 21)?4:1;
                String filename = (fileNo == 10)?"GetDeviceAirQualityInfo_"+fileNo+".json":(fileNo == 5)?"GetDeviceAirQualityInfo_real_data_0918-0925.json":(fileNo == 4)?"GetDeviceAirQualityInfo_4_heatExchangeUnit.json":"GetDeviceAirQualityInfo_"+fileNo+"_sensor_flg_1_winter.json";
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(filename)));
                }catch (JSONException je){
                    je.getStackTrace();
                }

            } else if (ApiRequest.REQUEST_LIFE_SUPPORT_TOP.equals(request)) {
                // The pre-increment moves the counter before it is used; it starts at -1, so the
                // first call reads file _0, the second _1, and so on. The new value is also read
                // by the names below, by the washer branch and by the leaving-on setting branch,
                // none of which advance it.
                final String filename = String.format(Locale.JAPANESE, "GetLeavingOnSettingStatus.doRequest_%d.json", ++leavingOnCounter % 2);

                // 機器異常
                final String applianceDisorderFilename = String.format(Locale.JAPANESE, "GetApplianceDisorder_%d.json", mApplianceDisorderCounter % 5);
                // Uses the counter already advanced above, so the all-appliance setting file flips
                // between _0 and _1 in step with the leaving-on file. The disorder file before it
                // reads its counter without advancing it; only the appliance-monitor branch moves
                // that counter.
                final String getAllApplianceOnSettingFileName = String.format(Locale.JAPANESE, "GetAllApplianceOnSetting_%d.json", leavingOnCounter % 2);

                // 在宅状況
                final String getAtHomeFileName = String.format(Locale.JAPANESE, "GetAtHomeStatus_%d.json", (leavingOnCounter %3) + 1);

                // (counter % 2) + 1 alternates the at-home circuit file between _1 and _2.
                final String applianceSelectStatusFileName = String.format(Locale.JAPANESE, "GetFunctionTargetCircuit.doRequest_atHome_%d.json", (leavingOnCounter %2)+1);

                // showType defaults to 0 when the key is missing or not an integer, which selects
                // the full twelve-part response.
                int showType = 0;
                try {
                    showType = paramJsonObject.getInt("showType");
                } catch (JSONException json) {
                    AppLog.debug(logTag, "パラメータエラー");
                }
                // Each part keeps a fixed id from 1 to 12 whatever subset is returned, so a reader
                // can find a part by id; showType 1 returns ids 7 to 12, 2 returns 10 and 11, 3
                // returns 1, 7 to 10 and 12, 4 returns 7 to 10 and 12, 5 returns only 10, and 6
                // returns 1 and 10.
                if( showType == 0 ) {
                    result = joinResults(
                            wrapResult(1, HemsUtils.readAssetTextDefault(filename)),
                            wrapResult(2, HemsUtils.readAssetTextDefault("GetApplianceOffSetting.doRequest.json")),
                            wrapResult(3, HemsUtils.readAssetTextDefault("GetSleepStatus.doRequest.json")),
                            wrapResult(4, HemsUtils.readAssetTextDefault("GetFunctionTargetCircuit.doRequest.json")),
                            wrapResult(5, HemsUtils.readAssetTextDefault(applianceDisorderFilename)),
                            wrapResult(6, HemsUtils.readAssetTextDefault(getAllApplianceOnSettingFileName)),
                            wrapResult(7, HemsUtils.readAssetTextDefault(getAtHomeFileName)),
                            wrapResult(8, HemsUtils.readAssetTextDefault("GetAtHomeScheduleSetting_3.json")),
                            wrapResult(9, HemsUtils.readAssetTextDefault(applianceSelectStatusFileName)),
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json")),
                            wrapResult(11, HemsUtils.readAssetTextDefault("GetAiSEGNotificationRoomInfo.json")),
                            wrapResult(12, HemsUtils.readAssetTextDefault("GetFunctionTargetDeviceType.json")));
                } else if( showType == 1 ) {
                    result = joinResults(
                            wrapResult(7, HemsUtils.readAssetTextDefault(getAtHomeFileName)),
                            wrapResult(8, HemsUtils.readAssetTextDefault("GetAtHomeScheduleSetting_3.json")),
                            wrapResult(9, HemsUtils.readAssetTextDefault(applianceSelectStatusFileName)),
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json")),
                            wrapResult(11, HemsUtils.readAssetTextDefault("GetAiSEGNotificationRoomInfo.json")),
                            wrapResult(12, HemsUtils.readAssetTextDefault("GetFunctionTargetDeviceType.json")));
                } else if( showType == 2) {
                    result = joinResults(
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json")),
                            wrapResult(11, HemsUtils.readAssetTextDefault("GetAiSEGNotificationRoomInfo.json")));
                } else if( showType == 3) {
                    // showType 3 and 4 use the fixed GetAtHomeStatus_3 and atHome_2 files instead
                    // of the rotating names computed above.
                    result = joinResults(
                            wrapResult(1, HemsUtils.readAssetTextDefault(filename)),
                            wrapResult(7, HemsUtils.readAssetTextDefault("GetAtHomeStatus_3.json")),
                            wrapResult(8, HemsUtils.readAssetTextDefault("GetAtHomeScheduleSetting_3.json")),
                            wrapResult(9, HemsUtils.readAssetTextDefault("GetFunctionTargetCircuit.doRequest_atHome_2.json")),
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json")),
                            wrapResult(12, HemsUtils.readAssetTextDefault("GetFunctionTargetDeviceType.json"))
                    );
                } else if( showType == 4) {
                    result = joinResults(
                            wrapResult(7, HemsUtils.readAssetTextDefault("GetAtHomeStatus_3.json")),
                            wrapResult(8, HemsUtils.readAssetTextDefault("GetAtHomeScheduleSetting_3.json")),
                            wrapResult(9, HemsUtils.readAssetTextDefault("GetFunctionTargetCircuit.doRequest_atHome_2.json")),
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json")),
                            wrapResult(12, HemsUtils.readAssetTextDefault("GetFunctionTargetDeviceType.json"))
                    );

                } else if( showType == 5) {
                    result = joinResults(
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json"))
                    );
                } else if( showType == 6) {
                    result = joinResults(
                            wrapResult(1, HemsUtils.readAssetTextDefault(filename)),
                            wrapResult(10, HemsUtils.readAssetTextDefault("GetDetectionInfo.json"))
                    );
                } else {
                    // Any showType outside 0 to 6 throws IllegalArgumentException out of
                    // mockResponse. Neither the cache step nor the original response is reached.
                    throw new IllegalArgumentException("showType が不正な値" );
                }
            } else if( ApiRequest.REQUEST_LEAVING_ON_AIRCON.equals(request)) {
                // The single part is tagged with id 702, the same id the leaving-on setting branch
                // below uses.
                result = joinResults(
                        wrapResult(702, HemsUtils.readAssetTextDefault("GetLeavingOnSettingStatus.doRequest_1.json"))
                );
            } else if( ApiRequest.REQUEST_APPLIANCE_MONITOR.equals(request)) {
                // The post-increment uses the current value and then advances it, so successive
                // calls read GetApplianceDisorder_0 to _4 and then start again; the life-support
                // top branch reads this same counter without moving it.
                final String mIhstationDistributionFilename = String.format(Locale.JAPANESE, "GetApplianceDisorder_%d.json", mApplianceDisorderCounter++ % 5);
                // String.format with no format arguments returns the literal as it is, so this
                // name never changes.
                final String mLderHistoryFilename = String.format(Locale.JAPANESE, "Get30minIntegratedValue_07281400.json");
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(mIhstationDistributionFilename)),
                        wrapResult(2, HemsUtils.readAssetTextDefault(mLderHistoryFilename))
                );
            } else if (ApiRequest.REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_WEEK.equals(request)) {
                // The post-increment alternates this file between _0 and _1; the homework-forget
                // device branch reads the same counter without advancing it, so its choice follows
                // the number of calls made here.
                String getAllApplianceOnSettingFileName = String.format(Locale.JAPANESE, "GetAllApplianceOnSetting_%d.json", homeworkForgetCounter++ % 2);
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(getAllApplianceOnSettingFileName))
                );
            } else if (ApiRequest.REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_APPLIANCE.equals(request)) {

                // "empty" is used when applianceCode is absent or unreadable, giving
                // GetApplianceOnSettingSchedule_empty.json; a code of "AP707" gives
                // GetApplianceOnSettingSchedule_AP707.json.
                String appCode = "empty";
                boolean appCodeAvailable = paramJsonObject.has("applianceCode");
                if (appCodeAvailable) {
                    try {
                        appCode = paramJsonObject.getString("applianceCode");
                    } catch(JSONException je) {
                        je.printStackTrace();
                    }
                }
                String applianceOffSettingFileName = String.format("GetApplianceOnSettingSchedule_%s.json", appCode);
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(applianceOffSettingFileName))
                );
            } else if (ApiRequest.REQUEST_HOMEWORK_FORGET_SET_SCHEDULE_FOR_APPLIANCE.equals(request)) {
              result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("Response_OK.json"))
                );
			} else if (ApiRequest.REQUEST_HOMEWORK_FORGET_DEVICE.equals(request)) {
				// Picks by the parity of the shared homework-forget counter without advancing it:
				// an even count gives the plain file and an odd count the _1 file. The part id is
				// 4052.
				String connectionAppliancesFileName = new String[]{"GetConnectAppliances.json", "GetConnectAppliances_1.json"}[homeworkForgetCounter % 2];
                result = joinResults(
                        wrapResult(4052, HemsUtils.readAssetTextDefault(connectionAppliancesFileName))
                );
              
            } else if (ApiRequest.REQUEST_HOUSE_ELECCIRCUIT_BALLOON == request) {
            	// From here several branches compare with == instead of equals, so they match only
            	// when the caller passes the same ApiRequest instance as the constant.
            	result = HemsUtils.readAssetTextDefault("GetHouseEleccircuitBalloon.json");
            } else if (ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_DETAIL_INFO == request 
                        || ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_INFO == request) {
                result = joinResults(
                        wrapResult(4052, HemsUtils.readAssetTextDefault("GetConnectAppliances.json"))
                );
			} else if (ApiRequest.REQUEST_CONECT_APPLIANCE_COMMIT == request) {
				// The default file is kept whenever any field below is missing, since the catch
				// leaves filename unchanged.
				String filename = "SetConnectAppliances.json";
				try {
                    // Both SetConnectAppliancesParams and its ctNo must be present; if either is
                    // missing JSONException skips the check and the default file is read.
                    JSONObject setConnectAppliancesParams = paramJsonObject.getJSONObject("SetConnectAppliancesParams");
					String ctNo = setConnectAppliancesParams.getString("ctNo");
					// ct58 で AP707 以外の機器が含まれる場合は別のレスポンス
					if ("ct58".equals(ctNo)) {
						// Only for ctNo "ct58" are the appliance codes checked: any code other
						// than AP707 switches to the _32015 file, so ["AP707","AP101"] selects it,
						// while ["AP707"] or an empty array keeps the default.
						JSONArray applianceCodes = setConnectAppliancesParams.getJSONArray("applianceCodes");
						for (int index = 0; index < applianceCodes.length(); index++) {
							String applianceCode = applianceCodes.getString(index);
							if (!"AP707".equals(applianceCode)) {
								filename = "SetConnectAppliances_32015.json";
							}
						}
					}
				} catch (JSONException e) {
				} 
				 result = HemsUtils.readAssetTextDefault(filename);
			} else if (ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL == request) {
				// Reads the leaving-on counter without advancing it, so the washing-machine file
				// follows the parity left by the last life-support top request.
				String connectAppliancesFileName = String.format(Locale.JAPANESE, "GetConnectAppliances_for_washing_machine_%d.json", leavingOnCounter % 2);
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetApplianceOffSetting_for_washing_machine.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault(connectAppliancesFileName))
                );
			} else if (ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL_COMMIT == request) {
				String filename = "SetApplianceOffSetting.json";
                result = HemsUtils.readAssetTextDefault(filename);
            } else if( ApiRequest.REQUEST_NIGHT_CHECK_INFO == request) {
                // The first call returns the no-circuit file and flips the state to 1, and every
                // later call returns the full file; nothing in the shown code sets it back to 0.
                if(nightCheckState == 0) {
                    result = HemsUtils.readAssetTextDefault("GetNightCheckInfo_no_circuit.json");
                    nightCheckState = 1;
                } else if(nightCheckState == 1) {
                    result = HemsUtils.readAssetTextDefault("GetNightCheckInfo.json");
                }
			}  else if( ApiRequest.REQUEST_NIGHT_CHECK_COMMIT == request) {
                    result = HemsUtils.readAssetTextDefault("SetSleepStatus.json");
            } else if (ApiRequest.REQUEST_SLEEP_STATUS == request) {
            	String dayAgo = "0";
            	try {
            		// String.valueOf accepts whatever type dayAgo holds, so both the number 1 and
            		// the string "1" compare as "1"; if GetSleepStatusParams or dayAgo is missing,
            		// JSONException leaves "0".
            		dayAgo = String.valueOf(((JSONObject) paramJsonObject.get("GetSleepStatusParams")).get("dayAgo"));
            	} catch (JSONException json) {
            		json.printStackTrace();
            	}
            	if ("0".equals(dayAgo)) {
                    // Alternates between the today file and the today-unset file on each dayAgo-0
                    // call; calls for other days do not advance the counter.
                    if(sleepStatusCounter++ % 2 == 0) {
                        result = HemsUtils.readAssetTextDefault("GetSleepStatus_today.json");
                    } else {
                        result = HemsUtils.readAssetTextDefault("GetSleepStatus_today_unset.json");
                    }

				} else if("1".equals(dayAgo)) {
					// Any dayAgo other than "0" or "1" matches neither branch, so the original
					// response is kept.
					result = HemsUtils.readAssetTextDefault("GetSleepStatus_yesterday.json");
				}
			} else if (ApiRequest.REQUEST_TARGET_CIRCUIT_SETTING == request) {
            	result = HemsUtils.readAssetTextDefault("GetFunctionTargetCircuit.json");
			} else if (ApiRequest.REQUEST_TARGET_CIRCUIT_GRAPH == request) {
            	result = HemsUtils.readAssetTextDefault("GetFunctionTargetCircuitGraph.json");
			} else if (ApiRequest.REQUEST_TARGET_CIRCUIT_COMMIT == request) {
            	result = HemsUtils.readAssetTextDefault("SetFunctionTargetCircuit.json");
            } else if (ApiRequest.REQUEST_LEAVING_ON_SETTING_INFO == request) {
                // Reads the leaving-on counter's current parity without advancing it, so this file
                // matches the one the most recent life-support top request returned.
                String leavingFileName = String.format(Locale.JAPANESE, "GetLeavingOnSettingStatus.doRequest_%d.json", (leavingOnCounter%2));
                result = joinResults(
                        wrapResult(702, HemsUtils.readAssetTextDefault(leavingFileName)));
            } else if (ApiRequest.REQUEST_LEAVING_ON_SETTING_COMMIT == request) {
                result = HemsUtils.readAssetTextDefault("SetLeavingOnSettingStatusTest.json");
            } else if (ApiRequest.REQUEST_HOUSE_WORK_NOTIFICATION_REPLY == request) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetSupportNotificationReply_2.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetWeatherInfo.json")));
            } else if (ApiRequest.REQUEST_HOUSE_WORK_NOTIFICATION_REPLY_COMMIT == request) {
                result = HemsUtils.readAssetTextDefault("SetSupportNotificationReply.json");
            } else if (ApiRequest.REQUEST_REMOVAL_CODE == request) {
                result = HemsUtils.readAssetTextDefault("GetRemovalCode.json");
            } else if (ApiRequest.REQUEST_USER_ROOM_DEVICE_ICON == request) {
                // The one-second delay only happens in test mode; outside it this branch answers
                // without waiting.
                if ( HemsApplication.isTestMode() ) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                SecureRandom rand = new SecureRandom();
                // The last entry is null, so each call picks one of five entries at random and
                // there is a one-in-five chance of falling back to the original response.
                String[] jsonFiles = {"GetUserRoomDeviceIcon_bedroomjpg.json", "GetUserRoomDeviceIcon.water.json", "GetUserRoomDeviceIcon.childrenpng.json", "GetUserRoomDeviceIcon_none.json", null};
                // nextInt(length) returns 0 to 4, always a valid index into the array.
                String file = jsonFiles[rand.nextInt(jsonFiles.length)];
                // キャッシュ処理を通さずにそのまま返す
                if ( file != null ) {
                    // Returns straight away, so neither this mock nor the original response is
                    // written to or read from the cache.
                    return joinResults(
                            wrapResult(1, HemsUtils.readAssetTextDefault(file))
                    );
                }
                else {
                    // モックが無い部屋アイコンの場合、元のレスポンスを返します。
                    return originalResponse;
                }
            } else if (ApiRequest.REQUEST_USER_NODE_SCENE_ICON == request) {
                try {
                    // Each of these icon branches waits one second on the calling thread before
                    // answering.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetUserRoomDeviceIcon.water.json")));
            } else if (ApiRequest.REQUEST_SET_USER_ROOM_DEVICE_ICON == request) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_SET_USER_NODE_SCENE_ICON == request) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_SYTEFEN_MESSAGES.equals(request)) { // syteFen お知らせ
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetSyteFenTopInfo.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetSyteFenAllInfo_1.json")));
            } else if (ApiRequest.REQUEST_SYTEFEN_GET_CONTENTS_INFO.equals(request)) { // syteFen コンテンツ
                // Stays empty when contentsId is missing, outside 1 to 8, or not an integer, and
                // is still passed to the asset reader.
                String fileName = "";
                // contentsIdがある場合のみモックファイル名を変える
                try {
                    // Values 1 to 8 each select one contents file; for example contentsId 3 reads
                    // the weekly file and 8 reads infobox2.
                    if (paramJsonObject.has("contentsId")) {
                        final int contentsId = paramJsonObject.getInt("contentsId");
                        if (contentsId == 1) {
                            fileName = "GetSyteFenContentsInfo_info.json";
                        } else if (contentsId == 2) {
                            fileName = "GetSyteFenContentsInfo_eleclabo.json";
                        } else if (contentsId == 3) {
                            fileName = "GetSyteFenContentsInfo_weekly.json";
                        } else if (contentsId == 4) {
                            fileName = "GetSyteFenContentsInfo_monthly.json";
                        } else if (contentsId == 5) {
                            fileName = "GetSyteFenContentsInfo_challenge.json";
                        } else if (contentsId == 6) {
                            fileName = "GetSyteFenContentsInfo_guide.json";
                        } else if (contentsId == 7) {
                            fileName = "GetSyteFenContentsInfo_guide_appliance_off.json";
                        } else if (contentsId == 8) {
                            fileName = "GetSyteFenContentsInfo_infobox2.json";
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(fileName)));
            } else if (ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT.equals(request)) {
                // 生活分析レポート 期間指定なし
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetAnalysisReport_2.5.json")));
            } else if (ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT_MONTHLY.equals(request)) {
                // 生活分析レポート 月指定
                try {
                    String fileName;
                    // Only the year and month of baseDay matter; a baseDay within one of the
                    // listed year-month pairs selects that month's report file, and any other
                    // month selects the empty report.
                    if (paramJsonObject.has("baseDay")) { // パラメータJSON内のbaseDay(日付)を利用
                        final String baseDay = paramJsonObject.getString("baseDay");
                        Calendar calendar = Calendar.getInstance();
                        // If parsing or reading the day fails, the surrounding catch leaves result
                        // as the original response, since result is only assigned at the end of
                        // the try.
                        calendar.setTime(DateUtils.parseIsoOrNull(baseDay));
                        final int selectedYear = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so 1 is added to compare against calendar
                        // month numbers.
                        final int selectedMonth = calendar.get(Calendar.MONTH) + 1;
                        if (selectedYear == 2018 && selectedMonth == 10) {
                            fileName = "GetAnalysisMonthlyReport_201810.json";
                        } else if (selectedYear == 2016 && selectedMonth == 8) {
                            fileName = "GetAnalysisMonthlyReport_201608.json";
                        } else if (selectedYear == 2016 && selectedMonth == 7) {
                            fileName = "GetAnalysisMonthlyReport_201607.json";
                        } else if (selectedYear == 2016 && selectedMonth == 6) {
                            fileName = "GetAnalysisMonthlyReport_201606.json";
                        } else if (selectedYear == 2016 && selectedMonth == 5) {
                            fileName = "GetAnalysisMonthlyReport_201605.json";
                        } else { // それ以外は空のレポートを返す
                            fileName = "GetAnalysisMonthlyReport_empty.json";
                        }
                    } else { // baseDayが無いときは 2018年10月 のものを返す
                        fileName = "GetAnalysisMonthlyReport_201810.json";
                    }
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(fileName)));
                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else if (ApiRequest.REQUEST_SYTEFEN_GET_CHALLENGE_INFO.equals(request)) {
                // Rotates on the challenge counter modulo 4, returning the four files in the
                // listed order and starting over on the fifth call.
                String [] JSONFileList = {"GetChallengeInfo_#701.json", "GetChallengeInfo_#642.json", "GetChallengeInfo_2.json", "GetChallengeInfo_1_first(7)_last30_entry.json"};
                String filename =  JSONFileList[challengeCounter % 4];
                challengeCounter++;
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault(filename)));
            } else if (ApiRequest.REQUEST_SYTEFEN_SET_CHALLENGE_PRICE.equals(request)) { // チャレンジエントリ
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_SYTEFEN_GET_FAVORITE_LIST.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetFavoriteList.json")));
            } else if (ApiRequest.REQUEST_SYTEFEN_SET_FAVORITE_LIST.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_SYTEFEN_SET_READ_HISTORY.equals(request)) {
                result = HemsUtils.readAssetTextDefault("SetContentsReadHistory_OK.json");
            } else if (ApiRequest.REQUEST_SYTEFEN_SET_FAVORITE.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_SYTEFEN_DELETE_FAVORITE.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GET_FUNCTION_LEVEL.equals(request)) {
                // 機能レベル取得
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetFunctionLevel_0.json")));
            } else if (ApiRequest.REQUEST_GET_CONSENT.equals(request)) {
                // 同意確認
                result = HemsUtils.readAssetTextDefault("GetConsent.json");
            } else if (ApiRequest.REQUEST_SET_CONSENT.equals(request)) {
                // 同意通信(設定)
                result = HemsUtils.readAssetTextDefault("SetConsent_OK.json");
            } else if (ApiRequest.REQUEST_RETURN_HOME_INFO.equals(request)) {
                // The return-home counter modulo 12 chooses one of twelve numbered scenarios; each
                // sets three file numbers that select the circuit file, the schedule file and the
                // status file, and a label shown in a debug toast.
                final String getFunctionTargetCircuitStatus4DispatchFileName;
                final String getAtHomeScheduleFileName;
                final String getAtHomeStatusFileName;
                final String statusName;
                // These defaults of 1, 1 and 1 are what scenario 0 uses, since its branch assigns
                // only the label.
                int circuitNumber = 1;
                int reverseHomeNumber = 1;
                int homeNumber = 1;
                {
                    if (returnHomeCounter % 12 == 0) {
                        statusName = "1. 回路未設定 x 予定時刻未設定";
                    } else if (returnHomeCounter % 12 == 1) {
                        circuitNumber = 1;
                        reverseHomeNumber = 2;
                        homeNumber = 1;
                        statusName = "2. 回路未設定 x 予定時刻設定済";
                    } else if (returnHomeCounter % 12 == 2) {
                        circuitNumber = 1;
                        reverseHomeNumber = 3;
                        homeNumber = 1;
                        statusName = "3. 回路未設定 x 予定時刻設定済(表示曜日なし)";
                    } else if (returnHomeCounter % 12 == 3) {
                        circuitNumber = 2;
                        reverseHomeNumber = 1;
                        homeNumber = 1;
                        statusName = "4. 回路設定済 x 予定時刻未設定";
                    } else if (returnHomeCounter % 12 == 4) {
                        circuitNumber = 2;
                        reverseHomeNumber = 3;
                        homeNumber = 1;
                        statusName = "5. 回路設定済 x 予定時刻設定済(表示曜日なし)";
                    } else if (returnHomeCounter % 12 == 5) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 1;
                        statusName = "6. 回路設定済 x 予定時刻設定済 x 帰宅予定時間前";
                    } else if (returnHomeCounter % 12 == 6) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 2;
                        statusName = "7. 回路設定済 x 予定時刻設定済 x 未帰宅";
                    } else if (returnHomeCounter % 12 == 7) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 3;
                        statusName = "8. 回路設定済 x 予定時刻設定済 x 在宅 x 検出手段(電力量変化)";
                    } else if (returnHomeCounter % 12 == 8) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 4;
                        statusName = "9. 回路設定済 x 予定時刻設定済 x 帰宅済み x 検出手段(アラウーノ)";
                    } else if (returnHomeCounter % 12 == 9) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 5;
                        statusName = "10. 回路設定済 x 予定時刻設定済 x 電力データ未収集";
                    } else if (returnHomeCounter % 12 == 10) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 6;
                        statusName = "11. 回路設定済 x 予定時刻設定済 x 判定期間外(showTimeFlag=false)";
                    } else if (returnHomeCounter % 12 == 11) {
                        circuitNumber = 2;
                        reverseHomeNumber = 2;
                        homeNumber = 7;
                        statusName = "12. 回路設定済 x 予定時刻設定済 x 在宅(showTimeFlag=false) x 検出手段(電気錠)";
                    } else {
                        statusName = "異常系";
                    }
                    // For example counter 7 gives circuit 2, schedule 2 and status 3, reading
                    // GetFunctionTargetCircuit.doRequest_atHome_2.json,
                    // GetAtHomeScheduleSetting_2.json and GetAtHomeStatus_3.json.
                    getFunctionTargetCircuitStatus4DispatchFileName = String.format(Locale.JAPANESE, "GetFunctionTargetCircuit.doRequest_atHome_%d.json", circuitNumber);
                    getAtHomeScheduleFileName = String.format(Locale.JAPANESE, "GetAtHomeScheduleSetting_%d.json", reverseHomeNumber);
                    getAtHomeStatusFileName = String.format(Locale.JAPANESE, "GetAtHomeStatus_%d.json", homeNumber);
                }
                // The parts carry ids 419, 503, 407 and 706 instead of 1 to 4, and the schedule
                // comes first even though its name is built second.
                result = joinResults(
                        wrapResult(419, HemsUtils.readAssetTextDefault(getAtHomeScheduleFileName)),
                        wrapResult(503, HemsUtils.readAssetTextDefault(getAtHomeStatusFileName)),
                        wrapResult(407, HemsUtils.readAssetTextDefault(getFunctionTargetCircuitStatus4DispatchFileName)),
                        wrapResult(706, HemsUtils.readAssetTextDefault("GetFunctionTargetDeviceType.json"))
                );
                // デバッグ用トースト
                final int t1 = circuitNumber;
                // The three numbers are copied into finals because they are reassigned above and
                // so cannot be captured by the lambda directly.
                final int t2 = reverseHomeNumber;
                final int t3 = homeNumber;
                // The toast is posted to a main-thread handler instead of being shown on the
                // thread that called mockResponse; the response is returned without waiting for
                // it.
                new MainThreadHandler().post(() -> showDebugToast(statusName, t1, t2, t3));
                // Advanced after the response is built, so the next call shows the next scenario
                // and the thirteenth call repeats the first.
                returnHomeCounter++;
            } else if (ApiRequest.REQUEST_RETURN_HOME_SCHEDULE_INFO.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetAtHomeScheduleSetting_3.json")));
            } else if (ApiRequest.REQUEST_RETURN_HOME_SCHEDULE_COMMIT.equals(request)) {
                // Starts empty so a request without atHomeSchedule or without dayOfWeek returns an
                // empty result, which the cache step treats as missing.
                result = "";
                try {
                    if (paramJsonObject.has("atHomeSchedule")) {
                        JSONObject atHomeSchedule = paramJsonObject.getJSONObject("atHomeSchedule");
                        if (atHomeSchedule.has("dayOfWeek")) {
                            // Only a Tuesday schedule can produce the today-invalid error: on
                            // Tuesday a request without nextWeekValid gets that file wrapped with
                            // id 1, while one with it gets the plain OK file.
                            if (Weekday.Tuesday.getId().equals(atHomeSchedule.getString("dayOfWeek"))) {
                                if (atHomeSchedule.has("nextWeekValid")) {
                                    result = HemsUtils.readAssetTextDefault("Response_OK.json"); // 通常レスポンス
                                } else {
                                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("SetAtHomeScheduleSetting_todayInvalid.json")));
                                }
                            } else {
                                result = HemsUtils.readAssetTextDefault("Response_OK.json"); // 通常レスポンス
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the schedule falls back to the original response
                    // instead of the empty default.
                    result = originalResponse;
                }
            } else if (ApiRequest.REQUEST_ELT_GET_NODE_LIST.equals(request)) {
                try {
                    try {
                            Thread.sleep(1000);
                    } catch (InterruptedException e) {
                            e.printStackTrace();
                    }
                    // The method field must match exactly; if it is missing or different, result
                    // keeps the original response.
                    if (paramJsonObject.has("method") && "getNodeList".equals(paramJsonObject.getString("method"))) {
                        result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("EltGetNodeList.json")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ApiRequest.REQUEST_ELT_GET_NODE_LIST_ALL.equals(request)) {
                try {
                    try {
                            Thread.sleep(1000);
                    } catch (InterruptedException e) {
                            e.printStackTrace();
                    }
                    // Same check as the node-list branch, but the method must be getNodeListAll.
                    if (paramJsonObject.has("method") && "getNodeListAll".equals(paramJsonObject.getString("method"))) {
                        result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("EltNodeListAll_AutoCreate.json")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ApiRequest.REQUEST_ELT_GET_USE_CASE.equals(request)) {
                // The E00 file is the fallback for a missing nodeId, an unmatched nodeId, an
                // exception, and the counter remainders that assign nothing.
                String filename = "EltGetUseCase_E00.json";
                try {
                    // The sleep is inside the try, so an interruption skips the nodeId lookup and
                    // the default file is returned.
                    Thread.sleep(1000);
                    // eltParam is required; without it JSONException ends the lookup and the
                    // default file is read.
                    final JSONObject eltParam = paramJsonObject.getJSONObject("eltParam");
                    if (eltParam.has("nodeId")) {

                        // エアコン
                        if ("0801CS-X283C-W+000000000240300000000".equals(eltParam.getString("nodeId"))) {
                                
                            // Alternates between the two air-conditioner files; this counter is
                            // shared with the second air-conditioner node below, which takes it
                            // modulo 3, so calls for either node shift the other's choice.
                            if (elt_use_case_counter++ % 2 == 0) {
                                filename = "EltGetUseCase_aircon_1001.json";
                            } else {
                                filename = "EltGetUseCase_aircon_1001_2.json";
                            }
                        // 電気錠
                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000101".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_electric_lock_2201_a.json";
                        } else if ("0901fe01000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000101".equals(eltParam.getString("nodeId"))) {
                            // Remainder 0 gives the 2201 file and 1 the 2201_a file; remainder 2
                            // assigns nothing, so every third call returns the default E00 file.
                            int electricLockIndex = electricLockCounter++ % 3;
                            if (electricLockIndex == 0) {
                                    filename = "EltGetUseCase_electric_lock_2201.json";
                            } else if (electricLockIndex == 1) {
                                    filename = "EltGetUseCase_electric_lock_2201_a.json";
                            }
                        } else if ("0901fe02000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000101".equals(eltParam.getString("nodeId"))) {

                             filename = "EltGetUseCase_electric_lock_2201_a.json";

                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000109".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_electric_lock_2201_a.json";

                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000108".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_electric_lock_2201.json";

                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000107".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_electric_lock_2201.json";

                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000106".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_electric_lock_2201.json";

                        // 家庭用エアコン
                        } else if ("0901022345678901234567890123456789000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                             filename = "EltGetUseCase_aircon_lan_panasonic_1003.json";

                        // 家庭用エアコン(ダイキン)
                        } else if ("0901fe0000b637306233643535613939999900fe0000b6010304000903080100000000010263010000450000000000".equals(eltParam.getString("nodeId"))) {
                             filename = "EltGetUseCase_aircon_lan_daikin_1012.json";

                        // 家庭用エアコン(ダイキン)
                        } else if ("0901eeeeee0000b637306233643535613939999900fe0000b601030400090308010000000001026301000045000000".equals(eltParam.getString("nodeId"))) {
                             filename = "EltGetUseCase_aircon_lan_daikin_1011.json";

                        // 家庭用エアコン(東芝)
                        } else if ("0901ae0000b637306233643535613939999900fe0000b6010304000903080100000000010263010000450000000001".equals(eltParam.getString("nodeId"))) {
                             filename = "EltGetUseCase_aircon_lan_toshiba_1021.json";

                        // 家庭用エアコン(三菱電機)
                        } else if ("0901032345678901234567890123456789000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_mitsubishi_1031.json";

                        // 家庭用エアコン(シャープ)
                        } else if ("0901104100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_sharp_1041.json";

                        // 家庭用エアコン(シャープ)お掃除モード
                        } else if ("0901104100000000000000000000000000000100000000000000000000000000000000010000010001020301000280".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_sharp_osoujimode_1041.json";

                        // 家庭用エアコン(富士通ゼネラル)
                        } else if ("0901105100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_fujitsu_1051.json";

                        // 家庭用エアコン(DENSO)
                        } else if ("0901106100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_denso_1061.json";

                        // 家庭用エアコン(エアーロハス)
                        } else if ("0901108100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_panasonic_airlohas_1081.json";

                        // 家庭用エアコン(コロナ)
                        } else if ("0901109100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_corona_1091.json";

                        // 家庭用エアコン(日立)
                        } else if ("090110A100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_hitachi_10A1.json";

                        // 家庭用エアコン(長府製作所)
                        } else if ("0901107100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_chofu_1071.json";

                        // 家庭用エアコン(長府製作所)
                        } else if ("0901280100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_chofu_airy_2801.json";

                        // 家庭用エアコン(長府製作所)
                        } else if ("0901280200000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircon_lan_chofu_airy_2802.json";

                        // エアコン
                        } else if ("0801CS-X284C-W+10000000000000000080300000000".equals(eltParam.getString("nodeId"))) {
                            // Remainder 0 gives the 1002 file and 1 the W00 file; remainder 2
                            // leaves the default, and the count also includes calls for the first
                            // air-conditioner node.
                            int airconIndex = elt_use_case_counter++ % 3;
                            if (airconIndex == 0) {
                                filename = "EltGetUseCase_aircon_1002.json";
                            } else if (airconIndex == 1) {
                                filename = "EltGetUseCase_aircon_denanhou_W00.json";
                            }

                        // ADNETアダプタ
                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660f20010000460000000000".equals(eltParam.getString("nodeId"))) {

                            // This node waits two more seconds on top of the one-second wait at
                            // the start of the branch.
                            try {
                                    Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                    e.printStackTrace();
                            }
                            // Alternates the first and second adapter files on each call for this
                            // node.
                            if (elt_adnet_counter++ % 2 == 0) {
                                filename = "EltGetUseCase_adnetadapter_1101.json";
                            } else {
                                filename = "EltGetUseCase_adnetadapter_1101_second.json";
                            }

                        // 空気清浄機
                        } else if ("0801F-PML40+153470470d00000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircleaner_1301.json";
                        // 空気清浄機
                        } else if ("0801F-PML40+153470470d00000345".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_aircleaner_1302.json";

                        // 空気清浄機
                        } else if ("0901012345678901234567890123456789001000000000000000000000000000000000100000132022062101000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_aircleaner_1303.json";

                        // 空気清浄機
                        } else if ("0901012345678901234567890123456789001100000000000000000000000000000000110000132022062101000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_aircleaner_1304.json";

                        // 空気清浄機
                        } else if ("0901012345678901234567890123456789001200000000000000000000000000000000120000132022062101000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_aircleaner_1305.json";

                        // 空気清浄機
                        } else if ("0901012345678901234567890123456789001300000000000000000000000000000000130000132022062101000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_aircleaner_1306.json";

                        // シャッター
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263010000450000000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_shutter_bunka_1501.json";
                        // シャッター
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263010000450000000399".equals(eltParam.getString("nodeId"))) {
                                
                            filename = "EltGetUseCase_shutter_new_bunka_1501.json";
                        // シャッター
                        } else if ("0901bb0000b637306233643535613930323300fe0000b6010304000903080100000000010263010000450000000150".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_shutter_1511.json";

                        // シャッター
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263010000450000000001".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_shutter_bunka_off_1502.json";
                        // ブラインド
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263020002450000000000".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_shutter_bunka_blind_1503.json";
                        // シャッター(AiSEG1)
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263010000450000001504".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_shutter_bunka_aiseg1_1504.json";
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263010000450000001505".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_shutter_bunka_off_aiseg1_1505.json";
                        // ブラインド(AiSEG1)
                        } else if ("0901fe0000b637306233643535613930323300fe0000b6010304000903080100000000010263020002450000001506".equals(eltParam.getString("nodeId"))) {
                            filename = "EltGetUseCase_shutter_bunka_blind_aiseg1_1506.json";
                        // シャッター
                        } else if ("0801SH-X283C-W+000000015210300001521".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_shutter_1521.json";

                        } else if ("0801SH-X283C-W+000000015220300001522".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_shutter_1522.json";

                        } else if ("0801SH-X283C-W+000000015230300001523".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_shutter_1523.json";

                        } else if ("0901sh0000b637306233643535613930323300fe0000b6010304000903080100000000010263010015310000000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_shutter_1531.json";
                        } else if ("0901sh0000b637306233643535613930323300fe0000b6010304000903080100000000010263020015320000000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_shutter_1532.json";
                        } else if ("0901sh0000b637306233643535613930323300fe0000b6010304000903080100000000010263040015330000000000".equals(eltParam.getString("nodeId"))) {

                            filename = "EltGetUseCase_shutter_1533.json";

                        // エコキュート
                        } else if ("0801HE-KU37GQCS+00000000140b00000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_ecocute_1804.json";
                        // エコキュート
                        } else if ("0801HE-KU37GQCS+00000000140b00000001".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_ecocute_1803.json";
                        // エコキュート
                        } else if ("0801HE-KU37GQCS+00000000140b00000002".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_ecocute_1802.json";
                        // エコキュート
                        } else if ("0801HE-KU37GQCS+00000000140b00000003".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_ecocute_1801.json";
                        // エコキュート
                        } else if ("0901c400000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660f20010000460001021809".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_ecocute_pana_el_1805.json";
                        // エコキュート
                        } else if ("0901c400000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660f20010000460001021810".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_ecocute_pana_el_only_1805.json";
                        // エコキュート
                        } else if ("0901c400000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660f20010000460001021806".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_ecocute_1811.json";
                        // エコキュート(三菱)
                        } else if ("0901ge00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000070000000000000001".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_ecocute_1811_mitubishi.json";
                        // エコキュート(日立)
                        } else if ("0901ge00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000070000000000000002".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_ecocute_1811_hitachi.json";
                        // 家庭用蓄電池
                        } else if ("0801+2013021800501020f0001".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_storagebattery_1911.json";
                        // 家庭用蓄電池
                        } else if ("0801+9013021800501020f0001".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_storagebattery_1904.json";
                        // ADNETアダプタ２
                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660f20010000460000000009".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_adnetadapter2.json";

                        // レンジフード
                        } else if ("0801RF-X283C-W+000000000240309999000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_rangehood_1401.json";

                        // レンジフード
                        } else if ("0801RF-X283C-W+000000000240309999001".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_rangehood_1401.json";

                        // エネファーム
                        } else if ("0901dd0000b637306233643535613939999900fe0000b6010304000903080100000000010273010000450000000010".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_enefarm_1201.json";
                        // エネファーム
                        } else if ("0901fe00000b00000ef001d8aff1fffe800364fe00000b0000027c01d8aff1fffe800364027c010000490000000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_enefarm_1202.json";
                        // エネファーム
                        } else if ("0901dd0000b63730623364353561393999999900000000000000000000000000000000010283010000530000000020".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_enefarm_1203.json";
                        // エネファーム
                        } else if ("0901dd0000b63730623364353561393999999900000000000000000000000000000000010283010000530000000021".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_enefarm_1203_2.json";
                        // 窓サッシ
                        } else if ("0801SH-X283C-W+000000000240309999000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_windowsash_1601.json";
                        // ADNETアダプタ
                        } else if ("0901fe00000b00000ef00100c08ffffe5e25a3fe00000b00000f200100c08ffffe5e25a30f20010000460000000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_adnetadapter_#2041_test.json";

                        // 床暖房
                        } else if ("0901af00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000231".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_floor_heating_2301.json";
                        // 床暖房
                        } else if ("0901af00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000232".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_floor_heating_2311.json";
                        // 床暖房
                        } else if ("0901af00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000239".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_floor_heating_2311.json";
                        // 床暖房
                        } else if ("0901af00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000000233".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_floor_heating_2321.json";

                        // ガス給湯器
                        } else if ("0901fe00000b00000ef001d8aff1fffe800364fe00000b00000ef001d8aff1fffe8003640272010000490000000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_gas_water_heaters_2401.json";

                        // ガス給湯器
                        } else if ("0901fe00005901703a00000000a0cc2bd04967fe00005902720100000000a0cc2bd049670272010000450000000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_gas_water_heaters_2401_others.json";
                                
                        // ガス給湯器
                        } else if ("0901fe000088ac3fa49d801a00000000000000fe000088ac3fa49d801a0000000000000002720100004c0000000000".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_gas_water_heaters_2401_others.json";
                        
                        // ガス給湯器
                        } else if ("0901fe000054ac3fa49d801a00000000000000fe000088ac3fa49d801a0000000000000002720100004c0000000000".equals(eltParam.getString("nodeId"))) {

                                filename = "EltGetUseCase_gas_water_heaters_2402.json";

                        // アラウーノ
                        } else if ("0901fe00000b00000ef00100c08ffffe5e1e66fe00000b00000f200100c08ffffe5e1e660000060000000000002501".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_alauno_2501.json";

                        } else if ("0901ff0000b637306233643535613939999900fe0000b6010304000903080100000000010273010000450000000999".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_elseev_2601.json";

                        } else if ("0901270200000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_WarmFactory_2702.json";
                        } else if ("0901270220000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_WarmFactory_2702.json";

                        // 食洗機
                        }  else if ("0901300100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_dishwasher_3001.json";

                        // 全熱交換器
                        }  else if ("08013101000000000000000000000000002101000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_HeatExchangeUnit_3101.json";

                        // v2h
                        }  else if ("0901320100000000000000000000000000000100000000000000000000000000000000010000010001020301000000".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_v2h_3201.json";

                        // ブラインド
                        }  else if ("0801SH-X483C-W+000000015210300004231".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_blind_3301.json";

                        // ブラインド
                        }  else if ("0801SH-X483C-W+000000015210300004232".equals(eltParam.getString("nodeId"))) {
                                filename = "EltGetUseCase_blind_3302.json";

                        }
                    }
                } catch (JSONException e) {
                    // A JSONException here comes from reading eltParam or nodeId, and the default
                    // or already chosen file is still returned below.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Always assigned after the try, so this branch returns a wrapped file even when
                // lookup failed.
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(filename)));

            } else if (ApiRequest.REQUEST_ELT_DO_ACTION.equals(request)) {
                try {
                        // The action requests below each wait three seconds before returning a
                        // fixed success file.
                        Thread.sleep(3000);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("EltHookDoAction_doAction_S00.json")));
            } else if (ApiRequest.REQUEST_ELT_UPDATE_NODE_LIST.equals(request)) {
                try {
                        Thread.sleep(3000);
                } catch (InterruptedException e) {
                        e.printStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("EltImmediateDoAction_updateNodeList_S00.json")));

            } else if (ApiRequest.REQUEST_MULTI_OFF_CTRL_DO_ACTION.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("SceneCtrlDoAction_OK.json")));
            } else if (ApiRequest.REQUEST_OUTSIDE_SCENE_DO_ACTION.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // This branch always returns the being-used error file, never a success response.
                result = HemsUtils.readAssetTextDefault("Response_Error_aiseg_being_used.json");
            } else if (ApiRequest.REQUEST_SET_BEGIN_EDIT_SCENE_INFO.equals(request)) {
                // The sleep and the read share one try, so an interruption skips the read and
                // leaves the original response; the three scene-editing branches below do the same
                // with the same file.
                try {
                    Thread.sleep(1000);
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("SetBeginEditSceneInfo_new.json")));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else if (ApiRequest.REQUEST_SET_CANCEL_EDIT_SCENE_INFO.equals(request)) {
                // 編集権限解放
                try {
                    Thread.sleep(1000);
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("SetBeginEditSceneInfo_new.json")));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (ApiRequest.REQUEST_DELETE_OUTSIDE_SCENE_INFO.equals(request)) {
                // 外出シーン削除
                try {
                    Thread.sleep(1000);
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("SetBeginEditSceneInfo_new.json")));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else if (ApiRequest.REQUEST_SET_OUTSIDE_SCENE_INFO.equals(request)) {
                // 外出シーン追加
                try {
                    Thread.sleep(1000);
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("SetBeginEditSceneInfo_new.json")));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else if (ApiRequest.REQUEST_DEVICE_SCENE_LIST.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetDeviceSceneList.json")));

            } else if (ApiRequest.REQUEST_OUTSIDE_SCENE_INFO.equals(request)) {
                // 外出シーン一覧
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // sceneId stays null when the key is absent or unreadable, and null selects the
                // full scene list file.
                String sceneId = null;
                try {
                    if (paramJsonObject.has("sceneId")) {
                        sceneId = paramJsonObject.getString("sceneId");
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

                // Only sceneId "1" has its own file; other ids leave this name null.
                String officialFileName = null;
                if (sceneId == null) {
                    officialFileName = "GetOutsideSceneInfo.json";
                } else if ("1".equals(sceneId)) {
                    officialFileName = "GetOutsideSceneInfo_1.json";
                }

                // 該当するモックが無いシーンIDは元のレスポンスのまま
                if (officialFileName != null) {
                    result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(officialFileName)));
                }
            } else if (ApiRequest.REQUEST_GET_ECO_MODE_INFO.equals(request)) {
                // 省エネモード(取得)
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetEcoModeInfo.json")));
            } else if (ApiRequest.REQUEST_SET_ECO_MODE_INFO.equals(request)) {
                // 省エネモード(設定)
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GET_OUTDOOR_TEMPERATURE_MODE_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetAiSEGNotificationInfo_outdoor_temperature.json")));
            } else if (ApiRequest.REQUEST_SET_OUTDOOR_TEMPERATURE_MODE_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                result = HemsUtils.readAssetTextDefault("Response_OK.json");

            } else if (ApiRequest.REQUEST_GET_ENEFARM_MODE_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("GetAiSEGNotificationInfo_enefarm_pt7x_bath_boiled.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetAiSEGNotificationInfo_enefarm_pt7x_tank_fulled.json")));
            } else if (ApiRequest.REQUEST_SET_ENEFARM_MODE_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("SetAiSEGNotificationInfo.json");
            } else if (ApiRequest.REQUEST_GET_URL_WITH_USER_TOKEN.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetUrlWithUserToken.json")));
            } else if (ApiRequest.REQUEST_GET_SENSOR_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Chosen by the sensor counter modulo 3: remainder 0 gives the base sensor file, 1
                // the no-crescent file and 2 the fileFlg file.
                String assetFileName;

                // 順番に全て通す
                if (sensorCounter % 3 == 0) {
                    assetFileName = "GetSensorDeviceInfo.json";
                } else if (sensorCounter % 3 == 1) {
                    assetFileName = "GetSensorDeviceInfo_no_crescent.json";
                } else {
                    assetFileName = "GetSensorDeviceInfo_fileFlg.json";
                }
                // Advanced after the choice so the three variants appear in order on successive
                // calls.
                sensorCounter++;

                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(assetFileName)));
            } else if (ApiRequest.REQUEST_CLOSING_UP_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Walks five combinations of window and lock files; for example the fourth call,
                // remainder 3, pairs the no-lock window file with the empty sensor file.
                int counter_remainder = closingUpCounter % 5;
                String window_file_name,lock_file_name;
                // Remainders 0 to 2 reuse the three sensor variants with the standard window file,
                // and remainder 4 pairs the standard window file with the empty sensor file.
                if (counter_remainder == 0) {
                    window_file_name = "GetDeviceHouchiStateInfo.json";
                    lock_file_name = "GetSensorDeviceInfo.json";
                } else if (counter_remainder == 1) {
                    window_file_name = "GetDeviceHouchiStateInfo.json";
                    lock_file_name = "GetSensorDeviceInfo_no_crescent.json";
                } else if (counter_remainder == 2) {
                    window_file_name = "GetDeviceHouchiStateInfo.json";
                    lock_file_name = "GetSensorDeviceInfo_fileFlg.json";
                } else if (counter_remainder == 3) {
                    window_file_name = "GetDeviceHouchiStateInfo_no_lock.json";
                    lock_file_name = "GetSensorDeviceInfo_empty.json";
                } else {
                    window_file_name = "GetDeviceHouchiStateInfo.json";
                    lock_file_name = "GetSensorDeviceInfo_empty.json";
                }
                closingUpCounter++;
                // Window data is always id 1 and lock data id 2.
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(window_file_name)),
                        wrapResult(2, HemsUtils.readAssetTextDefault(lock_file_name)));
            } else if (ApiRequest.REQUEST_GET_DEVICE_HOUCHI_STATE_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Even counts return the base file and odd counts the all-set file, so the first
                // call shows the unset pattern.
                if (houchiStateCounter++ % 2 == 0) {
                    String GetDeviceHouchiStateInfo_json = "GetDeviceHouchiStateInfo.json";
                    result = joinResults(
                            wrapResult(1, HemsUtils.readAssetTextDefault(GetDeviceHouchiStateInfo_json)));
                } else {
                    // 設定済みパターン
                    String GetDeviceHouchiStateInfo_json = "GetDeviceHouchiStateInfo_all_set.json";
                    result = joinResults(
                            wrapResult(1, HemsUtils.readAssetTextDefault(GetDeviceHouchiStateInfo_json)));
                }
            } else if (ApiRequest.REQUEST_GET_HOUSING_ALARM_CACHE_STATUS_INFO.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String warming_file_name;
                // Post-increment modulo 4: the first three calls return the normal file and every
                // fourth call returns the empty device file.
                if (fallbackResponse++ % 4 == 3) {
                    warming_file_name = "GetJukeikiDeviceInfo_empty.json";
                } else {
                    warming_file_name = "GetJukeikiDeviceInfo.json";
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(warming_file_name)));
            } else if (ApiRequest.REQUEST_MULTI_HOUCHI_SET_DO_ACTION.equals(request) || ApiRequest.REQUEST_EV_CHARGING_DO_ACTION.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GET_FUNCTION_TARGET_DEVICE_TYPE.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetFunctionTargetDeviceType.json")));
            } else if (ApiRequest.REQUEST_SET_FUNCTION_TARGET_DEVICE_TYPE.equals(request)) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GET_AIR_WATCHING_INFO.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetAirWatchingInfo.json")));
            } else if (ApiRequest.REQUEST_SET_AIR_WATCHING_INFO.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GET_NOTIFICATION_ROOM_INFO.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetAiSEGNotificationRoomInfo.json")));
            } else if (ApiRequest.REQUEST_SET_NOTIFICATION_ROOM_INFO.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GET_DETECTION_INFO.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetDetectionInfo.json")));
            } else if (ApiRequest.REQUEST_SET_DETECTION_INFO.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_NOTICE_HOUCHI_STATUS_DO_ACTION.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");

            } else if (ApiRequest.REQUEST_NOTICE_SCENE_ID_DO_ACTION.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_NOTICE_ARRIVAL_DO_ACTION.equals(request)) {
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_GEOFENCE_ENTER.equals(request)) {
                // Both geofence branches return two parts, each holding the same OK file with ids
                // 1 and 2.
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("Response_OK.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("Response_OK.json")));

            } else if (ApiRequest.REQUEST_GEOFENCE_EXIT.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("Response_OK.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("Response_OK.json")));
            } else if (ApiRequest.REQUEST_HA_FILTER_CLEAR_DO_ACTION.equals(request)) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("Response_OK.json");
            } else if (ApiRequest.REQUEST_FIRM_FORCE_UPDATE_DO_ACTION.equals(request)) {
                SecureRandom rand = new SecureRandom();
                // Each call has an even chance of returning the being-used error or the OK file,
                // chosen with a fresh SecureRandom.
                if (rand.nextInt(2) == 0) {
                    result = HemsUtils.readAssetTextDefault("Response_Error_aiseg_being_used.json");
                } else {
                    result = HemsUtils.readAssetTextDefault("Response_OK.json");
                }
            } else if (ApiRequest.REQUEST_GET_ALP_STATUS_WITH_SCENE.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Status comes at id 1 and the lighting scene at id 2.
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetAlpStatus.json")),
                        wrapResult(2, HemsUtils.readAssetTextDefault("GetAlpLightingScene.json")));
            } else if (ApiRequest.REQUEST_GET_ALP_STATUS.equals(request) || ApiRequest.REQUEST_GET_ALP_STATUS_MERGE_SCENE.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The plain status request always gets this file and never advances the counter.
                String assetFileName = "GetAlpStatus.json";

                if (ApiRequest.REQUEST_GET_ALP_STATUS_MERGE_SCENE.equals(request)) {
                    // Only the merge-scene request rotates: remainder 0 keeps the base file, 1
                    // selects GetAlpStatus2 and 2 selects the with-error file.
                    if (alpStatusCounter % 3 == 1) {
                        assetFileName = "GetAlpStatus2.json";
                    } else if (alpStatusCounter % 3 == 2) {
                        assetFileName = "GetAlpStatus_with_error.json";
                    }
                    alpStatusCounter++;
                }
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault(assetFileName)));
            } else if (ApiRequest.REQUEST_SET_ALP_SCENE_DO_ACTION.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("AlpLightingSceneDoAction.json");
            } else if (ApiRequest.REQUEST_ALP_DO_ACTION.equals(request)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = HemsUtils.readAssetTextDefault("AlpDoAction.json");
            } else if (ApiRequest.REQUEST_REGIST_SPS.equals(request)) {
                result = joinResults(
                        wrapResult(1, HemsUtils.readAssetTextDefault("RegistSps.json")));
            } else if (ApiRequest.REQUEST_GET_SPS_COMPANY_USER_ID_REF_LINKING_INFO.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetSPSCompanyUserIdRefLinkingInfo.json")));
            } else if (ApiRequest.REQUEST_GET_CLUB_PANASONIC_URL.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetClubPanasonicURL.json")));
            } else if (ApiRequest.REQUEST_GET_DEVICE_HAVE_USER.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetDeviceHaveUser.json")));
            } else if (ApiRequest.REQUEST_DELETE_USER_ACCOUNT.equals(request)) {
                result = joinResults(wrapResult(1, HemsUtils.readAssetTextDefault("GetDeleteUserAccount.json")));
            }
        }
                        // Runs after every branch except the early returns, including when mocking
                        // is off, so real server responses can also be stored.
                        if(cacheEnabled) {
                            // The cache key is the request's toString value, so each request type
                            // keeps one cached response, overwritten on every non-empty result.
                            String cacheFilename = request.toString();
                            // A non-empty result is saved; a null or empty one is replaced by
                            // whatever readCacheFile returns for the key, with the current result
                            // passed as its third argument.
                            if (result != null && ! result.isEmpty()) {
                                AppLog.printf(logTag, "debugAplifrontResponseLocalCache(): Save cache: code=%s, json=%s", request, result);
                                HemsUtils.writeCacheFile(HemsApplication.getInstance(), cacheFilename, result);
                            } else {
                                result = HemsUtils.readCacheFile(HemsApplication.getInstance(), cacheFilename, result);
                                AppLog.printf(logTag, "debugAplifrontResponseLocalCache(): Get cache: code=%s, json=%s", request, result);
                            }
                        }
                        // Returns the mock, the original response, or the cached copy, in that
                        // order of precedence.
                        return result;
    }

    /**
     * Returns null for every input; it does not read assets or the cache.
     */
    public static String getResponse(ApiRequest request, JSONObject paramJsonObject) {
        return null;
    }

    /**
     * Cancels the previously shown toast first so scenario messages do not queue behind each
     * other.
     */
    private static void showDebugToast(String status, int c, int r, int h) {
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application instance as the context; for example status "7. ..." with 2, 2 and
        // 2 is shown as "7. ...(a2xb2c2)".
        toast = Toast.makeText(HemsApplication.getInstance(),
                String.format(Locale.JAPANESE, "%s(a%dxb%dc%d)", status, c, r, h),
                Toast.LENGTH_LONG);
        // Reassigning the field before show lets the next call cancel this toast.
        toast.show();
    }

    /** 家事忘れ関連のレスポンスの切り替え */
    private static int homeworkForgetCounter = 0;
    /** 夜間チェックのスイッチの管理のため */
    private static int nightCheckState = 0;
    /** 睡眠状態のレスポンスのスイッチ */
    private static int sleepStatusCounter = 0;
    /** チャレンジ・エントリのスイッチ */
    private static int challengeCounter = 0;
	
	/** HomeInfo表示のスイッチ */
    private static int homeInfoPhase = 0;

}
