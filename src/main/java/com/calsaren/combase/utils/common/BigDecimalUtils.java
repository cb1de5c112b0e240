/*
 * Rounds numbers with BigDecimal.setScale and converts them between String, int, float and double.
 * Most methods take a scale index (one place by default) and round half up, which moves ties away
 * from zero; a few round half down, up or down instead. Double and float inputs go through new
 * BigDecimal(double), which keeps the exact binary value. So 1.15, stored as 1.1499999…, rounds to
 * 1.1, while String inputs keep their exact decimal value.
 */
package com.calsaren.combase.utils.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BigDecimalUtils {

    /**
     * 舍入模式。 ROUND_DOWN, ROUND_UP, ROUND_HALF_UP, 四舍五入 ROUND_HALF_DOWN,
     * 五舍六入 ROUND_HALF_EVEN, 银行家舍入法 ROUND_CEILING, 取右边 ROUND_FLOOR 取左边
     *
     * @see BigDecimal
     */
    public static int getStringToInt(String doub) {
        return getStringToInt(doub, 0);
    }

    /**
     * Null or empty gives 0, and any other text must be a valid decimal or BigDecimal throws
     * NumberFormatException. With index 0, "2.5" gives 3 and "-2.5" gives -3; with a positive
     * index, intValue then drops the kept decimals.
     */
    public static int getStringToInt(String doub, int index) {
        if (doub == null || doub.equals("")) {
            return 0;
        }
        BigDecimal bd = new BigDecimal(doub);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        int doubs = bd.intValue();
        return doubs;
    }

    public static float getIntToFloat(int dsde) {
        BigDecimal bd = new BigDecimal(dsde);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;
    }

    public static float getStringToFloat(String doub) {
        return getStringToFloat(doub, 1);
    }

    public static float getStringToFloat(String doub, int index) {
        if (doub == null || doub.equals("")) {
            return 0.0F;
        }
        BigDecimal bd = new BigDecimal(doub);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;
    }

    public static double getStringToDouble(String doub) {
        return getStringToDouble(doub, 1);
    }

    public static double getStringToDouble(String doub, int index) {
        if (doub == null || doub.equals("")) {
            return 0;
        }
        BigDecimal bd = new BigDecimal(doub);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        double doubs = bd.doubleValue();
        return doubs;
    }

    public static double getBigDecimalDouble(double price) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double doubs = bd.doubleValue();
        return doubs;
    }

    public static float getBigDecimal(float price) {
        // The float is widened exactly, so 0.15f, stored just above 0.15, rounds to 0.2.
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;
    }

    public static double getBigDecimalDouble(float price, int index) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        double doubs = bd.doubleValue();
        return doubs;
    }

    public static float getBigDecimal(float price, int index) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;
    }

    public static float getBigDecimalDown(float price) {
        BigDecimal bd = new BigDecimal(price);
        // Half down moves ties toward zero: 0.25f, which is exact in binary, gives 0.2 where half
        // up would give 0.3.
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        float doubs = bd.floatValue();
        return doubs;
    }


    /**
     * AppObjectFormatUtils uses this for Double and Float values: 2.5 gives 3, -2.5 gives -3 and
     * 2.4 gives 2.
     */
    public static int getDoubleToInt(double price) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        int doubs = bd.intValue();
        return doubs;
    }

    public static int getDoubleToIntModeRoundUp(double price) {
        BigDecimal bd = new BigDecimal(price);
        // Rounds away from zero on any fraction: 2.1 gives 3 and -2.1 gives -3.
        bd = bd.setScale(0, BigDecimal.ROUND_UP);
        int doubs = bd.intValue();
        return doubs;
    }


    public static float getBigDecimal(double price) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;
    }

    public static float getBigDecimalFloat(double price, int index) {

        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;
    }

    public static double getBigDecimal(double price, int index) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        double doubs = bd.doubleValue();
        return doubs;
    }

    public static double getBigDecimalFloor(double price, int index) {
        BigDecimal bd = new BigDecimal(price);
        // Truncates toward zero, so with index 1, 2.19 gives 2.1 and -2.19 gives -2.1.
        bd = bd.setScale(index, BigDecimal.ROUND_DOWN);
        double doubs = bd.doubleValue();
        return doubs;
    }

    /**
     * 格式化数字.
     *
     * @param src
     * @param scale 精度
     * @return
     */
    public static double onFormatDecimalNumber(double src, int scale) {
        // Locale.US fixes '.' as the decimal separator, so Double.valueOf can read the result.
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(scale);
        // A grouping size of 0 keeps separators out of the text, which Double.valueOf could not
        // parse.
        df.setGroupingSize(0);
        /**不四舍五入需要使用此模式*/
        df.setRoundingMode(RoundingMode.FLOOR);
        // FLOOR rounds toward negative infinity: with scale 2, 1.239 gives 1.23 and -1.231 gives
        // -1.24.
        String resultStr = df.format(src);
        double result = Double.valueOf(resultStr);
        return result;
    }


    /**
     * Returns the rounded BigDecimal itself, so its scale shows: 2.0 with index 2 becomes 2.00.
     */
    public static BigDecimal getBigDecimalValue(double price, int index) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    public static String getBigDecimal2(double price, int index) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(index, BigDecimal.ROUND_HALF_UP);
        // The "#.00" pattern always prints two decimals but no leading integer zero, so values
        // between -1 and 1 get "0" or "-0" added by hand. For example, 0.5 gives "0.50", -0.5
        // gives "-0.50" and 3.14159 with index 2 gives "3.14". The separators follow the default
        // locale.
        DecimalFormat format = new DecimalFormat("#.00");


        if (bd.compareTo(BigDecimal.ZERO) == 0) {
            return "0.00";
        } else if (bd.compareTo(BigDecimal.ZERO) > 0 && bd.compareTo(new BigDecimal(1)) < 0) {

            return "0" + format.format(bd).toString();
        } else if (bd.compareTo(BigDecimal.ZERO) < 0 && bd.compareTo(new BigDecimal(-1)) > 0) {
            return "-0" + format.format(bd.negate()).toString();
        }
        return format.format(bd).toString();
    }

    public static float getBigDecimalMuShu(float price) {
        // The quotient is rounded to one place, so 1333.2 gives 2.0. Here the division runs in
        // double and is cast to float first.
        BigDecimal bd = new BigDecimal((float) (price / 666.6));
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        float doubs = bd.floatValue();
        return doubs;

    }

    public static double getBigDecimalMuShu(double price) {
        BigDecimal bd = new BigDecimal((double) (price / 666.6));
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double doubs = bd.doubleValue();
        return doubs;
    }

}
