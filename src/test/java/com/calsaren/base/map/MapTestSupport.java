package com.calsaren.base.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.base.map.view.AknMapView;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * What the map tests share: the stub backend on 18080 and a signed-in farmer, a device whose GPS
 * reports a fix (WGS-84) and whose location permissions are granted, taps and drags on the map, and
 * waiting for replies (requests answer on io threads, the map and the app post to the main looper).
 */
final class MapTestSupport {

    /** where the device is (WGS-84), a few km from the seed's fields */
    static final double GPS_LAT = 30.3300, GPS_LNG = 112.2550;

    private MapTestSupport() {
    }

    static void signInWithGpsFix() throws Exception {
        try {
            BackendServer.start(18080);
        } catch (java.net.BindException inUseByAnotherJvm) {
            // the same stub server already answers on 18080 (another test run on this machine)
        }
        AppBaseInfoConfig.setUserToken("farmer1");
        AppBaseInfoConfig.setUid("farmer1");
        // the farm the map opens at, as signing in stores it
        AppBaseInfoConfig.setDefaultFarmLatitude(GPS_LAT);
        AppBaseInfoConfig.setDefaultFarmLongitude(GPS_LNG);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(GPS_LAT);
        fix.setLongitude(GPS_LNG);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    /** asks the stub backend directly (as farmer1): a JSON body POSTs, none GETs; returns the answer's text */
    static String backend(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestProperty("Authorization", "farmer1");
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    static <T extends Activity> T next(Class<T> type) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** opens the measuring screen with the extras given and waits for the map, its style and the first fix */
    static MeasureFieldActivity openMeasure(Intent intent) throws Exception {
        return waitForMap(Robolectric.buildActivity(MeasureFieldActivity.class, intent).setup().get());
    }

    static MeasureFieldActivity waitForMap(MeasureFieldActivity activity) throws Exception {
        AknMapView map = activity.findViewById(R.id.mv_measure_field_map_view);
        waitFor(() -> map.getMapBoxMap() != null && map.getMapBoxMap().getStyle() != null && map.getCurrentLatLng() != null);
        later(2500);
        return activity;
    }

    static MapboxMap map(Activity activity) {
        return ((AknMapView) activity.findViewById(R.id.mv_measure_field_map_view)).getMapBoxMap();
    }

    static PointF screen(Activity activity, LatLng latLng) {
        return map(activity).getProjection().toScreenLocation(latLng);
    }

    static void tap(Activity activity, LatLng at) {
        PointF p = screen(activity, at);
        View view = ((AknMapView) activity.findViewById(R.id.mv_measure_field_map_view)).getMapView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, p.x, p.y, 0));
        later(300);
    }

    static void drag(Activity activity, LatLng from, LatLng to) {
        PointF a = screen(activity, from), b = screen(activity, to);
        View view = ((AknMapView) activity.findViewById(R.id.mv_measure_field_map_view)).getMapView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
        for (int i = 1; i <= 5; i++) {
            float f = i / 5f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, b.x, b.y, 0));
        later(300);
    }

    /** clicks a view; buttons ignore a second click within 200 ms of wall-clock time */
    static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(210);
        activity.findViewById(id).performClick();
        later(300);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets the main looper's clock run on, e.g. over an animation or a delayed post */
    static void later(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(ms));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            later(50);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
