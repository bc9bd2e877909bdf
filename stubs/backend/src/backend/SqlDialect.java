/*
 * Each CONVERT(varchar(N), col, 120) becomes FORMATDATETIME(col, 'yyyy-MM-dd HH:mm:ss' cut to N
 * characters), so N=10 keeps 'yyyy-MM-dd'.
 */
package backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the app's SQL-Server fragments (the {@code condition} and {@code order_by} parameters,
 * SQL by contract) into what H2 in MSSQLServer mode runs. The one form H2 lacks is the date as
 * text, CONVERT(varchar(N), column, 120), that the app compares with dates.
 */
final class SqlDialect {

	private SqlDialect() {
	}

	/** CONVERT(varchar(N), column, 120): the date as yyyy-MM-dd HH:mm:ss, cut to N characters. */
	private static final Pattern CONVERT = Pattern.compile(
			"(?i)\\bconvert\\s*\\(\\s*n?varchar\\s*\\(\\s*(\\d+)\\s*\\)\\s*,\\s*([\\w.\\[\\]]+)\\s*,\\s*120\\s*\\)");

	/** Rewrites one fragment; null or blank gives null. */
	static String rewrite(String fragment) {
		if (fragment == null || fragment.isBlank()) {
			return null;
		}
		String format = "yyyy-MM-dd HH:mm:ss";
		Matcher m = CONVERT.matcher(fragment);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String pattern = format.substring(0, Math.min(format.length(), Integer.parseInt(m.group(1))));
			m.appendReplacement(sb, Matcher.quoteReplacement("FORMATDATETIME(" + m.group(2) + ",'" + pattern + "')"));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
