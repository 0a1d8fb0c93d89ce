/*
 * Drives location updates for one Activity through the fused location client. Each start first
 * checks the location settings for a high-accuracy request. When the settings can be fixed, it
 * opens the resolution dialog, and handleActivityResult restarts updates after the user agrees.
 * The requesting flag and the stored callback and failure listener are shared by every path: stop,
 * destroy, a cancelled dialog or a failed check clears requesting. A settings check that succeeds
 * late only requests updates while requesting is still set. Provider changes from
 * LocationProviderReceiver lead to an availability check that stops updates when location is
 * unavailable.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;

/**
 * 位置情報取得のためのラッパークラス。
 */
public class LocationUpdater implements LocationProviderReceiver.ProviderChangeListener {
    private static final String TAG = "k";

    private Activity activity;
    private FusedLocationProviderClient fusedClient;
    private SettingsClient settingsClient;
    private LocationCallback callback;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    /**
     * Set by the start methods and cleared by stop, by a cancelled dialog or by a failed settings
     * fix. Async callbacks test it before acting.
     */
    private boolean requesting = false;
    private OnFailureListener failureListener;
    private LocationProviderReceiver settingsHelper;

    public LocationUpdater(Activity activity) {
        this.activity = activity;
        fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        settingsClient = LocationServices.getSettingsClient(activity);
        locationRequest = createLocationRequest();
        settingsRequest = (new LocationSettingsRequest.Builder())
                .addLocationRequest(locationRequest).build();
        settingsHelper = new LocationProviderReceiver();
        // This object is registered as the receiver's listener here, but broadcasts reach it only
        // after dismissSettings registers the receiver.
        settingsHelper.setListener(this);
    }

    private LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates every 3 seconds, or as often as every 0.5 seconds when another app is receiving
        // fixes.
        request.setInterval(3000L);
        request.setFastestInterval(500L);
        return request;
    }

    private void handleResolvableException(String tag, int requestCode, OnFailureListener failureListener, Exception e) {
        // The failure is assumed to be an ApiException. Status codes other than the two handled
        // leave requesting set and notify no one.
        int statusCode = ((ApiException) e).getStatusCode();
        switch(statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                AppLog.debug(TAG, "NG_ROOTA");
                AppLog.verbose(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // The tag is stored on MainActivity so that it can tell which caller the
                    // dialog result belongs to.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).setActivityResultTag(tag);
                    }
                    resolvable.startResolutionForResult(activity, requestCode);
                } catch (IntentSender.SendIntentException ike) {
                    AppLog.verbose(TAG, "PendingIntent unable to execute request.");
                    failureListener.onFailure(ike);
                    requesting = false;
                }
                return;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                AppLog.debug(TAG, "NG_ROOTB");
                AppLog.debug(TAG, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                failureListener.onFailure(e);
                requesting = false;
                return;
        }
    }

    private void onLocationAvailability(LocationAvailability availability) {
        if (!availability.isLocationAvailable()) {
            if (failureListener != null) {
                failureListener.onFailure(new Exception());
            }
            stopLocationUpdates();
        }
    }

    private void startUpdates(LocationCallback callback, OnFailureListener failureListener, LocationSettingsResponse response) {
        // A stop, destroy or newer start between the settings check and its success makes this
        // call do nothing. The callback comparison lets only the most recent start request
        // updates.
        if (!requesting || activity == null || callback != this.callback) {
            return;
        }
        AppLog.info(TAG, "requestLocationUpdates");
        // Looper.myLooper() is the looper of the thread running this success listener, which for
        // Task listeners added without an executor is the main thread.
        fusedClient.requestLocationUpdates(locationRequest, callback, Looper.myLooper()).addOnFailureListener(failureListener);
    }

    private void handleCheckFailure(int requestCode, OnFailureListener failureListener, Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();
        switch(statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                AppLog.verbose(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // Unlike handleResolvableException, no tag is stored on MainActivity before
                    // the dialog opens.
                    resolvable.startResolutionForResult(activity, requestCode);
                } catch (IntentSender.SendIntentException ike) {
                    AppLog.verbose(TAG, "PendingIntent unable to execute request.");
                    failureListener.onFailure(ike);
                    requesting = false;
                }
                return;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                AppLog.debug(TAG, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                failureListener.onFailure(e);
                requesting = false;
                return;
        }
    }


    @Override
    public void onProvidersChanged() {
        if (requesting) {
            // Only checked while requesting, so provider changes after a stop are ignored.
            fusedClient.getLocationAvailability().addOnSuccessListener((availability) -> onLocationAvailability(availability));
        }
    }

    public void checkAndStart(OnSuccessListener<LocationSettingsResponse> successListener, OnFailureListener failureListener, String tag, int requestCode)
    {
        AppLog.debug(TAG, tag);
        if (activity == null) {
            return;
        }
        requesting = true;
        this.failureListener = failureListener;
        // The caller's successListener receives the settings result, and this method itself never
        // requests location updates.
        settingsClient.checkLocationSettings(settingsRequest).addOnSuccessListener(successListener)
                .addOnFailureListener(
                        (e) -> handleResolvableException(tag, requestCode, failureListener, e)
                );
    }

    public void destroy() {
        stopLocationUpdates();
        // Clearing the activity makes every start, result handler and pending success callback
        // return early afterwards.
        activity = null;
    }

    /**
     * アクティビティ結果ハンドリング。
     * @return 設定変更がOKだった場合はtrue
     */
    public boolean handleActivityResult(int resultCode, Intent data, int requestCode) {
        AppLog.printf(TAG, "onActivityResult: resultCode=%d", resultCode);
        if (activity == null) {
            return false;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                AppLog.verbose(TAG, "User agreed to make required location settings changes.");
                // Restarts with the callback and listener stored by the last start, which runs a
                // fresh settings check.
                startLocationUpdates(callback, failureListener, requestCode);
                return true;

            case Activity.RESULT_CANCELED:
                AppLog.verbose(TAG, "User chose not to make required location settings changes.");
                requesting = false;
                // Result codes other than OK and CANCELED return false and leave requesting as it
                // was.
                break;
        }
        return false;
    }

    public void showSettings() {
        // showSettings stops listening for provider changes, and dismissSettings starts it again.
        settingsHelper.unregister(activity);
    }

    public void dismissSettings() {
        settingsHelper.register(activity);
    }

    /**
     * 位置情報の更新を開始する。
     * @param callback コールバック
     * @param failureListener 失敗リスナ
     * @param requestCode startResolutionForResultに渡すリクエストコード
     */
    public void startLocationUpdates(LocationCallback callback, OnFailureListener failureListener, int requestCode) {
        if (activity == null) {
            return;
        }
        AppLog.printf(TAG, "startLocationUpdate: callback=%s", callback);
        requesting = true;
        this.callback = callback;
        this.failureListener = failureListener;
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener((response) -> startUpdates(callback, failureListener, response))
                .addOnFailureListener((e) -> handleCheckFailure(requestCode, failureListener, e));
    }

    public void startLocationUpdatesTracked(LocationCallback callback, OnFailureListener failureListener, int requestCode) {
        // The wrapper becomes the stored callback, so its call to stopLocationUpdates removes the
        // wrapper itself from the fused client.
        startLocationUpdates(new WrappedLocationCallback(callback), failureListener, requestCode);
    }

    /**
     * 位置情報の更新を終了する。
     */
    public void stopLocationUpdates() {
        AppLog.printf(TAG, "stopLocationUpdates: requesting=%s, callback=%s", requesting, callback);
        // Without a stored callback nothing is removed, and requesting stays as it was.
        if (requesting && callback != null) {
            requesting = false;
            fusedClient.removeLocationUpdates(callback);
        }
    }

    /**
     * 呼び出し元コールバックを保持し、結果が戻った際にremoveLocationUpdatesを呼ぶ。
     */
    public class WrappedLocationCallback extends LocationCallback {
        private LocationCallback delegate;

        public WrappedLocationCallback(LocationCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            delegate.onLocationResult(locationResult);
            // Stopping right after the first result forwarded makes a tracked start deliver a
            // single fix.
            stopLocationUpdates();
        }
    }
}
