// Stand-in for AMap's location SDK client (com.amap.api:location needs AMap's servers, an API key
// and its own positioning; none can run here). It reports the fix Android's LocationManager has
// (GPS first when asked, else network, else passive), turned from WGS-84 into GCJ-02 as AMap reports
// coordinates in China, once or every interval, on the main thread; with setNeedAddress(true) its
// address comes from the place service (com.amap.api.services' stand-in). Only the members the app calls.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports are produced on the main-thread handler. startLocation asks each available provider for
 * updates only so that their last known fixes stay fresh, then posts mReport. mReport builds a
 * report from the first usable last fix in provider order, then either reposts itself after the
 * interval or stops after one report. It hands the report to a copy of the listener list, waiting
 * for the reverse-geocode reply first when an address is wanted. Construction throws until
 * updatePrivacyShow and updatePrivacyAgree have both recorded consent, so those static calls must
 * come first.
 */
public class AMapLocationClient {

    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    /** Keeps the providers delivering fresh fixes while started; reports read the latest one. */
    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation report = currentReport();
            if (mOption.isOnceLocation()) {
                stopLocation();
            } else {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mOption.isNeedAddress() && report.getErrorCode() == 0) {
                Map<String, String> query = new HashMap<>();
                query.put("location", report.getLongitude() + "," + report.getLatitude());
                PlaceService.get("/v3/geocode/regeo", query, (json, code) -> {
                    JSONObject regeocode = json == null ? null : json.optJSONObject("regeocode");
                    if (regeocode != null) {
                        JSONObject parts = regeocode.optJSONObject("addressComponent");
                        report.province = PlaceService.text(parts, "province");
                        report.city = PlaceService.text(parts, "city");
                        report.district = PlaceService.text(parts, "district");
                        report.address = PlaceService.text(regeocode, "formatted_address");
                    }
                    deliver(report);
                });
            } else {
                deliver(report);
            }
        }
    };

    private void deliver(AMapLocation report) {
        for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onLocationChanged(report);
        }
    }

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!sPrivacyShown || !sPrivacyAgreed) {
            throw new Exception("AMap location privacy terms not shown/agreed");
        }
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.mOption = option;
        }
    }

    /** Adds a listener (the SDK keeps every listener set, until unregistered). */
    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (hasPermission()) {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : providers(manager)) {
                try {
                    manager.requestLocationUpdates(provider, mOption.getInterval(), 0, mUpdates, Looper.getMainLooper());
                } catch (RuntimeException ignored) {
                    // provider gone or disabled: the others still report
                }
            }
        }
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && hasPermission()) {
            manager.removeUpdates(mUpdates);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private boolean hasPermission() {
        return mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> providers(LocationManager manager) {
        List<String> order = new ArrayList<>();
        if (manager == null) {
            return order;
        }
        String[] wanted = mOption.isGpsFirst()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        List<String> all = manager.getAllProviders();
        for (String provider : wanted) {
            if (all.contains(provider)) {
                order.add(provider);
            }
        }
        return order;
    }

    private AMapLocation currentReport() {
        if (!hasPermission()) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : providers(manager)) {
            // AMap's SDK works out a new fix itself, but this stub reports the provider's cached
            // last fix, so a report can be as old as that fix.
            Location fix = manager.getLastKnownLocation(provider);
            if (fix == null || (!mOption.isMockEnable() && fix.isFromMockProvider())) {
                continue;
            }
            AMapLocation report = new AMapLocation(fix.getProvider());
            report.set(fix);
            double[] gcj = wgsToGcj(fix.getLatitude(), fix.getLongitude());
            report.setLatitude(gcj[0]);
            report.setLongitude(gcj[1]);
            return report;
        }
        return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
    }

    /** WGS-84 to GCJ-02 (the offset China's maps use; none outside China). */
    static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
