package com.fenlarix.implement.plate.healthy;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.all;
import static com.fenlarix.platform.JobTestSupport.await;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.platform.JobTestSupport.post;
import static com.fenlarix.platform.JobTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.activity.welcome.WelcomeActivity;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.healthy.activity.AlarmActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyRemindActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyRemindAddActivity;
import com.fenlarix.implement.plate.healthy.service.AlarmService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.ui.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import backend.BackendServer;

/**
 * Health reminders: the list opened from the "me" tab, adding and editing a reminder, and the
 * alarm the phone rings for the next one. The phone's wall clock is the host's; the alarm manager
 * only records alarms, so a test fires the due one itself.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

	private static final String DAILY = "102002";

	private BackendServer backend;
	private Application app;
	private JSONObject me;

	private TimeZone zone;

	@Before
	public void install() throws Exception {
		// reminders run on the wall clock: in a zone where it is now midday, no case crosses midnight
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour())));
		File db = new File(Files.createTempDirectory("remind-test").toFile(), "backend");
		backend = BackendServer.start(0, db.getPath());
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		freshInstall();
		me = register(backend, "13900000021", "secret", "doctor");
	}

	@After
	public void uninstall() {
		TimeZone.setDefault(zone);
		leaveBackend(backend);
	}

	@Test
	public void meTabOpensTheUsersReminders() throws Exception {
		JSONObject other = register(backend, "13900000022", "pw", "patient");
		remind(me, "量血压", "8", "30", DAILY, today() + " 08:30");
		remind(me, "吃药", "20", "15", "102003", today() + " 20:15");
		remind(other, "别人的提醒", "9", "0", DAILY, today() + " 09:0");

		Activity list = openReminders().get();
		assertEquals("健康提醒", text(list, R.id.topTitle));
		assertEquals("+添加", text(list, R.id.rightBtn));
		List<String> rows = await(() -> rows(list).size() == 2 ? rows(list) : null);
		assertTrue(rows.toString(), rows.contains("吃药 | 20:15\n周一到周五"));
		assertTrue(rows.toString(), rows.contains("量血压 | 8:30\n每天"));
	}

	@Test
	public void addAndEditAReminder() throws Exception {
		ActivityController<HealthyRemindActivity> listController = openReminders();
		Activity list = listController.get();
		list.findViewById(R.id.rightBtn).performClick();
		Intent toAdd = nextStarted(HealthyRemindAddActivity.class);
		assertNull(toAdd.getSerializableExtra("jkremind"));
		listController.pause().stop();
		Activity add = Robolectric.buildActivity(HealthyRemindAddActivity.class, toAdd).setup().get();
		assertEquals("添加健康提醒", text(add, R.id.topTitle));

		// nothing entered yet
		add.findViewById(R.id.rightBtn).performClick();
		assertTrue(dialogTexts().toString(), dialogTexts().contains("您有未输入的信息"));
		// each message closes by itself after a while
		await(() -> dialogTexts().isEmpty() ? Boolean.TRUE : null);

		setText(add, R.id.name, "测血糖");
		TimePicker time = (TimePicker) add.findViewById(R.id.time);
		time.setHour(7);
		time.setMinute(45);
		pick(add, "每天");
		assertEquals("每天", text(add, R.id.notiyrate));

		// offline: the page says the submit failed
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		submit(add);
		assertTrue(dialogTexts().toString(), dialogTexts().contains(app.getString(R.string.control_failure)));
		assertTrue(reminders(me).isEmpty());
		await(() -> dialogTexts().isEmpty() ? Boolean.TRUE : null);

		shadowOf(cm).setActiveNetworkInfo(network);
		submit(add);
		await(() -> dialogTexts().contains("保存成功") ? Boolean.TRUE : null);
		JSONArray saved = reminders(me);
		assertEquals(1, saved.size());
		JSONObject row = saved.getJSONObject(0);
		assertEquals("测血糖", row.getString("name"));
		assertEquals("7", row.getString("hour"));
		assertEquals("45", row.getString("minute"));
		assertEquals(DAILY, row.getString("rate"));
		assertEquals(today() + " 07:45", row.getString("alarmDate"));
		assertEquals("13900000021", row.getString("addUser"));
		// the alarm service was told
		assertTrue(broadcastTo(AlarmService.class));
		// the message goes away and the page closes; the list shows the new reminder
		await(() -> add.isFinishing() ? Boolean.TRUE : null);
		listController.restart().start().resume();
		await(() -> rows(list).contains("测血糖 | 7:45\n每天") ? Boolean.TRUE : null);

		// edit: the row opens the page filled in; saving changes the same reminder
		ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		listView.performItemClick(null, 0, 0);
		Intent toEdit = nextStarted(HealthyRemindAddActivity.class);
		listController.pause().stop();
		Activity edit = Robolectric.buildActivity(HealthyRemindAddActivity.class, toEdit).setup().get();
		assertEquals("测血糖", text(edit, R.id.name));
		assertEquals("每天", text(edit, R.id.notiyrate));
		TimePicker editTime = (TimePicker) edit.findViewById(R.id.time);
		assertEquals(7, editTime.getHour());
		assertEquals(45, editTime.getMinute());
		setText(edit, R.id.name, "测空腹血糖");
		editTime.setMinute(50);
		submit(edit);
		await(() -> dialogTexts().contains("保存成功") ? Boolean.TRUE : null);
		saved = reminders(me);
		assertEquals(1, saved.size());
		assertEquals(row.getIntValue("id"), saved.getJSONObject(0).getIntValue("id"));
		assertEquals("测空腹血糖", saved.getJSONObject(0).getString("name"));
		assertEquals("50", saved.getJSONObject(0).getString("minute"));
		await(() -> edit.isFinishing() ? Boolean.TRUE : null);
		listController.restart().start().resume();
		await(() -> rows(list).equals(List.of("测空腹血糖 | 7:50\n每天")) ? Boolean.TRUE : null);
	}

	@Test
	public void dailyReminderAMinuteAheadRingsWithItsText() throws Exception {
		// a minute and a half ahead, on the minute
		Calendar at = Calendar.getInstance();
		at.add(Calendar.SECOND, 90);
		int hour = at.get(Calendar.HOUR_OF_DAY);
		int minute = at.get(Calendar.MINUTE);
		String due = String.format("%s %02d:%02d", today(), hour, minute);

		ActivityController<HealthyRemindActivity> listController = openReminders();
		Activity list = listController.get();
		list.findViewById(R.id.rightBtn).performClick();
		Intent toAdd = nextStarted(HealthyRemindAddActivity.class);
		listController.pause().stop();
		Activity add = Robolectric.buildActivity(HealthyRemindAddActivity.class, toAdd).setup().get();
		setText(add, R.id.name, "该吃药了");
		TimePicker time = (TimePicker) add.findViewById(R.id.time);
		time.setHour(hour);
		time.setMinute(minute);
		pick(add, "每天");
		submit(add);

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = await(() -> shadowOf(am).peekNextScheduledAlarm());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(due).getTime(), alarm.getTriggerAtMs());
		await(() -> add.isFinishing() ? Boolean.TRUE : null);
		listController.restart().start().resume();
		String row = String.format("该吃药了 | %d:%d\n每天", hour, minute);
		await(() -> rows(list).contains(row) ? Boolean.TRUE : null);

		// the time comes: the alarm goes off and its screen shows the reminder
		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent ring = nextStarted(AlarmActivity.class);
		assertTrue((ring.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		ActivityController<AlarmActivity> ringing = Robolectric.buildActivity(AlarmActivity.class, ring).setup();
		assertEquals("健康提醒！", text(ringing.get(), R.id.topTitle));
		assertEquals(due + "\n 健康提醒", text(ringing.get(), R.id.textContent));

		// closed, it cancels the alarm and asks for the next one
		shadowOf(app).clearBroadcastIntents();
		ringing.get().findViewById(R.id.leftBtn).performClick();
		assertTrue(ringing.get().isFinishing());
		assertTrue(broadcastTo(AlarmService.class));
	}

	/**
	 * The next alarm is today's earliest reminder still ahead, by rate: once (its day), daily,
	 * Monday to Friday, weekend; times already past today and other users' reminders never ring.
	 */
	@Test
	public void nextAlarmByRate() throws Exception {
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_WEEK);
		boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
		openReminders();
		JSONObject other = register(backend, "13900000023", "pw", "patient");

		remind(me, "凌晨", "0", "0", DAILY, today() + " 00:0");
		remind(me, "每天晚上", "23", "59", DAILY, today() + " 23:59");
		assertEquals("23:59", nextAlarm());

		remind(me, "单次", "23", "58", "102001", today() + " 23:58");
		remind(me, "单次过去", "0", "1", "102001", today() + " 00:1");
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.DAY_OF_YEAR, -30);
		remind(me, "上个月单次", "23", "50", "102001",
				new SimpleDateFormat("yyyy-MM-dd").format(monthAgo.getTime()) + " 23:50");
		// tomorrow's one-off is due later than tonight's, though its clock time is earlier
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		remind(me, "明天单次", "0", "5", "102001", new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 00:05");
		assertEquals("23:58", nextAlarm());

		remind(me, "工作日过去", "0", "2", "102003", today() + " 00:2");
		remind(me, "工作日", "23", "57", "102003", today() + " 23:57");
		assertEquals(weekend ? "23:58" : "23:57", nextAlarm());

		remind(me, "周末过去", "0", "3", "102004", today() + " 00:3");
		remind(me, "周末", "23", "56", "102004", today() + " 23:56");
		assertEquals(weekend ? "23:56" : "23:57", nextAlarm());

		remind(other, "别人的", "23", "45", DAILY, today() + " 23:45");
		assertEquals(weekend ? "23:56" : "23:57", nextAlarm());
	}

	// ---------------------------------------------------------------- the app

	/** A user who logged in before starts the app, opens the "me" tab and its reminder row. */
	private ActivityController<HealthyRemindActivity> openReminders() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(app).getNextStartedActivity();
		CommonUser user = JSON.parseObject(me.toJSONString(), CommonUser.class);
		user.setQuit(false);
		assertTrue(JEREHDBService.saveOrUpdate(app, user));
		UserContants.setUserInfo(null);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent toHome = nextStarted(HomeActivity.class);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
		home.findViewById(R.id.fiveBtn).performClick();
		assertEquals("提醒设置", ((TextView) ((ViewGroup) home.findViewById(R.id.noteRemind)).getChildAt(0)).getText()
				.toString());
		home.findViewById(R.id.noteRemind).performClick();
		return Robolectric.buildActivity(HealthyRemindActivity.class, nextStarted(HealthyRemindActivity.class)).setup();
	}

	/** The next alarm's time after the add page has told the alarm service, as it does on saving. */
	private String nextAlarm() throws Exception {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// forget the alarms set so far
		while (shadowOf(am).getNextScheduledAlarm() != null) {
			continue;
		}
		app.sendBroadcast(new Intent(app, AlarmService.class));
		ShadowAlarmManager.ScheduledAlarm alarm = await(() -> shadowOf(am).peekNextScheduledAlarm());
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(alarm.getTriggerAtMs()));
		assertTrue(time, time.startsWith(today() + " "));
		return time.substring(11);
	}

	private Intent nextStarted(Class<? extends Activity> cls) throws Exception {
		return await(() -> {
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
					return next;
				}
			}
			return null;
		});
	}

	private boolean broadcastTo(Class<?> receiver) {
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (sent.getComponent() != null && receiver.getName().equals(sent.getComponent().getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** Taps the page's save button and confirms. */
	private static void submit(Activity page) {
		page.findViewById(R.id.rightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认提交吗?"));
		confirm.findViewById(R.id.confirmBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a repeat rate from the rate field's list. */
	private static void pick(Activity page, String label) {
		page.findViewById(R.id.notiyrate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog choices = ShadowDialog.getLatestDialog();
		for (View v : all(choices.getWindow().getDecorView())) {
			if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
				((View) v.getParent()).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no choice " + label);
	}

	/** The list's rows: name | detail. */
	private static List<String> rows(Activity list) {
		ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			TextView name = row.findViewById(R.id.remindName);
			if (name != null) {
				rows.add(name.getText() + " | " + ((TextView) row.findViewById(R.id.remindDetail)).getText());
			}
		}
		return rows;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void setText(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (View v : all(root)) {
			if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	private static List<String> dialogTexts() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ---------------------------------------------------------------- the backend, as other apps reach it

	/** A reminder saved as the add page saves it. */
	private void remind(JSONObject user, String name, String hour, String minute, String rate, String alarmDate)
			throws Exception {
		assertEquals("1", post(backend, "/submit/insert.jsp", "table_name", "jk_remind", "obj.add_user", user.getString("usern"),
				"obj.name", name, "obj.hour", hour, "obj.minute", minute, "obj.rate", rate, "obj.alarm_date", alarmDate,
				"obj.user_id", user.getString("id")).getString("resultCode"));
	}

	private JSONArray reminders(JSONObject user) throws Exception {
		JSONObject reply = post(backend, "/common/index.jsp", "table_name", "jk_remind", "user_id", user.getString("id"));
		assertEquals("1", reply.getString("resultCode"));
		return JSON.parseArray(reply.getString("resultObject"));
	}
}
