/*
 * Static helpers for the map layer. They convert latitude/longitude between GPS (WGS-84), GCJ-02
 * and BD-09, compare positions by truncated coordinates or by screen pixels, and measure haversine
 * distances and polygon areas. They also test point-in-polygon and edge self-intersection, and
 * copy or clean point lists. PositionPoint carries both a LatLng and a screen PointF: the
 * geographic helpers read the LatLng, the isSameScreenPosition pair reads the PointF, and
 * getMiddlePoint averages both. The conversions share the static ellipsoid constants declared
 * partway down. The rounding helpers near the end (getBigDecimal, getBigDecimalUp, getBigDecimal2)
 * set the precision behind the equality, distance and area results.
 */
package com.calsaren.base.map.utils;

import android.graphics.PointF;

import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PositionPointUtils {
    public final static int PointTypeGCJ = 0;//五零二地图坐标系 GCJ - 02
    public final static int PointTypeGPS = 1;//地球坐标系（一般指GPS，GPS84）世界地图的坐标系
    public final static int PointTypeBD = 2;//百度坐标系 BD - 09 bd09ll(百度经纬度坐标),bd09mc(百度墨卡托坐标)

    public final static String BAIDU_LBS_TYPE = "bd09ll";

    // WGS84 To GCJ02 加密
    public static PositionPoint gps84_To_Gcj02(double lat, double lon) {
        // Returns null, not the input, for points outside the outOfChina box, so callers must
        // check for null. transform below does the same work but passes such points through
        // unchanged.
        if (outOfChina(lat, lon)){
            return null;
        }
        // dLat and dLon start as series values taken relative to a fixed origin, and the ellipsoid
        // terms below scale them into degree offsets.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 - e² sin²φ. The next steps divide by the meridian and parallel radii of
        // curvature built from it, turning the series values into degrees of latitude and
        // longitude.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return new PositionPoint(lat + dLat, lon + dLon);
    }

    // GCJ02 To WGS84 解密
    public static PositionPoint gcj_To_Gps84(double lat, double lon) {
        // Approximate inverse. The offset at the GCJ point stands in for the offset at the unknown
        // GPS point, so gps ≈ gcj - (transform(gcj) - gcj) = 2*gcj - transform(gcj). This holds
        // only as far as the offset is nearly equal at the two points. Outside the box, transform
        // returns the input, so the result equals the input.
        PositionPoint gps = transform(lat, lon);
        double lontitude = lon * 2 - gps.getLatLng().getLongitude();
        double latitude = lat * 2 - gps.getLatLng().getLatitude();
        return new PositionPoint(latitude, lontitude);
    }

    // GCJ-02 to BD-09
    public static PositionPoint gcj02_To_Bd09(double lat, double lon) {
        double x = lon, y = lat;
        // Works in polar form: z is the distance from the origin and theta the angle, each nudged
        // by a small sine or cosine term of the scaled coordinates before the fixed shift is
        // added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new PositionPoint(bd_lat,bd_lon);
    }

    // BD-09 to GCJ-02
    public static PositionPoint bd09_To_Gcj02(double lat, double lon) {
        // Removes the fixed shift first, then applies the polar nudges with opposite signs. The
        // nudges are evaluated at the shifted point rather than the GCJ point, so a round trip
        // comes out close but not exact.
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new PositionPoint(gg_lat, gg_lon);
    }

    //  百度地图坐标转GPS84
    public static PositionPoint bd09_To_Gps84(double latitude, double longitude) {
        // Two-step chain: BD-09 to GCJ-02, then the approximate GCJ-02 to GPS inverse, so the
        // errors of both steps add up.
        PositionPoint gcj = bd09_To_Gcj02(latitude, longitude);
        return gcj_To_Gps84(gcj.getLatLng().getLatitude(), gcj.getLatLng().getLongitude());
    }

    /**
     * Same forward GPS-to-GCJ offset as gps84_To_Gcj02, but outside the box it returns a new point
     * holding the input instead of null. gcj_To_Gps84 depends on getting that non-null result.
     */
    public static PositionPoint transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new PositionPoint(lat, lon);
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return new PositionPoint(lat + dLat, lon + dLon);
    }

    /**
     * Latitude part of the offset series. x and y are longitude and latitude relative to the fixed
     * origin, and the result is scaled to degrees later by the caller.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart with its own coefficients; its last two sine groups use x where
     * transformLat uses y.
     */
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * x_pi is derived from pi once, when the class initialises, so a later change to pi does not
     * reach it.
     */
    public static double pi = 3.1415926535897932384626;
    public static double x_pi = pi * 3000.0 / 180.0;
    // 椭球长半轴
    public static double a = 6378245.0;
    // 椭球偏心率的平方
    public static double ee = 0.00669342162296594323;
    // 精度因子
    public final static int PositionPointScale = 6;
    // 误差因子
    public final static double Diff = 100.0;

    /**
     * Builds a fresh point halfway between two others, averaging latitude, longitude and screen
     * x/y separately; for example, screen (10,20) and (30,40) give (20,30). It writes
     * midPoint.point.x directly, so it depends on the no-argument constructor having created a
     * PointF.
     */
    public static PositionPoint getMiddlePoint(PositionPoint pre, PositionPoint next) {
        PositionPoint midPoint = new PositionPoint();//使用全新对象，避免修改旧对象
        midPoint.latLng = new LatLng();
        midPoint.latLng.setLatitude((pre.latLng.getLatitude() + next.latLng.getLatitude()) / 2);
        midPoint.latLng.setLongitude((pre.latLng.getLongitude() + next.latLng.getLongitude()) / 2);
        midPoint.point.x = (pre.point.x + next.point.x) / 2;
        midPoint.point.y = (pre.point.y + next.point.y) / 2;
        // Radius is fixed at 5 for every midpoint; the radii of the two source points are not
        // consulted.
        midPoint.radius = 5f;
        return midPoint;
    }

    /**
     * Wraps raw pixels in a temporary PositionPoint that has only its point set, so the
     * PointF-based comparison can be reused. A null other gives false before any object is built.
     */
    public static boolean isSameScreenPosition(float pixelX, float pixelY, PositionPoint other) {
        if (other == null) {
            return false;
        }
        PositionPoint newPointF = new PositionPoint();
        newPointF.setPoint(new PointF(pixelX, pixelY));
        return isSameScreenPosition(newPointF, other);
    }

    /**
     * True if the two points match geographically (tolerance Diff after truncation) or on screen
     * (under 30 pixels per axis). Null on either side gives false.
     */
    public static boolean isSamePositionDouble(PositionPoint point, PositionPoint other) {
        if (point != null && other != null) {
            if (isSamePosition(point, other)) {
                return true;
            }
            if (isSameScreenPosition(point, other)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isSameScreenPosition(PositionPoint p1, PositionPoint p2) {
        if (p1 == null || p2 == null) {
            return false;
        }
        // Here lat and lng hold the pixel gaps in x and y, and both must be under 30. For example,
        // (100,100) and (120,129) match, but (130,100) does not because 30 is not below 30.
        double lat = Math.abs(p2.point.x - p1.point.x);
        double lng = Math.abs(p2.point.y - p1.point.y);
        return lat < 30 && lng < 30;
    }

    /**
     * Wraps the LatLng so that the PositionPoint overload applies, including its
     * truncated-equality fast path and the default Diff.
     */
    public static boolean isSamePosition(LatLng latLngBounds, PositionPoint positionPoint) {
        if (latLngBounds != null && positionPoint != null) {
            return isSamePosition(new PositionPoint(latLngBounds), positionPoint);
        }
        return false;
    }

    /**
     * Unlike the PositionPoint overload, this goes straight to the tolerance test with the default
     * Diff.
     */
    public static boolean isSamePosition(LatLng p1, LatLng p2) {
        if (p1 != null && p2 != null) {
            return isSamePositionBase(new PositionPoint(p1), new PositionPoint(p2));
        }
        return false;
    }

    /**
     * diff 0 demands that both coordinates agree after truncation to six decimals; isIntersect
     * calls it that way.
     */
    public static boolean isSamePosition(LatLng p1, LatLng p2, double diff) {
        if (p1 != null && p2 != null) {
            return isSamePositionBase(new PositionPoint(p1), new PositionPoint(p2), diff);
        }
        return false;
    }

    /**
     * The default tolerance Diff of 100 means 100 millionths of a degree, i.e. 0.0001° on each
     * axis.
     */
    public static boolean isSamePosition(PositionPoint p1, PositionPoint p2) {
        return isSamePosition(p1, p2, Diff);
    }

    public static boolean isSamePosition(PositionPoint p1, PositionPoint p2, Double diff) {
        if (p1 == null || p2 == null) {
            return false;
        }
        // Fast path: compares the six-decimal FLOOR results as primitive doubles, so by value. If
        // they differ, it falls back to the tolerance test, which truncates toward zero instead
        // and can still accept the pair.
        if (getBigDecimal(p1.getLatLng().getLatitude(), PositionPointScale)
                == getBigDecimal(p2.getLatLng().getLatitude(), PositionPointScale)
                && getBigDecimal(p1.getLatLng().getLongitude(), PositionPointScale)
                == getBigDecimal(p2.getLatLng().getLongitude(), PositionPointScale)) {
            return true;
        }

        return isSamePositionBase(p1, p2, diff);
    }

    public static boolean isSamePositionBase(PositionPoint p1, PositionPoint p2) {
        return isSamePositionBase(p1, p2, Diff);
    }

    /**
     * Per-axis tolerance in millionths of a degree. Example with diff 100: latitudes 30.1234567
     * and 30.1233567 truncate to 30.123456 and 30.123356, which differ by 0.000100, scaled to 100,
     * and 100 <= 100 passes. The longitudes must pass as well.
     */
    public static boolean isSamePositionBase(PositionPoint p1, PositionPoint p2, Double diff) {
        if (p1 == null || p2 == null) {
            return false;
        }
        // A null diff falls back to the default Diff.
        if (diff == null) {
            diff = Diff;
        }
        // 差值以百万分之一度为单位比较
        BigDecimal lat1 = getBigDecimal2(p1.getLatLng().getLatitude(), PositionPointScale);
        BigDecimal lng1 = getBigDecimal2(p1.getLatLng().getLongitude(), PositionPointScale);
        BigDecimal lat2 = getBigDecimal2(p2.getLatLng().getLatitude(), PositionPointScale);
        BigDecimal lng2 = getBigDecimal2(p2.getLatLng().getLongitude(), PositionPointScale);
        // Both operands have scale 6, so multiplying by 1,000,000 yields a whole count of
        // millionths of a degree; getBigDecimalDouble then only turns it into a double.
        BigDecimal v1 = lat1.subtract(lat2).multiply(new BigDecimal(1000000));
        BigDecimal v2 = lng1.subtract(lng2).multiply(new BigDecimal(1000000));
        double diffatitudeMin = Math.abs(getBigDecimalDouble(v1, 0));
        double diffongitudeMin = Math.abs(getBigDecimalDouble(v2, 0));
        if (diffatitudeMin <= diff && diffongitudeMin <= diff) {
            return true;
        }
        return false;
    }

    /**
     * Checks reference identity or equals first, then equality of the six-decimal FLOOR values,
     * with no tolerance. So 30.1234569 and 30.1234561 match, but 30.1234569 and 30.1234571 do not.
     */
    public static boolean latLngIsEquals(LatLng latlng, LatLng latlng2) {
        if (latlng != null && latlng2 != null) {
            if (latlng == latlng2 || latlng.equals(latlng2)) {
                return true;
            }
            if (getBigDecimal(latlng.getLatitude(), PositionPointScale)
                    == getBigDecimal(latlng2.getLatitude(), PositionPointScale)
                    && getBigDecimal(latlng.getLongitude(), PositionPointScale)
                    == getBigDecimal(latlng2.getLongitude(), PositionPointScale)) {
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * 测量地图绘制两个点的距离
     *
     * @param positionPoint
     * @param positionPoint2
     * @return 米
     */
    public static double getDistanceToPositionPoint(PositionPoint positionPoint, PositionPoint positionPoint2) {
        // Null on either side gives 0; otherwise the haversine distance in metres, rounded half-up
        // to one decimal.
        if (positionPoint == null || positionPoint2 == null) {
            return 0;
        }
        return getBigDecimalUp((calculateDistance(positionPoint, positionPoint2)), 1);
    }

    /**
     * 测量地图绘制两个点的距离
     *
     * @param positionPoint
     * @param positionPoint2
     * @return 米
     */
    public static double getDistanceToPositionPoint(PositionPoint positionPoint, PositionPoint positionPoint2, int scale) {
        // Same as above, but rounds to the given number of decimals.
        if (positionPoint == null || positionPoint2 == null) {
            return 0;
        }
        return getBigDecimalUp((calculateDistance(positionPoint, positionPoint2)), scale);
    }

    /**
     * 测量地图上多个线段的距离
     *
     * @param list
     * @return 米
     */
    public static double getDistanceToMorePositionPoint(boolean closed, List<PositionPoint> list) {
        double distance = 0;
        // A null or empty list gives 0.
        if (list == null || list.size() == 0) {
            return distance;
        }
        // 跳过中间点
        List<PositionPoint> pointFList = new ArrayList<>();
        // Points flagged as middle are left out, so only the corners form segments.
        for (PositionPoint pointF : list) {
            if (!pointF.isMiddle()) {
                pointFList.add(pointF);
            }
        }
        // An open path has n-1 segments. The modulo in the loop matters only when closed, where i
        // = n-1 pairs the last corner with index 0: corners A,B,C closed give AB+BC+CA. If every
        // point is a middle point, len is -1 or 0 and the total is 0.
        int len = pointFList.size() - 1;
        if (closed) {
            len = pointFList.size();   // 闭合时计入末点回到首点的边（列表已含首点副本时该边为0）
        }
        for (int i = 0; i < len; i++) {
            PositionPoint positionPoint = pointFList.get(i);
            PositionPoint positionPoint2 = pointFList.get((i + 1) % pointFList.size());
            // Each segment is rounded half-up to six decimals before summing, and the total is
            // rounded to one decimal on return.
            distance += getDistanceToPositionPoint(positionPoint, positionPoint2, PositionPointScale);
        }
        return getBigDecimalUp(distance, 1);
    }

    /**
     * 计算区域面积
     *
     * @param positionPoints
     * @return 平方米=N亩*666.6667 亩= 平方米*0.0015
     */
    public static double calculateAreaUsePositionPoint(List<PositionPoint> positionPoints) {
        if (positionPoints == null || positionPoints.size() == 0) {
            return 0;
        }
        // Returns square metres from the LatLng version, which gives 0 for fewer than three
        // points.
        return calculateAreaUseLatLng(getPositionPointListToLatLngList(positionPoints));
    }

    /**
     * latlng 面积计算
     *
     * @param latLng
     * @return
     */
    public static double calculateAreaUseLatLng(List<LatLng> latLng) {
        // Fewer than three vertices cannot enclose an area, so the result is 0.
        if (latLng == null || latLng.size() < 3) {
            return 0;
        }
        double area = 0;
        double metersPerDegree = 111319.49079327357;  // 半径6378137米时每度对应的弧长，单位：米
        int numPoints = latLng.size();
        // Shoelace formula on a local plane. Each vertex is projected to metres, with x scaled by
        // the cosine of its own latitude, and (i + 1) % n closes the ring. A repeated first point
        // at the end adds only a zero term.
        for (int i = 0; i < numPoints; i++) {
            LatLng p1 = latLng.get(i);
            LatLng p2 = latLng.get((i + 1) % numPoints);
            // 0.017453292519943295 is π/180, converting degrees to radians.
            double dx = p1.getLongitude() * metersPerDegree * Math.cos(p1.getLatitude() * 0.017453292519943295);
            double dy = p1.getLatitude() * metersPerDegree;
            double dx2 = p2.getLongitude() * metersPerDegree * Math.cos(p2.getLatitude() * 0.017453292519943295);
            double dy2 = p2.getLatitude() * metersPerDegree;
            area += (dx * dy2) - (dx2 * dy);
        }
        // abs makes the result independent of vertex order. For example, a 0.001° square at the
        // equator is about 111.3 m a side, giving roughly 12392 m².
        area = Math.abs(area) / 2;
        area = getBigDecimalUp(area, 5);
        return area;
    }

    /**
     * 转换亩
     *
     * @param v 平方米
     * @return 亩
     */
    public static double calculatePolygonOfMu(double v) {
        // Converts square metres to 亩 with factor 0.0015, rounded half-up to three decimals; for
        // example, 10000 m² gives 15.0.
        return getBigDecimalUp(v * 0.0015, 3);
    }

    /**
     * Returns null rather than an empty list for null or empty input; the list holds each point's
     * own LatLng object.
     */
    public static List<LatLng> getPositionPointListToLatLngList(List<PositionPoint> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<LatLng> pointFList = new ArrayList<>();
        for (PositionPoint positionPoint : list) {
            pointFList.add(positionPoint.getLatLng());
        }
        return pointFList;
    }

    /**
     * 获取地图多点位置最中央的点
     *
     * @param list
     * @return
     */
    public static LatLng getCenterPointUsePositionPoint(List<PositionPoint> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        // Null or empty gives null; otherwise the centre of the points' bounding box.
        return getCenterPointUseLatLng(getPositionPointListToLatLngList(list));
    }

    public static LatLng getCenterPointUseLatLng(List<LatLng> pointFList) {
        if (pointFList == null || pointFList.size() == 0) {
            return null;
        }
        // The centre of the bounding box, not the average of the vertices, floored to six decimals
        // by getLatLngFormat.
        return getLatLngFormat(new LatLngBounds.Builder()
                .includes(pointFList)
                .build().getCenter());
    }

    /**
     * 判断地图某个位置点是否在某个多边形的外包矩形内
     *
     * @param list
     * @param pointFLastDown
     * @return
     */
    public static boolean onClickedPointIsInPointPolygon(List<PositionPoint> list, PositionPoint pointFLastDown) {
        // Tests only the bounding box: a point inside the box but outside a concave or slanted
        // outline still gives true. isPointInPolygon does the exact test.
        List<LatLng> lstLatLngs = new ArrayList<>();
        for (PositionPoint positionPoint : list) {
            lstLatLngs.add(positionPoint.getLatLng());
        }
        return onClickedPointIsInPointPolygon(lstLatLngs, pointFLastDown.getLatLng());
    }

    /**
     * 判断地图某个位置点是否在某个多边形的外包矩形内
     *
     * @param list
     * @param latLngLastDown
     * @return
     */
    public static boolean onClickedPointIsInPointPolygon(List<LatLng> list, LatLng latLngLastDown) {
        // A null or empty list, or a null point, gives false.
        if (CollectionUtils.isEmpty(list) || latLngLastDown == null) {
            return false;
        } else {
            return new LatLngBounds.Builder()
                    .includes(list)
                    .build().contains(latLngLastDown);
        }
    }

    /**
     * 判断地图某个位置点是否在某个多边形内
     * 射线法
     * <p>
     * 解决思路(通过射线法，有左到右或者从右到左，来算与多边形边的交点个数)：
     * 以目标点A作为端点画条射线：
     * 若射线与多边形的边相交的次数为奇数，则A点在多边形内部；
     * 若射线与多边形的边相交的次数为偶数，则A点在多边形外部；
     * 因为画出的射线其实是一条直线，所以A点左侧出现的交点也应该统计进来；
     * 如果射线刚好经过多边形的某个顶点，此时顶点相交的次数应算做1次还是2次？
     * 如果射线正好经过多边形的某条边（目标点在边上），此时与这条边相交的次数记为0还是无穷？
     */
    public static boolean isPointInPolygon(PositionPoint point, List<PositionPoint> polygon) {
        // Ray casting with latitude as the vertical axis. Each edge whose longitude span covers
        // the test point counts when the edge lies above the point, and an odd total means inside.
        // i runs from 1 to N so that i % N adds the closing edge from the last vertex back to
        // index 0; at least one vertex is needed.
        int N = polygon.size();
        boolean isInside = false;
        int intersectCount = 0;//cross points count of x
        PositionPoint p1, p2;//neighbour bound vertices
        PositionPoint p = point; //测试点

        p1 = polygon.get(0);    //left vertex
        for (int i = 1; i <= N; i++) {    //check all rays
            // A point equal to a vertex, as judged by PositionPoint.equals, counts as inside.
            if (p.equals(p1)) {
                return true;        //p is an vertex
            }
            p2 = polygon.get(i % N);    //right vertex
            // An edge lying wholly east or west of the point cannot meet the vertical ray, so the
            // loop moves on.
            if (p.getLatLng().getLongitude() < Math.min(p1.getLatLng().getLongitude(), p2.getLatLng().getLongitude())
                    || p.getLatLng().getLongitude() > Math.max(p1.getLatLng().getLongitude(), p2.getLatLng().getLongitude())) { 	//ray is outside of our interests
                p1 = p2;
                continue;    //next ray left point
            }
            // The point lies strictly inside the edge's longitude span. A longitude exactly at an
            // endpoint goes to the vertex branch below instead, so no crossing is counted twice.
            if (p.getLatLng().getLongitude() > Math.min(p1.getLatLng().getLongitude(), p2.getLatLng().getLongitude())
                    && p.getLatLng().getLongitude() < Math.max(p1.getLatLng().getLongitude(), p2.getLatLng().getLongitude())) { 	//ray is crossing over by the algorithm (common part of)(p1.getLatLng().latitude <= y<p2.getLatLng().latitude)
                // Only edges that reach at least the point's latitude can lie above it.
                if (p.getLatLng().getLatitude() <= Math.max(p1.getLatLng().getLatitude(), p2.getLatLng().getLatitude())) { 	//x is before of ray(射线在点的右边)
                    if (p1.getLatLng().getLongitude() == p2.getLatLng().getLongitude()
                            && p.getLatLng().getLatitude() >= Math.min(p1.getLatLng().getLatitude(), p2.getLatLng().getLatitude())) { 	//overlies on a horizontal ray
                        return true;
                    }

                    // An edge at constant latitude: if the point lies on it, it counts as inside;
                    // otherwise the edge is above the point and counts once.
                    if (p1.getLatLng().getLatitude() == p2.getLatLng().getLatitude()) { 	//ray is vertical
                        if (p1.getLatLng().getLatitude() == p.getLatLng().getLatitude()) {//overlies on a vertical ray
                            return true;
                        } else {//before ray
                            intersectCount++;
                        }
                    } else {	 	//cross point on the left side
                        // Finds the edge's latitude at the point's longitude by linear
                        // interpolation. For example, the edge from (lon 0, lat 0) to (lon 2, lat
                        // 4) at lon 1 gives 2.
                        double xinters = (p.getLatLng().getLongitude() - p1.getLatLng().getLongitude())
                                * (p2.getLatLng().getLatitude() - p1.getLatLng().getLatitude())
                                / (p2.getLatLng().getLongitude() - p1.getLatLng().getLongitude())
                                + p1.getLatLng().getLatitude();        //cross point of lat
                        // Within 2e-10 degrees of the edge counts as on the boundary and is
                        // returned as inside.
                        if (Math.abs(p.getLatLng().getLatitude() - xinters) < 0.0000000002) {	 //overlies on a ray
                            return true;
                        }

                        if (p.getLatLng().getLatitude() < xinters) { 	//before ray
                            intersectCount++;
                        }
                    }
                }
            } else {    //special case when point or vertex is on ray
                // The point shares p2's longitude and lies at or below p2. If the neighbours p1
                // and p3 straddle that longitude, the boundary passes through and counts once. If
                // both lie on one side, it only touches, and adding 2 keeps the parity.
                if (p.getLatLng().getLongitude() == p2.getLatLng().getLongitude()
                        && p.getLatLng().getLatitude() <= p2.getLatLng().getLatitude()) { 	//p crossing over p2
                    // (i + 1) % N wraps to the first vertex on the last edge.
                    PositionPoint p3 = polygon.get((i + 1) % N); 	//next vertex
                    if (p.getLatLng().getLongitude() >= Math.min(p1.getLatLng().getLongitude(), p3.getLatLng().getLongitude())
                            && p.getLatLng().getLongitude() <= Math.max(p1.getLatLng().getLongitude(), p3.getLatLng().getLongitude())) { 	//p.y lies between p1.getLatLng().latitude & p3.getLatLng().latitude?
                        intersectCount++;
                    } else {
                        intersectCount += 2;
                    }
                }
            }
            p1 = p2;    //next ray left point
        }

        //奇数-内部  偶数-外部
        if (intersectCount % 2 == 0) { //偶数
            isInside = false;
        } else { //奇数
            isInside = true;
        }
        return isInside;

    }

    /**
     * 转换精度
     *
     * @param latLng
     * @return
     */
    public static LatLng getLatLngFormat(LatLng latLng) {
        // Null in, null out; otherwise a new LatLng with both coordinates floored to six decimals.
        if (latLng == null) {
            return null;
        }
        double la = getBigDecimal(latLng.getLatitude(), PositionPointScale);
        double ln = getBigDecimal(latLng.getLongitude(), PositionPointScale);
        return new LatLng(la, ln);
    }

    public static double formatDecimalNumber(double x, int minFractionDigits) {
        // 创建数字格式对象，使用固定的符号以便再次解析
        DecimalFormat nf = new DecimalFormat();
        // US symbols keep '.' as the decimal separator, which Double.valueOf needs; with a comma
        // separator the parse would throw NumberFormatException.
        nf.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        nf.setMaximumFractionDigits(minFractionDigits); //设置最大小数位
        nf.setGroupingSize(0); // 设置不显示千分位
        // 设置向下取整模式
        nf.setRoundingMode(RoundingMode.FLOOR);
        return Double.valueOf(nf.format(x)); // 返回格式化后的结果
    }

    /**
     * Despite its name, this floors through DecimalFormat; getBigDecimal2 instead truncates toward
     * zero.
     */
    public static double getBigDecimal(double value, int scale) {
        return formatDecimalNumber(value, scale);
    }

    /**
     * Rounds half-up on the exact binary value of the double; for example, 123.456 at scale 1
     * gives 123.5.
     */
    public static double getBigDecimalUp(double value, int scale) {
        BigDecimal b = new BigDecimal(value);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入
    }

    /**
     * ROUND_DOWN truncates toward zero, so negatives differ from getBigDecimal: -1.0000005 gives
     * -1.000000 here.
     */
    public static BigDecimal getBigDecimal2(double value, int scale) {
        BigDecimal b = new BigDecimal(value);

        return b.setScale(scale, BigDecimal.ROUND_DOWN);
    }

    public static double getBigDecimalDouble(BigDecimal b, int scale) {
        return b.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * A null or empty string gives 0, and 4 is the BigDecimal.ROUND_HALF_UP constant. A
     * non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    public static double getStringToDouble(String value, int scale) {
        if (value == null || value.equals("")) {
            return 0;
        }
        BigDecimal b = new BigDecimal(value);
        return b.setScale(scale, 4).doubleValue();//四舍五入
    }

    public static Point getLatLngToPoint(LatLng latLng) {
        // A GeoJSON Point takes longitude first, the reverse of LatLng's order.
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    public static List<Point> getLatLngToPoint(List<LatLng> latLngs) {
        // Null or empty input gives null, not an empty list.
        if (latLngs == null || latLngs.size() == 0) {
            return null;
        }
        List<Point> pointList = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            pointList.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }
        return pointList;
    }

    /**
     * List 浅克隆
     *
     * @return
     */
    public static List<PositionPoint> copyPositionPointList(List<PositionPoint> newList) {
        // Always returns a new list, empty for null or empty input, but it holds the same
        // PositionPoint objects, so a change to an element shows in both lists.
        List<PositionPoint> pointFList = new ArrayList<>();
        if (newList == null || newList.size() == 0) {
            return pointFList;
        }
        for (PositionPoint positionPoint : newList) {
            pointFList.add(positionPoint);
        }
        return pointFList;
    }

    /**
     * List 深克隆
     *
     * @return
     */
    public static List<PositionPoint> copyOfDeepPositionPointList(List<PositionPoint> newList) {
        // Builds a new PositionPoint for each element. The flags and radius are set afterwards
        // because the constructor receives only latLng, point and type. Whether latLng and point
        // are themselves copied depends on that constructor.
        List<PositionPoint> pointFList = new ArrayList<>();
        if (newList == null || newList.size() == 0) {
            return pointFList;
        }
        for (PositionPoint positionPoint : newList) {
            PositionPoint newPs = new PositionPoint(positionPoint.latLng, positionPoint.point, positionPoint.type);
            newPs.setDelete(positionPoint.isDelete());
            newPs.setFirst(positionPoint.isFirst());
            newPs.setMiddle(positionPoint.isMiddle());
            newPs.setLast(positionPoint.isLast());
            newPs.setRadius(positionPoint.getRadius());
            pointFList.add(newPs);
        }
        return pointFList;
    }

    /***
     * 复制
     * @param psOld
     * @return
     */
    public static PositionPoint copyPositionPoint(PositionPoint psOld){
        // Passes on only latLng, point and type; the delete, first, middle and last flags and the
        // radius keep the constructor's defaults, unlike copyOfDeepPositionPointList.
        if (psOld == null) {
            return null;
        }
        return new PositionPoint(psOld.getLatLng(), psOld.getPoint(), psOld.getType());
    }

    /**
     * Returns a new list without middle points (empty for null or empty input), using the same
     * filter as getDistanceToMorePositionPoint.
     */
    private List<PositionPoint> getPositionPointRemoveMiddleList(List<PositionPoint> pointFList) {
        List<PositionPoint> positionPoints = new ArrayList<>();
        if (pointFList == null || pointFList.size() == 0) {
            return positionPoints;
        }
        for (PositionPoint point : pointFList) {
            if (!point.isMiddle()) {
                positionPoints.add(point);
            }
        }
        return positionPoints;
    }

    /**
     * @param positionPointList
     * @return 图形线段是否存在交叉
     */
    public static boolean isIntersect(List<PositionPoint> positionPointList) {
        // Null or empty gives false.
        if (positionPointList == null) {
            return false;
        }
        if (positionPointList.size() <= 0) {
            return false;
        }
        // Works on a copy with the first point appended, so the final pair forms the closing edge:
        // A,B,C,D becomes A,B,C,D,A with edges AB, BC, CD and DA.
        List<PositionPoint> pointFList = new ArrayList<>();
        pointFList.addAll(positionPointList);
        //将两末端连上
        pointFList.add(positionPointList.get(0));

        // With three corners, the only non-adjacent pair is AB against CA, which the position
        // check skips, so a triangle never reports an intersection.
        if (pointFList.size() >= 3) {
            for (int i = 0; i < pointFList.size() - 1; i++) {
                // k starts at i + 2 so that edges sharing an endpoint with edge i are not
                // compared. The ring is closed by the first point appended above, so the last
                // edge ends where the first starts: that pair is skipped too (compared by
                // position, since points loaded from a saved outline carry no screen position).
                for (int k = i + 2; k < pointFList.size() - 1; k++) {
                    if (isSamePosition(pointFList.get(i).getLatLng(), pointFList.get(k + 1).getLatLng(), 0)) {
                        continue;
                    }
                    // Latitude and longitude serve as plane coordinates; a touch or a collinear
                    // overlap counts as an intersection.
                    boolean result = linesIntersect(pointFList.get(i), pointFList.get(i + 1), pointFList.get(k), pointFList.get(k + 1));
                    if (result) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gives the side of segment (lx1,ly1)-(lx2,ly2) on which the point lies, as -1, 0 or 1.
     * Example with segment (0,0)-(2,0): point (1,1) gives -1, collinear (3,0) beyond the end gives
     * 1, and (1,0) on the segment gives 0.
     */
    private static int relativeCCW(double lx1, double ly1, double lx2, double ly2, double ptx, double pty) {
        lx2 -= lx1;
        ly2 -= ly1;
        ptx -= lx1;
        pty -= ly1;
        double ccw = ptx * ly2 - pty * lx2;
        if (ccw == 0.0) {
            // The point is colinear, classify based on which side of
            // the segment the point falls on.  We can calculate a
            // relative value using the projection of px,py onto the
            // segment - a negative value indicates the point projects
            // outside of the segment in the direction of the particular
            // endpoint used as the origin for the projection.
            ccw = ptx * lx2 + pty * ly2;
            if (ccw > 0.0) {
                // Reverse the projection to be relative to the original x2,y2
                ptx -= lx2;
                pty -= ly2;
                ccw = ptx * lx2 + pty * ly2;
                if (ccw < 0.0) {
                    ccw = 0.0;
                }
            }
        }
        return (ccw < 0.0) ? -1 : ((ccw > 0.0) ? 1 : 0);
    }

    /**
     * Passes latitude as x and longitude as y; all four points use the same order, so the result
     * does not depend on it.
     */
    public static boolean linesIntersect(PositionPoint p1, PositionPoint p2, PositionPoint p3, PositionPoint p4) {
        return linesIntersect(p1.latLng.getLatitude(), p1.latLng.getLongitude(),
                p2.latLng.getLatitude(), p2.latLng.getLongitude(),
                p3.latLng.getLatitude(), p3.latLng.getLongitude(),
                p4.latLng.getLatitude(), p4.latLng.getLongitude());
    }

    public static boolean linesIntersect(double lx1, double ly1, double lx2, double ly2,
                                         double lx3, double ly3, double lx4, double ly4) {
        // Two segments meet unless the endpoints of one lie strictly on the same side of the
        // other; a product of 0 counts as meeting. For example, (0,0)-(2,2) against (0,2)-(2,0)
        // gives sides -1 and 1 both ways, products of -1, so true.
        return (relativeCCW(lx1, ly1, lx2, ly2, lx3, ly3) * relativeCCW(lx1, ly1, lx2, ly2, lx4, ly4) <= 0)
                && (relativeCCW(lx3, ly3, lx4, ly4, lx1, ly1) * relativeCCW(lx3, ly3, lx4, ly4, lx2, ly2) <= 0);
    }


    /**
     * 根据最上面的点及其相邻点判断多边形方向
     *
     * @param polygon Currently selected polygon
     * @return 如果多边形是逆时针方向，则返回-1；如果是顺时针方向，则返回1。如果为空或三点共线，则返回0
     */
    public static int getCorrectPolygonDirection(List<PositionPoint> polygon) {
        // Uses only the highest vertex and its two ring neighbours: the outline turns convexly at
        // a vertex of maximum latitude, so the turn there sets the winding. A tie keeps the first
        // index, because the comparison is strict.
        if (polygon.size() == 0) {
            return 0;
        }
        int topIndex = -1;
        double curLatitude = -Double.MAX_VALUE;
        for (int i = 0; i < polygon.size(); i++) {
            if (polygon.get(i).getLatLng().getLatitude() > curLatitude) {
                curLatitude = polygon.get(i).getLatLng().getLatitude();
                topIndex = i;
            }
        }
        PositionPoint topPoint;
        // Adding size before the modulo keeps the index non-negative when the top vertex is at
        // index 0.
        PositionPoint prevPoint = polygon.get((topIndex - 1 + polygon.size()) % polygon.size());
        PositionPoint secondPoint = polygon.get(topIndex);
        PositionPoint thirdPoint = polygon.get((topIndex + 1) % polygon.size());
        topPoint = secondPoint;

        double v1x, v1y;
        double v2x, v2y;
        //v1：前一个点指向最上面的点
        v1x = topPoint.getLatLng().getLongitude() - prevPoint.getLatLng().getLongitude();
        v1y = topPoint.getLatLng().getLatitude() - prevPoint.getLatLng().getLatitude();
        //v2：前一个点指向后一个点
        v2x = thirdPoint.getLatLng().getLongitude() - prevPoint.getLatLng().getLongitude();
        v2y = thirdPoint.getLatLng().getLatitude() - prevPoint.getLatLng().getLatitude();

        // Z of the cross product of prev→top and prev→next, with longitude as x. For example, prev
        // (0,0), top (1,2) and next (2,0) give crossZ = 0 - 4 = -4, so 1. With one or two points
        // the vectors collapse and the result is 0.
        double crossZ = (v1x * v2y) - (v2x * v1y);
        return (crossZ > 0) ? -1 : (crossZ < 0) ? 1 : 0;
    }

    /**
     * 计算角度
     *
     * @param x1 根据之前的边确定角度
     * @param y1 根据之前的边确定角度
     * @param x2 下个点
     * @param y2 下个点
     * @param x3 当前点
     * @param y3 当前点
     * @return 根据向量计算两个方向的角度
     */
    public static double getCalculateAngle(double x1, double y1, double x2, double y2, double x3, double y3) {
        // Angle in degrees at (x1,y1) between the directions to (x2,y2) and (x3,y3), taken from
        // the dot product over the product of the lengths. For example, (0,0), (1,0) and (0,1)
        // give cosine 0, so 90.
        double px1, py1, px2, py2;

        px1 = x2 - x1;
        py1 = y2 - y1;

        px2 = x3 - x1;
        py2 = y3 - y1;

        //夹角余弦
        double result = (px1 * px2 + py1 * py2) //分子
                /
                //分母
                (
                        Math.sqrt((px1 * px1 + py1 * py1) * (px2 * px2 + py2 * py2))
                );

        //结果
        double resultAngle = 0;
        // Rounding can push the cosine slightly past ±1, where acos would give NaN; clamping maps
        // those cases to 0 or 180. A zero-length vector makes the division NaN, which passes
        // through to the result.
        if (result >= 1) {
            resultAngle = 0;
        } else if (result <= -1) {
            resultAngle = 180;
        } else {
            resultAngle = Math.acos(result) * 180 / Math.PI;
        }

        // acos yields 0 to 180, so this only maps 180 to 360 - 180, and the result stays within
        // 0..180.
        return resultAngle < 180 ? resultAngle : (360 - resultAngle);
    }

    public static List<PointBean> getCollectionToDuplication(List<PointBean> duplicationPoint) {
        // Null, empty or under-four lists are returned as the same object.
        if (!CollectionUtils.isNotEmpty(duplicationPoint)) {
            return duplicationPoint;
        }
        if (duplicationPoint.size() < 4) {
            return duplicationPoint;
        }
        List<PointBean> newList = new ArrayList<>();
        newList.add(duplicationPoint.get(0));
        // Keeps a point only if its latitude or longitude, each taken through
        // BigDecimalUtils.getBigDecimal at six decimals, differs by at least 1e-6 from the
        // preceding input element, not from the last kept one.
        for (int i = 1; i < duplicationPoint.size(); i++) {
            PointBean pointPreviousBean = duplicationPoint.get(i - 1);
            PointBean pointBean = duplicationPoint.get(i);
            double latitude = getDifferenceLatitudeFromTwoPoint(pointBean, pointPreviousBean);
            double longitude = getDifferenceLongitudeFromTwoPoint(pointBean, pointPreviousBean);
            if (latitude >= 1e-06 || longitude >= 1e-06) {
                newList.add(pointBean);
            }
        }
        List<PointBean> responseList = new ArrayList<>();
        //去重后不足3个点时保留原数据
        if (newList.size() < 3) {
            responseList.addAll(duplicationPoint);
        } else {
            responseList.addAll(newList);
        }
        //判断首尾是否重复，重复则去除末尾点
        if (responseList.size() > 3) {
            int pointBeanSize = responseList.size() - 1;
            PointBean pointBean = responseList.get(0);
            PointBean pointBeanLast = responseList.get(pointBeanSize);
            double latitude = getDifferenceLatitudeFromTwoPoint(pointBean, pointBeanLast);
            double longitude = getDifferenceLongitudeFromTwoPoint(pointBean, pointBeanLast);
            if (latitude < 1e-06 && longitude < 1e-06) {
                responseList.remove(pointBeanSize);
            }
        }
        return responseList;
    }

    private static double getDifferenceLatitudeFromTwoPoint(PointBean pointBean, PointBean pointPreviousBean) {
        double latitude1 = BigDecimalUtils.getBigDecimal(pointBean.getLatitude(), 6);
        double latitude = BigDecimalUtils.getBigDecimal(pointPreviousBean.getLatitude(), 6);
        return Math.abs(latitude1 - latitude);
    }

    private static double getDifferenceLongitudeFromTwoPoint(PointBean pointBean, PointBean pointPreviousBean) {
        double longitudeCurrent = BigDecimalUtils.getBigDecimal(pointBean.getLongitude(), 6);
        double longitudePrevious = BigDecimalUtils.getBigDecimal(pointPreviousBean.getLongitude(), 6);
        return Math.abs(longitudeCurrent - longitudePrevious);
    }

    /***
     *
     * @param latlng1
     * @param latlng2
     * @return 米
     */
    public static double calculateDistance(LatLng latlng1, LatLng latlng2) {
        // Null on either side gives 0.
        if (latlng1 == null || latlng2 == null) {
            return 0;
        }
        return calculateDistance(latlng1.getLatitude(), latlng1.getLongitude(), latlng2.getLatitude(), latlng2.getLongitude());
    }

    public static double calculateDistance(PositionPoint positionPoint, PositionPoint positionPoint2) {
        // Null on either side gives 0.
        if (positionPoint == null || positionPoint2 == null) {
            return 0;
        }
        return calculateDistance(
                positionPoint.getLatLng().getLatitude(), positionPoint.getLatLng().getLongitude(),
                positionPoint2.getLatLng().getLatitude(), positionPoint2.getLatLng().getLongitude());
    }

    /**
     * 经纬度距离计算的是弧形球面最短距离 而不是平面直接距离
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine on a sphere of radius 6371000 m; for example, one degree of latitude along a
        // meridian gives about 111195 m.
        double EARTH_RADIUS = 6371000.0;  // 地球半径，单位：米
        // 将角度转换为弧度
        double lat1Rad = Math.toRadians(lat1);
        double lng1Rad = Math.toRadians(lng1);
        double lat2Rad = Math.toRadians(lat2);
        double lng2Rad = Math.toRadians(lng2);
        // 计算纬度和经度的差值
        double deltaLat = lat2Rad - lat1Rad;
        double deltaLng = lng2Rad - lng1Rad;
        // 使用Haversine公式计算距离
        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.sin(deltaLng / 2) * Math.sin(deltaLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS * c;
    }

    /**
     * 将[经度, 纬度]列表转为首尾闭合的位置点列表
     *
     * @param list
     * @return
     */
    public static List<PositionPoint> onFormatLandPointToPositionPoint(List<List<Double>> list) {
        // Each inner list is read as [longitude, latitude], index 0 then index 1. Null or empty
        // input gives null, and the result has one more element than the input.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<PositionPoint> lstPositionPoints = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<Double> lstPoints = list.get(i);
            PositionPoint pf = new PositionPoint(new LatLng(lstPoints.get(1), lstPoints.get(0)));
            lstPositionPoints.add(pf);
        }
        // The closing point is a new PositionPoint built from the first pair, not the first
        // element itself, so it is a distinct object.
        PositionPoint pf = new PositionPoint(new LatLng(list.get(0).get(1), list.get(0).get(0)));
        lstPositionPoints.add(pf);
        return lstPositionPoints;
    }

    /**
     * 判断点是否在国内
     *
     * @param lat
     * @param lon
     * @return
     */
    public static boolean outOfChina(double lat, double lon) {
        // A rough rectangle, not the country's border. Points outside it get no datum offset:
        // gps84_To_Gcj02 returns null for them, and transform returns them unchanged.
        return lon < 72.004 || lon > 137.8347 ||
                lat < 0.8293 || lat > 55.8271;
    }
}
