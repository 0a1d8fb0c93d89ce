package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.zennolor.jp.hems.app.service.GeofenceTransitionsIntentService;
import com.zennolor.jp.hems.app.utility.GeofenceReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.AppServer;
import stub.server.StandInServers;

/**
 * Geofence transitions of a registered phone: GeofenceReceiver hands the Play services broadcast
 * to GeofenceTransitionsIntentService, which tells the app server that the user came home
 * (arrival, scene) or left (closing-up state, scene, open windows): the chosen scene runs and the
 * timeline shows what was left on and open.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /** The transition service, as the system runs the work enqueued for it. */
    public static class SystemRunsWork extends GeofenceTransitionsIntentService {
        void run(Intent work) {
            onHandleWork(work);
        }
    }

    public static void transition(int type) {
        Context context = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent(context, GeofenceReceiver.class);
        broadcast.putExtra("com.google.android.location.intent.extra.transition", type);
        new GeofenceReceiver().onReceive(context, broadcast);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(GeofenceTransitionsIntentService.class.getName(), jobs.get(0).getService().getClassName());
        scheduler.cancelAll();
        Robolectric.buildService(SystemRunsWork.class).create().get().run(broadcast);
    }

    @Test
    public void enterAndExitReachTheAppServer() {
        StandInServers servers = StartDriver.servers();
        StartDriver.startRegistered();
        StartDriver.closeApp();
        AppServer app = servers.app();
        int arrivals = app.calls("NoticeArrivalDoAction");
        int scenes = app.calls("NoticeSceneIdDoAction");
        int houchi = app.calls("NoticeHouchiStatusDoAction");
        int opens = app.calls("NoticeOpenDoAction");

        String aircon = app.nodeIds().get(0);
        app.property(aircon, "99401").set(0, "1");

        // The coming-home scene (the stand-in's is Going out) switches the air conditioner off.
        transition(Geofence.GEOFENCE_TRANSITION_ENTER);
        StartDriver.await("arrival", () -> app.calls("NoticeArrivalDoAction") == arrivals + 1
                && List.of("0").equals(app.property(aircon, "99401")));
        assertEquals(houchi, app.calls("NoticeHouchiStatusDoAction"));

        app.property(aircon, "99401").set(0, "1");
        transition(Geofence.GEOFENCE_TRANSITION_EXIT);
        StartDriver.await("leaving", () -> app.calls("NoticeHouchiStatusDoAction") == houchi + 1
                && app.calls("NoticeSceneIdDoAction") == scenes + 2
                && app.calls("NoticeOpenDoAction") == opens + 1);
        assertTrue(app.calls("NoticeArrivalDoAction") == arrivals + 1);

        // The going-out scene (Going out) switched the air conditioner off; the timeline tells what was left on and open.
        assertEquals(List.of("0"), app.property(aircon, "99401"));
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        StartDriver.await("notices of going out", () -> StartDriver.texts(main.getWindow().getDecorView()).contains("Open: Bedroom window")
                && StartDriver.texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Still on: Air conditioner")));
    }
}
