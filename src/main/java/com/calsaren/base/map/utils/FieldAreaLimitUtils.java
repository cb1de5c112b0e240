/*
 * Checks whether a user-typed area lies within a percentage tolerance of a reference area. Both
 * values first pass through FieldAreaUnitFormatConfig.getFieldAreaResult and are then rounded to
 * two decimals.
 */
package com.calsaren.base.map.utils;

import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.config.FieldAreaUnitFormatConfig;
import com.blankj.utilcode.util.ObjectUtils;

import java.math.BigDecimal;

public class FieldAreaLimitUtils {

    /**
     * 判断地块面积是否在区域误差范围内
     * @param inputFieldArea 原始田块面积
     * @param fieldArea 用户输入的田块面积
     * @return 是否在误差范围内
     */
    public static boolean isInFieldLimitRange(double inputFieldArea, String fieldArea) {
        if (ObjectUtils.isEmpty(fieldArea)) {
            return false;
        }
        String recyclingFieldArea = FieldAreaUnitFormatConfig.getFieldAreaResult(false, Double.valueOf(getStringToDouble(fieldArea, 2)));
        String fieldAreaStr = FieldAreaUnitFormatConfig.getFieldAreaResult(false, Double.valueOf(inputFieldArea));
        double areaStr = FieldAreaUnitFormatConfig.getStringToDouble(fieldAreaStr, 2);
        double areaTxt = FieldAreaLimitUtils.getStringToDouble(recyclingFieldArea, 2);
        // The tolerance is a whole percentage; a configured 0 becomes 1 percent.
        int limitFieldArea = AppBaseMapConfig.getLimitFieldArea();
        if(limitFieldArea==0){
            limitFieldArea=1;
        }
        double areaLimit = limitFieldArea/100.00;
        double areaDiff = areaStr*areaLimit;
        // Both bounds are inclusive: with areaStr 10.00 and a limit of 5, areaDiff is 0.5 and any
        // areaTxt from 9.5 to 10.5 passes.
        if(areaTxt< areaStr-areaDiff||areaTxt>areaStr+areaDiff){
            return false;
        }
        return true;
    }

    public static double getStringToDouble(String s, int keepSize) {
        if (s == null || s.equals("")) {
            return 0;
        }
        // Rounds half up, so "2.345" with keepSize 2 gives 2.35; null or empty gives 0, and
        // non-numeric text makes BigDecimal throw NumberFormatException.
        return new BigDecimal(s).setScale(keepSize, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
