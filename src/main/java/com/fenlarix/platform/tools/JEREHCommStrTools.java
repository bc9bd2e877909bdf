/*
 * Stateless string helpers that keep no data between calls. Most route their input through
 * getFormatStr, so a null argument is read as "" rather than throwing. The name converters come in
 * pairs. replaceXHX, and replaceUpCase, which delegates to it, turn class names into table names.
 * replaceLowerCase maps field names to column names, and replaceUpperCase maps them back through
 * the XML resolver.
 */
package com.fenlarix.platform.tools;

import com.alibaba.fastjson.JSON;
import com.fenlarix.platform.xml.JEREHXMLPULLResolveHepler;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: lenient formatting, name conversions between Java (camelCase) and table/XML
 * names (snake_case), and simple checks.
 */
public class JEREHCommStrTools {

	/*
	 * 对象转字符串，null 返回 ""
	 */
	public static String getFormatStr(Object o) {
		return o == null ? "" : o.toString();
	}

	/*
	 * 对象转字符串，null 或 "" 返回默认值
	 */
	public static String getFormatStr(Object o, String toggleStr) {
		// Only an exact "" selects the default; a blank such as "  " is returned unchanged.
		String str = getFormatStr(o);
		return str.equals("") ? toggleStr : str;
	}

	/**
	 * Table and XML element name of a class: "_" before every upper-case letter except the first,
	 * case kept, e.g. BbsGPSLocation -> Bbs_G_P_S_Location.
	 */
	public static String replaceXHX(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (i != 0 && Character.isUpperCase(c)) {
				sb.append('_');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Same rule as replaceXHX, e.g. JkCase -> Jk_Case (callers lower-case it for server table names).
	 */
	public static String replaceUpCase(String str) {
		return replaceXHX(str);
	}

	/**
	 * Field name -> column / XML element name (bankTypeName -> bank_type_name,
	 * redundancy1 -> redundancy_1). Like JEREHXMLPULLResolveHepler.changeToLo, "_" goes before
	 * every upper-case letter and digit except at index 0; the result is lower case except for the
	 * first character, so replaceUpperCase gives the field name back.
	 */
	public static String replaceLowerCase(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Index 0 is copied as it is, so "BankType" gives "Bank_type". Each later capital or
			// digit gets its own "_", so "userID" gives "user_i_d".
			if (i == 0) {
				sb.append(c);
			} else if (Character.isUpperCase(c) || Character.isDigit(c)) {
				sb.append('_').append(Character.toLowerCase(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Column / XML element name -> field name (bank_type_name -> bankTypeName), as
	 * JEREHXMLPULLResolveHepler.changeToUp.
	 */
	public static String replaceUpperCase(String str) {
		return str == null ? "" : JEREHXMLPULLResolveHepler.changeToUp(str);
	}

	/*
	 * 非 null 且去空格后不为空
	 */
	public static boolean checkNotEmpty(Object o) {
		return o != null && o.toString().trim().length() > 0;
	}

	/**
	 * Parses a JSON array (a fastjson JSONArray or its text) into a list of cls; null on failure.
	 */
	public static <T> List<T> getListByJson(Object json, Class<T> cls) {
		try {
			// Any value is first turned into text with toString, so a JSONArray and its JSON
			// string parse the same way; malformed text ends in the catch.
			return JSON.parseArray(getFormatStr(json), cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A random UUID; without the "-" separators when noLine is true.
	 */
	public static String createUUID(boolean noLine) {
		String uuid = UUID.randomUUID().toString();
		return noLine ? uuid.replace("-", "") : uuid;
	}

	/**
	 * type 1: mobile number (11 digits starting with 1); 2: landline (optional area code, 7-8
	 * digits, optional extension); 3: either.
	 */
	public static boolean checkPhoneOrMobie(String phone, int type) {
		if (phone == null) {
			return false;
		}
		String value = phone.trim();
		// Both patterns are tested with matches against the whole trimmed string: "13912345678" is
		// a mobile number and "0531-88888888-123" a landline. An unknown type returns false.
		boolean mobile = value.matches("1[3-9]\\d{9}");
		boolean tel = value.matches("(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?");
		switch (type) {
		case 1:
			return mobile;
		case 2:
			return tel;
		case 3:
			return mobile || tel;
		default:
			return false;
		}
	}

	/*
	 * Boolean.TRUE、"true"、"1" 为 true
	 */
	public static boolean getFormatBoolean(Object o) {
		if (o instanceof Boolean) {
			return ((Boolean) o).booleanValue();
		}
		String str = getFormatStr(o).trim();
		// Only "true" ignores case; "1" must match exactly after trimming, so "01" or "yes" give
		// false.
		return str.equalsIgnoreCase("true") || str.equals("1");
	}

	/**
	 * Splits on the literal separator (not a regex); empty trailing parts are kept.
	 */
	public static String[] getArrayBySpilt(String str, String split) {
		if (str == null) {
			return new String[0];
		}
		// Pattern.quote makes "." or "|" split literally, and limit -1 keeps trailing empties:
		// "a,,b," gives ["a", "", "b", ""], and "" gives [""].
		return str.split(Pattern.quote(split), -1);
	}

	/*
	 * str 是否包含 part
	 */
	public static boolean likeFUC(String str, String part) {
		return str != null && part != null && str.contains(part);
	}

	/**
	 * Wheel items "start", "start+1", ..., count entries, none beyond end.
	 */
	public static String[] getChooseData(int start, int end, int count) {
		List<String> list = new ArrayList<String>();
		// Stops at count items or at end, whichever comes first: start 1, end 12 and count 31 give
		// "1".."12".
		for (int i = 0; i < count && start + i <= end; i++) {
			list.add(String.valueOf(start + i));
		}
		return list.toArray(new String[list.size()]);
	}

	/*
	 * 全角转半角
	 */
	public static String QBchange(String str) {
		if (str == null) {
			return "";
		}
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000 becomes an ASCII space. U+FF01..U+FF5E lie 0xFEE0 above ASCII 0x21..0x7E, so
			// subtracting that offset maps, for example, U+FF21 to 'A'.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/**
	 * Characters start..end-1; "..." is added when the text was cut and ellipsis is true.
	 */
	public static String SubString(CharSequence text, int start, int end, boolean ellipsis) {
		String str = getFormatStr(text);
		if (start < 0) {
			start = 0;
		}
		if (start >= str.length()) {
			return "";
		}
		// An end at or past the length means nothing was cut, so no ellipsis is added; "abcdef"
		// with 0, 3 and true gives "abc...".
		if (end >= str.length()) {
			return str.substring(start);
		}
		if (end <= start) {
			return "";
		}
		return str.substring(start, end) + (ellipsis ? "..." : "");
	}

	/*
	 * 32 位小写 MD5
	 */
	public static String stringToMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] hash = md.digest(getFormatStr(str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// b & 0xff stops a negative byte from sign-extending into "ffffff..". Each byte
				// gives two hex digits, so 16 bytes give 32 characters.
				sb.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * 去掉 HTML 标签
	 */
	public static String getFormatStrFilterHTML(String str) {
		// Everything from "<" to the next ">" is dropped, and only the &nbsp; entity is decoded;
		// other entities stay as text.
		return getFormatStr(str).replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
	}

	/*
	 * 正则校验
	 */
	public static boolean checkResult(String value, String regex) {
		try {
			// matches needs the whole value to fit the pattern; a malformed regex throws and is
			// reported as false.
			return value != null && value.matches(regex);
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * 字符数
	 */
	public static int getStringLength(CharSequence text) {
		// Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as 2.
		return text == null ? 0 : text.length();
	}

	/**
	 * The last number in the text, sign included, e.g. "周三 03月25日 (实时：5℃)" gives "5"; "" if none.
	 */
	public static String getNumFromStr(String str) {
		String num = "";
		Matcher matcher = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(getFormatStr(str));
		// Each find overwrites num, so the last number wins; a decimal such as "1.5kg" gives
		// "1.5".
		while (matcher.find()) {
			num = matcher.group();
		}
		return num;
	}

}
