/*
 * Checks the ad features against an in-process backend held by a JobTestSupport made fresh for
 * each test. In the first test the doctor logs in and the push client starts. Two ads published
 * through the backend must each become a notification. Tapping that notification opens the list,
 * whose rows open the ad page in a web view, and tapping a picture in the page opens the picture
 * viewer. The second test stores seven ads locally and checks that pulling the list down brings in
 * the older ones with no duplicate.
 */
package com.fenlarix.implement.plate.ad;

import static com.fenlarix.platform.JobTestSupport.awaitTrue;
import static com.fenlarix.platform.JobTestSupport.idle;
import static com.fenlarix.platform.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.implement.plate.ad.activity.AdsListActivity;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.ui.PullToRefreshListView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Pushed ads: each is stored and notified, the notification opens the list, an ad opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Holds the backend and the application for one test; tearDown stops it even after a failure.
	 */
	private JobTestSupport s;

	@Before
	public void setUp() throws Exception {
		s = new JobTestSupport();
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/**
	 * Builds a stored ad whose page URL points at the backend's files for its id. The send date is
	 * given in milliseconds, so a larger value means a newer ad.
	 */
	private BbsAds ad(int id, int count, String title, long sent) {
		BbsAds ads = new BbsAds();
		ads.setId(id);
		ads.setMessageCount(count);
		ads.setTitle(title);
		ads.setSummary("摘要" + id);
		ads.setUrl("http://localhost:" + s.backend.getPort() + "/files/ads/" + id + ".html");
		ads.setSendDate(new Timestamp(sent));
		return ads;
	}

	private static ListView list(Activity activity) {
		// The list view sits inside the pull-to-refresh wrapper, and the rows live in its inner
		// ListView.
		return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
	}

	/** The ads the list shows (its rows, header and footer left out). */
	private static List<BbsAds> shown(ListView list) {
		List<BbsAds> shown = new ArrayList<BbsAds>();
		ListAdapter adapter = list.getAdapter();
		// The adapter also holds header and footer rows, so only the items that are BbsAds are
		// kept.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof BbsAds) {
				shown.add((BbsAds) adapter.getItem(i));
			}
		}
		return shown;
	}

	@Test
	public void pushedAdsAreNotifiedListedAndOpenTheirPage() throws Exception {
		s.doctorLogsIn("13800000009");
		s.startPushClient();
		// the operator publishes two ads
		String page = "http://localhost:" + s.backend.getPort() + "/files/ads/1.html";
		s.post("/appbackend/submit/insert.jsp", "table_name", "bbs_ads", "obj.title", "高血压患者冬季用药指南",
				"obj.summary", "摘要1", "obj.url", page);
		// The second ad has message_count 3, with title_2 and title_3, and is shown as a
		// multi-entry row.
		s.post("/appbackend/submit/insert.jsp", "table_name", "bbs_ads", "obj.title", "本周健康资讯", "obj.summary", "摘要2",
				"obj.message_count", "3", "obj.title_2", "糖尿病饮食", "obj.title_3", "耳温测量方法");
		NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each ad arrives through push, so the test waits until both notifications exist before
		// picking one by its title.
		awaitTrue(() -> shadowOf(nm).getAllNotifications().size() == 2);
		Notification shown = shadowOf(nm).getAllNotifications().stream()
				.filter(n -> "高血压患者冬季用药指南".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
		assertEquals("摘要1", shadowOf(shown).getContentText().toString());

		Intent click = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(AdsListActivity.class.getName(), click.getComponent().getClassName());
		Activity ads = Robolectric.buildActivity(AdsListActivity.class, click).setup().get();
		assertEquals("推送消息", ((TextView) ads.findViewById(R.id.menuBtn)).getText().toString());
		ListView list = list(ads);
		awaitTrue(() -> shown(list).size() == 2);
		// The order of the two rows is not fixed. single is the index of the ad with a count of 1.
		// For example, if the first row has count 3, single is 1 and the other row is at index 0.
		int single = shown(list).get(0).getMessageCount() == 1 ? 0 : 1;
		BbsAds ad = shown(list).get(single);
		// The row position adds the header count, because the adapter counts headers. A null
		// convertView builds a new row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + single, null, list);
		assertTrue(texts(row).containsAll(List.of("高血压患者冬季用药指南", "摘要1",
				JEREHCommDateTools.convertDateToText(ad.getSendDate()))));
		List<String> moreTexts = texts(list.getAdapter().getView(list.getHeaderViewsCount() + 1 - single, null, list));
		assertTrue(moreTexts.toString(), moreTexts.containsAll(List.of("本周健康资讯", "糖尿病饮食", "耳温测量方法")));

		// the single ad's page
		row.findViewById(R.id.singleMessagePanel).performClick();
		Intent open = shadowOf(s.app).getNextStartedActivity();
		assertEquals(ChatWebViewActivity.class.getName(), open.getComponent().getClassName());
		Activity web = Robolectric.buildActivity(ChatWebViewActivity.class, open).setup().get();
		// a title longer than 9 characters is cut
		assertEquals("高血压患者冬季用药...", ((TextView) web.findViewById(R.id.leftBtn)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webview);
		awaitTrue(() -> page.equals(shadowOf(view).getLastLoadedUrl()));
		// the ad is kept as read
		BbsAds stored = (BbsAds) JEREHDBService.singleLoadBySQL(s.app, BbsAds.class, "SELECT * FROM Bbs_Ads WHERE id = " + ad.getId());
		// Opening the page marks the stored ad as read.
		assertTrue(stored.isRead);

		// a picture tapped in the page
		shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, page + ".png"));
		// The hit result is set before the touch. An ACTION_UP on an image hit must start the
		// picture viewer with that image's URL.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		Intent picture = shadowOf(s.app).getNextStartedActivity();
		assertEquals(PicViewActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(page + ".png", picture.getSerializableExtra("imagePath"));
	}

	@Test
	public void pullingDownLoadsTheOlderAdsOnce() throws Exception {
		// Seven local ads with send dates from 1000000 to 7000000 ms, so id 7 is the newest.
		for (int id = 1; id <= 7; id++) {
			assertTrue(JEREHDBService.saveOrUpdate(s.app, ad(id, 1, "资讯" + id, id * 1000000L)));
		}
		Activity ads = Robolectric.buildActivity(AdsListActivity.class, new Intent(s.app, AdsListActivity.class))
				.setup().get();
		ListView list = list(ads);
		// The list first shows five ads; the two oldest are left for the pull.
		awaitTrue(() -> shown(list).size() == 5);
		pull((PullToRefreshListView) ads.findViewById(R.id.listview));
		awaitTrue(() -> shown(list).size() >= 7);
		// Lets any further load finish, so a second copy of the older page would show up in the
		// count.
		idle();
		Set<Integer> ids = new HashSet<Integer>();
		for (BbsAds a : shown(list)) {
			ids.add(a.getId());
		}
		// The list size must equal the number of distinct ids, so no ad appears twice, and all
		// seven must be present.
		assertEquals(shown(list).size(), ids.size());
		assertEquals(7, ids.size());
	}

	/** Pulls the list down and lets go, as a finger does. */
	private static void pull(PullToRefreshListView list) {
		// The list must be at its top, or a downward drag would only scroll it.
		list.getRefreshableView().setSelection(0);
		idle();
		long t = android.os.SystemClock.uptimeMillis();
		// One gesture: press at y 10, drag to y 900 and release there, with times 100 ms apart.
		list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		android.view.MotionEvent move = android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, 900, 0);
		list.onTouchEvent(move);
		list.onTouchEvent(move);
		list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 10, 900, 0));
	}
}
