/*
 * Converts areas held in mu into the configured display unit (big mu, hectare, shang) and converts
 * per-area quantities between an integer per-mu scale and a per-unit value with decimals,
 * returning strings ready for display. Most overloads only fill in defaults (the unit from
 * AppBaseMapConfig.getFieldAreaUnit, the unit suffix, the 万亩 switch, one decimal place) and end in
 * the four-argument getFieldAreaResult, getOtherToGram or getBaseGramToKgMethod. Those pick a
 * factor by matching the Chinese unit name or the English code, fall back to mu, and round through
 * the BigDecimal helpers at the bottom.
 */
package com.calsaren.base.map.config;

import com.blankj.utilcode.util.ObjectUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/*****
 *
 * 类描述：输入的数据转换为亩多少千克；千克/亩数据进行各种计算和转化
 */
public class FieldAreaUnitFormatConfig {
    /**
     * The codes are compared with equals, so case and spelling must match exactly; MuUnit is never
     * compared, and mu is reached only by falling through.
     */
    public final static String MuUnit = "mu";
    public final static String BigMuUnit = "big.mu";
    public final static String HectareUnit = "hectare";
    public final static String ShangUnit = "shang";

    private static final double BigMu = 2.4; // 亩数 / 2.4 为大亩
    private static final double Hectare = 15.0;// 亩数 / 15.0 为公顷
    private static final double Shang = 15.0;// 亩数 / 15.0 为垧

    /**
     *
     * @param Area 亩
     * @return 按当前面积单位换算后带单位的结果
     */
    public static String getFieldAreaResult(Double Area) {
        return getFieldAreaResult(true, Area); //默认返回带单位的结果
    }

    /**
     * Always appends the unit name; the boolean argument reaches the final overload as the
     * IsμmField switch, not as IsUnitName.
     */
    public static String getFieldAreaResult(Double Area, boolean IsUnitName) {
        return getFieldAreaResult(true, Area, IsUnitName); //默认返回带单位的结果
    }


    public static String getFieldAreaResult(boolean IsUnitName, Double Area) {
        return getFieldAreaResult(IsUnitName, AppBaseMapConfig.getFieldAreaUnit(), Area); //使用配置的面积单位
    }

    //IsμmField 单位为亩且数值大于10000时是否改为以万亩展示
    public static String getFieldAreaResult(boolean IsUnitName, Double Area,boolean IsμmField) {
        return getFieldAreaResult(IsUnitName, AppBaseMapConfig.getFieldAreaUnit(), Area,IsμmField); //使用配置的面积单位
    }

    // 这里面的数据是亩的数据，使用统一的逻辑方法处理
    public static String getFieldAreaResult(String AreaUnit, Double Area) {
        return getFieldAreaResult(true, AreaUnit, Area); //默认返回带单位的结果
    }

    // 英文面积单位转为中文面积单位名称
    public static String setFieldAreaUnit(String AreaUnit){
        // Null, empty, the mu code and any unknown code all map to 亩.
        String Unit = "亩";//亩
        if (ObjectUtils.isEmpty(AreaUnit)) {
        } else if (AreaUnit.equals(BigMuUnit)) {
            Unit = "大亩";
        } else if (AreaUnit.equals(HectareUnit)) {
            Unit = "公顷";
        } else if (AreaUnit.equals(ShangUnit)) {
            Unit = "垧";
        }
        return Unit;
    }

    public static String getFieldAreaResult(boolean IsUnitName, String AreaUnit, Double Area) {
        return getFieldAreaResult(IsUnitName, AreaUnit, Area,true); //默认超过10000亩时以万亩展示
    }

    /*****
     * 功能描述：计算不同的面积单位的数值
     * @param IsUnitName 是否返回带单位名称
     * @param AreaUnit 地图面积单位
     * @param Area 面积数值（亩）
     * @param IsμmField 单位为亩且数值大于10000时是否改为以万亩展示
     * @return java.lang.String
     */
    public static String getFieldAreaResult(boolean IsUnitName, String AreaUnit, Double Area,boolean IsμmField) {
        String str;
        // A null area returns before any unit check, so it reads 0.0 in mu whatever unit is
        // configured.
        if (Area == null) {
            str = IsUnitName ? "0.0亩" : "0.0"; //默认使用中文
            return str;
        }
        String Unit = "";
        // With no unit, the area is printed as passed, without rounding, and with the 亩 suffix.
        if (ObjectUtils.isEmpty(AreaUnit)) {
            Unit =  "亩";
            str = Area + (IsUnitName ? Unit : "");
            return str;
        } else {
            Unit = "大亩";
            if (AreaUnit.equals("大亩") || AreaUnit.equals(BigMuUnit)) {
                // 保留3位小数
                Area = getBigDecimalDivision(Area, BigMu, 3);
                str = Area + (IsUnitName ? Unit : "");
                return str;
            } else if (AreaUnit.equals("公顷") || AreaUnit.equals(HectareUnit)) {
                Unit = "公顷";
                Area = getBigDecimalDivision(Area, Hectare, 3);
                str = Area + (IsUnitName ? Unit : "");
                return str;
            } else if (AreaUnit.equals("垧") || AreaUnit.equals(ShangUnit)) {
                Unit = "垧";
                Area = getBigDecimalDivision(Area, Shang, 3);
                str = Area + (IsUnitName ? Unit : "");
                return str;
            } else {
                // Reached for 亩, the mu code and any unmatched unit.
                if(!IsμmField){
                    Unit = "亩";
                    Area = getBigDecimalDouble(Area, 3);
                    str = Area + (IsUnitName ? Unit : "");
                    return str;
                }else{
                    // The test is strictly above 10000: 12345.678 mu becomes 1.2345678 and rounds
                    // to 1.23万亩, while exactly 10000 stays 10000.0亩.
                    if (Area > 10000) {
                        Unit = "万亩";
                        Area = getBigDecimalDouble(Area / 10000, 2); //万亩保留2位小数
                        str = Area + (IsUnitName ? Unit : "");
                        return str;
                    } else {
                        Unit = "亩";
                        Area = getBigDecimalDouble(Area, 3);
                        str = Area + (IsUnitName ? Unit : "");
                        return str;
                    }
                }

            }
        }
    }

    //面积单位选择转换为单位
    public static String getFieldAreaResultUnit(Double Area) {
        // Returns only the suffix, using the same unit matching as getFieldAreaResult with the 万亩
        // switch on, so pairing it with getFieldAreaResult(false, Area) gives a matching label.
        String AreaUnit = AppBaseMapConfig.getFieldAreaUnit();
        //如果是默认采用亩，超过10000转换为以万亩作为单位
        if (AreaUnit.equals("大亩") || AreaUnit.equals(BigMuUnit)) {
            return "大亩";
        } else if (AreaUnit.equals("公顷") || AreaUnit.equals(HectareUnit)) {
            return "公顷";
        } else if (AreaUnit.equals("垧") || AreaUnit.equals(ShangUnit)) {
            return "垧";
        } else {
            if (Area > 10000) {
                return "万亩";
            }
            return "亩";
        }
    }

    // 将当前面积单位的数值转换为亩
    public static String getOtherFieldAreaToMu(String Area) {
        // Converts a value typed in the configured unit back to mu. The text is first rounded
        // half-up to 3 places, then multiplied by the unit factor and truncated to 3 places; for
        // example, 2.5 hectares gives 37.5.
        if (ObjectUtils.isEmpty(Area)) {
            return "0.0";
        }
        String AreaUnit = AppBaseMapConfig.getFieldAreaUnit();
        // Text that is not a decimal number makes the BigDecimal constructor throw
        // NumberFormatException.
        double AreaValue = getStringToDouble(Area, 3);
        String str = "";
        if (AreaUnit.equals("大亩") || AreaUnit.equals(BigMuUnit)) {
            str = getBigDecimalMultiplication(AreaValue, BigMu, 3) + ""; // 保留3位小数
        } else if (AreaUnit.equals("公顷") || AreaUnit.equals(HectareUnit)) {
            str = getBigDecimalMultiplication(AreaValue, Hectare, 3) + "";
        } else if (AreaUnit.equals("垧") || AreaUnit.equals(ShangUnit)) {
            str = getBigDecimalMultiplication(AreaValue, Hectare, 3) + "";
        } else {
            str = getBigDecimalDouble(AreaValue, 3) + "";
        }
        return str + "";
    }
    /**
     * 转化千克的数据公式：（增加小数输入支持）
     *
     * @return
     */
    public static String getOtherToGram(String Value) {
        return getOtherToGram(AppBaseMapConfig.getFieldAreaUnit(), Value);
    }

    /**
     * Scales a per-unit-area value to an integer per mu: the value × 1000 is divided by the unit
     * factor, then rounded half-up to a whole number; for example, 15 per hectare gives 15 × 1000
     * / 15 = 1000.
     */
    public static String getOtherToGram(String AreaUnit, String Value) {
        if (ObjectUtils.isEmpty(AreaUnit)) {
            AreaUnit = AppBaseMapConfig.getFieldAreaUnit(); //未传单位时使用配置的面积单位
        }
        String str = "";
        double AreaValue = 0.0;
        if(ObjectUtils.isNotEmpty(Value)){
            AreaValue = getStringToDouble(Value, 3);
        }else{
            // Null or empty input is returned as is, so the caller gets back null or an empty
            // string rather than 0.
            return Value;
        }
        // The Chinese names and the English codes pick a divisor; any other value takes the
        // plain ×1000 branch.
        if (AreaUnit.equals("大亩") || AreaUnit.equals(BigMuUnit)) {
            str = AreaValue * 1000 / BigMu + "";//公式：大亩 * 1000 / 2.4
        } else if (AreaUnit.equals("公顷") || AreaUnit.equals(HectareUnit)) {
            str = AreaValue * 1000 / Hectare + "";//公式：公顷 * 1000 / 15
        } else if (AreaUnit.equals("垧") || AreaUnit.equals(ShangUnit)) {
            str = AreaValue * 1000 / Hectare + "";//公式：垧 * 1000 / 15
        } else {// 亩
            str = AreaValue * 1000 + "";//公式：亩 * 1000
        }
        // For large values the double text may be in exponent form, which the BigDecimal parse
        // accepts; rounding to scale 0 and then intValue yields the integer.
        int str2 = getStringToInt(str, 0);
        return str2 + "";
    }

    public static String getGramToKg(Integer Gram) {
        // A null Integer yields an empty string instead of 0.
        return (Gram == null) ? "" : getGramToKg(Gram + "");
    }

    public static String getGramToKg(String Value) {
        // Passes no unit, so getBaseGramToKgMethod falls back to the configured unit, and keeps
        // one decimal place.
        return getGramToKg((String) null, Value, 1);
    }

    public static String getGramToKg(Double Value) {
        return getGramToKg(null, Value);
    }

    public static String getGramToKg(String AreaUnit, Double Value) {
        return (ObjectUtils.isEmpty(Value)) ? "" : getBaseGramToKgMethod(AreaUnit, Value, 1);
    }

    public static String getGramToKg(String Value, int SaveRole) {
        return getGramToKg(AppBaseMapConfig.getFieldAreaUnit(), Value, SaveRole);
    }

    public static String getGramToKg(String AreaUnit, String Value, int SaveRole) {
        if (!ObjectUtils.isEmpty(Value) && !Value.equals("null")) { // 接口可能返回"null"字符串，统一按空处理
            // The input is rounded to one decimal before conversion, whatever SaveRole is.
            double AreaValue = getStringToDouble(Value, 1);
            return getBaseGramToKgMethod(AreaUnit, AreaValue, SaveRole);
        } else {
            return "";
        }
    }

    /**
     * SaveRole 保留的小数点位数
     *
     * @param Value
     * @param SaveRole
     * @return
     */
    public static String getBaseGramToKgMethod(String AreaUnit, double Value, int SaveRole) {
        // This is the inverse of getOtherToGram: it divides by 1000 and multiplies by the unit
        // factor. For example, 1000 per mu in hectares gives 15.0, returned as 15 when SaveRole is
        // 0 and as 15.0 when it is 1.
        if (ObjectUtils.isEmpty(AreaUnit)) {
            AreaUnit = AppBaseMapConfig.getFieldAreaUnit(); //未传单位时使用配置的面积单位
        }
        double aValue = 0;
        if (AreaUnit.equals("大亩") || AreaUnit.equals(BigMuUnit)) {
            aValue = Value / 1000 * BigMu;// 大亩：/ 1000 * 2.4
        } else if (AreaUnit.equals("公顷") || AreaUnit.equals(HectareUnit)) {
            aValue = Value / 1000 * Hectare;// 公顷：/ 1000 * 15
        } else if (AreaUnit.equals("垧") || AreaUnit.equals(ShangUnit)) {
            aValue = Value / 1000 * Hectare;// 垧：/ 1000 * 15
        } else {
            aValue = Value / 1000; // 亩
        }
        // SaveRole 0:则返回整数；大于0则返回对应小数位数的字符串格式
        if (SaveRole == 0) {
            // Rounds to scale 0 and converts to int so the text has no trailing .0.
            return getDoubleToInt(getBigDecimalDouble(aValue, SaveRole), SaveRole) + ""; // 处理返回整数
        } else {
            return getBigDecimalDouble(aValue, SaveRole) + "";
        }
    }

    // 除法，保留SaveRole位小数（截断）
    public static double getBigDecimalDivision(double Area, double Unit, int SaveRole) {
        // The quotient is rounded half-up at SaveRole places; for example, 10 / 2.4 gives 4.167.
        return new BigDecimal(Area).divide(new BigDecimal(Unit), SaveRole, RoundingMode.HALF_UP).setScale(SaveRole, RoundingMode.DOWN).doubleValue();
    }

    // 乘法，保留SaveRole位小数（截断）
    public static double getBigDecimalMultiplication(double Area, double Unit, int SaveRole) {
        // The product is cut toward zero at SaveRole places, so 1.25 × 15 = 18.75 becomes 18.7 at
        // one place.
        return new BigDecimal(Area).multiply(new BigDecimal(Unit)).setScale(SaveRole, RoundingMode.DOWN).doubleValue();
    }

    public static double getBigDecimalDouble(double Area) {
        return getBigDecimalDouble(Area, 1);
    }

    public static double getBigDecimalDouble(double Area, int SaveRole) {
        // new BigDecimal(double) keeps the exact binary value, so half-up rounding acts on it:
        // 2.675 is stored just below that value and rounds to 2.67 at two places.
        BigDecimal bd1 = new BigDecimal(Area);
        bd1 = bd1.setScale(SaveRole, BigDecimal.ROUND_HALF_UP);//四舍五入
        return bd1.doubleValue();
    }

    public static int getDoubleToInt(double Area, int SaveRole) {
        BigDecimal bd1 = new BigDecimal(Area);
        bd1 = bd1.setScale(SaveRole, BigDecimal.ROUND_HALF_UP);//四舍五入
        // intValue drops any fraction left after rounding, so only SaveRole 0 gives a rounded
        // integer; for example, 2.5 gives 3.
        return bd1.intValue();
    }

    public static double getStringToDouble(String Area, int SaveRole) {
        double Value = 0.0;
        // Null or empty text gives 0.0; other text is parsed as an exact decimal and rounded
        // half-up, so "1.25" at one place gives 1.3.
        if (Area == null || Area.equals("")) {
            return Value;
        }
        BigDecimal bignumber = new BigDecimal(Area);
        bignumber = bignumber.setScale(SaveRole, BigDecimal.ROUND_HALF_UP);
        Value = bignumber.doubleValue();
        return Value;
    }

    public static int getStringToInt(String Area, int SaveRole) {
        int Value = 0;
        // Null or empty text gives 0; with SaveRole 0, "2.5" gives 3, and with a positive SaveRole
        // the fraction is dropped by intValue.
        if (Area == null || Area.equals("")) {
            return Value;
        }
        BigDecimal bignumber = new BigDecimal(Area);
        bignumber = bignumber.setScale(SaveRole, BigDecimal.ROUND_HALF_UP);
        Value = bignumber.intValue();
        return Value;
    }
}
