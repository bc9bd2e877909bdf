/*
 * Exercises the consultation tab of the home screen under Robolectric against a backend seeded in
 * setUp with a doctor, a patient and two departments. Questions are stored rows with parent_id 0;
 * a reply is a row whose parent_id is its question's id. The tests read these rows back after
 * driving the screens. They cover the public list, a question's detail and reply, and replies
 * shown from the phone when the backend is out of reach. They also cover the doctor's own
 * questions, asking one with a photo, the reply and department filters, and loading a second page
 * at the bottom.
 */
package com.fenlarix.implement.plate.recodetable;

import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.await;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.clickRow;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.confirm;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.pick;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.rows;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.text;
import static com.fenlarix.platform.JobTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationActivity;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationListActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.ui.PullToRefreshListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The consultation tab: patients' questions, a question's detail and the doctor's reply, "my
 * questions", asking a question with a picture; and the tab's filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

	private ScreenTestSupport s;
	/**
	 * Both accounts are kept as JSON; their ids become owners of seeded rows and are checked on
	 * stored ones.
	 */
	private JSONObject doctor;
	private JSONObject patient;

	@Before
	public void setUp() throws Exception {
		s = new ScreenTestSupport();
		doctor = s.register("13900000011", "secret", "doctor");
		patient = s.register("13900000012", "pw", "patient");
		s.insert("jk_department", "obj.no", "1", "obj.name", "内科");
		s.insert("jk_department", "obj.no", "2", "obj.name", "外科");
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/** A question a patient asks in public (parent 0, no doctor), as the patient's app stores it. */
	private int ask(String department, String content) throws Exception {
		// Returns the stored row's id, which replies use as their parent_id.
		return s.insert("jk_consultation", "obj.parent_id", "0", "obj.user_id", patient.getString("id"), "obj.add_user",
				"王女士", "obj.department_no", department, "obj.content", content);
	}

	private static ListView list(View root) {
		// The listview id holds a pull-to-refresh wrapper; the rows live in the plain ListView
		// inside it.
		return ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
	}

	@Test
	public void patientsQuestionIsAnsweredFromTheTab() throws Exception {
		int question = ask("1", "最近总是头痛怎么办");

		HomeActivity home = s.startHome(doctor);
		home.findViewById(R.id.secondBtn).performClick();
		View tab = home.findViewById(R.id.twoFrame);
		assertEquals(View.VISIBLE, tab.getVisibility());
		ListView questions = list(tab);
		await(() -> rows(questions).size() == 1);
		// The row reads department in 【】, content, then the reply count last, here 0条回复.
		assertTrue(rows(questions).get(0), rows(questions).get(0).startsWith("【内科】 最近总是头痛怎么办 | "));
		assertTrue(rows(questions).get(0), rows(questions).get(0).endsWith(" | 0条回复"));

		clickRow(questions, 0);
		ConsultationDetailActivity detail = s.next(ConsultationDetailActivity.class);
		assertEquals("问题详细", text(detail, R.id.leftBtn));
		assertEquals("最近总是头痛怎么办", text(detail, R.id.content));
		assertEquals("13900000012", text(detail, R.id.tv1));
		ListView replies = list(detail.getWindow().getDecorView());
		// A fixed wait, then a check that no reply appears, because awaiting a size of zero would
		// pass at once.
		idle(300);
		assertEquals(0, rows(replies).size());

		detail.findViewById(R.id.btcallback).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutcallback).getVisibility());
		detail.findViewById(R.id.send).performClick();
		// An empty reply is refused with a toast before any confirmation is asked.
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.callbackContent)).setText("多休息，按时测血压");
		detail.findViewById(R.id.send).performClick();
		// Sending asks for confirmation; the reply is stored only after the confirm.
		confirm();
		await(() -> rows(replies).size() == 1);
		assertTrue(rows(replies).get(0), rows(replies).get(0).startsWith("13900000011 | "));
		assertTrue(rows(replies).get(0), rows(replies).get(0).endsWith(" | 多休息，按时测血压"));

		// stored: the reply under the question, and the question's reply count
		JSONArray stored = s.rowsOf("jk_consultation", "condition", "parent_id=" + question);
		assertEquals(1, stored.size());
		// The reply is stored as the doctor's and takes the question's department, 1.
		assertEquals(doctor.getIntValue("id"), stored.getJSONObject(0).getIntValue("userId"));
		assertEquals("1", stored.getJSONObject(0).getString("departmentNo"));
		// The question's own replyCount rises to 1 along with the stored reply.
		assertEquals(1, s.rowsOf("jk_consultation", "condition", "id=" + question).getJSONObject(0).getIntValue("replyCount"));

		// the tab, pulled down, counts the reply
		ScreenTestSupport.pull((PullToRefreshListView) tab.findViewById(R.id.listview));
		await(() -> rows(questions).get(0).endsWith(" | 1条回复"));
	}

	@Test
	public void repliesSeenBeforeShowWithoutTheBackend() throws Exception {
		int question = ask("1", "血糖偏高");
		// A reply to the question, then reply_count 1 stored against the question's own id, so the
		// list shows one reply.
		s.insert("jk_consultation", "obj.parent_id", String.valueOf(question), "obj.user_id", doctor.getString("id"),
				"obj.add_user", "13900000011", "obj.department_no", "1", "obj.content", "少吃甜食");
		s.insert("jk_consultation", "obj.id", String.valueOf(question), "obj.reply_count", "1");
		// A second question with a reply of its own, so the offline check can tell whose replies
		// are shown.
		int other = ask("2", "膝盖疼");
		s.insert("jk_consultation", "obj.parent_id", String.valueOf(other), "obj.user_id", doctor.getString("id"),
				"obj.content", "别的问题的回复");

		HomeActivity home = s.startHome(doctor);
		home.findViewById(R.id.secondBtn).performClick();
		ListView questions = list(home.findViewById(R.id.twoFrame));
		await(() -> rows(questions).size() == 2);
		// Each question is opened once while online, so both sets of replies are fetched and kept
		// on the phone.
		for (int i = 0; i < 2; i++) {
			clickRow(questions, i);
			ListView replies = list(s.next(ConsultationDetailActivity.class).getWindow().getDecorView());
			await(() -> rows(replies).size() == 1);
		}

		// the backend out of reach: the question's replies come from the phone
		System.setProperty("backend.url", "http://localhost:1");
		// The order of the two rows is not fixed here, so the row is chosen by its content.
		clickRow(questions, rows(questions).get(0).contains("血糖偏高") ? 0 : 1);
		ListView replies = list(s.next(ConsultationDetailActivity.class).getWindow().getDecorView());
		await(() -> rows(replies).size() == 1);
		assertTrue(rows(replies).get(0), rows(replies).get(0).endsWith(" | 少吃甜食"));
		// After more waiting there is still one reply, so the other question's reply never mixes
		// in.
		idle(500);
		assertEquals(1, rows(replies).size());
	}

	@Test
	public void myQuestionsAndAskingOneWithAPicture() throws Exception {
		// a question addressed to this doctor
		s.insert("jk_consultation", "obj.user_id", patient.getString("id"), "obj.doctor_id", doctor.getString("id"),
				"obj.department_no", "2", "obj.content", "术后伤口发痒");
		ask("1", "公开的问题");

		HomeActivity home = s.startHome(doctor);
		await(() -> !JEREHDBService.list(home, JkDepartment.class).isEmpty());
		home.findViewById(R.id.secondBtn).performClick();
		home.findViewById(R.id.btwodewenti).performClick();
		ConsultationListActivity mine = s.next(ConsultationListActivity.class);
		assertEquals("我的问题", text(mine, R.id.leftBtn));
		ListView questions = list(mine.getWindow().getDecorView());
		await(() -> rows(questions).size() == 1);
		assertTrue(rows(questions).get(0), rows(questions).get(0).startsWith("【外科】 术后伤口发痒 | "));

		mine.findViewById(R.id.rightBtn).performClick();
		ConsultationActivity form = s.next(ConsultationActivity.class);
		// an empty question is refused
		form.findViewById(R.id.department_no).performClick();
		pick("内科");
		form.findViewById(R.id.rightBtn).performClick();
		assertEquals("您有未输入的信息", ShadowToast.getTextOfLatestToast());
		// No confirmation dialog appears for a refused form.
		assertTrue(ScreenTestSupport.dialogTexts().isEmpty());

		// a picture from the camera, through the editor, uploaded
		ScreenTestSupport.takePhoto(form, form.findViewById(R.id.file));

		((EditText) form.findViewById(R.id.content)).setText("孩子发烧38度要紧吗");
		form.findViewById(R.id.rightBtn).performClick();
		confirm();
		await(() -> s.rowsOf("jk_consultation", "condition", "content='孩子发烧38度要紧吗'").size() == 1);
		JSONObject asked = s.rowsOf("jk_consultation", "condition", "content='孩子发烧38度要紧吗'").getJSONObject(0);
		// The asker stored is the logged-in doctor, with the picked department number 1.
		assertEquals(doctor.getIntValue("id"), asked.getIntValue("userId"));
		assertEquals("1", asked.getString("departmentNo"));
		assertTrue(asked.getString("img"), asked.getString("img").startsWith("http://localhost:" + s.backend.getPort() + "/files/"));
	}

	@Test
	public void tabFiltersByRepliesAndByDepartment() throws Exception {
		// Three public questions, one with a reply and reply_count 1. A further question is
		// addressed to the doctor, and although its parent_id is 0 it never shows in the tab.
		int answered = ask("1", "甲问题");
		ask("2", "乙问题");
		ask("1", "丙问题");
		s.insert("jk_consultation", "obj.parent_id", String.valueOf(answered), "obj.user_id", doctor.getString("id"),
				"obj.content", "一条回复");
		s.insert("jk_consultation", "obj.id", String.valueOf(answered), "obj.reply_count", "1");
		s.insert("jk_consultation", "obj.parent_id", "0", "obj.user_id", patient.getString("id"), "obj.doctor_id",
				doctor.getString("id"), "obj.department_no", "1", "obj.content", "问某位医生");

		HomeActivity home = s.startHome(doctor);
		await(() -> !JEREHDBService.list(home, JkDepartment.class).isEmpty());
		home.findViewById(R.id.secondBtn).performClick();
		ListView questions = list(home.findViewById(R.id.twoFrame));
		await(() -> rows(questions).size() == 3);
		assertEquals(Set.of("甲问题", "乙问题", "丙问题"), contents(questions));

		// 已回复 keeps only the answered question.
		home.findViewById(R.id.btsuoyouwenti).performClick();
		pick("已回复");
		await(() -> contents(questions).equals(Set.of("甲问题")));
		home.findViewById(R.id.btsuoyouwenti).performClick();
		pick("未回复");
		await(() -> contents(questions).equals(Set.of("乙问题", "丙问题")));

		home.findViewById(R.id.btquanbukeshi).performClick();
		android.app.Dialog departments = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		departments.findViewById(R.id.area_provice).performClick();
		pick("内科");
		departments.findViewById(R.id.confirmBtn).performClick();
		assertEquals("内科", ((EditText) home.findViewById(R.id.btquanbukeshi)).getText().toString());
		// The expected set includes the answered 甲问题, so picking a department does not keep the
		// earlier 未回复 filter.
		await(() -> contents(questions).equals(Set.of("甲问题", "丙问题")));

		home.findViewById(R.id.btsuoyouwenti).performClick();
		pick("全部问题");
		// 全部问题 brings all three back, so it clears the chosen department as well.
		await(() -> contents(questions).size() == 3);
	}

	@Test
	public void tabLoadsTheNextPageAtTheBottom() throws Exception {
		// Twenty-three questions make one full page of 20 plus a second page of 3.
		for (int i = 1; i <= 23; i++) {
			ask("1", "问题" + i);
		}
		HomeActivity home = s.startHome(doctor);
		home.findViewById(R.id.secondBtn).performClick();
		ListView questions = list(home.findViewById(R.id.twoFrame));
		await(() -> rows(questions).size() == 20);
		// Waits a fixed time to show that the second page does not load on its own.
		idle(300);
		assertEquals(20, rows(questions).size());
		// newest first: the first page holds questions 23 down to 4
		assertTrue(contents(questions).contains("问题23"));
		assertFalse(contents(questions).contains("问题3"));

		// Scrolling to the last row is what should trigger loading the next page.
		questions.smoothScrollToPosition(questions.getAdapter().getCount() - 1);
		await(() -> {
			// Advances the main looper clock by 100 ms on each poll so the smooth scroll keeps
			// moving.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return rows(questions).size() == 23;
		});
		assertTrue(contents(questions).contains("问题1"));
		idle(300);
		assertEquals(23, rows(questions).size());
	}

	/** The questions shown, without their department. */
	private static Set<String> contents(ListView list) {
		Set<String> shown = new HashSet<String>();
		for (String row : rows(list)) {
			// Takes the first field and strips a leading 【…】 and its space, so "【内科】 甲问题 | …"
			// gives 甲问题.
			shown.add(row.split(" \\| ")[0].replaceFirst("^【[^】]*】 ", ""));
		}
		return shown;
	}
}
