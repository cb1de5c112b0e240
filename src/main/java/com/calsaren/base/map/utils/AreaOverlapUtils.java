/*
 * Geometry helpers for polygons given as latitude/longitude vertices: segment crossing,
 * point-in-polygon, spherical area, and the area shared by two polygons. Tests on Line objects
 * project all four endpoints to a plane with millierConvertion, solve there, and map a crossing
 * point back with xyToLocation. onCoincidentArea orders both vertex lists by bearing around their
 * centroid. If every vertex of one polygon lies inside the other, it returns that polygon's area;
 * otherwise it measures a polygon built from the edge crossings and the mutually contained
 * vertices. isPolygonsOverlap and its LatLng helpers only answer yes or no. No method assigns the
 * static fields, so calls share no changing state.
 */
package com.calsaren.base.map.utils;

import com.calsaren.base.map.bean.Line;
import com.calsaren.base.map.bean.Location;
import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多边形相交、重叠判断及面积计算工具
 */
public class AreaOverlapUtils {
    /**
     * Prefix put in front of every log message, so output from this class can be picked out in the
     * log.
     */
    private static final String Tag = AreaOverlapUtils.class.getSimpleName() + " | ";

    private static double DEF_PI = Math.PI; // PI

    private static double DEF_2PI = 2 * Math.PI; // 2*PI

    /**
     * Sphere radius in metres; calculatePolygonArea multiplies the spherical excess by its square
     * to get square metres.
     */
    private static double DEF_R = 6378000.0; // radius of earth

    private static double worldSize = 4.009534279004721E7;

    /**
     * The plane used by the projection is mapWidth wide and half as tall; a coordinate's position
     * is scaled against these two values.
     */
    private static double mapWidth = worldSize;
    private static double mapHeight = worldSize / 2;
    /**
     * Divides mapHeight in the y scaling, so it sets how far the projected y moves per unit of the
     * log-tangent term.
     */
    private static double millFactor = 2.3;

    //把经纬度转换成平面坐标，支持正方形地图。
    private static Point millierConvertion(
            double lat, double lon
    ) {
        // Latitude goes through 1.25·ln(tan(π/4 + 0.4·latRad)), which is 0 at the equator, since
        // tan(π/4) = 1, and grows toward the north.
        double y = 1.25 * Math.log(Math.tan(0.25 * DEF_PI + 0.4 * (lat * DEF_PI / 180)));
        double x = lon * DEF_PI / 180;
        double world_width = mapWidth;
        // y is measured downward from the top, so the equator lands at mapHeight/2 and northern
        // latitudes get smaller y.
        double factor_y = (mapHeight / 2 - (mapHeight / (2 * millFactor)) * y);
        // Longitude maps linearly across the width: -180° gives 0, 0° gives mapWidth/2 and 180°
        // gives mapWidth.
        double factor_x = mapWidth / 2 + (world_width / DEF_2PI) * x;
        return new Point(factor_x, factor_y);
    }

    //把平面坐标转换成经纬度度，支持正方形地图。
    private static Location xyToLocation(
            double x, double y
    ) {
        // Undoes the scaling in millierConvertion step by step, so a point projected and converted
        // back returns its original degrees.
        double ratio_x = (x - mapWidth / 2) / (mapWidth / DEF_2PI);
        double ratio_y = -1 * (y - mapHeight / 2) / (mapHeight / (2 * millFactor));
        // atan(e^(t/1.25)) inverts ln(tan(·)), and subtracting π/4 then dividing by 0.4 recovers
        // latitude in radians.
        y = (Math.atan(Math.pow(Math.E, (ratio_y / 1.25))) - 0.25 * DEF_PI) / 0.4;
        x = (ratio_x);
        // Longitude is passed first and latitude second, the same order sortLocation uses when it
        // builds its centre point.
        return new Location(x * (180 / DEF_PI), y * (180 / DEF_PI));
    }

    /**
     * 求 两条直线相交的点
     *
     * @param line1      线段1
     * @param line2      线段2
     * @return 返回位置对象
     */
    public static Location getIntersectPoint(
            Line line1, Line line2
    ) {
        // Only crossings that segIntersect reports as 1 or 2 go on, so lines that would meet only
        // if extended give null here rather than a point.
        if (!segIntersect(line1, line2))
            return null;
        Point[] points = LineToPoint(line1, line2);
        // The crossing is solved on the infinite lines through the projected endpoints; the
        // segment test above already placed it on both segments.
        Point point = getIntersectPoint(points[0], points[1], points[2], points[3]);
        if (point != null) {
            return xyToLocation(point.x, point.y);
        }
        return null;
    }

    /**
     * List<Line> 同list<Line>集合中各直线的相交的点
     *
     * @param line1List line1List
     * @param line2List line2List
     * @return 相交点的集合
     */
    public static List<Location> getIntersectPointList(
            List<Line> line1List, List<Line> line2List
    ) {
        // Compares every line of the first list with every line of the second, so n and m lines
        // give n·m tests. A point is kept once for each pair that reports it, so a crossing at a
        // shared vertex can appear more than once.
        List<Location> list = new ArrayList<>();
        for (Line line1 : line1List) {
            for (Line line2 : line2List) {
                Location location = getIntersectPoint(line1, line2);
                if (ObjectUtils.isNotEmpty(location)) {
                    list.add(location);
                }
            }
        }
        return list;
    }

    /**
     * 求 两条直线的交点  pt1,pt2是直线1上两点，pt3,pt4是直线2上两点
     *
     * @param pt1 pt1
     * @param pt2 pt2
     * @param pt3 pt3
     * @param pt4 pt4
     * @return 交点point
     */
    public static Point getIntersectPoint(
            Point pt1, Point pt2, Point pt3, Point pt4
    ) {
        // Each line becomes a·x + b·y = r, with a = y1 − y2, b = x2 − x1 and r taken from the
        // first point; Cramer's rule then gives the crossing.
        double line1_x = pt1.getY() - pt2.getY();
        double line1_y = pt2.getX() - pt1.getX();
        double line1_r = pt1.getX() * line1_x + pt1.getY() * line1_y;
        double line2_x = pt3.getY() - pt4.getY();
        double line2_y = pt4.getX() - pt3.getX();
        double line2_r = pt3.getX() * line2_x + pt3.getY() * line2_y;
        // Determinant of the two line equations; near zero the lines are parallel or the same line
        // and there is no single crossing. The 1e-5 cutoff is in projected plane units.
        double line1_line2_firest = line1_x * line2_y - line2_x * line1_y;
        if (Math.abs(line1_line2_firest) < 1e-5)
            return null;//两直线平行，无交点
        Point tempPoint = new Point();
        // Example: (0,0)-(2,2) and (0,2)-(2,0) give a1 = -2, b1 = 2, r1 = 0, a2 = 2, b2 = 2, r2 =
        // 4 and determinant -8. That makes x = (-2/-8)·4 = 1 and, on the next line, y = (-2/-8)·4
        // = 1, so the crossing is (1,1).
        tempPoint.setX(line2_y / line1_line2_firest * line1_r + line1_y * -1 / line1_line2_firest * line2_r);
        tempPoint.setY(line2_x * -1 / line1_line2_firest * line1_r + line1_x / line1_line2_firest * line2_r);
        return tempPoint;
    }

    /**
     * 判断两线段是否相交
     *
     * @param line1      line1
     * @param line2      line2
     * @return 是否相交
     */
    public static boolean segIntersect(
            Line line1, Line line2
    ) {
        // Both lines' endpoints are projected first, so the int overload works in plane
        // coordinates, not degrees.
        Point[] points = LineToPoint(line1, line2);
        // Codes 1 (crossing inside both segments) and 2 (shared endpoint) count as crossing; 0 and
        // -1 do not.
        return (segIntersect(points[0], points[1], points[2], points[3]) > 0);
    }

    /**
     * 线段转换为点
     *
     * @param line1      line1
     * @param line2      line2
     * @return 两条线段四个端点的平面坐标
     */
    private static Point[] LineToPoint(
            Line line1, Line line2
    ) {
        Double line1StartLat = line1.getStartLocation().getLat();
        Double line1StartLon = line1.getStartLocation().getLon();

        Double line1EndLat = line1.getEndLocation().getLat();
        Double line1EndLon = line1.getEndLocation().getLon();

        Double line2StartLat = line2.getStartLocation().getLat();
        Double line2StartLon = line2.getStartLocation().getLon();

        Double line2EndLat = line2.getEndLocation().getLat();
        Double line2EndLon = line2.getEndLocation().getLon();

        Point point1 = millierConvertion(line1StartLat, line1StartLon);

        Point point2 = millierConvertion(line1EndLat, line1EndLon);

        Point point3 = millierConvertion(line2StartLat, line2StartLon);

        Point point4 = millierConvertion(line2EndLat, line2EndLon);
        return new Point[]{point1, point2, point3, point4};
    }

    /**
     * 判断两线段是否相交
     * 2  表示线段在端点处相交
     * 1  表示线段相交于非端点处
     * 0  表示线段平行或线段退化为点
     * -1 表示线段在延长线上相交
     *
     * @param pointA      pointA
     * @param pointB      pointB
     * @param pointC      pointC
     * @param pointD      pointD
     * @return 是否相交
     */
    public static int segIntersect(
            Point pointA, Point pointB, Point pointC, Point pointD
    ) {
        // a and b are the differences along AB and u and v those along CD; the four values are
        // tested first to catch segments whose two ends coincide.
        double a = pointB.getY() - pointA.getY(); //AB线段纵坐标的差值
        double b = pointA.getX() - pointB.getX(); //AB线段横坐标的差值
        double u = pointD.getY() - pointC.getY(); //CD线段纵坐标的差值
        double v = pointC.getX() - pointD.getX(); //CD线段横坐标的差值
        Point intersection = new Point();
        // Both segments have zero length; the branch only writes a log message and returns 0.
        if (Math.abs(b) + Math.abs(a) + Math.abs(u) + Math.abs(v) == 0) {//AB、CD都退化为一个点时
            if (pointC.getX() - pointA.getX() + (pointC.getY() - pointA.getY()) == 0) {
                LogUtils.i(Tag + "\u0041\u0042\u0043\u0044\u662f\u540c\u4e00\u4e2a\u70b9\uff01");
            } else {
                LogUtils.i(Tag + "\u0041\u0042\u662f\u4e00\u4e2a\u70b9\uff0c\u0043\u0044\u662f\u4e00\u4e2a\u70b9\uff0c\u4e14\u0041\u0043\u4e0d\u540c\uff01");
            }
            return 0;
        }
        // AB alone has zero length; the cross product in the next line is zero when A lies on the
        // line through C and D, and which message is logged depends on that.
        if (Math.abs(b) + Math.abs(a) == 0) {//判断AB是否是一个点
            if ((pointA.getX() - pointD.getX()) * (pointC.getY() - pointD.getY()) - (pointA.getY() - pointD.getY()) * (pointC.getX() - pointD.getX()) == 0) {
                LogUtils.i(Tag + "A\u3001B\u662f\u4e00\u4e2a\u70b9\uff0c\u4e14\u5728CD\u7ebf\u6bb5\u4e0a\uff01");
            } else {
                LogUtils.i(Tag + "A\u3001B\u662f\u4e00\u4e2a\u70b9\uff0c\u4e14\u4e0d\u5728CD\u7ebf\u6bb5\u4e0a\uff01");
            }
            return 0;//同理判断CD是否是一个点
        }
        // The mirror case: CD has zero length and D is checked against the line through A and B.
        if (Math.abs(u) + Math.abs(v) == 0) {
            if ((pointD.getX() - pointB.getX()) * (pointA.getY() - pointB.getY()) - (pointD.getY() - pointB.getY()) * (pointA.getX() - pointB.getX()) == 0) {
                LogUtils.i(Tag + "C\u3001D\u662f\u4e00\u4e2a\u70b9\uff0c\u4e14\u5728AB\u7ebf\u6bb5\u4e0a\uff01");
            } else {
                LogUtils.i(Tag + "C\u3001D\u662f\u4e00\u4e2a\u70b9\uff0c\u4e14\u4e0d\u5728AB\u7ebf\u6bb5\u4e0a\uff01");
            }
            return 0;
        }
        //以下计算两条直线的交点，再判断交点是否同时落在两条线段上
        if ((b * u - a * v) == 0) {
            LogUtils.i(Tag + "\u7ebf\u6bb5\u5e73\u884c\uff0c\u65e0\u4ea4\u70b9\uff01");
            return 0;
        }
        // Crossing point of the two infinite lines. For A(0,0), B(2,2), C(0,2), D(2,0), x = -8 /
        // -8 = 1 and y = 8 / 8 = 1.
        intersection.setX(((pointB.getX() - pointA.getX()) * (pointC.getX() - pointD.getX()) * (pointC.getY() - pointA.getY())
                - pointC.getX() * (pointB.getX() - pointA.getX()) * (pointC.getY() - pointD.getY())
                + pointA.getX() * (pointB.getY() - pointA.getY()) * (pointC.getX() - pointD.getX()))
                / ((pointB.getY() - pointA.getY()) * (pointC.getX() - pointD.getX())
                - (pointB.getX() - pointA.getX()) * (pointC.getY() - pointD.getY())));
        intersection.setY(((pointB.getY() - pointA.getY()) * (pointC.getY() - pointD.getY()) * (pointC.getX() - pointA.getX())
                - pointC.getY() * (pointB.getY() - pointA.getY()) * (pointC.getX() - pointD.getX())
                + pointA.getY() * (pointB.getX() - pointA.getX()) * (pointC.getY() - pointD.getY()))
                / ((pointB.getX() - pointA.getX()) * (pointC.getY() - pointD.getY())
                - (pointB.getY() - pointA.getY()) * (pointC.getX() - pointD.getX())));//交点坐标
        // Each product is ≤ 0 only when the crossing lies between the two endpoints on that axis.
        // All four must hold, for both axes of both segments, for the point to lie on both
        // segments.
        if ((intersection.getX() - pointA.getX()) * (intersection.getX() - pointB.getX()) <= 0 && (intersection.getX() - pointC.getX()) * (intersection.getX() - pointD.getX()) <= 0 && (intersection.getY() - pointA.getY()) * (intersection.getY() - pointB.getY()) <= 0 && (intersection.getY() - pointC.getY()) * (intersection.getY() - pointD.getY()) <= 0) {

            // An exact coordinate match between an endpoint of AB and an endpoint of CD turns an
            // inside crossing into code 2.
            if ((pointA.getX() == pointC.getX() && pointA.getY() == pointC.getY()) || (pointA.getX() == pointD.getX() && pointA.getY() == pointD.getY()) || (pointB.getX() == pointC.getX() && pointB.getY() == pointC.getY()) || (pointB.getX() == pointD.getX() && pointB.getY() == pointD.getY())) {
                LogUtils.i(Tag + "\u7ebf\u6bb5\u76f8\u4ea4\u4e8e\u7aef\u70b9\u4e0a");
                return 2;
            }
            LogUtils.i(Tag + "\u7ebf\u6bb5\u76f8\u4ea4\u4e8e\u70b9(" + intersection.getX() + "," + intersection.getY() + ")\uff01");
            return 1;
        } else {
            LogUtils.i(Tag + "\u7ebf\u6bb5\u76f8\u4ea4\u4e8e\u865a\u4ea4\u70b9(" + intersection.getX() + "," + intersection.getY() + ")\uff01");
            // The lines cross, but outside at least one of the segments.
            return -1;
        }
    }

    /**
     * Mutable point in the projected plane; the no-argument constructor leaves both coordinates at
     * 0 until the setters fill them.
     */
    public static class Point {
        private double x;
        private double y;

        public Point() {
        }

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return x + "," + y;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    /**
     * 将经纬度算出多边形的面积（仅适合区域封闭）
     *
     * @return 返回面积，单位平方米
     */
    public static double calculatePolygonArea2(List<Location> locationList) {
        // Each Location is copied into a PositionPoint with latitude first, and the area is
        // delegated to PositionPointUtils.calculateAreaUsePositionPoint.
        List<PositionPoint> list = new ArrayList<>();
        for (Location location : locationList) {
            PositionPoint positionPoint = new PositionPoint(location.getLat(), location.getLon());
            list.add(positionPoint);
        }
        return PositionPointUtils.calculateAreaUsePositionPoint(list);
    }

    /**
     * 将经纬度算出多边形的面积（仅适合区域封闭）
     *
     * @return 返回面积，单位平方米
     */
    public static double calculatePolygonArea(List<Location> locationList) {
        // Fewer than three vertices skip the whole calculation and return 0.
        int size = locationList.size();
        double area = 0;
        if (size > 2) {
            //凸角角度和
            double totalAngle = 0;
            //凹角角度和
            double subtraction = 0;
            double latA, lonA, latB, lonB, latC, lonC;
            //多边形凸角数量
            double UpPointNum = 0;
            //多边形凹角数量
            double DownPointNum = 0;
            // For each vertex B the previous vertex A and the next vertex C are taken, wrapping at
            // both ends, so every vertex's angle is measured once.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    lonA = locationList.get(size - 1).getLon() * DEF_PI / 180;
                    latA = locationList.get(size - 1).getLat() * DEF_PI / 180;
                    lonB = locationList.get(0).getLon() * DEF_PI / 180;
                    latB = locationList.get(0).getLat() * DEF_PI / 180;
                    lonC = locationList.get(1).getLon() * DEF_PI / 180;
                    latC = locationList.get(1).getLat() * DEF_PI / 180;
                } else if (i == size - 1) {
                    lonA = locationList.get(size - 2).getLon() * DEF_PI / 180;
                    latA = locationList.get(size - 2).getLat() * DEF_PI / 180;
                    lonB = locationList.get(size - 1).getLon() * DEF_PI / 180;
                    latB = locationList.get(size - 1).getLat() * DEF_PI / 180;
                    lonC = locationList.get(0).getLon() * DEF_PI / 180;
                    latC = locationList.get(0).getLat() * DEF_PI / 180;
                } else {
                    lonA = locationList.get(i - 1).getLon() * DEF_PI / 180;
                    latA = locationList.get(i - 1).getLat() * DEF_PI / 180;
                    lonB = locationList.get(i).getLon() * DEF_PI / 180;
                    latB = locationList.get(i).getLat() * DEF_PI / 180;
                    lonC = locationList.get(i + 1).getLon() * DEF_PI / 180;
                    latC = locationList.get(i + 1).getLat() * DEF_PI / 180;
                }
                // x,y,z 分别为经纬度三维坐标
                double aa_x = Math.cos(latB) * Math.cos(lonB);
                double aa_y = Math.cos(latB) * Math.sin(lonB);
                double aa_z = Math.sin(latB);
                double a1_x = Math.cos(latA) * Math.cos(lonA);
                double a1_y = Math.cos(latA) * Math.sin(lonA);
                double a1_z = Math.sin(latA);
                double a2_x = Math.cos(latC) * Math.cos(lonC);
                double a2_y = Math.cos(latC) * Math.sin(lonC);
                double a2_z = Math.sin(latC);
                //求出两个向量，中心点与两边点的向量。
                double cross = aa_x * aa_x + aa_y * aa_y + aa_z * aa_z;
                double k1_ratio = cross / (aa_x * a1_x + aa_y * a1_y + aa_z * a1_z);
                double k2_ratio = cross / (aa_x * a2_x + aa_y * a2_y + aa_z * a2_z);
                double a1a_x = k1_ratio * a1_x - aa_x, a1a_y = k1_ratio * a1_y - aa_y, a1a_z = k1_ratio * a1_z - aa_z;
                double a2a_x = k2_ratio * a2_x - aa_x, a2a_y = k2_ratio * a2_y - aa_y, a2a_z = k2_ratio * a2_z - aa_z;
                double cosa = (a1a_x * a2a_x + a1a_y * a2a_y + a1a_z * a2a_z) / (Math.sqrt(a1a_x * a1a_x
                        + a1a_y * a1a_y + a1a_z * a1a_z) * Math.sqrt(a2a_x * a2a_x + a2a_y * a2a_y + a2a_z * a2a_z));
                // 以下为求两向量的叉乘与中心向量的比值
                double sign;
                // The cross product of the two tangent vectors points along B or against it.
                // Dividing one of its components by B's matching, non-zero component gives its
                // sign, and that sign tells which side the turn is on.
                if (aa_x != 0) {
                    sign = (a2a_y * a1a_z - a2a_z * a1a_y) / aa_x;
                } else if (aa_y != 0) {
                    sign = (0 - (a1a_z * a2a_x - a2a_z * a1a_x)) / aa_y;
                } else {
                    sign = (a2a_x * a1a_y - a2a_y * a1a_x) / aa_z;
                }
                // 判断叉乘结果与中心向量的方向，确定夹角到底是优角即凹角还是劣角即凸角。
                double p = 0;
                // Angles are split by turning side into two sums with counts, because which side
                // is the interior is only known once the totals are compared.
                if (sign > 0) {
                    p = Math.acos(cosa);
                    totalAngle += p;
                    UpPointNum++;
                } else {// 当凹点角度大于180度时的策略。
                    p = Math.acos(cosa);
                    subtraction += p;
                    DownPointNum++;
                }
            }
            double aa;
            // The larger sum is taken as the interior side. Each angle on the other side counts as
            // 2π minus its value, so aa becomes the sum of the interior angles.
            if (totalAngle > subtraction) {
                aa = totalAngle + (DownPointNum * Math.PI * 2 - subtraction);
            } else {
                aa = UpPointNum * Math.PI * 2 - totalAngle + subtraction;
            }
            double SS = 0;
            // Spherical excess: interior angle sum minus (n − 2)π. A triangle with three right
            // angles has aa = 3π/2 and excess π/2, giving about 1.5708 × 6378000² ≈ 6.39e13 m².
            SS = (aa - (locationList.size() - 2) * Math.PI);
            //DEF_R 为地球半径
            area = SS * DEF_R * DEF_R;
        }
        return Math.abs(area);
    }

    /**
     * 按基准集合得出重合部分的面积（仅适合区域封闭）
     *
     * @param list1 基准区域经纬度
     * @param list2 分区域经纬度
     * @return 返回换算为亩的面积
     */
    public static double onCoincidentAreaUsePositionPoint(List<PointBean> list1, List<PointBean> list2) {
        // Converts PointBean lists to Location lists, then converts the square-metre result of
        // onCoincidentArea with PositionPointUtils.calculatePolygonOfMu.
        List<Location> locations1 = new ArrayList<>();
        List<Location> locations2 = new ArrayList<>();
        for (PointBean pointBean : list1) {
            // Longitude goes first and latitude second, the order used for Location elsewhere in
            // this class.
            locations1.add(new Location(pointBean.getLongitude(), pointBean.getLatitude()));
        }
        for (PointBean pointBean : list2) {
            locations2.add(new Location(pointBean.getLongitude(), pointBean.getLatitude()));
        }
        return PositionPointUtils.calculatePolygonOfMu(onCoincidentArea(locations1, locations2));
    }

    /**
     * 按基准集合得出重合部分的面积（仅适合区域封闭）
     *
     * @param list1 基准区域经纬度
     * @param list2 分区域经纬度
     * @return 返回面积，单位平方米
     */
    public static double onCoincidentArea(List<Location> list1, List<Location> list2) {
        // Stays empty unless the crossing branch below fills it.
        List<Location> locationList = new ArrayList<>();
        //图形排序
        List<Location> sortListCopy1 = sortLocation(list1);
        List<Location> sortListCopy2 = sortLocation(list2);
        //获取多边形所有线段
        List<Line> lineList1 = getLines(sortListCopy1);
        List<Line> lineList2 = getLines(sortListCopy2);
        // The two containment checks come before the crossing test. When one polygon lies wholly
        // inside the other, no edges cross, and without these checks the method would return 0.
        if (isPolygonAllInPolygon(sortListCopy1, sortListCopy2)) {
            //如果A多边形所有顶点在B多边形内那么A多边形就是AB重合区域.
            double area = calculatePolygonArea2(sortListCopy1);
            LogUtils.i(Tag + "\u91cd\u5408\u533a\u57df\u9762\u79ef\u4e3a: ===" + area + "\u5e73\u65b9\u7c73 ");
            return area;
        }
        if (isPolygonAllInPolygon(sortListCopy2, sortListCopy1)) {
            //如果B多边形所有顶点在A多边形内那么B多边形就是AB重合区域.
            double area = calculatePolygonArea2(sortListCopy2);
            LogUtils.i(Tag + "\u91cd\u5408\u533a\u57df\u9762\u79ef\u4e3a: =-=" + area + "\u5e73\u65b9\u7c73 ");
            return area;

        }
        //A与B线段有交点
        if (isIntersectToPositionPoint(sortListCopy1, sortListCopy2)) {
            //获取两个区域所有边界线段相交的点
            locationList = getIntersectPointList(lineList1, lineList2);
            //A多边形中所有顶点在B多边形中的点作为组成AB重合区域的点
            for (Location location : sortListCopy1) {
                // Vertices of one polygon inside the other are corners of the shared region, along
                // with the edge crossings collected above.
                if (isPointInPolygon(location, sortListCopy2)) {
                    locationList.add(location);
                }
            }
            //B多边形中所有顶点在A多边形中的点作为组成AB重合区域的点
            for (Location location : sortListCopy2) {
                if (isPointInPolygon(location, sortListCopy1)) {
                    locationList.add(location);
                }
            }
            //获取重合区域的点后，给点排序。然后获取面积
            double area = calculatePolygonArea2(sortLocation(locationList));
            LogUtils.i(Tag + "\u91cd\u5408\u533a\u57df\u9762\u79ef\u4e3a: ---" + area + "\u5e73\u65b9\u7c73 ");
            return area;
        }
        return 0;
    }

    /**
     * 多边形 A 是否有顶点在多边形B内
     *
     * @param list1 区域1经纬度
     * @param list2 区域2经纬度
     * @return true 至少有一个顶点在多边形B内
     */
    private static boolean isPolygonInPolygon(List<Location> list1, List<Location> list2) {
        // Returns at the first vertex found inside, so only as many checks run as it takes to find
        // one; an empty list1 gives false.
        for (Location location : list1) {
            if (isPointInPolygon(location, list2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 多边形 A 的所有点是否在多边形B内
     *
     * @param list1 区域1经纬度
     * @param list2 区域2经纬度
     * @return true 所有顶点都在多边形B内
     */
    private static boolean isPolygonAllInPolygon(List<Location> list1, List<Location> list2) {
        // Stops at the first vertex outside; an empty list1 gives true, since no vertex fails.
        for (Location location : list1) {
            if (!isPointInPolygon(location, list2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 点是否在多边形内
     *
     * @param location 点
     * @param list2    多边形数据经纬度
     * @return true 在多边形内
     */
    private static boolean isPointInPolygon(Location location, List<Location> list2) {
        // Both the point and the polygon are copied into PositionPoint with latitude first, and
        // the test is delegated to PositionPointUtils.isPointInPolygon.
        PositionPoint positionPoint = new PositionPoint(location.getLat(), location.getLon());
        List<PositionPoint> list = new ArrayList<>();
        for (Location location2 : list2) {
            PositionPoint positionPoint2 = new PositionPoint(location2.getLat(), location2.getLon());
            list.add(positionPoint2);
        }
        boolean pointInPolygon = PositionPointUtils.isPointInPolygon(positionPoint, list);
        LogUtils.i(Tag + "isPointInPolygon " + pointInPolygon);
        return pointInPolygon;
    }

    /**
     * 多边形 A 与多边形B的线段是否有交点
     *
     * @param list1 区域1经纬度
     * @param list2 区域2经纬度
     * @return true 有交点
     */
    private static boolean isIntersectToPositionPoint(List<Location> list1, List<Location> list2) {
        boolean isIntersec;
        int size1 = list1.size();
        int size2 = list2.size();
        // The loops stop one short of each size, so only edges between consecutive vertices are
        // tested and the edge from the last vertex back to the first is not. Lists with fewer than
        // two vertices give false.
        for (int i = 0; i < size1 - 1; i++) {
            for (int j = 0; j < size2 - 1; j++) {
                isIntersec = PositionPointUtils.linesIntersect(
                        new PositionPoint(list1.get(i).getLat(), list1.get(i).getLon()),
                        new PositionPoint(list1.get(i + 1).getLat(), list1.get(i + 1).getLon()),
                        new PositionPoint(list2.get(j).getLat(), list2.get(j).getLon()),
                        new PositionPoint(list2.get(j + 1).getLat(), list2.get(j + 1).getLon()));

                LogUtils.i(Tag + "isIntersect " + isIntersec);
                if (isIntersec) return true;
            }
        }
        return false;
    }

    /**
     * 两个集合中有任意两条线段有交点
     *
     * @param line1List 线段集合1
     * @param line2List 线段集合2
     * @return true 有相交
     */
    private static boolean isIntersect(List<Line> line1List, List<Line> line2List) {
        boolean isIntersec;
        // Each endpoint is converted through PositionPoint.getLatLng, and longitude is passed as x
        // and latitude as y to onCheckLineIntersection.
        for (Line line1 : line1List) {
            for (Line line2 : line2List) {
                isIntersec = onCheckLineIntersection(
                        new PositionPoint(line1.getStartLocation().getLat(), line1.getStartLocation().getLon()).getLatLng().getLongitude(),
                        new PositionPoint(line1.getStartLocation().getLat(), line1.getStartLocation().getLon()).getLatLng().getLatitude(),
                        new PositionPoint(line1.getEndLocation().getLat(), line1.getEndLocation().getLon()).getLatLng().getLongitude(),
                        new PositionPoint(line1.getEndLocation().getLat(), line1.getEndLocation().getLon()).getLatLng().getLatitude(),
                        new PositionPoint(line2.getStartLocation().getLat(), line2.getStartLocation().getLon()).getLatLng().getLongitude(),
                        new PositionPoint(line2.getStartLocation().getLat(), line2.getStartLocation().getLon()).getLatLng().getLatitude(),
                        new PositionPoint(line2.getEndLocation().getLat(), line2.getEndLocation().getLon()).getLatLng().getLongitude(),
                        new PositionPoint(line2.getEndLocation().getLat(), line2.getEndLocation().getLon()).getLatLng().getLatitude()
                );
                LogUtils.i(Tag + "isIntersect " + isIntersec);
                return isIntersec;
            }
        }
        return false;
    }

    public static boolean onCheckLineIntersection(
            double p1_x,
            double p1_y,
            double p2_x,
            double p2_y,
            double p3_x,
            double p3_y,
            double p4_x,
            double p4_y
    ) {
        // Quick reject: if the bounding boxes of the two segments do not overlap on either axis,
        // the segments cannot meet.
        if (Math.max(p1_x, p2_x) < Math.min(p3_x, p4_x)
                || Math.max(p1_y, p2_y) < Math.min(p3_y, p4_y)
                || Math.max(p3_x, p4_x) < Math.min(p1_x, p2_x)
                || Math.max(p3_y, p4_y) < Math.min(p1_y, p2_y)
        ) {
            return false;
        } else {
            // k1 and k2 are the cross products placing p1 and p2 against the line p3-p4; k3 and k4
            // place p3 and p4 against the line p1-p2.
            double k1 = (p1_x - p3_x) * (p4_y - p3_y) - (p4_x - p3_x) * (p1_y - p3_y);
            double k2 = (p2_x - p3_x) * (p4_y - p3_y) - (p4_x - p3_x) * (p2_y - p3_y);
            double k3 = (p3_x - p1_x) * (p2_y - p1_y) - (p2_x - p1_x) * (p3_y - p1_y);
            double k4 = (p4_x - p1_x) * (p2_y - p1_y) - (p2_x - p1_x) * (p4_y - p1_y);
            // A positive product means both ends lie on one side, so the segments cannot cross. A
            // zero means an end touches the other line, which counts as crossing. Example:
            // (0,0)-(2,2) and (0,2)-(2,0) give k1·k2 = 4·-4 and k3·k4 = -4·4, both negative, so
            // the result is true.
            if (k1 * k2 > 0 || k3 * k4 > 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 获取封装多边形所有线段的集合
     *
     * @param list1 区域经纬度
     * @return 封装线段的集合
     */
    private static List<Line> getLines(List<Location> list1) {
        List<Line> lineList1 = new ArrayList<>();
        // n vertices give n edges, the last joining vertex n−1 back to vertex 0. A single vertex
        // gives one edge from the point to itself, and an empty list gives no edges.
        for (int i = 0; i < list1.size(); i++) {
            if (i < list1.size() - 1) {
                Location location1 = list1.get(i);
                Location location2 = list1.get(i + 1);
                Line line1 = new Line(location1, location2);
                lineList1.add(line1);
            } else {
                Location location1 = list1.get(i);
                Location location2 = list1.get(0);
                Line line2 = new Line(location1, location2);
                lineList1.add(line2);
            }
        }
        return lineList1;
    }

    /**
     * 多边形顶点经纬度排序成封闭区域
     *
     * @param locationList 区域经纬度未经过排列，可能会形成非封闭区域
     * @return 排序后生成的封闭区域经纬度（即传入的集合本身）
     */
    private static List<Location> sortLocation(List<Location> locationList) {
        // The centre is the plain average of all latitudes and of all longitudes. Each vertex is
        // ranked by its bearing from that centre, which gives an order around the centre for
        // points spread around it.
        double totalLon = 0;
        double totalLat = 0;
        for (Location location : locationList) {
            totalLon += location.getLon();
            totalLat += location.getLat();
        }
        //mCenterPoint 均衡点（多边形中心）
        Location centerPoint = new Location(totalLon / locationList.size(), totalLat / locationList.size());
        // Each map value is a two-element list, the Location and then its bearing as a Double,
        // keyed by position 0 to n−1, so the bubble sort below can swap whole entries.
        Map<Integer, List<Object>> tempSort = new HashMap<>();
        for (int i = 0; i < locationList.size(); i++) {
            List tempList = new ArrayList();
            tempList.add(locationList.get(i));
            tempList.add(getAngle(centerPoint.getLat(), centerPoint.getLon(), locationList.get(i).getLat(), locationList.get(i).getLon()));
            tempSort.put(i, tempList);
        }
        for (int i = 0; i < tempSort.size() - 1; i++) {
            for (int j = 0; j < tempSort.size() - 1 - i; j++) {
                // Bearings are compared through their text form. The comparison is strict, so
                // entries with equal bearings keep their order.
                if (Double.parseDouble(tempSort.get(j).get(1).toString()) > Double.parseDouble(tempSort.get(j + 1).get(1).toString())) {
                    List tempSwap = tempSort.get(j);
                    tempSort.put(j, tempSort.get(j + 1));
                    tempSort.put(j + 1, tempSwap);
                }
            }
        }
        // The caller's list is cleared and refilled, so the result is the same list object and any
        // other reference to it sees the new order.
        locationList.clear();
        for (Integer integer : tempSort.keySet()) {
            if (tempSort.get(integer).get(0) instanceof Location) {
                locationList.add((Location) tempSort.get(integer).get(0));
            }
        }
        return locationList;
    }

    //计算两点之间的角度
    private static double getAngle(
            double lat1, double lng1, double lat2, double lng2
    ) {
        // Initial great-circle bearing from the first point to the second, in degrees clockwise
        // from north. From (0,0) to a point due east on the equator, atan2(sin dx, 0) gives 90°.
        double dx = Math.toRadians(lng2 - lng1);
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        double brng = Math.atan2(
                Math.sin(dx) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dx)
        );
        brng = Math.toDegrees(brng);
        // atan2 returns -180° to 180°, so negative bearings are moved up by 360 to give 0 to 360;
        // due west becomes 270°.
        if (brng < 0) {
            brng += 360;
        }
        return brng;
    }

    /**
     * 线段是否相交
     *
     * @param point1 线段1的两个端点
     * @param point2 线段2的两个端点
     * @return true 相交
     */
    private static boolean isSegmentsIntersect(
            List<LatLng> point1, List<LatLng> point2
    ) {
        //判断线段1是否在线段2的两侧
        double d1 = (point1.get(0).latitude - point2.get(0).latitude) * (point1.get(1).longitude - point2.get(0).longitude)
                - (point1.get(0).longitude - point2.get(0).longitude) * (point1.get(1).latitude - point2.get(0).latitude);
        // d1 and d2 are the signed areas placing each end of segment 2 against the line of segment
        // 1. A product ≥ 0 means both ends are on one side or one lies on the line, so touching
        // counts as no crossing.
        double d2 = (point1.get(0).latitude - point2.get(1).latitude) * (point1.get(1).longitude - point2.get(1).longitude)
                - (point1.get(0).longitude - point2.get(1).longitude) * (point1.get(1).latitude - point2.get(1).latitude);
        if (d1 * d2 >= 0) {
            return false;
        }
        //判断线段2是否在线段1的两侧
        double d3 = (point2.get(0).latitude - point1.get(0).latitude) * (point2.get(1).longitude - point1.get(0).longitude)
                - (point2.get(0).longitude - point1.get(0).longitude) * (point2.get(1).latitude - point1.get(0).latitude);
        // d1 + d3 − d2 equals the signed area placing segment 1's second end against segment 2,
        // because both differences equal the same cross product. For (0,0)-(2,2) against
        // (0,2)-(2,0), d1 = 4, d2 = -4 and d3 = -4, giving d3·4 = -16 < 0, so the result is true.
        if (d3 * (d1 + d3 - d2) >= 0) {
            return false;
        }
        return true;
    }

    /**
     * 面是否相交
     *
     * @param point1 多边形1的顶点
     * @param point2 多边形2的顶点
     * @return true 有相交的边
     */
    private static boolean isPolygonsIntersect(
            List<LatLng> point1, List<LatLng> point2
    ) {
        //判断两个多边形是否相交
        int n1 = point1.size();
        int n2 = point2.size();
        // Every edge of polygon 1 is tested against every edge of polygon 2, with the last vertex
        // joined back to the first; n1 by n2 vertices give n1·n2 tests.
        for (int i = 0; i < point1.size(); i++) {
            for (int j = 0; j < point2.size(); j++) {
                List point1list = new ArrayList();
                point1list.add(point1.get(i));
                if (i == n1 - 1) point1list.add(point1.get(0));
                else
                    point1list.add(point1.get(i + 1));
                List point2list = new ArrayList();
                point2list.add(point2.get(j));
                if (j == n2 - 1) point2list.add(point2.get(0));
                else
                    point2list.add(point2.get(j + 1));
                //存在相交的边，返回true
                if (isSegmentsIntersect(point1list, point2list)) return true;
            }
        }
        //两个多边形不相交
        return false;
    }

    /**
     * 判断两个多边形是否有顶点落在对方内部
     *
     * @param point 多边形1的顶点
     * @param list  多边形2的顶点
     * @return true 有顶点在对方内部
     */
    private static boolean isPointInPolygonBidirectional(
            List<LatLng> point, List<LatLng> list
    ) {
        //判断第一个多边形中的点是否在第二个多边形中
        for (LatLng pt : point) {
            // Returns as soon as any single vertex of either polygon lies inside the other; two
            // empty lists give false.
            if (isPointInPolygonBidirectional(pt, list)) return true;
        }
        //判断第二个多边形中的点是否在第一个多边形中
        for (LatLng pt : list) {
            if (isPointInPolygonBidirectional(pt, point)) return true;
        }
        return false;
    }

    /**
     * 射线法判断点在多边形内部：射线与多边形边的交点为奇数则在多边形内
     *
     * @param point 已知点
     * @param list  已经面的集合
     * @return true 在面内
     */
    private static boolean isPointInPolygonBidirectional(
            LatLng point, List<LatLng> list
    ) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            LatLng pt1 = list.get(i);
            LatLng pt2 = list.get((i + 1) % list.size());
            // Edges with equal longitudes at both ends are skipped; they are parallel to the ray
            // and would divide by zero below.
            if (pt1.longitude == pt2.longitude) continue;
            // The half-open range, lower end included and upper end excluded, makes a ray through
            // a shared vertex count only one of the two edges meeting there.
            if (point.longitude < Math.min(pt1.longitude, pt2.longitude) || (point.longitude >= Math.max(pt1.longitude, pt2.longitude)))
                continue;
            // Latitude of the edge at the point's longitude; only crossings above the point's
            // latitude are counted, so the ray runs one way only.
            double x = (point.longitude - pt1.longitude) * (pt2.latitude - pt1.latitude) / (pt2.longitude - pt1.longitude) + pt1.latitude;
            if (x > point.latitude) count++;
        }
        // An odd count means inside. For the square with corners at 0 and 2 and the point (1,1),
        // two edges qualify and only the top one lies above, so the count is 1 and the result is
        // true.
        return count % 2 == 1;
    }

    /**
     * 面与面是否有重叠
     *
     * @param point1 多边形1的顶点
     * @param point2 多边形2的顶点
     * @return true 有重叠
     */
    public static boolean isPolygonsOverlap(
            List<LatLng> point1, List<LatLng> point2
    ) {
        //多边形相交返回重叠
        if (isPolygonsIntersect(point1, point2)) return true;
        //如果多边形不相交，需要判断是否包含（有可能一个多边形在另一个里面）
        return isPointInPolygonBidirectional(point1, point2);
    }
}
