/*
 * Background work handler that unpacks a geofencing event from the delivered intent and passes its
 * transition type to GeofenceTransitionsJobService.executeGeofenceTransition. An event flagged
 * with an error is logged and dropped.
 */
package com.zennolor.jp.hems.app.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.GeofencingEvent;

import app.util2.AppLog;

public class GeofenceTransitionsIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        //GeofencingEventオブジェクト取得
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            AppLog.debug("GeofenceTransitionsIS", "onHandlerWork: geofencingEvent has error.");
            return;
        }

        GeofenceTransitionsJobService.executeGeofenceTransition(getApplicationContext(), geofencingEvent.getGeofenceTransition());
    }
}
