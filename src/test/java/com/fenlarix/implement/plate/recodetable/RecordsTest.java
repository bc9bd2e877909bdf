package com.fenlarix.implement.plate.recodetable;

import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.await;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.clickRow;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.confirm;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.dialogTexts;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.rows;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.takePhoto;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.recodetable.activty.CaseRecodeTableActivity;
import com.fenlarix.implement.plate.recodetable.activty.CaseRecodeTableListActivity;
import com.fenlarix.implement.plate.recodetable.activty.DrugRecodTableActivity;
import com.fenlarix.implement.plate.recodetable.activty.DrugRecodeTableListActivity;
import com.fenlarix.implement.plate.recodetable.activty.FeedBackActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.ui.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Case and drug records (lists, add, edit) and feedback, reached from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	private ScreenTestSupport s;
	private JSONObject user;

	@Before
	public void setUp() throws Exception {
		s = new ScreenTestSupport();
		user = s.register("13900000031", "secret", "doctor");
	}

	@After
	public void tearDown() {
		s.stop();
	}

	private static PullToRefreshListView list(android.app.Activity activity) {
		return (PullToRefreshListView) activity.findViewById(R.id.listview);
	}

	private static void type(android.app.Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	@Test
	public void caseRecordAddedAndEdited() throws Exception {
		HomeActivity home = s.startHome(user);
		home.findViewById(R.id.fiveBtn).performClick();
		home.findViewById(R.id.caserecode).performClick();
		ActivityController<CaseRecodeTableListActivity> screen = s.nextScreen(CaseRecodeTableListActivity.class);
		CaseRecodeTableListActivity cases = screen.get();
		assertEquals("病例记录", text(cases, R.id.topTitle));
		ListView rows = list(cases).getRefreshableView();
		JobTestSupport.idle(300);
		assertEquals(0, rows(rows).size());

		cases.findViewById(R.id.rightBtn).performClick();
		CaseRecodeTableActivity form = s.next(CaseRecodeTableActivity.class);
		form.findViewById(R.id.rightBtn).performClick();
		assertTrue(dialogTexts().contains("您未输入任何信息"));
		assertEquals(0, s.rowsOf("jk_case").size());
		type(form, R.id.caseDate, "2026-03-01");
		type(form, R.id.resultContent, "上呼吸道感染");
		type(form, R.id.prescriptionContent, "多饮水、多休息");
		// an empty result image opens the picture dialog; the photo goes to that image
		takePhoto(form, form.findViewById(R.id.resultImg));
		form.findViewById(R.id.rightBtn).performClick();
		confirm();
		await(() -> form.isFinishing());
		JSONArray stored = s.rowsOf("jk_case", "user_id", user.getString("id"));
		assertEquals(1, stored.size());
		assertEquals("上呼吸道感染", stored.getJSONObject(0).getString("resultContent"));
		assertTrue(stored.getJSONObject(0).getString("resultImg"), stored.getJSONObject(0).getString("resultImg").contains("/files/"));
		assertNull(stored.getJSONObject(0).getString("prescriptionImg"));

		// back on the list: the record is there
		screen.pause().stop().restart().resume();
		await(() -> rows(rows).size() == 1);
		assertTrue(rows(rows).get(0), rows(rows).get(0).startsWith("上呼吸道感染 | "));
		assertTrue(rows(rows).get(0), rows(rows).get(0).endsWith(" | 多饮水、多休息"));

		// edited: the form shows the record, the change replaces it
		clickRow(rows, 0);
		CaseRecodeTableActivity edit = s.next(CaseRecodeTableActivity.class);
		assertEquals("上呼吸道感染", text(edit, R.id.resultContent));
		assertEquals("2026-03-01", text(edit, R.id.caseDate));
		type(edit, R.id.resultContent, "急性支气管炎");
		edit.findViewById(R.id.rightBtn).performClick();
		confirm();
		await(() -> edit.isFinishing());
		stored = s.rowsOf("jk_case", "user_id", user.getString("id"));
		assertEquals(1, stored.size());
		assertEquals("急性支气管炎", stored.getJSONObject(0).getString("resultContent"));
		assertEquals("多饮水、多休息", stored.getJSONObject(0).getString("prescriptionContent"));
		screen.pause().stop().restart().resume();
		await(() -> rows(rows).get(0).startsWith("急性支气管炎 | "));
	}

	@Test
	public void drugRecordAddedAndEdited() throws Exception {
		HomeActivity home = s.startHome(user);
		home.findViewById(R.id.fiveBtn).performClick();
		home.findViewById(R.id.drugrecode).performClick();
		ActivityController<DrugRecodeTableListActivity> screen = s.nextScreen(DrugRecodeTableListActivity.class);
		DrugRecodeTableListActivity drugs = screen.get();
		assertEquals("用药记录", text(drugs, R.id.topTitle));
		ListView rows = list(drugs).getRefreshableView();

		drugs.findViewById(R.id.rightBtn).performClick();
		DrugRecodTableActivity form = s.next(DrugRecodTableActivity.class);
		form.findViewById(R.id.rightBtn).performClick();
		assertTrue(dialogTexts().contains("您未输入任何信息"));
		assertEquals(0, s.rowsOf("jk_drug").size());
		type(form, R.id.name, "阿莫西林");
		type(form, R.id.number, "2粒");
		type(form, R.id.hour, "8");
		type(form, R.id.minute, "30");
		form.findViewById(R.id.rightBtn).performClick();
		confirm();
		await(() -> form.isFinishing());
		JSONArray stored = s.rowsOf("jk_drug", "user_id", user.getString("id"));
		assertEquals(1, stored.size());
		assertEquals("阿莫西林", stored.getJSONObject(0).getString("name"));

		screen.pause().stop().restart().resume();
		await(() -> rows(rows).size() == 1);
		assertEquals("阿莫西林 | 8:30 | 2粒", rows(rows).get(0));

		clickRow(rows, 0);
		DrugRecodTableActivity edit = s.next(DrugRecodTableActivity.class);
		assertEquals("2粒", text(edit, R.id.number));
		type(edit, R.id.number, "1粒");
		edit.findViewById(R.id.rightBtn).performClick();
		confirm();
		await(() -> edit.isFinishing());
		stored = s.rowsOf("jk_drug", "user_id", user.getString("id"));
		assertEquals(1, stored.size());
		assertEquals("1粒", stored.getJSONObject(0).getString("number"));
		screen.pause().stop().restart().resume();
		await(() -> rows(rows).get(0).equals("阿莫西林 | 8:30 | 1粒"));
	}

	@Test
	public void feedbackIsStored() throws Exception {
		HomeActivity home = s.startHome(user);
		home.findViewById(R.id.fiveBtn).performClick();
		home.findViewById(R.id.myFeedBack).performClick();
		FeedBackActivity feedback = s.next(FeedBackActivity.class);
		assertEquals("使用反馈", text(feedback, R.id.leftBtn));
		type(feedback, R.id.content, "   ");
		feedback.findViewById(R.id.rightBtn).performClick();
		assertTrue(dialogTexts().contains("您未输入任何信息"));
		assertEquals(0, s.rowsOf("jk_feedback").size());

		type(feedback, R.id.content, "希望增加用药提醒");
		feedback.findViewById(R.id.rightBtn).performClick();
		confirm();
		await(() -> feedback.isFinishing());
		JSONArray stored = s.rowsOf("jk_feedback");
		assertEquals(1, stored.size());
		assertEquals("希望增加用药提醒", stored.getJSONObject(0).getString("content"));
		assertEquals(user.getIntValue("id"), stored.getJSONObject(0).getIntValue("userId"));
	}
}
