package com.calsaren.combase.utils.common;

import com.blankj.utilcode.util.ObjectUtils;

public class FormatUtils {

	/**
	 * Threshold shared by formatArea and the three-argument getFormatValue.
	 */
	private static final double Max = 10000;

	public static String formatArea(String area) {
		if(ObjectUtils.isEmpty(area)){
			return area;
		}
		double a = BigDecimalUtils.getStringToDouble(area, 1);
		// Only values strictly above 10000 switch to 万. Otherwise the original text is returned
		// unchanged.
		if (a > Max) {
			String value = BigDecimalUtils.getBigDecimal(a / 10000,2) + "万";
			return value;
		}else{
			return area;
		}
	}


	/**
	 * 获取格式化的值根据大于1W,注意Max=10000
	 * @param number 需要被格式化的数
	 * @param scale 需要保留的小数位
	 * @param scaleMax 小于Max时保留的小数位
	 * @return String
	 */
	public static String getFormatValue(double number,int scale,int scaleMax){
		return getFormatValue(number, Max, scale, "万", scaleMax, true);
	}

	/**
	 * 获取格式化的值
	 * @param number 需要被格式化的数
	 * @param maxNumber 最大的数值的时候格式化
	 * @param scale 需要保留的小数位
	 * @param unit 最大时的单位
	 * @param scaleMax 小于maxNumber时保留的小数位
	 * @param isLoss 是否去除为0的小数位
	 * @return String
	 */
	public static String getFormatValue(double number,double maxNumber,int scale,String unit,int scaleMax,boolean isLoss){
		if(number>maxNumber){
			number = BigDecimalUtils.getBigDecimal(number/maxNumber, scale);
			// When scale is 0, the int cast drops the ".0", giving "2万" instead of "2.0万".
			if(isLoss && scale == 0){
				return (int) number +unit;
			}else{
				return number +unit;
			}
		}else {
			number = BigDecimalUtils.getBigDecimal(number, scaleMax);
			if(isLoss && scaleMax == 0){
				return (int) number +"";
			}else{
				return number +"";
			}
		}
	}
}
