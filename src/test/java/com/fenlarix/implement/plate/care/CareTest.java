/*
 * Exercises the doctor's care-relation screens and a patient's case screens against an in-process
 * backend. Setup registers a doctor and two named patients, 李雷 and 韩梅梅, then logs the doctor in
 * locally. Each test either reaches the care list from the me-tab page or builds a screen from an
 * intent, and then taps through it. It checks the result in three places: on screen, in both
 * users' relations from care.jsp, and in the relation the app saves in its local database. The
 * helpers at the end read the backend the same way the apps do.
 */
package com.fenlarix.implement.plate.care;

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
import com.fenlarix.home.page.home.HomeUserCenterPage;
import com.fenlarix.implement.plate.care.activity.HealthyCareActivity;
import com.fenlarix.implement.plate.care.activity.HealthyCareDetailActivity;
import com.fenlarix.implement.plate.care.activity.MyCareActivity;
import com.fenlarix.implement.plate.care.activity.UserCaseDetailActivity;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIEditText;

import java.sql.Timestamp;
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
 * A doctor's care relations and a patient's cases, through the screens, against the in-process
 * backend; the other users act through the backend as their own app would.
 */
@RunWith(RobolectricTestRunner.class)
public class CareTest {

	/**
	 * Started on a free port for each test; the test that stops it sets it to null before
	 * teardown.
	 */
	private BackendServer backend;
	private Application app;
	private JSONObject doctor;
	/**
	 * 李雷, with sex "1" and an address, so his screens show 男 and 青岛市市南区.
	 */
	private JSONObject li;
	/**
	 * 韩梅梅, with sex "0" and no address, so her row and detail show 女 and an empty address part.
	 */
	private JSONObject han;

	/**
	 * The backend must be in use before freshInstall and the database copy; the doctor is saved
	 * locally and set as the current user so the screens know who is acting.
	 */
	@Before
	public void logIn() throws Exception {
		backend = BackendServer.start(0);
		useBackend(backend);
		app = RuntimeEnvironment.getApplication();
		freshInstall();
		JEREHDBCopyTools.coverDatabase(app);
		doctor = register(backend, "13900000001", "secret", "doctor");
		li = register(backend, "13900000002", "secret", "patient");
		han = register(backend, "13900000003", "secret", "patient");
		// Both names are inserted through common_user, keyed by the ids that register returned.
		post(backend, "/submit/insert.jsp", "table_name", "common_user", "obj.id", li.getString("id"), "obj.name", "李雷", "obj.sex", "1",
				"obj.live_address", "青岛市市南区");
		post(backend, "/submit/insert.jsp", "table_name", "common_user", "obj.id", han.getString("id"), "obj.name", "韩梅梅",
				"obj.sex", "0");
		// the doctor as the log-in screen keeps him
		CommonUser self = JSON.parseObject(doctor.toJSONString(), CommonUser.class);
		JEREHDBService.saveOrUpdate(app, self);
		UserContants.setUserInfo(self);
	}

	@After
	public void stop() {
		leaveBackend(backend);
	}

	/** From the me tab, the doctor finds a user by name, asks to care for him, and the relation shows its new state. */
	@Test
	public void careAppliedForAUserFoundByName() throws Exception {
		// A plain host activity is enough for HomeUserCenterPage; the page starts the care list
		// from that host, which is why shadowOf(host) holds the next intent.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new HomeUserCenterPage(host, "0").getView().findViewById(R.id.myCollect).performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(HealthyCareActivity.class.getName(), open.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(HealthyCareActivity.class, open).setup().get();
		assertEquals("我的关注", text(list, R.id.leftBtn));
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		// nobody cared for yet: the load ends with the footer hidden and no rows
		await(() -> row(rows, rows.getAdapter().getCount() - 1).getVisibility() == View.GONE ? rows : null);
		// An empty list never grows beyond its footer, so the wait above checks for the footer
		// becoming hidden rather than for the count; afterwards only the footer remains.
		assertEquals(1, rows.getAdapter().getCount());

		((UIEditText) list.findViewById(R.id.searchText)).setText("13900000002");
		// Searching by phone number lists users beyond the doctor's own relations, so 李雷 appears
		// with no relation yet.
		list.findViewById(R.id.searchBtn).performClick();
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(texts(row(rows, 0)).contains("李雷"));

		Activity care = openRow(rows);
		// With no relation, the screen shows 未关注 and offers 添加关注.
		assertEquals("未关注", text(care, R.id.status));
		assertEquals("添加关注", text(care, R.id.careBtn));
		assertEquals("青岛市市南区", text(care, R.id.address));
		// Applying writes a pair of relations: the doctor's to 李雷 as "104001" (shown as 申请中) and
		// 李雷's to the doctor as "104004". The panel is then hidden.
		care.findViewById(R.id.carePanel).performClick();
		assertEquals("操作成功！", await(() -> dialogText("操作成功！")));
		assertEquals("申请中", text(care, R.id.status));
		assertEquals(View.GONE, care.findViewById(R.id.carePanel).getVisibility());
		assertEquals("104001", relation(doctor, li).getStatus());
		assertEquals("104004", relation(li, doctor).getStatus());
		// The app also saves the relation locally, keyed by the other user's id, with the same
		// status it sent.
		assertEquals("104001", stored(li).getStatus());

		// the doctor's own list again: the relation, in its new state
		((UIEditText) list.findViewById(R.id.searchText)).setText("");
		// An empty search reloads the doctor's own relations, which now include 李雷, listed by
		// account.
		list.findViewById(R.id.searchBtn).performClick();
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(texts(row(rows, 0)).contains("账号　13900000002"));
		assertEquals("申请中", text(openRow(rows), R.id.status));
	}

	/** What each care action stores: a request to the doctor accepted, then cancelled; a failed change. */
	@Test
	public void careRequestAcceptedThenCancelled() throws Exception {
		// 韩梅梅 asks to care for the doctor (her app)
		assertEquals("1", post(backend, "/jk_care_relation/action.jsp", "user_id", han.getString("id"), "care_user_id",
				han.getString("id"), "cared_user_id", doctor.getString("id"), "status", "104001").getString("resultCode"));
		// Here the list is opened directly rather than through the me tab, and its first load
		// already holds 韩梅梅's pending request.
		Activity list = Robolectric.buildActivity(HealthyCareActivity.class, asCallerStarts(HealthyCareActivity.class)).setup()
				.get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertTrue(texts(row(rows, 0)).contains("韩梅梅"));
		assertTrue(texts(row(rows, 0)).contains("女　0岁"));

		Activity care = openRow(rows);
		// A "104001" relation held by the other user shows on the doctor's side as 请求加我关注, with an
		// 同意 button.
		assertEquals("请求加我关注", text(care, R.id.status));
		assertEquals("同意", text(care, R.id.careBtn));
		// Agreeing sets both directions and the local copy to "104002", which is shown as 关注中 with
		// a 取消 button.
		care.findViewById(R.id.carePanel).performClick();
		assertEquals("操作成功！", await(() -> dialogText("操作成功！")));
		assertEquals("关注中", text(care, R.id.status));
		assertEquals("取消", text(care, R.id.careBtn));
		assertEquals("104002", relation(doctor, han).getStatus());
		assertEquals("104002", relation(han, doctor).getStatus());
		assertEquals("104002", stored(han).getStatus());

		// Cancelling shows no dialog here, so the wait is on the status text instead; the doctor's
		// relation and the local copy become "104003", and the panel is hidden.
		care.findViewById(R.id.carePanel).performClick();
		assertEquals("已拒绝", await(() -> "已拒绝".equals(text(care, R.id.status)) ? "已拒绝" : null));
		assertEquals(View.GONE, care.findViewById(R.id.carePanel).getVisibility());
		assertEquals("104003", relation(doctor, han).getStatus());
		assertEquals("104003", stored(han).getStatus());

		// the backend out of reach: the change is refused and the state stays
		JkCareRelation stranger = new JkCareRelation();
		// A relation built by hand with no status shows as 未关注; its id and cared user are 李雷's.
		stranger.setId(li.getIntValue("id"));
		stranger.setCaredUserId(li.getIntValue("id"));
		stranger.setName("李雷");
		Activity other = Robolectric.buildActivity(MyCareActivity.class,
				new Intent(app, MyCareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("care", stranger))
				.setup().get();
		// The backend is stopped only after the screen is built, so it is the panel tap that
		// fails.
		backend.stop();
		backend = null;
		other.findViewById(R.id.carePanel).performClick();
		assertEquals("修改关注状态失败！", await(() -> dialogText("修改关注状态失败！")));
		// On failure the status text keeps its earlier value.
		assertEquals("未关注", text(other, R.id.status));
	}

	/** The patient row's 用户信息 opens the patient with his cases; a case opens its detail. */
	@Test
	public void patientCasesAndACaseDetail() throws Exception {
		// A company-user row with case_state "103002" is what puts 李雷 in the doctor's patient
		// list; the case is then inserted for him.
		assertEquals("1", post(backend, "/submit/insert.jsp", "table_name", "jk_company_user", "obj.company_id",
				doctor.getString("companyId"), "obj.user_id", li.getString("id"), "obj.case_state", "103002")
				.getString("resultCode"));
		assertEquals("1", post(backend, "/submit/insert.jsp", "table_name", "jk_case", "obj.user_id", li.getString("id"), "obj.name",
				"心内科", "obj.hospital", "市立医院", "obj.case_date", "2026-11-20 09:30:00", "obj.result_content", "高血压",
				"obj.prescription_content", "硝苯地平").getString("resultCode"));
		// 李雷 is the only patient in this test, so the first row is his.
		JkUserManage patient = patients().get(0);
		Activity detail = Robolectric.buildActivity(HealthyCareDetailActivity.class, new Intent(app,
				HealthyCareDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("care", patient)).setup().get();
		assertEquals("李雷", text(detail, R.id.userName));
		// Formed as sex/age/address; with no birth data the age is 0.
		assertEquals("男/0岁/青岛市市南区", text(detail, R.id.userdetail));
		final ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertEquals(2, rows.getAdapter().getCount());
		List<String> shown = texts(row(rows, 0));
		assertTrue(shown.toString(), shown.contains("高血压"));
		// The expected date is formatted with Timestamp.toLocaleString, as the row shows it, so
		// the check holds under any default locale.
		assertTrue(shown.toString(), shown.contains(Timestamp.valueOf("2026-11-20 09:30:00").toLocaleString()));
		assertEquals(View.GONE, detail.findViewById(R.id.tempImgPanel).getVisibility());

		rows.performItemClick(row(rows, 0), 0, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(UserCaseDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity kase = Robolectric.buildActivity(UserCaseDetailActivity.class, next).setup().get();
		assertEquals("病例详细", text(kase, R.id.leftBtn));
		assertEquals("李雷", text(kase, R.id.username));
		assertEquals("男", text(kase, R.id.usersex));
		assertEquals(Timestamp.valueOf("2026-11-20 09:30:00").toLocaleString(), text(kase, R.id.caseDate));
		assertEquals("市立医院", text(kase, R.id.hospital));
		assertEquals("心内科", text(kase, R.id.department));
		assertEquals("硝苯地平", text(kase, R.id.prescriptionContent));
		assertEquals("高血压", text(kase, R.id.usercase));

		// The title's right button opens a chat with this patient, who is passed as the care
		// extra.
		detail.findViewById(R.id.rightBtn).performClick();
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(li.getIntValue("id"), ((JkCareRelation) chat.getSerializableExtra("care")).getCaredUserId());
	}

	/** A care notification (push flag 3) brings the user as a JkUserManage; his cases show the same. */
	@Test
	public void careNotificationOpensTheUserWithHisCases() throws Exception {
		// Inserts a case for 韩梅梅 only; she has no relation or company row, so the detail lists her
		// cases from the user id alone.
		assertEquals("1", post(backend, "/submit/insert.jsp", "table_name", "jk_case", "obj.user_id", han.getString("id"),
				"obj.case_date", "2026-10-02 15:00:00", "obj.result_content", "感冒").getString("resultCode"));
		// as Notifier.jumptoPage builds it from the notification's content
		JkUserManage relation = JSON.parseObject("{\"id\":" + han.getString("id") + ",\"caredUserId\":" + han.getString("id")
				+ ",\"name\":\"韩梅梅\",\"sex\":0,\"age\":30,\"status\":\"104004\"}", JkUserManage.class);
		// The notification intent carries the user plus a title and message and uses SINGLE_TOP
		// instead of NEW_TASK; with sex 0, age 30 and no address, the screen shows "女/30岁/".
		Intent intent = new Intent(app, HealthyCareDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.putExtra("care", relation).putExtra("title", "关注").putExtra("message", "韩梅梅");
		Activity detail = Robolectric.buildActivity(HealthyCareDetailActivity.class, intent).setup().get();
		assertEquals("韩梅梅", text(detail, R.id.userName));
		assertEquals("女/30岁/", text(detail, R.id.userdetail));
		final ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
		await(() -> rows.getAdapter().getCount() > 1 ? rows : null);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(texts(row(rows, 0)).contains("感冒"));
	}

	// ---------------------------------------------------------------- screens

	/** The intent ActivityAnimationUtils.commonTransition builds for a screen with no extra. */
	private Intent asCallerStarts(Class<?> cls) {
		// Only the new-task flag, with no extras.
		return new Intent(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** Taps the list's first row; the care screen it opens. */
	private Activity openRow(ListView rows) {
		// Always opens row 0 and asserts that the care screen was started, so callers get a
		// MyCareActivity built from that intent.
		rows.performItemClick(row(rows, 0), 0, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MyCareActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MyCareActivity.class, next).setup().get();
	}

	/**
	 * A fresh view with nothing to recycle, so it reflects the adapter's data as it is now.
	 */
	private static View row(ListView rows, int position) {
		return rows.getAdapter().getView(position, null, rows);
	}

	private static String text(Activity activity, int id) {
		// Unlike the text helper in the authorisation test, this one assumes the view has text.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// ---------------------------------------------------------------- the backend, as the apps reach it

	/** who's relation to whom, as his care list (care.jsp) gives it. */
	private JkCareRelation relation(JSONObject who, JSONObject whom) throws Exception {
		// Lists every relation of who and picks the one whose cared user is whom; fails if there
		// is none.
		JSONObject r = post(backend, "/jk_care_relation/care.jsp", "user_id", who.getString("id"));
		for (JkCareRelation row : JSONArray.parseArray(r.getJSONArray("resultObject").toJSONString(), JkCareRelation.class)) {
			if (row.getCaredUserId() == whom.getIntValue("id")) {
				return row;
			}
		}
		throw new AssertionError("no relation");
	}

	/** The relation to the user as the app keeps it (local database). */
	private JkCareRelation stored(JSONObject user) {
		// Loads by the other user's id, which is the key the care screen saves the relation under.
		return (JkCareRelation) JEREHDBService.load(app, JkCareRelation.class, user.getIntValue("id"));
	}

	/** The doctor's patients as the patient list loads them. */
	private List<JkUserManage> patients() throws Exception {
		// All of the doctor's company patients, in backend order.
		JSONObject r = post(backend, "/jk_company_user/user_list.jsp", "company_id", doctor.getString("companyId"), "user_id",
				doctor.getString("id"));
		return JSONArray.parseArray(r.getJSONArray("resultObject").toJSONString(), JkUserManage.class);
	}
}
