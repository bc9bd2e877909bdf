/*
 * Drives the doctor's authorisation screens end to end against an in-process backend and checks
 * both what they show and what the backend then stores. Each test seeds rows the way a patient's
 * app would, through post() to insert.jsp, then builds the list or detail activity under
 * Robolectric and waits for its asynchronous load to finish. Taps are checked by the next started
 * intent, by dialog texts and by re-reading the patient's row from user_list.jsp. The shared
 * fields are rebuilt before every test, and the second patient is created by temporarily
 * reassigning the patient field.
 */
package com.fenlarix.implement.plate.authorize;

import static com.fenlarix.platform.JobTestSupport.leaveBackend;
import static com.fenlarix.platform.JobTestSupport.useBackend;
import static com.fenlarix.platform.JobTestSupport.freshInstall;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.dialogText;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.texts;
import static com.fenlarix.platform.JobTestSupport.await;
import static com.fenlarix.platform.JobTestSupport.post;
import static com.fenlarix.platform.JobTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeActivity;
import com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeDetailActivity;
import com.fenlarix.implement.plate.authorize.activity.HealthyMessageUserActivity;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.user.adapter.UsermanageAdapter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * A doctor's authorisation requests and message users, through the screens, against the
 * in-process backend; patients act through the backend as their own app would.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

	/**
	 * Started on a free port for each test; a test that stops it sets it to null, so teardown then
	 * receives null.
	 */
	private BackendServer backend;
	private Application app;
	/**
	 * The registered doctor's JSON, whose id and companyId key every request and lookup.
	 */
	private JSONObject doctor;
	/**
	 * The patient that request() and patientRow() act for; reassigning it makes a later request
	 * come from another user.
	 */
	private JSONObject patient;

	/**
	 * Setup order matters: the backend must be in use before freshInstall and the database copy,
	 * and the doctor must be saved locally and set as the current user before any screen is built.
	 */
	@Before
	public void logIn() throws Exception {
		backend = BackendServer.start(0);
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		freshInstall();
		JEREHDBCopyTools.coverDatabase(app);
		doctor = register(backend, "13900000001", "secret", "doctor");
		patient = register(backend, "13900000002", "secret", "patient");
		// Gives the first patient the name and address that the list rows and search rely on;
		// later-registered patients get no such row, so they have no name.
		post(backend, "/submit/insert.jsp", "table_name", "common_user", "obj.id", patient.getString("id"), "obj.name", "王芳",
				"obj.sex", "0", "obj.live_address", "青岛市市南区");
		// the doctor as the log-in screen keeps him
		CommonUser self = JSON.parseObject(doctor.toJSONString(), CommonUser.class);
		// The doctor is stored both in the local database and in UserContants, which is where the
		// screens read the current user from.
		JEREHDBService.saveOrUpdate(app, self);
		UserContants.setUserInfo(self);
	}

	@After
	public void stop() {
		leaveBackend(backend);
	}

	/** A patient's request shows in the list (me tab: 我的授权); the doctor grants health monitoring. */
	@Test
	public void requestListedThenHealthMonitoringGranted() throws Exception {
		// With "103001" for all three grants, the detail screen below shows each state as 申请中 with
		// an 同意 button.
		request("103001", "103001", "103001");
		final Activity list = Robolectric.buildActivity(HealthyAuthorizeActivity.class, asCallerStarts(HealthyAuthorizeActivity.class))
				.setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		// The lambda returns the list only once there is more than the footer, which makes it the
		// wait condition for the first load.
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertEquals(2, rows.getAdapter().getCount()); // the row and the footer
		List<String> shown = texts(row(rows, 0));
		assertTrue(shown.toString(), shown.contains("王芳"));
		assertTrue(shown.toString(), shown.contains("联系电话:　13900000002"));

		// another request meanwhile; the search button reloads the list, with those whose name holds the text
		JSONObject first = patient;
		// A second patient makes a second request; the field is restored straight after, so every
		// later check still refers to 王芳.
		patient = register(backend, "13900000003", "secret", "patient");
		request("103001", "103001", "103001");
		patient = first;
		list.findViewById(R.id.searchBtn).performClick();
		// Three items are two requests plus the footer, which shows the search button reloads the
		// list from the backend.
		await(() -> rows.getAdapter().getCount() == 3 ? rows : null);
		((UIEditText) list.findViewById(R.id.searchText)).setText("王");
		// Searching "王" keeps one row plus the footer, because only 王芳 has a name stored; the
		// second patient's name is empty.
		list.findViewById(R.id.searchBtn).performClick();
		await(() -> rows.getAdapter().getCount() == 2 ? rows : null);
		assertTrue(texts(row(rows, 0)).contains("王芳"));

		// Clicking the row passes the JkUserManage as the "user" extra, and the detail activity is
		// then built from that same intent.
		rows.performItemClick(row(rows, 0), 0, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HealthyAuthorizeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("王芳", ((JkUserManage) next.getSerializableExtra("user")).getName());
		Activity detail = Robolectric.buildActivity(HealthyAuthorizeDetailActivity.class, next).setup().get();
		assertEquals("申请中", text(detail, R.id.jkHealthyText));
		assertEquals("同意", text(detail, R.id.jkHealthy));
		// While every grant is still pending, the consult panel stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.sendPanel).getVisibility());

		// Agreeing to health monitoring stores "103002" for jk_state only; the locus and case
		// states stay "103001", as patientRow() then confirms.
		detail.findViewById(R.id.jkHealthy).performClick();
		assertEquals("修改成功！", await(() -> dialogText("修改成功！")));
		assertEquals("已授权", text(detail, R.id.jkHealthyText));
		assertEquals("取消", text(detail, R.id.jkHealthy));
		assertEquals("申请中", text(detail, R.id.jkLocusText));
		JkUserManage stored = patientRow();
		assertEquals("103002", stored.getJkState());
		assertEquals("103001", stored.getLocusState());
		assertEquals("103001", stored.getCaseState());

		// her row in the patients tab, as the backend now lists her: it offers health monitoring only
		View her = new UsermanageAdapter(list, new ArrayList<JkUserManage>(List.of(stored))).getView(0, null, rows);
		// The adapter is given the row as the backend now returns it; with only jk_state at
		// "103002", only the health-monitoring button is visible.
		assertTrue(texts(her).contains("王芳"));
		assertEquals(View.VISIBLE, her.findViewById(R.id.jiankangjianhu).getVisibility());
		assertEquals(View.INVISIBLE, her.findViewById(R.id.guijijiance).getVisibility());
		assertEquals(View.INVISIBLE, her.findViewById(R.id.yonghuxinxi).getVisibility());
	}

	/** The authorisation states and what each toggle stores; a refused change says so. */
	@Test
	public void authorisationStatesAndTheirChanges() throws Exception {
		// Seeds jk "103002", locus "103003" and case "103004", which the screen shows as 已授权, 已拒绝
		// and 已取消; the refused and cancelled states have no toggle.
		request("103002", "103003", "103004");
		Activity detail = Robolectric.buildActivity(HealthyAuthorizeDetailActivity.class, detailIntent()).setup().get();
		assertEquals("已授权", text(detail, R.id.jkHealthyText));
		assertEquals("取消", text(detail, R.id.jkHealthy));
		assertEquals("已拒绝", text(detail, R.id.jkLocusText));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.jkLocus).getVisibility());
		assertEquals("已取消", text(detail, R.id.jkCaseText));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.jkCase).getVisibility());
		// one state authorised: the doctor may consult the patient
		assertEquals(View.VISIBLE, detail.findViewById(R.id.sendPanel).getVisibility());
		detail.findViewById(R.id.sendPanel).performClick();
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		JkCareRelation peer = (JkCareRelation) chat.getSerializableExtra("care");
		assertEquals(patient.getIntValue("id"), peer.getCaredUserId());
		// Checks that the care extra sent to the chat carries the doctor's companyId in its age
		// field.
		assertEquals(doctor.getIntValue("companyId"), peer.getAge());

		// Cancelling a granted state stores "103004", after which the toggle is hidden, the same
		// as for a state seeded as cancelled.
		detail.findViewById(R.id.jkHealthy).performClick();
		assertEquals("修改成功！", await(() -> dialogText("修改成功！")));
		assertEquals("已取消", text(detail, R.id.jkHealthyText));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.jkHealthy).getVisibility());
		assertEquals("103004", patientRow().getJkState());

		// another patient asks for health monitoring only; the backend is out of reach when the doctor agrees
		patient = register(backend, "13900000003", "secret", "patient");
		// Empty locus and case states show as empty text with no toggle, so only health monitoring
		// can be changed.
		request("103001", "", "");
		Activity other = Robolectric.buildActivity(HealthyAuthorizeDetailActivity.class, detailIntent()).setup().get();
		assertEquals("同意", text(other, R.id.jkHealthy));
		assertEquals("", text(other, R.id.jkLocusText));
		assertEquals(View.INVISIBLE, other.findViewById(R.id.jkLocus).getVisibility());
		// The backend is stopped after the screen has loaded, so only the toggle's own request
		// fails and produces the failure dialog.
		backend.stop();
		backend = null;
		other.findViewById(R.id.jkHealthy).performClick();
		assertEquals("修改授权状态失败！", await(() -> dialogText("修改授权状态失败！")));
	}

	/** Who has written to the doctor (me tab: 我的信件); a row opens the chat with him. */
	@Test
	public void messageUsersOpenTheirChat() throws Exception {
		post(backend, "/submit/insert.jsp", "table_name", "jk_message", "obj.member_id", patient.getString("id"), "obj.to_member_id",
				doctor.getString("id"), "obj.message_type", "5", "obj.text_message", "医生您好");
		Activity list = Robolectric.buildActivity(HealthyMessageUserActivity.class, asCallerStarts(HealthyMessageUserActivity.class))
				.setup().get();
		assertEquals("我的消息", text(list, R.id.leftBtn));
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(texts(row(rows, 0)).contains("王芳"));

		rows.performItemClick(row(rows, 0), 0, 0);
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		JkCareRelation peer = (JkCareRelation) chat.getSerializableExtra("care");
		assertEquals(patient.getIntValue("id"), peer.getCaredUserId());
		assertEquals("王芳", peer.getName());
	}

	// ---------------------------------------------------------------- screens

	/** The intent HomeUserCenterPage builds (ActivityAnimationUtils.commonTransition). */
	private Intent asCallerStarts(Class<?> cls) {
		// Carries only the new-task flag and no extras, as the me tab does when it opens these
		// screens.
		return new Intent(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** The intent the list row builds: the patient as user_list.jsp gives him. */
	private Intent detailIntent() throws Exception {
		// Uses the patient's row as freshly returned by user_list.jsp, so it must be called after
		// request() for the current patient.
		return new Intent(app, HealthyAuthorizeDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("user", patientRow());
	}

	/**
	 * Builds a fresh row view through the adapter, with no recycled view, so its texts reflect the
	 * data as it is now.
	 */
	private static View row(ListView rows, int position) {
		return rows.getAdapter().getView(position, null, rows);
	}

	/**
	 * Returns null when the view has no text, so that case can be asserted rather than failing.
	 */
	private static String text(Activity activity, int id) {
		CharSequence t = ((TextView) activity.findViewById(id)).getText();
		return t == null ? null : t.toString();
	}

	// ---------------------------------------------------------------- the backend, as the apps reach it

	/** The patient's app asks the doctor's company for (or, as stored, holds) the three grants. */
	private void request(String jk, String locus, String kase) throws Exception {
		// The insert must report resultCode "1"; otherwise the test fails here, before any screen
		// reads the missing row.
		assertEquals("1", post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id",
				doctor.getString("companyId"), "obj.user_id", patient.getString("id"), "obj.jk_state", jk, "obj.locus_state",
				locus, "obj.case_state", kase).getString("resultCode"));
	}

	/** The patient's row as the patient list (user_list.jsp) loads it. */
	private JkUserManage patientRow() throws Exception {
		// Finds the current patient by id among all of the company's rows, and fails with an
		// AssertionError if none matches.
		JSONObject r = post(backend, "/jk_company_user/user_list.jsp", "company_id", doctor.getString("companyId"), "user_id",
				doctor.getString("id"));
		for (JkUserManage row : JSONArray.parseArray(r.getJSONArray("resultObject").toJSONString(), JkUserManage.class)) {
			if (row.getId() == patient.getIntValue("id")) {
				return row;
			}
		}
		throw new AssertionError("no such patient row");
	}
}
