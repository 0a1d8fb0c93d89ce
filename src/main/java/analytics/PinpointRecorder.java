/*
 * Records app analytics events to AWS Pinpoint through one static, process-wide PinpointManager.
 * initialize starts the mobile client asynchronously, and only its success callback creates the
 * manager, starts a session and flushes stored events. Each record method builds a map of string
 * attributes and hands it to sendEvent, which adds the mobile ID and submits at once. Events sent
 * while the manager is null or the mobile ID is empty are dropped. Two in-memory ID lists stop
 * repeat push-induction events; loadSentIds restores them and resumes the session, and saveSentIds
 * writes them back and pauses it, so the two calls are used as a pair.
 */
package analytics;

import android.app.Activity;
import android.content.Context;

import com.amazonaws.logging.LogFactory;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.util2.AppLog;

/**
 * AWS Pinpointの記録と送信を行います。
 */
public abstract class PinpointRecorder {
    private static final String TAG = "a";

    /**
     * Set in initialize and nulled by shutdown; it is used for the Pinpoint configuration and
     * every AppSettings lookup.
     */
    private static Context context;

    // 送信済みのプッシュ通知IDリスト
    private static ArrayList<String> sentNoticeIds = new ArrayList<>();
    // 送信済みの業務連絡IDリスト
    private static ArrayList<Integer> sentContentsIds = new ArrayList<>();

    /**
     * Stays null until the asynchronous init callback succeeds, so every null check below turns
     * calls made before that point into no-ops.
     */
    private static PinpointManager pinpointManager = null;

    /**
     * 初期化を行います。
     * @param activity Activity
     */
    public static void initialize(Activity activity) {
        // Keeping the application context instead of the Activity means the static field does not
        // pin the Activity.
        context = activity.getApplicationContext();
        // Turns off AWS SDK logging for the whole process, not just this class.
        LogFactory.setLevel(LogFactory.Level.OFF);
        // Returns before the manager exists, so events recorded right after initialize are dropped
        // by sendEvent until the callback runs.
        AWSMobileClient.getInstance().initialize(activity, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
                configurePinpoint(result);
            }

            @Override
            public void onError(Exception e) {
                // On failure the manager stays null, so the recorder stays inactive for the rest
                // of the process.
                AppLog.error(TAG, "", e);
            }

            public void configurePinpoint(UserStateDetails userStateDetails) {
                PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                        context,
                        AWSMobileClient.getInstance(),
                        AWSMobileClient.getInstance().getConfiguration())
                        .withEnablePinpoint(true);
                // The static manager is assigned from the callback thread, and every other method
                // reads it from there on.
                pinpointManager = new PinpointManager(pinpointConfig);
                // The session is started first, then events stored locally by the SDK are
                // submitted.
                pinpointManager.getSessionClient().startSession();
                pinpointManager.getAnalyticsClient().submitEvents();
            }
        });
    }

    /** 共通の属性名・デフォルト値を返します。 */
    public static Map getDefaultAttributes() {
        // 空文字以外のデフォルト値が必要な場合は、適宜差し替えてください。
        return new LinkedHashMap < String, String > () {{
            // Each call builds a new insertion-ordered map with every value empty, so callers can
            // fill it and pass it as eventAttributes without affecting later calls.
            put("operatingState", "");
            put("temperatureSetpoint", "");
            put("offTimerSettingTime", "");
            put("operationModeSetting", "");
            put("airVolumeSetting", "");
            put("windUpDownSetting", "");
            put("powerSavingOperationSetting", "");
            put("humidificationModeSetting", "");
            put("originalSettings", "");
            put("automaticBathModeSetting", "");
            put("powerGenerationOperationSetting", "");
            put("powerGenerationHeatingOperationSetting", "");
            put("drivingMode", "");
            put("ventilationSettings", "");
            put("ventilationAirVolumeSetting", "");
            put("openCloseOperationSetting", "");
            put("boilingAutomaticSetting", "");
            put("lockOperatingState", "");
            put("bathtubAutomaticCleaning", "");
            put("manualCharging", "");
            put("relativeHumiditySetValueInDehumidificationMode", "");
            put("airFlow", "");
            put("manualChargingV2H", "");
            put("openingLevelSetting", "");
            put("blindAngleSetting", "");
        }};
    }

    /** 送信済みのプッシュ通知IDと業務連絡IDを保存します。 */
    public static void saveSentIds() {
        // Nothing is saved before initialization succeeds.
        if (pinpointManager == null) {
            return;
        }
        // Pausing here pairs with the resumeSession call in loadSentIds.
        pinpointManager.getSessionClient().pauseSession();
        AppSettings appSettings = AppSettings.getInstance(context);

        // プッシュ通知ID
        StringBuilder builder = new StringBuilder();
        // Joins the IDs with commas, so ["n1","n2"] gives "n1,n2" and an empty list gives "",
        // which loadSentIds reads back as no IDs.
        for (ListIterator iterator =  sentNoticeIds.listIterator(); iterator.hasNext();) {
            String noticeId = (String) iterator.next();
            builder.append(noticeId);

            // カンマ区切り
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }

        appSettings.putSetting(context,
                AppSettings.SettingKey.SENT_NOTICE_ID_LIST, builder.toString(), true);

        // 業務連絡ID
        StringBuilder builderContents = new StringBuilder();
        for (ListIterator iterator =  sentContentsIds.listIterator(); iterator.hasNext();) {
            // Unboxes each Integer; the list holds only ints added by
            // recordSyteFenWebInductionRateByPush or parsed in loadSentIds.
            int contentsId = (int)iterator.next();
            builderContents.append(contentsId);

            // カンマ区切り
            if (iterator.hasNext()) {
                builderContents.append(",");
            }
        }

        appSettings.putSetting(context,
                AppSettings.SettingKey.SENT_CONTENTS_ID_LIST, builderContents.toString(), true);
    }

    /**
     * アプリの使用時間を記録します。
     * @param usageTime アプリ使用時間
     */
    public static void recordApplicationUsageTime(int usageTime) {
        // The time is stored as a decimal string because sendEvent casts every attribute value to
        // String.
        HashMap attributes = new HashMap();
        attributes.put("usageTime", String.valueOf(usageTime));
        sendEvent("ApplicationUsageTime", attributes);
    }

    /**
     * リモート機器の制御を記録します。
     * @param nodeId 機器ID
     * @param nodeKind 機器種別
     * @param nodeName 機器名
     * @param nodePlace 設置場所
     * @param success 実行結果。True:成功, False:失敗
     * @param eventAttributes 追加するイベント属性
     */
    public static void recordDeviceControlDoAction(
            String nodeId, String nodeKind, String nodeName, String nodePlace,
            boolean success, Map eventAttributes) {
        AppLog.verbose(TAG, "recordDeviceControlDoAction: nodeId=" + nodeId
                + ", nodeKind=" + nodeKind
                + ", nodeName=" + nodeName
                + ", nodePlace=" + nodePlace
        );

        HashMap attributes = new HashMap();
        attributes.put("nodeId", nodeId);
        attributes.put("nodeKind", nodeKind);
        attributes.put("nodeName", nodeName);
        attributes.put("nodePlace", nodePlace);
        attributes.put("success", String.valueOf(success));
        // Extra attributes are copied after the fixed ones, so a key such as "nodeId" in
        // eventAttributes replaces the fixed value. The map must be non-null and hold String keys
        // and values.
        for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>)eventAttributes.entrySet())) {
            attributes.put(entry.getKey(), entry.getValue());
        }
        sendEvent("DeviceControlDoAction", attributes);
    }

    /**
     * 一括オフの制御を記録します。
     * @param nodeKind 機器種別
     */
    public static void recordMultiOffControlDoAction(String nodeKind) {

        AppLog.verbose(TAG, "recordMultiOffCtrlDoAction: nodeKind=" + nodeKind);

        HashMap attributes = new HashMap();
        attributes.put("nodeKind", nodeKind);

        sendEvent("MultiOffControlDoAction", attributes);
    }

    /**
     * 外部のシーン制御を記録します。
     * @param sceneId シーンID
     * @param sceneName シーン名
     */
    public static void recordOutsideSceneControlDoAction(String sceneId, String sceneName) {
        AppLog.verbose(TAG, "recordMultiOffCtrlDoAction: sceneId=" + sceneId
                + ", sceneName=" + sceneName);

        HashMap attributes = new HashMap();
        attributes.put("sceneId", sceneId);
        attributes.put("sceneName", sceneName);
        sendEvent("OutsideSceneControlDoAction", attributes);
    }

    /**
     * 画面遷移を記録します。
     * @param from Activity
     * @param to Activity
     */
    public static void recordScreenTransition(String from, String to) {
        // An empty name on either side skips the event. For example, "Home" and "Settings" give
        // fromTo "Home -> Settings".
        if (from.isEmpty() || to.isEmpty()) {
            return;
        }
        HashMap attributes = new HashMap();
        attributes.put("to", to);
        attributes.put("fromTo", from + " -> " + to);
        sendEvent("ScreenTransition", attributes);
    }

    /**
     * WEB誘導画面を記録します。
     * @param noticeId プッシュ通知で受け取ったID
     * @param url URL
     */
    public static void recordWebInductionRateByPush(String noticeId, String url) {
        if (noticeId.isEmpty()) {
            return;
        }

        // The match ignores case, so "ABC" is treated as already sent after "abc". The ID is added
        // to the list before sendEvent runs, even if the event is then dropped.
        for (String sentNoticeId : sentNoticeIds) {
            // 同じIdが既に送信済の場合は送信しない
            if (sentNoticeId.equalsIgnoreCase(noticeId)) {
                return;
            }
        }
        // 送信済リストに追加
        sentNoticeIds.add(noticeId);

        HashMap attributes = new HashMap();
        attributes.put("noticeId", noticeId);
        attributes.put("url", url);
        sendEvent("WebInductionRateByPush", attributes);
    }

    /**
     * プッシュ通知で送られた業務連絡IDのWEB誘導を記録します。
     * 同じIDは一度だけ送信します。
     * @param contentsId プッシュ通知で受け取った業務連絡ID
     * @param url URL
     */
    public static void recordSyteFenWebInductionRateByPush(int contentsId, String url) {
        AppLog.verbose(TAG, "recordSyteFenWebInductionRateByPushEvent is called, contentsId:"
                + contentsId + ", url:" + url);

        // Only a null url is rejected; any int contentsId is accepted.
        if (url == null) {
            return;
        }

        for (Integer sentContentsId : sentContentsIds) {
            // 同じIdが既に送信済の場合は送信しない
            if (sentContentsId == contentsId) {
                return;
            }
        }
        // 送信済リストに追加
        sentContentsIds.add(contentsId);

        HashMap attributes = new HashMap();
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        attributes.put("contentsId", String.format(Locale.ENGLISH, "%d", contentsId));
        attributes.put("url", url);
        sendEvent("SyteFenWebInductionRateByPush", attributes);
    }

    /**
     * 送信済みのプッシュ通知IDと業務連絡IDをロードします。
     */
    public static void loadSentIds() {
        if (pinpointManager == null) {
            return;
        }
        // Resuming here pairs with the pauseSession call in saveSentIds.
        pinpointManager.getSessionClient().resumeSession();
        // プッシュ通知ID
        String ids = AppSettings.getInstance(context)
                .getSetting(AppSettings.SettingKey.SENT_NOTICE_ID_LIST, "");
        // The lists are replaced, not merged, so IDs added since the last save are discarded. For
        // example, "n1,n2" becomes ["n1","n2"].
        sentNoticeIds = new ArrayList<>();
        if (!ids.isEmpty()) {
            String[] arrIds = ids.split(",");
            Collections.addAll(sentNoticeIds, arrIds);
        }

        // 業務連絡ID
        String contents_ids = AppSettings.getInstance(context)
                .getSetting(AppSettings.SettingKey.SENT_CONTENTS_ID_LIST, "");
        sentContentsIds = new ArrayList<>();
        if (!contents_ids.isEmpty()) {
            String[] contentsIds = contents_ids.split(",");
            // Entries that are not numbers are skipped, so "1,x,3" gives [1, 3].
            for (String contentsId : contentsIds) {
                try {
                    int id = Integer.parseInt(contentsId);
                    sentContentsIds.add(id);
                } catch(NumberFormatException e) {
                    // 数値に変換できない文字列は読み飛ばす
                }
            }
        }
    }

    // Pinpointにイベントを送信します。
    private static void sendEvent(String eventName, HashMap attributes) {
        String mobileId = AppSettings.getAuthId();
        // Events without a mobile ID are dropped, so nothing is sent until AppSettings has an auth
        // ID.
        if (pinpointManager == null || mobileId.isEmpty()) {
            return;
        }
        AnalyticsClient analyticsClient = pinpointManager.getAnalyticsClient();
        AnalyticsEvent event = analyticsClient.createEvent(eventName);
        // 属性にモバイルIDを設定する。
        event.addAttribute("mobileId", mobileId);
        Set<String> keys = attributes.keySet();
        for(String key : keys){
            event.addAttribute(key, (String)attributes.get(key));
        }
        // Each event is recorded and then submitted right away, so each call makes its own submit.
        analyticsClient.recordEvent(event);
        AppLog.verbose("AwsManager", "eventName : " + eventName + " param = " + attributes);
        analyticsClient.submitEvents();
    }

    /**
     * Stops the session and flushes pending events; the manager reference is kept while the
     * context is cleared.
     */
    public static void shutdown() {
        if (pinpointManager != null) {
            pinpointManager.getSessionClient().stopSession();
            pinpointManager.getAnalyticsClient().submitEvents();
        }
        context = null;
    }
}
