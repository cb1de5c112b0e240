// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.MapView (SDK not on the class
// path). It draws nothing; it owns the MapboxMap, hands it out asynchronously once created, and turns
// touches into map gestures through the real mapbox-android-gestures detectors: a tap is a map click,
// a drag pans the camera (when scroll gestures are on), a pinch zooms it and calls the scale
// listeners.
package com.mapbox.mapboxsdk.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.StandardGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapboxMap mapboxMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnStyleImageMissingListener> styleImageMissingListeners = new ArrayList<>();
    private final AndroidGesturesManager gesturesManager;
    private boolean destroyed;

    public MapView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // XML attributes such as the camera or zoom limits are ignored, so the map starts at 0,0
        // and zoom 0. The SDK's MapView reads them into MapboxMapOptions.
        mapboxMap = new MapboxMap(this, null);
        gesturesManager = createGesturesManager(context);
    }

    MapView(@NonNull Context context, MapboxMapOptions options) {
        super(context);
        mapboxMap = new MapboxMap(this, options != null ? options.getCamera() : null);
        gesturesManager = createGesturesManager(context);
    }

    private AndroidGesturesManager createGesturesManager(Context context) {
        AndroidGesturesManager manager = new AndroidGesturesManager(context);
        manager.setStandardGestureListener(new StandardGestureDetector.SimpleStandardOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mapboxMap.dispatchClick(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mapboxMap.getUiSettings().isScrollGesturesEnabled() || e2.getPointerCount() > 1) return false;
                Projection projection = mapboxMap.getProjection();
                PointF centre = new PointF(viewWidth() / 2f + distanceX, viewHeight() / 2f + distanceY);
                mapboxMap.moveCameraByGesture(new CameraPosition.Builder()
                        .target(projection.fromScreenLocation(centre))
                        .zoom(mapboxMap.getCameraPosition().zoom).build());
                return true;
            }
        });
        manager.setStandardScaleGestureListener(new StandardScaleGestureDetector.SimpleStandardOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(StandardScaleGestureDetector detector) {
                if (!mapboxMap.getUiSettings().isZoomGesturesEnabled()) return false;
                mapboxMap.dispatchScale(0, detector);
                return true;
            }

            @Override
            public boolean onScale(StandardScaleGestureDetector detector) {
                double zoom = mapboxMap.getCameraPosition().zoom + Math.log(detector.getScaleFactor()) / Math.log(2);
                mapboxMap.moveCameraByGesture(new CameraPosition.Builder()
                        .target(mapboxMap.getCameraPosition().target).zoom(zoom).build());
                mapboxMap.dispatchScale(1, detector);
                return true;
            }

            @Override
            public void onScaleEnd(StandardScaleGestureDetector detector, float velocityX, float velocityY) {
                mapboxMap.dispatchScale(2, detector);
            }
        });
        return manager;
    }

    float viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    float viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) return false;
        gesturesManager.onTouchEvent(event);
        return true;
    }

    /** The map is handed over on the main looper, after the caller's setup has run. */
    public void getMapAsync(final @NonNull OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    public void addOnStyleImageMissingListener(OnStyleImageMissingListener listener) {
        styleImageMissingListeners.add(listener);
    }

    void notifyStyleImageMissing(final String id) {
        handler.post(() -> {
            for (OnStyleImageMissingListener l : new ArrayList<>(styleImageMissingListeners)) l.onStyleImageMissing(id);
        });
    }

    /**
     * The lifecycle calls from here down to onLowMemory do nothing in this stub. In the SDK they
     * drive the renderer, and onSaveInstanceState with onCreate carries the camera and UI settings
     * across recreation. Here a recreated view starts over from the constructor's camera.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        mapboxMap.onDestroy();
    }

    public interface OnStyleImageMissingListener {
        void onStyleImageMissing(@NonNull String id);
    }
}
