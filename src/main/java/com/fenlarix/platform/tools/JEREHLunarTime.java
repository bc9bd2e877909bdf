package com.fenlarix.platform.tools;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers used by JEREHCommDateTools.getWeekAndChineseTime, which has no caller in the app.
 * No lunar calendar conversion is done: toString() gives "".
 */
public class JEREHLunarTime {

	public static final DateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

	private Calendar calendar;

	public JEREHLunarTime(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * Parses date with pattern; null when it does not parse.
	 */
	public static Timestamp getTimestamp(String pattern, String date) {
		try {
			return new Timestamp(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Formats date with pattern; "" for null.
	 */
	public static String getFormatDate(String pattern, Timestamp date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * The lunar date text; not computed (no caller needs it), so "".
	 */
	@Override
	public String toString() {
		return "";
	}

}
