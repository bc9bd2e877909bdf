/*
 * Static helpers that parse strings into Date or Timestamp values, format them back with given
 * patterns, shift and compare dates, and build Chinese relative-time, weekday and age text.
 * Parsing helpers swallow failures and fall back to the current time, an empty string or zero, so
 * callers get a value rather than an exception. The relative-text methods depend on
 * getCurrentTimestampDate, isTheSameDate, getHHMM and the Timestamp overload of getFormatDate, and
 * judge "yesterday" by elapsed milliseconds rather than calendar days. Nothing is shared between
 * calls: every method creates its own SimpleDateFormat or Calendar in the default time zone.
 */
package com.fenlarix.platform.tools;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/*
 * 日期工具类
 */
public class JEREHCommDateTools {

	/**
	 * Pattern used by the one-argument getTimestamp.
	 */
	public static final String nomarlDateFormat = "yyyy-MM-dd HH:mm:ss";
	public static final String SECONDFormat = "yyyy年MM月dd日";
	/**
	 * Pattern used by getTimestampFromInputDate; the CST part is matched as literal text, not read
	 * as a time zone.
	 */
	public static final String dateFormat = "yyyy MMM dd HH:mm:ss EEE 'CST'";

	/**
	 * 将一个String的日期 转为日期类型
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date convertToDate(String dateStr) {
		Date date = new Date();
		try {
			// Reads a y-M-d date; on null or unparseable input the current time set above is
			// returned.
			date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
		} catch (Exception e) {
		}
		return date;
	}
	
	/**
	 * 将一个2007-02-10 18:36:13.0格式的字符串 变成 JAVA类型的TIMESTAMP
	 * @param dateString
	 * @return
	 */
	public static Timestamp getTimestamp(String dateString)
	{
		Timestamp time;
		try
		{
			// Null or empty input yields the current moment instead of a parse attempt.
			if(dateString==null||dateString.equalsIgnoreCase(""))
				time=getCurrentTimestampDate();
			else
			{
				// DateFormat.parse(String) may stop before the end of the text, so a value such as
				// "2007-02-10 18:36:13.0" parses here and the trailing fraction is dropped.
				DateFormat formatter =new SimpleDateFormat(JEREHCommDateTools.nomarlDateFormat,Locale.ENGLISH);
		        Date date = formatter.parse(dateString);
		        time= new java.sql.Timestamp(date.getTime());
			}
		}
		catch (Exception e)
		{
			// A parse failure also falls back to now, so callers cannot tell bad input from the
			// present time.
			time=getCurrentTimestampDate();
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 将一个 Mon Feb 26 14:10:59 CST 2007 格式的字符串 变成JAVA类型的TIMESTAMP
	 * @param dateString
	 * @return
	 */
	public static Timestamp getTimestamp2(String dateString)
	{
		// Set to now before parsing so a failed or null parse returns the current time.
		Timestamp time=getCurrentTimestampDate();
		try
		{
			DateFormat formatter =new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy",Locale.ENGLISH);
	        Date date = formatter.parse(dateString);
	        time= new java.sql.Timestamp(date.getTime());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * Same fallback rules as the one-argument getTimestamp, but the caller supplies the pattern; a
	 * malformed pattern throws inside the try and also yields now.
	 */
	public static Timestamp getTimestamp(String dateString,String formart)
	{
		Timestamp time;
		try
		{
			if(dateString==null||dateString.equalsIgnoreCase(""))
				time=getCurrentTimestampDate();
			else
			{
				DateFormat formatter =new SimpleDateFormat(formart,Locale.US);
		        Date date = formatter.parse(dateString);
		        time= new java.sql.Timestamp(date.getTime());
			}
		}
		catch (Exception e)
		{
			time=getCurrentTimestampDate();
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 获取当前时间
	 * @return 当前时间
	 */
	public static Timestamp getCurrentTimestampDate()
	{
		return new Timestamp(System.currentTimeMillis());
	}
	
	public static Timestamp getTimestampFromInputDate(Object object)
	{
		Timestamp time;
		// Null input is the only case that returns null; non-null input that fails to parse
		// returns the current time set below.
		if(object!=null)
		{
			time=getCurrentTimestampDate();
			try
			{
				DateFormat formatter =new SimpleDateFormat(dateFormat,Locale.ENGLISH);
		        Date date = formatter.parse(object.toString());
		        time= new java.sql.Timestamp(date.getTime());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			time = null;
		}
		return time;
	}
	/**
	 *  将一个String的日期转为指定的格式的日期数据
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String convertDate(String dateStr, String formart) {
		String date = "";
		try {
			// The input must begin with a y-M-d date; on failure the result stays the empty
			// string.
			Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
			date = getFormatDate(formart, date1);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return date;
	}

	/**
	 * 将日期格式化为指定格式
	 * 
	 * @return
	 */
	public static String getFormatDate(String format,Date d) {
		String today = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.US);
			Date now = new Date(d.getTime());
			today = sdf.format(now);
		} catch (Exception e) {
		}
		return today;
	}
	
	public static String getFormatDate(String format,Timestamp d) {
		String today = "";
		// An empty pattern falls back to yyyy-MM-dd; a null pattern throws here, outside the try,
		// and is not caught.
		String s = format.equals("")?"yyyy-MM-dd":format;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(s,Locale.ENGLISH);
			Date now = new Date(d.getTime());
			today = sdf.format(now);
		} catch (Exception e) {
		}
		return today;
	}
	
	/**
	 * Counts days from now; Calendar.add carries across month and year ends, so -1 on the first of
	 * a month gives the last day of the previous month. A bad pattern returns an empty string.
	 */
	public static String getAfterDate(String format,int days) {
		String newDate = "";
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.US);
			cal.add(Calendar.DAY_OF_MONTH, days);
			newDate = sdf.format(cal.getTime());
		} catch (Exception e) {
		}
		return newDate;
	}
	
	public static String getAfterMonth(String format,int months)
	{
		String newDate = "";
		Calendar cal = Calendar.getInstance();
		try 
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.US);
			// Adding months keeps the day but clamps it to the target month's length, so the 31st
			// plus one month lands on the last day of a shorter month.
			cal.add(Calendar.MONTH, months);
			newDate = sdf.format(cal.getTime());
		} 
		catch (Exception e) 
		{
		}
		return newDate;
     }
	
	/**
	 * 获取指定格式的当前日期
	 * 
	 * @return
	 */
	public static String getCurrentDate(String format) {
		String today = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.US);
			Date now = new Date();
			today = sdf.format(now);
		} catch (Exception e) {
		}
		return today;
	}
	
	/**
	 * 日期比较
	 * 
	 * @param fDate
	 * @param tDate
	 * @return
	 */
	public static int compareDate(String fDate, String tDate,String format) {
		// Result codes: 3 when the first date is later, 1 when earlier, 2 when equal, and 0 stays
		// when either string fails to parse.
		int i = 0;
		DateFormat df = new SimpleDateFormat(format,Locale.US);
		Date dt1;
		try {
			dt1 = df.parse(fDate);
			Date dt2 = df.parse(tDate);
			if (dt1.getTime() > dt2.getTime()) {
				i = 3;
			} else if (dt1.getTime() < dt2.getTime()) {
				i = 1;
			} else if (dt1.getTime() == dt2.getTime()) {
				i = 2;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	public static long compareDateTwo(String fDate, String tDate,String format) {
		DateFormat df = new SimpleDateFormat(format,Locale.US);
		long l;
		try {
			Date dt1 = df.parse(fDate);
			Date dt2 = df.parse(tDate);
			// Integer division truncates toward zero, so 36 hours apart gives 1 and 36 hours the
			// other way gives -1.
			l = (dt1.getTime() - dt2.getTime()) / (24 * 60 * 60 * 1000);
		} catch (Exception exception) {
			exception.printStackTrace();
			l = 0;
		}
		return l;
	}

	/**
	 * 对某一天进行天数的增加
	 * 
	 * @param dateStr
	 * @param dayAdd
	 * @return
	 */
	public static String dayAdd(String formart, String dateStr, int dayAdd) {
		String today = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(formart,Locale.US);
			Date dt1 = sdf.parse(dateStr);
			// Date is lenient, so overflowing days roll into the next month: day 30 of a 31-day
			// month plus 5 becomes day 4 of the next month.
			dt1.setDate(dt1.getDate() + dayAdd);
			today = sdf.format(dt1);

		} catch (Exception e) {
		}
		return today;
	}

	public static String convertDateToText(Timestamp date) {
		String mothText = "";
		try {
			// Elapsed milliseconds from now; negative for future timestamps, which then take the
			// short "same day" or "yesterday" branches.
			long time = getCurrentTimestampDate().getTime()
					- date.getTime();
			// Same calendar day: under one minute gives the "just now" text, under five minutes a
			// minute count, otherwise the period-of-day label from getHHMM.
			if (isTheSameDate(getCurrentTimestampDate(), date)) {
				if (time < (5 * 60 * 1000)) {
					if (time < (1 * 60 * 1000)) {
						mothText = "刚刚";
					} else {
						// Partial minutes round up: 150,000 ms is 2 whole minutes with a
						// remainder, so the text shows 3.
						if (time % (1 * 60 * 1000) == 0) {
							mothText = time / (1 * 60 * 1000) + "分钟前";
						} else {
							mothText = (1 + time / (1 * 60 * 1000))
									+ "分钟前";
						}
					}
				} else {
					mothText = getHHMM(date);
				}

			} else {
				// Not the same calendar day: under 48 hours reads as yesterday and 48 to 72 hours
				// as the day before, measured by elapsed time, so a time late two evenings ago can
				// still fall in the yesterday branch.
				if (time < (3 * 24 * 60 * 60 * 1000)) {
					if (time < (2 * 24 * 60 * 60 * 1000)) {
						mothText = "昨天"
								+ getHHMM(date);
					} else {
						mothText = "前天"
								+ getHHMM(date);
					}
				} else {
					// A null date throws in the elapsed-time step, and the empty-string result is
					// returned.
					mothText = getFormatDate("yyyy-MM-dd HH:mm", date);
				}
			}
		} catch (Exception e) {
		}
		return mothText;
	}
	
	/**
	 * Like convertDateToText but without the "just now" and minute-count steps; any time earlier
	 * today shows only the getHHMM label.
	 */
	public static String convertDateToText2(Timestamp date) {
		String mothText = "";
		try {
			if (isTheSameDate(getCurrentTimestampDate(), date)) {
				mothText = getHHMM(date);

			} else {
				long time = getCurrentTimestampDate().getTime()
						- date.getTime();
				if (time < (3 * 24 * 60 * 60 * 1000)) {
					if (time < (2 * 24 * 60 * 60 * 1000)) {
						mothText = "昨天"
								+ getHHMM(date);
					} else {
						mothText = "前天"
								+ getHHMM(date);
					}
				} else {
					mothText = getFormatDate("yyyy-MM-dd HH:mm", date);
				}
			}
		} catch (Exception e) {
		}
		return mothText;
	}
	/**
	 * Like convertDateToText2 but with a plain HH:mm time without a period label, and only the
	 * date for anything 72 hours or older.
	 */
	public static String convertDateToText3(Timestamp date) {
		String mothText = "";
		try {
			if (isTheSameDate(getCurrentTimestampDate(), date)) {
				mothText = getFormatDate("HH:mm", date);

			} else {
				long time = getCurrentTimestampDate().getTime()
						- date.getTime();
				if (time < (3 * 24 * 60 * 60 * 1000)) {
					if (time < (2 * 24 * 60 * 60 * 1000)) {
						mothText = "昨天"
								+ getFormatDate("HH:mm", date);
					} else {
						mothText = "前天"
								+  getFormatDate("HH:mm", date);
					}
				} else {
					mothText = getFormatDate("yyyy-MM-dd ", date);
				}
			}
		} catch (Exception e) {
		}
		return mothText;
	}
	
	
	/**
	 * Same as convertDateToText3 except older dates show month and day without the year.
	 */
	public static String convertDateToText4(Timestamp date) {
		String mothText = "";
		try {
			if (isTheSameDate(getCurrentTimestampDate(), date)) {
				mothText = getFormatDate("HH:mm", date);

			} else {
				long time = getCurrentTimestampDate().getTime()
						- date.getTime();
				if (time < (3 * 24 * 60 * 60 * 1000)) {
					if (time < (2 * 24 * 60 * 60 * 1000)) {
						mothText = "昨天"
								+ getFormatDate("HH:mm", date);
					} else {
						mothText = "前天"
								+  getFormatDate("HH:mm", date);
					}
				} else {
					mothText = JEREHCommDateTools.getFormatDate("MM月dd日", date);
				}
			}
		} catch (Exception e) {
		}
		return mothText;
	}
	
	public static String getHHMM(Timestamp date) {
		// Uses the deprecated hour getter, so the hour is in the default time zone.
		int h = (int) date.getHours();

		// Buckets: 0–5, 8–11, 12, 13–17 and 18–23 each get their own prefix; hours 6 and 7 fall
		// through to the final branch.
		if (h >= 8 && h < 12) {
			return "上午" + getFormatDate("HH:mm", date);
		} else if (h >= 12 && h < 13) {
			return "中午" + getFormatDate("HH:mm", date);
		} else if (h >= 13 && h < 18) {
			return "下午" + getFormatDate("HH:mm", date);
		} else if (h >= 18 && h < 24) {
			return "晚上" + getFormatDate("HH:mm", date);
		} else if (h >= 0 && h < 6) {
			return "凌晨" + getFormatDate("HH:mm", date);
		} else {
			return "早上" + getFormatDate("HH:mm", date);
		}
	}

	/**
	 * Returns 1 for hours 10–17, 2 for 18–23 and 0–1, and 3 for 2–9.
	 */
	public static int getHourTime(Timestamp date) {
		int i = 2;
		int h = (int) date.getHours();
		if (h >= 10 && h < 18) {
			i = 1;
		} else if (h >= 18 || h < 2) {
			i = 2;
		} else if (h >= 2 && h < 10) {
			i = 3;
		} else {
			i = 3;
		}
		return i;
	}

	/**
	 * 判断两个时间是否是同一天
	 * 
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isTheSameDate(Timestamp time1, Timestamp time2) {
		// Both null counts as the same day, exactly one null as different; otherwise year, month
		// and day are compared in the default time zone.
		if (time1 != null && time2 != null) {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(time1);
			int y1 = c1.get(Calendar.YEAR);
			int m1 = c1.get(Calendar.MONTH);
			int d1 = c1.get(Calendar.DAY_OF_MONTH);

			Calendar c2 = Calendar.getInstance();
			c2.setTime(time2);
			int y2 = c2.get(Calendar.YEAR);
			int m2 = c2.get(Calendar.MONTH);
			int d2 = c2.get(Calendar.DAY_OF_MONTH);

			if (y1 == y2 && m1 == m2 && d1 == d2) {
				return true;
			} else {
				return false;
			}
		} else if (time1 == null && time2 == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回日期间隔的天数
	 * 
	 * @param date
	 * @return
	 */
	public static long getDayCount(Timestamp date) {
		long day = 0;
		try {
			long time = getCurrentTimestampDate().getTime()
					- date.getTime();

			// Rounds elapsed time up to whole days: 25 hours is 1 day plus a remainder, giving 2;
			// an exact 24 hours gives 1.
			if (time % (24 * 60 * 60 * 1000) == 0) {
				day = time / (24 * 60 * 60 * 1000);
			} else {
				day = (time / (24 * 60 * 60 * 1000)) + 1;
			}

		} catch (Exception e) {
		}
		return day;
	}

	/**
	 * 返回日期的月重几号
	 * 
	 * @param date
	 * @return
	 */
	public static String getDay(Timestamp date) {
		String mothText = "";
		try {
			long time = getCurrentTimestampDate().getTime()
					- date.getTime();

			// Chosen by elapsed time: under 24 hours gives today even if the timestamp falls on
			// the previous calendar day; 72 hours or more gives the two-digit day of the month.
			if (time < (3 * 24 * 60 * 60 * 1000)) {
				if (time < (2 * 24 * 60 * 60 * 1000)) {
					if (time < (1 * 24 * 60 * 60 * 1000)) {
						mothText = "今天";
					} else {
						mothText = "昨天";
					}
				} else {
					mothText = "前天";
				}
			} else {
				mothText = getFormatDate("dd", date);
			}

		} catch (Exception e) {
		}
		return mothText;
	}

	/**
	 * 返回日期的月
	 * 
	 * @param date
	 * @return
	 */
	public static String getMonth(Timestamp date) {
		String mothText = "";
		try {
			mothText = getFormatDate("MM月", date);
		} catch (Exception e) {
		}
		return mothText;
	}

	/**
	 * 返回日期的年
	 * 
	 * @param date
	 * @return
	 */
	public static String getYear(Timestamp date) {
		String mothText = "";
		try {

			mothText = getFormatDate("yyyy年", date);

		} catch (Exception e) {
		}
		return mothText;
	}

	/**
	 * 返回日期的年月日
	 * 
	 * @param date
	 * @return
	 */
	public static String getYMDTime(Timestamp date) {
		String mothText = "";
		try {
			mothText = getFormatDate("yyyy年MM月dd日", date);
		} catch (Exception e) {
		}
		return mothText;
	}

	/**
	 * 返回日期的星期及农历 输入参数为yyyy-MM-dd
	 * 
	 * @param date
	 * @return
	 */
	public static String getWeekAndChineseTime(String date) {
		GregorianCalendar calendar = new GregorianCalendar();
		// Its result is read back through toString, whose yyyy-mm-dd hh:mm:ss.f text fits the
		// local pattern below because parsing ignores the trailing seconds.
		Timestamp week = JEREHLunarTime.getTimestamp(
				"yyyy-MM-dd", date);

		// This local variable shadows the dateFormat field.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm",Locale.US);
		// If either parse below throws, this calendar, and the GregorianCalendar above, keep the
		// current moment, so the weekday and lunar text describe today rather than the input.
		Calendar c = Calendar.getInstance();
		try {
			Date d = dateFormat.parse(week.toString());
			c.setTime(d);

			calendar
					.setTime(JEREHLunarTime.chineseDateFormat
							.parse(JEREHLunarTime.getFormatDate(
									"yyyy年MM月dd日", week)));

		} catch (Exception e) {
		}
		// 在这判断星期
		StringBuffer chineseTime = new StringBuffer();
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one maps Sunday to case 0.
		switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
		case 0:
			chineseTime.append("周日");
			break;
		case 1:
			chineseTime.append("周一");
			break;
		case 2:
			chineseTime.append("周二");
			break;
		case 3:
			chineseTime.append("周三");
			break;
		case 4:
			chineseTime.append("周四");
			break;
		case 5:
			chineseTime.append("周五");
			break;
		case 6:
			chineseTime.append("周六");
			break;
		}
		JEREHLunarTime lunar = new JEREHLunarTime(calendar);
		chineseTime.append(" " + lunar.toString());
		return chineseTime.toString();
	}

	/**
	 * Compares year, month and day with deprecated getters in the default time zone; a null
	 * argument throws inside the try and yields false.
	 */
	public static boolean isSameDay(Timestamp date1, Timestamp date2) {
		boolean isSameDay = false;
		try {
			if (date1.getYear() == date2.getYear()) {
				if (date1.getMonth() == date2.getMonth()) {
					if (date1.getDate() == date2.getDate()) {
						isSameDay = true;
					}
				}
			}
		} catch (Exception e) {
		}
		return isSameDay;
	}

	public static boolean isSameYear(Timestamp date) {
		boolean isSame = false;
		try {
			int year = getCurrentTimestampDate()
					.getYear()
					- date.getYear();
			// True only when the year fields match; the absolute value does not change the zero
			// test.
			if (Math.abs(year) == 0) {
				isSame = true;
			}
		} catch (Exception e) {
		}
		return isSame;
	}

	public static boolean isSameDay(Timestamp date) {
		boolean isSameDay = false;
		if (date == null) {
			return isSameDay;
		}
		try {
			// Both sides are formatted to yyyy-MM-dd text and compared, so today means the same
			// local calendar day.
			String today = getFormatDate("yyyy-MM-dd", new Date());
			String qToday = getFormatDate("yyyy-MM-dd", date);
			if (today.equalsIgnoreCase(qToday)) {
				isSameDay = true;
			}
		} catch (Exception e) {

		}
		return isSameDay;
	}
	
	/**
	 * 将输入的yyyymmdd表示日期转换为对应星期
	 */
	public static String getWeek(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",Locale.US);
		Calendar c = Calendar.getInstance();
		try {
			// On a parse failure the calendar keeps the current moment, so today's weekday is
			// returned instead of null.
			Date d = dateFormat.parse(date);
			c.setTime(d);
		} catch (Exception e) {
		}
		// 在这判断星期
		String week = null;
		switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
		case 0:
			week = "星期日";
			break;
		case 1:
			week = "星期一";
			break;
		case 2:
			week = "星期二";
			break;
		case 3:
			week = "星期三";
			break;
		case 4:
			week = "星期四";
			break;
		case 5:
			week = "星期五";
			break;
		case 6:
			week = "星期六";
			break;
		}
		return week;
	}
	
	public static Timestamp dateConvertTimestamp(Date date)
	{
		// Throws NullPointerException for a null date.
		Timestamp ts = new Timestamp(date.getTime());
		return ts;
	}
	
	/**
	 * 通过生日计算年龄
	 * @param birthday
	 * @return
	 */
	public static int getAgeByBirthday(Timestamp birthday){
			Calendar cal = Calendar.getInstance();

			// The before call's result is discarded, so the current date read below is not
			// affected by it.
			cal.before(birthday);
			int yearNow = cal.get(Calendar.YEAR);
			int monthNow = cal.get(Calendar.MONTH)+1;
			int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
			try {
				// A null birthday throws here; the calendar then still holds now, and the age
				// comes out 0.
				cal.setTime(birthday);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			int yearBirth = cal.get(Calendar.YEAR);
			int monthBirth = cal.get(Calendar.MONTH)+1;
			int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

			int age = yearNow - yearBirth;

			// The year difference drops by one when the birthday has not yet come this year: born
			// 20 years back with the birthday later in the current month gives 19.
			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayOfMonthNow < dayOfMonthBirth) {
						age--;
					}
				} else {
					// 未到生日月份
					age--;
				}
			}
			return age;
		 
	}

}
