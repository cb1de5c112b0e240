/*
 * Decides whether a tap on the map falls in a fixed hot spot beside a land's info window,
 * comparing screen pixels. The MotionEvent overload projects the tap to a LatLng and hands it to
 * the LatLng overload. That overload projects both the tap and the window's anchor point back to
 * the screen and checks a rectangle measured in dp from the anchor.
 */
package com.calsaren.base.map.utils;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.calsaren.base.map.bean.PositionPoint;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

public class SymbolWindowHelper {

    public static boolean onCheckIsClickedInFiled(MapboxMap mapboxMap, MotionEvent event, SymbolWindowLayerUtils.LandInfo landInfo) {
        if (mapboxMap == null || landInfo == null) {
            return false;
        }
        // The event must be non-null here, since a null event yields a null point that is
        // dereferenced on the next line.
        PositionPoint positionPoint = MeasureFieldUtils.getPositionPointFromScreen(mapboxMap, event);
        LatLng latLng = positionPoint.getLatLng();

        return onCheckIsClickedInFiled(mapboxMap, latLng, landInfo);
    }

    /**
     * 判断点击位置是否在地块信息窗口的区域内
     */
    public static boolean onCheckIsClickedInFiled(MapboxMap mapboxMap, LatLng latLng, SymbolWindowLayerUtils.LandInfo landInfo) {
        if (mapboxMap == null || latLng == null || landInfo == null) {
            return false;
        }

        List<Feature> lands = mapboxMap.queryRenderedFeatures(mapboxMap.getProjection().toScreenLocation(latLng), "polygon-field-Layer");
        if (CollectionUtils.isNotEmpty(lands)) {
            Feature feature = lands.get(0);
        }

        PointF clickScreenPoint = mapboxMap.getProjection().toScreenLocation(latLng);

        LatLng symbolLatLng = new LatLng(landInfo.getLat(), landInfo.getLng());
        PointF symbolScreenPoint = mapboxMap.getProjection().toScreenLocation(symbolLatLng);

        int landW = SizeUtils.dp2px(125);
        int landH = SizeUtils.dp2px(25);

        // The hot spot is 70 dp wide and 25 dp tall: x runs from anchor + 55 dp to anchor + 125 dp
        // and y from anchor - 50 dp to anchor - 25 dp, edges exclusive; "left" holds the larger x.
        // At 1 dp = 2 px with the anchor at (400, 800), taps with 510 < x < 650 and 700 < y < 750
        // hit.
        float left = symbolScreenPoint.x + landW;
        float bottom = symbolScreenPoint.y - landH;
        float right = left - SizeUtils.dp2px(70);
        float top = bottom - SizeUtils.dp2px(25);

        if ((clickScreenPoint.x > right && clickScreenPoint.x < left) && (clickScreenPoint.y > top && clickScreenPoint.y < bottom)) {
            LogUtils.d("Symbol===> true");
            return true;
        } else {
            return false;
        }
    }


}
