package com.calsaren.combase.utils.common;

import android.location.Location;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;

/**
 * 距离计算类
 */
public class DistanceUtils {

    /**
     * Radius in kilometres, so getDistance returns kilometres.
     */
    private static final double EARTH_RADIUS = 6378.137;//地球半径

    /**
     * 获取两点之间的距离
     *
     * @param startLatitude     开始纬度
     * @param startLongitude    开始经度
     * @param endLatitude       结束纬度
     * @param endLongitude      结束经度
     * @return double
     * @description 距离单位为m，且直线距离
     */
    public static double getDistanceFromAndroid(double startLatitude,double startLongitude, double endLatitude, double endLongitude){
        // distanceBetween writes the distance in metres into results[0] as a float, so the array
        // needs at least one slot.
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    /**
     * 获取两点之间Format距离
     *
     * @param startLatitude     开始纬度
     * @param startLongitude    开始经度
     * @param endLatitude       结束纬度
     * @param endLongitude      结束经度
     * @return String
     * @description 距离单位为m，且直线距离(如果大于1000为km,小于为m，数值保留一位小数[1])
     */
    public static String getDistanceFromAndroidFormat(double startLatitude,double startLongitude, double endLatitude, double endLongitude){
        double endLatitude1 = getDistanceFromAndroid(startLatitude, startLongitude, endLatitude, endLongitude);
        return onFormatDistance(endLatitude1);
    }

    /**
     * 位置点之间经线度获取距离
     * 单位：m
     */
    public static double getDistanceToPositionPoint(double originLat, double originLon, double destinationLat, double destinationLon) {
        // Any coordinate exactly 0 is treated as missing and gives 0.0. Points on the equator or
        // the prime meridian therefore also give 0.
        if (originLon == 0 || originLat == 0 || destinationLat == 0 || destinationLon == 0){
            return 0.0d;
        } else {
            double distance = AMapUtils.calculateLineDistance(new LatLng(originLat, originLon), new LatLng(destinationLat, destinationLon));
            return BigDecimalUtils.getBigDecimal(distance, 1);
        }
    }

    /**
     * 角度转换成弧度
     *
     * @param d d
     * @return double
     */
    private static double radian(double d) {
        return d * Math.PI / 180;
    }

    /**
     * 获取两点间距离
     * @param lat_a 纬度a
     * @param lng_a 经度a
     * @param lat_b 纬度b
     * @param lng_b 经度b
     * @return double
     * <p>
     * 返回的是单位为Km的距离，小数四舍五入保留了四位
     * </p>
     */
    public static double getDistance(double lat_a, double lng_a,
                                     double lat_b, double lng_b) {
        double radLat1 = radian(lat_a);
        double radLng1 = radian(lng_a);
        double radLat2 = radian(lat_b);
        double radLng2 = radian(lng_b);
        //理论上的移动距离
        double s = 2 * Math
                .asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2), 2)
                        + Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.pow(Math.sin((radLng1 - radLng2) / 2), 2)));
        //换算成千米并保留四位小数
        s = Math.round(s * EARTH_RADIUS * 10000) / 10000.0;
        return s;
    }

    //将距离（传入米为单位）换算成可读可看的结果
    private static String onFormatDistance(double distance){
        //负数返回空串
        if (distance < 0) {
            return "";
        }
        // Under 1000 the raw double is printed, such as "523.456789m". From 1000 up it is
        // kilometres to one decimal, rounded half-up: 1250 gives "1.3km".
        if (distance < 1000) {
            return distance + "m";
        }else {
            BigDecimal bigDistance = new BigDecimal((double) distance / 1000);
            bigDistance = bigDistance.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDistance.doubleValue() + "km";
        }
    }

    /**
     * 将距离（传入米为单位）换算成可读可看的结果
     * @param distance 距离
     * @return String
     */
    public static String getFormatDistance(Double distance){
        // A null distance gives "0m". The switch to kilometres is at 1000 m.
        if(distance == null) return "0m";
        if(distance < 1000){
            return BigDecimalUtils.getBigDecimal(distance.doubleValue(), 1) + "m";
        }else{
            return BigDecimalUtils.getBigDecimal(distance.doubleValue() / 1000, 1) + "km";
        }
    }
}
