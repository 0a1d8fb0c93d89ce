package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.utility.AppPreferences;
import com.zennolor.jp.hems.app.presentation.utility.GeofenceRegisteredLocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.brivezo.balloon.GeofenceRegisterFragment;
import app.brivezo.balloon.HomeComingSceneNoticeFragment;
import app.util2.LocationUpdater;

/**
 * Job 11: the home place of the detection notices, chosen on the map and registered. The maps
 * module and the location services of Play services do not run under Robolectric: the test hands
 * the screen's map callback a map whose drawing calls it records (as the maps module would after
 * loading), and delivers the location-settings results the system dialog would. The rest is the
 * app's own path: the map tap, the radius buttons, OK, the notice's summary, the save sent to the
 * stand-in and the place stored on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceRegisterTest extends LifeTabTestBase {

    /** What the map was asked to draw: the call ("addCircle", ...) with its first argument. */
    private final List<Object[]> drawn = new ArrayList<>();

    /** A delegate of the given maps interface that records its calls and answers with defaults (sub-delegates for interfaces). */
    private Object delegate(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            drawn.add(new Object[]{method.getName(), args == null ? null : args[0]});
            Class<?> r = method.getReturnType();
            if (r.isInterface()) return delegate(r);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            return null;
        });
    }

    private Object lastArg(String call) {
        for (int i = drawn.size() - 1; i >= 0; i--) if (call.equals(drawn.get(i)[0])) return drawn.get(i)[1];
        throw new AssertionError("map never asked to " + call);
    }

    /** The argument of the last drawing call that took one of the type (the marker and circle calls have no plain names). */
    private <T> T lastArgOf(Class<T> type) {
        for (int i = drawn.size() - 1; i >= 0; i--) if (type.isInstance(drawn.get(i)[1])) return type.cast(drawn.get(i)[1]);
        throw new AssertionError("map never given a " + type.getSimpleName());
    }

    /** The callbacks the map fragment keeps until its map is loaded. */
    private static List<OnMapReadyCallback> pendingMapCallbacks(Object root) throws IllegalAccessException {
        List<OnMapReadyCallback> out = new ArrayList<>();
        collect(root, out, new IdentityHashMap<>(), 0);
        return out;
    }

    private static void collect(Object o, List<OnMapReadyCallback> out, Map<Object, Boolean> seen, int depth) throws IllegalAccessException {
        if (o == null || depth > 3 || seen.put(o, true) != null) return;
        if (o instanceof Iterable) {
            for (Object e : (Iterable<?>) o) if (e instanceof OnMapReadyCallback) out.add((OnMapReadyCallback) e);
            return;
        }
        if (!o.getClass().getName().startsWith("com.google.android.gms.maps")) return;
        for (Class<?> c = o.getClass(); c != null && c != Fragment.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                collect(f.get(o), out, seen, depth + 1);
            }
        }
    }

    /** Gives the factory its delegate, through its static setter, as the maps module does on loading. */
    private void install(Class<?> factory) throws Exception {
        for (Method m : factory.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInterface()) {
                m.invoke(null, delegate(m.getParameterTypes()[0]));
                return;
            }
        }
        throw new AssertionError("no delegate setter on " + factory);
    }

    /** A home place registered before: 35.0 N 139.0 E, radius step 1. */
    private void presetRegisteredPlace() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        parcel.writeParcelable(new LatLng(35.0, 139.0), 0);
        parcel.writeByte((byte) 1);
        parcel.setDataPosition(0);
        AppPreferences.saveGeofenceRegisteredLocationInfo(context, GeofenceRegisteredLocationInfo.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    private HomeComingSceneNoticeFragment openHomeComing(String place) {
        BriveZoScreenFragment life = openLife();
        life.getView().findViewById(R.id.assignMenuHost).findViewById(R.id.hems_app_menu_line5).performClick();
        idle();
        HomeComingSceneNoticeFragment page = awaitPage(HomeComingSceneNoticeFragment.class);
        awaitText(page.getView(), place);
        return page;
    }

    /** The location callback the screen registered, as the location services hold it. */
    private static LocationCallback locationCallback(GeofenceRegisterFragment map) throws Exception {
        Field client = GeofenceRegisterFragment.class.getDeclaredField("locationClient");
        Field callback = LocationUpdater.class.getDeclaredField("callback");
        client.setAccessible(true);
        callback.setAccessible(true);
        return (LocationCallback) callback.get(client.get(map));
    }

    /** With no home place yet, the phone's place found before the map loads shows once it has loaded. */
    @Test
    public void placeFoundBeforeTheMapLoadsShowsOnTheMap() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        install(CameraUpdateFactory.class);
        install(BitmapDescriptorFactory.class);
        HomeComingSceneNoticeFragment page = openHomeComing(context.getString(R.string.caption_select_not_noscene));
        page.getView().findViewById(R.id.background_authority).performClick();
        idle();
        page.onActivityResult(10000, Activity.RESULT_OK, null);
        idle();
        GeofenceRegisterFragment map = awaitPage(GeofenceRegisterFragment.class);

        Location here = new Location("fused");
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        locationCallback(map).onLocationResult(LocationResult.create(List.of(here)));
        idle();
        pendingMapCallbacks(map.getChildFragmentManager().findFragmentById(R.id.map)).get(0)
                .onMapReady(new GoogleMap((IGoogleMapDelegate) delegate(IGoogleMapDelegate.class)));
        idle();
        assertEquals(new LatLng(35.68, 139.76), ((CircleOptions) lastArg("addCircle")).getCenter());
        assertTrue(map.getView().findViewById(R.id.geofence_ok).isEnabled());
    }

    @Test
    public void placeChosenOnTheMapIsSentAndStored() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        presetRegisteredPlace();
        int[] steps = context.getResources().getIntArray(R.array.geofence_radius_steps);
        // What the maps module sets up when it loads.
        install(CameraUpdateFactory.class);
        install(BitmapDescriptorFactory.class);

        HomeComingSceneNoticeFragment page = openHomeComing("Registered (radius");
        // The place button checks the permissions, then the location settings; the settings come back on.
        page.getView().findViewById(R.id.background_authority).performClick();
        idle();
        page.onActivityResult(10000, Activity.RESULT_OK, null);
        idle();
        GeofenceRegisterFragment map = awaitPage(GeofenceRegisterFragment.class);
        View ok = map.getView().findViewById(R.id.geofence_ok);
        assertFalse(ok.isEnabled());

        // The map is loaded: it shows the registered place and its circle; OK is offered.
        Fragment mapFragment = map.getChildFragmentManager().findFragmentById(R.id.map);
        List<OnMapReadyCallback> callbacks = pendingMapCallbacks(mapFragment);
        assertEquals(1, callbacks.size());
        callbacks.get(0).onMapReady(new GoogleMap((IGoogleMapDelegate) delegate(IGoogleMapDelegate.class)));
        idle();
        assertTrue(ok.isEnabled());
        // The current-location button shows its picture; the radius panel reads −, the radius, +.
        assertTrue(((android.widget.ImageView) map.getView().findViewById(R.id.current_location)).getDrawable() != null);
        View minus = map.getView().findViewById(R.id.radius_minus);
        View plus = map.getView().findViewById(R.id.radius_plus);
        assertTrue(minus.isShown() && minus.getRight() <= plus.getLeft() && minus.getTop() == plus.getTop());
        assertEquals(new LatLng(35.0, 139.0), ((CircleOptions) lastArg("addCircle")).getCenter());
        assertEquals(steps[1], ((CircleOptions) lastArg("addCircle")).getRadius(), 0.1);

        // A tap elsewhere on the map and a larger radius move the circle.
        LatLng tapped = new LatLng(35.68, 139.76);
        map.onMapClick(tapped);
        map.getView().findViewById(R.id.radius_plus).performClick();
        idle();
        assertEquals(tapped, lastArgOf(LatLng.class));
        assertEquals((double) steps[2], lastArgOf(Double.class), 0.1);
        // The radius reads in metres.
        awaitText(map.getView(), "Radius " + steps[2] + " m");

        ok.performClick();
        idle();
        await(() -> currentPage() == page);
        awaitText(page.getView(), "Registered (radius " + steps[2] + " m)");

        // Saved (after the location settings check comes back on, the background location is checked
        // and the settings again): the notice goes to the stand-in, the place is stored on the phone,
        // and the screen closes.
        int sets = servers.app().calls("SetDetectionInfo");
        page.getView().findViewById(R.id.location_authority).performClick();
        idle();
        page.onActivityResult(10002, Activity.RESULT_OK, null);
        idle();
        assertEquals(sets, servers.app().calls("SetDetectionInfo"));
        page.onActivityResult(10002, Activity.RESULT_OK, null);
        await(() -> servers.app().calls("SetDetectionInfo") == sets + 1);
        await(() -> currentPage() instanceof BriveZoScreenFragment);
        GeofenceRegisteredLocationInfo stored = AppPreferences.loadGeofenceRegisteredLocationInfo(context);
        assertEquals(tapped.latitude, stored.getLatLng().latitude, 1e-6);
        assertEquals(tapped.longitude, stored.getLatLng().longitude, 1e-6);
        assertEquals(2, stored.getRadiusPosition());

        // Opened again, the notice shows the new place's radius.
        HomeComingSceneNoticeFragment again = openHomeComing("Registered (radius");
        awaitText(again.getView(), context.getString(R.string.location_registered, String.valueOf(steps[2])));
    }
}
