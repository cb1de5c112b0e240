// Stand-in for AMap 3D map SDK's com.amap.api.maps.MapView: the view that holds an AMap. It draws nothing; a tap
// on it is turned into the point under the finger (Web Mercator around the camera target at the camera zoom) and
// handed to the map's OnMapClickListener. The camera is kept across onSaveInstanceState / onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";
    private AMap map;
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(getContext());
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (camera != null) {
            getMap().cameraTarget = new LatLng(camera[0], camera[1]);
            getMap().cameraZoom = (float) camera[2];
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDoubleArray(STATE_KEY, new double[]{map.cameraTarget.latitude, map.cameraTarget.longitude, map.cameraZoom});
        }
    }

    /** Stops the my-location updates and lets go of the map. */
    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
            map = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map != null && map.mapClickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                map.mapClickListener.onMapClick(pointAt(event.getX(), event.getY()));
            }
        }
        return true;
    }

    /** The point shown at pixel (x, y) of this view: Web Mercator, 256 dp tiles, camera target at the centre. */
    private LatLng pointAt(float x, float y) {
        double worldPx = 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.cameraZoom);
        double cx = (map.cameraTarget.longitude + 180) / 360 * worldPx;
        double sin = Math.sin(Math.toRadians(map.cameraTarget.latitude));
        double cy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldPx;
        double px = cx + (x - getWidth() / 2.0);
        double py = cy + (y - getHeight() / 2.0);
        double lon = px / worldPx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldPx))));
        return new LatLng(lat, lon);
    }
}
