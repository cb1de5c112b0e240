/*
 * Helpers for the field-measuring map. They turn screen taps into map coordinates, find which
 * stored point a tap hits, and test whether a tap lies inside a drawn field or whether its edges
 * cross. They also parse typed coordinates and expand saved vertices into the editable ring. That
 * ring alternates vertices (type "0") and midpoints (type "1", middle flag). It starts with a
 * vertex flagged first and ends with a copy of that vertex flagged last. isLineIntersect relies on
 * this layout when it counts entries and drops the copy flagged last. Distance matching is
 * delegated to PositionPointUtils.
 */
package com.calsaren.base.map.utils;

import android.view.MotionEvent;

import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.view.AknMapViewConfig;
import com.calsaren.combase.utils.common.ToastUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于测亩的工具类
 */
public class MeasureFieldUtils {

    /**
     * Gates the debug print of the intersection result in isLineIntersect.
     */
    private static boolean isPrintLog;

    /**
     * 获取点击的点，是否在点集合里
     *
     * @param fixedPositionPointList list
     * @param currentPositionPoint   current
     * @return 索引，未找到为 -1
     */
    public static int getCurrentSelectLatLngIndex(List<PositionPoint> fixedPositionPointList, PositionPoint currentPositionPoint) {
        // Delegates with a default match distance of 100.0, as passed on to
        // PositionPointUtils.isSamePosition.
        return getCurrentSelectLatLngIndex(fixedPositionPointList, currentPositionPoint, 100.0);
    }

    /**
     * 获取点击的点，是否在点集合里
     *
     * @param fixedPositionPointList list
     * @param currentPositionPoint   current
     * @param distance               距离
     * @return 索引，未找到为 -1
     */
    public static int getCurrentSelectLatLngIndex(List<PositionPoint> fixedPositionPointList, PositionPoint currentPositionPoint, double distance) {
        // A null or empty list reports no hit; currentPositionPoint itself is not checked and is
        // dereferenced in the loop, so it must be non-null.
        if (fixedPositionPointList == null || fixedPositionPointList.size() == 0) {
            return -1;
        }

        int rightIndex = -1;

        // Scans in list order and stops at the first point within distance, so when several stored
        // points are close enough the lowest index wins; the comparison uses the LatLng of each
        // point.
        for (int i = 0; i < fixedPositionPointList.size(); i++) {
            boolean same = PositionPointUtils.isSamePosition(currentPositionPoint.getLatLng(), fixedPositionPointList.get(i).getLatLng(), distance);
            if (same) {
                rightIndex = i;
                break;
            }
        }

        return rightIndex;
    }


    /**
     * Builds the point halfway between two neighbours and marks it as a midpoint (type "1"), the
     * kind initPositionPointList places between every pair of vertices.
     */
    public static PositionPoint createMiddleSmallPositionPoint(PositionPoint prePositionPoint, PositionPoint nextPositionPoint) {
        PositionPoint middlePoint = PositionPointUtils.getMiddlePoint(prePositionPoint, nextPositionPoint);
        middlePoint.setType("1");
        middlePoint.setMiddle(true);
        return middlePoint;
    }

    /**
     * 获取屏幕点的位置
     */
    public static PositionPoint getPositionPointFromScreen(MapboxMap mapboxMap, MotionEvent event) {
        // Returns null for a missing map or event; otherwise the event's view-relative pixel
        // position is kept in point and projected to a LatLng with the map's current camera, so
        // the same tap maps to different coordinates after a pan or zoom.
        if (mapboxMap == null || event == null) {
            return null;
        }

        PositionPoint positionPoint = new PositionPoint();
        positionPoint.point.x = event.getX();
        positionPoint.point.y = event.getY();
        positionPoint.latLng = mapboxMap.getProjection().fromScreenLocation(positionPoint.point);

        return positionPoint;
    }

    /**
     * 获取屏幕点的位置
     */
    public static PositionPoint getPositionPointFromScreen(MapboxMap mapboxMap, float x, float y) {
        // Same projection as the MotionEvent overload, for coordinates that already are screen
        // pixels.
        if (mapboxMap == null) {
            return null;
        }
        PositionPoint positionPoint = new PositionPoint();
        positionPoint.point.x = x;
        positionPoint.point.y = y;
        positionPoint.latLng = mapboxMap.getProjection().fromScreenLocation(positionPoint.point);
        return positionPoint;
    }

    /**
     * 当前lat列表是否包含此 lat
     */
    public static int hasSamePositionPointInList(final List<PositionPoint> latLngList, PositionPoint latLng) {
        // Uses the same 100.0 default distance as getCurrentSelectLatLngIndex, but compares whole
        // PositionPoint objects instead of their LatLngs.
        return hasSamePositionPointInList(latLngList, latLng, 100.0);
    }

    /**
     * 当前lat列表是否包含此 lat
     *
     * @param latLngList 参照的点列表
     * @param latLng     当前点
     * @return 是否包含此 lat
     */
    public static int hasSamePositionPointInList(final List<PositionPoint> latLngList, PositionPoint latLng, Double distance) {
        // Unlike getCurrentSelectLatLngIndex, a null query point also yields -1 instead of being
        // dereferenced.
        if (latLngList == null || latLngList.size() == 0 || latLng == null) {
            return -1;
        }

        // Returns the first index within distance, or -1 once a full scan finds none.
        for (int i = 0; i < latLngList.size(); i++) {
            boolean same = PositionPointUtils.isSamePosition(latLngList.get(i), latLng, distance);

            if (same) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 各线段之间是否有相交效果
     */
    public static boolean isLineIntersect(List<PositionPoint> pointList) {
        if (pointList == null || pointList.size() == 0) {
            return false;
        }

        /**
         *  因为最少画一个标准四边形,需要3个定义点(存在中间点),四个出现自交
         */
        if (pointList.size() < 7) {
            // With the ring layout of initPositionPointList, n vertices make 2n + 1 entries (a
            // triangle gives 3 + 2 + 1 + 1 = 7), so a shorter list cannot yet hold a closed shape
            // worth testing.
            return false;
        }

        // Copies every entry except the one flagged last, the closing duplicate of the first
        // vertex, so isIntersect receives each vertex once; midpoints stay in the list.
        List<PositionPoint> positionPoints = new ArrayList<>();
        for (PositionPoint positionPoint : pointList) {
            if (!positionPoint.isLast()) {
                positionPoints.add(positionPoint);
            }
        }
        boolean valid = PositionPointUtils.isIntersect(positionPoints);


        if (isPrintLog) {
            AknMapViewConfig.println("Polygon has effective : " + valid);
        }

        return valid;
    }

    /**
     * 点击的点是否与点列表中的某个点重合
     */
    public static boolean clickedPointIsInPointList(final PositionPoint positionPoint, final List<PositionPoint> fixedPointList) {
        // A null point, a null LatLng or an empty list means no hit.
        if (positionPoint == null || positionPoint.getLatLng() == null || fixedPointList == null || fixedPointList.size() == 0) {
            return false;
        }
        boolean same = false;
        // A stored point counts as hit when it matches either on screen or geographically, using
        // PositionPointUtils' default thresholds; the loop stops at the first match.
        for (PositionPoint pp : fixedPointList) {
            if (PositionPointUtils.isSameScreenPosition(pp, positionPoint) || PositionPointUtils.isSamePosition(pp, positionPoint)) {
                same = true;
                break;
            }
        }
        return same;
    }

    /**
     * 判断点是否是在区域内
     *
     * @param positionPoint  点
     * @param fixedPointList 区域的点的list
     * @return boolean
     */
    public static boolean clickedPointIsInPointPolygonArea(final PositionPoint positionPoint, final List<PositionPoint> fixedPointList) {
        if (positionPoint == null || positionPoint.getLatLng() == null || fixedPointList == null || fixedPointList.size() == 0) {
            return false;
        }

        // The bounding rectangle of the points is tested first, then the polygon's edges are
        // tested by ray casting.
        List<LatLng> latLngList = PositionPointUtils.getPositionPointListToLatLngList(fixedPointList);
        LatLngBounds bounds = new LatLngBounds.Builder()
                .includes(latLngList)
                .build();
        if (!bounds.contains(positionPoint.getLatLng())) {
            return false;
        }
        // A point inside the rectangle but outside the shape, for instance in the notch of an
        // L-shaped field, is rejected here.
        return PositionPointUtils.isPointInPolygon(positionPoint, fixedPointList);
    }

    /**
     * 搜索点,绘制点
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static LatLng searchPointUseLatAndLng(int autoType, String latitude, String longitude) {
        double lat = PositionPointUtils.getStringToDouble(latitude, 6);
        double lng = PositionPointUtils.getStringToDouble(longitude, 6);
        // Only latitude in (0, 90] and longitude in (0, 180] pass; zero, negative values or
        // anything above the bound, such as latitude 0 or longitude 181, show a toast and return
        // null.
        if (lat <= 0 || lat > 90) {
            ToastUtils.showShort("请输入合法的维度值");
            return null;
        }
        if (lng <= 0 || lng > 180) {
            ToastUtils.showShort("请输入合法的经度值");
            return null;
        }

        // Starts from the typed coordinates, which is also the result for type 0 and for any type
        // other than 1 or 2; type 2 goes through bd09_To_Gcj02 and type 1 through gps84_To_Gcj02.
        LatLng searchPoint = new LatLng(lat, lng);
        if (autoType == 0) {//国际坐标
            searchPoint = new LatLng(lat, lng);
        } else if (autoType == 2) {//百度坐标
            PositionPoint positionPoint = PositionPointUtils.bd09_To_Gcj02(lat, lng);
            searchPoint = positionPoint.getLatLng();
        } else if (autoType == 1) {//GPS坐标
            PositionPoint positionPoint = PositionPointUtils.gps84_To_Gcj02(lat, lng);
            // A null conversion result ends the search with a toast asking for a location in
            // China.
            if (positionPoint == null) {
                ToastUtils.showShort("请输入中国地区的经度值");
                return null;
            }
            searchPoint = positionPoint.getLatLng();
        }
        return searchPoint;
    }

    public static List<PositionPoint> initPositionPointList(List<PointBean> landPositionPointList) {
        // Returns null, not an empty list, for missing input.
        if (landPositionPointList == null || landPositionPointList.size() == 0) {
            return null;
        }
        List<PositionPoint> list = new ArrayList<>();
        // Each vertex after the first is preceded by a midpoint to its predecessor, built from a
        // fresh copy of the previous bean so that copy carries no first flag.
        for (int i = 0; i < landPositionPointList.size(); i++) {
            PositionPoint point = new PositionPoint(landPositionPointList.get(i).getLatitude(), landPositionPointList.get(i).getLongitude());
            point.setType("0");
            if (i == 0) {
                point.setFirst(true);
            } else {
                PositionPoint middlePoint = new PositionPoint(landPositionPointList.get(i - 1).getLatitude(), landPositionPointList.get(i - 1).getLongitude());
                PositionPoint prePoint = MeasureFieldUtils.createMiddleSmallPositionPoint(middlePoint, point);
                list.add(prePoint);
            }
            list.add(point);
        }
        // Closes the ring with a midpoint between the last and first vertices, then a second copy
        // of the first vertex flagged last; four beans A, B, C, D give A, AB, B, BC, C, CD, D, DA,
        // A, nine entries in all.
        PositionPoint point = new PositionPoint(landPositionPointList.get(0).getLatitude(), landPositionPointList.get(0).getLongitude());
        point.setLast(true);
        point.setType("0");

        PositionPoint middlePoint = new PositionPoint(landPositionPointList.get(landPositionPointList.size() - 1).getLatitude(), landPositionPointList.get(landPositionPointList.size() - 1).getLongitude());
        PositionPoint prePoint = MeasureFieldUtils.createMiddleSmallPositionPoint(middlePoint, point);
        list.add(prePoint);
        list.add(point);

        return list;
    }

    /**
     * Four fixed sample vertices; passed through initPositionPointList they become a nine-entry
     * ring, long enough for isLineIntersect to run its test.
     */
    public static List<PointBean> testPositionPointList() {
        List<PointBean> list = new ArrayList<>();
        PointBean pointBean1 = new PointBean(1, 39.898865, 116.490142);
        PointBean pointBean2 = new PointBean(2, 39.897254, 116.490077);
        PointBean pointBean3 = new PointBean(3, 39.897243, 116.492234);
        PointBean pointBean4 = new PointBean(4, 39.898942, 116.492334);
        list.add(pointBean1);
        list.add(pointBean2);
        list.add(pointBean3);
        list.add(pointBean4);

        return list;
    }
}
