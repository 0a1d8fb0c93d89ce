/*
 * Static helpers over the app's default SharedPreferences. They hold per-target consent flags and
 * a single flag recording whether any detection notification is enabled. They also hold the
 * geofence registration (radius position and coordinates) and a location-info-confirmed flag.
 * Coordinates are stored as strings encrypted through AppSettings, with plain text used when
 * encryption yields nothing. Loading them re-encrypts any plain-text value it finds. Every write
 * uses apply, so the disk commit happens in the background while later reads in the same process
 * already see the new value.
 */
package com.zennolor.jp.hems.app.presentation.utility;

import util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DetectionInfo;

import app.util2.AppLog;

import analytics.AppSettings;

public abstract class AppPreferences {
    private static final String TAG = "a";

    /**
     * Stored keys are the constant names, so renaming a constant changes its key and leaves values
     * saved under the old name unread.
     */
    private enum PreferenceKey {
        GEOFENCE_REGISTERED_INITIALIZED_SAVED,
        GEOFENCE_REGISTERED_RADIUS_POSITION,
        GEOFENCE_REGISTERED_LATITUDE,
        GEOFENCE_REGISTERED_LONGITUDE,
        ANY_SENSOR_ENABLED,
        LOCATION_INFO_CONFIRMED;

        public String getKey() {
            return name();
        }
    }


    public static void clearPreferences(Context context) {
        AppLog.verbose(TAG, "clearDefaultPreference");
        // Clears every key in the default preferences file, including keys written by other code
        // that uses the same file.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 注意事項に同意したかどうか
     * @param context Context
     * @param targetClassName 判定対象のセンサ もしくは 機能
     */
    public static boolean isConfirmAgreed(Context context, String targetClassName) {
        AppLog.verbose(TAG,"isConfirmAgreed(targetClassName : " + targetClassName + ")");
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The key is built from the target name; for example, "Foo" becomes
        // "SensorLinkageConfirmAgree_Foo". Returns false until markConfirmAgreed has run for that
        // same name.
        return preferences.getBoolean("SensorLinkageConfirmAgree_" + targetClassName, false);
    }

    /**
     * 注意事項に同意したことを保存する。
     *
     * @param context Context
     * @param targetClassName 判定対象のセンサ もしくは 機能
     */
    public static void markConfirmAgreed(Context context, String targetClassName) {
        AppLog.verbose(TAG,"confirmAgreed(targetClassName : " + targetClassName + ")");

        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("SensorLinkageConfirmAgree_" + targetClassName, true);
        editor.apply();
    }

    public static void saveAnyNotificationEnabled(Context context, DetectionInfo detectionInfo) {
        boolean enabled = false;
        // Stops at the first notice whose mode is enabled; an empty list leaves the flag false.
        for (DetectionInfo.NoticeInfo notification : detectionInfo.getNoticeInfoList()) {
            if (notification.isModeEnabled()) {
                enabled = true;
                break;
            }
        }
        AppLog.verbose(TAG, "saveAnyNotificationEnabled : " + enabled);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceKey.ANY_SENSOR_ENABLED.getKey(), enabled);
        editor.apply();
    }

    public static boolean isAnyNotificationEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enabled = sharedPreferences.getBoolean(PreferenceKey.ANY_SENSOR_ENABLED.getKey(), false);
        AppLog.verbose(TAG, "isAnyNotificationEnabled: : " + enabled);
        return enabled;
    }

    public static void saveGeofenceRegisteredLocationInfo(Context context, GeofenceRegisteredLocationInfo geofenceRegisteredLocationInfo) {
        AppLog.verbose(TAG, "saveGeofenceRegisteredLocationInfo : " + geofenceRegisteredLocationInfo.toString());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Marks that a registration has been saved at least once; the loader reads this as the
        // initialized state.
        editor.putBoolean(PreferenceKey.GEOFENCE_REGISTERED_INITIALIZED_SAVED.getKey(), true);
        editor.putInt(PreferenceKey.GEOFENCE_REGISTERED_RADIUS_POSITION.getKey(), geofenceRegisteredLocationInfo.getRadiusPosition());
        // Each coordinate is stored as a string, encrypted when possible, rather than as a number.
        editor.putString(PreferenceKey.GEOFENCE_REGISTERED_LATITUDE.getKey(), formatCoordinate(context, geofenceRegisteredLocationInfo.getLatLng().latitude));
        editor.putString(PreferenceKey.GEOFENCE_REGISTERED_LONGITUDE.getKey(), formatCoordinate(context, geofenceRegisteredLocationInfo.getLatLng().longitude));
        editor.apply();
    }

    public static GeofenceRegisteredLocationInfo loadGeofenceRegisteredLocationInfo(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean initialized = sharedPreferences.getBoolean(PreferenceKey.GEOFENCE_REGISTERED_INITIALIZED_SAVED.getKey(), false);
        // Falls back to radius position 1 when nothing has been saved.
        int radiusPosition = sharedPreferences.getInt(PreferenceKey.GEOFENCE_REGISTERED_RADIUS_POSITION.getKey(), 1);
        LatLng latLng = loadGeofenceLatLng(context, sharedPreferences);
        GeofenceRegisteredLocationInfo info = new GeofenceRegisteredLocationInfo(radiusPosition, latLng, initialized);
        AppLog.verbose(TAG, "getGeofenceRegisteredLocationInfo : " + info.toString());
        return info;
    }

    /**
     * 保存済みの緯度経度を読み込む。
     * 暗号化されていない値が保存されていた場合は暗号化して保存し直す。
     */
    private static LatLng loadGeofenceLatLng(Context context, SharedPreferences sharedPreferences) {
        AppSettings appSettings = AppSettings.getInstance(context);
        double latitude = 0;
        double longitude = 0;
        try{
            String key = PreferenceKey.GEOFENCE_REGISTERED_LATITUDE.getKey();
            String value = sharedPreferences.getString(key, "");
            String dValue = PreferenceKey.GEOFENCE_REGISTERED_LONGITUDE.getKey();
            String dVal = sharedPreferences.getString(dValue, "");
            if (StringUtils.isEmpty(value)) {
                return new LatLng(0, 0);
            } else if (StringUtils.isEmpty(dVal)) {
                return new LatLng(0, 0);
            }

            // A null result means the stored string was not decryptable, so it is taken as an
            // older plain-text value.
            String dec = appSettings.decryptValue(value);
            if (dec == null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String enc = appSettings.encryptValue(value);
                // If encryption returns an empty value, the plain text is written back unchanged.
                editor.putString(key, StringUtils.isEmpty(enc) ? value : enc);
                editor.apply();
            }
            // An empty decrypted result also falls back to the stored string, so "35.68" stored in
            // plain text parses to 35.68.
            latitude = Double.parseDouble(StringUtils.isEmpty(dec) ? value : dec);

            dec = appSettings.decryptValue(dVal);
            if (dec == null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String enc = appSettings.encryptValue(dVal);
                editor.putString(dValue, StringUtils.isEmpty(enc) ? dVal : enc);
                editor.apply();
            }
            longitude = Double.parseDouble(StringUtils.isEmpty(dec) ? dVal : dec);
        }catch (NumberFormatException e) {
            AppLog.verbose(TAG, e.toString());
        }

        return new LatLng(latitude, longitude);
    }

    private static String formatCoordinate(Context context, double coordinate) {
        AppSettings appSettings = AppSettings.getInstance(context);
        // Double.toString produces the text that is encrypted, for example 139.76 becomes
        // "139.76"; when encryption yields an empty value, that plain text is stored instead.
        String forDouble = Double.toString(coordinate);
        String enc = appSettings.encryptValue(forDouble);
        return StringUtils.isEmpty(enc) ? forDouble : enc;
    }

    public static void saveLocationInfoConfirmed(Context context) {
        AppLog.verbose(TAG, "locationInfoConfirmed");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferenceKey.LOCATION_INFO_CONFIRMED.getKey(), true);
        editor.apply();
    }

    public static boolean isLocationInfoConfirmed(Context context) {
        AppLog.verbose(TAG, "isLocationInfoConfirmed");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(PreferenceKey.LOCATION_INFO_CONFIRMED.getKey(),
                                            false);
    }
}
