/*
 * Stand-in for the app's backend web server, written from the app's own calls. It is not the real server: it answers the paths the app posts to
 * with the JSON and XML shapes the app reads, computing every answer from an H2 store
 * (schema.sql beside this file) that is filled through the same endpoints the app and a
 * patient's app use. For development and tests only.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.jdbcx.JdbcConnectionPool;

import static com.fenlarix.platform.constants.Constants.CodeFactroy.CODE_FAILURE;
import static com.fenlarix.platform.constants.Constants.CodeFactroy.CODE_SERVER_ERROR;
import static com.fenlarix.platform.constants.Constants.CodeFactroy.CODE_SUCCESS;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.fenlarix.platform.tools.JEREHCommStrTools;

/**
 * Answers the app's JSON, XML, upload and weather calls from one HTTP context, computing every
 * reply from the H2 store. handle parses the query string and form body into Params, run executes
 * the path's route in one transaction, and json wraps the result in the envelope with camelCase
 * keys and epoch-millisecond times. Notifications a route queues in Params.afterCommit reach
 * PushServer only after the commit, so a rolled-back request pushes nothing. No SMS gateway or
 * weather service is contacted; tables play their part.
 */
public final class BackendServer {

	private static final AtomicInteger MEMORY_DBS = new AtomicInteger();
	private static final int MAX_BODY = 32 << 20;

	/** The reply envelope of the JSON protocol (DataControlResult). */
	private record Reply(String code, String message, Object object, int total) {
	}

	/** One JSON endpoint. */
	private interface Route {
		Reply run(Connection c, Params p) throws Exception;
	}

	private final Map<String, Route> routes = new HashMap<>();
	private final HttpServer http;
	private final ExecutorService executor;
	private final JdbcConnectionPool pool;
	private final boolean memory;
	private final Path files;
	private final PushServer push;

	/** Starts on the port (0 = any free one) with the DB file named by -Dbackend.db, else in memory. */
	public static BackendServer start(int port) throws IOException {
		return start(port, System.getProperty("backend.db"));
	}

	/**
	 * Starts on the port with an H2 file database at dbFile (null or "" = in memory); the push
	 * server on any free port.
	 */
	public static BackendServer start(int port, String dbFile) throws IOException {
		return new BackendServer(port, dbFile);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The port of the push server (PushServer) the app's push client connects to. */
	public int getPushPort() {
		return push.getPort();
	}

	public void stop() {
		push.stop();
		http.stop(0);
		executor.shutdownNow();
		if (memory) {
			try (Connection c = pool.getConnection(); Statement st = c.createStatement()) {
				st.execute("SHUTDOWN");
			} catch (SQLException e) {
				// already closed
			}
		}
		pool.dispose();
	}

	private BackendServer(int port, String dbFile) throws IOException {
		memory = dbFile == null || dbFile.isBlank();
		String settings = ";MODE=MSSQLServer;NON_KEYWORDS=HOUR,MINUTE";
		// Each in-memory server gets its own numbered database, kept open by DB_CLOSE_DELAY=-1
		// until stop runs SHUTDOWN, so two servers in one JVM never share data.
		String url = memory
				? "jdbc:h2:mem:backend" + MEMORY_DBS.incrementAndGet() + ";DB_CLOSE_DELAY=-1" + settings
				: "jdbc:h2:file:" + Paths.get(dbFile).toAbsolutePath() + settings;
		files = memory ? Files.createTempDirectory("backend-files") : Paths.get(dbFile + "-files");
		Files.createDirectories(files);
		pool = JdbcConnectionPool.create(url, "sa", "");
		try (Connection c = pool.getConnection(); Statement st = c.createStatement()) {
			// Statements split only at a semicolon that ends a line, so a semicolon inside a line
			// stays in its statement.
			for (String sql : schema().split(";[ \\t]*(\\r?\\n|$)")) {
				if (!sql.isBlank()) {
					st.execute(sql);
				}
			}
		} catch (SQLException e) {
			pool.dispose();
			throw new IOException("schema: " + e.getMessage(), e);
		}
		routes.put("/login/login.jsp", this::login);
		routes.put("/login/get_code.jsp", this::getCode);
		routes.put("/webadmin/action.jsp", this::register);
		routes.put("/warning/warning_info.jsp", this::warningInfo);
		routes.put("/warning/warning_list.jsp", this::warningList);
		routes.put("/jk_company_user/user_list.jsp", this::userList);
		routes.put("/jk_company_user/action.jsp", this::authorize);
		routes.put("/jk_message/user_message_list.jsp", this::messageUsers);
		routes.put("/jk_message/message_update.jsp", this::messageRead);
		routes.put("/jk_message/message_count.jsp", this::messageCount);
		routes.put("/analysis/index.jsp", this::analysis);
		routes.put("/jk_care_relation/care.jsp", this::careList);
		routes.put("/jk_care_relation/uncare.jsp", this::uncareList);
		routes.put("/jk_care_relation/action.jsp", this::careAction);
		routes.put("/jk_consulation/list.jsp", this::consultations);
		routes.put("/setting/update.jsp", this::settings);
		routes.put("/mobile/soft.jsp", this::soft);
		routes.put("/common/index.jsp", this::commonList);
		routes.put("/common/detail.jsp", this::commonDetail);
		routes.put("/submit/insert.jsp", this::submit);
		http = HttpServer.create(new InetSocketAddress(port), 0);
		executor = Executors.newFixedThreadPool(8);
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
		try {
			// If the push server cannot start, everything already opened is closed, so the
			// constructor leaves nothing running.
			push = PushServer.start(0, this::pushLogin);
		} catch (IOException e) {
			http.stop(0);
			executor.shutdownNow();
			pool.dispose();
			throw e;
		}
	}

	/** schema.sql, from the class path. */
	private static String schema() throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("schema.sql")) {
			return stripComments(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static String stripComments(String sql) {
		StringBuilder sb = new StringBuilder();
		for (String line : sql.split("\\r?\\n")) {
			if (!line.trim().startsWith("--")) {
				sb.append(line).append('\n');
			}
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = routePath(ex.getRequestURI());
			String method = ex.getRequestMethod();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
			// Order matters: a GET under /files/ is a download, any multipart body is an upload
			// whatever the path, and only then is the body read as a form.
			if (method.equals("GET") && path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
			} else if (type.startsWith("multipart/form-data")) {
				upload(ex, type);
			} else {
				byte[] body = ex.getRequestBody().readNBytes(MAX_BODY);
				String text = new String(body, StandardCharsets.UTF_8);
				Params p = new Params();
				// The query is parsed first and Params keeps the first value of a key, so a query
				// value beats the same key in the body.
				p.parse(ex.getRequestURI().getRawQuery());
				p.parse(text);
				Route route = routes.get(path);
				if (path.equals("/telematics/v3/weather")) {
					send(ex, 200, "application/json;charset=UTF-8", weather(p));
				} else if (route != null) {
					send(ex, 200, "application/json;charset=UTF-8", json(run(route, p)));
				} else if (p.raw("data") != null) {
					send(ex, 200, "text/xml;charset=UTF-8", xml(p.raw("data")));
				} else {
					send(ex, 404, "application/json;charset=UTF-8",
							json(new Reply(CODE_FAILURE, "no such path: " + path, null, 0)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8", json(new Reply(CODE_SERVER_ERROR, "服务器错误", null, 0)));
		} finally {
			ex.close();
		}
	}

	/**
	 * The path the route is chosen by: the host is dropped, repeated slashes are one, and the
	 * "/appbackend" prefix is optional. A request line "//mobile/soft.jsp" parses as authority
	 * "mobile", so that authority is put back into the path.
	 */
	static String routePath(URI uri) {
		String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
		// Example: //mobile/soft.jsp parses as authority mobile and path /soft.jsp and is rebuilt
		// as /mobile/soft.jsp; /appbackend//login/login.jsp becomes /login/login.jsp.
		if (uri.getScheme() == null && uri.getRawAuthority() != null) {
			raw = "/" + uri.getRawAuthority() + raw;
		}
		String p = raw.replaceAll("/{2,}", "/");
		if (p.startsWith("/appbackend/")) {
			p = p.substring("/appbackend".length());
		}
		return p;
	}

	private Reply run(Route route, Params p) throws SQLException {
		try (Connection c = pool.getConnection()) {
			// IllegalArgumentException (from convert or time) and SQLException roll back and come
			// back as CODE_FAILURE with their message; any other exception comes back as
			// CODE_SERVER_ERROR.
			c.setAutoCommit(false);
			try {
				Reply r = route.run(c, p);
				c.commit();
				p.afterCommit.forEach(Runnable::run);
				return r;
			} catch (IllegalArgumentException e) {
				c.rollback();
				return new Reply(CODE_FAILURE, "参数错误: " + e.getMessage(), null, 0);
			} catch (SQLException e) {
				c.rollback();
				return new Reply(CODE_FAILURE, "查询失败: " + e.getMessage(), null, 0);
			} catch (Exception e) {
				c.rollback();
				e.printStackTrace();
				return new Reply(CODE_SERVER_ERROR, "服务器错误", null, 0);
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String json(Reply r) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resultCode", r.code());
		m.put("resultMessage", r.message());
		m.put("resultObject", camel(r.object()));
		m.put("totalCount", r.total());
		return JSON.toJSONString(m, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** snake_case keys to camelCase, times to epoch milliseconds (the app parses both forms). */
	private static Object camel(Object o) {
		if (o instanceof Map<?, ?> map) {
			Map<String, Object> out = new LinkedHashMap<>();
			map.forEach((k, v) -> out.put(camelName(k.toString()), camel(v)));
			return out;
		}
		if (o instanceof List<?> list) {
			List<Object> out = new ArrayList<>();
			list.forEach(v -> out.add(camel(v)));
			return out;
		}
		if (o instanceof java.util.Date d) {
			return d.getTime();
		}
		return o;
	}

	private static String camelName(String snake) {
		StringBuilder sb = new StringBuilder();
		boolean up = false;
		for (char ch : snake.toCharArray()) {
			if (ch == '_') {
				up = sb.length() > 0;
			} else {
				sb.append(up ? Character.toUpperCase(ch) : ch);
				up = false;
			}
		}
		return sb.toString();
	}

	/** Request parameters: the first value of each key; "" and "null" read as absent. */
	private static final class Params {
		private final Map<String, String> map = new LinkedHashMap<>();
		/** What the request does once its changes are committed (the push notifications). */
		final List<Runnable> afterCommit = new ArrayList<>();

		void parse(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				map.putIfAbsent(k, v);
			}
		}

		String raw(String k) {
			return map.get(k);
		}

		String str(String k) {
			String v = map.get(k);
			return v == null || v.isBlank() || v.trim().equalsIgnoreCase("null") ? null : v.trim();
		}

		Integer intOrNull(String k) {
			try {
				// Only whole numbers within int pass: "3.0" gives 3, while "3.5" and "1e10" give
				// null, so integer() falls back to its default.
				return str(k) == null ? null : new BigDecimal(str(k)).intValueExact();
			} catch (ArithmeticException | NumberFormatException e) {
				return null;
			}
		}

		int integer(String k, int def) {
			Integer v = intOrNull(k);
			return v == null ? def : v;
		}

		Double doubleOrNull(String k) {
			try {
				return str(k) == null ? null : Double.valueOf(str(k));
			} catch (NumberFormatException e) {
				return null;
			}
		}

		Iterable<String> keys() {
			return map.keySet();
		}
	}

	// ---------------------------------------------------------------- store helpers

	private static PreparedStatement prepare(Connection c, String sql, List<?> args) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < args.size(); i++) {
			ps.setObject(i + 1, args.get(i));
		}
		return ps;
	}

	/** Rows as maps of lower-case column label to value; nulls are left out. */
	private static List<Map<String, Object>> query(Connection c, String sql, Object... args) throws SQLException {
		List<Map<String, Object>> rows = new ArrayList<>();
		try (PreparedStatement ps = prepare(c, sql, Arrays.asList(args)); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object v = rs.getObject(i);
					if (v instanceof Clob clob) {
						v = clob.getSubString(1, (int) clob.length());
					}
					if (v != null) {
						row.put(md.getColumnLabel(i).toLowerCase(Locale.ROOT), v);
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static long count(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(c, sql, Arrays.asList(args)); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getLong(1) : 0;
		}
	}

	/** Runs an update; for an insert, returns the new id, else the number of rows changed. */
	private static long update(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(c, sql, Arrays.asList(args))) {
			int n = ps.executeUpdate();
			// Judged by the text: only a statement starting with INSERT returns its generated key
			// (0 if none); MERGE and others return the row count.
			if (sql.trim().regionMatches(true, 0, "INSERT", 0, 6)) {
				try (ResultSet keys = ps.getGeneratedKeys()) {
					return keys.next() ? keys.getLong(1) : 0;
				}
			}
			return n;
		}
	}

	/**
	 * A list with the app's paging: is_page=1 turns it on, start_page is 1-based, page_size rows
	 * a page; the total is always the number of all matching rows.
	 */
	private static Reply page(Connection c, String select, String fromWhere, String order, Params p,
			List<Object> selectArgs, List<Object> whereArgs) throws SQLException {
		long total = count(c, "SELECT COUNT(*) FROM " + fromWhere, whereArgs.toArray());
		String sql = "SELECT " + select + " FROM " + fromWhere + " ORDER BY " + order;
		List<Object> args = new ArrayList<>(selectArgs);
		args.addAll(whereArgs);
		// Example: is_page=1, page_size=20, start_page=3 adds OFFSET 40 ROWS FETCH NEXT 20;
		// without is_page=1 every row comes back. Select arguments go first because their
		// placeholders precede the WHERE clause's.
		if (p.integer("is_page", 0) == 1) {
			int size = Math.max(1, p.integer("page_size", 10));
			int pageNo = Math.max(1, p.integer("start_page", 1));
			sql += " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
			args.add((long) (pageNo - 1) * size);
			args.add(size);
		}
		return new Reply(CODE_SUCCESS, "", query(c, sql, args.toArray()), (int) total);
	}

	private static Reply ok(String message, Object object) {
		return new Reply(CODE_SUCCESS, message, object, 0);
	}

	private static Reply fail(String message) {
		return new Reply(CODE_FAILURE, message, null, 0);
	}

	/** A table or view of the store with its column types; null when there is none by that name. */
	private record Table(String name, Map<String, Integer> columns, boolean view) {
		boolean has(String column) {
			return columns.containsKey(column);
		}
	}

	private static Table table(Connection c, String name) throws SQLException {
		// Only plain identifiers are looked up, and sms_code always gives null, so the generic
		// endpoints refuse that table.
		if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]*") || name.equalsIgnoreCase("sms_code")) {
			return null;
		}
		DatabaseMetaData md = c.getMetaData();
		String pattern = name.toUpperCase(Locale.ROOT).replace("_", md.getSearchStringEscape() + "_");
		Map<String, Integer> cols = new LinkedHashMap<>();
		try (ResultSet rs = md.getColumns(null, "PUBLIC", pattern, null)) {
			while (rs.next()) {
				cols.put(rs.getString("COLUMN_NAME").toLowerCase(Locale.ROOT), rs.getInt("DATA_TYPE"));
			}
		}
		if (cols.isEmpty()) {
			return null;
		}
		boolean view;
		try (ResultSet rs = md.getTables(null, "PUBLIC", pattern, null)) {
			view = rs.next() && "VIEW".equalsIgnoreCase(rs.getString("TABLE_TYPE"));
		}
		return new Table(name.toLowerCase(Locale.ROOT), cols, view);
	}

	/** A form value as the column's type; throws IllegalArgumentException when it does not fit. */
	private static Object convert(String column, int type, String v) {
		if (v == null) {
			return null;
		}
		try {
			switch (type) {
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
				// Integers round half up ("2.5" stores 3); a value beyond int, or beyond long for
				// BIGINT, becomes IllegalArgumentException.
				return new BigDecimal(v).setScale(0, RoundingMode.HALF_UP).intValueExact();
			case Types.BIGINT:
				return new BigDecimal(v).setScale(0, RoundingMode.HALF_UP).longValueExact();
			case Types.DOUBLE:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DECIMAL:
			case Types.NUMERIC:
				return Double.valueOf(v);
			case Types.TIMESTAMP:
			case Types.DATE:
			case Types.TIMESTAMP_WITH_TIMEZONE:
				return time(v);
			default:
				return v;
			}
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(column + "=" + v);
		}
	}

	/** Epoch milliseconds, "yyyy-MM-dd[ HH:mm[:ss[.S]]]" (or with '/'), or Date.toString(). */
	private static Timestamp time(String v) {
		// Nine or more digits count as epoch milliseconds. A day alone gets 00:00:00 appended and
		// hours:minutes gets :00 before Timestamp.valueOf parses it.
		if (v.matches("-?\\d{9,}")) {
			return new Timestamp(Long.parseLong(v));
		}
		String s = v.replace('/', '-').replace('T', ' ');
		if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			s += " 00:00:00";
		} else if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}")) {
			s += ":00";
		}
		try {
			return Timestamp.valueOf(s);
		} catch (IllegalArgumentException e) {
			try {
				return new Timestamp(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH).parse(v).getTime());
			} catch (ParseException e2) {
				throw new IllegalArgumentException(v);
			}
		}
	}

	private static Integer companyOf(Connection c, int userId) throws SQLException {
		List<Map<String, Object>> rows = query(c, "SELECT company_id FROM common_user WHERE id = ?", userId);
		return rows.isEmpty() ? null : (Integer) rows.get(0).get("company_id");
	}

	// ---------------------------------------------------------------- login and register

	/** login.jsp: user_name and plain password; answers [the full common_user row]. */
	private Reply login(Connection c, Params p) throws SQLException {
		String name = p.str("user_name");
		String password = p.str("password");
		if (name == null || password == null) {
			return fail("请输入用户名和密码");
		}
		List<Map<String, Object>> rows = query(c, "SELECT * FROM common_user WHERE usern = ?", name);
		if (rows.isEmpty() || !JEREHCommStrTools.stringToMD5(password).equalsIgnoreCase(String.valueOf(rows.get(0).get("password")))) {
			return fail("用户名或密码错误");
		}
		Object role = rows.get(0).get("role");
		if (p.str("role") != null && role != null && !p.str("role").equalsIgnoreCase(role.toString())) {
			return fail("该账号不能登录本应用");
		}
		return new Reply(CODE_SUCCESS, "登录成功", rows, rows.size());
	}

	/** get_code.jsp: the app makes the code; the server hands it to SMS (here: its outbox table). */
	private Reply getCode(Connection c, Params p) throws SQLException {
		String tel = p.str("tel");
		String code = p.str("code");
		if (tel == null || code == null) {
			return fail("请输入电话号码");
		}
		update(c, "INSERT INTO sms_code (tel, code) VALUES (?, ?)", tel, code);
		// Besides the outbox row, the code is only printed to the console; no SMS is sent.
		System.out.println("[backend] SMS to " + tel + ": " + code);
		return ok("验证码已发送", null);
	}

	/**
	 * webadmin/action.jsp. flag=register: tel (the login name), pwd, email (the SMS code typed),
	 * role; a doctor also gets a company of his own. Without flag but with obj.usern it is the
	 * device register-or-login, answering [common_user row].
	 */
	private Reply register(Connection c, Params p) throws SQLException {
		if (p.str("flag") == null && p.str("obj.usern") != null) {
			return deviceLogin(c, p);
		}
		if (!"register".equalsIgnoreCase(p.str("flag"))) {
			return fail("不支持的操作");
		}
		String tel = p.str("tel");
		String pwd = p.str("pwd");
		String role = p.str("role");
		if (tel == null || pwd == null) {
			return fail("请输入电话号码和密码");
		}
		List<Map<String, Object>> codes = query(c,
				"SELECT code FROM sms_code WHERE tel = ? ORDER BY id DESC FETCH FIRST 1 ROWS ONLY", tel);
		// The typed code arrives in email. Only the newest code stored for the number counts, and
		// all its codes are deleted once registration succeeds.
		if (codes.isEmpty() || !codes.get(0).get("code").equals(p.str("email"))) {
			return fail("验证码不正确");
		}
		if (count(c, "SELECT COUNT(*) FROM common_user WHERE usern = ?", tel) > 0) {
			return fail("该手机号已注册");
		}
		long id = update(c, "INSERT INTO common_user (usern, tel, password, role, uuid) VALUES (?, ?, ?, ?, ?)",
				tel, tel, JEREHCommStrTools.stringToMD5(pwd), role, UUID.randomUUID().toString());
		if ("doctor".equalsIgnoreCase(role)) {
			long company = update(c, "INSERT INTO jk_company (user_id, name) VALUES (?, ?)", id, tel);
			update(c, "UPDATE common_user SET company_id = ? WHERE id = ?", company, id);
		}
		update(c, "DELETE FROM sms_code WHERE tel = ?", tel);
		return ok("注册成功", null);
	}

	private Reply deviceLogin(Connection c, Params p) throws SQLException {
		String usern = p.str("obj.usern");
		String password = p.str("obj.password") == null ? "" : p.str("obj.password");
		List<Map<String, Object>> rows = query(c, "SELECT * FROM common_user WHERE usern = ?", usern);
		if (rows.isEmpty()) {
			// An unknown name is registered at once with the password sent, so a first device
			// login creates the account.
			update(c, "INSERT INTO common_user (usern, password, sex, sid, uuid) VALUES (?, ?, ?, ?, ?)", usern,
					JEREHCommStrTools.stringToMD5(password), p.integer("obj.sex", 1), p.intOrNull("obj.sid"), UUID.randomUUID().toString());
			rows = query(c, "SELECT * FROM common_user WHERE usern = ?", usern);
		} else if (!JEREHCommStrTools.stringToMD5(password).equalsIgnoreCase(String.valueOf(rows.get(0).get("password")))) {
			return fail("用户名或密码错误");
		}
		return new Reply(CODE_SUCCESS, "登录成功", rows, rows.size());
	}

	/** setting/update.jsp: limits and upload switches onto the user; answers [the user row]. */
	private Reply settings(Connection c, Params p) throws SQLException {
		int userId = p.integer("obj.user_id", 0);
		// COALESCE keeps every stored limit the request leaves out; warning_id and locus_id are
		// always set to the user's own id.
		long n = update(c, "UPDATE common_user SET warning_dataup = COALESCE(?, warning_dataup),"
				+ " is_note = COALESCE(?, is_note), pcp_max = COALESCE(?, pcp_max), pcp_min = COALESCE(?, pcp_min),"
				+ " pdp_max = COALESCE(?, pdp_max), pdp_min = COALESCE(?, pdp_min), glu_max = COALESCE(?, glu_max),"
				+ " glu_min = COALESCE(?, glu_min), ear_max = COALESCE(?, ear_max), ear_min = COALESCE(?, ear_min),"
				+ " locus_dataup = COALESCE(?, locus_dataup), up_time = COALESCE(?, up_time),"
				+ " warning_id = id, locus_id = id WHERE id = ?",
				p.intOrNull("obj.is_dataup"), p.intOrNull("obj.is_note"), p.intOrNull("obj.pcp_max"),
				p.intOrNull("obj.pcp_min"), p.intOrNull("obj.pdp_max"), p.intOrNull("obj.pdp_min"),
				p.doubleOrNull("obj.glu_max"), p.doubleOrNull("obj.glu_min"), p.doubleOrNull("obj.ear_max"),
				p.doubleOrNull("obj.ear_min"), p.intOrNull("locus_dataup"), p.intOrNull("up_time"), userId);
		if (n == 0) {
			return fail("用户不存在");
		}
		List<Map<String, Object>> rows = query(c, "SELECT * FROM common_user WHERE id = ?", userId);
		return new Reply(CODE_SUCCESS, "同步成功", rows, rows.size());
	}

	// ---------------------------------------------------------------- doctor's patients

	/** warning_info.jsp: the doctor's warning counts {bpCount, gluCount, earCount}. */
	private Reply warningInfo(Connection c, Params p) throws SQLException {
		List<Object> args = new ArrayList<>(List.of(p.integer("user_id", 0)));
		String where = warningWhere(p, args);
		Map<String, Object> counts = new LinkedHashMap<>(Map.of("bpCount", 0, "gluCount", 0, "earCount", 0));
		for (Map<String, Object> row : query(c,
				"SELECT health_flag, COUNT(*) AS n FROM vi_jk_warning WHERE " + where + " GROUP BY health_flag",
				args.toArray())) {
			String key = switch (((Number) row.get("health_flag")).intValue()) {
			case 1 -> "bpCount";
			case 2 -> "gluCount";
			default -> "earCount";
			};
			counts.put(key, ((Number) row.get("n")).intValue());
		}
		return ok("", counts);
	}

	private static String warningWhere(Params p, List<Object> args) {
		String where = "doctor_id = ?";
		if (p.integer("company_id", 0) > 0) {
			where += " AND company_id = ?";
			args.add(p.integer("company_id", 0));
		}
		return where;
	}

	/** warning_list.jsp: the warnings as JkHealthy rows, of one kind (health_flg) or all. */
	private Reply warningList(Connection c, Params p) throws SQLException {
		List<Object> args = new ArrayList<>(List.of(p.integer("user_id", 0)));
		String where = warningWhere(p, args);
		Integer flag = p.intOrNull("health_flg");
		if (flag != null) {
			where += " AND health_flag = ?";
			args.add(flag);
		}
		return page(c, "id, user_id, health_flag, pcp, pdp, glu, ear, cat_date, user_name, sex, age, img",
				"vi_jk_warning WHERE " + where, "cat_date DESC, id DESC", p, List.of(), args);
	}

	/**
	 * The weather API's telematics/v3/weather: the forecasts held for the city asked (location),
	 * from today on, as results[0].weather_data; a city with none has no result.
	 */
	private String weather(Params p) throws SQLException {
		try (Connection c = pool.getConnection()) {
			List<Map<String, Object>> days = query(c, "SELECT date_text AS \"date\", weather, wind, temperature,"
					+ " day_picture_url, night_picture_url FROM weather_forecast WHERE city = ? AND forecast_date >= CURRENT_DATE"
					+ " ORDER BY forecast_date", p.str("location"));
			Map<String, Object> m = new LinkedHashMap<>();
			// Only cities with rows in weather_forecast from today on have weather; any other gets
			// error -3 and no results key.
			m.put("error", days.isEmpty() ? -3 : 0);
			m.put("status", days.isEmpty() ? "No result available" : "success");
			m.put("date", java.time.LocalDate.now().toString());
			if (!days.isEmpty()) {
				m.put("results", List.of(Map.of("currentCity", p.str("location"), "weather_data", camel(days))));
			}
			return JSON.toJSONString(m);
		}
	}

	/**
	 * user_list.jsp: the company's patients (any grant state) as JkUserManage with warnNumber;
	 * name, when given, keeps those whose name holds it.
	 */
	private Reply userList(Connection c, Params p) throws SQLException {
		int doctor = p.integer("user_id", 0);
		Integer company = p.intOrNull("company_id");
		// A missing or non-positive company_id falls back to the doctor's company; a doctor with
		// none matches no row.
		if (company == null || company <= 0) {
			company = companyOf(c, doctor);
		}
		String name = p.str("name") == null ? "" : p.str("name");
		return page(c, "v.*, (SELECT COUNT(*) FROM vi_jk_warning w WHERE w.doctor_id = ? AND w.user_id = v.user_id)"
				+ " AS warn_number", "vi_jk_company_user v WHERE v.company_id = ? AND COALESCE(v.name, '') LIKE ?",
				"v.add_date DESC, v.link_id DESC", p, List.of(doctor), Arrays.asList(company, "%" + name + "%"));
	}

	/** jk_company_user/action.jsp: the doctor grants or refuses a patient's three requests. */
	private Reply authorize(Connection c, Params p) throws SQLException {
		String[] states = { p.str("jk_state"), p.str("locus_state"), p.str("case_state") };
		for (String s : states) {
			if (s != null && !s.matches("10300[1-4]")) {
				return fail("状态不正确");
			}
		}
		long n = update(c, "UPDATE jk_company_user SET jk_state = COALESCE(?, jk_state),"
				+ " locus_state = COALESCE(?, locus_state), case_state = COALESCE(?, case_state)"
				+ " WHERE company_id = ? AND user_id = ?", states[0], states[1], states[2],
				p.integer("company_id", 0), p.integer("user_id", 0));
		return n == 0 ? fail("没有该用户的授权申请") : ok("操作成功", null);
	}

	/** analysis/index.jsp: rows 1..4 (30 days; morning, afternoon, evening of them) of one kind. */
	private Reply analysis(Connection c, Params p) throws SQLException {
		String table;
		String[][] cols; // column, property suffix
		switch (p.integer("type_id", 0)) {
		case 1 -> {
			table = "jk_bp";
			cols = new String[][] { { "pcp", "Pcp" }, { "pdp", "Pdp" }, { "heart_rate", "Rate" } };
		}
		case 2 -> {
			table = "jk_glu";
			cols = new String[][] { { "glu", "Glu" } };
		}
		case 3 -> {
			table = "jk_ear";
			cols = new String[][] { { "ear", "Ear" } };
		}
		default -> {
			return fail("type_id");
		}
		}
		// Row 1 takes all hours, row 2 hours 5 to 11, row 3 hours 12 to 17, and row 4 hours 18
		// through 4; each covers the last 30 days.
		String[] windows = { "1 = 1", "HOUR(cat_date) >= 5 AND HOUR(cat_date) < 12",
				"HOUR(cat_date) >= 12 AND HOUR(cat_date) < 18", "(HOUR(cat_date) >= 18 OR HOUR(cat_date) < 5)" };
		StringBuilder select = new StringBuilder("COUNT(*) AS n");
		for (String[] col : cols) {
			select.append(", AVG(CAST(").append(col[0]).append(" AS DOUBLE PRECISION)) AS avg").append(col[1])
					.append(", MAX(").append(col[0]).append(") AS max").append(col[1])
					.append(", MIN(").append(col[0]).append(") AS min").append(col[1]);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = 0; i < windows.length; i++) {
			Map<String, Object> stats = query(c, "SELECT " + select + " FROM " + table
					+ " WHERE user_id IN (SELECT user_id FROM vi_jk_analysis_scope WHERE viewer_id = ?)"
					+ " AND cat_date >= DATEADD(DAY, -30, CURRENT_TIMESTAMP) AND " + windows[i],
					p.integer("user_id", 0)).get(0);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", i + 1);
			row.put("totalCount", ((Number) stats.get("n")).intValue());
			for (String[] col : cols) {
				for (String f : new String[] { "avg", "max", "min" }) {
					Object v = stats.get((f + col[1]).toLowerCase(Locale.ROOT));
					// Example: an average of 123.456 becomes "123.46" and 120.00 becomes "120";
					// with no readings, avg, max and min are "".
					row.put(f + col[1], v == null ? "" : new BigDecimal(v.toString()).setScale(2, RoundingMode.HALF_UP)
							.stripTrailingZeros().toPlainString());
				}
			}
			out.add(row);
		}
		return new Reply(CODE_SUCCESS, "", out, out.size());
	}

	// ---------------------------------------------------------------- messages and care

	/** user_message_list.jsp: everyone the user has chatted with, latest first, as {id, name}. */
	private Reply messageUsers(Connection c, Params p) throws SQLException {
		int me = p.integer("user_id", 0);
		List<Map<String, Object>> rows = query(c, "SELECT u.id, u.name, MAX(m.add_date) AS last_date FROM jk_message m"
				+ " JOIN vi_jk_user u ON u.id = CASE WHEN m.member_id = ? THEN m.to_member_id ELSE m.member_id END"
				+ " WHERE (m.member_id = ? OR m.to_member_id = ?) AND m.message_type = 5 AND u.id <> ?"
				+ " GROUP BY u.id, u.name ORDER BY last_date DESC", me, me, me, me);
		return new Reply(CODE_SUCCESS, "", rows, rows.size());
	}

	/** message_update.jsp: the peer's messages to the user are read (peer 0: the system messages). */
	private Reply messageRead(Connection c, Params p) throws SQLException {
		int me = p.integer("user_id", 0);
		int peer = p.integer("to_member_id", 0);
		if (peer == 0) {
			update(c, "UPDATE jk_message SET is_read = 1 WHERE to_member_id = ? AND message_type <> 5", me);
		} else {
			update(c, "UPDATE jk_message SET is_read = 1 WHERE to_member_id = ? AND member_id = ?", me, peer);
		}
		return ok("", null);
	}

	/** message_count.jsp: the number of unread messages to the user. */
	private Reply messageCount(Connection c, Params p) throws SQLException {
		long n = count(c, "SELECT COUNT(*) FROM jk_message WHERE to_member_id = ? AND is_read = 0",
				p.integer("user_id", 0));
		return ok("", n);
	}

	/** care.jsp: the user's care list (every state) as JkCareRelation. */
	private Reply careList(Connection c, Params p) throws SQLException {
		return page(c, "*", "vi_jk_care_relation WHERE care_user_id = ?", "add_date DESC, relation_id DESC", p,
				List.of(), List.of(p.integer("user_id", 0)));
	}

	/** uncare.jsp: users the user has no relation with; condition filters alias cu (vi_jk_user). */
	private Reply uncareList(Connection c, Params p) throws SQLException {
		int me = p.integer("user_id", 0);
		String cond = SqlDialect.rewrite(p.str("condition"));
		return page(c, "cu.id, cu.id AS cared_user_id, cu.name, cu.usern, cu.sex, cu.age, cu.head_img, cu.tel, cu.address",
				"vi_jk_user cu WHERE cu.id <> ? AND NOT EXISTS (SELECT 1 FROM jk_care_relation r"
						+ " WHERE r.care_user_id = ? AND r.cared_user_id = cu.id)" + (cond == null ? "" : " AND (" + cond + ")"),
				"cu.id DESC", p, List.of(), List.of(me, me));
	}

	/**
	 * jk_care_relation/action.jsp: care_user_id sets its relation to cared_user_id; the mirrored
	 * row follows (104001 apply shows the other side 104004 "asks me", and back).
	 */
	private Reply careAction(Connection c, Params p) throws SQLException {
		int me = p.integer("care_user_id", p.integer("user_id", 0));
		int other = p.integer("cared_user_id", 0);
		String status = p.str("status");
		// Example: A applies to B with 104001, so A's row holds 104001 and B's holds 104004.
		// 104002 and 104003 are written alike on both rows, overwriting any earlier state.
		String mirror = status == null ? null : switch (status) {
		case "104001" -> "104004";
		case "104004" -> "104001";
		case "104002", "104003" -> status;
		default -> null;
		};
		if (mirror == null) {
			return fail("状态不正确");
		}
		if (me == other || count(c, "SELECT COUNT(*) FROM common_user WHERE id IN (?, ?)", me, other) != 2) {
			return fail("用户不存在");
		}
		String merge = "MERGE INTO jk_care_relation (care_user_id, cared_user_id, status) KEY (care_user_id, cared_user_id)"
				+ " VALUES (?, ?, ?)";
		update(c, merge, me, other, status);
		update(c, merge, other, me, mirror);
		return ok("操作成功", null);
	}

	/** jk_consulation/list.jsp: questions (vi_jk_consultation) by the app's condition. */
	private Reply consultations(Connection c, Params p) throws SQLException {
		String cond = SqlDialect.rewrite(p.str("condition"));
		return page(c, "*", "vi_jk_consultation WHERE " + (cond == null ? "1 = 1" : "(" + cond + ")"),
				"add_date DESC, id DESC", p, List.of(), List.of());
	}

	/** mobile/soft.jsp: the published app builds (BbsMobileSoft) of the sid, newest first. */
	private Reply soft(Connection c, Params p) throws SQLException {
		Integer sid = p.intOrNull("sid");
		List<Map<String, Object>> rows = sid == null
				? query(c, "SELECT * FROM bbs_mobile_soft ORDER BY version DESC, id DESC")
				: query(c, "SELECT * FROM bbs_mobile_soft WHERE sid = ? ORDER BY version DESC, id DESC", sid);
		return new Reply(CODE_SUCCESS, "", rows, rows.size());
	}

	// ---------------------------------------------------------------- generic endpoints

	/**
	 * common/index.jsp: rows of any table or view; user_id filters when given and the table has
	 * it; condition and order_by are the app's SQL-Server fragments, run after rewriting.
	 */
	private Reply commonList(Connection c, Params p) throws SQLException {
		Table t = table(c, p.str("table_name"));
		if (t == null) {
			return fail("没有该数据表: " + p.raw("table_name"));
		}
		StringBuilder where = new StringBuilder("1 = 1");
		List<Object> args = new ArrayList<>();
		if (p.str("user_id") != null && t.has("user_id")) {
			where.append(" AND user_id = ?");
			args.add(convert("user_id", t.columns().get("user_id"), p.str("user_id")));
		}
		String cond = SqlDialect.rewrite(p.str("condition"));
		if (cond != null) {
			where.append(" AND (").append(cond).append(')');
		}
		String order = SqlDialect.rewrite(p.str("order_by"));
		if (order == null) {
			order = t.has("id") ? "id DESC" : "1";
		}
		return page(c, "*", t.name() + " WHERE " + where, order, p, List.of(), args);
	}

	/** common/detail.jsp: one row by id. */
	private Reply commonDetail(Connection c, Params p) throws SQLException {
		Table t = table(c, p.str("table_name"));
		if (t == null || !t.has("id")) {
			return fail("没有该数据表: " + p.raw("table_name"));
		}
		List<Map<String, Object>> rows = query(c, "SELECT * FROM " + t.name() + " WHERE id = ?", p.integer("id", 0));
		return rows.isEmpty() ? fail("记录不存在") : new Reply(CODE_SUCCESS, "", rows.get(0), 1);
	}

	/**
	 * submit/insert.jsp: obj.&lt;column&gt; values into table_name; an update of that row when
	 * obj.id &gt; 0. Parameters naming no column of the table are ignored. Answers the row id.
	 */
	private Reply submit(Connection c, Params p) throws SQLException {
		Table t = table(c, p.str("table_name"));
		if (t == null || t.view()) {
			return fail("没有该数据表: " + p.raw("table_name"));
		}
		Map<String, Object> values = new LinkedHashMap<>();
		for (String key : p.keys()) {
			String col = key.startsWith("obj.") ? key.substring(4).toLowerCase(Locale.ROOT) : null;
			// obj.id never becomes a value; it picks the row to update. Column names match
			// case-insensitively, and unknown ones are dropped.
			if (col != null && !col.equals("id") && t.has(col)) {
				values.put(col, convert(col, t.columns().get(col), p.str(key)));
			}
		}
		int id = p.integer("obj.id", 0);
		List<Object> args = new ArrayList<>(values.values());
		if (id > 0) {
			if (!values.isEmpty()) {
				args.add(id);
				String set = String.join(" = ?, ", values.keySet()) + " = ?";
				if (update(c, "UPDATE " + t.name() + " SET " + set + " WHERE id = ?", args.toArray()) == 0) {
					return fail("记录不存在");
				}
			} else if (count(c, "SELECT COUNT(*) FROM " + t.name() + " WHERE id = ?", id) == 0) {
				return fail("记录不存在");
			}
			return ok("保存成功", id);
		}
		String sql = values.isEmpty() ? "INSERT INTO " + t.name() + " DEFAULT VALUES"
				: "INSERT INTO " + t.name() + " (" + String.join(", ", values.keySet()) + ") VALUES ("
						+ String.join(", ", java.util.Collections.nCopies(values.size(), "?")) + ")";
		long newId = update(c, sql, args.toArray());
		// Only inserts push; an update through obj.id notifies nobody.
		pushInsert(c, p, t.name(), newId);
		return ok("保存成功", newId);
	}

	// ---------------------------------------------------------------- push

	/** A push client's login: the user name is a user id, the password that user's uuid (when he has one). */
	private boolean pushLogin(String username, String password) {
		try (Connection c = pool.getConnection()) {
			List<Map<String, Object>> rows = query(c, "SELECT uuid FROM common_user WHERE id = ?", Integer.parseInt(username));
			// A user whose uuid is null passes with any password; an unknown id or a non-numeric
			// name fails.
			return !rows.isEmpty() && (rows.get(0).get("uuid") == null || rows.get(0).get("uuid").equals(password));
		} catch (SQLException | NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The notification a new row brings its addressee, sent once the insert is committed. Its uri
	 * is a JkMessage as JSON, as the app's NotificationReceiver and Notifier read it:
	 * jk_message: the row itself, to to_member_id;
	 * jk_consultation: messageType 1, content = the question (vi_jk_consultation) as JSON; a question
	 * goes to its doctor_id, a reply to the question's other party;
	 * jk_company_user (a patient's authorisation request): messageType 2, content = the request as
	 * JkUserManage (vi_jk_company_user) JSON, to the company's doctor;
	 * bbs_ads: the ad (BbsAds JSON, messageCount at least 1), to every user.
	 */
	private void pushInsert(Connection c, Params p, String table, long id) throws SQLException {
		Map<String, Object> msg;
		Object to;
		String title;
		switch (table) {
		case "jk_message" -> {
			msg = query(c, "SELECT * FROM jk_message WHERE id = ?", id).get(0);
			to = msg.get("to_member_id");
			title = msg.containsKey("add_user") ? msg.get("add_user").toString() : "新消息";
		}
		case "jk_consultation" -> {
			Map<String, Object> row = query(c, "SELECT * FROM vi_jk_consultation WHERE id = ?", id).get(0);
			Object parent = row.get("parent_id");
			List<Map<String, Object>> questions = parent == null || ((Number) parent).intValue() == 0 ? List.of(row)
					: query(c, "SELECT * FROM vi_jk_consultation WHERE id = ?", parent);
			if (questions.isEmpty()) {
				return;
			}
			Map<String, Object> question = questions.get(0);
			// A reply goes to the question's other party: to its doctor when the asker wrote it,
			// else to the asker.
			to = question == row || Objects.equals(row.get("user_id"), question.get("user_id"))
					? question.get("doctor_id") : question.get("user_id");
			title = question == row ? "新的咨询" : "咨询回复";
			msg = message(1, row.get("user_id"), to, row.containsKey("add_user") ? row.get("add_user") : row.get("usern"),
					row.get("content"), JSON.toJSONString(camel(question)));
		}
		case "jk_company_user" -> {
			List<Map<String, Object>> rows = query(c, "SELECT v.*, d.user_id AS doctor_id FROM vi_jk_company_user v"
					+ " JOIN jk_company d ON d.id = v.company_id WHERE v.link_id = ?", id);
			if (rows.isEmpty()) {
				return;
			}
			Map<String, Object> row = rows.get(0);
			to = row.remove("doctor_id");
			title = "授权申请";
			msg = message(2, row.get("user_id"), to, row.get("name"), row.get("name") + "申请授权",
					JSON.toJSONString(camel(row)));
		}
		case "bbs_ads" -> {
			// an ad goes to every user: its title and summary shown, the ad itself as the uri
			Map<String, Object> ad = query(c, "SELECT * FROM bbs_ads WHERE id = ?", id).get(0);
			String uri = JSON.toJSONString(camel(ad));
			for (Map<String, Object> user : query(c, "SELECT id FROM common_user")) {
				p.afterCommit.add(() -> push.send(user.get("id").toString(), String.valueOf(ad.get("title")),
						ad.get("summary") == null ? "" : ad.get("summary").toString(), uri));
			}
			return;
		}
		default -> {
			return;
		}
		}
		if (!(to instanceof Number n) || n.intValue() <= 0) {
			return;
		}
		Object text = msg.containsKey("text_message") ? msg.get("text_message") : msg.get("content");
		String uri = JSON.toJSONString(camel(msg));
		p.afterCommit.add(() -> push.send(to.toString(), title, text == null ? "" : text.toString(), uri));
	}

	/** A jk_message-shaped row (snake_case keys) standing for another kind of row. */
	private static Map<String, Object> message(int type, Object from, Object to, Object addUser, Object text,
			String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("member_id", from);
		m.put("to_member_id", to);
		m.put("add_user", addUser);
		m.put("add_date", new Timestamp(System.currentTimeMillis()));
		m.put("message_type", type);
		m.put("content", content);
		m.put("text_message", text);
		m.put("is_read", 0);
		return m;
	}

	// ---------------------------------------------------------------- XML protocol

	/**
	 * The XML call: (26,22) pages the marquee topics (bbs_topic); (2,1) and (1,21) store what
	 * they send; any other call fails.
	 */
	private String xml(String data) {
		XmlProtocol.Request r;
		try {
			r = XmlProtocol.parse(data);
		} catch (Exception e) {
			return XmlProtocol.result(CODE_FAILURE, "请求格式错误", null, List.of());
		}
		if (r.nameSpace() == 2 && r.method() == 1 || r.nameSpace() == 1 && r.method() == 21) {
			return xmlInsert(r);
		}
		if (r.nameSpace() != 26 || r.method() != 22) {
			return XmlProtocol.result(CODE_FAILURE, "不支持的请求 " + r.nameSpace() + "," + r.method(), null, List.of());
		}
		try (Connection c = pool.getConnection()) {
			String where = "1 = 1";
			List<Object> args = new ArrayList<>();
			if (r.integer("redundancy1", 0) > 0) {
				where += " AND fourm_id = ?";
				args.add(r.integer("redundancy1", 0));
			}
			if (r.integer("redundancy2", 0) > 0) {
				where += " AND second_fourm_id = ?";
				args.add(r.integer("redundancy2", 0));
			}
			long total = count(c, "SELECT COUNT(*) FROM bbs_topic WHERE " + where, args.toArray());
			int size = Math.max(1, r.integer("pagesize", 10));
			args.add((long) (Math.max(1, r.integer("pageindex", 1)) - 1) * size);
			args.add(size);
			List<Map<String, Object>> rows = query(c, "SELECT * FROM bbs_topic WHERE " + where
					+ " ORDER BY create_date DESC, id DESC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", args.toArray());
			rows.forEach(row -> row.put("total_count", total));
			return XmlProtocol.result(CODE_SUCCESS, "", "Bbs_Topic", rows);
		} catch (SQLException e) {
			return XmlProtocol.result(CODE_SERVER_ERROR, "服务器错误", null, List.of());
		}
	}

	/**
	 * (2,1): the operation log sent (bbs_member_op_logs, user and device from the value object);
	 * (1,21): the error messages sent (bbs_erro_message), one row each.
	 */
	private String xmlInsert(XmlProtocol.Request r) {
		boolean opLog = r.nameSpace() == 2;
		String table = opLog ? "bbs_member_op_logs" : "bbs_erro_message";
		String[] columns = opLog
				? new String[] { "parent_id", "info_catalog_no", "op_catalog_no", "share_to_site_no", "oplog_content",
						"uuid", "resource_uuid" }
				: new String[] { "message", "device_id", "device_no", "public_count_id", "create_user_id" };
		try (Connection c = pool.getConnection()) {
			for (Map<String, String> item : r.items()) {
				List<Object> args = new ArrayList<>();
				for (String column : columns) {
					// Each column is read from the item key without underscores, for example
					// op_catalog_no from opcatalogno.
					args.add(item.get(column.replace("_", "")));
				}
				String names = String.join(", ", columns);
				if (opLog) {
					names += ", user_id, device_no";
					args.add(r.integer("userid", 0));
					args.add(r.value().get("deviceno"));
				}
				update(c, "INSERT INTO " + table + " (" + names + ") VALUES ("
						+ String.join(", ", Collections.nCopies(args.size(), "?")) + ")", args.toArray());
			}
			return XmlProtocol.result(CODE_SUCCESS, "操作成功", null, List.of());
		} catch (SQLException e) {
			return XmlProtocol.result(CODE_SERVER_ERROR, "服务器错误", null, List.of());
		}
	}

	// ---------------------------------------------------------------- files

	/** One part of a multipart/form-data body; filename is null for a plain field. */
	private record Part(String name, String filename, byte[] data) {
	}

	/**
	 * A multipart/form-data upload (fields folder, isResize, and the file): each file is stored as
	 * files/&lt;folder&gt;/&lt;random name&gt; and the answer is
	 * {"rs":"ok","domainNewLName":"&lt;absolute URL it is served at&gt;"} (of the last file).
	 */
	private void upload(HttpExchange ex, String type) throws IOException {
		String header = ex.getRequestHeaders().getFirst("Content-Type");
		int at = type.indexOf("boundary=");
		List<Part> parts = at < 0 ? List.of()
				: parts(ex.getRequestBody().readNBytes(MAX_BODY),
						header.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim());
		String folder = "upload";
		for (Part part : parts) {
			if (part.filename() == null && "folder".equals(part.name())) {
				String f = new String(part.data(), StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9_-]", "");
				folder = f.isEmpty() ? folder : f;
			}
		}
		String url = null;
		// isResize is read by nothing: each file is stored byte for byte as sent, and only the
		// last file's URL is answered.
		for (Part part : parts) {
			if (part.filename() != null) {
				String ext = part.filename().contains(".")
						? part.filename().substring(part.filename().lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "")
						: "";
				String name = UUID.randomUUID().toString().replace("-", "") + ext;
				Files.createDirectories(files.resolve(folder));
				Files.write(files.resolve(folder).resolve(name), part.data());
				String host = ex.getRequestHeaders().getFirst("Host");
				url = "http://" + (host == null ? "localhost:" + getPort() : host) + "/files/" + folder + "/" + name;
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("rs", url == null ? "error" : "ok");
		reply.put(url == null ? "message" : "domainNewLName", url == null ? "没有文件" : url);
		send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply));
	}

	private static List<Part> parts(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Part> parts = new ArrayList<>();
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headStart = start + delimiter.length;
			if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') {
				break;
			}
			headStart += 2; // CRLF after the delimiter
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			int next = indexOf(body, delimiter, headStart);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			// Example: with the next delimiter at byte 500, the data ends at 498, before its CRLF;
			// Math.max keeps an empty part from ending before it starts.
			int dataEnd = Math.max(headEnd + 4, next - 2); // CRLF before the next delimiter
			parts.add(new Part(attribute(head, "name"), attribute(head, "filename"),
					Arrays.copyOfRange(body, headEnd + 4, dataEnd)));
			start = next;
		}
		return parts;
	}

	private static String attribute(String head, String attr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private void serveFile(HttpExchange ex, String rel) throws IOException {
		Path f = files.resolve(URLDecoder.decode(rel, StandardCharsets.UTF_8)).normalize();
		// A path that normalises to outside the files folder, or is not a regular file, gets 404.
		if (!f.startsWith(files) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain;charset=UTF-8", "not found");
			return;
		}
		String type = Files.probeContentType(f);
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, Files.size(f));
		try (OutputStream out = ex.getResponseBody()) {
			Files.copy(f, out);
		}
	}
}
