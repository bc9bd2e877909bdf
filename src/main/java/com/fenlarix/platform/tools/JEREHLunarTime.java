/*
 * Thin static forwarders to JEREHCommDateTools plus a shared date format; the constructor ignores
 * its Calendar and keeps no state.
 */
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

	public JEREHLunarTime(Calendar calendar) {
	}

	public static Timestamp getTimestamp(String pattern, String date) {
		// The arguments are swapped: this method takes the pattern first, while
		// JEREHCommDateTools.getTimestamp takes the date first.
		return JEREHCommDateTools.getTimestamp(date, pattern);
	}

	public static String getFormatDate(String pattern, Timestamp date) {
		return JEREHCommDateTools.getFormatDate(pattern, date);
	}

	/**
	 * The lunar date text; not computed (no caller needs it), so "".
	 */
	@Override
	public String toString() {
		return "";
	}

}
