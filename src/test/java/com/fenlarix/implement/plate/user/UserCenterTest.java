/*
 * Exercises the me tab's screens under Robolectric against a BackendServer started for each test
 * with a path in a new temporary directory. Tests create the doctor, patients, readings and update
 * offers through the backend's endpoints, store the doctor locally as logged in, and then start
 * the launcher and tap through real activities. Navigation follows started intents: start and open
 * take the next intent from the application shadow and build that activity, so each tap that
 * starts a screen needs one such call. Results are checked in three places: dialog and toast
 * texts, the local CommonUser row read through JEREHDBService, and the server's copy read back by
 * logging in.
 */
package com.fenlarix.implement.plate.user;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.all;
import static com.fenlarix.platform.JobTestSupport.await;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.platform.JobTestSupport.editTexts;
import static com.fenlarix.platform.JobTestSupport.post;
import static com.fenlarix.platform.JobTestSupport.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.activity.welcome.WelcomeActivity;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.service.AppControlService;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterBpSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterEarSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterFunctionSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterGluSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterInfoActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterPasswordActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterUploadSettingActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.UpdateService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.UIWheelView;
import com.fenlarix.socket.object.DataControlResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The "me" tab and the screens it opens: profile, password, warning limits and upload settings,
 * clear cache and log out, the update download. Each test installs the app afresh against its own
 * in-process backend; data other apps would enter goes in through the backend's endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	private BackendServer backend;
	private Application app;

	@Before
	public void install() throws Exception {
		// The backend gets a path inside a temporary directory created for this test alone.
		backend = BackendServer.start(0, new File(Files.createTempDirectory("user-test").toFile(), "backend").getPath());
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		freshInstall();
	}

	@After
	public void uninstall() {
		leaveBackend(backend);
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void profileNameIsSavedAndShownOnMeTabAfterRestart() throws Exception {
		JSONObject doctor = register("13900000011", "secret", "doctor");
		HomeActivity home = homeOf(doctor);
		Activity info = open(home, R.id.userPanel, UserCenterInfoActivity.class);
		EditText name = (EditText) info.findViewById(R.id.name);
		// A newly registered doctor has no birthplace, so the field starts empty.
		assertEquals("", ((TextView) info.findViewById(R.id.bornArea)).getText().toString());

		// a name longer than the account allows: the server refuses, the page shows why
		name.setText("王".repeat(70));
		confirm(info, R.id.rightBtn);
		// The lambda yields null until a dialog text with that prefix appears, and then yields
		// that text.
		String refused = await(() -> dialogTexts().stream().filter(t -> t.startsWith("查询失败")).findFirst().orElse(null));
		assertTrue(refused, refused.contains("too long"));
		// The refused name never reached the local user row, and the page stays open so the user
		// can correct it.
		assertNull(((CommonUser) JEREHDBService.load(app, CommonUser.class, doctor.getIntValue("id"))).getName());
		assertFalse(info.isFinishing());

		name.setText("李医生");
		confirm(info, R.id.rightBtn);
		// Two waits are needed: first the success message, then the page closing itself after it.
		await(() -> dialogTexts().contains("保存成功") ? Boolean.TRUE : null);
		await(() -> info.isFinishing() ? Boolean.TRUE : null);
		// Logging in reads the server's copy; sex is 1, which the me tab shows as 男 after the
		// restart.
		JSONObject stored = login("13900000011", "secret");
		assertEquals("李医生", stored.getString("name"));
		assertEquals(1, stored.getIntValue("sex"));

		// restart: the launcher opens home with the stored user, the me tab shows the new name
		home.finish();
		// Dropping the held user makes the relaunched home work from what was stored.
		UserContants.setUserInfo(null);
		HomeActivity again = start(WelcomeActivity.class, HomeActivity.class);
		again.findViewById(R.id.fiveBtn).performClick();
		assertEquals("李医生", ((TextView) again.findViewById(R.id.userName)).getText().toString());
		assertTrue(((TextView) again.findViewById(R.id.userAge)).getText().toString().startsWith("男"));
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
		JSONObject doctor = register("13900000012", "old-pw", "doctor");
		HomeActivity home = homeOf(doctor);
		Activity change = open(home, R.id.changePass, UserCenterPasswordActivity.class);
		// The three fields are taken in screen order: old password, new password, repeated new
		// password.
		EditText[] fields = editTexts(change);
		fields[0].setText("wrong");
		fields[1].setText("new-pw");
		fields[2].setText("new-pw");
		// The wrong old password is refused at the first tap, before any confirm dialog is raised.
		change.findViewById(R.id.sendPanel).performClick();
		assertTrue(dialogTexts().contains("旧密码输入不正确，请重新输入"));

		fields[0].setText("old-pw");
		confirm(change, R.id.sendPanel);
		await(() -> dialogTexts().contains("保存成功") ? Boolean.TRUE : null);
		await(() -> change.isFinishing() ? Boolean.TRUE : null);
		// After saving, the local user holds the stringToMD5 hash of the new password.
		assertEquals(JEREHCommStrTools.stringToMD5("new-pw"), UserContants.getUserInfo(app).getPassword());

		// switch account: the login screen takes the new password only
		Activity login = open(home, R.id.changeLogin, LoginActivity.class);
		EditText[] credentials = editTexts(login);
		credentials[0].setText("13900000012");
		credentials[1].setText("old-pw");
		login.findViewById(R.id.loginBtn).performClick();
		await(() -> dialogTexts().contains("用户名或密码错误") ? Boolean.TRUE : null);
		// A failed login started no screen; peek leaves the queue of started intents untouched.
		assertNull(shadowOf(app).peekNextStartedActivity());
		credentials[1].setText("new-pw");
		login.findViewById(R.id.loginBtn).performClick();
		// getNextStartedActivity returns null until the login reply starts home, so await keeps
		// polling it.
		Intent next = await(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void raisedBpLimitLowersWarningCountOnceSynced() throws Exception {
		JSONObject doctor = register("13900000013", "secret", "doctor");
		// Each patient is linked to the doctor's companyId through a jk_company_user row, carrying
		// the jk_state value shown.
		JSONObject a = patientOf(doctor, "13900000014");
		JSONObject b = patientOf(doctor, "13900000015");
		// The pcp readings of 150 and 165 both lie above the default pcpMax of 139, which gives a
		// count of 2; with a limit of 160 only 165 stays above it, giving 1.
		measure("jk_bp", a, "obj.pcp", "150", "obj.pdp", "80");
		measure("jk_bp", b, "obj.pcp", "165", "obj.pdp", "85");
		HomeActivity home = homeOf(doctor);
		assertEquals("2 人次", bpCount(home));

		home.findViewById(R.id.fiveBtn).performClick();
		Activity hub = open(home, R.id.mywarnSet, UserCenterFunctionSettingActivity.class);
		Activity bp = open(hub, R.id.bpSetting, UserCenterBpSettingActivity.class);
		UIWheelView pcpMax = (UIWheelView) bp.findViewById(R.id.pcpMax);
		assertEquals("139", pcpMax.getCurrentItemValue());
		// Item 160 is stored as 160, just as item 139 showed "139": the wheel's index equals its
		// value.
		pcpMax.setCurrentItem(160);
		bp.findViewById(R.id.rightBtn).performClick();
		// The limit is saved only locally and reported with a toast; the checks below show that
		// the server keeps its old value until a sync.
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bp.isFinishing());
		assertEquals(160, ((CommonUser) JEREHDBService.load(app, CommonUser.class, doctor.getIntValue("id"))).getPcpMax());

		// upload settings: data upload on, every 30 minutes
		Activity upload = open(hub, R.id.uploadSetting, UserCenterUploadSettingActivity.class);
		// The tap turns data upload on, which is stored locally as warningDataup 1.
		upload.findViewById(R.id.dataUpload).performClick();
		((UISpinner) upload.findViewById(R.id.upTime)).setSpinnerKey(30);
		upload.findViewById(R.id.rightBtn).performClick();
		assertTrue(upload.isFinishing());
		CommonUser local = (CommonUser) JEREHDBService.load(app, CommonUser.class, doctor.getIntValue("id"));
		assertEquals(1, local.getWarningDataup());
		assertEquals(30, local.getUpTime());

		// not synced yet: the server still counts both readings
		assertEquals("2 人次", bpCount(start(WelcomeActivity.class, HomeActivity.class)));
		// The confirmed sync sends the local settings to the server; the server then holds 160, 1
		// and 30, and counts only the 165 reading.
		confirm(hub, R.id.uploadDataBtn);
		await(() -> dialogTexts().contains("数据同步成功") ? Boolean.TRUE : null);
		JSONObject stored = login("13900000013", "secret");
		assertEquals(160, stored.getIntValue("pcpMax"));
		assertEquals(1, stored.getIntValue("warningDataup"));
		assertEquals(30, stored.getIntValue("upTime"));
		assertEquals("1 人次", bpCount(start(WelcomeActivity.class, HomeActivity.class)));
	}

	@Test
	public void clearCacheKeepsTheLoginAndLogOutOpensLogin() throws Exception {
		JSONObject doctor = register("13900000016", "secret", "doctor");
		HomeActivity home = homeOf(doctor);
		// A file in FILE_SAVE_PATH that clearing the cache has to remove.
		File cached = new File(Constants.FileLocation.FILE_SAVE_PATH, "cached.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });

		home.findViewById(R.id.fiveBtn).performClick();
		home.findViewById(R.id.set_clear).performClick();
		await(() -> dialogTexts().contains("缓存已清空") ? Boolean.TRUE : null);
		assertFalse(cached.exists());
		// Reloading the user from the database shows that quit is still false and the id
		// unchanged, so clearing the cache kept the login.
		UserContants.setUserInfo(null);
		assertFalse(UserContants.getUserInfo(app).isQuit());
		assertEquals(doctor.getIntValue("id"), UserContants.getUserInfo(app).getId());

		// system settings, from the me tab's title: 注销 leads back to the login screen
		home.findViewById(R.id.fiveFrame).findViewById(R.id.rightBtn).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(UserCenterSettingActivity.class.getName(), open.getComponent().getClassName());
		Activity settings = Robolectric.buildActivity(UserCenterSettingActivity.class, open).setup().get();
		// The label's parent is the row that takes the tap.
		rowWithText(settings, "注销").performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertNotNull(login.findViewById(R.id.loginBtn));
	}

	@Test
	public void offeredUpdateIsDownloadedWithNotification() throws Exception {
		// 300 KiB of bytes from a fixed seed; comparing the whole file below catches a download
		// that is cut short or altered.
		byte[] apk = new byte[300 * 1024];
		new Random(7).nextBytes(apk);
		String address = publish(apk, "app-1.1.apk");
		// The offer row points at the published address and gives the size of the build.
		post(backend, "/submit/insert.jsp", "table_name", "bbs_mobile_soft", "obj.sid", "51", "obj.soft_name", "健康医生",
				"obj.version", "2", "obj.version_name", "1.1", "obj.soft_download_address", address,
				"obj.file_size", String.valueOf(apk.length));
		// With no stored user the launcher opens login; that first run sets the app up before the
		// version check.
		start(WelcomeActivity.class, LoginActivity.class);
		// External storage reports as mounted, because the download is saved under the external
		// storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// the offer as the version check reads it; the download starts as HomeActivity starts it
		DataControlResult offer = new AppControlService().checkSoftVersion(app);
		BbsMobileSoft soft = JEREHCommStrTools.getListByJson(offer.getResultObject(), BbsMobileSoft.class).get(0);
		assertEquals(address, soft.getSoftDownloadAddress());
		Intent intent = new Intent(app, UpdateService.class);
		intent.putExtra("App", soft);
		// A start command is delivered with flags 0 and start id 1, as HomeActivity's start would
		// do.
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification, posted as the download begins, carries the start ticker.
		Notification started = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("开始下载", started.tickerText.toString());
		File saved = new File(Environment.getExternalStorageDirectory() + "/tbbbsDload", "健康医生.apk");
		// Waiting for the install intent also waits for the download, which starts that intent
		// only once the file is saved.
		Intent install = await(() -> shadowOf(app).getNextStartedActivity());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(saved.getAbsolutePath(), install.getData().getPath());
		// The notification list's first entry now carries the finished title and text.
		Notification done = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("健康医生", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("下载完成,点击安装。", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The local copy of the offer keeps the file size from the offer row.
		assertEquals(apk.length, ((BbsMobileSoft) JEREHDBService.list(app, BbsMobileSoft.class).get(0)).getFileSize());
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	@Test
	public void passwordChecksRefuseBeforeAnythingIsSent() throws Exception {
		JSONObject doctor = register("13900000017", "old-pw", "doctor");
		loggedIn(doctor);
		Activity change = Robolectric.buildActivity(UserCenterPasswordActivity.class,
				new Intent(app, UserCenterPasswordActivity.class)).setup().get();
		EditText[] fields = editTexts(change);
		// Each case gives the old, new and repeated password and then the expected message: empty
		// old, empty new, empty repeat, a mismatch, and a wrongly cased old password.
		String[][] cases = { { "", "a", "a", "旧密码不能为空" }, { "old-pw", "", "a", "新密码不能为空" },
				{ "old-pw", "a", "", "请再次输入新密码" }, { "old-pw", "a", "b", "两次输入的密码不一致，请重新输入" },
				{ "OLD-PW", "a", "a", "旧密码输入不正确，请重新输入" } };
		for (String[] c : cases) {
			fields[0].setText(c[0]);
			fields[1].setText(c[1]);
			fields[2].setText(c[2]);
			change.findViewById(R.id.sendPanel).performClick();
			assertTrue(c[3] + " " + dialogTexts(), dialogTexts().contains(c[3]));
		}
		// The server still accepts the old password, so none of the refused attempts changed it.
		assertEquals("1", post(backend, "/login/login.jsp", "user_name", "13900000017", "password", "old-pw").getString("resultCode"));
	}

	@Test
	public void glucoseAndEarLimitsRefuseAReversedPair() throws Exception {
		JSONObject doctor = register("13900000018", "secret", "doctor");
		loggedIn(doctor);
		Activity glu = Robolectric.buildActivity(UserCenterGluSettingActivity.class,
				new Intent(app, UserCenterGluSettingActivity.class)).setup().get();
		// the stored 6.1 and 3.9 shown as integer and decimal wheels
		assertEquals("6", wheel(glu, R.id.gluMaxInt).getCurrentItemValue());
		assertEquals("1", wheel(glu, R.id.gluMaxDecimal).getCurrentItemValue());
		assertEquals("3", wheel(glu, R.id.gluMinInt).getCurrentItemValue());
		assertEquals("9", wheel(glu, R.id.gluMinDecimal).getCurrentItemValue());
		// An integer part of 7 makes the minimum 7.9, above the maximum of 6.1; the toast refuses
		// it and the stored 3.9 stays.
		wheel(glu, R.id.gluMinInt).setCurrentItem(7);
		glu.findViewById(R.id.rightBtn).performClick();
		assertEquals("血糖最低值不能大于最高值", ShadowToast.getTextOfLatestToast());
		assertFalse(glu.isFinishing());
		assertEquals(3.9, stored(doctor).getGluMin(), 0);
		// A minimum of 6.1, equal to the maximum, is accepted: only a minimum above the maximum is
		// refused.
		wheel(glu, R.id.gluMinInt).setCurrentItem(6);
		wheel(glu, R.id.gluMinDecimal).setCurrentItem(1);
		glu.findViewById(R.id.rightBtn).performClick();
		assertTrue(glu.isFinishing());
		assertEquals(6.1, stored(doctor).getGluMin(), 0);

		// The ear screen reuses the glucose wheel ids for its own maximum and minimum.
		Activity ear = Robolectric.buildActivity(UserCenterEarSettingActivity.class,
				new Intent(app, UserCenterEarSettingActivity.class)).setup().get();
		// An integer part of 35 puts the maximum below the minimum, so the save is refused and
		// 37.6 stays stored.
		wheel(ear, R.id.gluMaxInt).setCurrentItem(35);
		ear.findViewById(R.id.rightBtn).performClick();
		assertEquals("耳温最高值不能小于最低值", ShadowToast.getTextOfLatestToast());
		assertEquals(37.6, stored(doctor).getEarMax(), 0);
		// Defaults restored and a minimum decimal of 0 give a minimum of 35.0 while the maximum
		// stays at 37.6.
		ear.findViewById(R.id.setDefaultBtn).performClick();
		wheel(ear, R.id.gluMinDecimal).setCurrentItem(0);
		ear.findViewById(R.id.rightBtn).performClick();
		assertTrue(ear.isFinishing());
		assertEquals(37.6, stored(doctor).getEarMax(), 0);
		assertEquals(35.0, stored(doctor).getEarMin(), 0);
	}

	@Test
	public void savingTheProfileKeepsBirthdayAndSex() throws Exception {
		JSONObject doctor = register("13900000019", "secret", "doctor");
		// Another app's write sets birthday, sex 0 and blood AB on the doctor's existing server
		// row.
		post(backend, "/submit/insert.jsp", "table_name", "common_user", "obj.id", doctor.getString("id"), "obj.birthdays",
				"1980-05-01 00:00:00", "obj.sex", "0", "obj.blood", "AB");
		// Logging in fetches that updated row, so the local user carries the same birthday and
		// sex.
		loggedIn(login("13900000019", "secret"));
		Activity info = Robolectric.buildActivity(UserCenterInfoActivity.class,
				new Intent(app, UserCenterInfoActivity.class)).setup().get();
		assertEquals("1980-05-01", ((TextView) info.findViewById(R.id.birthdays)).getText().toString());
		assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());
		((EditText) info.findViewById(R.id.name)).setText("赵医生");
		// the birthplace: a province, one of its cities, one of that city's districts
		info.findViewById(R.id.bornArea).performClick();
		Dialog area = ShadowDialog.getLatestDialog();
		// The levels are chosen in order: a city is offered only after its province has been
		// picked, and a district only after its city.
		choose(area.findViewById(R.id.area_provice), "山东省");
		choose(area.findViewById(R.id.area_city), "青岛市");
		choose(area.findViewById(R.id.area_county), "市南区");
		area.findViewById(R.id.confirmBtn).performClick();
		assertEquals("山东省青岛市市南区", ((TextView) info.findViewById(R.id.bornArea)).getText().toString());
		confirm(info, R.id.rightBtn);
		await(() -> dialogTexts().contains("保存成功") ? Boolean.TRUE : null);
		JSONObject stored = login("13900000019", "secret");
		assertEquals("赵医生", stored.getString("name"));
		// Saving the profile left sex, blood and birthday as they were and stored the birthplace
		// split into three fields.
		assertEquals(0, stored.getIntValue("sex"));
		assertEquals("AB", stored.getString("blood"));
		assertEquals(List.of("山东省", "青岛市", "市南区"),
				List.of(stored.getString("bornProvince"), stored.getString("bornCity"), stored.getString("bornArea")));
		// Only the date part is compared, so the time the server keeps with the birthday does not
		// matter.
		assertEquals("1980-05-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(stored.getDate("birthdays")));
	}

	// ---------------------------------------------------------------- the screens

	/** Installs the app (launcher), stores the doctor as logged in before, restarts into home. */
	private HomeActivity homeOf(JSONObject doctor) throws Exception {
		loggedIn(doctor);
		return start(WelcomeActivity.class, HomeActivity.class);
	}

	/**
	 * The first launcher run finds no stored user and opens login; that intent is consumed here,
	 * before the doctor is saved as not quit.
	 */
	private void loggedIn(JSONObject doctor) {
		start(WelcomeActivity.class, LoginActivity.class);
		CommonUser user = JSON.parseObject(doctor.toJSONString(), CommonUser.class);
		user.setQuit(false);
		assertTrue(JEREHDBService.saveOrUpdate(app, user));
		UserContants.setUserInfo(null);
	}

	/** Starts the launcher-like activity and the screen it opens, which must be of class next. */
	private <T extends Activity> T start(Class<? extends Activity> first, Class<T> next) {
		// Fails when the launcher-like activity opens any screen other than next.
		Robolectric.buildActivity(first).setup();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Taps the view and starts the screen the tap asks for. */
	private <T extends Activity> T open(Activity from, int view, Class<T> cls) {
		// The target views of home sit on its me tab, so that tab is selected first.
		if (from instanceof HomeActivity) {
			from.findViewById(R.id.fiveBtn).performClick();
		}
		from.findViewById(view).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps the view, then the confirm button of the "are you sure" dialog it raises. */
	private static void confirm(Activity page, int view) {
		// Idling after the tap lets the confirm dialog show before its button is looked up.
		page.findViewById(view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirmBtn).performClick();
	}

	private String bpCount(HomeActivity home) throws Exception {
		TextView count = (TextView) home.findViewById(R.id.jiancenumber);
		// The bp warning icon is tapped on every poll, and the text counts only once it reads as a
		// number followed by 人次.
		return await(() -> {
			try {
				home.findViewById(R.id.Imganxueyayujing).performClick();
				return count.getText().toString().matches("\\d+ 人次") ? count.getText().toString() : null;
			} catch (RuntimeException e) {
				return null; // the counts are not there yet
			}
		});
	}

	/**
	 * The doctor's row as the local database holds it, read again on every call.
	 */
	private CommonUser stored(JSONObject doctor) {
		return (CommonUser) JEREHDBService.load(app, CommonUser.class, doctor.getIntValue("id"));
	}

	private static UIWheelView wheel(Activity page, int id) {
		return (UIWheelView) page.findViewById(id);
	}

	private static View rowWithText(Activity activity, String text) {
		for (View v : all(activity.getWindow().getDecorView())) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				// The label's parent is returned, as the row that carries the click.
				return (View) v.getParent();
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Opens the spinner's options and taps the one shown as option. */
	private static void choose(View spinner, String option) {
		spinner.performClick();
		for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
			if (v instanceof TextView && option.equals(((TextView) v).getText().toString())) {
				((View) v.getParent()).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(option + " not offered");
	}

	private static List<String> dialogTexts() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		if (dialog != null && dialog.isShowing()) {
			for (View v : all(dialog.getWindow().getDecorView())) {
				// Unlike ScreenTestSupport.texts, this also leaves out texts that are not shown.
				if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
					texts.add(((TextView) v).getText().toString());
				}
			}
		}
		return texts;
	}

	// ---------------------------------------------------------------- the backend, as other apps reach it

	private JSONObject register(String tel, String password, String role) throws Exception {
		return JobTestSupport.register(backend, tel, password, role);
	}

	private JSONObject login(String tel, String password) throws Exception {
		JSONObject reply = post(backend, "/login/login.jsp", "user_name", tel, "password", password);
		assertEquals(reply.toJSONString(), "1", reply.getString("resultCode"));
		// The first user row in the reply's resultObject; any resultCode other than "1" fails
		// first.
		return reply.getJSONArray("resultObject").getJSONObject(0);
	}

	/** A patient who registered with his app and authorised the doctor's practice. */
	private JSONObject patientOf(JSONObject doctor, String tel) throws Exception {
		JSONObject patient = register(tel, "pw", "patient");
		post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id", doctor.getString("companyId"),
				"obj.user_id", patient.getString("id"), "obj.jk_state", "103002");
		return patient;
	}

	private void measure(String table, JSONObject patient, String... values) throws Exception {
		// Every reading belongs to the patient and has the same cat_date; the caller's pairs are
		// added after these fields.
		List<String> form = new ArrayList<String>(List.of("table_name", table, "obj.user_id", patient.getString("id"),
				"obj.cat_date", "2026-12-01 08:00:00"));
		form.addAll(List.of(values));
		assertEquals("1", post(backend, "/submit/insert.jsp", form.toArray(new String[0])).getString("resultCode"));
	}

	/** Uploads a build to the backend's file store, as the publisher does; the address it is served at. */
	private String publish(byte[] file, String name) throws Exception {
		// nanoTime keeps the boundary distinct for each call.
		String boundary = "----publish" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The multipart body carries a "folder" field with the value app, then the file part under
		// the given filename as octet-stream.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"folder\"\r\n\r\napp\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(file);
		// The closing boundary ends with two dashes, which ends the multipart body.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		JSONObject reply = send(backend, "/upload", "multipart/form-data; boundary=" + boundary, body.toByteArray());
		assertEquals("ok", reply.getString("rs"));
		// The upload reply's domainNewLName is the address that the offer row gives as
		// soft_download_address.
		return reply.getString("domainNewLName");
	}
}
