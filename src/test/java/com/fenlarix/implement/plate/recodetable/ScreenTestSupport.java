/*
 * Sets up and drives the app under Robolectric for screen tests. The constructor starts an
 * in-process BackendServer, points the app at it and wipes local state, and stop must run after
 * each test to undo this. Screens are reached the way the app reaches them: a started intent is
 * taken from the application shadow and built into the next activity, so every tap that starts a
 * screen has to be followed by one next or nextScreen call. Reading helpers turn views, list rows
 * and the latest dialog into plain texts. The backend helpers post forms to the server's JSP
 * endpoints, the way other apps reach it.
 */
package com.fenlarix.implement.plate.recodetable;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.all;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.platform.JobTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.activity.welcome.WelcomeActivity;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.service.BaseDataControlService;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.db.JEREHDBService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * What the screen tests of consultations, knowledge, records and pictures share: a fresh
 * installation against its own in-process backend, users as the register screen makes them, the
 * program started from its launcher, and reading what a screen shows.
 */
public class ScreenTestSupport {

	/**
	 * This instance's own server; useBackend in the constructor ties the app to it until stop
	 * calls leaveBackend.
	 */
	public final BackendServer backend;
	public final Application app;

	/** A fresh installation (no local database, no logged-in user) against a new backend. */
	public ScreenTestSupport() throws Exception {
		backend = BackendServer.start(0, (String) null);
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		freshInstall();
		// BaseDataControlService.clearMap is called both here and in stop, so that it brackets
		// every test.
		BaseDataControlService.clearMap();
	}

	public void stop() {
		BaseDataControlService.clearMap();
		leaveBackend(backend);
	}

	// ---------------------------------------------------------------- the program

	/**
	 * The doctor logged in before: the launcher installs the database, the stored user opens the
	 * home screen.
	 */
	public HomeActivity startHome(JSONObject doctor) {
		// The first launcher run, on a fresh install, installs the database; the intent it starts
		// is taken and dropped so it cannot be read later as the home screen's intent.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(app).getNextStartedActivity();
		// fastjson copies the backend row into the app's user entity; with quit set to false, the
		// second launcher run goes straight to home.
		CommonUser user = JSON.parseObject(doctor.toJSONString(), CommonUser.class);
		user.setQuit(false);
		assertTrue(JEREHDBService.saveOrUpdate(app, user));
		// Drops any user held in UserContants, so the second launcher run works from the user just
		// saved.
		UserContants.setUserInfo(null);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
	}

	/** The screen the activity started last, built from the intent it started it with. */
	public <T extends Activity> T next(Class<T> expected) {
		return nextScreen(expected).get();
	}

	/** The same, with its controller: a test can leave the screen and come back to it. */
	public <T extends Activity> ActivityController<T> nextScreen(Class<T> expected) {
		// getNextStartedActivity consumes the intent it returns, so each call sees the next one;
		// null means the tap started nothing.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so its views and listeners
		// are ready when it is returned.
		return Robolectric.buildActivity(expected, next).setup();
	}

	// ---------------------------------------------------------------- what is shown

	/** The non-empty texts of the views under root. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (View v : all(root)) {
			// Buttons pass as well, since they are TextViews; empty texts are skipped so that
			// joined rows have no blank slots.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	/** The texts of the list's rows (its adapter's views, footer left out). */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		android.widget.ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Positions the adapter has no item for, such as the footer, are left out.
			if (adapter.getItem(i) != null) {
				// Each row is rendered afresh with no view to recycle, and its texts are joined by
				// " | "; a drug row, for example, gives "name | 8:30 | amount".
				rows.add(String.join(" | ", texts(adapter.getView(i, null, list))));
			}
		}
		return rows;
	}

	/** Taps the n-th row (headers and footer not counted), as the list reports a click. */
	public static void clickRow(ListView list, int n) {
		android.widget.ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// n counts down only on positions that have an item: for n = 1 the first item row
			// fails the test and leaves n at 0, so the second item row matches.
			if (adapter.getItem(i) != null && n-- == 0) {
				// The click carries the adapter position i, extra positions included, which is the
				// position the list passes to its listener for a real tap.
				list.performItemClick(adapter.getView(i, null, list), i, 0);
				return;
			}
		}
		fail("no such row");
	}

	/** Taps, in the dialog shown last, the row or button that shows the text. */
	public static void pick(String text) {
		// Idling first lets a dialog posted by the previous tap show before it is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		for (View v : all(dialog.getWindow().getDecorView())) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				View target = v;
				// A label often has no listener of its own, so the walk climbs parents until one
				// has a listener or the view tree ends.
				while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
					target = (View) target.getParent();
				}
				target.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail(text + " not in " + dialogTexts());
	}

	/** Scrolls the list to its top, pulls it down and lets go, as a finger does to refresh it. */
	public static void pull(com.fenlarix.platform.ui.PullToRefreshListView list) {
		// The list is brought to its first row and given 100 ms to settle before the gesture
		// starts.
		list.getRefreshableView().setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		long t = android.os.SystemClock.uptimeMillis();
		// The finger goes down at y 10, moves to y 900 and lifts there, a drag of 890 pixels, all
		// within 200 ms of event time.
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0);
		android.view.MotionEvent move = android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, 900, 0);
		android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 10, 900, 0);
		list.onTouchEvent(down);
		list.onTouchEvent(move);
		list.onTouchEvent(move);
		list.onTouchEvent(up);
	}

	/** Taps the view of the activity that shows the text. */
	public static void clickText(Activity activity, String label) {
		// Unlike pick, this clicks the first matching TextView itself and does not look for a
		// parent with a listener.
		for (View v : all(activity.getWindow().getDecorView())) {
			if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		fail(label + " not shown");
	}

	/** A small picture, as the camera leaves one. */
	public static void writePng(File file) throws Exception {
		// An 8 by 6 bitmap filled with one opaque colour is written as a lossless PNG; the parent
		// folders are made first because the path the form asked for may not exist yet.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		file.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * A photo taken with the picture dialog of the form (its camera choice), then confirmed in
	 * the editor the form opens, handed back to the form.
	 */
	public static void takePhoto(Activity form, View pictureButton) throws Exception {
		// The picture button opens the choice dialog; pick chooses the camera entry, and the form
		// then starts the capture intent for a result.
		pictureButton.performClick();
		pick("拍照");
		org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// The picture is written to the EXTRA_OUTPUT path of the capture intent, which is where
		// the form expects to find it after RESULT_OK.
		writePng(new File(output.getPath()));
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(178, edit.requestCode);
		// The editor is built from the exact intent the form started, and its result code and
		// intent go back to the form unchanged.
		Activity editor = Robolectric.buildActivity(com.fenlarix.interview.activity.PicEditerActivity.class, edit.intent)
				.setup().get();
		clickText(editor, "确定");
		assertTrue(editor.isFinishing());
		shadowOf(form).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// the upload of the picture runs meanwhile, as the user goes on filling the form
		idle(1500);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static List<String> dialogTexts() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns nothing when there is no dialog or the latest one was dismissed, so a message
		// check cannot pass on a dialog that has already closed.
		return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
	}

	/** Answers the confirm dialog shown last with its confirm button. */
	public static void confirm() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		// Found by R.id.confirmBtn, so this only works with dialogs built from a layout that has
		// that button.
		dialog.findViewById(R.id.confirmBtn).performClick();
	}

	/** The message if the latest dialog shows it, else null. */
	public static String dialogText(String message) {
		// Unlike dialogTexts this does not idle the looper, so it reads the dialog state exactly
		// as it stands.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message)
				? message : null;
	}

	/** Idles the main looper until the value is there (worker threads post their results to it). */
	public static <T> T await(Callable<T> value) throws Exception {
		// Waits at most 10 seconds of wall time. Each pass idles the main looper so posted results
		// run, and sleeps 50 ms between tries to give worker threads time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = value.call();
			// Both null and Boolean.FALSE count as not ready, so a plain condition such as () ->
			// form.isFinishing() can be passed as it is.
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}

	// ---------------------------------------------------------------- the backend, as other apps reach it

	/** A user registered as the register screen does (SMS code, then register); his stored row. */
	public JSONObject register(String tel, String password, String role) throws Exception {
		return JobTestSupport.register(backend, tel, password, role);
	}

	/** A row inserted as an app does (submit/insert.jsp); its id. */
	public int insert(String table, String... values) throws Exception {
		// The request starts with table_name and then carries the caller's values, which alternate
		// between name and value.
		List<String> form = new ArrayList<String>(List.of("table_name", table));
		form.addAll(List.of(values));
		JSONObject reply = post("/submit/insert.jsp", form.toArray(new String[0]));
		// Any resultCode other than "1" fails the test, and the whole reply appears in the failure
		// message.
		assertEquals(reply.toJSONString(), "1", reply.getString("resultCode"));
		return reply.getIntValue("resultObject");
	}

	/** The rows of a table as the backend stores them (newest first). */
	public JSONArray rowsOf(String table, String... values) throws Exception {
		List<String> form = new ArrayList<String>(List.of("table_name", table));
		form.addAll(List.of(values));
		// The caller's pairs filter the rows; the rows come from the reply's resultObject array.
		return post("/common/index.jsp", form.toArray(new String[0])).getJSONArray("resultObject");
	}

	public JSONObject post(String path, String... form) throws Exception {
		return JobTestSupport.post(backend, path, form);
	}
}
