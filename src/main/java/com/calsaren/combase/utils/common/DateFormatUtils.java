/*
 * Static helpers that turn dates into strings and back with SimpleDateFormat patterns, compute
 * dates relative to now, compare dates, and render durations as text. Most methods build a fresh
 * SimpleDateFormat on each call from a pattern constant or a caller's pattern. Only the parse*
 * methods use the shared static formatters, and the patterned parseDatetime works on a clone. The
 * current-month and weekday helpers go through calendar(), which makes Monday the first day of the
 * week. Most parse failures print a stack trace and become null, an empty string, 0 or false; only
 * the parse* methods throw ParseException.
 */
package com.calsaren.combase.utils.common;

import com.blankj.utilcode.util.ObjectUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormatUtils {
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT1 = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String FORMAT2 = "yyyy-MM-dd";
	public static final String FORMAT3 = "yyyy/MM/dd";
	public static final String FORMAT4 = "yyyy年MM月dd日";
	public static final String FORMAT7 = "MM-dd";
	public static final String FORMAT8 = "yyyy-MM-dd HH:mm";
	public static final String FORMAT9 = "yyyy.MM.dd HH:mm";
	public static final String FORMAT10 = "yyyy-MM";
	public static final String FORMAT11 = "HH:mm";
	public static final String FORMAT12 = "MM月dd日";
	public static final String FORMAT13 = "yyyy年MM月";
	public static final String FORMAT14 = "dd日";
	public static final String FORMAT15 = "MM-dd HH:mm";
	public static final String FORMAT16 = "yyyy.MM.dd HH:mm:ss";
	public static final String FORMAT16_2 = "yyyy.MM.dd-HH:mm:ss";
	public static final String FORMAT16_1 = "yyyy.MM.dd  HH:mm:ss";
	public static final String FORMAT17 = "yyyy.MM.dd";
	public static final String FORMAT18 = "yyyyMMdd";
	public static final String FORMAT19 = "yyyy年MM月dd日 HH:mm";
	public static final String FORMAT20 = "yyyy/MM/dd HH:mm:ss";
	public static final String FORMAT20_1 = "yyyy/MM/dd HH:mm";
	public static final String FORMAT21 = "MM月dd日 HH:mm";
	public static final String FORMAT22 = "MM月dd日 HH:mm:ss";
	public static final String FORMAT23 = "yyyy年 MM月";
	public static final String FORMAT24 = "yyyyMMdd";
	public static final String FORMAT25 = "MM/dd";
	public static final String FORMAT26 = "MM.dd";
	public static final String FORMAT27 = "yyyy年MM月dd日-HH:mm";
	public static final String FORMAT28 = "yyyyMMdd HH:mm:ss";
	public static final String FORMAT29 = "MMdd HH:mm";
	public static final String FORMAT30 = "MMdd";
	public static final String FORMAT31 = "yyyyMMdd_HHmmss";
	public static final String FORMAT32 = "HH:mm:ss";
	public static final String FORMAT_SECOND = "ss";
	public static final String FORMAT_YEAR = "yyyy";
	public static final String FORMAT_MONTH = "MM";
	public static final String FORMAT_DAY = "dd";
	public static final String FORMAT_HOUR = "HH";
	public static final String FORMAT_MINUTE = "mm";

	/**
	 * Shared formatters used directly by parseDatetime(String), parseDate and parseTime;
	 * datetimeFormat is also the template that parseDatetime(String, String) clones.
	 */
	public static final SimpleDateFormat datetimeFormat = new SimpleDateFormat(FORMAT);
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT2);
	public static final SimpleDateFormat dateFormat2 = new SimpleDateFormat(FORMAT24);
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT32);

	/**
	 * 得到当前日期时间毫秒数
	 * */
	public static String getCurrentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 日期格式为：yyyy-MM-dd
	 * */
	public static String getCurrentTime() {
		return getCurrentTime(FORMAT2);
	}

	/**
	 * 获取当前日期的几天前或者几天后
	 */
	public static String getCurrentNDays(int n, boolean isAftet, String format) {// 当前日期
		Calendar calendar = Calendar.getInstance();
		if (isAftet) {
			// DAY_OF_YEAR is set past its range, and the lenient Calendar rolls it over. For
			// example, 5 days after day 364 of a 365-day year resolves to day 4 of the next year.
			// The current time of day is kept.
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + n);
		} else {
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - n);
		}
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 取与当前时间相差N天后的时间
	 * 日期格式为平常的格式
	 * @return s
	 * @param n
	 */
	public static String getCurrentNDayTime(String format,int n) {
		// An offset of zero delegates to getCurrentTime(format), which gives the same result as
		// the add path below.
		if (n == 0) {
			return getCurrentTime(format);
		}
		Calendar c = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		// add(DATE, n) carries into the month and year, and a negative n moves backwards.
		c.add(Calendar.DATE, n);
		Date date = c.getTime();
		String s = simpleDateFormat.format(date);
		return s;
	}

	/**
	 * 获取指定日期n天后的时间
	 */
	public static String getBeforeOrAfterNDayTime(String oldFormat, String newFormat, String time, int days) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(oldFormat);
		dateFormat.setLenient(false);
		// time must parse with oldFormat, because strToDate returns null on empty or unparsable
		// text and setTime needs a Date.
		Date nowDate = strToDate(time, oldFormat);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(nowDate);
		int year2 = calendar.get(Calendar.YEAR);
		int month2 = calendar.get(Calendar.MONTH);
		int date2 = calendar.get(Calendar.DATE) + days;
		calendar.set(Calendar.YEAR, year2);
		calendar.set(Calendar.MONTH, month2);
		// Only the year, month and day are rewritten, so the parsed time of day survives. The day
		// may exceed the month and is normalised: day 30 plus 5 in a 31-day month becomes day 4 of
		// the next month.
		calendar.set(Calendar.DATE, date2);
		Date date1 = new Date(calendar.getTimeInMillis());
		String str = dateToStr(date1, newFormat);
		return str;
	}


	/**
	 * 根据不同的格式取当前时间
	 * 可以取到当前年份、当前日、当前时分秒、当前毫秒数、
	 * @return s
	 * @param format
	 */
	public static String getCurrentTime(String format) {
		// Formats the current instant from millis() in the default time zone.
		long time = millis();
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}

	/**
	 * 根据特定格式取日期
	 * 此处把String 的日期格式更改
	 * @return s
	 * @param nowFormat
	 * @param needFormat
	 * @param nowDate
	 */
	public static String getFormatDateString(String nowDate, String nowFormat, String needFormat) {
		// Null or empty input returns an empty string before any parsing, and a parse failure
		// below also returns an empty string.
		if (nowDate == null || nowDate.equals("")) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(nowFormat);
		Date d = null;
		try {
			d = sdf.parse(nowDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		// Reformats the same instant with the second pattern; fields missing from nowFormat take
		// the formatter's defaults.
		sdf = new SimpleDateFormat(needFormat);
		return sdf.format(d);
	}

	/**
	 * 取当前的年份
	 * @return s
	 */
	public static String getCurrentYear() {
		return getCurrentYearMonthDay(FORMAT_YEAR);
	}

	/**
	 * 取当前月份
	 * @return s
	 */
	public static String getCurrentMonth() {
		return getCurrentYearMonthDay(FORMAT_MONTH);
	}

	/**
	 * 取当前是几号
	 * @return s
	 */
	public static String getCurrentDay() {
		return getCurrentYearMonthDay(FORMAT_DAY);
	}

	/**
	 * 取当前年份/月份/日期
	 * @return s
	 * @param ymd
	 */
	public static String getCurrentYearMonthDay(String ymd) {
		// Any pattern works here, not only the year, month and day patterns used by the three
		// wrappers above.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat(ymd);
		return format.format(date);
	}

	/**
	 * 比较两个时间大小(格式相同)
	 * 默认为大于等于
	 * @return b
	 * @param format
	 * @param date1
	 * @param date2
	 */
	public static boolean isDateOneBigger(String date1, String date2,String format) {
		// Passes equal as false, so this overload returns true when date1 is later than or the
		// same as date2.
		return isDateOneBigger(date1, date2, format, false);
	}

	/**
	 * 比较两个时间大小(格式相同)
	 * equal为true时只在严格大于时返回true
	 * @return b
	 * @param equal
	 * @param format
	 * @param date1
	 * @param date2
	 */
	public static boolean isDateOneBigger(String date1, String date2, String format, boolean equal) {
		// Both strings must match format. On a ParseException the result is false.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(date1);
			dt2 = sdf.parse(date2);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		// With equal false the test is dt1 >= dt2, so identical instants give true. With equal
		// true the test is strict, so identical instants give false.
		if (!equal) {
			if (dt1.getTime() >= dt2.getTime()) {
				return true;
			} else if (dt1.getTime() < dt2.getTime()) {
				return false;
			} else {
				return false;
			}
		} else {
			if (dt1.getTime() > dt2.getTime()) {
				return true;
			} else if (dt1.getTime() < dt2.getTime()) {
				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * 当前时间戳
	 */

	public static long millis() {
		return System.currentTimeMillis();
	}

	///////////////////////////////////////////////////////////////////////////
	// 时间、日期、字符串、日历的转换、格式化
	///////////////////////////////////////////////////////////////////////////

	/**
	 * 将文本按照format格式转换为时间, 如果格式format为null或''，那么默认使用YYYY-MM-DD HH:mm:ss格式，
	 * 如果文本txt为null或者为''的话，返回null;
	 *
	 * @param txt
	 *            文本
	 * @param format
	 *            格式
	 * @return date
	 */
	public static Date strToDate(String txt, String format) {
		// Null or empty text returns null before a formatter is built.
		if (txt == null || txt.length() == 0) {
			return null;
		}
		// A null or empty pattern falls back to FORMAT.
		final String fmt = (format == null || format.length() == 0) ? FORMAT : format;
		try {
			DateFormat formatter = new SimpleDateFormat(fmt);
			return formatter.parse(txt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将文本按照format格式转换为时间, 如果格式format为null或''，那么默认使用YYYY-MM-DD HH:mm:ss格式，
	 * 如果文本无法转换为时间的话，返回null;
	 *
	 * @param txt
	 *            文本
	 * @param format
	 *            格式
	 * @return calendar
	 */
	public static Calendar strToCalendar(String txt, String format) {
		// A null here covers empty text, a bad pattern and unparsable text alike.
		Date datetime = strToDate(txt, format);
		if (datetime == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetime);
		return cal;
	}

	/**
	 * 按照format格式将时间转换为文本
	 *
	 * @param datetime
	 *            时间
	 * @param format
	 *            格式
	 * @return 转换后的时间文本
	 */
	public static String dateToStr(Date datetime, String format) {
		// A null date gives null, and an empty pattern falls back to FORMAT, as in strToDate.
		if (datetime == null) {
			return null;
		}
		String fmt = (format == null || format.length() == 0) ? FORMAT : format;
		DateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(datetime);
	}

	///////////////////////////////////////////////////////////////////////////
	// 日历相关、年、月、日、周
	///////////////////////////////////////////////////////////////////////////

	/** 中文地区的日历 */
	public static Calendar calendar() {
		Calendar calendar = GregorianCalendar.getInstance(Locale.CHINESE);
		// Monday as the first day changes how weekDay resolves DAY_OF_WEEK, not the numbers that
		// DAY_OF_WEEK returns.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		return calendar;
	}

	/**获取秒数*/
	public static long getCurrentMillis(){
		// Whole seconds since the epoch, with the millisecond part dropped by integer division.
		return System.currentTimeMillis()/1000;
	}

	/** 当前日期的月份编号, 一月是1，十二月是12 */
	public static int month() {
		// MONTH is zero-based, so adding 1 maps January from 0 to 1.
		return calendar().get(Calendar.MONTH) + 1;
	}

	/** 当前日期在当月的天编号 */
	public static int dayOfMonth() {
		return calendar().get(Calendar.DAY_OF_MONTH);
	}

	/** 当前日期在当周的天编号 */
	public static int dayOfWeek() {
		// DAY_OF_WEEK keeps Sunday as 1 through Saturday as 7, whatever the first day of the week
		// is.
		return calendar().get(Calendar.DAY_OF_WEEK);
	}

	/** 当前日期在当年的天编号 */
	public static int dayOfYear() {
		return calendar().get(Calendar.DAY_OF_YEAR);
	}

	/** 第一个时间是否早于第二个时间 */
	public static boolean isBefore(Date dt1, Date dt2) {
		return dt1.before(dt2);
	}

	/** 第一个时间是否晚于第二个时间 */
	public static boolean isAfter(Date dt1, Date dt2) {
		return dt1.after(dt2);
	}

	/** 第一个时间是否等于第二个时间 */
	public static boolean isEqual(Date dt1, Date dt2) {
		// Equal only when both hold the same millisecond value.
		return dt1.compareTo(dt2) == 0;
	}

	/** date晚于start且早于end时返回true */
	public static boolean between(Date date, Date start, Date end) {
		// ObjectUtils.isEmpty is true for null, so any missing argument returns false.
		if (ObjectUtils.isEmpty(date)||ObjectUtils.isEmpty(start)||ObjectUtils.isEmpty(end)){
			//有为空说明参数错误直接return false
			return false;
		}
		// Both bounds are exclusive, so a date equal to start or end gives false.
		return date.before(end)&&date.after(start);
	}

	/** 当月的最后一天，结果为Date */
	public static Date lastDayOfMonth() {
		Calendar calendar = calendar();
		// getActualMaximum gives the length of the current month, 28 to 31. The current time of
		// day stays, unlike in firstDayOfMonth.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	/** 当月的最后一天，结果为指定格式的日期串 */
	public static String lastDayOfMonth(String format) {
		return dateToStr(lastDayOfMonth(), format);
	}

	/** 当月的第一天, 返回Date */
	public static Date firstDayOfMonth() {
		Calendar cal = calendar();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Clearing the time fields makes the result midnight at the start of the month.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/** 当月的第一天, 返回指定格式的日期串 */
	public static String firstDayOfMonth(String format) {
		return dateToStr(firstDayOfMonth(), format);
	}

	private static Date weekDay(int day) {
		Calendar calendar = calendar();
		// With Monday first, this picks that weekday in the Monday-to-Sunday week that contains
		// today. So sunday() is today or later, while friday() may be earlier. The time of day is
		// taken from now.
		calendar.set(Calendar.DAY_OF_WEEK, day);
		return calendar.getTime();
	}

	/** 周五 */
	public static Date friday() {
		return weekDay(Calendar.FRIDAY);
	}

	/** 周六 */
	public static Date saturday() {
		return weekDay(Calendar.SATURDAY);
	}

	/** 周日 */
	public static Date sunday() {
		return weekDay(Calendar.SUNDAY);
	}

	///////////////////////////////////////////////////////////////////////////
	// 日期、时间相关处理类
	///////////////////////////////////////////////////////////////////////////


	/** 将如下格式的时间转换为Date类型: yyyy-MM-dd HH:mm:ss */
	public static Date parseDatetime(String datetime) throws ParseException{
		return datetimeFormat.parse(datetime);
	}

	/** 将如下格式的时间转换为Date类型date: yyyy-MM-dd */
	public static Date parseDate(String datetime) throws ParseException{
		return dateFormat.parse(datetime);
	}

	/** 将如下格式的时间转换为Date类型time: HH:mm:ss */
	public static Date parseTime(String datetime) throws ParseException{
		return timeFormat.parse(datetime);
	}

	/** 将如下格式的时间转换为Date类型time: 指定格式pattern */
	public static Date parseDatetime(String datetime, String pattern) throws ParseException{
		// Cloning lets applyPattern change only this copy, not the shared datetimeFormat. The copy
		// keeps the shared formatter's locale and time zone.
		SimpleDateFormat format = (SimpleDateFormat) datetimeFormat.clone();
		format.applyPattern(pattern);
		return format.parse(datetime);
	}

	/** 将秒数格式化为可读的时间 */
	public static String parseSecond(int second) {
		// Only the largest whole unit is reported, truncated: 90000 gives 1 with the day suffix,
		// and 3599 gives 59 with the minute suffix. Negative input falls through to the seconds
		// branch.
		if (second >= 86400) {
			return second / 86400 + "天";
		}else {
			if (second >= 3600){
				return second / 3600 + "时";
			}else {
				if (second >= 60){
					return second / 60 + "分";
				}else {

					return second + "秒";
				}
			}
		}
	}

	/** 将yyyy-MM-dd日期比较 */
	public static int compareDate(String startDateStr, String endDateStr) {
		return compareDate(startDateStr, endDateStr, FORMAT2);
	}

	/** 按指定格式比较时间大小 */
	public static int compareDate(String startDateStr, String endDateStr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date startDate, endDate;
		try {
			startDate = sdf.parse(startDateStr);
			endDate = sdf.parse(endDateStr);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		// Returns 1 when the start is earlier, -1 when it is later, and 0 when the two are equal
		// or either string fails to parse.
		if (startDate.getTime() < endDate.getTime())
			return 1;
		else if (startDate.getTime() > endDate.getTime())
			return -1;
		else
			return 0;
	}

	/** 比较时间大小 "HH:mm" **/
	public static boolean compareTime(String startDateStr, String endDateStr) {
		// Both values parse onto the same default day, so only the hours and minutes are compared.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date startDate, endDate;
		try {
			startDate = sdf.parse(startDateStr);
			endDate = sdf.parse(endDateStr);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The result is true when the start is at or after the end, and false when it is earlier
		// or parsing failed.
		if (startDate.getTime() < endDate.getTime())
			return false;

		else
			if (startDate.getTime() >= endDate.getTime()) {
			return  true;
		}

		else
			return true;
	}

	/** 获取年 */
	public static int getYear(Date time) {
		// Calendar.getInstance uses the default time zone and locale, not calendar().
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		return c.get(Calendar.YEAR);
	}

	/** 获取月 */
	public static int getMonth(Date time) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		return c.get(Calendar.MONTH) + 1;
	}

	/** 获取周 */
	public static int getWeek(Date time) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		// WEEK_OF_YEAR follows the default locale's first-day-of-week and minimal-days rules.
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	/** 获取日期 */
	public static int getDay(Date time) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 两个日期相减几天
	 * @return  dayCount 相减后的天数
	 */
	public static long getDayDiff(String nowDateStr, String oldDateStr, String format){
		long dayCount =0;
		// A null or empty string on either side returns 0 without parsing.
		if(nowDateStr==null || nowDateStr.equals("") || oldDateStr==null || oldDateStr.equals("")){
			return dayCount;
		}
		// Both strings go through strToDate, so an empty format falls back to FORMAT.
		dayCount = getDayDiff(strToDate(nowDateStr, format), strToDate(oldDateStr, format));
		return dayCount;
	}
	/**
	 * 两个日期相减几天（格式yyyy-MM-dd）
	 * @return  dayCount 相减后的天数
	 * @param oldDateStr 旧的时间
	 * @param nowDateStr 新的时间
	 */
	public static long getDayDiff(String nowDateStr, String oldDateStr){
		return getDayDiff(nowDateStr, oldDateStr,FORMAT2);
	}

	/**
	 * Returns -1 when oldDate is earlier than nowDate and 1 when they are equal. Otherwise it
	 * returns 1 plus the whole days between them: 2.5 days ahead gives 3, and 1 hour ahead gives
	 * 1.
	 */
	public static long getDayDiff(Date nowDate, Date oldDate) {
		long dayCount = 1;
		if (oldDate.getTime() < nowDate.getTime()) {
			dayCount = -1;

		} else if (oldDate.getTime() == nowDate.getTime()) {
			dayCount = 1;

		}else {
			dayCount =  1 + (oldDate.getTime() - nowDate.getTime()) / (24 * 60 * 60 * 1000);
		}
		return dayCount;
	}
	/**
	 * 字符串转换成日期
	 * @param str
	 * @return date
	 */
	public static Calendar getStringToCalendar( String str){
		// Empty input gives a Calendar at the current time, and unparsable input gives null.
		if(str==null || str.equals("") ){
			return Calendar.getInstance();
		}
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT2);
		Date d = null;
		try {
			d = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return  c;
	}
	/**
	 * 字符串转换成日期(精确到时分秒)
	 * @param str
	 * @return date
	 */
	public static Calendar getStringToCalendarExact( String str){
		if(str==null || str.equals("") ){
			return Calendar.getInstance();
		}
		// FORMAT1 expects a literal T between the date and the time.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT1);
		Date d = null;
		try {
			d = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return  c;
	}

	/**
	 * 取指定日期  对应星期
	 * @return s
	 * @param time
	 */
	public static String dateToWeek(String time) {
		SimpleDateFormat format = new SimpleDateFormat(FORMAT2);
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		try {
			// On a parse failure the calendar keeps the current time, so today's weekday is
			// returned.
			cal.setTime(format.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK values 1 (Sunday) to 7 map to indexes 0 to 6, matching weeks, which starts
		// with Sunday.
		int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week_index < 0) {
			week_index = 0;
		}
		return weeks[week_index];
	}


	/**
	 * 获取两个时间的间隔小时数，不足一天时返回0
	 * Formart默认"yyyy-MM-dd HH:mm:ss"
	 * @param a
	 * @param b
	 * @return a
	 */
	public static long getTimeDifference(String a, String b) {

		return getTimeDifference(a,b,FORMAT);
	}

	/**
	 * 获取两个时间的间隔小时数，不足一天时返回0
	 * @param a
	 * @param b
	 * @param Format
	 * @return a
	 */
	public static long getTimeDifference(String a,String b,String Format){
		final long time6 = 0;
		long l = 0;
		try {

			// A parse failure in either string jumps to the catch below, and the method returns 0.
			Date d1=parseDatetime(a, Format);
			Date d2=parseDatetime(b, Format);


			long diff=d2.getTime()-d1.getTime();
			// Only a difference of at least one full day counts. 30 hours gives days 1 and hours
			// 6, so 30; 23 hours gives 0; and b earlier than a gives 0.
			long days=diff/(1000*60*60*24);
			long hours=(diff-days*(1000*60*60*24))/(1000*60*60);
			long minutes=(diff-days*(1000*60*60*24)-hours*(1000*60*60))/(1000* 60);
			if (days>=1){
				l=days*24+hours;
				return l;
			}else {
				return time6;

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Date getFormatDate(String dateStr, String fromat){
		if(ObjectUtils.isEmpty(dateStr)){
			return null;
		}
		Date date = null;
		// Locale.CHINA governs locale-dependent pattern letters. A parse failure leaves date null.
		SimpleDateFormat format = new SimpleDateFormat(fromat, Locale.CHINA);
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 根据时间戳输出时间总长度
	 * @param  millis   时间戳
	 * @return 时间总长度
	 */
	public static String getTimeSpanStr(final long millis) {
		// Zero or negative input returns an empty string.
		if (millis <= 0) return "";
		StringBuilder timeStr = new StringBuilder();
		// Splits the value into days, hours, minutes and seconds without padding: 90061000 gives
		// 1, then the day suffix and a space, then 1:1:1. The day part is left out when it is
		// zero.
		final long day = millis / (24 * 60 * 60 * 1000);
		final long hour = (millis - day * (24 * 60 * 60 * 1000))
				/ (60 * 60 * 1000);
		final long min = ((millis - day * (24 * 60 * 60 * 1000)) - hour
				* (60 * 60 * 1000))
				/ (60 * 1000);
		final long s = (((millis - day * (24 * 60 * 60 * 1000))
				- hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000);
		if (day != 0){
			timeStr.append(day).append("天 ");
		}
		timeStr.append(hour).append(":")
				.append(min).append(":")
				.append(s);

		return timeStr.toString();
	}

	/**
	 * 以天时分秒毫秒的方式输出时间差（如02天10:30:01:001)
	 * @param millis    时间戳
	 * @param precision 精度
	 * @return 时间差
	 */
	public static String millis2FitTimeSpan(long millis, int precision) {
		// A precision of 0 or less gives null. Otherwise precision is capped at 5 units: days,
		// hours, minutes, seconds and milliseconds.
		if (precision <= 0) return null;
		precision = Math.min(precision, 5);
		String[] units = {"天", ":", ":", ":", ""};
		// Zero returns "0" followed by the last unit's separator, so a precision of 4 gives "0:".
		if (millis == 0) {
			return "0" + units[precision - 1];
		}
		StringBuilder sb = new StringBuilder();
		// A negative value is written as "-" followed by its magnitude.
		if (millis < 0) {
			sb.append("-");
			millis = -millis;
		}
		int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
		// Each unit takes its whole share from the remainder. A unit larger than what is left
		// prints "00".
		for (int i = 0; i < precision; i++) {
			if (millis >= unitLen[i]) {
				long mode = millis / unitLen[i];
				millis -= mode * unitLen[i];
				sb.append(formatData(mode, "##00"));
				sb.append(units[i]);
			} else {
				sb.append("00");
				sb.append(units[i]);
			}
		}
		// Below precision 5 the trailing separator is removed: 93784005 at precision 4 gives 01,
		// the day suffix, then 02:03:04. At precision 1 this removes the day suffix itself.
		if (precision < 5){
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 以时分秒毫秒的方式输出时间差（如10:30:01:001)
	 * @param millis    时间戳
	 * @param precision 精度
	 * @return 时间差
	 */
	public static String millis2HourTimeSpan(long millis, int precision) {
		if (precision <= 0) return null;
		// Hours are not capped at 24: 90000000 at precision 3 gives "25:00:00".
		precision = Math.min(precision, 4);
		String[] units = {":", ":", ":", ""};
		if (millis == 0) {
			return "0" + units[precision - 1];
		}
		StringBuilder sb = new StringBuilder();
		if (millis < 0) {
			sb.append("-");
			millis = -millis;
		}
		int[] unitLen = {3600000, 60000, 1000, 1};
		for (int i = 0; i < precision; i++) {
			if (millis >= unitLen[i]) {
				long mode = millis / unitLen[i];
				millis -= mode * unitLen[i];
				sb.append(formatData(mode, "##00"));
				sb.append(units[i]);
			} else {
				sb.append("00");
				sb.append(units[i]);
			}
		}
		if (precision < 4){
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 格式化数据
	 *
	 * @param number 数值
	 * @param fromat 格式
	 * @return s
	 */
	private static String formatData(long number, String fromat) {
		// "##00" forces at least two integer digits without grouping, so 5 gives "05" and 123
		// gives "123".
		DecimalFormat df = new DecimalFormat();
		String style = fromat;
		// 定义要显示的数字的格式
		df.applyPattern(style);// 将格式应用于格式化器
		return df.format(number);
	}
}
