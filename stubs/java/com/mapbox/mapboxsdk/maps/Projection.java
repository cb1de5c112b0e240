// Stand-in for the Mapbox Maps SDK 9.x class com.mapbox.mapboxsdk.maps.Projection (SDK not on the
// class path): Web Mercator between LatLng and the map view's pixels for the current camera
// (512 px tiles scaled by the screen density, north up).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {

    private static final double TILE_SIZE = 512;
    private static final double MAX_LAT = 85.051128779806604;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    private double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom) * map.density();
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double clamped = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public PointF toScreenLocation(LatLng location) {
        // Only target and zoom are used in this stub; camera bearing, tilt and padding play no
        // part, whereas the SDK's projection takes the whole camera into account.
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * size + map.width() / 2.0;
        double y = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * size + map.height() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double mx = mercatorX(camera.target.getLongitude()) + (point.x - map.width() / 2.0) / size;
        double my = mercatorY(camera.target.getLatitude()) + (point.y - map.height() / 2.0) / size;
        double lng = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        float w = map.width();
        float h = map.height();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(w, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, h));
        LatLng nearRight = fromScreenLocation(new PointF(w, h));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    /** The camera that shows the bounds centred, as large as fits inside the padding. */
    public CameraPosition getCameraForBounds(LatLngBounds bounds, int padding) {
        double dx = mercatorX(bounds.getLonEast()) - mercatorX(bounds.getLonWest());
        double dy = mercatorY(bounds.getLatSouth()) - mercatorY(bounds.getLatNorth());
        double w = Math.max(1, map.width() - 2.0 * padding);
        double h = Math.max(1, map.height() - 2.0 * padding);
        double zoom = map.getMaxZoomLevel();
        if (dx > 0 || dy > 0) {
            double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
            zoom = Math.log(scale / (TILE_SIZE * map.density())) / Math.log(2);
        }
        return new CameraPosition.Builder().target(bounds.getCenter()).zoom(zoom).build();
    }
}
