// Stand-in for AMap 3D map SDK's com.amap.api.maps.AMap (the native map engine cannot run here): the map's state
// without drawing it. It keeps the camera (target and zoom), the markers and the listeners; MapView turns a tap
// into onMapClick; the my-location layer follows the fix Android's LocationManager reports.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** AMap opens on Beijing at zoom 10. */
    LatLng cameraTarget = new LatLng(39.90923, 116.397428);
    float cameraZoom = 10f;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean cameraOnFix;
    private OnMyLocationChangeListener myLocationChangeListener;
    OnMapClickListener mapClickListener;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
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

    AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * On: the latest known fix is reported at once, then every fix the location providers give, no more often than the
     * style's interval. In LOCATE mode the camera moves to the first fix. Off: updates stop.
     */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        try {
            if (!enabled) {
                lm.removeUpdates(fixListener);
                return;
            }
            cameraOnFix = myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE;
            Location latest = null;
            for (String provider : lm.getProviders(true)) {
                if (!LocationManager.GPS_PROVIDER.equals(provider) && !LocationManager.NETWORK_PROVIDER.equals(provider)) {
                    continue;
                }
                lm.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f, fixListener, Looper.getMainLooper());
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (latest == null || last.getTime() > latest.getTime())) latest = last;
            }
            if (latest != null) onFix(latest);
        } catch (SecurityException noPermission) {
            myLocationEnabled = false;
        }
    }

    private void onFix(Location location) {
        if (!myLocationEnabled) return;
        if (cameraOnFix) {
            cameraOnFix = false;
            cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
        }
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (update.zoom != null) cameraZoom = Math.max(3f, Math.min(20f, update.zoom));
    }

    /** Nothing is drawn, so the camera takes its end state at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    /** Takes every marker off the map. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }
}
