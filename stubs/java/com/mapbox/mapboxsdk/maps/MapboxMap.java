// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.MapboxMap (SDK not on the
// class path). It renders nothing; it keeps the camera, the style and the listeners, moves the
// camera as a map would (an animation ends after its duration on the main looper, then camera-move
// listeners are called; while it runs, the camera is part way there), loads styles asynchronously and answers queries for rendered features from
// the GeoJSON the style's sources hold.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnScaleListener> scaleListeners = new ArrayList<>();
    private CameraPosition cameraPosition;
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;
    private Runnable pendingAnimation;
    private CameraPosition animationStart;
    private CameraPosition animationEnd;
    private long animationStartTime;
    private long animationDuration;

    MapboxMap(MapView mapView, CameraPosition initial) {
        this.mapView = mapView;
        this.cameraPosition = initial != null && initial.target != null ? initial
                : new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(initial != null && initial.zoom >= 0 ? initial.zoom : 0).build();
    }

    float width() {
        return mapView.viewWidth();
    }

    float height() {
        return mapView.viewHeight();
    }

    float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        setCamera(cameraPosition);
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        setCamera(cameraPosition);
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        if (pendingAnimation != null && animationDuration > 0) {
            double f = Math.min(1, (SystemClock.uptimeMillis() - animationStartTime) / (double) animationDuration);
            return new CameraPosition.Builder()
                    .target(new LatLng(between(animationStart.target.getLatitude(), animationEnd.target.getLatitude(), f),
                            between(animationStart.target.getLongitude(), animationEnd.target.getLongitude(), f)))
                    .zoom(between(animationStart.zoom, animationEnd.zoom, f)).build();
        }
        return cameraPosition;
    }

    private static double between(double from, double to, double fraction) {
        return from + (to - from) * fraction;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    public void setStyle(Style.Builder builder) {
        setStyle(builder, null);
    }

    /** The style loads on the main looper, as the SDK loads it after this call returns. */
    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        if (style != null) style.clear();
        final Style newStyle = builder.build(mapView);
        style = newStyle;
        handler.post(() -> {
            if (style != newStyle) return;
            newStyle.onLoaded();
            if (callback != null) callback.onStyleLoaded(newStyle);
        });
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        final CameraPosition target = update.getCameraPosition(this);
        CameraPosition from = getCameraPosition();
        if (pendingAnimation != null) handler.removeCallbacks(pendingAnimation);
        setCamera(from);
        animationStart = from;
        animationEnd = target;
        animationStartTime = SystemClock.uptimeMillis();
        animationDuration = durationMs;
        pendingAnimation = () -> {
            pendingAnimation = null;
            setCamera(target);
            // Camera-move listeners get only this one call, at the end of the animation. In the
            // SDK, onCameraMove fires repeatedly while the camera is moving.
            notifyCameraMove();
        };
        // A zero or negative duration here just ends the animation on the main looper's next pass.
        // The SDK's animateCamera throws IllegalArgumentException for a duration that is not
        // positive.
        handler.postDelayed(pendingAnimation, Math.max(0, durationMs));
    }

    /** A pan or pinch by the user: the camera follows at once. */
    void moveCameraByGesture(CameraPosition target) {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
        }
        setCamera(target);
        notifyCameraMove();
    }

    private void setCamera(CameraPosition target) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, target.zoom));
        cameraPosition = new CameraPosition.Builder().target(target.target).zoom(zoom).build();
    }

    private void notifyCameraMove() {
        for (OnCameraMoveListener l : new ArrayList<>(cameraMoveListeners)) l.onCameraMove();
    }

    public void addOnMapClickListener(@NonNull OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(@NonNull OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void addOnCameraMoveListener(@NonNull OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnScaleListener(@NonNull OnScaleListener listener) {
        scaleListeners.add(listener);
    }

    void dispatchClick(PointF screenPoint) {
        LatLng latLng = projection.fromScreenLocation(screenPoint);
        for (OnMapClickListener l : new ArrayList<>(mapClickListeners)) {
            if (l.onMapClick(latLng)) break;
        }
    }

    void dispatchScale(int phase, StandardScaleGestureDetector detector) {
        for (OnScaleListener l : new ArrayList<>(scaleListeners)) {
            if (phase == 0) l.onScaleBegin(detector);
            else if (phase == 1) l.onScale(detector);
            else l.onScaleEnd(detector);
        }
    }

    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(new RectF(coordinates.x, coordinates.y, coordinates.x, coordinates.y), layerIds);
    }

    /** Features of the named visible layers whose geometry falls in the box, top layer first. */
    @NonNull
    public List<Feature> queryRenderedFeatures(@NonNull RectF coordinates, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        if (getStyle() != null) {
            result.addAll(style.queryFeatures(projection, coordinates, layerIds));
        }
        return result;
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (style != null) style.clear();
        style = null;
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnScaleListener {
        void onScaleBegin(@NonNull StandardScaleGestureDetector detector);

        void onScale(@NonNull StandardScaleGestureDetector detector);

        void onScaleEnd(@NonNull StandardScaleGestureDetector detector);
    }
}
