/*
 * Drives program start through the real screens against an in-process backend that stores its data
 * in a temporary H2 file. install gives each test its own backend and a fresh installation with no
 * local database; uninstall clears the location properties and leaves the backend. Every test
 * enters through launch(), which checks that the manifest's launcher is WelcomeActivity and builds
 * whatever screen it started. Backend data is prepared with post calls, or with insert for a
 * patient's measurements. Screens are read through texts and dialogTexts. Work that finishes on
 * other threads is waited for with await, which polls until its lambda returns non-null.
 */
package com.fenlarix.activity.welcome;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.all;
import static com.fenlarix.platform.JobTestSupport.await;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.platform.JobTestSupport.editTexts;
import static com.fenlarix.platform.JobTestSupport.idle;
import static com.fenlarix.platform.JobTestSupport.post;
import static com.fenlarix.platform.JobTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.client.NotificationService;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.login.activity.RegisterActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.UpdateService;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Program start through the screens: launcher, log in, register, home with its tabs, version check.
 * Each test installs the app afresh (no local database) against its own in-process backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private BackendServer backend;
	/**
	 * The backend's H2 file path. registerWithSmsCode opens it directly to read the code the
	 * backend stored.
	 */
	private File backendDb;
	private Application app;

	@Before
	public void install() throws Exception {
		backendDb = new File(Files.createTempDirectory("start-test").toFile(), "backend");
		backend = BackendServer.start(0, backendDb.getPath());
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		// a fresh installation: the app's private folder, no database yet
		freshInstall();
	}

	@After
	public void uninstall() {
		// logInReachesHomeWithWarningCounts sets these properties to place the phone. They are
		// cleared after every test so other tests see no location.
		for (String setting : new String[] { "location.latitude", "location.longitude", "location.city" }) {
			System.clearProperty(setting);
		}
		leaveBackend(backend);
	}

	@Test
	public void launcherWithoutStoredUserShowsLogin() {
		Activity login = launch();
		assertTrue(login instanceof LoginActivity);
		List<String> shown = texts(login.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("登录"));
		assertTrue(shown.toString(), shown.contains("[手机号码]"));
		// the launcher installed the prebuilt database
		assertEquals(1, com.fenlarix.platform.db.JEREHDBCopyTools.getBD());
	}

	@Test
	public void logInReachesHomeWithWarningCounts() throws Exception {
		JSONObject doctor = register(backend, "13900000001", "secret", "doctor");
		// Gives the doctor limits: pcp 90 to 140, pdp 60 to 90, glu 3.9 to 6.1 and ear 35.8 to
		// 37.6. The warning counts checked on the home screen are the readings outside these
		// ranges.
		post(backend, "/submit/insert.jsp", "table_name", "common_user", "obj.id", doctor.getString("id"), "obj.pcp_max", "140",
				"obj.pcp_min", "90", "obj.pdp_max", "90", "obj.pdp_min", "60", "obj.glu_max", "6.1", "obj.glu_min", "3.9",
				"obj.ear_max", "37.6", "obj.ear_min", "35.8");
		JSONObject a = register(backend, "13900000002", "pa", "patient");
		JSONObject b = register(backend, "13900000003", "pb", "patient");
		// Links both patients to the doctor's company, so their readings count for this doctor.
		for (JSONObject patient : new JSONObject[] { a, b }) {
			post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id", doctor.getString("companyId"),
					"obj.user_id", patient.getString("id"), "obj.jk_state", "103002");
		}
		// Worked count for the blood pressure warning: 150/95 and 165/100 are over 140/90, while
		// 120/80 is inside, so the home screen must show "2 人次".
		insert("jk_bp", a, "obj.pcp", "150", "obj.pdp", "95");
		insert("jk_bp", a, "obj.pcp", "120", "obj.pdp", "80");
		insert("jk_bp", b, "obj.pcp", "165", "obj.pdp", "100");
		// 7.4 is above glu_max 6.1, giving "1 人次". The ear reading 36.5 lies inside 35.8 to 37.6,
		// giving "0 人次".
		insert("jk_glu", a, "obj.glu", "7.4");
		insert("jk_ear", b, "obj.ear", "36.5");
		// One message to the doctor; it becomes the unread count "1" on the "me" tab.
		post(backend, "/submit/insert.jsp", "table_name", "jk_message", "obj.member_id", a.getString("id"), "obj.to_member_id",
				doctor.getString("id"), "obj.message_type", "5", "obj.text_message", "医生您好");

		post(backend, "/submit/insert.jsp", "table_name", "bbs_topic", "obj.title", "本周健康讲座");

		// the phone is in Qingdao; the weather API has today's forecast for it
		System.setProperty("location.latitude", "36.07");
		System.setProperty("location.longitude", "120.38");
		System.setProperty("location.city", "青岛市");
		// The city is stored as "青岛" while the location says "青岛市", and the home panel is expected
		// to show "青岛". The forecast is dated today so it matches the current day's query.
		post(backend, "/submit/insert.jsp", "table_name", "weather_forecast", "obj.city", "青岛", "obj.forecast_date",
				java.time.LocalDate.now().toString(), "obj.date_text", "今天 (实时：21℃)", "obj.weather", "多云",
				"obj.wind", "北风3-4级", "obj.temperature", "25 ~ 18℃");

		Activity login = launch();
		assertTrue(login instanceof LoginActivity);

		// On the login screen the first edit text is the phone number and the second is the
		// password.
		EditText[] fields = editTexts(login);
		fields[0].setText("13900000001");
		login.findViewById(R.id.loginBtn).performClick();
		assertTrue(dialogTexts().contains("请输入密码"));
		// The check for an empty password stops at a dialog, so no screen may have been started.
		assertNull(shadowOf(app).peekNextStartedActivity());

		fields[1].setText("secret");
		login.findViewById(R.id.loginBtn).performClick();
		// The login reply arrives from a worker, so the started activity is polled for.
		Intent next = await(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// After login, the stored user must not be marked as quit.
		assertFalse(UserContants.getUserInfo(app).isQuit());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		View weatherPanel = home.findViewById(R.id.weatherTopPanel);
		await(() -> weatherPanel.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
		assertEquals("青岛", ((TextView) home.findViewById(R.id.cityTopText)).getText().toString());
		// The forecast text "25 ~ 18℃" is shown low to high as "18℃~25℃" after the weather word.
		// The icon for "多云" is yahoo_weather_2.
		assertEquals("多云 18℃~25℃", ((TextView) home.findViewById(R.id.weatherTopText)).getText().toString());
		assertEquals(R.drawable.yahoo_weather_2,
				shadowOf(((ImageView) home.findViewById(R.id.weatherTopImg)).getDrawable()).getCreatedFromResId());

		TextView count = (TextView) home.findViewById(R.id.jiancenumber);
		// Taps the blood pressure button repeatedly until the label reads "2 人次". A tap that
		// throws before the data is loaded counts as not ready yet.
		await(() -> {
			// the counts arrive from a worker thread; a tap before that finds none yet
			try {
				home.findViewById(R.id.Imganxueyayujing).performClick();
				return count.getText().toString().equals("2 人次") ? Boolean.TRUE : null;
			} catch (RuntimeException e) {
				return null;
			}
		});
		// The counts are already loaded here, so these taps are checked once without waiting.
		home.findViewById(R.id.Imgxuetangyujing).performClick();
		assertEquals("1 人次", count.getText().toString());
		home.findViewById(R.id.Imgerwenyujing).performClick();
		assertEquals("0 人次", count.getText().toString());

		// the rotating title: the topics of the XML call (26,22)
		TextView topTitle = (TextView) home.findViewById(R.id.topTitle);
		await(() -> topTitle.getText().toString().equals("本周健康讲座") ? Boolean.TRUE : null);

		// the push client was started
		Intent service;
		boolean push = false;
		// Drains every recorded service start. The push client only has to be among them, whatever
		// order the starts came in.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			push |= NotificationService.class.getName().equals(service.getComponent().getClassName());
		}
		assertTrue(push);

		// the list tabs
		int[][] tabs = { { R.id.secondBtn, R.id.twoFrame }, { R.id.thirdBtn, R.id.threeFrame },
				{ R.id.fourthBtn, R.id.fourFrame } };
		// The titles run parallel to the tabs: each row holds the tab's button, its frame and the
		// title expected in that frame.
		String[] titles = { "示例医疗·咨询", "示例诊所·知识库", "多多健康·用户" };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i][0]).performClick();
			// Gives each tab 200 ms for its list to load before its texts are read.
			idle(200);
			assertTrue(titles[i], texts(home.findViewById(tabs[i][1])).contains(titles[i]));
		}

		// the "me" tab: the user and the unread count
		home.findViewById(R.id.fiveBtn).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.fiveFrame).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.oneFrame).getVisibility());
		// The space between the label and the number is a full-width space.
		assertEquals("账号　13900000001", ((TextView) home.findViewById(R.id.userAccount)).getText().toString());
		TextView unread = (TextView) home.findViewById(R.id.messageCount);
		// The unread count is fetched in the background, so the label is awaited until it becomes
		// visible.
		await(() -> unread.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
		assertEquals("1", unread.getText().toString());

		// clearing the cache keeps the user logged in
		home.findViewById(R.id.set_clear).performClick();
		await(() -> dialogTexts().contains("缓存已清空") ? Boolean.TRUE : null);
		// Drops the user held in memory, so the next check uses what getUserInfo(app) finds after
		// the clear rather than the user set at login.
		UserContants.setUserInfo(null);
		assertFalse(UserContants.getUserInfo(app).isQuit());
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		// No user is stored in a fresh installation, so launch() returns the login screen.
		Activity login = launch();
		login.findViewById(R.id.registerbtn).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		assertEquals("立即注册", ((TextView) register.findViewById(R.id.registerBtn)).getText().toString());

		// On the register screen, the fields in order are phone, name, password and SMS code.
		EditText[] fields = editTexts(register);
		fields[0].setText("13700000009");
		fields[1].setText("张医生");
		fields[2].setText("pw123");
		// The button has no id to look it up by, so it is found by its text. If no view shows that
		// text, getCode stays null and the click throws.
		View getCode = null;
		for (View v : all(register.getWindow().getDecorView())) {
			if (v instanceof TextView && "获取验证码".equals(((TextView) v).getText().toString())) {
				getCode = v;
			}
		}
		getCode.performClick();
		// the SMS the backend sent: the phone reads it from the backend's outbox
		String code = await(() -> {
			// Opens the backend's H2 file in the same mode it runs in, and polls until the backend
			// has stored a code for this phone.
			try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + backendDb.getAbsolutePath()
					+ ";MODE=MSSQLServer;NON_KEYWORDS=HOUR,MINUTE", "sa", "");
					ResultSet rs = c.createStatement().executeQuery("SELECT code FROM sms_code WHERE tel = '13700000009'")) {
				return rs.next() ? rs.getString(1) : null;
			}
		});
		// Picks whichever of "0000" or "1111" differs from the real code, so this attempt is
		// always wrong. For example, a code of "0000" gives "1111".
		fields[3].setText("0000".equals(code) ? "1111" : "0000");
		register.findViewById(R.id.registerBtn).performClick();
		assertTrue(dialogTexts().contains("验证码不正确"));

		fields[3].setText(code);
		register.findViewById(R.id.registerBtn).performClick();
		Intent back = await(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(register.isFinishing());

		// Logging in with the new account through the backend proves that the registration was
		// stored there.
		JSONObject reply = post(backend, "/login/login.jsp", "user_name", "13700000009", "password", "pw123", "role", "doctor");
		assertEquals("1", reply.getString("resultCode"));
	}

	@Test
	public void newerVersionIsOfferedForDownload() throws Exception {
		JSONObject doctor = register(backend, "13900000005", "secret", "doctor");
		// Start-up is expected to copy this department into the local database, which is awaited
		// below.
		post(backend, "/submit/insert.jsp", "table_name", "jk_department", "obj.no", "D01", "obj.name", "内科");
		// Version 1 is published, so the installed build is treated as the newest and no offer may
		// appear.
		post(backend, "/submit/insert.jsp", "table_name", "bbs_mobile_soft", "obj.sid", "51", "obj.soft_name", "健康医生",
				"obj.version", "1", "obj.version_name", "1.0", "obj.soft_download_address",
				"http://localhost:" + backend.getPort() + "/files/app/app-1.0.apk");
		// a user logged in before
		Activity first = launch();
		// Stores the registered doctor locally as a logged-in user. The launch before this created
		// the local database.
		CommonUser user = JSON.parseObject(doctor.toJSONString(), CommonUser.class);
		user.setQuit(false);
		assertTrue(JEREHDBService.saveOrUpdate(app, user));
		// Forgets the user held in memory, so the next start has to find the stored one.
		UserContants.setUserInfo(null);
		first.finish();

		// A second start with a stored user goes directly to HomeActivity instead of the login
		// screen.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// start-up: the department list is refreshed; the installed version is the newest
		await(() -> JEREHDBService.list(app, JkDepartment.class).isEmpty() ? null : Boolean.TRUE);
		assertEquals("内科", ((JkDepartment) JEREHDBService.list(app, JkDepartment.class).get(0)).getName());
		// Half a second is allowed for any version check to finish; no dialog may have appeared in
		// that time.
		idle(500);
		assertNull(ShadowDialog.getLatestDialog());

		// asked by hand with nothing newer: the user is told so
		home.findViewById(R.id.fiveBtn).performClick();
		home.findViewById(R.id.versionTestPanel).performClick();
		await(() -> dialogTexts().contains("当前已是最新版本") ? Boolean.TRUE : null);

		// a newer build is published: it is offered, and taking it starts the download
		post(backend, "/submit/insert.jsp", "table_name", "bbs_mobile_soft", "obj.sid", "51", "obj.soft_name", "健康医生",
				"obj.version", "2", "obj.version_name", "1.1", "obj.soft_download_address",
				"http://localhost:" + backend.getPort() + "/files/app/app-1.1.apk");
		home.findViewById(R.id.versionTestPanel).performClick();
		// Waits for the offer dialog and keeps it, so its confirm button can be pressed.
		Dialog offer = await(() -> dialogTexts().contains("发现新版本") ? ShadowDialog.getLatestDialog() : null);
		assertTrue(dialogTexts().toString(), dialogTexts().contains("新版本 1.1 已发布，是否立即下载更新？"));
		offer.findViewById(R.id.confirmBtn).performClick();
		assertEquals(app.getString(R.string.app_download_tip), ShadowToast.getTextOfLatestToast());
		// Skips other services started earlier until UpdateService is found. download is null if
		// the update was never started, which fails assertNotNull.
		Intent download = shadowOf(app).getNextStartedService();
		while (download != null && !UpdateService.class.getName().equals(download.getComponent().getClassName())) {
			download = shadowOf(app).getNextStartedService();
		}
		assertNotNull(download);
		// The "App" extra carries the published record, so the download uses the 1.1 address.
		BbsMobileSoft soft = (BbsMobileSoft) download.getSerializableExtra("App");
		assertEquals("http://localhost:" + backend.getPort() + "/files/app/app-1.1.apk", soft.getSoftDownloadAddress());
	}

	// ---------------------------------------------------------------- the screens

	/** Starts the manifest's launcher and the screen it opens. */
	private Activity launch() {
		// Resolves the launcher through the manifest, as the home screen would, and asserts that
		// the first match is WelcomeActivity.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		assertEquals(WelcomeActivity.class.getName(), launcher);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The welcome screen finishes itself during setup and leaves exactly one started screen to
		// build.
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(cls, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts shown (hints in brackets). */
	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (View v : all(root)) {
			// Only TextViews that are shown count, which includes edit texts. An empty text falls
			// back to its hint in brackets, and a view with neither is skipped.
			if (v instanceof TextView && v.isShown()) {
				TextView t = (TextView) v;
				if (t.getText().length() > 0) {
					texts.add(t.getText().toString());
				} else if (t.getHint() != null) {
					texts.add("[" + t.getHint() + "]");
				}
			}
		}
		return texts;
	}

	private static List<String> dialogTexts() {
		// Idles first so a dialog posted by a click is showing before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns an empty list when no dialog exists or the latest one has been dismissed.
		return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
	}

	// ---------------------------------------------------------------- the backend, as other apps reach it

	private void insert(String table, JSONObject patient, String... values) throws Exception {
		// Every reading gets the same patient id and a fixed cat_date. The caller's values follow
		// as name and value pairs. List.of gives an unmodifiable list, so it is copied before the
		// values are appended.
		List<String> form = new ArrayList<String>(List.of("table_name", table, "obj.user_id", patient.getString("id"),
				"obj.cat_date", "2026-12-01 08:00:00"));
		form.addAll(List.of(values));
		// A failed insert stops the test here rather than showing up later as a wrong count.
		assertEquals("1", post(backend, "/submit/insert.jsp", form.toArray(new String[0])).getString("resultCode"));
	}
}
