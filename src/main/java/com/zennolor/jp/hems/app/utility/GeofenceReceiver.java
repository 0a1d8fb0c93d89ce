/*
 * Broadcast receiver with two roles. After a device reboot it restores geofence monitoring, and
 * for broadcasts carrying a geofence transition extra it passes the intent to
 * GeofenceTransitionHandler. On boot, geofences are re-registered only when stored preferences
 * hold an initialised registered location. A missing location permission is logged rather than
 * rethrown. Intents matching neither case are ignored.
 */
package com.zennolor.jp.hems.app.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.presentation.utility.AppPreferences;

import app.helper.GeofenceTransitionHandler;

import app.util2.GeofenceManager;
import app.util2.AppLog;
import app.util2.LocationPermissionException;

import analytics.AppSettings;

/**
 * ジオフェンスレシーバ
 */
public class GeofenceReceiver extends BroadcastReceiver {
    private static final String TAG = GeofenceReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.verbose(TAG, "************* onReceive intent:" + intent.getAction());

        // TextUtils.equals accepts a null action, so intents without one fall through to the extra
        // check.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            AppSettings.getInstance(context).initSecretKey();
            if (AppPreferences.loadGeofenceRegisteredLocationInfo(context).isInitialized()) {
                GeofenceManager geofenceManager = new GeofenceManager(context);
                try {
                    geofenceManager.registerGeofence(null);
                } catch (LocationPermissionException e) {
                    AppLog.warn(TAG, "permission許可が無い");
                }
            } else {
                AppLog.verbose(TAG, "not registered location info.");
            }
        } else if (hasLocationTransitionExtra(intent)) {
            GeofenceTransitionHandler.handleTransition(context, intent);
        }
    }

    /**
     * @return com.google.android.location.intent.extra.transition というエクストラを持つintentか
     */
    private static boolean hasLocationTransitionExtra(Intent intent) {
        // Only the presence of the key decides here; its value is not read.
        return intent.hasExtra("com.google.android.location.intent.extra.transition");
    }
}
