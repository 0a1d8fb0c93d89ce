/*
 * Receives Firebase Cloud Messaging data messages and turns each into either an in-app push screen
 * or a system notification. onMessageReceived first checks that the user has not blocked
 * notifications for the app. It then copies the data fields into a SkymNotification and converts
 * that into TimelineData, dropping the message if the conversion yields null. If hasActiveSession
 * reports a visible screen, showPushActivity stores the timeline in the shared app data and opens
 * PushActivity; otherwise showNotification posts a notification whose tap launches StartupActivity
 * with the same payload. Sound and vibration follow user settings in AppSettings.
 */
package com.zennolor.jp.hems.app.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.es.skym.mobile.callback.ResponseListener;
import com.zennolor.es.skym.mobile.model.SkymNotification;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.PushActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartupActivity;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import java.util.Map;
import java.util.UUID;

import analytics.AppSettings;

import app.util2.AppLog;

import push.PushResponseListener;

public class FCMListenerService extends FirebaseMessagingService
{
    private static final String TAG = FCMListenerService.class.getSimpleName();

    public static ResponseListener callback = new PushResponseListener();

    private static long lastEventTime = 0;
    private static long lastSyncTime = 0;


    /**
     * 全ての通知を取り消す。
     *
     * @param context コンテキスト
     */
    public static void cancelAllNotifications(Context context)
    {
        ((NotificationManager)context.getSystemService(
                Context.NOTIFICATION_SERVICE)).cancelAll();
    }


    /**
     * 画面が表示されている状態かどうかの判断をする。
     *
     * @param context コンテキスト
     * @return 表示されている→true
     */
    private boolean hasActiveSession(Context context)
    {
        AppSettings appSettings = AppSettings.getInstance(context);
        // A session counts as active when the main screen is attached or another screen reports
        // ready. Either one routes the message to PushActivity instead of the status bar.
        return (appSettings.isScreenAttached() ||
                appSettings.isOtherScreenReady());
    }

    /**
     * data部分からSkymNotificationを生成する。
     *
     * @param remoteMessage 受信したメッセージ
     * @return SkymNotification
     */
    private SkymNotification buildSkymNotification(RemoteMessage remoteMessage)
    {
        SkymNotification skymNotification = new SkymNotification();

        // Each field is looked up by its data key, and a key absent from the payload gives null
        // through Map.get, so any field of the result may be null.
        Map<String, String> data = remoteMessage.getData();

        skymNotification.setNoticeId(data.get("noticeId"));
        skymNotification.setAlert(data.get("alert"));
        skymNotification.setBadge(data.get("badge"));
        skymNotification.setSound(data.get("sound"));

        // The payload key optionValue feeds the option field, unlike the other four fields, whose
        // keys match their setter names.
        skymNotification.setOption(data.get("optionValue"));

        return skymNotification;
    }

    @Override
    public void onCreate()
    {
        AppLog.verbose(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        AppLog.verbose(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Context context = getApplicationContext();
        remoteMessage.getData();
        AppLog.info(TAG, "onMessageReceived");
        AppSettings appSettings = AppSettings.getInstance(context);

        {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // When the user has switched notifications off for the app, the message is dropped
            // entirely, including the in-app PushActivity path.
            boolean enabled = notificationManagerCompat.areNotificationsEnabled();//通知が制限されていない場合true

            if (enabled)
            {
                //SkymNotification(PUSH専用文字列)の生成
                SkymNotification skymNotification = this.buildSkymNotification(remoteMessage);

                //skymNotificationからTimelineDataの生成
                //
                TimelineData timelineData = TimelineData.buildFromSkymNotification(skymNotification);
                // A message that cannot be converted into TimelineData is discarded without
                // showing anything.
                if (timelineData == null)
                {
                    return;
                }

                // With a visible screen, the push is shown in-app over appSettings.getScreen().
                // Otherwise UUID.randomUUID().hashCode() gives a random int that serves as both
                // the notification id and the PendingIntent request code, so consecutive pushes
                // appear as separate notifications instead of replacing one another.
                if (this.hasActiveSession(context))
                {
                    showPushActivity(appSettings.getScreen(), timelineData);
                }
                else
                {
                    // 通知生成
                    showNotification(
                            context,
                            "channel_hems",
                            UUID.randomUUID().hashCode(),
                            timelineData.getLastDetail().getNoticeKind(),
                            skymNotification);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token)
    {
        // The refreshed token is only logged here; nothing in this class forwards it.
        AppLog.verbose(TAG, "onNewToken: " + token);
    }

    /**
     * プッシュ画面を表示する。
     *
     * @param activity     アクティビティ
     * @param timelineData タイムラインのデータ
     */
    public void showPushActivity(Activity activity, TimelineData timelineData)
    {
        // プッシュデータをAppDataに保持
        ((AppSettings.getInstance(activity)).getAppData()).timeline = timelineData;

        // 画面に表示
        Intent intent = new Intent(activity, PushActivity.class);
        intent.putExtra("Pus_on_MainActivity_Background", true);
        // The timeline is stored in AppData before startActivity, so it is already in place when
        // PushActivity is created.
        activity.startActivity(intent);
    }

    /**
     * プッシュ通知の作成
     *
     * @param context            コンテキスト
     * @param channelId          チャンネルID
     * @param requestCode        Notificationのid
     * @param notificationKind   Pushの種類
     * @param skymNotification   データ
     */
    public void showNotification(
            Context context,
            String channelId,
            int requestCode,
            NoticeType notificationKind,
            SkymNotification skymNotification)
    {
        // 小アイコン
        int smallIconResId = R.drawable.homex_status_red;
        // 小アイコン背景色
        int smallIconColor = ContextCompat.getColor(context, R.color.white_FFFFFFFF);

        // The title comes from a string resource chosen by the notice kind, while the body is the
        // alert text from the payload.
        String contentTitle = context.getString(notificationKind.getTimelineTitleId());
        String contentText = skymNotification.getAlert();

        AppSettings appSettings = AppSettings.getInstance(context);
        // Sound and vibration are each opt-in through AppSettings; with both off, the notification
        // only uses the default lights.
        boolean isAlarm = appSettings.isNotificationAlarm();
        boolean isVibe = appSettings.isNotificationVibe();

        // Pushタップ時にアプリを開くためのintent
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                StartupActivity.createIntent(context, skymNotification, notificationKind),
                PendingIntent.FLAG_MUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);

        // BigTextStyle lets a long alert expand beyond one line, auto-cancel removes the
        // notification once it is tapped, and "msg" is the standard message category.
        // FLAG_UPDATE_CURRENT would overwrite the extras of a pending intent with the same request
        // code, which the random request code avoids between pushes.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setSmallIcon(smallIconResId)
                .setColor(smallIconColor)
                .setContentTitle(contentTitle)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory("msg")
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        if (isAlarm)
        {
            // Uses the device's default notification sound, played on the notification audio
            // stream.
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_NOTIFICATION);
        }
        if (isVibe)
        {
            // Pattern {0, 500}: wait 0 ms, then vibrate once for 500 ms.
            builder.setVibrate(new long[]{0, 500});
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        // 同じIDの場合上書きされる
        notificationManager.notify(requestCode, notification);
    }
}
