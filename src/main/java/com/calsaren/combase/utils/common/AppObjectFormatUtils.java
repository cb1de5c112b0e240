/*
 * Converts a loosely typed value to an Integer: Integer and String values are parsed, Double and
 * Float values are rounded half up through BigDecimalUtils.getDoubleToInt, and anything else,
 * including null or a Long, gives 0.
 */
package com.calsaren.combase.utils.common;

/**
 * 通用Object值转换
 */
public class AppObjectFormatUtils {

    /**
     * 无小数点
     *
     * @param object
     * @return
     */
    public static Integer getObjectFormatInteger(Object object) {
        if (object instanceof Integer) {
            return Integer.parseInt(object.toString());
        } else if (object instanceof String) {
            // Text that is not a plain integer, such as "2.5" or "abc", makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(object.toString());
        } else if (object instanceof Double) {
            return BigDecimalUtils.getDoubleToInt((Double) object);
        } else if (object instanceof Float) {
            return BigDecimalUtils.getDoubleToInt((Float) object);
        }
        return 0;
    }

}
