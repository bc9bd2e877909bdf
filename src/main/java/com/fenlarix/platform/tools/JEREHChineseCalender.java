/*
 * Builds a label of year and month followed by the year's heavenly stem, earthly branch and zodiac
 * animal, for today or for a given date string. The nested Chinese class maps a year to those
 * names: the stem comes from its last digit, and the branch and animal from year mod 12. For
 * example, 2020 gives 庚子年【鼠年】.
 */
package com.fenlarix.platform.tools;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 
 * Description:获取当前年月日以及天干地支12生肖等信息
 */

public class JEREHChineseCalender {

	public static String getCurrentCalender() {
		Calendar cal = new GregorianCalendar();
		// Date.getYear counts years since 1900, so adding 1900 gives the full year, e.g. 120
		// becomes 2020.
		int year = cal.getTime().getYear() + 1900;
		String result = JEREHCommDateTools.getFormatDate("yyyy年MM月", cal.getTime());
		result = result + " " + Chinese.getStringS(year) + Chinese.getStringT(year) + "年【" + Chinese.getStringG(year) + "年】";
		return result;
	}
	
	public static String getCurrentCalender(String currentDate) {
		Date date = JEREHCommDateTools.convertToDate(currentDate);
		Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
		int year = cal.getTime().getYear() + 1900;
		String result = JEREHCommDateTools.getFormatDate("yyyy年MM月", cal.getTime());
		result = result + " " + Chinese.getStringS(year) + Chinese.getStringT(year) + "年【" + Chinese.getStringG(year) + "年】";
		return result;
	}

	public static class Chinese {

		/*
		 * 天干地支，十二生肖
		 */
		private static final String[] s = { "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己" };

		private static final String[] t = { "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未" };

		private static final String[] g = { "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊" };

		/**
		 * 天干
		 */
		public static String getStringS(int year) {
			// The last digit indexes the stems directly: years ending in 0, such as 2020, map to
			// 庚.
			int result = last(String.valueOf(year));
			return s[result];
		}

		/**
		 * 地支
		 */
		public static String getStringT(int year) {
			int result = cathay(String.valueOf(year));
			return t[result];
		}

		/**
		 * 12生肖
		 */
		public static String getStringG(int year) {
			int result = cathay(String.valueOf(year));
			return g[result];
		}

		/**
		 * 取最后一位
		 */
		private static int last(String year) {
			if (year == null) {
				return 0;
			}
			// The last character of String.valueOf(int) is always a digit, so this -1 fallback is
			// not returned for int input.
			int result = -1;
			try {
				result = Integer.parseInt(year.substring(year.length() - 1, year.length()));
			} catch (NumberFormatException e) {
			}
			return result;
		}

		/**
		 * 年份对12取余
		 */
		private static int cathay(String year) {
			int result = 0;
			try {
				// Java's % keeps the sign, so a negative year gives a negative index and the array
				// lookup throws; 2020 % 12 = 4, which picks 子 and 鼠.
				result = Integer.parseInt(year) % 12;
			} catch (NumberFormatException e) {
			}
			return result;
		}
	}
}
