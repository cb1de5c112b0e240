/*
 * Static helpers for an AMap map: they configure the UI controls and gestures, add and remove
 * centred icon markers, and tear down a MapView. Each method returns early on a null map, marker
 * or list instead of throwing. Callers keep the returned Marker objects and pass them back to
 * clearMarker or clearAllMarker; destroyMapView clears everything at the end of the map's life.
 */
package com.calsaren.combase.utils.map;

import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/**
 * @name：地图工具类
 */
public class MapConfigUtils {

    public static final float DefaultZoom = 17.5f;

    /**
     * 地图配置
     *
     * @param rightControlsEnabled 是否显示自动定位按钮
     * @param leftControlsEnabled  是否显示缩放控件
     * @param allGesturesEnabled   是否允许所有手势
     * @param logoEnable           是否显示logo
     */
    public static void initMapSetting(AMap aMap, boolean rightControlsEnabled,
                                      boolean leftControlsEnabled, boolean allGesturesEnabled,
                                      boolean logoEnable) {
        // Without a map there are no UiSettings to change, so the call does nothing.
        if (null == aMap) {
            return;
        }
        // This variant sets only the master gesture switch, and individual gestures keep whatever
        // state the map already had.
        UiSettings uiSettings = aMap.getUiSettings();
        //设置定位按钮
        uiSettings.setMyLocationButtonEnabled(rightControlsEnabled);
        // 缩放按钮
        uiSettings.setZoomControlsEnabled(leftControlsEnabled);
        // 设置所有手势是否可用
        uiSettings.setAllGesturesEnabled(allGesturesEnabled);
        // Passing true does not restore the margin, so a logo hidden by an earlier call stays
        // hidden.
        if (!logoEnable) {
            // 将地图LOGO移出可见区域
            uiSettings.setLogoBottomMargin(-150);
        }
    }

    /**
     * 地图配置
     *
     * @param rightControlsEnabled 是否显示自动定位按钮
     * @param leftControlsEnabled  是否显示缩放控件
     */
    public static void initMapSetting(AMap aMap, boolean rightControlsEnabled,
                                      boolean canScroll, boolean leftControlsEnabled, boolean canTilt, boolean canRotation,
                                      boolean logoEnable) {

        // Passes isTouch = true: all gestures on, then the per-gesture switches.
        initMapSetting(aMap, rightControlsEnabled, canScroll, leftControlsEnabled, canTilt, canRotation, logoEnable, true);

    }

    /**
     * 地图配置
     *
     * @param rightControlsEnabled 是否显示自动定位按钮
     * @param leftControlsEnabled  是否显示缩放控件
     */
    public static void initMapSetting(AMap aMap, boolean rightControlsEnabled,
                                      boolean canScroll, boolean leftControlsEnabled, boolean canTilt, boolean canRotation,
                                      boolean logoEnable, boolean isTouch) {
        // Same null guard as the shorter overload.
        if (null == aMap) {
            return;
        }
        // canScroll is applied to zoom gestures; scroll gestures only follow the isTouch master
        // switch set first.
        UiSettings uiSettings = aMap.getUiSettings();
        // The all-gestures switch comes first, so the per-gesture switches below take effect.
        uiSettings.setAllGesturesEnabled(isTouch);
        //设置定位按钮
        uiSettings.setMyLocationButtonEnabled(rightControlsEnabled);
        // 设置地图是否允许手势缩放
        uiSettings.setZoomGesturesEnabled(canScroll);
        // 缩放按钮
        uiSettings.setZoomControlsEnabled(leftControlsEnabled);
        //设置倾斜手势是否可用。
        uiSettings.setTiltGesturesEnabled(canTilt);
        // 设置地图是否允许手势旋转
        uiSettings.setRotateGesturesEnabled(canRotation);
        // As in the shorter overload, a true logoEnable leaves any earlier negative margin in
        // place.
        if (!logoEnable) {
            // 将地图LOGO移出可见区域
            uiSettings.setLogoBottomMargin(-150);
        }
    }

    /**
     * 添加标记
     *
     * @param latLng 经纬度
     * @return 标记marker
     */
    public static Marker addMarkersToMap(AMap aMap, LatLng latLng, int res) {
        // Callers get null when there is no map and must check it before keeping the marker.
        if (null == aMap) {
            return null;
        }
        // The 0.5/0.5 anchor centres the icon on latLng. res is a drawable resource id, and the
        // marker cannot be dragged.
        Marker marker =
                aMap.addMarker(
                        new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(res))
                                .position(latLng)
                                .anchor(0.5f, 0.5f)
                                .draggable(false));
        return marker;
    }

    /**
     * 清理指定的marker
     *
     * @param marker 指定的marker
     */
    public static void clearMarker(Marker marker) {
        // Removes the marker from the map only; the caller's reference stays valid but the marker
        // is no longer shown.
        if (null != marker) {
            marker.remove();
        }
    }

    /**
     * 清理所有的的marker
     *
     * @param marker marker列表
     */
    public static void clearAllMarker(List<Marker> marker) {
        // A null list is ignored.
        if (null == marker) {
            return;
        }
        // Null entries are skipped. The list itself is not emptied, so it still holds the removed
        // markers afterwards.
        for (Marker mk : marker) {
            if (null != mk) {
                mk.remove();
            }
        }
    }

    /**
     * 销毁地图
     *
     * @param mapView map控件
     * @param aMap    map
     */
    public static void destroyMapView(MapView mapView, AMap aMap) {
        // Clears markers and overlays even when mapView is null.
        if (null != aMap) {
            aMap.clear();
        }
        if (null == mapView) {
            return;
        }
        // The view is destroyed before it is detached; the cast assumes the parent is a ViewGroup.
        mapView.onDestroy();
        if (null != mapView.getParent()) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
    }

}
