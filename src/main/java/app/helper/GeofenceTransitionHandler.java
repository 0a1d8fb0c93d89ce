/*
 * Hands a geofence transition intent to GeofenceTransitionsIntentService as JobIntentService work,
 * logging each call.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.zennolor.jp.hems.app.service.GeofenceTransitionsIntentService;

import app.util2.AppLog;

/**
 * ジオフェンス遷移の Intent を GeofenceTransitionsIntentService に渡す
 */
public class GeofenceTransitionHandler {
    private static final String TAG = GeofenceTransitionHandler.class.getSimpleName();
    /**
     * JobIntentService expects one job ID for all work sent to the same service class, so this
     * value stays fixed.
     */
    private static final int JOB_ID = 573;

    public static void handleTransition(Context context, Intent intent) {
        AppLog.verbose(TAG, "handleTransition");
        JobIntentService.enqueueWork(context, GeofenceTransitionsIntentService.class, JOB_ID, intent);
    }
}
