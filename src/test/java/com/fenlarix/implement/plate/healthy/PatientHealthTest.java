/*
 * Checks the doctor app's patients tab and the health screens it opens for one patient, end to end
 * under Robolectric against an in-process BackendServer. install gives every test a fresh install,
 * a doctor and a patient linked through the doctor's company, and the doctor stored as the
 * logged-in user. measurements then uploads thirteen readings over the last three days, as the
 * patient's devices would. Tests open screens from intents, click, and use await to run the main
 * looper until the worker threads' results arrive. Lists are found by their adapter class, and
 * other views by searching up from a list, so each tab's copy of a shared id is found.
 */
package com.fenlarix.implement.plate.healthy;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.all;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.platform.JobTestSupport.post;
import static com.fenlarix.platform.JobTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.activity.welcome.WelcomeActivity;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.common.entity.JkEcg;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.healthy.activity.ECGShowActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyAnalysisActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyBpDatailActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyEarDatailActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyGluDatailActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyListActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyOxiDatailActivity;
import com.fenlarix.implement.plate.healthy.activity.ShaixuanDialogActivity;
import com.fenlarix.implement.plate.healthy.adapter.BongListAdapter;
import com.fenlarix.implement.plate.healthy.adapter.BpAnalysisAdapter;
import com.fenlarix.implement.plate.healthy.adapter.BpListAdapter;
import com.fenlarix.implement.plate.healthy.adapter.EarAnalysisAdapter;
import com.fenlarix.implement.plate.healthy.adapter.EarListAdapter;
import com.fenlarix.implement.plate.healthy.adapter.EcgListAdapter;
import com.fenlarix.implement.plate.healthy.adapter.GluAnalysisAdapter;
import com.fenlarix.implement.plate.healthy.adapter.GluListAdapter;
import com.fenlarix.implement.plate.healthy.adapter.OximeterListAdapter;
import com.fenlarix.implement.plate.line.activity.HealthyDrawLineActivity;
import com.fenlarix.implement.plate.user.activity.UserWarnActivity;
import com.fenlarix.implement.plate.user.adapter.UserWarnAdapter;
import com.fenlarix.implement.plate.user.adapter.UsermanageAdapter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The patients tab and what it opens for one patient: the health hub with its six kinds of
 * records, their details, the ECG waveform, the statistics, the charts, and the warning list. Each
 * test installs the app afresh with a logged-in doctor, against its own in-process backend that
 * holds a patient's records (entered as a patient's app does, through submit/insert.jsp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PatientHealthTest {

	/**
	 * Started anew for each test and left again in uninstall; every register and post call goes to
	 * it.
	 */
	private BackendServer backend;
	/**
	 * The Robolectric application, whose shadow records the activities that clicks start.
	 */
	private Application app;
	/**
	 * The registered doctor as the backend returned it; its id and companyId key the patients
	 * list.
	 */
	private JSONObject doctor;
	/**
	 * The patient whose records every test inserts and reads; its id is the user_id of each
	 * measurement.
	 */
	private JSONObject patient;

	/**
	 * Runs before every test, so each test starts from a fresh install and an empty backend.
	 */
	@Before
	public void install() throws Exception {
		backend = BackendServer.start(0, null);
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		// freshInstall and then coverDatabase give the app its database before any screen opens.
		freshInstall();
		JEREHDBCopyTools.coverDatabase(app);

		doctor = register(backend, "13900000021", "secret", "doctor");
		patient = register(backend, "13900000022", "pw", "patient");
		// The birth year is set 61 years back, and the patients row is expected to read 61
		// whatever today's date; sex 0 is expected to show as female.
		post(backend, "/submit/insert.jsp", "table_name", "common_user", "obj.id", patient.getString("id"), "obj.name", "李梅",
				"obj.sex", "0", "obj.birthdays", (Calendar.getInstance().get(Calendar.YEAR) - 61) + "-06-15 00:00:00", "obj.live_city", "青岛");
		// Links the patient to the doctor's company. The other patient in the first test differs
		// only in having no locus or case state and a different jk_state, and its health shortcut
		// is expected to be invisible.
		post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id", doctor.getString("companyId"),
				"obj.user_id", patient.getString("id"), "obj.jk_state", "103002", "obj.locus_state", "103001",
				"obj.case_state", "103002");
		// the doctor is logged in: his row is the stored user
		CommonUser user = JSON.parseObject(doctor.toJSONString(), CommonUser.class);
		// Not quit, so WelcomeActivity sends the stored user straight to HomeActivity, as the
		// first test asserts.
		user.setQuit(false);
		assertTrue(JEREHDBService.saveOrUpdate(app, user));
	}

	@After
	public void uninstall() {
		// Runs after every test, failed or not, so each test's backend is left.
		leaveBackend(backend);
	}

	/** The patient's measurements, taken over the last days (morning, afternoon, evening). */
	private void measurements() throws Exception {
		// Each row is dated days back from today at the given time. For example, this first one is
		// yesterday at 08:10 with 150 over 95, which the tests expect to read as high and to be
		// the newest row. The three blood-pressure times fall in the morning, afternoon and
		// evening for the statistics.
		insert("jk_bp", -1, "08:10", "obj.pcp", "150", "obj.pdp", "95", "obj.heart_rate", "88", "obj.cat_address", "青岛市南区");
		insert("jk_bp", -2, "14:20", "obj.pcp", "120", "obj.pdp", "80", "obj.heart_rate", "70");
		insert("jk_bp", -3, "20:30", "obj.pcp", "85", "obj.pdp", "55", "obj.heart_rate", "62");
		insert("jk_glu", -1, "09:00", "obj.glu", "7.4");
		insert("jk_glu", -2, "15:00", "obj.glu", "5.0");
		insert("jk_ear", -1, "10:00", "obj.ear", "36.5");
		insert("jk_ear", -2, "21:00", "obj.ear", "38.2");
		insert("jk_bong", -1, "07:00", "obj.calories", "320.5", "obj.sleep_num", "420", "obj.steps", "8000");
		insert("jk_bong", -2, "07:00", "obj.calories", "280.5", "obj.sleep_num", "400", "obj.steps", "6000");
		insert("jk_oximeter", -1, "11:00", "obj.spo", "97", "obj.pr", "72", "obj.pi", "1.2");
		insert("jk_oximeter", -2, "11:00", "obj.spo", "93", "obj.pr", "80", "obj.pi", "0.9");
		// This ECG carries six samples, which sets the expected waveform width of 6 further down;
		// result 0 is expected to read as normal and result 2 as abnormal.
		insert("jk_ecg", -1, "12:00", "obj.result", "0", "obj.data", "[2047,2100,2300,1900,2047,2047]");
		insert("jk_ecg", -2, "12:00", "obj.result", "2", "obj.data", "[2047,2500]");
	}

	// ---------------------------------------------------------------- the patients tab

	@Test
	public void patientsTabListsTheCompanysPatientsAndOpensTheHub() throws Exception {
		// A second patient linked with only a jk_state, so its row's shortcuts can be compared.
		JSONObject other = register(backend, "13900000023", "pw", "patient");
		post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id", doctor.getString("companyId"),
				"obj.user_id", other.getString("id"), "obj.jk_state", "103001");
		// 150/95 and 120/80 give one reading outside the limits, so the row is expected to show
		// one warning.
		insert("jk_bp", -1, "08:10", "obj.pcp", "150", "obj.pdp", "95");
		insert("jk_bp", -2, "08:10", "obj.pcp", "120", "obj.pdp", "80");

		// the program's start: a stored user goes straight to the home screen
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// fourthBtn switches home to the patients page held in fourFrame.
		home.findViewById(R.id.fourthBtn).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.fourFrame).getVisibility());

		ListView patients = list(home, UsermanageAdapter.class);
		// Polls until both patients are listed, then returns the unwrapped adapter.
		Adapter rows = await(() -> rows(patients).getCount() == 2 ? rows(patients) : null);
		View row = null;
		for (int i = 0; i < rows.getCount(); i++) {
			View r = rows.getView(i, null, patients);
			// Rows are matched by name, so the list order is not relied on.
			if ("李梅".equals(text(r, R.id.name))) {
				row = r;
			} else {
				// not authorised for health monitoring: no shortcut to it
				assertEquals(View.INVISIBLE, r.findViewById(R.id.jiankangjianhu).getVisibility());
			}
		}
		assertNotNull(row);
		assertEquals("女", text(row, R.id.sex));
		// 61 comes from the birth year set in install.
		assertEquals("61岁", text(row, R.id.age));
		assertEquals("1 预警", text(row, R.id.yujing));
		assertEquals(View.VISIBLE, row.findViewById(R.id.jiankangjianhu).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.guijijiance).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.detaillayout).getVisibility());
		row.findViewById(R.id.mainlayout).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.detaillayout).getVisibility());

		row.findViewById(R.id.jiankangjianhu).performClick();
		Intent hub = shadowOf(app).getNextStartedActivity();
		assertEquals(HealthyListActivity.class.getName(), hub.getComponent().getClassName());
		// The hub receives the patient as a JkUserManage under "care", the same key openHub uses.
		JkUserManage care = (JkUserManage) hub.getSerializableExtra("care");
		assertEquals(patient.getIntValue("id"), care.getId());

		HealthyListActivity activity = Robolectric.buildActivity(HealthyListActivity.class, hub).setup().get();
		ListView bp = list(activity, BpListAdapter.class);
		await(() -> rows(bp).getCount() == 2 ? Boolean.TRUE : null);
		// The hub's header shows the name, and sex and age on the next line.
		assertEquals("李梅\n女 61岁", text(activity, R.id.userdetail, bp));
	}

	// ---------------------------------------------------------------- the health hub

	@Test
	public void hubListsEachKindNewestFirstWithTheSelectedRowInTheRing() throws Exception {
		measurements();
		HealthyListActivity hub = openHub();
		assertEquals("健康监护", ((TextView) hub.findViewById(R.id.leftBtn)).getText().toString());

		ListView bp = list(hub, BpListAdapter.class);
		// Three readings, newest first, as the getItem checks confirm: 150, 120, then 85.
		Adapter bpRows = await(() -> rows(bp).getCount() == 3 ? rows(bp) : null);
		// Gives the ring time to take the first row after the list fills.
		idle(200);
		assertEquals("偏高", text(hub, R.id.message, bp));
		// Values are joined by full-width spaces, in the order of the labels in typeInfo.
		assertEquals("150　95　88", text(hub, R.id.dataInfo, bp));
		assertEquals("高压　低压　心率", text(hub, R.id.typeInfo, bp));
		assertEquals(150, ((JkBp) bpRows.getItem(0)).getPcp());
		assertEquals(120, ((JkBp) bpRows.getItem(1)).getPcp());
		assertEquals(85, ((JkBp) bpRows.getItem(2)).getPcp());
		View first = bpRows.getView(0, null, bp);
		assertEquals("偏高", text(first, R.id.listMessage));
		// The date text is the day, a newline and four spaces, then any non-digit prefix before
		// the time, so a marker for the part of the day may come first.
		assertTrue(text(first, R.id.catDate), text(first, R.id.catDate).matches(day(-1) + "\n    \\D*08:10"));
		assertEquals("青岛市南区", text(first, R.id.cateadress));
		// Only out-of-range rows show the warning tag: the 150/95 row has it, and the 120/80 row
		// does not.
		assertEquals(View.VISIBLE, first.findViewById(R.id.yujing).getVisibility());
		View second = bpRows.getView(1, null, bp);
		assertEquals("正常", text(second, R.id.listMessage));
		assertEquals(View.GONE, second.findViewById(R.id.yujing).getVisibility());
		assertEquals("偏低", text(bpRows.getView(2, null, bp), R.id.listMessage));

		// a row tapped goes to the ring
		bp.performItemClick(bp.getChildAt(1), 1, 1);
		idle(200);
		assertEquals("正常", text(hub, R.id.message, bp));
		assertEquals("120　80　70", text(hub, R.id.dataInfo, bp));

		hub.findViewById(R.id.gluBtn).performClick();
		ListView glu = list(hub, GluListAdapter.class);
		Adapter gluRows = await(() -> rows(glu).getCount() == 2 ? rows(glu) : null);
		idle(200);
		assertEquals("偏高", text(hub, R.id.message, glu));
		assertEquals("7.4", text(hub, R.id.dataInfo, glu));
		assertEquals("正常", text(gluRows.getView(1, null, glu), R.id.listMessage));

		hub.findViewById(R.id.earBtn).performClick();
		ListView ear = list(hub, EarListAdapter.class);
		Adapter earRows = await(() -> rows(ear).getCount() == 2 ? rows(ear) : null);
		idle(200);
		// 36.5 reads normal and 38.2 high, and the newer 36.5 fills the ring.
		assertEquals("正常", text(hub, R.id.message, ear));
		assertEquals("36.5", text(hub, R.id.dataInfo, ear));
		assertEquals("正常", text(earRows.getView(0, null, ear), R.id.listMessage));
		assertEquals("偏高", text(earRows.getView(1, null, ear), R.id.listMessage));

		// the wristband's rows come from its own table
		hub.findViewById(R.id.braceletBtn).performClick();
		ListView bong = list(hub, BongListAdapter.class);
		Adapter bongRows = await(() -> rows(bong).getCount() == 2 ? rows(bong) : null);
		idle(200);
		// Calories and then sleep; the step count is not shown in the ring.
		assertEquals("320.5　420", text(hub, R.id.dataInfo, bong));
		assertEquals("卡路里　睡眠", text(hub, R.id.typeInfo, bong));
		// no warning tag on these rows
		assertEquals(View.GONE, bongRows.getView(0, null, bong).findViewById(R.id.yujing).getVisibility());
		bong.performItemClick(bong.getChildAt(1), 1, 1);
		idle(200);
		assertEquals("280.5　400", text(hub, R.id.dataInfo, bong));
		// it has no detail screen
		find(bong, R.id.roundProgressBar).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		hub.findViewById(R.id.oxiMeterBtn).performClick();
		ListView oxi = list(hub, OximeterListAdapter.class);
		Adapter oxiRows = await(() -> rows(oxi).getCount() == 2 ? rows(oxi) : null);
		idle(200);
		assertEquals("正常", text(hub, R.id.message, oxi));
		// 97, 72 and 1.2 follow the spo, pr, pi order, and the older 93 reading is listed as low.
		assertEquals("97　72　1.2", text(hub, R.id.dataInfo, oxi));
		assertEquals("偏低", text(oxiRows.getView(1, null, oxi), R.id.listMessage));

		hub.findViewById(R.id.ecgBtn).performClick();
		ListView ecg = list(hub, EcgListAdapter.class);
		Adapter ecgRows = await(() -> rows(ecg).getCount() == 2 ? rows(ecg) : null);
		idle(200);
		assertEquals("正常", text(hub, R.id.message, ecg));
		// The result-2 ECG reads abnormal, yet its row shows no warning tag.
		assertEquals("不正常", text(ecgRows.getView(1, null, ecg), R.id.listMessage));
		assertEquals(View.GONE, ecgRows.getView(1, null, ecg).findViewById(R.id.yujing).getVisibility());
	}

	@Test
	public void hubMergesStoredAndFetchedRowsOnceEach() throws Exception {
		measurements();
		// an earlier visit left two rows on the phone: one the backend still has, one it no longer
		// lists in this range
		JkBp kept = new JkBp();
		// Its id and its day-5 date were never sent to the backend, so this row can only reach the
		// list from the phone's database.
		kept.setId(500000);
		kept.setUserId(patient.getIntValue("id"));
		kept.setPcp(132);
		kept.setPdp(84);
		kept.setCatDate(Timestamp.valueOf(day(-5) + " 09:00:00"));
		List<JkBp> stored = new ArrayList<JkBp>();
		stored.add(kept);
		// The first visit loads the three backend rows, and the stored row is saved only after
		// they show.
		HealthyListActivity first = openHub();
		ListView firstBp = list(first, BpListAdapter.class);
		await(() -> rows(firstBp).getCount() == 3 ? Boolean.TRUE : null);
		idle(300);
		assertTrue(JEREHDBService.saveOrUpdateList(app, stored));

		// The second visit is expected to list the three fetched rows once each plus the stored
		// one, so four rows and no duplicates.
		HealthyListActivity hub = openHub();
		ListView bp = list(hub, BpListAdapter.class);
		// Waits before polling and again afterwards, so the four-row count is checked after any
		// later updates have run.
		idle(1000);
		Adapter rows = await(() -> rows(bp).getCount() == 4 ? rows(bp) : null);
		idle(500);
		assertEquals(4, rows.getCount());
		int[] pcp = new int[4];
		for (int i = 0; i < 4; i++) {
			pcp[i] = ((JkBp) rows.getItem(i)).getPcp();
		}
		// Newest first: the fetched readings from days -1, -2 and -3, then the stored one from day
		// -5.
		assertEquals("[150, 120, 85, 132]", java.util.Arrays.toString(pcp));
	}

	@Test
	public void abnormalOnlyListsTheRowsOutsideTheDoctorsLimits() throws Exception {
		measurements();
		HealthyListActivity hub = openHub();
		ListView bp = list(hub, BpListAdapter.class);
		await(() -> rows(bp).getCount() == 3 ? Boolean.TRUE : null);

		// readnotify switches the list to readings outside the limits: 150/95 and 85/55 stay, and
		// 120/80 drops out.
		find(bp, R.id.readnotify).performClick();
		Adapter abnormal = await(() -> rows(bp).getCount() == 2 ? rows(bp) : null);
		idle(300);
		assertEquals(2, abnormal.getCount());
		assertEquals(150, ((JkBp) abnormal.getItem(0)).getPcp());
		assertEquals(85, ((JkBp) abnormal.getItem(1)).getPcp());

		// the search button shows all of the range again
		find(bp, R.id.searchBtn).performClick();
		await(() -> rows(bp).getCount() == 3 ? Boolean.TRUE : null);

		hub.findViewById(R.id.ecgBtn).performClick();
		ListView ecg = list(hub, EcgListAdapter.class);
		await(() -> rows(ecg).getCount() == 2 ? Boolean.TRUE : null);
		find(ecg, R.id.readnotify).performClick();
		Adapter ecgAbnormal = await(() -> rows(ecg).getCount() == 1 ? rows(ecg) : null);
		idle(300);
		assertEquals(1, ecgAbnormal.getCount());
		// Of the two ECGs, only the result-2 one is listed.
		assertEquals(2, ((JkEcg) ecgAbnormal.getItem(0)).getResult());
	}

	@Test
	public void dateRangeSearchRefusesAStartAfterTheEnd() throws Exception {
		measurements();
		HealthyListActivity hub = openHub();
		ListView bp = list(hub, BpListAdapter.class);
		await(() -> rows(bp).getCount() == 3 ? Boolean.TRUE : null);
		TextView start = (TextView) find(bp, R.id.startDate);
		TextView end = (TextView) find(bp, R.id.endDate);
		// The end date starts out as today.
		assertEquals(day(0), end.getText().toString());

		start.setText(day(-1));
		end.setText(day(-2));
		find(bp, R.id.searchBtn).performClick();
		// The texts come from the latest dialog still showing; the list keeps its three rows
		// because no search ran.
		assertTrue(dialogTexts().contains("选择的开始时间大于结束时间，请重新输入。"));
		idle(300);
		assertEquals(3, rows(bp).getCount());

		// one day, start and end the same
		start.setText(day(-2));
		find(bp, R.id.searchBtn).performClick();
		// Day -2 to day -2 holds only the 14:20 reading of 120/80.
		Adapter oneDay = await(() -> rows(bp).getCount() == 1 ? rows(bp) : null);
		idle(300);
		assertEquals(1, oneDay.getCount());
		assertEquals(120, ((JkBp) oneDay.getItem(0)).getPcp());
	}

	// ---------------------------------------------------------------- details and ECG

	@Test
	public void ringOpensTheSelectedRecordsDetailAndTheEcgWaveform() throws Exception {
		measurements();
		HealthyListActivity hub = openHub();

		ListView bp = list(hub, BpListAdapter.class);
		await(() -> rows(bp).getCount() == 3 ? Boolean.TRUE : null);
		find(bp, R.id.roundProgressBar).performClick();
		// start checks the class of the next started intent and builds that activity from it.
		Activity bpDetail = start(HealthyBpDatailActivity.class);
		assertEquals("监测详情", text(bpDetail, R.id.leftBtn));
		assertEquals("150", text(bpDetail, R.id.textPcp));
		assertEquals("95", text(bpDetail, R.id.textPdp));
		assertEquals("88", text(bpDetail, R.id.textRate));
		// For 150/95 the diagnosis names the grade and repeats the high result.
		assertTrue(text(bpDetail, R.id.textDiagnosis), text(bpDetail, R.id.textDiagnosis).contains("轻度高血压"));
		assertTrue(text(bpDetail, R.id.textDiagnosis).contains("该用户的血压监测结果为：偏高"));
		assertEquals(day(-1) + " 08:10", text(bpDetail, R.id.catTime));
		assertEquals("青岛市南区", text(bpDetail, R.id.catPlace));

		hub.findViewById(R.id.gluBtn).performClick();
		ListView glu = list(hub, GluListAdapter.class);
		await(() -> rows(glu).getCount() == 2 ? Boolean.TRUE : null);
		find(glu, R.id.roundProgressBar).performClick();
		Activity gluDetail = start(HealthyGluDatailActivity.class);
		assertEquals("7.4", text(gluDetail, R.id.textGlu));
		assertTrue(text(gluDetail, R.id.textDiagnosis).contains("血糖偏高"));
		// The glucose reading was sent with no address, so the place shows the no-data text.
		assertEquals("暂无数据", text(gluDetail, R.id.catPlace));

		hub.findViewById(R.id.earBtn).performClick();
		ListView ear = list(hub, EarListAdapter.class);
		await(() -> rows(ear).getCount() == 2 ? Boolean.TRUE : null);
		find(ear, R.id.roundProgressBar).performClick();
		Activity earDetail = start(HealthyEarDatailActivity.class);
		assertEquals("36.5", text(earDetail, R.id.textEar));
		assertTrue(text(earDetail, R.id.textDiagnosis).contains("耳温正常"));

		hub.findViewById(R.id.oxiMeterBtn).performClick();
		ListView oxi = list(hub, OximeterListAdapter.class);
		await(() -> rows(oxi).getCount() == 2 ? Boolean.TRUE : null);
		find(oxi, R.id.roundProgressBar).performClick();
		Activity oxiDetail = start(HealthyOxiDatailActivity.class);
		assertEquals("97", text(oxiDetail, R.id.textPcp));
		// The oximeter detail shows its values in the text views that carry the blood-pressure
		// ids.
		assertEquals("%\n血氧饱和度", text(oxiDetail, R.id.bptextpcp));
		assertTrue(text(oxiDetail, R.id.textDiagnosis).contains("血氧饱和度正常"));

		hub.findViewById(R.id.ecgBtn).performClick();
		ListView ecg = list(hub, EcgListAdapter.class);
		await(() -> rows(ecg).getCount() == 2 ? Boolean.TRUE : null);
		find(ecg, R.id.roundProgressBar).performClick();
		Intent wave = shadowOf(app).getNextStartedActivity();
		assertEquals(ECGShowActivity.class.getName(), wave.getComponent().getClassName());
		Activity ecgShow = Robolectric.buildActivity(ECGShowActivity.class, wave).setup().get();
		// Result 0 is expected to read as no rhythm abnormality.
		assertEquals("测量结果：节律无异常。", text(ecgShow, R.id.nAnalysis));
		ViewGroup content = (ViewGroup) ecgShow.findViewById(R.id.contentView);
		// The waveform view is added to contentView after the screen starts, so it is awaited.
		View line = await(() -> content.getChildCount() == 1 ? content.getChildAt(0) : null);
		// A width of 6 matches the six samples of the newest ECG row.
		assertEquals(6, line.getLayoutParams().width);
	}

	// ---------------------------------------------------------------- statistics

	@Test
	public void statisticsShowThirtyDaysAndEachPartOfTheDay() throws Exception {
		measurements();
		HealthyListActivity hub = openHub();
		ListView bp = list(hub, BpListAdapter.class);
		await(() -> rows(bp).getCount() == 3 ? Boolean.TRUE : null);
		// rightBtn on the blood-pressure page opens the statistics screen.
		find(bp, R.id.rightBtn).performClick();
		Activity stats = start(HealthyAnalysisActivity.class);
		assertEquals("血压监测统计", text(stats, R.id.topTitle));

		ListView bpStats = list(stats, BpAnalysisAdapter.class);
		// Four rows: the last 30 days, then morning, afternoon and evening.
		Adapter rows = await(() -> rows(bpStats).getCount() == 4 ? rows(bpStats) : null);
		View month = rows.getView(0, null, bpStats);
		assertEquals("最近30天数据统计(共3条)", text(month, R.id.message));
		assertEquals("150", text(month, R.id.pcpMax));
		assertEquals("85", text(month, R.id.pcpMin));
		// The systolic average over 30 days is (150 + 120 + 85) / 3 = 118.333…, shown with two
		// decimals as 118.33.
		assertEquals("118.33", text(month, R.id.pcpAvg));
		assertEquals("55", text(month, R.id.pdpMin));
		assertEquals("88", text(month, R.id.rateMax));
		View morning = rows.getView(1, null, bpStats);
		// Each reading falls in one part of the day by its time: 08:10 in the morning, 14:20 in
		// the afternoon, 20:30 in the evening.
		assertEquals("早上(5:00~12:00)(共1条)", text(morning, R.id.message));
		assertEquals("150", text(morning, R.id.pcpAvg));
		assertEquals("下午(12:00~18:00)(共1条)", text(rows.getView(2, null, bpStats), R.id.message));
		View evening = rows.getView(3, null, bpStats);
		assertEquals("晚上(18:00~5:00)(共1条)", text(evening, R.id.message));
		assertEquals("85", text(evening, R.id.pcpMax));

		stats.findViewById(R.id.twoBtn).performClick();
		ListView gluStats = list(stats, GluAnalysisAdapter.class);
		Adapter glu = await(() -> rows(gluStats).getCount() == 4 ? rows(gluStats) : null);
		View gluMonth = glu.getView(0, null, gluStats);
		assertEquals("7.4", text(gluMonth, R.id.gluMax));
		// (7.4 + 5.0) / 2 = 6.2; the evening row has no glucose reading, so it shows a slash.
		assertEquals("6.2", text(gluMonth, R.id.gluAvg));
		assertEquals("/", text(glu.getView(3, null, gluStats), R.id.gluMax));

		stats.findViewById(R.id.threeBtn).performClick();
		ListView earStats = list(stats, EarAnalysisAdapter.class);
		Adapter ear = await(() -> rows(earStats).getCount() == 4 ? rows(earStats) : null);
		// The 21:00 ear reading is the evening's and the 10:00 one the morning's.
		assertEquals("38.2", text(ear.getView(3, null, earStats), R.id.earMax));
		assertEquals("36.5", text(ear.getView(1, null, earStats), R.id.earMin));
	}

	// ---------------------------------------------------------------- charts

	@Test
	public void chartDrawsTheRangesSeriesOldestFirstAndTakesADateFilter() throws Exception {
		measurements();
		// A reading 40 days back, outside the month but inside the year.
		insert("jk_bp", -40, "08:00", "obj.pcp", "140", "obj.pdp", "90", "obj.heart_rate", "75");
		HealthyListActivity hub = openHub();
		ListView bp = list(hub, BpListAdapter.class);
		// The hub lists the old reading as well as the three recent ones.
		await(() -> rows(bp).getCount() == 4 ? Boolean.TRUE : null);
		find(bp, R.id.showLineBtn).performClick();
		Intent line = shadowOf(app).getNextStartedActivity();
		assertEquals(HealthyDrawLineActivity.class.getName(), line.getComponent().getClassName());
		// Type "1" comes with the blood-pressure chart, whose title is checked below.
		assertEquals("1", line.getStringExtra("type"));
		Activity chartScreen = Robolectric.buildActivity(HealthyDrawLineActivity.class, line).setup().get();
		assertEquals("血压曲线", text(chartScreen, R.id.leftBtn));
		LineChart chart = (LineChart) chartScreen.findViewById(R.id.graph);

		// a month first
		LineData month = await(() -> chart.getData());
		// Systolic, diastolic and heart rate, each oldest first: day -3, then -2, then -1.
		assertEquals(3, month.getDataSets().size());
		assertEquals("[85.0, 120.0, 150.0]", values(month, 0));
		assertEquals("[55.0, 80.0, 95.0]", values(month, 1));
		assertEquals("[62.0, 70.0, 88.0]", values(month, 2));
		// One x label for each reading.
		assertEquals(3, month.getXVals().size());

		// a year takes the older reading in
		chartScreen.findViewById(R.id.yearBtn).performClick();
		// A new LineData object marks the reload; comparing by identity keeps the month's data
		// from being taken again.
		LineData year = await(() -> chart.getData() != month && chart.getData() != null ? chart.getData() : null);
		// The day -40 reading of 140 comes first, as the oldest.
		assertEquals("[140.0, 85.0, 120.0, 150.0]", values(year, 0));

		// the filter dialog's range
		chartScreen.findViewById(R.id.dateBtn).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(chartScreen).getNextStartedActivityForResult();
		assertEquals(ShaixuanDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		Activity dialog = Robolectric.buildActivity(ShaixuanDialogActivity.class, ask.intent).setup().get();
		((TextView) dialog.findViewById(R.id.startDate)).setText(day(-2));
		((TextView) dialog.findViewById(R.id.endDate)).setText(day(-1));
		// The dialog's confirm button is found by its text.
		clickText(dialog, "确定");
		assertTrue(dialog.isFinishing());
		ShadowActivity shadowDialog = shadowOf(dialog);
		// Result code 1 carries the chosen range back.
		assertEquals(1, shadowDialog.getResultCode());
		// The dialog's result is handed to the chart screen by hand, because the shadows only
		// record it.
		shadowOf(chartScreen).receiveResult(ask.intent, shadowDialog.getResultCode(), shadowDialog.getResultIntent());
		LineData range = await(() -> chart.getData() != year && chart.getData() != null ? chart.getData() : null);
		// Day -2 to day -1 keeps 120 and 150.
		assertEquals("[120.0, 150.0]", values(range, 0));

		// the glucose chart: one series
		hub.findViewById(R.id.gluBtn).performClick();
		ListView glu = list(hub, GluListAdapter.class);
		await(() -> rows(glu).getCount() == 2 ? Boolean.TRUE : null);
		find(glu, R.id.showLineBtn).performClick();
		Activity gluChart = Robolectric.buildActivity(HealthyDrawLineActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		LineChart gluGraph = (LineChart) gluChart.findViewById(R.id.graph);
		LineData gluData = await(() -> gluGraph.getData());
		assertEquals(1, gluData.getDataSets().size());
		assertEquals("[5.0, 7.4]", values(gluData, 0));
		// The glucose chart has one series, and its indicator layout is hidden.
		assertEquals(View.GONE, gluChart.findViewById(R.id.indicatorlayout).getVisibility());
	}

	@Test
	public void earChartOfflineDrawsTheStoredReadings() throws Exception {
		measurements();
		HealthyListActivity hub = openHub();
		hub.findViewById(R.id.earBtn).performClick();
		ListView ear = list(hub, EarListAdapter.class);
		await(() -> rows(ear).getCount() == 2 ? Boolean.TRUE : null);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the chart is still expected to draw both ear readings, oldest
		// first: 38.2 from day -2, then 36.5.
		shadowOf(cm).setActiveNetworkInfo(null);
		find(ear, R.id.showLineBtn).performClick();
		Activity chartScreen = Robolectric.buildActivity(HealthyDrawLineActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		LineChart chart = (LineChart) chartScreen.findViewById(R.id.graph);
		LineData stored = await(() -> chart.getData());
		assertEquals("[38.2, 36.5]", values(stored, 0));
	}

	// ---------------------------------------------------------------- warnings

	@Test
	public void homeCountsOpenTheWarningList() throws Exception {
		measurements();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		TextView count = (TextView) home.findViewById(R.id.jiancenumber);
		// The click is retried inside the poll, and a click that throws counts as not ready yet.
		// The wait ends when the count reads two, for the 150/95 and 85/55 readings.
		await(() -> {
			try {
				home.findViewById(R.id.Imganxueyayujing).performClick();
				return count.getText().toString().equals("2 人次") ? Boolean.TRUE : null;
			} catch (RuntimeException e) {
				return null;
			}
		});
		// The counter's layout opens the warning list, here for blood pressure.
		home.findViewById(R.id.jiancebglayout).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(UserWarnActivity.class.getName(), next.getComponent().getClassName());
		Activity warnings = Robolectric.buildActivity(UserWarnActivity.class, next).setup().get();
		assertEquals("血压预警", text(warnings, R.id.leftBtn));
		ListView list = list(warnings, UserWarnAdapter.class);
		Adapter rows = await(() -> rows(list).getCount() == 2 ? rows(list) : null);
		View high = rows.getView(0, null, list);
		assertEquals("李梅", text(high, R.id.name));
		assertEquals("偏高", text(high, R.id.yujing));
		// The systolic and diastolic values joined by a space.
		assertEquals("150 95", text(high, R.id.detailmessage));
		assertEquals("偏低", text(rows.getView(1, null, list), R.id.yujing));
		assertEquals(View.GONE, warnings.findViewById(R.id.tempImgPanel).getVisibility());
	}

	// ---------------------------------------------------------------- the screens

	/** The patient's hub, opened as the patients tab's row button opens it. */
	private HealthyListActivity openHub() throws Exception {
		// Asks the backend for the doctor's patients, first page of 20, as the patients tab does;
		// care stays null if the patient is not among them.
		JSONObject reply = post(backend, "/jk_company_user/user_list.jsp", "user_id", doctor.getString("id"), "company_id",
				doctor.getString("companyId"), "is_page", "1", "start_page", "1", "page_size", "20");
		JkUserManage care = null;
		for (JkUserManage u : JSON.parseArray(reply.getString("resultObject"), JkUserManage.class)) {
			if (u.getId() == patient.getIntValue("id")) {
				care = u;
			}
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(app, HealthyListActivity.class);
		intent.putExtra("care", care);
		return Robolectric.buildActivity(HealthyListActivity.class, intent).setup().get();
	}

	/** The activity the last click started, built from the intent it was started with. */
	private Activity start(Class<? extends Activity> cls) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** The list of the activity whose adapter is of that class, once its page is shown. */
	private static ListView list(Activity activity, Class<?> adapterClass) throws Exception {
		// Searches the whole window, because the hub holds several lists, and waits until one with
		// that adapter class is attached.
		return await(() -> {
			for (View v : all(activity.getWindow().getDecorView())) {
				if (v instanceof ListView && ((ListView) v).getAdapter() != null
						&& adapterClass.isInstance(unwrap(((ListView) v).getAdapter()))) {
					return (ListView) v;
				}
			}
			return null;
		});
	}

	private static Adapter unwrap(Adapter adapter) {
		// A list with a footer wraps its adapter in HeaderViewListAdapter, and the wrapped
		// adapter's count leaves the footer out.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The list's rows without its footer. */
	private static Adapter rows(ListView list) {
		return unwrap(list.getAdapter());
	}

	/** The view with that id on the same page as the list. */
	private static View find(ListView list, int id) {
		View v = list;
		// Climbs one ancestor at a time and searches its subtree, so the nearest match wins.
		// Several pages use the same ids, such as message on both the blood-pressure and glucose
		// pages.
		while (v.getParent() instanceof View) {
			v = (View) v.getParent();
			View found = v.findViewById(id);
			if (found != null) {
				return found;
			}
		}
		// Reaching the root without a match fails the test.
		throw new AssertionError("no view " + id);
	}

	/** The text of the view with that id on the list's page. */
	private static String text(Activity activity, int id, ListView page) {
		// The view is found through the list, so each tab reads its own copy of the id.
		return ((TextView) find(page, id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void clickText(Activity activity, String text) {
		for (View v : all(activity.getWindow().getDecorView())) {
			// The first TextView in tree order with exactly that text is clicked.
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		fail("no " + text);
	}

	private static String values(LineData data, int set) {
		List<Float> values = new ArrayList<Float>();
		// The y values of one series in entry order, giving for example [85.0, 120.0, 150.0].
		for (Entry e : data.getDataSets().get(set).getYVals()) {
			values.add(e.getVal());
		}
		return values.toString();
	}

	private static List<String> dialogTexts() {
		// Runs posted work first, so a dialog shown by a click is already in place.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		// With no dialog, or a dismissed one, the list comes back empty.
		if (dialog != null && dialog.isShowing()) {
			for (View v : all(dialog.getWindow().getDecorView())) {
				if (v instanceof TextView) {
					texts.add(((TextView) v).getText().toString());
				}
			}
		}
		return texts;
	}

	/** Runs the main looper (the app's worker threads post their results to it) until the value is there. */
	private static <T> T await(Callable<T> value) throws Exception {
		// Gives up after 15 seconds. Each round advances the main looper by 20 ms and then sleeps
		// 20 ms, so worker threads can post their results.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Null means not yet; any other value ends the wait and is returned.
			T t = value.call();
			if (t != null) {
				return t;
			}
			Thread.sleep(20);
		}
		fail("timed out");
		return null;
	}

	private static void idle(long ms) throws InterruptedException {
		// Like await but with no condition: it runs for the whole time, for updates that leave
		// nothing to poll for.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** yyyy-MM-dd of today plus the days. */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Uses the default time zone and locale; day(0) is today's date and day(-2) the date two
		// days back.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// ---------------------------------------------------------------- the backend, as other apps reach it

	/** A measurement of the patient, as his devices' app uploads it. */
	private void insert(String table, int days, String time, String... values) throws Exception {
		// The reading's own fields follow the user and date. For example, insert("jk_glu", -1,
		// "09:00", "obj.glu", "7.4") dates the row yesterday at 09:00:00.
		List<String> form = new ArrayList<String>(List.of("table_name", table, "obj.user_id", patient.getString("id"),
				"obj.cat_date", day(days) + " " + time + ":00"));
		form.addAll(List.of(values));
		// Any resultCode other than "1" fails the test at once.
		assertEquals("1", post(backend, "/submit/insert.jsp", form.toArray(new String[0])).getString("resultCode"));
	}
}
