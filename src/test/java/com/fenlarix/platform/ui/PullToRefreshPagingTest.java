/*
 * Builds a BasePage subclass by hand, setting the same fields the app's pages set, then checks
 * paging. flushPage loads page 1, and a list at its final row in the idle scroll state makes
 * AutoLoadListener request page 2. executeSearch may run off the main thread, which is why it
 * records into synchronized lists. searchDatCallBack then moves the rows onto the adapter's list
 * when the main looper runs, so waitFor polls the request log and then idles the looper.
 */
package com.fenlarix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list page built the way the app's pages are: scrolled to its last row, it asks for the next
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshPagingTest {

	static class RowsPage extends BasePage {
		final List<String> rows = new ArrayList<String>();
		/**
		 * Page numbers passed to executeSearch, in the order they were requested.
		 */
		final List<Integer> requested = Collections.synchronizedList(new ArrayList<Integer>());
		/**
		 * Rows from the latest search, held until searchDatCallBack adds them to rows, which backs
		 * the adapter.
		 */
		private final List<String> fetched = Collections.synchronizedList(new ArrayList<String>());

		RowsPage(Context ctx) {
			this.ctx = ctx;
			pageUtils = new JEREHPageUtils();
			// Together with the totalCount of 50 set in executeSearch, this means pages 1 and 2
			// are not the last.
			pageUtils.setPageSize(20);
			pullListView = new PullToRefreshListView(ctx);
			view = pullListView;
			listView = pullListView.getRefreshableView();
			footer = new FooterView(ctx, this);
			// The footer is itself a list row, so the last position counted by getCount is the
			// footer.
			listView.addFooterView(footer.getView());
			adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, rows);
			listView.setAdapter(adapter);
			pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onRefresh() {
					flushPage();
				}
			});
			listView.setOnScrollListener(new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
				@Override
				public void execute(String url) {
					// The url argument is ignored. A page is requested only when pageUtils reports
					// that a next one exists.
					if (pageUtils.isHaveNext()) {
						nextPage(1);
					}
				}
			}));
		}

		View getView() {
			return view;
		}

		ListView getListView() {
			return listView;
		}

		@Override
		protected void executeSearch(int page) {
			requested.add(page);
			pageUtils.setTotalCount(50);
			for (int i = 1; i <= 20; i++) {
				fetched.add("row " + ((page - 1) * 20 + i));
			}
		}

		@Override
		public void searchDatCallBack() {
			// Moves the fetched rows into the adapter's list and empties the buffer, so each
			// callback adds only the latest page.
			rows.addAll(fetched);
			fetched.clear();
			super.searchDatCallBack();
		}
	}

	/**
	 * Waits up to about 2 s (200 × 10 ms) for count requests, pauses briefly so the search can
	 * finish, then runs the main looper so the callback is delivered. It never fails on a timeout
	 * and leaves that to the assertions.
	 */
	private static void waitFor(RowsPage page, int count) throws InterruptedException {
		for (int i = 0; i < 200 && page.requested.size() < count; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Measures and lays out the view at a fixed 480 × 300 so the list works out its visible
	 * positions from the current selection.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 300);
	}

	@Test
	public void scrolledToTheEndItAsksForTheNextPage() throws Exception {
		// The activity serves only as a context, and the page is never attached to its window.
		UIBindingTest.FormActivity activity = Robolectric.buildActivity(UIBindingTest.FormActivity.class).setup().get();
		RowsPage page = new RowsPage(activity);
		// Laid out by hand, detached: a window here is not in touch mode and would keep the
		// footer selected, which scrolls the list to its end.
		page.flushPage();
		waitFor(page, 1);
		assertEquals(Collections.singletonList(1), page.requested);
		assertEquals(20, page.rows.size());

		AbsListView.OnScrollListener listener = shadowOf(page.getListView()).getOnScrollListener();
		layout(page.getView());
		// Calls the listener directly with IDLE. With page 1 shown from the top, the final row is
		// not visible, so nothing should be requested.
		listener.onScrollStateChanged(page.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Thread.sleep(50);
		// The sleep gives a request that was started by mistake time to appear before the count is
		// checked.
		assertEquals("not at the end yet", 1, page.requested.size());

		// Selecting the last position, which is the footer, and laying out again brings the end of
		// the list into view.
		page.getListView().setSelection(page.getListView().getCount() - 1);
		layout(page.getView());
		listener.onScrollStateChanged(page.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(page, 2);
		assertEquals(2, page.requested.get(1).intValue());
		// The list now holds 20 rows from page 1 plus 20 from page 2.
		assertEquals(40, page.rows.size());
	}
}
