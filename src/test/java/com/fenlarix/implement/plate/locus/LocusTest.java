/*
 * Checks a patient's track screens under Robolectric against a backend started for each test on a
 * free port. Setup registers a doctor and a patient and links the patient to the doctor's company
 * with tracking state 103002. It then makes the doctor the current user and fetches the patient
 * row the way the patient list does. Each test stores positions through the backend's insert
 * endpoint and reaches the map screens through the real row button's intent. It then polls the
 * maps until their markers or overlays settle. One test cuts the network to show the list
 * replaying positions kept from an earlier visit.
 */
package com.fenlarix.implement.plate.locus;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.platform.JobTestSupport.post;
import static com.fenlarix.platform.JobTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.locus.activity.LocusBarAsynTask;
import com.fenlarix.implement.plate.locus.activity.LocusListActivity;
import com.fenlarix.implement.plate.locus.activity.MarkerActivity;
import com.fenlarix.implement.plate.user.adapter.UsermanageAdapter;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UICalender;
import com.fenlarix.platform.ui.map.UIOverlay;
import com.fenlarix.socket.object.DataControlResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * A patient's track (jk_locus) from the patient row's track button: the map of the chosen day
 * (MarkerActivity, AMap) and the track list (LocusListActivity, Baidu map). The patient's app
 * stores the positions through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LocusTest {

	/**
	 * Started in install and released in uninstall; every user and position is posted to it.
	 */
	private BackendServer backend;
	private Application app;
	private CommonUser doctor;
	private JkUserManage patient;
	/**
	 * Today as yyyy-MM-dd, the prefix that both the stored position times and the marker titles
	 * begin with.
	 */
	private String today;

	@Before
	public void install() throws Exception {
		// Port 0 lets the server choose any free port.
		backend = BackendServer.start(0, null);
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		freshInstall();
		JEREHDBCopyTools.coverDatabase(app);
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		JSONObject d = register(backend, "13900000201", "secret", "doctor");
		JSONObject p = register(backend, "13900000202", "pw", "patient");
		// Links the patient to the doctor's company; the tracking state set here is the one read
		// back on the fetched row below.
		post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id", d.getString("companyId"),
				"obj.user_id", p.getString("id"), "obj.jk_state", "103002", "obj.locus_state", "103002");
		doctor = d.toJavaObject(CommonUser.class);
		// The doctor becomes the current user before the list is fetched or any screen is built.
		UserContants.setUserInfo(doctor);
		// the patient row as the doctor's patient list (UserManagePage) fetches it
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page", 1));
		property.add(new HysProperty("page_size", 20));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("company_id", doctor.getCompanyId()));
		property.add(new HysProperty("user_id", doctor.getId()));
		DataControlResult users = new UserCenterControlService().getUserlist(app, property);
		// The result text is parsed as a JSON array of JkUserManage; the only linked patient is
		// element 0.
		patient = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(users.getResultObject()), JkUserManage.class).get(0);
		// The tracking state comes back unchanged on the row that the screens will receive.
		assertEquals("103002", patient.getLocusState());
	}

	@After
	public void uninstall() {
		leaveBackend(backend);
	}

	@Test
	public void trackButtonShowsThePatientsLatestPositionOfTheChosenDay() throws Exception {
		locus(patient.getId(), today + " 08:10:00", "36.06", "120.38", "青岛市市南区香港中路");
		locus(patient.getId(), today + " 12:40:00", "36.10", "120.45", "青岛市崂山区海尔路");
		// A third position is seeded on another day, so the chosen day, not the time of day,
		// decides which marker shows.
		locus(patient.getId(), "2026-12-01 09:30:00", "36.30", "120.10", "青岛市城阳区正阳路");

		MarkerActivity marker = Robolectric.buildActivity(MarkerActivity.class, trackButtonIntent()).setup().get();
		AMap map = ((com.amap.api.maps2d.MapView) marker.findViewById(R.id.amapView)).getMap();
		// Waits for a marker titled with today; only the latest of today's two positions should
		// show, so 12:40 wins over 08:10.
		Marker shown = awaitMarker(map, today);
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(today + " 12:40:00", shown.getTitle());
		assertEquals("青岛市崂山区海尔路", shown.getSnippet());
		// Coordinates are compared within 1e-9 degrees because they pass through doubles.
		assertEquals(36.10, shown.getPosition().latitude, 1e-9);
		assertEquals(120.45, shown.getPosition().longitude, 1e-9);
		assertTrue(shown.isInfoWindowShown());

		chooseDay(marker.findViewById(R.id.locusDate), "2026-12-01");
		marker.findViewById(R.id.searchBtn).performClick();
		// The wait needs the first marker to carry the new day, so the earlier marker of today
		// cannot satisfy it.
		shown = awaitMarker(map, "2026-12-01");
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals("青岛市城阳区正阳路", shown.getSnippet());
	}

	@Test
	public void trackListShowsTheChosenDaysPositionsAndATapShowsAddressAndTime() throws Exception {
		// Today's three points share one latitude and the other day's two share another, which
		// keeps the expected sets easy to tell apart.
		locus(patient.getId(), today + " 07:00:00", "36.06", "120.00", "青岛市市南区香港中路");
		locus(patient.getId(), today + " 11:00:00", "36.06", "121.00", "青岛市崂山区海尔路");
		locus(patient.getId(), today + " 19:00:00", "36.06", "122.00", "青岛市黄岛区长江路");
		locus(patient.getId(), "2026-12-01 09:30:00", "36.30", "120.00", "青岛市城阳区正阳路");
		locus(patient.getId(), "2026-12-01 16:45:00", "36.30", "121.00", "青岛市李沧区京口路");

		MarkerActivity marker = Robolectric.buildActivity(MarkerActivity.class, trackButtonIntent()).setup().get();
		marker.findViewById(R.id.rightBtn).performClick();
		// Robolectric records started activities without launching them, so the intent is captured
		// and the list screen is built from it by hand.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LocusListActivity.class.getName(), next.getComponent().getClassName());
		LocusListActivity list = Robolectric.buildActivity(LocusListActivity.class, next).setup().get();
		MapView map = (MapView) list.findViewById(R.id.bmapView);

		// the first load: today
		assertEquals(points(36.06, 120.00, 36.06, 121.00, 36.06, 122.00), awaitPoints(map, 3));

		chooseDay(list.findViewById(R.id.locusDate), "2026-12-01");
		list.findViewById(R.id.searchBtn).performClick();
		assertEquals(points(36.30, 120.00, 36.30, 121.00), awaitPoints(map, 2));

		// Taps the other day's first point, 36.30, 120.00, given in integer microdegrees as
		// 36300000 and 120000000.
		tap(map, new GeoPoint(36300000, 120000000));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		// Only the start of the time text is checked, so anything shown after the stored time is
		// ignored.
		assertTrue(text(popup, R.id.LocusDateTime).startsWith("2026-12-01 09:30:00"));
		assertEquals("青岛市城阳区正阳路", text(popup, R.id.locusAddress));
	}

	@Test
	public void ownTrackDrawsEveryPositionOfTheDayJoinedByLines() throws Exception {
		// The doctor's three positions and one patient position at a later time; only the doctor's
		// three should become markers.
		locus(doctor.getId(), today + " 08:00:00", "36.06", "120.38", "a");
		locus(doctor.getId(), today + " 09:00:00", "36.08", "120.40", "b");
		locus(doctor.getId(), today + " 10:00:00", "36.10", "120.42", "c");
		locus(patient.getId(), today + " 10:30:00", "36.20", "120.50", "d");

		com.amap.api.maps2d.MapView view = new com.amap.api.maps2d.MapView(app);
		// Runs the loading task directly for the doctor's id and today, without going through any
		// screen.
		new LocusBarAsynTask(app, view.getMap(), today, doctor.getId()).execute();
		await(() -> view.getMap().getMapScreenMarkers().size() == 3);
		Set<String> snippets = new HashSet<String>();
		for (Marker m : view.getMap().getMapScreenMarkers()) {
			snippets.add(m.getSnippet());
			// Unlike the single latest marker on the track map, none of these opens its info
			// window.
			assertFalse(m.isInfoWindowShown());
		}
		assertEquals(Set.of("a", "b", "c"), snippets);

		final List<Integer> lines = new ArrayList<Integer>();
		// The view is laid out at 480 by 800 so the map has a size to draw into.
		view.layout(0, 0, 480, 800);
		// The Canvas subclass records only the paint colour of each drawLine call. Three points
		// joined in order give two segments, hence two blue lines.
		view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				lines.add(paint.getColor());
			}
		});
		assertEquals(List.of(Color.BLUE, Color.BLUE), lines);
	}

	@Test
	public void offlineTrackListShowsTheDaysPositionsKeptFromTheLastVisit() throws Exception {
		locus(patient.getId(), today + " 07:00:00", "36.06", "120.00", "青岛市市南区香港中路");
		locus(patient.getId(), today + " 11:00:00", "36.06", "121.00", "青岛市崂山区海尔路");
		// One list intent is reused for both starts, so the offline screen asks for the same
		// patient and day.
		Intent intent = listIntent();
		LocusListActivity online = Robolectric.buildActivity(LocusListActivity.class, intent).setup().get();
		assertEquals(2, awaitPoints((MapView) online.findViewById(R.id.bmapView), 2).size());
		// The online screen is finished before the network is cut.
		online.finish();

		// With no active network the second screen cannot reach the backend; its points must come
		// from what the first visit kept.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LocusListActivity offline = Robolectric.buildActivity(LocusListActivity.class, intent).setup().get();
		assertEquals(points(36.06, 120.00, 36.06, 121.00),
				awaitPoints((MapView) offline.findViewById(R.id.bmapView), 2));
	}

	// ---------------------------------------------------------------- helpers

	/** The intent of the patient row's track button (the doctor's patient list). */
	private Intent trackButtonIntent() {
		// A bare activity hosts the adapter's row, so the real track button builds the intent with
		// the app's own extras.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		View row = new UsermanageAdapter(home, new ArrayList<JkUserManage>(List.of(patient))).getView(0, null,
				new FrameLayout(home));
		View track = row.findViewById(R.id.guijijiance);
		assertEquals(View.VISIBLE, track.getVisibility());
		track.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MarkerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The intent of the track map's list button. */
	private Intent listIntent() {
		// Reaches the list intent through the track map's right button, so the list gets the
		// extras the map passes on.
		MarkerActivity marker = Robolectric.buildActivity(MarkerActivity.class, trackButtonIntent()).setup().get();
		marker.findViewById(R.id.rightBtn).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * The day as the date field shows it once picked. (The picker's own callback,
	 * UICalender.onCalenderChangeistener, parses with the default locale's date format, which
	 * reads "2026-12-1" only under the old zh_CN format, not on this host.)
	 */
	private static void chooseDay(View locusDate, String day) {
		((UICalender) locusDate).setText(day);
	}

	/** A position as the patient's app stores it: add_date is the position's own time. */
	private void locus(int userId, String date, String lat, String lon, String address) throws Exception {
		// The insert answers resultCode "1" on success; any other answer fails here rather than
		// later as missing markers.
		assertEquals("1", post(backend, "/submit/insert.jsp", "table_name", "jk_locus", "obj.user_id", String.valueOf(userId),
				"obj.add_user", String.valueOf(userId), "obj.add_date", date, "obj.pos_date", date,
				"obj.pos_address", address, "obj.latitude", lat, "obj.longitude", lon).getString("resultCode"));
	}

	private Marker awaitMarker(AMap map, String day) throws Exception {
		// Requiring the title to begin with the day skips a marker left over from an earlier load;
		// the first marker is returned.
		await(() -> !map.getMapScreenMarkers().isEmpty()
				&& map.getMapScreenMarkers().get(0).getTitle().startsWith(day));
		return map.getMapScreenMarkers().get(0);
	}

	/**
	 * The points the map's marker overlays show once the loads have settled: every overlay of
	 * points holds the same n different points.
	 */
	private Set<GeoPoint> awaitPoints(MapView map, int n) throws Exception {
		// Settled means at least one UIOverlay exists and each one holds exactly n distinct
		// points, all contained in the first overlay's points. A duplicate point or a half-filled
		// overlay keeps it false.
		BooleanSupplier settled = () -> {
			List<List<GeoPoint>> shown = shownPoints(map);
			return !shown.isEmpty() && shown.stream().allMatch(l -> l.size() == n
					&& new HashSet<GeoPoint>(l).size() == n && l.containsAll(shown.get(0)));
		};
		await(settled);
		// the overlays come 500 ms after each load's callback: let the later ones land too
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		// Rechecks after the late overlays have landed and prints what is shown if a late load
		// broke the agreement.
		assertTrue(shownPoints(map).toString(), settled.getAsBoolean());
		return new HashSet<GeoPoint>(shownPoints(map).get(0));
	}

	private List<List<GeoPoint>> shownPoints(MapView map) {
		List<List<GeoPoint>> shown = new ArrayList<List<GeoPoint>>();
		// Only UIOverlay instances count; any other overlay on the map is skipped.
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof UIOverlay) {
				UIOverlay items = (UIOverlay) overlay;
				List<GeoPoint> points = new ArrayList<GeoPoint>();
				for (int i = 0; i < items.size(); i++) {
					points.add(items.getItem(i).getPoint());
				}
				shown.add(points);
			}
		}
		return shown;
	}

	private static Set<GeoPoint> points(double... latLon) {
		Set<GeoPoint> set = new HashSet<GeoPoint>();
		for (int i = 0; i < latLon.length; i += 2) {
			// Degrees become the integer microdegrees GeoPoint holds, so 36.06 becomes about
			// 36060000; the cast drops any fraction.
			set.add(new GeoPoint((int) (latLon[i] * 1E6), (int) (latLon[i + 1] * 1E6)));
		}
		return set;
	}

	/** A finger tap on the map where the point is drawn. */
	private void tap(MapView map, GeoPoint point) {
		Point p = map.getProjection().toPixels(point, null);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same spot 50 ms apart form a tap, placed 4 pixels above the projected
		// point.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
		// Runs the queued main-thread work so the popup the tap opens exists before the caller
		// looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(PopupWindow popup, int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}

	private void await(BooleanSupplier done) throws Exception {
		// Gives up after 15 seconds and fails with "timed out".
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Each round first idles the main looper so posted callbacks run; background work gets
			// 50 ms between checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(50);
		}
	}
}
