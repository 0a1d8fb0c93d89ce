/*
 * Keeps a single geofence around the saved home location registered with Play services location.
 * Geofence events are delivered to GeofenceReceiver through one cached PendingIntent.
 * registerGeofence removes whatever is registered for that intent and adds the new fence only once
 * the removal completes. It removes everything without adding when no notification is enabled.
 * Failed registration shows an error dialog.
 */
package app.util2;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.presentation.utility.AppPreferences;
import com.zennolor.jp.hems.app.presentation.utility.GeofenceRegisteredLocationInfo;
import com.zennolor.jp.hems.app.utility.GeofenceReceiver;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import dialog.AlertDialogHelper;

/**
 * ジオフェンス管理クラス。
 */
public class GeofenceManager {
    private static final String TAG = "n";
    private Context context;
    private AlertDialogHelper dialogHelper;
    private GeofencingClient geofencingClient;
    private PendingIntent pendingIntent;
    /**
     * Replaced with a new one-element list on each registration, and read by
     * buildGeofencingRequest when the add runs after removal.
     */
    private List<Geofence> geofences = new LinkedList<>();

    public GeofenceManager(Context context) {
        this.context = context;
        pendingIntent = null;
        geofencingClient = LocationServices.getGeofencingClient(context);
        dialogHelper = new AlertDialogHelper();
    }

    private boolean hasLocationPermission() {
        // From Android Q on, fences must work with the app in the background, so that permission
        // is checked instead of fine location.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                Manifest.permission.ACCESS_BACKGROUND_LOCATION :
                Manifest.permission.ACCESS_FINE_LOCATION;
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * GeofenceクライアントがBroadcastを発行する先をPendingIntentとして返す。
     */
    private PendingIntent getPendingIntent() {
        // Reusing one PendingIntent lets removeGeofences match the fences added earlier with the
        // same intent.
        if (pendingIntent != null) {
            return pendingIntent;
        }

        Intent intent = new Intent(context, GeofenceReceiver.class);
        // FLAG_MUTABLE lets Play services fill the geofence event data into the broadcast intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;

        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        return pendingIntent;
    }

    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // No initial-trigger flags are set, so registration alone sends no event for the device
        // already being inside or outside.
        builder.setInitialTrigger(0);
        builder.addGeofences(geofences);
        return builder.build();
    }

    private void onAddGeofenceComplete(Task task) {
        AppLog.verbose(TAG, "****** complete add geofence ******");
        if (task.isSuccessful()) {
            AppLog.verbose(TAG, "ジオフェンスの登録成功");
        } else {
            AppLog.debug(TAG, "ジオフェンスの登録失敗");
            dialogHelper.showNoticeDialog(context, R.string.geofence_register_error, android.R.string.ok);
        }
    }

    private void onRemoveGeofenceComplete(Task task) {
        AppLog.info(TAG, "****** complete remove geofence ******");
        // The add runs whether or not the removal succeeded.
        geofencingClient.addGeofences(buildGeofencingRequest(), getPendingIntent())
                .addOnCompleteListener((task2) -> onAddGeofenceComplete(task2));
    }

    /**
     * ジオフェンス登録を行う。
     * @param locInfo 自宅位置情報
     * @throws LocationPermissionException 位置情報パーミッションが許可されていない場合
     */
    public void registerGeofence(GeofenceRegisteredLocationInfo locInfo) {
        // A null argument means the saved location from preferences is used.
        if (locInfo == null) {
            locInfo = AppPreferences.loadGeofenceRegisteredLocationInfo(context);
        }

        // Returns quietly before the permission check when no home location has been set.
        if (!locInfo.isInitialized()) {
            return;
        }

        if (!hasLocationPermission()) {
            // Callers must catch LocationPermissionException, which is thrown before any geofence
            // is removed.
            throw new LocationPermissionException("");
        }

        boolean notificationEnabled = AppPreferences.isAnyNotificationEnabled(context);
        if (!notificationEnabled) {
            AppLog.verbose(TAG, "sensor all disabled.");
            // With every notification off, the old fence is removed and nothing is added back.
            geofencingClient.removeGeofences(getPendingIntent());
            return;
        }

        AppLog.verbose(TAG, locInfo.toString());

        LatLng latlng = locInfo.getLatLng();
        geofences = new ArrayList();
        Geofence geofence = new Geofence.Builder()
                .setRequestId("geofencetest")
                .setCircularRegion(latlng.latitude, latlng.longitude, locInfo.getRadiusValue(context))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        geofences.add(geofence);
        AppLog.info(TAG, "+++++ GeofenceList size ==>" + geofences.size());
        // Removing first and adding in the completion callback keeps at most this one fence
        // registered.
        geofencingClient.removeGeofences(getPendingIntent()).addOnCompleteListener((task) -> onRemoveGeofenceComplete(task));
    }

    /**
     * ジオフェンスを停止する。
     */
    public void unregisterGeofence() {
        // The result is not observed; failures are ignored.
        geofencingClient.removeGeofences(getPendingIntent());
    }
}
