/*
 * Static helpers and constants for setting up a Mapbox map: label language, the user-location
 * marker, camera moves, and reading the visible area. The zoom-step and fit-to-points helpers all
 * end in animateCamera, which builds a CameraPosition and animates only when the map is non-null.
 * The readers that take a map compute centers from the projection: getMapCenterPoint from two
 * visible-region corners, the screen-based ones from the MapView's size. No state is stored; every
 * method works on the map or view passed in.
 */
package com.calsaren.base.map.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;

import androidx.core.content.ContextCompat;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;

import java.util.List;

public class AknMapViewConfig
{

    /**
     * Values accepted as the type argument of animateZoomCamera(int, MapboxMap).
     */
    public static final int ZoomAdd = 1;
    public static final int ZoomMinus = 0;

    /*默认缩放级别*/
    public static final float DEFAULT_ZOOM = 16f;

    /*默认查看地块*/
    public static final float DEFAULT_FIELD_ZOOM = 13f;

    /*默认视角转移时长*/
    public static final int DEFAULT_DURATION = 2000;

    /*多点自适应视角默认边界*/
    public static final int DEFAULT_PADDING = 60;

    /*定位更新的默认间隔*/
    public static final long DEFAULT_INTERVAL = 750;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    public static final long DEFAULT_FASTEST_INTERVAL = DEFAULT_INTERVAL;

    /**
     * The max time before batched results are delivered by location services. Results may be
     * delivered sooner than this interval.
     */
    public static final long DEFAULT_MAX_WAIT_TIME = 1000;

    public static final float DEFAULT_DISPLACEMENT = 2f;


    /**
     * 设置地图样式的语言为简体中文
     *
     * @param mMapView 地图控件
     * @param map      地图对象
     * @param mStyle   地图样式
     */
    public static void setStyleLanguageParams(MapView mMapView, MapboxMap map, Style mStyle)
    {

        // A new plugin is created on each call. It switches label text on the given style to the
        // name_zh-Hans property, the simplified Chinese language the Javadoc names.
        LocalizationPlugin localizationPlugin = new LocalizationPlugin(mMapView, map, mStyle);
        localizationPlugin.setMapLanguage("name_zh-Hans");

    }


    /**
     * 配置地图定位标识显示
     *
     * @param context                    上下文
     * @param isLocationComponentEnabled 是否启用定位组件
     * @param mStyle                     地图样式
     * @param mLocationPluginComponent   定位对象
     */
    public static void setLocationComponentStyle(Context context, boolean isLocationComponentEnabled, Style mStyle, LocationComponent mLocationPluginComponent)
    {

        // Only fine location is checked. A user who granted only coarse location gets the log line
        // and no marker.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // The accuracy circle is transparent, so only the icon and the pulse show. The stale
            // icon is used when the last known location is considered old.
            LocationComponentOptions customLocationComponentOptions = LocationComponentOptions.builder(context)
                    .accuracyColor(context.getResources().getColor(R.color.transparent))
                    .foregroundDrawable(R.drawable.location_user_icon)
                    .foregroundDrawableStale(R.drawable.location_user_icon_stale)
                    .bearingDrawable(R.drawable.location_user_bearing_icon)
                    .pulseEnabled(true)
                    .pulseAlpha(1f)
                    .pulseColor(context.getResources().getColor(R.color.text_01))
                    .build();


            /* 设置定位Option,不使用默认的定位引擎 */
            LocationComponentActivationOptions locationComponentActivationOptions = LocationComponentActivationOptions.builder(context, mStyle)
                    .locationComponentOptions(customLocationComponentOptions).useDefaultLocationEngine(false).build();

            // Activation must come before enabling the component or setting camera and render
            // modes; LocationComponent rejects those calls while it is not activated.
            mLocationPluginComponent.activateLocationComponent(locationComponentActivationOptions);
            mLocationPluginComponent.setLocationComponentEnabled(isLocationComponentEnabled);

            /* 相机不跟随用户位置 */
            mLocationPluginComponent.setCameraMode(CameraMode.NONE);

            /* 以罗盘模式渲染定位图标,显示方向 */
            mLocationPluginComponent.setRenderMode(RenderMode.COMPASS);
        }
        else
        {
            // Only logs; the component stays inactive until this method runs again with permission
            // granted.
            println("has not request ACCESS_FINE_LOCATION permissions");
        }
    }


    public static void setLocationComponentStyle(Context context, Style mStyle, LocationComponent mLocationPluginComponent)
    {
        // Same as the four-argument form with the marker enabled.
        setLocationComponentStyle(context, true, mStyle, mLocationPluginComponent);
    }

    public static void animateCamera(MapboxMap map, LatLng mPoint)
    {
        // Uses zoom 16 and a 2000 ms animation.
        animateCamera(map, mPoint, DEFAULT_ZOOM);
    }

    public static void animateCamera(MapboxMap map, LatLng mPoint, float zoom)
    {
        animateCamera(map, mPoint, zoom, DEFAULT_DURATION);
    }

    public static void animateCamera(MapboxMap map, LatLng point, float zoom, int duration)
    {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(point)
                .zoom(zoom)
                .build();
        // The position is built even for a null map, but no animation starts in that case.
        if (map != null)
        {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), duration);
        }
    }


    /**
     * @param type 1 放大  0 缩小
     */
    public static void animateZoomCamera(int type, MapboxMap map)
    {
        double max = 0;
        double min = 0;
        // The limit checks below compare the current zoom, not the target. For example, at zoom
        // 15.3 with a maximum of 22, ZoomAdd animates to 16.3.
        double resultZoom = map.getCameraPosition().zoom;
        if (type == ZoomAdd)
        {
            max = map.getMaxZoomLevel();
            // Returns only when the current zoom is already above the maximum; equal to the
            // maximum still steps by one.
            if (max < resultZoom) return;
            max = resultZoom + 1;
            resultZoom = max;
        }
        else if (type == ZoomMinus)
        {

            min = map.getMinZoomLevel();
            // Mirrors the zoom-in case: returns only when the current zoom is below the minimum.
            if (min > resultZoom) return;
            min = resultZoom - 1;
            resultZoom = min;
        }

        // A type other than ZoomAdd or ZoomMinus keeps the current zoom, so the call only
        // re-centers over 1000 ms.
        animateZoomCamera(map, resultZoom, 1000);
    }

    public static void animateZoomCamera(MapboxMap map, double zoom, int duration)
    {
        // Targets the center of the visible region, so the view zooms in place.
        animateCamera(map, getMapCenterPoint(map), (float) zoom, duration);
    }


    public static void animateCameraMorePointsToMap(MapboxMap map, List<LatLng> points)
    {
        animateCameraMorePointsToMap(map, points, DEFAULT_PADDING);
    }

    public static void animateCameraMorePointsToMap(MapboxMap map, List<LatLng> points, int padding)
    {
        // LatLngBounds needs at least two points. One point falls back to a centered move at the
        // default zoom, and an empty list does nothing.
        if (points.size() < 2)
        {
            if (points.size() == 1) animateCamera(map, points.get(0));
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latlng : points)
        {
            builder.include(latlng);
        }
        if (map != null)
        {
            // Padding is in pixels on every side; 60 by default. The duration is fixed at 2000 ms
            // regardless of the overload used.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding), DEFAULT_DURATION);
        }
    }

    /**
     * 获取当前屏幕上的四个坐标
     *
     * @param map 地图对象
     * @return 四个角的经纬度描述
     */
    public static String getAreaCoordinates(MapboxMap map)
    {
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        // The far corners are the top of the screen and the near corners the bottom. Each corner
        // is written as longitude, then latitude.
        String topLeft = visibleRegion.farLeft.getLongitude() + "," + visibleRegion.farLeft.getLatitude();
        String topRight = visibleRegion.farRight.getLongitude() + "," + visibleRegion.farRight.getLatitude();
        String bottomLeft = visibleRegion.nearLeft.getLongitude() + "," + visibleRegion.nearLeft.getLatitude();
        String bottomRight = visibleRegion.nearRight.getLongitude() + "," + visibleRegion.nearRight.getLatitude();
        // Corners are listed counter-clockwise, starting at top-left.
        return "topleft " + topLeft + ", bottomleft " + bottomLeft + ", bottomright " + bottomRight + ", topright " + topRight;
    }

    /**
     * 获取地图的中心点坐标
     *
     * @param mapView 地图控件
     * @param map     地图对象
     * @return 中心点,参数为空时返回null
     */
    public static PositionPoint getMapCenterPositionPointFromScreen(MapView mapView, MapboxMap map)
    {
        if (mapView == null || map == null) return null;
        PointF screenCenter = getMapCenterPointFFromScreen(mapView);
        // Converts the pixel center into a map coordinate. The PositionPoint keeps both the
        // formatted coordinate and the screen point.
        LatLng latLng = map.getProjection().fromScreenLocation(screenCenter);
        // 中心点坐标
        PositionPoint centerPosition = new PositionPoint(PositionPointUtils.getLatLngFormat(latLng), screenCenter);
        return centerPosition;
    }

    /**
     * 获取地图的中心点坐标
     *
     * @param mapView 地图控件
     * @param map     地图对象
     * @return 中心点经纬度,参数为空时返回null
     */
    public static LatLng getMapCenterPointFromScreen(MapView mapView, MapboxMap map)
    {
        if (mapView == null || map == null) return null;
        PointF screenCenter = getMapCenterPointFFromScreen(mapView);
        return map.getProjection().fromScreenLocation(screenCenter);
    }

    /**
     * 获取地图的中心点屏幕坐标
     *
     * @param mapView 地图控件
     * @return 屏幕坐标,参数为空时返回null
     */
    public static PointF getMapCenterPointFFromScreen(MapView mapView)
    {
        if (mapView == null) return null;
        // These bounds are relative to the parent, so only their differences, width and height,
        // are used.
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // The center is half the layout width and height in the map view's own coordinates,
        // truncated to whole pixels. For example, width 1081 gives 540.
        int pointX = (right - left) / 2;
        int pointY = (bottom - top) / 2;
        PointF screenCenter = new PointF(pointX, pointY);
        return screenCenter;
    }

    /**
     * 获取地图可见区域的中心坐标点
     *
     * @param map 地图对象
     * @return 中心点经纬度,参数为空时返回null
     */
    public static LatLng getMapCenterPoint(MapboxMap map)
    {
        if (map == null) return null;
        // Averages the far-right and near-left corners, the two ends of one diagonal. For example,
        // (30.2, 120.4) and (30.0, 120.0) give (30.1, 120.2).
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        return countCenterPoint(
                visibleRegion.farRight.getLatitude(),
                visibleRegion.farRight.getLongitude(),
                visibleRegion.nearLeft.getLatitude(),
                visibleRegion.nearLeft.getLongitude()
        );
    }

    /**
     * 计算两点的中点
     *
     * @param lat1 第一个点的纬度
     * @param lng1 第一个点的经度
     * @param lat2 第二个点的纬度
     * @param lng2 第二个点的经度
     * @return 中点
     */
    public static LatLng countCenterPoint(double lat1, double lng1, double lat2, double lng2)
    {
        // A plain arithmetic mean of each coordinate, not a geodesic midpoint.
        return new LatLng((lat2 + lat1) / 2, (lng2 + lng1) / 2);
    }

    public static void println(String message)
    {
        // Writes to standard output with a fixed prefix, not through LogUtils.
        System.out.println("MapBox==>" + message);
    }

}
