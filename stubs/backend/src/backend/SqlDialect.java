package backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the app's SQL-Server fragments (the {@code condition} and {@code order_by} parameters,
 * SQL by contract) into what H2 in MSSQLServer mode runs. Text inside quoted literals is never
 * touched. A fragment holding a statement separator or a comment is refused, so a fragment can
 * only ever be one expression of the statement it is placed in.
 */
final class SqlDialect {

	private SqlDialect() {
	}

	/** CONVERT(varchar(N), expr, style): a date written as text, cut to N characters. */
	private static final Pattern CONVERT = Pattern.compile(
			"(?i)\\bconvert\\s*\\(\\s*n?varchar\\s*\\(\\s*(\\d+)\\s*\\)\\s*,\\s*([\\w.\\[\\]]+)\\s*,\\s*(\\d+)\\s*\\)");
	private static final Pattern GETDATE = Pattern.compile("(?i)\\bgetdate\\s*\\(\\s*\\)");
	private static final Pattern ISNULL = Pattern.compile("(?i)\\bisnull\\s*\\(");
	private static final Pattern LEN = Pattern.compile("(?i)\\blen\\s*\\(");

	/** Rewrites one fragment; null or blank gives null. Throws IllegalArgumentException if refused. */
	static String rewrite(String fragment) {
		if (fragment == null || fragment.isBlank()) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		StringBuilder code = new StringBuilder();
		int i = 0;
		int n = fragment.length();
		while (i < n) {
			char ch = fragment.charAt(i);
			if (ch == '\'' || ch == '"') {
				int end = i + 1;
				while (true) {
					if (end >= n) {
						throw new IllegalArgumentException("unterminated literal");
					}
					if (fragment.charAt(end) == ch) {
						if (end + 1 < n && fragment.charAt(end + 1) == ch) {
							end += 2;
							continue;
						}
						break;
					}
					end++;
				}
				out.append(rewriteCode(code.toString()));
				code.setLength(0);
				out.append(fragment, i, end + 1);
				i = end + 1;
			} else {
				code.append(ch);
				i++;
			}
		}
		out.append(rewriteCode(code.toString()));
		return out.toString();
	}

	private static String rewriteCode(String code) {
		if (code.contains(";") || code.contains("--") || code.contains("/*")) {
			throw new IllegalArgumentException("one expression only");
		}
		Matcher m = CONVERT.matcher(code);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(
					dateText(Integer.parseInt(m.group(1)), m.group(2), Integer.parseInt(m.group(3)))));
		}
		m.appendTail(sb);
		String s = sb.toString();
		s = GETDATE.matcher(s).replaceAll("CURRENT_TIMESTAMP");
		s = ISNULL.matcher(s).replaceAll("COALESCE(");
		s = LEN.matcher(s).replaceAll("LENGTH(");
		return s;
	}

	/** The H2 form of CONVERT(varchar(len), col, style) for SQL Server's date styles. */
	private static String dateText(int len, String col, int style) {
		String pattern;
		switch (style) {
		case 23:
			pattern = "yyyy-MM-dd";
			break;
		case 108:
		case 8:
			pattern = "HH:mm:ss";
			break;
		case 111:
			pattern = "yyyy/MM/dd";
			break;
		case 112:
			pattern = "yyyyMMdd";
			break;
		case 121:
		case 126:
			pattern = "yyyy-MM-dd HH:mm:ss.SSS";
			break;
		default: // 120, 20 and anything else: ODBC canonical
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		if (len < pattern.length()) {
			pattern = pattern.substring(0, len);
		}
		return "FORMATDATETIME(" + col + ",'" + pattern + "')";
	}
}
