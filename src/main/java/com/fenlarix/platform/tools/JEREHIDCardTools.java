/*
 * Validates a resident ID number in stages: length and digit pattern, then the first two digits
 * against PROVINCES, then the birth date through checkBirth. For 18-character numbers a weighted
 * checksum follows. Each stage returns false at once, so later stages can rely on earlier ones;
 * for example, checkBirth only ever parses digits.
 */
package com.fenlarix.platform.tools;

import java.util.Calendar;

/**
 * Check of a PRC resident ID card number.
 */
public class JEREHIDCardTools {

	// 省级行政区代码（前两位）
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	// 第 1-17 位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	// 加权和除以 11 的余数对应的校验码
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * True for a valid number: 15 digits (old form, year 19YY), or 17 digits plus a check digit
	 * (0-9 or X, either case) that matches the ISO 7064 MOD 11-2 checksum. The province code and
	 * the birth date (not in the future) are checked too.
	 */
	public static boolean checkIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Upper-casing lets a lower-case x pass the check-digit pattern and compare equal to 'X'.
		String id = idCard.trim().toUpperCase();
		String birth;
		if (id.length() == 15) {
			if (!id.matches("\\d{15}")) {
				return false;
			}
			// The old form stores yyMMdd at positions 6..11, so "19" is prefixed to get yyyyMMdd.
			birth = "19" + id.substring(6, 12);
		} else if (id.length() == 18) {
			if (!id.matches("\\d{17}[0-9X]")) {
				return false;
			}
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		// Wrapping the code in commas means only a whole two-digit entry can match.
		if (PROVINCES.indexOf("," + id.substring(0, 2) + ",") < 0) {
			return false;
		}
		if (!checkBirth(birth)) {
			return false;
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Only the first 17 characters, all digits by now, are weighted. sum % 11 picks
				// the expected character from CHECK_CODES, and that character is compared with the
				// 18th.
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			return CHECK_CODES[sum % 11] == id.charAt(17);
		}
		return true;
	}

	// yyyyMMdd 是否为 1900 年以后、不晚于今天的有效日期
	private static boolean checkBirth(String birth) {
		int year = Integer.parseInt(birth.substring(0, 4));
		int month = Integer.parseInt(birth.substring(4, 6));
		int day = Integer.parseInt(birth.substring(6, 8));
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar cal = Calendar.getInstance();
		// clear() drops the time of day, so a birth date of today is not after now and passes.
		cal.clear();
		cal.set(year, month - 1, 1);
		// getActualMaximum rejects days the month lacks; 19000229 fails because 1900 is not a leap
		// year.
		if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		cal.set(Calendar.DAY_OF_MONTH, day);
		return !cal.after(Calendar.getInstance());
	}

}
