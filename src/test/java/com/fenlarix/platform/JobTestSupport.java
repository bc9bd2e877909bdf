/*
 * Sets up and tears down the shared test state and holds the helpers the screen and job tests
 * share. The constructor wipes the app's private database folder, installs the app's database,
 * starts a BackendServer, resets NotifyLisenter's static manager and points the app at the backend
 * through system properties. stop undoes this, so every instance must be stopped after its test.
 * The waiting helpers poll the main looper while worker threads post to it. The backend helpers
 * post forms over HttpURLConnection and parse the JSON replies.
 */
package com.fenlarix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.NotifyLisenter;
import com.dorsara.push.client.NotificationService;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBCopyTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;

/**
 * What the tests of ads, share, crash reports and the network check share: the app's database
 * installed, a backend stand-in the app is pointed at, and waiting for the app's worker threads;
 * and the helpers the other screen tests share (views, waiting, the backend as other apps reach it).
 */
public class JobTestSupport {

	public final Application app;
	public final BackendServer backend;
	/**
	 * This is set only by startPushClient; while it is null, stop has no service to destroy.
	 */
	private ServiceController<NotificationService> pushClient;

	public JobTestSupport() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The order matters: the database folder is wiped before coverDatabase installs the
		// database into it.
		freshInstall();
		JEREHDBCopyTools.coverDatabase(app);
		// The port is always read back with getPort rather than assumed.
		backend = BackendServer.start(0, (String) null);
		// NotifyLisenter keeps the process's NotificationManager; each test has a new application
		Field manager = NotifyLisenter.class.getDeclaredField("notificationManager");
		manager.setAccessible(true);
		// A static field takes a null target; clearing it makes the next notification get a
		// manager from the current application.
		manager.set(null, null);
		useBackend(backend);
	}

	public void stop() {
		if (pushClient != null) {
			pushClient.destroy();
		}
		// Clearing push.port is harmless when no client was started.
		System.clearProperty("push.port");
		leaveBackend(backend);
	}

	/** A doctor registers (SMS code) and logs in; the app keeps the user the login answers. */
	public CommonUser doctorLogsIn(String tel) throws Exception {
		// Going through toJSONString maps the stored row onto CommonUser; the name is set only on
		// the app's copy and never reaches the backend.
		CommonUser user = JSON.parseObject(register(backend, tel, "secret", "doctor").toJSONString(), CommonUser.class);
		user.setName("王医生");
		UserContants.setUserInfo(user);
		return user;
	}

	/** The push client, started the way the app starts it at boot (SystemServiceReceiver). */
	public void startPushClient() throws Exception {
		// The push port goes into a system property, which stop clears again.
		System.setProperty("push.port", String.valueOf(backend.getPushPort()));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		// Idling runs the boot receiver, so the service it starts is recorded before it is looked
		// up.
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// The service is created and given one start command, with flags 0 and start id 1.
		pushClient = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
	}

	/** Points the app's HTTP calls and its weather API at the backend stand-in. */
	public static void useBackend(BackendServer backend) {
		// System properties are global to the JVM, which is why leaveBackend clears both of them.
		System.setProperty("backend.url", "http://localhost:" + backend.getPort());
		System.setProperty("weather.url", "http://localhost:" + backend.getPort());
	}

	/** Stops the backend stand-in, gives the app back its own addresses and forgets the logged-in user. */
	public static void leaveBackend(BackendServer backend) {
		System.clearProperty("backend.url");
		System.clearProperty("weather.url");
		UserContants.setUserInfo(null);
		if (backend != null) {
			backend.stop();
		}
	}

	public static void idle() {
		// This runs only tasks already posted; it does not wait for worker threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's worker threads (10 s at most), running what they post. */
	public static void awaitTrue(Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms for at most 10 s (about 200 tries); fail then throws AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in time");
	}

	/** The non-empty texts of the shown views under root. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		// A view that is not VISIBLE hides its whole subtree, even children that are themselves
		// visible.
		if (root.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Buttons are TextViews, so their labels are collected too; empty texts are skipped.
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			texts.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The backend's rows of a table (its generic read endpoint). */
	public JSONArray rows(String table) throws Exception {
		JSONArray rows = post("/appbackend/common/index.jsp", "table_name", table).getJSONArray("resultObject");
		// A reply without resultObject gives an empty array instead of null.
		return rows == null ? new JSONArray() : rows;
	}

	public JSONObject post(String path, String... form) throws Exception {
		return post(backend, path, form);
	}

	/** A patient's account, made by the backend's device register-or-login. */
	public JSONObject deviceLogin(String usern) throws Exception {
		return deviceLogin(backend, usern);
	}

	// ---------------------------------------------------------------- shared by the screen and job tests

	/** Idles the main looper for the time, letting worker threads post meanwhile. */
	public static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// For any ms above 0 the looper is idled at least once; for 0 the loop never runs.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Idles the main looper until the value is there (worker threads post their results to it). */
	public static <T> T await(Callable<T> value) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = value.call();
			// null means the value is not there yet, so a value that really is null always ends in
			// a timeout.
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}

	/** The root and every view under it. */
	public static List<View> all(View root) {
		// The views come in pre-order: each parent comes before its children.
		List<View> views = new ArrayList<View>();
		views.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) root).getChildAt(i)));
			}
		}
		return views;
	}

	public static EditText[] editTexts(Activity activity) {
		List<EditText> fields = new ArrayList<EditText>();
		// The decor view covers the whole window, so the fields come back in layout order.
		for (View v : all(activity.getWindow().getDecorView())) {
			if (v instanceof EditText) {
				fields.add((EditText) v);
			}
		}
		return fields.toArray(new EditText[0]);
	}

	/** A fresh installation: the app's private folder without a database, and no logged-in user. */
	public static void freshInstall() {
		// Only the parent of DB_PATH is deleted; then its parent is recreated so the database can
		// be installed again.
		File databases = new File(Constants.FileLocation.DB_PATH).getParentFile();
		deleteAll(databases);
		databases.getParentFile().mkdirs();
		UserContants.setUserInfo(null);
	}

	public static void deleteAll(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// failed deletes are ignored.
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteAll(files[i]);
		}
		file.delete();
	}

	// ---------------------------------------------------------------- the backend, as other apps reach it

	/** A user registered as the register screen does (SMS code, then register); his stored row. */
	public static JSONObject register(BackendServer backend, String tel, String password, String role) throws Exception {
		// The code given to get_code.jsp is sent again at registration; both calls must answer
		// resultCode "1".
		assertEquals("1", post(backend, "/login/get_code.jsp", "tel", tel, "code", "4711").getString("resultCode"));
		assertEquals("1", post(backend, "/webadmin/action.jsp", "flag", "register", "role", role, "from", "mobile", "tel",
				tel, "pwd", password, "email", "4711").getString("resultCode"));
		JSONObject login = post(backend, "/login/login.jsp", "user_name", tel, "password", password);
		// The user's row is the first entry of the login's resultObject.
		return login.getJSONArray("resultObject").getJSONObject(0);
	}

	/** A user's account, made by the backend's device register-or-login. */
	public static JSONObject deviceLogin(BackendServer backend, String usern) throws Exception {
		JSONObject reply = post(backend, "/webadmin/action.jsp", "obj.usern", usern, "obj.password", "secret");
		assertEquals("1", reply.getString("resultCode"));
		return reply.getJSONArray("resultObject").getJSONObject(0);
	}

	/** A form posted to the backend; its JSON answer. */
	public static JSONObject post(BackendServer backend, String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		// form alternates names and values, so an odd count throws ArrayIndexOutOfBoundsException;
		// for example ("tel","139","code","4711") becomes "tel=139&code=4711".
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		return send(backend, path, "application/x-www-form-urlencoded;charset=UTF-8", body.toString().getBytes("UTF-8"));
	}

	/** A body of the type posted to the backend; its JSON answer. */
	public static JSONObject send(BackendServer backend, String path, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + backend.getPort() + path)
				.openConnection();
		// Writing a body makes HttpURLConnection send a POST.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		// getInputStream throws on an HTTP error status, so a failing endpoint fails the test.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return JSON.parseObject(bytes.toString("UTF-8"));
	}
}
