/*
 * Builds JSON-RPC request bodies for the server's rpc endpoint and turns its replies into typed
 * result objects, with one builder and one parser per ApiRequest type. createResult drops
 * authentication requests and sends every other type to the single baseUrl + "/rpc/rpc.json" path.
 * The overridden openConnection, writeBody and parseResponse hooks each branch on the request's
 * requestType to choose a connect timeout, a body builder and a parser. Most bodies are JSON
 * arrays of batched calls with small integer ids, built from the caller's JSONObject payload, from
 * fixed ranges or from AppSettings flags. Parsers report failure by storing "FRONT" plus the
 * result's own error text in the inherited errorCode field, and most of them then return null. The
 * two-minute integrated value reply is parsed straight from the connection stream, and
 * IntegratedValueCache is cleared first.
 */
package com.zennolor.jp.hems.app.data.network;

import android.content.Context;
import android.util.Pair;

import app.energy.cache.FunctionLevelManager;
import app.energy.cache.IntegratedValueCache;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.AppSetInfo;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.UrlWithUserToken;
import com.zennolor.jp.hems.app.data.entity.auth.GetConsent;
import com.zennolor.jp.hems.app.data.entity.auth.SetConsent;
import com.zennolor.jp.hems.app.data.entity.bean.CommonResult;
import com.zennolor.jp.hems.app.data.entity.bean.auth.GetClubPanasonicURLData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.GetSPSCompanyUserIdRefLinkingInfoData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.RegistSpsData;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceMonitorData;
import com.zennolor.jp.hems.app.data.entity.bean.setting.AiSEGNotificationInfoResult;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceCommit;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceSettingDetailInfo;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceSettingInfo;
import com.zennolor.jp.hems.app.data.entity.bean.setting.SetFunctionTargetDeviceTypeResult;
import com.zennolor.jp.hems.app.data.entity.melvozo.ClosingUpInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomData;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceAirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceHouchiStateInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.data.entity.melvozo.EvChargingDoActionData;
import com.zennolor.jp.hems.app.data.entity.melvozo.HousingAlarmCacheStatusInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.MultiHouchiSetDoActionData;
import com.zennolor.jp.hems.app.data.entity.melvozo.OutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.RoomAirQualityInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.SensorInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.UserRoomDeviceIcon;
import com.zennolor.jp.hems.app.data.entity.melvozo.UserRoomDeviceIconSetResult;
import com.zennolor.jp.hems.app.data.entity.config.NotifySetting;
import com.zennolor.jp.hems.app.data.entity.config.SetNotificationSettingData;
import com.zennolor.jp.hems.app.data.entity.control.ControlDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlUpdateNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlUseCaseData;
import com.zennolor.jp.hems.app.data.entity.control.DeleteOutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.control.MultiOffCtrlDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.OutsideSceneDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.SetBeginEditSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.control.SetCancelEditSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.control.SetOutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.control.alp.AlpDoActionResponse;
import com.zennolor.jp.hems.app.data.entity.control.alp.GetAlpStatusResponse;
import com.zennolor.jp.hems.app.data.entity.control.alp.GetAlpStatusWithSceneResponse;
import com.zennolor.jp.hems.app.data.entity.control.alp.SetAlpSceneDoActionResponse;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoEvChargingGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoGasGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHotWaterGraphData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoPlanDiagUrlData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRevenueAccount;
import com.zennolor.jp.hems.app.data.entity.eco.EcoSmartMeterData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoWaterGraphData;
import com.zennolor.jp.hems.app.data.entity.home.FirmForceUpdateData;
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.entity.brivezo.DetectionInfoData;
import com.zennolor.jp.hems.app.data.entity.brivezo.GetFunctionTargetDeviceTypeData;
import com.zennolor.jp.hems.app.data.entity.brivezo.HaFilterClearDoActionData;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkErrataInputInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetInfoData;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetScheduleForApplianceData;
import com.zennolor.jp.hems.app.data.entity.brivezo.HomeWorkForgetSendData;
import com.zennolor.jp.hems.app.data.entity.brivezo.HouseElecCircuitBalloon;
import com.zennolor.jp.hems.app.data.entity.brivezo.HouseElecHistory;
import com.zennolor.jp.hems.app.data.entity.brivezo.LeavingOnAirconData;
import com.zennolor.jp.hems.app.data.entity.brivezo.LeavingOnSettingCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.LeavingOnSettingInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.BriveZoTopData;
import com.zennolor.jp.hems.app.data.entity.brivezo.NightCheckCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.NightCheckInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.NotificationRoomInfoData;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeScheduleCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeScheduleInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.SleepStatus;
import com.zennolor.jp.hems.app.data.entity.brivezo.SupportNotificationReplyCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitGraph;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitSetting;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
import com.zennolor.jp.hems.app.data.entity.brivezo.WasherOffJudgeLevel;
import com.zennolor.jp.hems.app.data.entity.brivezo.WasherOffJudgeLevelCommit;
import com.zennolor.jp.hems.app.data.entity.sytefen.DeleteFavorite;
import com.zennolor.jp.hems.app.data.entity.sytefen.SyteFenContents;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenChallengeInfoData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenFavoriteListData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenMonthlyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenSetChallengeInfoData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenSetFavoriteListData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenTopContentsData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenWeeklyReportData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SetContentsReadHistory;
import com.zennolor.jp.hems.app.data.entity.sytefen.SetFavorite;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGNotificationInfoData;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGRegisterInfo;
import com.zennolor.jp.hems.app.data.entity.setting.AirWatchingInfoData;
import com.zennolor.jp.hems.app.data.entity.setting.DeleteUserAccountData;
import com.zennolor.jp.hems.app.data.entity.setting.GetDeviceHaveUserData;
import com.zennolor.jp.hems.app.data.entity.setting.RemovalCodeResult;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import app.util2.AppLog;
import app.network.MockResponseProvider;
import analytics.AppSettings;
import app.util.DateUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HemsApiClient extends BaseApiClient {
    /**
     * Tag passed to every AppLog call in this class, so all request and response logging from it
     * can be filtered together.
     */
    private static final String LOG_TAG = "k";

    /**
     * Package-private, so only code in this package can create the client. The caller's base URL,
     * allowed host and listeners go to the base class together with a fixed client name string.
     */
    HemsApiClient(Context context, String baseurl, String allowedHost, ResolveListener resolveListener, NetworkListener networkListener) {
        super(context, baseurl, "PanasonicEnedas", allowedHost, resolveListener, networkListener);
    }

    /**
     * The two-minute integrated value request gets its own connection, which the log line
     * describes as having a 5000 connection timeout, and it keeps the inherited readTimeout. Every
     * other request type uses the base class connection unchanged, so changing the shared timeouts
     * does not affect this one type.
     */
    @Override
    protected HttpURLConnection openConnection(Request request) {
        // Compared with equals here but with == in parseResponse and writeBody. Both forms select
        // the same type, because requestType is matched against ApiRequest constants throughout.
        if (ApiRequest.REQUEST_GET_2MIN_INTEGRATED_VALUE.equals(request.requestType)) {
            AppLog.info(LOG_TAG, "connection timeout(for Get2minIntegratedValue): 5000");
            return super.createConnection(request.url, 5000, readTimeout);
        } else {
            return super.openConnection(request);
        }
    }


    /**
     * Turns the HTTP reply into the object that matches the request type. The result is null when
     * reading or mocking yields no text, when a parser fails and clears its result, or when the
     * type has no case in the switch. Some parsers set errorCode but still return their object, so
     * a non-null result does not prove success on its own.
     */
    @Override
    protected Object parseResponse(HttpURLConnection connection, Request request) {
        // The two-minute value is read from the connection's input stream instead of as text. It
        // therefore skips readResponse, the mock hook and the response log below.
        if (request.requestType == ApiRequest.REQUEST_GET_2MIN_INTEGRATED_VALUE) {
            return readTwoMinIntegratedValueResponse(connection);
        } else {
            String text = readResponse(connection);

            // The mock hook may replace the server text with canned data for this request type.
            // request.payload is cast to JSONObject, so every payload that reaches this point must
            // be a JSONObject or null, or the cast throws.
            text = MockResponseProvider.mockResponse(request.requestType, (JSONObject) request.payload, text);
            // A null text, whether from readResponse or from the mock hook, ends parsing with no
            // result, and errorCode is left unchanged.
            if (text == null) {
                return null;
            }

            // The whole response body goes to the info log for every text-parsed type, including
            // account and consent replies.
            AppLog.info(LOG_TAG, "code=" + request.requestType + ", response=" + text);

            // Stays null for any requestType without a case below, so the caller cannot tell an
            // unhandled type from a parser that failed and returned null.
            Object result = null;
            switch (request.requestType) {
                case REQUEST_APP_INITINFO:
                    result = parseAppInitInfo(request, text);
                    break;
                case REQUEST_APP_INITINFO_SET:
                    result = parseAppSetInfo(text);
                    break;
                case REQUEST_TIMELINE:
                    result = parseTimeline(request, text);
                    break;
                case REQUEST_HOMEINFO:
                    result = parseHomeInformation(text);
                    break;
                case REQUEST_ECOINFO:
                    result = parseEcoBaseInformation(text);
                    break;
                case REQUEST_ECOUSING_INFO:
                    result = parseEcoUsingInfo(text);
                    break;
                case REQUEST_ECOLIVE:
                    result = parseEcoLive(text);
                    break;
                case REQUEST_ECOCO2:
                    result = parseEcoCo2(text);
                    break;
                case REQUEST_ECOAMOUNT:
                    result = parseEcoAmount(text);
                    break;
                case REQUEST_ECOBALANCE:
                    result = parseEcoBalance(text);
                    break;
                case REQUEST_ECOCOMP:
                    result = parseEcoComp(text);
                    break;
                case REQUEST_ECO_PLAN_DIAG_URL:
                    result = parseEcoPlanDiagUrl(text);
                    break;
                case REQUEST_REVENUE_ACCOUNT:
                    result = parseEcoRevenueAccount(text);
                    break;
                case REQUEST_GET_NOTIFY_SETTING:
                    result = parseNotifySetting(text);
                    break;
                case REQUEST_SET_NOTIFY_SETTING:
                    result = parseSetNotificationSetting(text);
                    break;
                case REQUEST_HOURLY_AMOUNT:
                    result = parseEcoHourlyAmount(request, text);
                    break;
                case REQUEST_RANKING:
                    result = parseEcoRanking(request, text);
                    break;
                case REQUEST_HOUSE_ELEC_HISTORY:
                    result = parseHouseElecHistory(text);
                    break;
                // Both registration types share one parser, although writeBody builds their bodies
                // with two different registration builders.
                case REQUEST_AISEG_REGISTER:
                case REQUEST_REGISTER_AISEG_USER:
                    result = parseAiSegRegisterInfo(text);
                    break;
                case REQUEST_COMFORT_SUPPORT_ROOM:
                    result = parseMelvoZoRoom(text);
                    break;
                case REQUEST_COMFORT_SUPPORT_ROOM_GRAPH:
                    result = parseRoomAirQualityInfo(text);
                    break;
                // The air-quality graph and the temperature/humidity graph share this parser and
                // also share buildDeviceAirQualityRequest in writeBody, so they differ only in the
                // payload the caller supplies.
                case REQUEST_COMFORT_SUPPORT_AIRQUALITY_GRAPH:
                    result = parseDeviceAirQualityInfo(text);
                    break;
                case REQUEST_COMFORT_SUPPORT_TEMPERATURE_HUMIDITY_GRAPH:
                    result = parseDeviceAirQualityInfo(text);
                    break;
                case REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_WEEK:
                    result = parseHomeWorkForgetInfo(text);
                    break;
                case REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_APPLIANCE:
                    result = parseHomeWorkForgetScheduleForAppliance(text);
                    break;
                case REQUEST_HOMEWORK_FORGET_SET_SCHEDULE_FOR_APPLIANCE:
                    result = parseHomeWorkForgetSend(text);
                    break;
                // The forget-device type parses through an alias of the appliance setting detail
                // parser, in the same way that its body reuses the setting detail builder in
                // writeBody.
                case REQUEST_HOMEWORK_FORGET_DEVICE:
                    result = parseConnectApplianceSettingDetailAlias(text);
                    break;
                case REQUEST_LIFE_SUPPORT_TOP:
                    result = parseBriveZoTop(text);
                    break;
                case REQUEST_LEAVING_ON_AIRCON:
                    result = parseLeavingOnAircon(text);
                    break;
                case REQUEST_APPLIANCE_MONITOR:
                    result = parseApplianceMonitor(text);
                    break;
                case REQUEST_HOUSE_ELECCIRCUIT_BALLOON:
                    result = parseHouseElecCircuitBalloonResponse(text);
                    break;
                case REQUEST_CONECT_APPLIANCE_COMMIT:
                    result = parseConnectApplianceCommit(text);
                    break;
                case REQUEST_CONECT_APPLIANCE_SETTING_DETAIL_INFO:
                    result = parseConnectApplianceSettingDetailInfo(text);
                    break;
                case REQUEST_CONECT_APPLIANCE_SETTING_INFO:
                    result = parseConnectApplianceSettingInfo(text);
                    break;
                case REQUEST_WASHER_OFF_JUDGE_LEVEL:
                    result = parseWasherOffJudgeLevel(text);
                    break;
                case REQUEST_WASHER_OFF_JUDGE_LEVEL_COMMIT:
                    result = parseWasherOffJudgeLevelCommit(text);
                    break;
                // Night check info, target circuit graph, return home info and use case results
                // are also stamped with a server time. Under mocking the time comes from a fixed
                // or generated value; otherwise it comes from the x-smarthems-serverdate response
                // header, and getHeaderField returns null when that header is missing. No time is
                // set when the parser returned null.
                case REQUEST_NIGHT_CHECK_INFO:
                    // r is declared inside this case, but all cases of a Java switch share one
                    // scope, so the later cases assign to the same variable without declaring it
                    // again.
                    ResponseParser r = parseNightCheckInfo(text);
                    if (r != null) {
                        if (MockResponseProvider.mockEnabled) {
                            // A fixed timestamp is used under mocking, so mocked night check data
                            // always looks as if the server answered at the same moment.
                            r.setServerTime("2016-08-14T07:04:00+0900");
                        } else if (connection != null) {
                            r.setServerTime(connection.getHeaderField("x-smarthems-serverdate"));
                        }
                    }
                    result = r;
                    break;
                case REQUEST_NIGHT_CHECK_COMMIT:
                    result = parseNightCheckCommit(text);
                    break;
                case REQUEST_SLEEP_STATUS:
                    result = parseSleepStatus(text);
                    break;
                case REQUEST_TARGET_CIRCUIT_SETTING:
                    result = parseTargetCircuitSetting(text);
                    break;
                case REQUEST_TARGET_CIRCUIT_GRAPH:
                    // Reuses r from the night check case. A failed graph parse leaves r null, and
                    // the server time step is then skipped.
                    r = parseTargetCircuitGraph(text);
                    if (r != null) {
                        if (MockResponseProvider.mockEnabled) {
                            // A different fixed timestamp from the night check case, so each
                            // mocked screen can run against its own reference moment.
                            r.setServerTime("2014-11-20T07:04:00+0900");
                        } else if (connection != null) {
                            r.setServerTime(connection.getHeaderField("x-smarthems-serverdate"));
                        }
                    }
                    result = r;
                    break;
                case REQUEST_TARGET_CIRCUIT_COMMIT:
                    result = parseTargetCircuitCommit(text);
                    break;
                case REQUEST_LEAVING_ON_SETTING_INFO:
                    result = parseLeavingOnSettingInfo(text);
                    break;
                case REQUEST_LEAVING_ON_SETTING_COMMIT:
                    result = parseLeavingOnSettingCommit(text);
                    break;
                case REQUEST_HOUSE_WORK_NOTIFICATION_REPLY_COMMIT:
                    result = parseSupportNotificationReplyCommit(text);
                    break;
                case REQUEST_HOUSE_WORK_NOTIFICATION_REPLY:
                    result = parseHomeWorkErrataInput(text);
                    break;
                case REQUEST_REMOVAL_CODE:
                    result = parseRemovalCode(text);
                    break;
                case REQUEST_USER_ROOM_DEVICE_ICON:
                    result = parseUserRoomDeviceIconForRequest(text);
                    break;
                case REQUEST_SET_USER_ROOM_DEVICE_ICON:
                    result = parseSetUserRoomDeviceIconResult(text);
                    break;
                case REQUEST_GET_2MIN_INTEGRATED_VALUE:
                    result = parseTwoMinIntegratedValueText(text);
                    break;
                case REQUEST_SYTEFEN_MESSAGES:
                    result = parseSytefenTopContents(text);
                    break;
                case REQUEST_SYTEFEN_GET_CONTENTS_INFO:
                    result = parseSyteFenContents(text);
                    break;
                case REQUEST_SYTEFEN_GET_ANALYSIS_REPORT:
                    result = parseSytefenWeeklyReport(text);
                    break;
                case REQUEST_SYTEFEN_GET_ANALYSIS_REPORT_MONTHLY:
                    result = parseSytefenMonthlyReport(text);
                    break;
                case REQUEST_SYTEFEN_GET_CHALLENGE_INFO:
                    result = parseSytefenChallengeInfo(text);
                    break;
                case REQUEST_SYTEFEN_SET_CHALLENGE_PRICE:
                    result = parseSytefenSetChallengeInfo(text);
                    break;
                case REQUEST_SYTEFEN_GET_FAVORITE_LIST:
                    result = parseSytefenFavoriteList(text);
                    break;
                case REQUEST_SYTEFEN_SET_FAVORITE_LIST:
                    result = parseSytefenSetFavoriteList(text);
                    break;
                case REQUEST_SYTEFEN_SET_READ_HISTORY:
                    result = parseSetContentsReadHistory(text);
                    break;
                case REQUEST_SYTEFEN_SET_FAVORITE:
                    result = parseSetFavorite(text);
                    break;
                case REQUEST_SYTEFEN_DELETE_FAVORITE:
                    result = parseDeleteFavorite(text);
                    break;
                case REQUEST_GET_FUNCTION_LEVEL:
                    result = parseFunctionLevelData(text);
                    break;
                case REQUEST_GET_CONSENT:
                    result = parseGetConsent(text);
                    break;
                case REQUEST_SET_CONSENT:
                    result = parseSetConsent(text);
                    break;
                case REQUEST_RETURN_HOME_INFO:
                    // Return home info is stamped in the same way as the night check, but a mocked
                    // run uses the current time formatted by DateUtils.formatIso instead of a
                    // fixed stamp.
                    r = parseReturnHomeInfo(text);
                    if (r != null) {
                        if (MockResponseProvider.mockEnabled) {
                            r.setServerTime(DateUtils.formatIso(new Date()));
                        } else if (connection != null) {
                            r.setServerTime(connection.getHeaderField("x-smarthems-serverdate"));
                        }
                    }
                    result = r;
                    break;
                case REQUEST_RETURN_HOME_SCHEDULE_INFO:
                    result = parseReturnHomeScheduleInfo(text);
                    break;
                case REQUEST_RETURN_HOME_SCHEDULE_COMMIT:
                    result = parseReturnHomeScheduleCommit(text);
                    break;
                case REQUEST_ECO_WATER:
                    result = parseEcoWaterGraph(text);
                    break;
                case REQUEST_ECO_GAS:
                    result = parseEcoGasGraph(text);
                    break;
                case REQUEST_ECO_HOT_WATER:
                    result = parseEcoHotWaterGraph(text);
                    break;
                case REQUEST_ECO_EV_CHARGING:
                    result = parseEcoEvChargingGraph(text);
                    break;
                // Both node-list types send the same EltImmediateDoAction body builder and use the
                // same parser, so only the caller's payload tells them apart.
                case REQUEST_ELT_GET_NODE_LIST:
                    result = parseControlNodeList(text);
                    break;
                case REQUEST_ELT_GET_NODE_LIST_ALL:
                    result = parseControlNodeList(text);
                    break;
                case REQUEST_ELT_UPDATE_NODE_LIST:
                    result = parseControlUpdateNodeList(text);
                    break;
                case REQUEST_ELT_GET_USE_CASE:
                    // The use case result is stamped with the server time, using the current time
                    // when mocking, in the same way as return home info.
                    r = parseControlUseCase(text);
                    if (r != null) {
                        if (MockResponseProvider.mockEnabled) {
                            r.setServerTime(DateUtils.formatIso(new Date()));
                        } else if (connection != null) {
                            r.setServerTime(connection.getHeaderField("x-smarthems-serverdate"));
                        }
                    }
                    result = r;
                    break;
                case REQUEST_ELT_DO_ACTION:
                    result = parseControlDoAction(text);
                    break;
                case REQUEST_MULTI_OFF_CTRL_DO_ACTION:
                    result = parseMultiOffCtrlDoAction(text);
                    break;
                case REQUEST_OUTSIDE_SCENE_DO_ACTION:
                    result = parseOutsideSceneDoAction(text);
                    break;
                case REQUEST_SET_BEGIN_EDIT_SCENE_INFO:
                    result = parseSetBeginEditSceneInfo(text);
                    break;
                case REQUEST_SET_OUTSIDE_SCENE_INFO:
                    result = parseSetOutsideSceneInfo(text);
                    break;
                case REQUEST_DELETE_OUTSIDE_SCENE_INFO:
                    result = parseDeleteOutsideSceneInfo(text);
                    break;
                case REQUEST_SET_CANCEL_EDIT_SCENE_INFO:
                    result = parseSetCancelEditSceneInfo(text);
                    break;
                case REQUEST_DEVICE_SCENE_LIST:
                    result = parseDeviceSceneList(text);
                    break;
                case REQUEST_OUTSIDE_SCENE_INFO:
                    result = parseOutsideSceneInfo(text);
                    break;
                case REQUEST_USER_NODE_SCENE_ICON:
                    // Scene icon reads go through parseUserRoomDeviceIcon, while room device icon
                    // reads use the identical parseUserRoomDeviceIconForRequest.
                    result = parseUserRoomDeviceIcon(text);
                    break;
                case REQUEST_SET_USER_NODE_SCENE_ICON:
                    result = parseUserNodeSceneIconSetResult(text);
                    break;
                case REQUEST_ECO_SMART_METER:
                    result = parseEcoSmartMeter(text);
                    break;
                case REQUEST_GET_ECO_MODE_INFO:
                    result = parseEcoModeInfo(text);
                    break;
                case REQUEST_SET_ECO_MODE_INFO:
                    result = parseSetEcoModeInfo(text);
                    break;
                case REQUEST_GET_OUTDOOR_TEMPERATURE_MODE_INFO:
                    result = parseOutdoorTemperatureModeInfo(text);
                    break;
                case REQUEST_SET_OUTDOOR_TEMPERATURE_MODE_INFO:
                    result = parseSetOutdoorTemperatureModeResult(text);
                    break;
                case REQUEST_GET_ENEFARM_MODE_INFO:
                    result = parseGetEnefarmModeInfo(text);
                    break;
                case REQUEST_SET_ENEFARM_MODE_INFO:
                    result = parseSetEnefarmModeInfo(text);
                    break;
                case REQUEST_GET_AIR_WATCHING_INFO:
                    result = parseAirWatchingInfo(text);
                    break;
                case REQUEST_SET_AIR_WATCHING_INFO:
                    // The air watching set, detection set, notification room set, geofence and
                    // notice action replies all parse into CommonResult. parseCommonResult returns
                    // that object even when parsing fails, so callers must check errorCode or the
                    // object itself.
                    result = parseCommonResult(text);
                    break;
                case REQUEST_GET_DETECTION_INFO:
                    result = parseDetectionInfo(text);
                    break;
                case REQUEST_SET_DETECTION_INFO:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_GET_NOTIFICATION_ROOM_INFO:
                    result = parseNotificationRoomInfo(text);
                    break;
                case REQUEST_SET_NOTIFICATION_ROOM_INFO:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_GET_URL_WITH_USER_TOKEN:
                    result = parseUrlWithUserToken(text);
                    break;
                case REQUEST_GET_SENSOR_INFO:
                    result = parseSensorInfo(text);
                    break;
                case REQUEST_CLOSING_UP_INFO:
                    result = parseClosingUpInfo(text);
                    break;
                case REQUEST_GET_DEVICE_HOUCHI_STATE_INFO:
                    result = parseDeviceHouchiStateInfo(text);
                    break;
                case REQUEST_GET_HOUSING_ALARM_CACHE_STATUS_INFO:
                    result = parseHousingAlarmCacheStatus(text);
                    break;
                case REQUEST_MULTI_HOUCHI_SET_DO_ACTION:
                    result = parseMultiHouchiSetDoAction(text);
                    break;
                case REQUEST_GET_FUNCTION_TARGET_DEVICE_TYPE:
                    result = parseFunctionTargetDeviceType(text);
                    break;
                case REQUEST_SET_FUNCTION_TARGET_DEVICE_TYPE:
                    result = parseSetFunctionTargetDeviceType(text);
                    break;
                case REQUEST_GEOFENCE_ENTER:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_GEOFENCE_EXIT:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_NOTICE_HOUCHI_STATUS_DO_ACTION:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_NOTICE_SCENE_ID_DO_ACTION:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_NOTICE_ARRIVAL_DO_ACTION:
                    result = parseCommonResult(text);
                    break;
                case REQUEST_HA_FILTER_CLEAR_DO_ACTION:
                    result = parseHaFilterClear(text);
                    break;
                case REQUEST_EV_CHARGING_DO_ACTION:
                    result = parseEvChargingDoAction(text);
                    break;
                case REQUEST_FIRM_FORCE_UPDATE_DO_ACTION:
                    result = parseFirmForceUpdate(text);
                    break;
                case REQUEST_GET_ALP_STATUS_WITH_SCENE:
                    result = parseAlpStatusWithScene(text);
                    break;
                case REQUEST_GET_ALP_STATUS:
                    result = parseAlpStatus(text);
                    break;
                case REQUEST_GET_ALP_STATUS_MERGE_SCENE:
                    // The merged variant reads its scene list from the request payload, because
                    // the body sent for this type is a GetAlpStatus call with empty params and
                    // carries no scene data.
                    result = parseAlpStatusWithSceneMerged(text, (JSONObject)request.payload);
                    break;
                case REQUEST_SET_ALP_SCENE_DO_ACTION:
                    result = parseSetAlpSceneDoAction(text);
                    break;
                case REQUEST_ALP_DO_ACTION:
                    result = parseAlpDoActionResponse(text);
                    break;
                case REQUEST_REGIST_SPS:
                    result = parseRegistSps(text);
                    break;
                case REQUEST_GET_SPS_COMPANY_USER_ID_REF_LINKING_INFO:
                    result = parseSpsCompanyUserIdRefLinkingInfo(text);
                    break;
                case REQUEST_GET_CLUB_PANASONIC_URL:
                    result = parseClubPanasonicUrl(text);
                    break;
                case REQUEST_GET_DEVICE_HAVE_USER:
                    result = parseDeviceHaveUser(text);
                    break;
                case REQUEST_DELETE_USER_ACCOUNT:
                    result = parseDeleteUserAccount(text);
                    break;
            }

            return result;

        }
    }

    /**
     * Authentication requests yield null here and are never sent by this client. Every other type
     * is posted to one endpoint, baseUrl + "/rpc/rpc.json": the RPC method name travels in the
     * body that writeBody builds, not in the URL. The return value is whatever the inherited
     * request method produces for the filled Request.
     */
    @Override
    public ApiResult createResult(ApiRequest apiRequest, JSONObject payload) {
        ApiResult ret = null;
        if (!apiRequest.isAuth()) {
            AppLog.printf(LOG_TAG, "code=%s", apiRequest);

            Request request = new Request();
            // The payload is stored as given, and the builders and parsers later cast it to
            // JSONObject.
            request.payload = payload;
            request.requestType = apiRequest;
            request.url = baseUrl + "/rpc/rpc.json";
            ret = request(request);
        }
        return ret;
    }

    /**
     * Writes the JSON-RPC body for the request and reports whether it was written. The result is
     * false for a null connection or request, for a type with no builder (jsonRPC stays null), for
     * a builder that returns null, and for any exception while building or writing. The stream is
     * closed in finally on every path once it has been opened.
     */
    @Override
    protected boolean writeBody(HttpURLConnection connection, Request request) {

        if (connection == null || request == null) {
            return false;
        }

        boolean isSuccess = true;
        OutputStream outputStream = null;
        String jsonRPC = null;
        try {
            // The output stream is obtained before the body is built, and HttpURLConnection
            // connects at this point. A type with no matching branch therefore still opens the
            // stream before the method returns false.
            outputStream = connection.getOutputStream();

            // With a non-null payload, app init info asks only for account info; with a null
            // payload it also batches circuit, appliance master and smart meter calls. The
            // payload's contents are never sent.
            if (request.requestType == ApiRequest.REQUEST_APP_INITINFO) {
                jsonRPC = buildAppInitInfoRequest((JSONObject) request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_APP_INITINFO_SET) {
                jsonRPC = buildAppInitInfoSetRequest((JSONObject) request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_ECOINFO) {
                // getBoolean throws JSONException when create_elect is missing or not a boolean.
                // The outer catch turns that into a false return, so a non-null ECOINFO payload
                // must carry the key, while a null payload sends the consumption call alone.
                JSONObject payload = (JSONObject) request.payload;
                if (payload != null && (payload.getBoolean("create_elect"))) {
                    jsonRPC = buildEcoInfoRequest(true);
                } else {
                    jsonRPC = buildEcoInfoRequest(false);
                }
            } else if (request.requestType == ApiRequest.REQUEST_ECOUSING_INFO) {
                jsonRPC = buildConsumptionStateRequest();
            } else if (request.requestType == ApiRequest.REQUEST_ECOLIVE) {
                jsonRPC = buildEcoLiveRequest();
            } else if (request.requestType == ApiRequest.REQUEST_ECOAMOUNT) {
                jsonRPC = buildHourDayMonthAmountRequest();
            } else if (request.requestType == ApiRequest.REQUEST_ECOBALANCE) {
                jsonRPC = buildPowerBalanceRequest();
            } else if (request.requestType == ApiRequest.REQUEST_ECOCOMP) {
                jsonRPC = buildCircuitComparisonRequest();
            } else if (request.requestType == ApiRequest.REQUEST_ECO_PLAN_DIAG_URL) {
                // The plan diagnosis URL call sends the caller's payload unchanged as its params.
                jsonRPC = buildPlanDiagUrlRequest((JSONObject)request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_REVENUE_ACCOUNT) {
                jsonRPC = buildRevenueAccountRequest();
            } else if (request.requestType == ApiRequest.REQUEST_TIMELINE) {
                // The timeline builder receives the whole Request so that it can read and rename
                // the payload keys itself.
                jsonRPC = buildTimelineRequest(request);
            } else if (request.requestType == ApiRequest.REQUEST_GET_NOTIFY_SETTING) {
                jsonRPC = buildGetNotificationSettingRequest();
            } else if (request.requestType == ApiRequest.REQUEST_SET_NOTIFY_SETTING) {
                jsonRPC = buildSetNotificationSettingRequest((JSONObject)request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_ECOCO2) {
                jsonRPC = buildEcoCo2Request();
            } else if (request.requestType == ApiRequest.REQUEST_HOMEINFO) {
                jsonRPC = buildHomeInfoRequest();
            } else if (request.requestType == ApiRequest.REQUEST_HOURLY_AMOUNT) {
                // The hourly amount payload must contain an int "target", because
                // buildPowerRateUseTimeRequest reads it with getInt and fails without it.
                jsonRPC = buildPowerRateUseTimeRequest((JSONObject) request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_RANKING) {
                jsonRPC = buildRankingRequest();
            } else if (request.requestType == ApiRequest.REQUEST_HOUSE_ELEC_HISTORY) {
                jsonRPC = buildHouseElecHistoryRequest((JSONObject) request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_AISEG_REGISTER) {
                // The two registration types send different method names but share
                // parseAiSegRegisterInfo for the reply.
                jsonRPC = buildAiSegUserRegisterRequest((JSONObject) request.payload);
            } else if (request.requestType == ApiRequest.REQUEST_REGISTER_AISEG_USER) {
                jsonRPC = buildRegisterAiSegUserRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM) {
                // The comfort room payload must hold two nested objects keyed by the two method
                // names that buildMelvoZoRoomRequest sends.
                jsonRPC = buildMelvoZoRoomRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_COMFORT_SUPPORT_ROOM_GRAPH) {
                jsonRPC = buildRoomAirQualityRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_COMFORT_SUPPORT_AIRQUALITY_GRAPH) {
                jsonRPC = buildDeviceAirQualityRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_WEEK) {
                jsonRPC = buildAllApplianceOnSettingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOMEWORK_FORGET_SCHEDULE_FOR_APPLIANCE) {
                jsonRPC = buildApplianceOnSettingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOMEWORK_FORGET_SET_SCHEDULE_FOR_APPLIANCE) {
                jsonRPC = buildSetApplianceOnSettingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOMEWORK_FORGET_DEVICE) {
                // The forget-device type sends the same body as the appliance setting detail
                // request, through a one-line delegating builder.
                jsonRPC = buildHomeWorkForgetDeviceRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_COMFORT_SUPPORT_TEMPERATURE_HUMIDITY_GRAPH) {
                // Temperature/humidity reuses the air-quality builder, so both send
                // GetDeviceAirQualityInfo with the caller's payload.
                jsonRPC = buildDeviceAirQualityRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_LIFE_SUPPORT_TOP) {
                // The life-support top payload must carry an int "showType", which decides which
                // of up to twelve calls go into the batch.
                jsonRPC = buildBriveZoTopRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_LEAVING_ON_AIRCON) {
                jsonRPC = buildLeavingOnAirconRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_APPLIANCE_MONITOR) {
                jsonRPC = buildApplianceMonitorRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOUSE_ELECCIRCUIT_BALLOON) {
                jsonRPC = buildHouseElecCircuitBalloonRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_CONECT_APPLIANCE_COMMIT) {
                jsonRPC = buildConnectApplianceCommitRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_DETAIL_INFO) {
                jsonRPC = buildConnectApplianceSettingDetailRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_INFO) {
                jsonRPC = buildConnectApplianceSettingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL) {
                jsonRPC = buildWasherOffJudgeLevelRequest();
            }
            else if (request.requestType == ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL_COMMIT) {
                jsonRPC = buildWasherOffCommitRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_NIGHT_CHECK_INFO) {
                // Night check info batches a target circuit graph call and a target circuit
                // setting call built from the same payload.
                jsonRPC = buildNightCheckInfoRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_NIGHT_CHECK_COMMIT) {
                jsonRPC = buildNightCheckCommitRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SLEEP_STATUS) {
                // Sleep status sends exactly the same target circuit graph call as
                // REQUEST_TARGET_CIRCUIT_GRAPH; only the parser applied to the reply differs.
                jsonRPC = buildSleepStatusRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_TARGET_CIRCUIT_SETTING) {
                jsonRPC = buildTargetCircuitSettingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_TARGET_CIRCUIT_GRAPH) {
                jsonRPC = buildTargetCircuitGraphRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_TARGET_CIRCUIT_COMMIT) {
                jsonRPC = buildTargetCircuitCommitRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_LEAVING_ON_SETTING_INFO) {
                jsonRPC = buildLeavingOnSettingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_LEAVING_ON_SETTING_COMMIT) {
                jsonRPC = buildLeavingOnSettingCommitRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOUSE_WORK_NOTIFICATION_REPLY_COMMIT) {
                jsonRPC = buildNotificationReplyCommitRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HOUSE_WORK_NOTIFICATION_REPLY) {
                jsonRPC = buildNotificationReplyRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_REMOVAL_CODE) {
                // The removal code call takes no payload, and its params are passed as null.
                jsonRPC = buildRemovalCodeRequest();
            }
            else if (request.requestType == ApiRequest.REQUEST_USER_ROOM_DEVICE_ICON) {
                jsonRPC = buildGetUserRoomDeviceIconRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_USER_ROOM_DEVICE_ICON) {
                jsonRPC = buildSetUserRoomDeviceIconRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_2MIN_INTEGRATED_VALUE) {
                // The payload goes into a single Get2minIntegratedValue call, and the reply to
                // this call is parsed from the stream in parseResponse.
                jsonRPC = build2MinIntegratedValueRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_MESSAGES) {
                jsonRPC = buildSyteFenMessagesRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_GET_CONTENTS_INFO) {
                jsonRPC = buildSyteFenContentsRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT) {
                // Each SyteFen report or challenge call is a single call with id 1, and the payload
                // is passed through unchanged as its params.
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetAnalysisReport", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_GET_ANALYSIS_REPORT_MONTHLY) {
                // The monthly report follows the same single-call pattern as the weekly report
                // above, with a different method name.
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetAnalysisMonthlyReport", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_GET_CHALLENGE_INFO) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetChallengeInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_SET_CHALLENGE_PRICE) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "SetChallengeInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_GET_FAVORITE_LIST) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetFavoriteList", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_SET_FAVORITE_LIST) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "SetFavoriteList", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_SET_READ_HISTORY) {
                // The read-history, set-favorite and delete-favorite builders each take a nested
                // object out of the payload, keyed by the method name, instead of sending the
                // payload itself.
                jsonRPC = buildSetContentsReadHistoryRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_SET_FAVORITE) {
                jsonRPC = buildSetFavoriteRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SYTEFEN_DELETE_FAVORITE) {
                jsonRPC = buildDeleteFavoriteRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_FUNCTION_LEVEL) {
                // The function-level builder adds aplSeqVersion to the caller's payload object
                // before sending it, so the caller's JSONObject is changed by this call.
                jsonRPC = buildFunctionLevelRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_CONSENT) {
                jsonRPC = buildGetConsentRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_CONSENT) {
                jsonRPC = buildSetConsentRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_RETURN_HOME_INFO) {
                // Return home info batches four calls, and one of them has the fixed id 503.
                jsonRPC = buildReturnHomeInfoRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_RETURN_HOME_SCHEDULE_INFO) {
                jsonRPC = buildGetAtHomeScheduleRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_RETURN_HOME_SCHEDULE_COMMIT) {
                jsonRPC = buildSetAtHomeScheduleRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ECO_WATER) {
                jsonRPC = buildEcoWaterRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ECO_GAS) {
                jsonRPC = buildEcoGasRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ECO_HOT_WATER) {
                jsonRPC = buildEcoHotWaterRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ECO_EV_CHARGING) {
                jsonRPC = buildEcoEvChargingRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ELT_GET_NODE_LIST) {
                // The node-list, node-list-all and node update types all call EltImmediateDoAction
                // with the caller's payload, so the three differ only in payload and in how the
                // reply is parsed.
                jsonRPC = JsonRpcRequests.buildRequestString(1, "EltImmediateDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ELT_GET_NODE_LIST_ALL) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "EltImmediateDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ELT_UPDATE_NODE_LIST) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "EltImmediateDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ELT_GET_USE_CASE) {
                // Use case and do-action both call EltHookDoAction, and their replies go to
                // ControlUseCaseData and ControlDoActionData respectively.
                jsonRPC = JsonRpcRequests.buildRequestString(1, "EltHookDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ELT_DO_ACTION) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "EltHookDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_MULTI_OFF_CTRL_DO_ACTION) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "MultiOffCtrlDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_OUTSIDE_SCENE_DO_ACTION) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "OutsideSceneDoAction", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_BEGIN_EDIT_SCENE_INFO) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "SetBeginEditSceneInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_OUTSIDE_SCENE_INFO) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "SetOutsideSceneInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_DELETE_OUTSIDE_SCENE_INFO) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "DeleteOutsideSceneInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_CANCEL_EDIT_SCENE_INFO) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "SetCancelEditSceneInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_DEVICE_SCENE_LIST) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetDeviceSceneList", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_OUTSIDE_SCENE_INFO) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetOutsideSceneInfo", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_USER_NODE_SCENE_ICON) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "GetUserNodeSceneIcon", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_USER_NODE_SCENE_ICON) {
                jsonRPC = JsonRpcRequests.buildRequestString(1, "SetUserNodeSceneIcon", (JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ECO_SMART_METER) {
                // The smart meter graph batches hour, day and month calls, and every one of them
                // carries the same payload.
                jsonRPC = buildEcoSmartMeterRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_ECO_MODE_INFO) {
                jsonRPC = buildGetEcoModeInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_ECO_MODE_INFO) {
                jsonRPC = buildSetEcoModeInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_OUTDOOR_TEMPERATURE_MODE_INFO) {
                // Outdoor temperature mode has no method name of its own: its get and set go
                // through the notification-info builders, with the caller's payload as params.
                jsonRPC = buildGetAiSegNotificationInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_OUTDOOR_TEMPERATURE_MODE_INFO) {
                jsonRPC = buildSetAiSegNotificationInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_ENEFARM_MODE_INFO) {
                // The enefarm payload must hold two nested objects keyed by the bath-boiled and
                // tank-filled notice ids, one for each call.
                jsonRPC = buildEnefarmModeInfoRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_ENEFARM_MODE_INFO) {
                jsonRPC = buildSetEnefarmModeInfoRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_URL_WITH_USER_TOKEN) {
                jsonRPC = buildGetUrlWithUserTokenRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_SENSOR_INFO) {
                jsonRPC = buildGetSensorInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_CLOSING_UP_INFO) {
                jsonRPC = buildClosingUpInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_MULTI_HOUCHI_SET_DO_ACTION) {
                jsonRPC = buildMultiHouchiSetRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_DEVICE_HOUCHI_STATE_INFO) {
                jsonRPC = buildGetDeviceHouchiStateRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_HOUSING_ALARM_CACHE_STATUS_INFO) {
                jsonRPC = buildGetHousingAlarmCacheStatusRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_FUNCTION_TARGET_DEVICE_TYPE) {
                jsonRPC = buildGetFunctionTargetDeviceTypeRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_FUNCTION_TARGET_DEVICE_TYPE) {
                jsonRPC = buildSetFunctionTargetDeviceTypeRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_AIR_WATCHING_INFO) {
                // The air watching set is built with buildMethodRequest inside an array, and its
                // reply is parsed as CommonResult.
                jsonRPC = buildSetAirWatchingRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_DETECTION_INFO) {
                jsonRPC = buildGetDetectionInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_DETECTION_INFO) {
                // The detection set payload must wrap its entries in a "params" array, and each
                // entry becomes a separate call.
                jsonRPC = buildSetDetectionInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_AIR_WATCHING_INFO) {
                jsonRPC = buildGetAirWatchingRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_NOTIFICATION_ROOM_INFO) {
                jsonRPC = buildSetNotificationRoomInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_NOTIFICATION_ROOM_INFO) {
                jsonRPC = buildGetNotificationRoomInfoRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GEOFENCE_ENTER) {
                // Geofence enter batches the arrival notice with a scene notice, and geofence exit
                // batches three notices, so each event sends several calls at once.
                jsonRPC = buildGeofenceEnterRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GEOFENCE_EXIT) {
                jsonRPC = buildGeofenceExitRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_NOTICE_HOUCHI_STATUS_DO_ACTION) {
                jsonRPC = buildNoticeHouchiStatusRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_NOTICE_SCENE_ID_DO_ACTION) {
                jsonRPC = buildNoticeSceneIdRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_NOTICE_ARRIVAL_DO_ACTION) {
                jsonRPC = buildNoticeArrivalRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_HA_FILTER_CLEAR_DO_ACTION) {
                jsonRPC = buildHaFilterClearRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_EV_CHARGING_DO_ACTION) {
                jsonRPC = buildEvChargingDoActionRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_FIRM_FORCE_UPDATE_DO_ACTION) {
                jsonRPC = buildFirmForceUpdateRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_ALP_STATUS_WITH_SCENE) {
                jsonRPC = buildGetAlpStatusWithSceneRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_ALP_STATUS) {
                jsonRPC = buildGetAlpStatusRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_ALP_STATUS_MERGE_SCENE) {
                // Merge-scene sends GetAlpStatus with empty params whatever the payload holds. The
                // payload's scenes list is used only later, by parseAlpStatusWithSceneMerged.
                jsonRPC = buildGetAlpStatusRequest(new JSONObject());
            }
            else if (request.requestType == ApiRequest.REQUEST_SET_ALP_SCENE_DO_ACTION) {
                jsonRPC = buildAlpLightingSceneRequest((JSONObject)request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_ALP_DO_ACTION) {
                jsonRPC = buildAlpDoActionRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_REGIST_SPS) {
                jsonRPC = buildRegistSpsRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_SPS_COMPANY_USER_ID_REF_LINKING_INFO) {
                jsonRPC = buildSpsCompanyUserIdRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_CLUB_PANASONIC_URL) {
                jsonRPC = buildClubPanasonicUrlRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_GET_DEVICE_HAVE_USER) {
                jsonRPC = buildGetDeviceHaveUserRequest((JSONObject) request.payload);
            }
            else if (request.requestType == ApiRequest.REQUEST_DELETE_USER_ACCOUNT) {
                jsonRPC = buildDeleteUserAccountRequest((JSONObject) request.payload);
            }


            // Logged at verbose level before the null check, so a type with no body shows "null"
            // in the log next to its request type.
            AppLog.verbose(LOG_TAG, String.format("Request JSON: %s\t%s", request.requestType.toString(), jsonRPC));
            // A null body counts as failure and nothing is written, although the output stream has
            // already been opened.
            if (jsonRPC == null) {
                isSuccess = false;
            } else {
                // getBytes without an argument uses the platform default charset, which is UTF-8
                // on Android.
                outputStream.write(jsonRPC.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            // Closing happens even after a failed build, so the connection's output stream is not
            // left open for the base class to handle.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Uses parameters only as a flag and never sends its contents. A null payload gives
     * GetAccountInfo (id 1), GetCircuit (id 2), the appliance master entry from JsonRpcRequests
     * and GetSmartMeter (id 3); a non-null payload gives GetAccountInfo alone. parseAppInitInfo
     * passes payload != null to AppInfo.getData so the parser can expect the matching reply shape.
     * Returns null if building the JSON throws.
     */
    private String buildAppInitInfoRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetAccountInfo.doRequest");
            array.put(jsonObject);

            if (parameters == null) {
                jsonObject = new JSONObject();
                jsonObject.put("jsonrpc", "2.0");
                jsonObject.put("id", 2);
                jsonObject.put("method", "GetCircuit.doRequest");
                array.put(jsonObject);

                // The appliance master entry is built by JsonRpcRequests, so its id and method
                // come from there and not from this method.
                array.put(JsonRpcRequests.getConnectAppliancesMaster());
            }

            // A second null check places the smart meter call last, giving the order account,
            // circuit, appliance master, smart meter in the batch.
            if (parameters == null) {
                jsonObject = new JSONObject();
                jsonObject.put("jsonrpc", "2.0");
                jsonObject.put("id", 3);
                jsonObject.put("method", "GetSmartMeter.doRequest");
                array.put(jsonObject);
            }

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Sends the caller's payload unchanged as the SetAccountInfo params in a one-call batch. A
     * null payload is put as-is, and the params entry is then whatever JSONObject.put does with
     * null.
     */
    private String buildAppInitInfoSetRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "SetAccountInfo.doRequest");
            jsonObject.put("params", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }

    /**
     * Builds the ECOINFO batch. The consumption state call is restricted to the target "ct0". When
     * isCreateElect is true, a day production value call with range 0 is added as id 2. Returns
     * null if construction throws.
     */
    private String buildEcoInfoRequest(boolean isCreateElect) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetConsumptionState.doRequest");

            JSONArray targets = new JSONArray();
            targets.put("ct0");

            JSONObject params = new JSONObject();
            params.put("targets", targets);

            jsonObject.put("params", params);

            array.put(jsonObject);

            if (isCreateElect) {

                jsonObject = new JSONObject();
                jsonObject.put("jsonrpc", "2.0");
                jsonObject.put("id", 2);
                jsonObject.put("method", "GetDayIntegratedProductionValue.doRequest");

                params = new JSONObject();

                // Range 0 is passed as a plain number with no targets, unlike the consumption call
                // above, which has targets but no range.
                params.put("range", 0);

                jsonObject.put("params", params);

                array.put(jsonObject);

            }

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Builds five calls that share the targets ["ct0"]: hourly (id 1) and day (id 2) integrated
     * values, hourly (id 3) and day (id 4) averages, and a monthly value (id 5). Hourly calls use
     * range 7, day calls use daysSinceMonthStart() + 1 and the monthly call uses range 36. Only
     * ids 1, 2 and 5 carry priceFlag.
     */
    private String buildEcoLiveRequest() {

        String ret = null;
        try {

            // Read once, so both day calls use the same range even if the date changes during
            // building.
            int days = DateUtils.daysSinceMonthStart();

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;
            JSONArray targets = null;

            targets = new JSONArray();
            // The same targets array instance is put into all five params objects.
            targets.put("ct0");

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetHourIntegratedValue.doRequest");

            params = new JSONObject();
            params.put("targets", targets);
            params.put("range", 7);
            // priceFlag is sent as the string "1", not the number 1.
            params.put("priceFlag", "1");
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetDayIntegratedValue.doRequest");

            params = new JSONObject();

            params.put("targets", targets);
            // For example, when daysSinceMonthStart() returns 9, both day calls send range 10.
            params.put("range", days + 1);
            params.put("priceFlag", "1");

            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 3);
            // The average calls leave out priceFlag, and the server's reply decides what they
            // hold.
            jsonObject.put("method", "GetHourIntegratedAverageValue.doRequest");

            params = new JSONObject();
            params.put("targets", targets);
            params.put("range", 7);

            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 4);
            jsonObject.put("method", "GetDayIntegratedAverageValue.doRequest");

            params = new JSONObject();
            params.put("targets", targets);
            params.put("range", days + 1);

            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 5);
            jsonObject.put("method", "GetMonthIntegratedValue.doRequest");

            params = new JSONObject();
            params.put("targets", targets);
            // The monthly call always asks for range 36, whatever the current date.
            params.put("range", 36);
            params.put("priceFlag", "1");

            jsonObject.put("params", params);

            array.put(jsonObject);
            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Batches an hourly environmental effects call with range 7 and a day call whose range is
     * daysSinceMonthStart() + 1; with 0 days elapsed the day range is 1. Neither call carries
     * targets. Returns null if construction throws.
     */
    private String buildEcoCo2Request() {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetHourEnvironmentalEffects.doRequest");
            params = new JSONObject();
            params.put("range", 7);
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetDayEnvironmentalEffects.doRequest");

            params = new JSONObject();
            params.put("range", DateUtils.daysSinceMonthStart() + 1);
            jsonObject.put("params", params);

            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A single GetConsumptionState call with no params, unlike the ECOINFO variant, which
     * restricts the call to the "ct0" target.
     */
    private String buildConsumptionStateRequest() {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetConsumptionState.doRequest");
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Builds the home screen batch from four AppSettings flags. Each call keeps a fixed id whether
     * or not the others are present, so ids can have gaps: with only the smart meter flag set the
     * batch holds ids 2 and 6. Returns null if construction throws.
     */
    private String buildHomeInfoRequest() {

        // The flags are read before the try block, so an exception from AppSettings propagates to
        // writeBody's catch and is not swallowed here.
        boolean isCreateElect = AppSettings.isCreateElect();
        boolean isAiqAvailable = AppSettings.hasAirQuality();
        boolean isSmartMeter = AppSettings.isSmartMeter();
        boolean isMeasuringUnit = AppSettings.hasMeasurementUnit();

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;
            JSONArray targets = null;

            // Consumption state (id 1) is requested only when a measurement unit is present.
            if(isMeasuringUnit) {

                jsonObject = new JSONObject();
                jsonObject.put("jsonrpc", "2.0");
                jsonObject.put("id", 1);
                jsonObject.put("method", "GetConsumptionState.doRequest");

                targets = new JSONArray();
                targets.put("ct0");

                params = new JSONObject();
                params.put("targets", targets);

                jsonObject.put("params", params);

                array.put(jsonObject);
            }

            // The weather call (id 2) has no condition, so even with every flag false the batch
            // still holds this one call.
            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetWeatherInfo.doRequest");

            array.put(jsonObject);

            // The production value and self-sufficiency calls (ids 3 and 4) need both the
            // measurement unit flag and the create-elect flag.
            if(isMeasuringUnit) {

                if (isCreateElect) {
                    jsonObject = new JSONObject();
                    jsonObject.put("jsonrpc", "2.0");
                    jsonObject.put("id", 3);
                    jsonObject.put("method", "GetDayIntegratedProductionValue.doRequest");

                    params = new JSONObject();
                    params.put("range", 0);

                    jsonObject.put("params", params);

                    array.put(jsonObject);

                    jsonObject = new JSONObject();
                    jsonObject.put("jsonrpc", "2.0");
                    jsonObject.put("id", 4);
                    jsonObject.put("method", "GetLatestSelfSufficiencyRatio.doRequest");

                    array.put(jsonObject);
                }
            }

            // The air quality call (id 5) depends only on its own flag, separately from the
            // measurement unit.
            if (isAiqAvailable) {

                jsonObject = new JSONObject();
                jsonObject.put("jsonrpc", "2.0");
                jsonObject.put("id", 5);
                jsonObject.put("method", "GetLatestAirQualityInfo.doRequest");
                array.put(jsonObject);

            }
            // The smart meter consumption call (id 6) also stands alone, so a home without a
            // measurement unit can still get smart meter data.
            if (isSmartMeter) {

                jsonObject = new JSONObject();
                jsonObject.put("jsonrpc", "2.0");
                jsonObject.put("id", 6);
                jsonObject.put("method", "GetSmConsumptionState.doRequest");

                array.put(jsonObject);

            }

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Copies the recognised payload keys into the GetTimelineInfo params under fixed spellings and
     * drops every other key. A null payload, or one with no recognised key, sends the call without
     * params. A key whose value has the wrong type makes the getter throw, and the method then
     * returns null.
     */
    private String buildTimelineRequest(Request request) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetTimelineInfo.doRequest");

            params = new JSONObject();
            JSONObject payload = (JSONObject) request.payload;
            if(payload != null) {
                Iterator<String> keys = payload.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    // Keys match case-insensitively, so "BASETIME" or "basetime" in the payload is
                    // sent as "baseTime".
                    if(key.equalsIgnoreCase("baseTime")) {
                        params.put("baseTime", payload.getString(key));
                    } else if(key.equalsIgnoreCase("requestNum")) {
                        // requestNum is nested: a payload {"requestNum": 20} is sent as params
                        // {"range": {"requestNum": 20}}.
                        JSONObject rangeObj = new JSONObject();
                        rangeObj.put("requestNum", payload.getInt(key));
                        params.put("range", rangeObj);
                    } else if(key.equalsIgnoreCase("category1")) {
                        params.put("category1", payload.getInt(key));
                    } else if(key.equalsIgnoreCase("category2")) {
                        params.put("category2", payload.getInt(key));
                    } else if(key.equalsIgnoreCase("category3")) {
                        params.put("category3", payload.getInt(key));
                    } else if(key.equalsIgnoreCase("category4")) {
                        params.put("category4", payload.getInt(key));
                    } else if(key.equalsIgnoreCase("category5")) {
                        params.put("category5", payload.getInt(key));
                    } else if(key.equalsIgnoreCase("noticeId")) {
                        params.put("noticeId", payload.getString(key));
                    } else if(key.equalsIgnoreCase("reloadFlag")) {
                        params.put("reloadFlag", payload.getString(key));
                    } else {
                        continue;
                    }
                    // Put again on every recognised key, but it is always the same params object,
                    // so the effect is that params is attached once at least one recognised key
                    // has been seen.
                    jsonObject.put("params", params);
                }


            }

            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }

    /**
     * Single GetApplianceOnSetting call with id 1, sending the payload as its params.
     */
    private String buildApplianceOnSettingRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetApplianceOnSetting", parameters);
    }


    /**
     * Single SetApplianceOnSetting call with id 1, sending the payload as its params; its reply
     * goes to parseHomeWorkForgetSend.
     */
    private String buildSetApplianceOnSettingRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "SetApplianceOnSetting", parameters);
    }

    /**
     * Batches the connect appliance setting entry and the circuit balloon entry, both built from
     * the same payload, with their ids taken from the JsonRpcRequests helpers. Returns null if
     * either helper throws.
     */
    private String buildHouseElecCircuitBalloonRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            jsonObject = JsonRpcRequests.connectApplianceSettingRequest(parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.circuitBalloonRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Wraps one SetAirWatchingInfo method request in an array. There is no try here, so a failure
     * inside buildMethodRequest reaches writeBody's catch.
     */
    private String buildSetAirWatchingRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "SetAirWatchingInfo", parameters));
        return array.toString();
    }

    /**
     * The get counterpart of the air watching set; its reply is parsed by parseAirWatchingInfo.
     */
    private String buildGetAirWatchingRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetAirWatchingInfo", parameters));
        return array.toString();
    }

    /**
     * Sends one SetDetectionInfo call per element of the payload's "params" array, numbered from
     * 1. A JSONException stops the loop but still returns the calls built so far, and "[]" when
     * the key is missing, which writeBody then writes as a body. A null payload throws
     * NullPointerException, which this catch does not handle and writeBody turns into false.
     */
    private String buildSetDetectionInfoRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        try {

            JSONArray paramArray = null;
            paramArray = parameters.getJSONArray("params");
            for (int i = 0; i < paramArray.length(); i++) {
                // For example, a three-element "params" array gives calls with ids 1, 2 and 3, in
                // array order.
                int id = i + 1;

                array.put(JsonRpcRequests.buildMethodRequest(id, "SetDetectionInfo", paramArray.getJSONObject(i)));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array.toString();
    }

    /**
     * This request is sent on the connection that openConnection opens with the shorter connect
     * timeout.
     */
    private String build2MinIntegratedValueRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "Get2minIntegratedValue", parameters);
    }

    /**
     * Batches the circuit comparison (id 1) and the one-point comparison (id 2), neither with
     * params. Returns null if construction throws.
     */
    private String buildCircuitComparisonRequest() {
        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetCircuitComparison.doRequest");
            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetOnepointComparison.doRequest");
            array.put(jsonObject);

            ret = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * Batches hourly, day and monthly water calls with ids 1 to 3, all sharing the caller's
     * payload as params, so the payload's fields apply to each range alike.
     */
    private String buildEcoWaterRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.buildRequest(1, "GetHourWaterValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(2, "GetDayWaterValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(3, "GetMonthWaterValue", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The gas counterpart of the water graph: three calls with ids 1 to 3 that share one payload.
     */
    private String buildEcoGasRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.buildRequest(1, "GetHourGasValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(2, "GetDayGasValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(3, "GetMonthGasValue", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The hot water counterpart: hour, day and month calls with ids 1 to 3 and the same payload.
     */
    private String buildEcoHotWaterRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.buildRequest(1, "GetHourHotwaterValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(2, "GetDayHotwaterValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(3, "GetMonthHotwaterValue", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The EV charging graph reuses the generic integrated-value methods for ids 1 to 3 and adds
     * GetEvMonthIntegratedValue as id 4, all with the same payload.
     */
    private String buildEcoEvChargingRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.buildRequest(1, "GetHourIntegratedValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(2, "GetDayIntegratedValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(3, "GetMonthIntegratedValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(4, "GetEvMonthIntegratedValue", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Shared by the air-quality and temperature/humidity graph types, so a change here affects
     * both screens.
     */
    private String buildDeviceAirQualityRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetDeviceAirQualityInfo", parameters);
    }

    /**
     * Batches GetSyteFenTopInfo (id 1) and GetSyteFenAllInfo (id 2), each with the same payload.
     * Returns null when buildBatchRequest returns null.
     */
    private String buildSyteFenMessagesRequest(JSONObject parameters) {

        String ret = null;

        int[] ids = {1, 2};
        JSONArray array = JsonRpcRequests.buildBatchRequest(ids,
                                                            new String[]{"GetSyteFenTopInfo", "GetSyteFenAllInfo"},
                                                            new JSONObject[]{parameters, parameters});
        if (array != null) {
            ret = array.toString();
        }

        return ret;
    }

    /**
     * Builds the contents batch for GetSyteFenContentsInfo with id 1 from the caller's payload.
     * Returns null when buildBatchRequest returns null.
     */
    private String buildSyteFenContentsRequest(JSONObject parameters) {

        String ret = null;

        int[] ids = {1};
        JSONArray array = JsonRpcRequests.buildBatchRequest(ids,
                                                            new String[]{"GetSyteFenContentsInfo"},
                                                            new JSONObject[]{parameters, parameters});
        if (array != null) {
            ret = array.toString();
        }

        return ret;
    }

    /**
     * One-call array, sending the payload unchanged; the reply goes to
     * parseSetFunctionTargetDeviceType.
     */
    private String buildSetFunctionTargetDeviceTypeRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "SetFunctionTargetDeviceType", parameters));
        return array.toString();
    }

    /**
     * One-call array; its reply is parsed by parseFunctionTargetDeviceType, which returns null
     * when the data is not valid.
     */
    private String buildGetFunctionTargetDeviceTypeRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetFunctionTargetDeviceType", parameters));
        return array.toString();
    }

    /**
     * One-call array for the detection info read; the same method also appears as id 10 in the
     * life-support top batch.
     */
    private String buildGetDetectionInfoRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetDetectionInfo", parameters));
        return array.toString();
    }

    /**
     * Sends GetDeviceHouchiStateInfo alone; buildClosingUpInfoRequest sends the same method paired
     * with a sensor call.
     */
    private String buildGetDeviceHouchiStateRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetDeviceHouchiStateInfo", parameters));
        return array.toString();
    }

    /**
     * Room device icon read with the payload as params; parsed by
     * parseUserRoomDeviceIconForRequest.
     */
    private String buildGetUserRoomDeviceIconRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetUserRoomDeviceIcon", parameters);
    }

    /**
     * Room device icon write; parsed by parseSetUserRoomDeviceIconResult.
     */
    private String buildSetUserRoomDeviceIconRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "SetUserRoomDeviceIcon", parameters);
    }

    /**
     * Delegates to the setting detail builder, so the forget-device body is identical to
     * REQUEST_CONECT_APPLIANCE_SETTING_DETAIL_INFO.
     */
    private String buildHomeWorkForgetDeviceRequest(JSONObject parameters) {
        return buildConnectApplianceSettingDetailRequest(parameters);
    }

    /**
     * A one-entry batch of the connect appliance setting request; its body is the same as
     * buildConnectApplianceSettingDetailRequest's.
     */
    private String buildConnectApplianceSettingRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.connectApplianceSettingRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Assembles up to twelve calls according to the payload's showType and the current function
     * level. showType 0 adds ids 1–6; 0, 1, 3 and 4 add ids 7–9 and 12; 0 to 6 may add ids 10 and
     * 11, depending on function level. A showType outside 0–6 yields "[]", and a missing showType
     * makes getInt throw, so the method returns null.
     */
    private String buildBriveZoTopRequest(JSONObject params) {

        String ret = null;

        try {
            // This empty object is reused as the params for every call here that takes no
            // arguments.
            JSONObject jsonObject = new JSONObject();

            JSONArray array = new JSONArray();
            int showType = params.getInt("showType");

            if (showType == 0) {
                JSONObject onParameters = new JSONObject();
                // The fixed appliance code "AP601" is sent as it stands for the leaving-on status
                // call.
                onParameters.put("applianceCode", "AP601");
                array.put(JsonRpcRequests.buildMethodRequest(1, "GetLeavingOnSettingStatus", onParameters));

                array.put(JsonRpcRequests.buildMethodRequest(2, "GetApplianceOffSetting", jsonObject));

                onParameters = new JSONObject();
                onParameters.put("dayAgo", 0);
                array.put(JsonRpcRequests.buildMethodRequest(3, "GetSleepStatus", onParameters));

                onParameters = new JSONObject();
                onParameters.put("functionCode", "sleep");
                array.put(JsonRpcRequests.buildMethodRequest(4, "GetFunctionTargetCircuit", onParameters));

                array.put(JsonRpcRequests.buildMethodRequest(5, "GetApplianceDisorder", jsonObject));

                array.put(JsonRpcRequests.buildMethodRequest(6, "GetAllApplianceOnSetting", jsonObject));
            }

            // At-home status, the day-of-week schedule with targetDaysOfWeek ["0"], and the
            // at-home target circuits (ids 7–9) are added for showType 0, 1, 3 and 4.
            if (showType == 0 || showType == 1 || showType == 3 || showType == 4) {
                array.put(JsonRpcRequests.buildMethodRequest(7, "GetAtHomeStatus", jsonObject));

                JSONObject scheduleParameters = new JSONObject();
                JSONArray targetDaysOfWeek = new JSONArray();
                targetDaysOfWeek.put("0");
                scheduleParameters.put("targetDaysOfWeek", targetDaysOfWeek);
                array.put(JsonRpcRequests.buildMethodRequest(8, "GetAtHomeScheduleSetting", scheduleParameters));

                JSONObject onParameters = new JSONObject();
                onParameters.put("functionCode", "atHome");
                array.put(JsonRpcRequests.buildMethodRequest(9, "GetFunctionTargetCircuit", onParameters));

            }

            // Every showType from 0 to 6 passes this check, so for those types only the function
            // level decides whether ids 10 and 11 are added.
            if (showType == 0 || showType == 1 || showType == 2 || showType == 3 || showType == 4 ||
                showType == 5 || showType == 6) {
                // Both checks read FunctionLevelManager.currentFunctionLevel() at build time, so
                // the body depends on the level stored when the request is written.
                boolean isServicelevel2 = FunctionLevelData.isAiSEGType2(FunctionLevelManager.currentFunctionLevel());
                boolean isHigherOrServicelevel2 = FunctionLevelData.isAiSEGType2Higher(FunctionLevelManager.currentFunctionLevel());

                // Detection info (id 10) needs level type 2 or higher; the notification room call
                // (id 11) is added only when the level is type 2 itself.
                if (isHigherOrServicelevel2) {

                    array.put(JsonRpcRequests.buildMethodRequest(10, "GetDetectionInfo", jsonObject));

                    if (isServicelevel2) {

                        JSONObject notificationRomInfoParameters = new JSONObject();
                        // The notification kind is the forget-to-close-window notice id.
                        notificationRomInfoParameters.put("notificationKind",
                                                          NoticeType.FORGET_TO_CLOSE_WINDOW.getNoticeId());
                        array.put(JsonRpcRequests.buildMethodRequest(11, "GetAiSEGNotificationRoomInfo",
                                                    notificationRomInfoParameters));

                    }
                }
            }

            // The at-home target device type (id 12) uses the same showType set as ids 7–9 but is
            // added last.
            if (showType == 0 || showType == 1 || showType == 3 || showType == 4) {
                JSONObject targetDeviceTypeParam = new JSONObject();
                targetDeviceTypeParam.put("functionCode", "atHome");
                array.put(JsonRpcRequests.buildMethodRequest(12, "GetFunctionTargetDeviceType", targetDeviceTypeParam));
            }

            // For example, showType 2 at a level above type 2 gives just [id 10]; showType 4 at
            // exactly type 2 gives ids 7, 8, 9, 10, 11 and 12.
            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds the same single leaving-on setting entry as buildLeavingOnSettingRequest; the two
     * request types differ only in their parsers.
     */
    private String buildLeavingOnAirconRequest(JSONObject parameters) {

        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.leavingOnSettingRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Pairs the appliance disorder call, which takes the caller's payload, with a 30-minute
     * integrated value call whose params come from RequestBuilder and not from the payload.
     * Returns null when the batch cannot be built.
     */
    private String buildApplianceMonitorRequest(JSONObject parameters) {
        JSONArray array = JsonRpcRequests.buildBatchRequest(new int[]{1, 2},
                                                            new String[]{"GetApplianceDisorder", "Get30minIntegratedValue"},
                                                            new JSONObject[]{parameters, RequestBuilder.build30minIntegratedValueRequest()});
        return array == null ? null : array.toString();
    }

    /**
     * A one-entry batch with the appliance commit entry built by JsonRpcRequests from the payload;
     * null if that helper throws.
     */
    private String buildConnectApplianceCommitRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.connectApplianceCommitRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the leaving-on setting entry; its reply is parsed by
     * parseLeavingOnSettingInfo.
     */
    private String buildLeavingOnSettingRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.leavingOnSettingRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the leaving-on commit entry; parsed by parseLeavingOnSettingCommit.
     */
    private String buildLeavingOnSettingCommitRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.leavingOnSettingCommitRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Takes no payload: batches the appliance off setting (id 1) and the connected appliances (id
     * 2), both with null params. Returns null when the batch cannot be built.
     */
    private String buildWasherOffJudgeLevelRequest() {
        String ret = null;
        JSONArray array = null;
        int[] ids = {1, 2};
        array = JsonRpcRequests.buildBatchRequest(ids,
                                                  new String[]{"GetApplianceOffSetting", "GetConnectAppliances"},
                                                  new JSONObject[]{null, null});
        if (array != null) {
            ret = array.toString();
        }
        return ret;
    }

    /**
     * A one-entry batch of the washer-off commit entry from the payload; null if the helper
     * throws.
     */
    private String buildWasherOffCommitRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONArray array = new JSONArray();

            array.put(JsonRpcRequests.washerOffCommitRequest(parameters));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Produces exactly the same body as buildTargetCircuitGraphRequest; sleep status is told apart
     * only by its parser, parseSleepStatus.
     */
    private String buildSleepStatusRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();

            array.put(JsonRpcRequests.targetCircuitGraphRequest(parameters));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * A one-entry batch of the target circuit graph entry; the parsed reply is stamped with the
     * server time in parseResponse.
     */
    private String buildTargetCircuitGraphRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();

            array.put(JsonRpcRequests.targetCircuitGraphRequest(parameters));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Batches the graph entry first and the setting entry second, both built from the same
     * payload, so the night check screen gets both in one round trip.
     */
    private String buildNightCheckInfoRequest(JSONObject parameters) {

        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.targetCircuitGraphRequest(parameters);
            array.put(jsonObject);
            jsonObject = JsonRpcRequests.targetCircuitSettingRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the night check commit entry; null if the helper throws.
     */
    private String buildNightCheckCommitRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();

            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.nightCheckCommitRequest(parameters);
            array.put(jsonObject);
            ret = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the connect appliance setting entry. It is reached both directly and
     * through buildHomeWorkForgetDeviceRequest.
     */
    private String buildConnectApplianceSettingDetailRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONArray array = new JSONArray();

            array.put(JsonRpcRequests.connectApplianceSettingRequest(parameters));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the target circuit setting entry built from the payload.
     */
    private String buildTargetCircuitSettingRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.targetCircuitSettingRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the target circuit commit entry; null if the helper throws.
     */
    private String buildTargetCircuitCommitRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.targetCircuitCommitRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Batches four entries: return home info, at-home status, target circuit setting and the
     * return home schedule. All except the status call are built from the payload by
     * JsonRpcRequests helpers, so their ids come from there.
     */
    private String buildReturnHomeInfoRequest(JSONObject parameters) {

        String ret = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.returnHomeInfoRequest(parameters);
            array.put(jsonObject);

            // The at-home status call has the fixed id 503 and empty params, independent of the
            // payload.
            jsonObject = JsonRpcRequests.buildMethodRequest(503, "GetAtHomeStatus", new JSONObject());
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.targetCircuitSettingRequest(parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.returnHomeScheduleRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * No payload: a single GetRemovalCode call with null params.
     */
    private String buildRemovalCodeRequest() {
        String ret = null;
        ret = JsonRpcRequests.buildRequestString(1, "GetRemovalCode", null);
        return ret;
    }

    /**
     * Sends the payload unchanged as the params of a single registration call with id 1; null if
     * construction throws.
     */
    private String buildAiSegUserRegisterRequest(JSONObject params) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "SetAiSEGUserRegister.doRequest");
            jsonObject.put("params", params);

            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Takes two nested objects out of the payload, keyed by the room and device value-list method
     * names, and sends each one as the params of its call (ids 1 and 2). A missing key throws
     * JSONException and the method returns null.
     */
    private String buildMelvoZoRoomRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject[] json = {parameters.getJSONObject("GetRoomAirQualityValueList"),
                                 parameters.getJSONObject("GetDeviceAirQualityValueList")};

            JSONArray array = null;
            int[] ids = {1, 2};
            array = JsonRpcRequests.buildBatchRequest(ids,
                                                      new String[]{"GetRoomAirQualityValueList",
                                                                   "GetDeviceAirQualityValueList"},
                                                      json);
            if (array != null) {
                ret = array.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Adds aplSeqVersion, taken from the inherited clientVersionCode, to the caller's payload
     * object before batching a single GetFunctionLevel call. A null payload throws
     * NullPointerException, which reaches writeBody's catch and becomes false.
     */
    private String buildFunctionLevelRequest(JSONObject parameters) {

        String ret = null;
        try {
            // put overwrites any aplSeqVersion already in the payload, and the caller's own object
            // keeps the new value afterwards.
            parameters.put("aplSeqVersion", clientVersionCode);

            JSONObject[] payloads = {parameters};

            JSONArray array = null;
            int[] ids = {1};
            array = JsonRpcRequests.buildBatchRequest(ids, new String[]{"GetFunctionLevel"}, payloads);


            if (array != null) {
                ret = array.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A single price ranking call with no params; the reply parser receives the Request as well as
     * the text.
     */
    private String buildRankingRequest() {
        String ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetConsumptionPriceRankingInfo.doRequest");

            JSONArray array = new JSONArray();
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A one-entry batch of the house electricity history entry built from the payload.
     */
    private String buildHouseElecHistoryRequest(JSONObject parameters) {

        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.houseElecHistoryRequest(parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Like the eco live batch but with no targets and no averages: hourly range 7, day range
     * daysSinceMonthStart() + 1, monthly range 36, all with priceFlag "1". On the first day of the
     * month, with 0 days elapsed, the day range is 1.
     */
    private String buildHourDayMonthAmountRequest() {
        String ret = null;
        try {

            int days = DateUtils.daysSinceMonthStart();

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetHourIntegratedValue.doRequest");

            params = new JSONObject();
            params.put("range", 7);
            params.put("priceFlag", "1");
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetDayIntegratedValue.doRequest");

            params = new JSONObject();
            params.put("range", days + 1);
            params.put("priceFlag", "1");
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 3);
            jsonObject.put("method", "GetMonthIntegratedValue.doRequest");

            params = new JSONObject();
            params.put("range", 36);
            params.put("priceFlag", "1");
            jsonObject.put("params", params);

            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Power balance for three ranges: hourly range 7, day range daysSinceMonthStart() + 1 and
     * monthly range 36, with no priceFlag.
     */
    private String buildPowerBalanceRequest() {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetHourIntegratedPowerBalance.doRequest");

            params = new JSONObject();
            params.put("range", 7);
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetDayIntegratedPowerBalance.doRequest");

            params = new JSONObject();
            params.put("range", DateUtils.daysSinceMonthStart() + 1);
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 3);
            jsonObject.put("method", "GetMonthIntegratedPowerBalance.doRequest");

            params = new JSONObject();
            params.put("range", 36);
            jsonObject.put("params", params);

            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Production values for the same three ranges as the power balance batch (7, days + 1, 36),
     * with ids 1 to 3.
     */
    private String buildRevenueAccountRequest() {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;
            JSONObject params = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetHourIntegratedProductionValue.doRequest");

            params = new JSONObject();
            params.put("range", 7);
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 2);
            jsonObject.put("method", "GetDayIntegratedProductionValue.doRequest");

            params = new JSONObject();
            params.put("range", DateUtils.daysSinceMonthStart() + 1);
            jsonObject.put("params", params);

            array.put(jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 3);
            jsonObject.put("method", "GetMonthIntegratedProductionValue.doRequest");

            params = new JSONObject();
            params.put("range", 36);
            jsonObject.put("params", params);

            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A single power-rate use-time call with targetNum 6 and priceFlag "1". dayAgo comes from the
     * payload's int "target": 1 gives dayAgo 1, 0 gives dayAgo 0, and any other value leaves
     * dayAgo out. A missing "target" throws, and the method returns null.
     */
    private String buildPowerRateUseTimeRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetPowerRateIntegratedUseTime.doRequest");

            JSONObject params = new JSONObject();
            params.put("targetNum", 6);
            params.put("priceFlag", "1");

            int target = parameters.getInt("target");
            if (target == 1) {
                params.put("dayAgo", 1);
            } else if (target == 0) {
                params.put("dayAgo", 0);
            }
            jsonObject.put("params", params);

            JSONArray array = new JSONArray();
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A single notification setting read with no params.
     */
    private String buildGetNotificationSettingRequest() {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "GetNotificationSetting.doRequest");
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Sends the payload unchanged as the notification setting params; the reply goes to
     * parseSetNotificationSetting.
     */
    private String buildSetNotificationSettingRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "SetNotificationSetting.doRequest");
            jsonObject.put("params", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The second registration variant: a single call with the payload as params, parsed by the
     * same parser as the first variant.
     */
    private String buildRegisterAiSegUserRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = new JSONObject();
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("id", 1);
            jsonObject.put("method", "RegisterAiSEGUser.doRequest");
            jsonObject.put("params", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A single plan diagnosis URL call with the payload as its params.
     */
    private String buildPlanDiagUrlRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetPlanDiagUrl", parameters);
    }

    /**
     * A single room air quality graph call; its reply goes to parseRoomAirQualityInfo.
     */
    private String buildRoomAirQualityRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetRoomAirQualityInfo", parameters);
    }

    /**
     * The weekly forget-schedule read: a single GetAllApplianceOnSetting call with the payload.
     * The life-support top batch sends the same method with empty params.
     */
    private String buildAllApplianceOnSettingRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetAllApplianceOnSetting", parameters);
    }

    /**
     * A one-entry batch of the notification reply commit entry built from the payload.
     */
    private String buildNotificationReplyCommitRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONArray array = new JSONArray();

            array.put(JsonRpcRequests.notificationReplyCommitRequest(parameters));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Takes the reply-master and weather params out of the payload under their method names and
     * batches them as ids 1 and 2. Either key missing makes the method return null.
     */
    private String buildNotificationReplyRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject[] json = {parameters.getJSONObject("GetSupportNotificationReplyMaster"),
                                 parameters.getJSONObject("GetWeatherInfo")};

            JSONArray array = null;
            int[] ids = {1, 2};
            array = JsonRpcRequests.buildBatchRequest(ids,
                                                      new String[]{"GetSupportNotificationReplyMaster",
                                                                   "GetWeatherInfo"},
                                                      json);
            if (array != null) {
                ret = array.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unwraps the "SetContentsReadHistory" object from the payload and sends it as the only call.
     * A missing key returns null, and writeBody then reports failure.
     */
    private String buildSetContentsReadHistoryRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject[] json = {parameters.getJSONObject("SetContentsReadHistory")};

            JSONArray array = null;
            int[] ids = {1};
            array = JsonRpcRequests.buildBatchRequest(ids, new String[]{"SetContentsReadHistory"}, json);
            if (array != null) {
                ret = array.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unwraps the "SetFavorite" object in the same way as the read-history builder; a missing key
     * returns null.
     */
    private String buildSetFavoriteRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject[] json = {parameters.getJSONObject("SetFavorite")};

            JSONArray array = null;
            int[] ids = {1};
            array = JsonRpcRequests.buildBatchRequest(ids, new String[]{"SetFavorite"}, json);
            if (array != null) {
                ret = array.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unwraps the "DeleteFavorite" object; a missing key returns null.
     */
    private String buildDeleteFavoriteRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject[] json = {parameters.getJSONObject("DeleteFavorite")};

            JSONArray array = null;
            int[] ids = {1};
            array = JsonRpcRequests.buildBatchRequest(ids, new String[]{"DeleteFavorite"}, json);
            if (array != null) {
                ret = array.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends the payload unchanged as the only GetConsent call, returning null when the batch
     * cannot be built.
     */
    private String buildGetConsentRequest(JSONObject parameters) {
        JSONArray array = JsonRpcRequests.buildBatchRequest(new int[]{1}, new String[]{"GetConsent"},
                                                            new JSONObject[]{parameters});
        if (array != null) {
            return array.toString();
        }
        return null;
    }

    /**
     * The set counterpart of the consent read, with the same null handling.
     */
    private String buildSetConsentRequest(JSONObject parameters) {
        JSONArray array = JsonRpcRequests.buildBatchRequest(new int[]{1}, new String[]{"SetConsent"},
                                                            new JSONObject[]{parameters});
        if (array != null) {
            return array.toString();
        }
        return null;
    }

    /**
     * A single at-home schedule read. The life-support top batch sends the same method with
     * targetDaysOfWeek ["0"] instead of the caller's payload.
     */
    private String buildGetAtHomeScheduleRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetAtHomeScheduleSetting", parameters);
    }

    /**
     * A single at-home schedule write with the payload as params.
     */
    private String buildSetAtHomeScheduleRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "SetAtHomeScheduleSetting", parameters);
    }

    /**
     * Batches smart-meter hourly, day and monthly integrated values with ids 1 to 3, all sharing
     * the caller's payload.
     */
    private String buildEcoSmartMeterRequest(JSONObject parameters) {
        String ret = null;
        try {

            JSONArray array = new JSONArray();
            JSONObject jsonObject = null;

            jsonObject = JsonRpcRequests.buildRequest(1, "GetSmHourIntegratedValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(2, "GetSmDayIntegratedValue", parameters);
            array.put(jsonObject);

            jsonObject = JsonRpcRequests.buildRequest(3, "GetSmMonthIntegratedValue", parameters);
            array.put(jsonObject);

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A single eco mode read; its reply is parsed by parseEcoModeInfo, which returns null on
     * failure.
     */
    private String buildGetEcoModeInfoRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetEcoModeInfo", parameters);
    }

    /**
     * A single eco mode write; parsed by parseSetEcoModeInfo.
     */
    private String buildSetEcoModeInfoRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "SetEcoModeInfo", parameters);
    }

    /**
     * Generic notification-info read, sent here for the outdoor temperature mode; the enefarm
     * builder uses the same method name twice in one batch.
     */
    private String buildGetAiSegNotificationInfoRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetAiSEGNotificationInfo", parameters);
    }

    /**
     * Generic notification-info write, used for the outdoor temperature mode set.
     */
    private String buildSetAiSegNotificationInfoRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "SetAiSEGNotificationInfo", parameters);
    }

    /**
     * Reads the same notification-info method twice in one batch: id 1 with the params stored
     * under the bath-boiled notice id and id 2 with the params stored under the tank-filled notice
     * id. If either key is missing, getJSONObject throws and the method returns null.
     */
    private String buildEnefarmModeInfoRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject bathBoiled = parameters.getJSONObject(NoticeType.ENE_FARM_BATH_BOILED.getNoticeId());
            JSONObject tankFulled = parameters.getJSONObject(NoticeType.ENE_FARM_TANK_FULLED.getNoticeId());

            JSONArray array = new JSONArray();
            array.put(JsonRpcRequests.buildMethodRequest(1, "GetAiSEGNotificationInfo", bathBoiled));
            array.put(JsonRpcRequests.buildMethodRequest(2, "GetAiSEGNotificationInfo", tankFulled));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The set version of the enefarm pair, with the same key layout: bath-boiled params as id 1
     * and tank-filled params as id 2.
     */
    private String buildSetEnefarmModeInfoRequest(JSONObject parameters) {
        String ret = null;
        try {
            JSONObject bathBoiled = parameters.getJSONObject(NoticeType.ENE_FARM_BATH_BOILED.getNoticeId());
            JSONObject tankFulled = parameters.getJSONObject(NoticeType.ENE_FARM_TANK_FULLED.getNoticeId());

            JSONArray array = new JSONArray();
            array.put(JsonRpcRequests.buildMethodRequest(1, "SetAiSEGNotificationInfo", bathBoiled));
            array.put(JsonRpcRequests.buildMethodRequest(2, "SetAiSEGNotificationInfo", tankFulled));

            ret = array.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A single call for a URL with a user token; its reply is parsed by parseUrlWithUserToken.
     */
    private String buildGetUrlWithUserTokenRequest(JSONObject parameters) {
        return JsonRpcRequests.buildRequestString(1, "GetURLWithUserToken", parameters);
    }

    /**
     * A single sensor device info call. The closing-up batch pairs the same method with the houchi
     * state call.
     */
    private String buildGetSensorInfoRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetSensorDeviceInfo", parameters));
        return array.toString();
    }

    /**
     * Sends one payload to two methods: houchi state as id 1 and sensor device info as id 2. Both
     * are parsed together by ClosingUpInfoData.
     */
    private String buildClosingUpInfoRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetDeviceHouchiStateInfo", parameters));
        array.put(JsonRpcRequests.buildMethodRequest(2, "GetSensorDeviceInfo", parameters));
        return array.toString();
    }

    /**
     * One multi-houchi set action with the payload as params.
     */
    private String buildMultiHouchiSetRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "MultiHouchiSetDoAction", parameters));
        return array.toString();
    }

    /**
     * Housing alarm cache status is read through the GetJukeikiDeviceInfo method with the caller's
     * payload.
     */
    private String buildGetHousingAlarmCacheStatusRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetJukeikiDeviceInfo", parameters));
        return array.toString();
    }

    /**
     * Notification room write; its reply is parsed as CommonResult.
     */
    private String buildSetNotificationRoomInfoRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "SetAiSEGNotificationRoomInfo", parameters));
        return array.toString();
    }

    /**
     * Notification room read; life-support top sends the same method with the
     * forget-to-close-window notice kind.
     */
    private String buildGetNotificationRoomInfoRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetAiSEGNotificationRoomInfo", parameters));
        return array.toString();
    }

    /**
     * Arrival notice (id 1) with the payload, then a scene notice (id 2) whose noticeKind is the
     * coming-home scene notice id. If building the scene params throws, the array holds only the
     * arrival call and is still returned and sent.
     */
    private String buildGeofenceEnterRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "NoticeArrivalDoAction", parameters));
        try {
            JSONObject sceneParameters = new JSONObject();
            sceneParameters.put("noticeKind", NoticeType.COMING_HOME_SCENE_NOTIFICATION.getNoticeId());
            array.put(JsonRpcRequests.buildMethodRequest(2, "NoticeSceneIdDoAction", sceneParameters));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * The exit counterpart sends three calls: the houchi status notice with the payload (id 1), a
     * scene notice for the going-out scene control (id 2), and NoticeOpenDoAction with empty
     * params (id 3). An exception after id 1 still returns the calls built so far.
     */
    private String buildGeofenceExitRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "NoticeHouchiStatusDoAction", parameters));
        try {
            JSONObject sceneParameters = new JSONObject();
            sceneParameters.put("noticeKind", NoticeType.GOING_OUT_NOTIFICATION_SCENE_CONTROL.getNoticeId());
            array.put(JsonRpcRequests.buildMethodRequest(2, "NoticeSceneIdDoAction", sceneParameters));
            array.put(JsonRpcRequests.buildMethodRequest(3, "NoticeOpenDoAction", new JSONObject()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * The houchi status notice on its own, the same call that geofence exit sends first.
     */
    private String buildNoticeHouchiStatusRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "NoticeHouchiStatusDoAction", parameters));
        return array.toString();
    }

    /**
     * The scene notice on its own, with noticeKind supplied by the caller instead of fixed.
     */
    private String buildNoticeSceneIdRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "NoticeSceneIdDoAction", parameters));
        return array.toString();
    }

    /**
     * The arrival notice on its own, the same call that geofence enter sends first.
     */
    private String buildNoticeArrivalRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "NoticeArrivalDoAction", parameters));
        return array.toString();
    }

    /**
     * A single filter clear action; its reply is parsed into HaFilterClearDoActionData, which is
     * returned even on failure.
     */
    private String buildHaFilterClearRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "HAFilterClearDoAction", parameters));
        return array.toString();
    }

    /**
     * A single EV charging action with the payload as params.
     */
    private String buildEvChargingDoActionRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "EvChargingDoAction", parameters));
        return array.toString();
    }

    /**
     * A single firmware force-update action; the result is returned even when parsing fails.
     */
    private String buildFirmForceUpdateRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "FirmwareForceUpdateDoAction", parameters));
        return array.toString();
    }

    /**
     * Batches the status (id 1) and the lighting scene (id 2), both with the same payload, for
     * GetAlpStatusWithSceneResponse to combine.
     */
    private String buildGetAlpStatusWithSceneRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetAlpStatus", parameters));
        array.put(JsonRpcRequests.buildMethodRequest(2, "GetAlpLightingScene", parameters));
        return array.toString();
    }

    /**
     * The status call alone. It serves both REQUEST_GET_ALP_STATUS, with the payload, and the
     * merge-scene type, with empty params.
     */
    private String buildGetAlpStatusRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetAlpStatus", parameters));
        return array.toString();
    }

    /**
     * A single lighting scene action with the payload as params.
     */
    private String buildAlpLightingSceneRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "AlpLightingSceneDoAction", parameters));
        return array.toString();
    }

    /**
     * A single generic action with the payload as params; its reply is read by
     * AlpDoActionResponse.getResponseData.
     */
    private String buildAlpDoActionRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "AlpDoAction", parameters));
        return array.toString();
    }

    /**
     * A single SPS registration call with the payload as params.
     */
    private String buildRegistSpsRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "RegistSPS", parameters));
        return array.toString();
    }

    /**
     * A single SPS linking-info read with the payload as params.
     */
    private String buildSpsCompanyUserIdRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetSPSCompanyUserIdRefLinkingInfo", parameters));
        return array.toString();
    }

    /**
     * A single call for the club URL with the payload as params.
     */
    private String buildClubPanasonicUrlRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetClubPanasonicURL", parameters));
        return array.toString();
    }

    /**
     * A single read of the device's users with the payload as params.
     */
    private String buildGetDeviceHaveUserRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "GetDeviceHaveUser", parameters));
        return array.toString();
    }

    /**
     * A single account deletion call with the payload as params; parseDeleteUserAccount returns
     * null on failure.
     */
    private String buildDeleteUserAccountRequest(JSONObject parameters) {
        JSONArray array = new JSONArray();
        array.put(JsonRpcRequests.buildMethodRequest(1, "DeleteUserAccount", parameters));
        return array.toString();
    }

    /**
     * Parses the two-minute value from text that has already been read. The cache is cleared
     * first, so a failed parse still leaves the cache empty. On failure, errorCode gets "FRONT"
     * plus the parser's error and null is returned. The text must not be null, because getBytes is
     * called on it directly.
     */
    private TwoMinIntegratedValue parseTwoMinIntegratedValueText(String text) {
        IntegratedValueCache.clearCache();

        InputStream is = null;
        BufferedReader br = null;
        TwoMinIntegratedValue tmiv = null;

        try {
            is = new ByteArrayInputStream(text.getBytes(Charset.forName("UTF-8")));

            br = new BufferedReader(new InputStreamReader(is));
            // TwoMinIntegratedValue.getData reads the lines itself; first tells success, and
            // second carries either the value or the error details.
            Pair<Boolean, TwoMinIntegratedValue> pair = TwoMinIntegratedValue.getData(br);

            // On failure, pair.second is read for its error text, so getData must return a
            // non-null second even when it fails.
            if (!pair.first) {
                this.errorCode = "FRONT" + pair.second.getOptError();
            } else {
                tmiv = pair.second;
            }

            return tmiv;

        } finally {
            // Both the byte stream and the reader are closed, and an exception while closing is
            // only printed, so it cannot replace the return value.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands the connection's input stream to the stream parser. An IOException from
     * getInputStream, such as an HTTP error status, returns null without setting errorCode.
     */
    private TwoMinIntegratedValue readTwoMinIntegratedValueResponse(
            HttpURLConnection httpURLConnection) {
        TwoMinIntegratedValue ret = null;
        try {
            ret = readTwoMinIntegratedValueStream(httpURLConnection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Stream version of the two-minute parse, used from parseResponse. The cache is cleared before
     * anything is read, so even an unreadable stream empties it. The stream is closed here, so
     * callers must not read it again.
     */
    private TwoMinIntegratedValue readTwoMinIntegratedValueStream(InputStream inputStream) {

        IntegratedValueCache.clearCache();

        InputStream is = inputStream;
        BufferedReader br = null;
        TwoMinIntegratedValue twoMinIntegratedValue = null;

        try {

            // No charset is given, so the platform default charset (UTF-8 on Android) decodes the
            // response.
            br = new BufferedReader(new InputStreamReader(is));
            Pair<Boolean, TwoMinIntegratedValue> pair = TwoMinIntegratedValue.getData(br);

            if (!pair.first) {
                this.errorCode = "FRONT" + pair.second.getOptError();
                // The early return still runs the finally block, so the connection's stream is
                // closed on the failure path too.
                return null;
            }

            twoMinIntegratedValue = pair.second;

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return twoMinIntegratedValue;
    }

    /**
     * Most parsers below follow this pattern: make an empty result, let its getData fill it from
     * the text, and on false store "FRONT" plus its optional error in errorCode and return null.
     * This one passes context as well, and serves REQUEST_LIFE_SUPPORT_TOP, whose reply can hold
     * up to twelve batched results.
     */
    private BriveZoTopData parseBriveZoTop(String text) {
        BriveZoTopData ret = new BriveZoTopData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Context-aware parse for the connect appliance setting list; null on failure, with errorCode
     * set.
     */
    private ConnectApplianceSettingInfo parseConnectApplianceSettingInfo(String text) {
        ConnectApplianceSettingInfo ret = new ConnectApplianceSettingInfo();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Context-aware parse of the leaving-on aircon reply; null on failure.
     */
    private LeavingOnAirconData parseLeavingOnAircon(String text) {
        LeavingOnAirconData ret = new LeavingOnAirconData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the paired disorder and 30-minute value reply from buildApplianceMonitorRequest; null
     * on failure.
     */
    private ApplianceMonitorData parseApplianceMonitor(String text) {
        ApplianceMonitorData ret = new ApplianceMonitorData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the batch of appliance setting and circuit balloon results built from one payload.
     */
    private HouseElecCircuitBalloon parseHouseElecCircuitBalloonResponse(String text) {

        HouseElecCircuitBalloon ret = new HouseElecCircuitBalloon();

        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }

        return ret;
    }

    /**
     * Shared by both registration types, and it takes no context; null on failure.
     */
    private AiSEGRegisterInfo parseAiSegRegisterInfo(String text) {
        AiSEGRegisterInfo ret = new AiSEGRegisterInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the appliance commit reply without context; null on failure.
     */
    private ConnectApplianceCommit parseConnectApplianceCommit(String text) {
        ConnectApplianceCommit ret = new ConnectApplianceCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the batch of appliance off setting and connected appliances from
     * buildWasherOffJudgeLevelRequest.
     */
    private WasherOffJudgeLevel parseWasherOffJudgeLevel(String text) {
        WasherOffJudgeLevel ret = new WasherOffJudgeLevel();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the washer-off commit reply; null on failure.
     */
    private WasherOffJudgeLevelCommit parseWasherOffJudgeLevelCommit(String text) {
        WasherOffJudgeLevelCommit ret = new WasherOffJudgeLevelCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the graph and setting pair from buildNightCheckInfoRequest. parseResponse adds the
     * server time afterwards, and only when this returns non-null.
     */
    private NightCheckInfo parseNightCheckInfo(String text) {
        NightCheckInfo ret = new NightCheckInfo();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the night check commit reply without context.
     */
    private NightCheckCommit parseNightCheckCommit(String text) {
        NightCheckCommit ret = new NightCheckCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses a target circuit graph reply into SleepStatus, since the sleep status request sends
     * the graph call.
     */
    private SleepStatus parseSleepStatus(String sleepData) {
        SleepStatus ret = new SleepStatus();
        if (ret.getData(context, sleepData) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the target circuit setting reply with context; null on failure.
     */
    private TargetCircuitSetting parseTargetCircuitSetting(String text) {
        TargetCircuitSetting ret = new TargetCircuitSetting();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the graph reply without context; parseResponse then stamps the server time on the
     * result.
     */
    private TargetCircuitGraph parseTargetCircuitGraph(String text) {
        TargetCircuitGraph ret = new TargetCircuitGraph();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the target circuit commit reply; null on failure.
     */
    private TargetCircuitCommit parseTargetCircuitCommit(String text) {
        TargetCircuitCommit ret = new TargetCircuitCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Used for the forget-device type; it returns exactly what the setting detail parser returns,
     * including null and the errorCode it sets.
     */
    private ConnectApplianceSettingDetailInfo parseConnectApplianceSettingDetailAlias(String text) {
        return parseConnectApplianceSettingDetailInfo(text);
    }

    /**
     * Context-aware parse of the appliance setting detail reply, which serves two request types.
     */
    private ConnectApplianceSettingDetailInfo parseConnectApplianceSettingDetailInfo(String text) {
        ConnectApplianceSettingDetailInfo ret = new ConnectApplianceSettingDetailInfo();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the leaving-on setting reply without context, unlike parseLeavingOnAircon, which
     * reads the same request shape with context.
     */
    private LeavingOnSettingInfo parseLeavingOnSettingInfo(String text) {
        LeavingOnSettingInfo ret = new LeavingOnSettingInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the leaving-on commit reply; null on failure.
     */
    private LeavingOnSettingCommit parseLeavingOnSettingCommit(String text) {
        LeavingOnSettingCommit ret = new LeavingOnSettingCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the four-call return home batch; parseResponse stamps the server time on a non-null
     * result.
     */
    private ReturnHomeInfo parseReturnHomeInfo(String text) {
        ReturnHomeInfo ret = new ReturnHomeInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the at-home schedule read; null on failure.
     */
    private ReturnHomeScheduleInfo parseReturnHomeScheduleInfo(String text) {
        ReturnHomeScheduleInfo ret = new ReturnHomeScheduleInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the at-home schedule write result; null on failure.
     */
    private ReturnHomeScheduleCommit parseReturnHomeScheduleCommit(String text) {
        ReturnHomeScheduleCommit ret = new ReturnHomeScheduleCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the weekly forget-schedule reply with context.
     */
    private HomeWorkForgetInfoData parseHomeWorkForgetInfo(String text) {
        HomeWorkForgetInfoData ret = new HomeWorkForgetInfoData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the per-appliance forget schedule with context; null on failure.
     */
    private HomeWorkForgetScheduleForApplianceData parseHomeWorkForgetScheduleForAppliance(
            String text) {
        HomeWorkForgetScheduleForApplianceData ret = new HomeWorkForgetScheduleForApplianceData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the reply to SetApplianceOnSetting with context.
     */
    private HomeWorkForgetSendData parseHomeWorkForgetSend(String text) {
        HomeWorkForgetSendData ret = new HomeWorkForgetSendData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the room and device value-list pair from buildMelvoZoRoomRequest; null on failure.
     */
    private MelvoZoRoomData parseMelvoZoRoom(String text) {
        MelvoZoRoomData ret = new MelvoZoRoomData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the room air quality graph; null on failure.
     */
    private RoomAirQualityInfo parseRoomAirQualityInfo(String text) {
        RoomAirQualityInfo ret = new RoomAirQualityInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Shared by the air-quality and temperature/humidity graph types; null on failure.
     */
    private DeviceAirQualityInfo parseDeviceAirQualityInfo(String text) {
        DeviceAirQualityInfo ret = new DeviceAirQualityInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Pair-style parse: the static getData returns success and the data together. On failure,
     * errorCode is set from the data's error text and null is returned.
     */
    private AiSEGNotificationInfoData parseEcoModeInfo(String text) {
        Pair<Boolean, AiSEGNotificationInfoData> ret = AiSEGNotificationInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Unlike the parse above, this Pair-style parser returns the data even when first is false.
     * The caller gets a non-null object alongside a set errorCode, so it must check errorCode to
     * detect failure.
     */
    private OutsideSceneInfoData parseOutsideSceneInfo(String text) {
        Pair<Boolean, OutsideSceneInfoData> ret = OutsideSceneInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Serves REQUEST_USER_NODE_SCENE_ICON; it has the same body as
     * parseUserRoomDeviceIconForRequest, which serves the room device icon read.
     */
    private UserRoomDeviceIcon parseUserRoomDeviceIcon(String text) {
        UserRoomDeviceIcon ret = new UserRoomDeviceIcon();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Serves REQUEST_USER_ROOM_DEVICE_ICON and returns null on failure, in the same way as
     * parseUserRoomDeviceIcon.
     */
    private UserRoomDeviceIcon parseUserRoomDeviceIconForRequest(String text) {
        UserRoomDeviceIcon ret = new UserRoomDeviceIcon();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Serves the scene icon write, with the same body as parseSetUserRoomDeviceIconResult.
     */
    private UserRoomDeviceIconSetResult parseUserNodeSceneIconSetResult(String text) {
        UserRoomDeviceIconSetResult ret = new UserRoomDeviceIconSetResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Returns the scene list even on failure, with errorCode set.
     */
    private DeviceSceneListData parseDeviceSceneList(String text) {
        Pair<Boolean, DeviceSceneListData> ret = DeviceSceneListData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the outside scene action data even on failure, with errorCode set.
     */
    private OutsideSceneDoActionData parseOutsideSceneDoAction(String text) {
        Pair<Boolean, OutsideSceneDoActionData> ret = OutsideSceneDoActionData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the begin-edit data even when first is false.
     */
    private SetBeginEditSceneInfoData parseSetBeginEditSceneInfo(String text) {
        Pair<Boolean, SetBeginEditSceneInfoData> ret = SetBeginEditSceneInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the outside scene write data regardless of success; only errorCode tells them apart.
     */
    private SetOutsideSceneInfoData parseSetOutsideSceneInfo(String text) {
        Pair<Boolean, SetOutsideSceneInfoData> ret = SetOutsideSceneInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the delete data regardless of success, with errorCode set on failure.
     */
    private DeleteOutsideSceneInfoData parseDeleteOutsideSceneInfo(String text) {
        Pair<Boolean, DeleteOutsideSceneInfoData> ret = DeleteOutsideSceneInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the cancel-edit data regardless of success.
     */
    private SetCancelEditSceneInfoData parseSetCancelEditSceneInfo(String text) {
        Pair<Boolean, SetCancelEditSceneInfoData> ret = SetCancelEditSceneInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the EltHookDoAction result even when parsing fails.
     */
    private ControlDoActionData parseControlDoAction(String text) {
        Pair<Boolean, ControlDoActionData> ret = ControlDoActionData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the use case data regardless of success, and parseResponse stamps it with the server
     * time whenever it is non-null, so a failed parse is stamped as well.
     */
    private ControlUseCaseData parseControlUseCase(String text) {
        Pair<Boolean, ControlUseCaseData> ret = ControlUseCaseData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Shared by both node-list types, and it returns the data even on failure.
     */
    private ControlNodeListData parseControlNodeList(String text) {
        Pair<Boolean, ControlNodeListData> ret = ControlNodeListData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the node update data regardless of success.
     */
    private ControlUpdateNodeListData parseControlUpdateNodeList(String text) {
        Pair<Boolean, ControlUpdateNodeListData> ret = ControlUpdateNodeListData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the multi-off action data regardless of success.
     */
    private MultiOffCtrlDoActionData parseMultiOffCtrlDoAction(String text) {
        Pair<Boolean, MultiOffCtrlDoActionData> ret = MultiOffCtrlDoActionData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the sensor data regardless of success.
     */
    private SensorInfoData parseSensorInfo(String text) {
        Pair<Boolean, SensorInfoData> ret = SensorInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Parses the houchi state and sensor pair together and returns it even on failure.
     */
    private ClosingUpInfoData parseClosingUpInfo(String text) {
        Pair<Boolean, ClosingUpInfoData> ret = ClosingUpInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * The parse reports validity through isValid instead of a Pair; an invalid result still comes
     * back, with errorCode set.
     */
    private DeviceHouchiStateInfoData parseDeviceHouchiStateInfo(String text) {
        DeviceHouchiStateInfoData ret = DeviceHouchiStateInfoData.getData(text);
        if (!ret.isValid()) {
            this.errorCode = "FRONT" + ret.getOptError();
        }
        return ret;
    }

    /**
     * The same isValid style as the houchi state parse; it returns the data even when invalid.
     */
    private HousingAlarmCacheStatusInfoData parseHousingAlarmCacheStatus(String text) {
        HousingAlarmCacheStatusInfoData ret = HousingAlarmCacheStatusInfoData.getData(text);
        if (!ret.isValid()) {
            this.errorCode = "FRONT" + ret.getOptError();
        }
        return ret;
    }


    /**
     * Pair-style parse that returns the data even on failure.
     */
    private MultiHouchiSetDoActionData parseMultiHouchiSetDoAction(String text) {
        Pair<Boolean, MultiHouchiSetDoActionData> ret = MultiHouchiSetDoActionData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * isValid style, but an invalid result is replaced by null after errorCode is set.
     */
    private GetFunctionTargetDeviceTypeData parseFunctionTargetDeviceType(String text) {
        GetFunctionTargetDeviceTypeData ret = GetFunctionTargetDeviceTypeData.getData(text);
        if (!ret.isValid()) {
            this.errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Set result of the target device type; null on failure.
     */
    private SetFunctionTargetDeviceTypeResult parseSetFunctionTargetDeviceType(String text) {
        SetFunctionTargetDeviceTypeResult ret = new SetFunctionTargetDeviceTypeResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Room device icon write result; the same body as parseUserNodeSceneIconSetResult.
     */
    private UserRoomDeviceIconSetResult parseSetUserRoomDeviceIconResult(String text) {
        UserRoomDeviceIconSetResult ret = new UserRoomDeviceIconSetResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Passes whether the request had a payload, because buildAppInitInfoRequest sends only the
     * account call when it did, and four entries when it did not.
     */
    private AppInfo parseAppInitInfo(Request request, String text) {
        AppInfo ret = new AppInfo();
        if (ret.getData(text, request.payload != null) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the SetAccountInfo reply; null on failure.
     */
    private AppSetInfo parseAppSetInfo(String text) {
        AppSetInfo ret = new AppSetInfo();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * The request payload is stored on the result before parsing, so TimelineData can refer to the
     * original timeline parameters while it reads the text.
     */
    private TimelineData parseTimeline(Request request, String text) {
        TimelineData ret = new TimelineData();
        ret.mRequestParam = request.payload;
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the home screen batch, whose calls depend on the AppSettings flags at build time.
     */
    private HomeInformation parseHomeInformation(String text) {
        HomeInformation ret = new HomeInformation();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the ECOINFO batch, which may or may not include the production value call.
     */
    private EcoBaseInformation parseEcoBaseInformation(String text) {
        EcoBaseInformation ret = new EcoBaseInformation();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * The same parse as parseEcoBaseInformation, used for the consumption-state-only request.
     */
    private EcoBaseInformation parseEcoUsingInfo(String text) {
        EcoBaseInformation ret = new EcoBaseInformation();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the five-call eco live batch with context.
     */
    private EcoLiveData parseEcoLive(String text) {
        EcoLiveData ret = new EcoLiveData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the hourly and day environmental effects pair.
     */
    private EcoCo2Data parseEcoCo2(String text) {
        EcoCo2Data ret = new EcoCo2Data();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the hour, day and month amount batch; null on failure.
     */
    private EcoAmountData parseEcoAmount(String text) {
        EcoAmountData ret = new EcoAmountData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the three-range power balance batch.
     */
    private EcoBalanceData parseEcoBalance(String text) {
        EcoBalanceData ret = new EcoBalanceData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the circuit and one-point comparison pair.
     */
    private EcoCompData parseEcoComp(String text) {
        EcoCompData ret = new EcoCompData();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Plan diagnosis URL parse without context; null on failure.
     */
    private EcoPlanDiagUrlData parseEcoPlanDiagUrl(String text) {
        EcoPlanDiagUrlData ret = new EcoPlanDiagUrlData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the three-range production value batch with context.
     */
    private EcoRevenueAccount parseEcoRevenueAccount(String text) {
        EcoRevenueAccount ret = new EcoRevenueAccount();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the notification setting read with context.
     */
    private NotifySetting parseNotifySetting(String text) {
        NotifySetting ret = new NotifySetting();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the notification setting write result.
     */
    private SetNotificationSettingData parseSetNotificationSetting(String text) {
        SetNotificationSettingData ret = new SetNotificationSettingData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * The whole Request goes to the parser, so EcoHourlyAmountData can see the payload's "target"
     * that chose dayAgo.
     */
    private EcoHourlyAmountData parseEcoHourlyAmount(Request request, String text) {
        EcoHourlyAmountData ret = new EcoHourlyAmountData();
        if (ret.getData(request, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * The ranking parser also receives the Request together with the text.
     */
    private EcoRankingData parseEcoRanking(Request request, String text) {
        EcoRankingData ret = new EcoRankingData();
        if (ret.getData(request, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the house electricity history with context.
     */
    private HouseElecHistory parseHouseElecHistory(String text) {
        HouseElecHistory ret = new HouseElecHistory();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the notification reply commit; null on failure.
     */
    private SupportNotificationReplyCommit parseSupportNotificationReplyCommit(String text) {
        SupportNotificationReplyCommit ret = new SupportNotificationReplyCommit();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * On failure this returns null without setting errorCode, so errorCode keeps whatever value it
     * already had.
     */
    private HomeWorkErrataInputInfo parseHomeWorkErrataInput(String text) {
        HomeWorkErrataInputInfo ret = new HomeWorkErrataInputInfo();
        if (ret.getData(text) == false) {
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the removal code reply with context; null on failure.
     */
    private RemovalCodeResult parseRemovalCode(String text) {
        RemovalCodeResult ret = new RemovalCodeResult();
        if (ret.getData(context, text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the top and all-info pair from the SyteFen messages request.
     */
    private SytefenTopContentsData parseSytefenTopContents(String text) {
        SytefenTopContentsData ret = new SytefenTopContentsData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the contents info reply; null on failure.
     */
    private SyteFenContents parseSyteFenContents(String text) {
        SyteFenContents ret = new SyteFenContents();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Weekly analysis report parse; null on failure.
     */
    private SytefenWeeklyReportData parseSytefenWeeklyReport(String text) {
        SytefenWeeklyReportData ret = new SytefenWeeklyReportData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Monthly analysis report parse; null on failure.
     */
    private SytefenMonthlyReportData parseSytefenMonthlyReport(String text) {
        SytefenMonthlyReportData ret = new SytefenMonthlyReportData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Challenge info read; null on failure.
     */
    private SytefenChallengeInfoData parseSytefenChallengeInfo(String text) {
        SytefenChallengeInfoData ret = new SytefenChallengeInfoData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Challenge info write result; null on failure.
     */
    private SytefenSetChallengeInfoData parseSytefenSetChallengeInfo(String text) {
        SytefenSetChallengeInfoData ret = new SytefenSetChallengeInfoData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Favorite list read; null on failure.
     */
    private SytefenFavoriteListData parseSytefenFavoriteList(String text) {
        SytefenFavoriteListData ret = new SytefenFavoriteListData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Favorite list write result; null on failure.
     */
    private SytefenSetFavoriteListData parseSytefenSetFavoriteList(String text) {
        SytefenSetFavoriteListData ret = new SytefenSetFavoriteListData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Read-history write result; null on failure.
     */
    private SetContentsReadHistory parseSetContentsReadHistory(String text) {
        SetContentsReadHistory ret = new SetContentsReadHistory();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Single favorite add result; null on failure.
     */
    private SetFavorite parseSetFavorite(String text) {
        SetFavorite ret = new SetFavorite();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Single favorite delete result; null on failure.
     */
    private DeleteFavorite parseDeleteFavorite(String text) {
        DeleteFavorite ret = new DeleteFavorite();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the GetFunctionLevel reply into FunctionLevelData, the same type whose static checks
     * decide ids 10 and 11 in the life-support top batch.
     */
    private FunctionLevelData parseFunctionLevelData(String text) {
        FunctionLevelData ret = new FunctionLevelData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Consent read result; null on failure.
     */
    private GetConsent parseGetConsent(String text) {
        GetConsent ret = new GetConsent();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Consent write result; null on failure.
     */
    private SetConsent parseSetConsent(String text) {
        SetConsent ret = new SetConsent();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Pair-style parse with context that returns null on failure, unlike the control parsers
     * above.
     */
    private EcoWaterGraphData parseEcoWaterGraph(String text) {
        Pair<Boolean, EcoWaterGraphData> ret = EcoWaterGraphData.getData(context, text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Gas graph parse; null on failure, with errorCode set.
     */
    private EcoGasGraphData parseEcoGasGraph(String text) {
        Pair<Boolean, EcoGasGraphData> ret = EcoGasGraphData.getData(context, text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Hot water graph parse; null on failure.
     */
    private EcoHotWaterGraphData parseEcoHotWaterGraph(String text) {
        Pair<Boolean, EcoHotWaterGraphData> ret = EcoHotWaterGraphData.getData(context, text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Parses the four-call EV charging batch; null on failure.
     */
    private EcoEvChargingGraphData parseEcoEvChargingGraph(String text) {
        Pair<Boolean, EcoEvChargingGraphData> ret = EcoEvChargingGraphData.getData(context, text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Smart meter graph parse without context; null on failure.
     */
    private EcoSmartMeterData parseEcoSmartMeter(String text) {
        Pair<Boolean, EcoSmartMeterData> ret = EcoSmartMeterData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Eco mode write result; null on failure.
     */
    private AiSEGNotificationInfoResult parseSetEcoModeInfo(String text) {
        AiSEGNotificationInfoResult ret = new AiSEGNotificationInfoResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Parses the outdoor temperature mode through the same notification-info data type as eco mode
     * and enefarm.
     */
    private AiSEGNotificationInfoData parseOutdoorTemperatureModeInfo(String text) {
        Pair<Boolean, AiSEGNotificationInfoData> ret = AiSEGNotificationInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Outdoor temperature mode write result, parsed into the same result type as the eco mode
     * write.
     */
    private AiSEGNotificationInfoResult parseSetOutdoorTemperatureModeResult(String text) {
        AiSEGNotificationInfoResult ret = new AiSEGNotificationInfoResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Enefarm read; the reply holds the two notice results of the batch.
     */
    private AiSEGNotificationInfoData parseGetEnefarmModeInfo(String text) {
        Pair<Boolean, AiSEGNotificationInfoData> ret = AiSEGNotificationInfoData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            return null;
        }
        return ret.second;
    }

    /**
     * Enefarm write result; null on failure.
     */
    private AiSEGNotificationInfoResult parseSetEnefarmModeInfo(String text) {
        AiSEGNotificationInfoResult ret = new AiSEGNotificationInfoResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Uses a static deserialize together with isValid; an invalid result becomes null after
     * errorCode is set.
     */
    private AirWatchingInfoData parseAirWatchingInfo(String text) {
        AirWatchingInfoData ret = AirWatchingInfoData.deserialize(text);
        if (!ret.isValid()) {
            this.errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Shared by many set and notice types. The CommonResult is returned even when getData fails,
     * so callers must check errorCode instead of testing for null.
     */
    private CommonResult parseCommonResult(String text) {
        CommonResult ret = new CommonResult();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
        }
        return ret;
    }

    /**
     * Detection info uses deserialize with isValid, and an invalid result is returned as null.
     */
    private DetectionInfoData parseDetectionInfo(String text) {
        DetectionInfoData ret = DetectionInfoData.deserialize(text);
        if (!ret.isValid()) {
            this.errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Unlike the detection parse, an invalid notification room result is still returned, with
     * errorCode set.
     */
    private NotificationRoomInfoData parseNotificationRoomInfo(String text) {
        NotificationRoomInfoData ret = NotificationRoomInfoData.deserialize(text);
        if (!ret.isValid()) {
            this.errorCode = "FRONT" + ret.getOptError();
        }
        return ret;
    }

    /**
     * URL-with-token parse; null on failure.
     */
    private UrlWithUserToken parseUrlWithUserToken(String text) {
        UrlWithUserToken ret = new UrlWithUserToken();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Returns the filter clear data even when parsing fails.
     */
    private HaFilterClearDoActionData parseHaFilterClear(String text) {
        Pair<Boolean, HaFilterClearDoActionData> ret = HaFilterClearDoActionData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the EV charging action data regardless of success.
     */
    private EvChargingDoActionData parseEvChargingDoAction(String text) {
        Pair<Boolean, EvChargingDoActionData> ret = EvChargingDoActionData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the force-update data regardless of success.
     */
    private FirmForceUpdateData parseFirmForceUpdate(String text) {
        Pair<Boolean, FirmForceUpdateData> ret = FirmForceUpdateData.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * The data is always returned. When parsing fails, errorCode is set from the parse error, but
     * if the response holds no status at all it is overwritten with the fixed code "APL99999".
     */
    private GetAlpStatusWithSceneResponse parseAlpStatusWithScene(String text) {
        Pair<Boolean, GetAlpStatusWithSceneResponse> ret = GetAlpStatusWithSceneResponse.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            if (!ret.second.hasStatus()) {
                errorCode = "APL99999";
            }
        }
        return ret.second;
    }

    /**
     * Same error handling as the with-scene parse: the fixed code "APL99999" replaces the parse
     * error when no status is present.
     */
    private GetAlpStatusResponse parseAlpStatus(String text) {
        Pair<Boolean, GetAlpStatusResponse> ret = GetAlpStatusResponse.getAlpStatusData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            if (!ret.second.hasStatus()) {
                errorCode = "APL99999";
            }
        }
        return ret.second;
    }

    /**
     * The scene list comes from the request payload under "scenes" and must be a java.util.List. A
     * missing key, a value of another type or a null payload is caught, and the parse continues
     * with null scenes. Error handling then follows the other status parsers, including the
     * "APL99999" override.
     */
    private GetAlpStatusWithSceneResponse parseAlpStatusWithSceneMerged(String text, JSONObject payload) {
        List scenes;
        try {
            scenes = (List) payload.get("scenes");
        } catch (Exception e) {
            e.printStackTrace();
            scenes = null;
        }
        Pair<Boolean, GetAlpStatusWithSceneResponse> ret = GetAlpStatusWithSceneResponse.getDataOnlyAlpStatus(text, scenes);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
            if (!ret.second.hasStatus()) {
                errorCode = "APL99999";
            }
        }
        return ret.second;
    }

    /**
     * Returns the scene action data regardless of success.
     */
    private SetAlpSceneDoActionResponse parseSetAlpSceneDoAction(String text) {
        Pair<Boolean, SetAlpSceneDoActionResponse> ret = SetAlpSceneDoActionResponse.getData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * Returns the action data regardless of success, read through getResponseData.
     */
    private AlpDoActionResponse parseAlpDoActionResponse(String text) {
        Pair<Boolean, AlpDoActionResponse> ret = AlpDoActionResponse.getResponseData(text);
        if (!ret.first) {
            errorCode = "FRONT" + ret.second.getOptError();
        }
        return ret.second;
    }

    /**
     * SPS registration result; null on failure.
     */
    private RegistSpsData parseRegistSps(String text) {
        RegistSpsData ret = new RegistSpsData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * SPS linking info; null on failure.
     */
    private GetSPSCompanyUserIdRefLinkingInfoData parseSpsCompanyUserIdRefLinkingInfo(String text) {
        GetSPSCompanyUserIdRefLinkingInfoData ret = new GetSPSCompanyUserIdRefLinkingInfoData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Club URL result; null on failure.
     */
    private GetClubPanasonicURLData parseClubPanasonicUrl(String text) {
        GetClubPanasonicURLData ret = new GetClubPanasonicURLData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Device user list; null on failure.
     */
    private GetDeviceHaveUserData parseDeviceHaveUser(String text) {
        GetDeviceHaveUserData ret = new GetDeviceHaveUserData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

    /**
     * Account deletion result; null on failure, with errorCode set.
     */
    private DeleteUserAccountData parseDeleteUserAccount(String text) {
        DeleteUserAccountData ret = new DeleteUserAccountData();
        if (ret.getData(text) == false) {
            errorCode = "FRONT" + ret.getOptError();
            ret = null;
        }
        return ret;
    }

}
