/*
 * Reports geofence entry and exit to the server, either at once through executeGeofenceTransition
 * or later as a persisted JobScheduler job. scheduleGeofenceTransitionJob packs the transition
 * into the job extras. When the system runs the job, onStartJob starts a thread that reads the
 * transition back, runs executeGeofenceTransition and marks the job finished without rescheduling.
 * executeGeofenceTransition loads configuration, accepts only ENTER and EXIT, checks the network
 * and sends a GeofenceRequest; its success and failure callbacks both end in notifyJobResult with
 * a labelled message.
 */
package com.zennolor.jp.hems.app.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.android.gms.location.Geofence;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.account.GeofenceRequest;

import app.helper.JobIdHelper;

import app.util2.SkymConfigLoader;
import app.util2.AppLog;

/**
 * JobService処理
 */
public class GeofenceTransitionsJobService extends JobService {
    private static final String TAG = GeofenceTransitionsJobService.class.getSimpleName();
    private static final String EXTRA_CHANNEL_ID = TAG + ".channelId";
    private static final String EXTRA_GEOFENCE_TRANSITION = TAG + ".geofenceTransition";

    /**
     * JobInfo.Builderの生成
     *
     * @param context  コンテキスト
     * @param deadline 最長実行遅延時間
     * @return JobInfo.Builder
     */
    private static JobInfo.Builder buildJobInfo(Context context, long deadline) {
        ComponentName serviceComponent = new ComponentName(context, GeofenceTransitionsJobService.class);
        // The job id comes from fixed arguments, so every schedule call uses the same id, and
        // JobScheduler replaces any pending geofence job rather than queueing a second one.
        int jobId = JobIdHelper.getJobId(1, 1);

        // setPersisted keeps the job across reboots, which the platform allows only when the app
        // holds RECEIVE_BOOT_COMPLETED. The override deadline makes the job run after at most
        // deadline ms even if no network is up; for example, 60000 means within one minute.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
        // デバイスを再起動しても保持
        builder.setPersisted(true);
        // 最長実行遅延時間
        builder.setOverrideDeadline(deadline);
        // 接続しているネットワークの種類
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        return builder;
    }

    /**
     * ジオフェンス遷移イベント処理を実施する
     *
     * @param context コンテキスト
     * @param geofenceTransition イベント（1:進入,2:退出）
     */
    public static void executeGeofenceTransition(Context context, int geofenceTransition) {
        AppLog.info(TAG, "executeGeofenceTransitionJob: geofenceTransition=" + geofenceTransition);

        SkymConfigLoader.loadSkymConfig(context);

        // The label is computed first so the callbacks can tag their result message; for example,
        // 2 gives "EXIT, api request success."
        String transition = transitionName(geofenceTransition);
        // Only ENTER (1) and EXIT (2) trigger a request. DWELL (4) or any other value, including 0
        // from a job without the extra, is only logged.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // Without a network the request is not attempted, and the outcome is reported as a
            // network failure instead.
            if (RequestBuilder.isNetworkAvailable(context)) {
                new GeofenceRequest(context,
                        request -> onApiRequestSuccess(context, transition, request),
                        (request, result, message) -> onApiRequestFailure(context, transition, request, result, message))
                        .requestGeofence(geofenceTransition);
            } else {
                AppLog.warn(TAG, "Network unconnected or over deadline.");
                notifyJobResult(context, transition + ", network unconnected(or over deadline).");
            }
        } else {
            AppLog.info(TAG, "Unsupported geofence transition: " + geofenceTransition);
        }
    }

    private static String transitionName(int geofenceTransition) {
        String transition;
        // Maps 1 to ENTER, 2 to EXIT and every other value to UNKNOWN; the result only feeds log
        // and result text.
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                transition = "ENTER";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                transition = "EXIT";
                break;
            default:
                transition = "UNKNOWN";
                break;
        }
        return transition;
    }

    private static void onApiRequestSuccess(Context context, String transition, ApiRequest request) {
        AppLog.info(TAG, "api request success: " + request);
        notifyJobResult(context, transition + ", api request success.");
    }

    private static void onApiRequestFailure(Context context, String transition, ApiRequest request, ApiResult result, String message) {
        AppLog.info(TAG, "api request failed: " + request);
        notifyJobResult(context, transition + ", api request failed.");
    }

    private static void notifyJobResult(Context context, String message) {
    }

    /*
     * When the job executes, this method is invoked.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();

        // The work runs on its own thread because onStartJob is called on the main thread.
        // Returning true tells the system the job keeps running until jobFinished is called.
        new Thread(() -> runJob(params, context)).start();
        return true;
    }

    private void runJob(JobParameters params, Context context) {
        // getInt returns 0 when the key is missing, and executeGeofenceTransition treats 0 as
        // unsupported.
        int geofenceTransition = params.getExtras().getInt(EXTRA_GEOFENCE_TRANSITION);
        AppLog.info(TAG, "onStartJob: geofenceTransition=" + geofenceTransition);

        executeGeofenceTransition(context, geofenceTransition);

        // false means the job is not rescheduled, whatever the outcome of the transition handling.
        jobFinished(params, false);
    }

    /*
     * ジオフェンスの変化を契機に、指定したチャンネル特定用途にジョブをスケジュールする
     *
     * @param context コンテキスト
     * @param geofenceTransition 1:ENTER, 4:DWELL, 2:EXIT
     * @param deadline ジョブ発生タイミングからの最長実行遅延時間
     */
    public static void scheduleGeofenceTransitionJob(Context context, int geofenceTransition, long deadline) {
        AppLog.info(TAG, "scheduleGeofenceTransitionJob: geofenceTransition=" + geofenceTransition + ", deadline=" + deadline);

        JobInfo.Builder builder = buildJobInfo(context, deadline);

        // ジョブの状態管理
        PersistableBundle extras = new PersistableBundle();
        extras.putInt(EXTRA_CHANNEL_ID, 1);
        extras.putInt(EXTRA_GEOFENCE_TRANSITION, geofenceTransition);
        builder.setExtras(extras);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService can return null, and in that case the job is not scheduled.
        if (jobScheduler == null) {
            AppLog.warn(TAG, "Failed to get job scheduler.");
            return;
        }

        int ret = jobScheduler.schedule(builder.build());
        if (JobScheduler.RESULT_SUCCESS != ret) {
            AppLog.verbose(TAG, "Failed to add job scheduler: channel=1");
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // スケジューリングのキャンセルが必要な場合にシステムが呼び出す。
        // 再スケジューリングしない

        jobFinished(params, false);
        return false;
    }
}
