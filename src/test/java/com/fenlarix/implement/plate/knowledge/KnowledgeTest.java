/*
 * Drives the knowledge tab of the home screen under Robolectric against a backend seeded before
 * each test with a registered doctor and two departments, and stopped after. Articles are inserted
 * as stored rows. The tab's list, the detail screen, its share popup and the add form are then
 * driven through their views, and each step is checked both on screen and in the rows read back
 * from storage. Screen state is polled with await because loads finish asynchronously. Each test
 * waits until departments reach the local database before it opens the tab.
 */
package com.fenlarix.implement.plate.knowledge;

import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.await;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.clickRow;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.confirm;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.pick;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.pull;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.rows;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.knowledge.activity.KnowedgeDetailActivity;
import com.fenlarix.implement.plate.knowledge.activity.KnowledgeAddActivity;
import com.fenlarix.implement.plate.recodetable.ScreenTestSupport;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.ui.PullToRefreshListView;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The knowledge tab: articles by department, an article's detail and its share, adding one. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

	private ScreenTestSupport s;
	/**
	 * The registered doctor's account as JSON; its id owns the seeded articles and is expected in
	 * every share log and stored article.
	 */
	private JSONObject doctor;

	@Before
	public void setUp() throws Exception {
		s = new ScreenTestSupport();
		doctor = s.register("13900000021", "secret", "doctor");
		// Departments are stored by number, 1 and 2, while the screens show their names; the
		// checks below rely on that mapping in both directions.
		s.insert("jk_department", "obj.no", "1", "obj.name", "内科");
		s.insert("jk_department", "obj.no", "2", "obj.name", "外科");
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/**
	 * Seeds one article owned by the doctor in the given department number; the summary is always
	 * the title followed by 摘要, which the detail check depends on.
	 */
	private void article(String department, String title, String content) throws Exception {
		s.insert("jk_news", "obj.user_id", doctor.getString("id"), "obj.add_user", "李医生", "obj.department_no", department,
				"obj.title", title, "obj.summary", title + "摘要", "obj.content", content);
	}

	/** Taps the view under root that shows label. */
	private static void tap(View root, String label) {
		// Walks every view under root and clicks the first TextView whose text equals label
		// exactly, so only the first match the walk yields is ever tapped.
		for (View v : JobTestSupport.all(root)) {
			if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		// Fails loudly instead of returning, so a share choice that is missing from the popup
		// shows up as the label that was not found.
		throw new AssertionError("no " + label);
	}

	/** The titles shown, in list order. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (String row : rows(list)) {
			// Rows are fields joined by " | ", and index 1 is the title; for example "内科 | 高血压饮食 |
			// 少盐少油 | …" gives 高血压饮食. The separator is escaped because split takes a regex.
			titles.add(row.split(" \\| ")[1]);
		}
		return titles;
	}

	@Test
	public void articleAddedShowsInTheTab() throws Exception {
		article("1", "高血压饮食", "少盐少油");

		HomeActivity home = s.startHome(doctor);
		await(() -> !JEREHDBService.list(home, JkDepartment.class).isEmpty());
		home.findViewById(R.id.thirdBtn).performClick();
		View tab = home.findViewById(R.id.threeFrame);
		PullToRefreshListView pullList = (PullToRefreshListView) tab.findViewById(R.id.listview);
		ListView list = pullList.getRefreshableView();
		await(() -> rows(list).size() == 1);
		// The row shows the department name mapped from number 1, then the title and the content;
		// whatever follows the last separator is left unchecked.
		assertTrue(rows(list).get(0), rows(list).get(0).startsWith("内科 | 高血压饮食 | 少盐少油 | "));

		clickRow(list, 0);
		KnowedgeDetailActivity detail = s.next(KnowedgeDetailActivity.class);
		assertEquals("高血压饮食", text(detail, R.id.title));
		assertEquals("内科", text(detail, R.id.name));
		assertEquals("高血压饮食摘要", text(detail, R.id.summary));
		assertEquals("少盐少油", text(detail, R.id.content));

		// shared: the popup offers each share; each share and the favourite are logged with the article and the doctor
		int article = s.rowsOf("jk_news").getJSONObject(0).getIntValue("id");
		ShareSDK.stopSDK(s.app); // a share that finds the share service stopped starts it again
		detail.findViewById(R.id.shareBtn).performClick();
		PopupWindow popup = shadowOf(s.app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Each pair holds a popup label and the expected shareToSiteNo. The empty site marks the
		// favourite, which is logged as FAVORITE rather than SHARE.
		String[][] choices = { { "微信", "Wechat" }, { "新浪微博", "SinaWeibo" }, { "收藏", "" } };
		for (int i = 0; i < choices.length; i++) {
			tap(popup.getContentView(), choices[i][0]);
			// The expected log count after this tap is the loop index plus one. It needs its own
			// local because the lambda can capture only effectively final values.
			int logged = i + 1;
			await(() -> s.rowsOf("bbs_member_op_logs").size() == logged);
			JSONObject log = s.rowsOf("bbs_member_op_logs").getJSONObject(0); // newest first
			assertEquals(choices[i][1], log.getString("shareToSiteNo"));
			assertEquals(choices[i][1].isEmpty() ? "FAVORITE" : "SHARE", log.getString("opCatalogNo"));
			// Whichever choice was tapped, the log holds the article id, the doctor's id and the
			// catalogue Horizon.
			assertEquals(List.of(article, doctor.getIntValue("id"), "Horizon"),
					List.of(log.getIntValue("parentId"), log.getIntValue("userId"), log.getString("infoCatalogNo")));
		}
		// The success dialog is dismissed so that later getLatestDialog lookups return the
		// department chooser, not this dialog.
		await(() -> ScreenTestSupport.dialogTexts().contains("操作成功"));
		ShadowDialog.getLatestDialog().dismiss();
		popup.getContentView().findViewById(R.id.cancelBtn).performClick();
		assertFalse(popup.isShowing());

		tab.findViewById(R.id.rightBtn).performClick();
		KnowledgeAddActivity add = s.next(KnowledgeAddActivity.class);
		assertEquals("知识库添加", text(add, R.id.leftBtn));
		// title or content missing: refused
		add.findViewById(R.id.rightBtn).performClick();
		assertEquals("您有未输入的信息", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.title)).setText("术后护理");
		// The toast is cleared so that the second refusal is really observed, not left over from
		// the first.
		ShadowToast.reset();
		add.findViewById(R.id.rightBtn).performClick();
		assertEquals("您有未输入的信息", ShadowToast.getTextOfLatestToast());
		// No confirmation dialog appears, so a refused form stops before the save step.
		assertTrue(ScreenTestSupport.dialogTexts().isEmpty());

		// Department chooser: open it, open its list, pick 外科, confirm. The stored departmentNo of
		// "2" proves the name was turned back into its number.
		add.findViewById(R.id.department_no).performClick();
		Dialog departments = ShadowDialog.getLatestDialog();
		departments.findViewById(R.id.area_provice).performClick();
		pick("外科");
		departments.findViewById(R.id.confirmBtn).performClick();
		((EditText) add.findViewById(R.id.summary)).setText("伤口护理要点");
		((EditText) add.findViewById(R.id.content)).setText("保持伤口干燥");
		// A photo is attached, so the stored img must point into the backend's files path on its
		// own port.
		ScreenTestSupport.takePhoto(add, add.findViewById(R.id.file));
		add.findViewById(R.id.rightBtn).performClick();
		// Saving asks for confirmation first; the row is written only after the confirm.
		confirm();
		await(() -> s.rowsOf("jk_news", "condition", "title='术后护理'").size() == 1);
		JSONObject stored = s.rowsOf("jk_news", "condition", "title='术后护理'").getJSONObject(0);
		assertEquals("2", stored.getString("departmentNo"));
		assertEquals("伤口护理要点", stored.getString("summary"));
		assertEquals(doctor.getIntValue("id"), stored.getIntValue("userId"));
		assertTrue(stored.getString("img"), stored.getString("img").startsWith("http://localhost:" + s.backend.getPort() + "/files/"));
		await(() -> add.isFinishing());

		// back on the tab, pulled down: the new article is there
		pull(pullList);
		await(() -> titles(list).contains("术后护理"));
		// Two rows: the seeded article plus the one just added.
		assertEquals(2, rows(list).size());
	}

	@Test
	public void departmentChoiceReloadsTheTab() throws Exception {
		article("1", "高血压饮食", "少盐少油");
		article("2", "术后护理", "保持伤口干燥");
		article("1", "糖尿病运动", "饭后散步");

		HomeActivity home = s.startHome(doctor);
		await(() -> !JEREHDBService.list(home, JkDepartment.class).isEmpty());
		home.findViewById(R.id.thirdBtn).performClick();
		View tab = home.findViewById(R.id.threeFrame);
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.listview)).getRefreshableView();
		await(() -> rows(list).size() == 3);
		// newest first
		assertEquals(List.of("糖尿病运动", "术后护理", "高血压饮食"), titles(list));

		// Each choice is a department name and the titles expected after picking it, comma-joined
		// in list order; for example 内科 leaves 糖尿病运动 then 高血压饮食, newest first.
		for (String[] choice : new String[][] { { "外科", "术后护理" }, { "内科", "糖尿病运动,高血压饮食" } }) {
			tab.findViewById(R.id.btquanbukeshi).performClick();
			Dialog departments = ShadowDialog.getLatestDialog();
			departments.findViewById(R.id.area_provice).performClick();
			pick(choice[0]);
			departments.findViewById(R.id.confirmBtn).performClick();
			// The chosen name is written back into the filter field itself.
			assertEquals(choice[0], ((EditText) tab.findViewById(R.id.btquanbukeshi)).getText().toString());
			await(() -> String.join(",", titles(list)).equals(choice[1]));
		}
		// The stored rows still number three, so the filter narrows only what the tab shows.
		JSONArray all = s.rowsOf("vi_news");
		assertEquals(3, all.size());
	}
}
