/*
 * Shows one user's case records as a paged, pull-to-refresh list that is loaded from a remote
 * service or from a local store. executeSearch and dealDataCenter (remote, which also saves the
 * page locally) or executeSearchByLocal fill templist with one page. The search callbacks then
 * merge templist into list by id, sort it, hand over to BasePage and toggle the empty-state panel.
 * loadData starts the first search only once, pull-to-refresh calls flushPage, and scrolling to
 * the end calls nextPage while more pages exist. Tapping a row opens the case detail activity.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.comparator.ComparatorJkCaseRecode;
import com.fenlarix.common.entity.JkCase;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.CaseRecodeTableActivity;
import com.fenlarix.implement.plate.recodetable.activty.CaseRecodeTableListActivity;
import com.fenlarix.implement.plate.recodetable.adapter.RecodeTableAdapter;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CaseRecodeListPage extends BasePage {
	private RecodeTableService controlService;
	/**
	 * The adapter's backing list; it accumulates merged pages across searches.
	 */
	private List<JkCase> list = new ArrayList<JkCase>();
	/**
	 * Holds only the page from the latest search until a callback merges it.
	 */
	private List<JkCase> templist = new ArrayList<JkCase>();
	private int userid;
	/**
	 * Guards loadData so the first search starts only once per page instance.
	 */
	private boolean isLoad;
	private ComparatorJkCaseRecode comparator;

	public CaseRecodeListPage(Context ctx, int userid) {
		this.ctx = ctx;
		this.userid = userid;
		// initPages must run first, because initListView looks up widgets in the inflated view.
		initPages();
		initListView();
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Page size 20 is also sent to the server as page_size.
		pageUtils.setPageSize(20);
		controlService = new RecodeTableService();
		comparator = new ComparatorJkCaseRecode();
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view, null);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}

	public void loadData() {
		if (!isLoad) {
			isLoad = true;
			pageUtils.setPageIndex(1);
			startSearchData(true);
		}
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// The adapter shares this list object, so updateData and sorting change what it shows.
		adapter = new RecodeTableAdapter(ctx, list);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String next) {
				// The string argument is ignored; a next page is requested only when pageUtils
				// reports more.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				JkCase jkcase = (JkCase) arg0.getItemAtPosition(arg2);
				// ctx must be a CaseRecodeTableListActivity, or this cast throws; the tapped case
				// is passed under the key jkcase.
				ActivityAnimationUtils.commonTransition((CaseRecodeTableListActivity) ctx, CaseRecodeTableActivity.class, 5, jkcase, "jkcase", false);
			}
		});
	}

	@Override
	protected void executeSearch(int startPage) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page", startPage));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("user_id", userid));
		// The table name is derived from the JkCase class name via replaceXHX, then lowercased.
		property.add(new HysProperty("table_name", JEREHCommStrTools.replaceXHX(JkCase.class.getSimpleName()).toLowerCase()));
		result = controlService.getRecode(ctx, property);
		// Only a success code reaches dealDataCenter. Otherwise templist keeps its earlier
		// contents, and the later merge by id replaces those entries rather than duplicating them.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void executeSearchByLocal(int startPage) {
		templist.clear();
		// Replaces pageUtils with the object returned by the local query, which is filtered to
		// this user. A failure while reading its items is swallowed and leaves templist empty.
		pageUtils = controlService.getDRecodeList(startPage, pageUtils.getPageSize(), ctx, JkCase.class, "and user_id=" + userid);
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkCase> jklist = (List<JkCase>) pageUtils.getItem();
				templist.addAll(jklist);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void searchDatCallBack() {
		// Merging and sorting happen before the superclass callback, so BasePage's handling sees
		// the updated list.
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBack();
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	/**
	 * Replaces same-id entries in place and appends new ones. For example, list ids [1,2] merged
	 * with incoming [2,3] gives [1,2(new),3], before the callbacks sort it.
	 */
	public void updateData(List<JkCase> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		if (result.getResultObject() != null) {
			// The result object is formatted to a string and parsed as a JSON array of JkCase. A
			// non-empty page sets the total count and is saved so that local searches can find it.
			List<JkCase> jklist = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), JkCase.class);
			if (jklist != null && !jklist.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(jklist);
				controlService.saveEntity(ctx, jklist);
			}
		}
	}

	public void update(JkCase soft) {
		for (int i = 0; i < list.size(); i++) {
			if (((JkCase) list.get(i)).getId() == soft.getId()) {
				// Removing and then inserting at the same index keeps the entry's position.
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	public void tempImgPanelVisible() {
		// The empty-state panel is shown only while the merged list has no entries.
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExists(JkCase soft) {
		for (int i = 0; i < list.size(); i++) {
			if (((JkCase) list.get(i)).getId() == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	public void destroy() {
		// After this, any callback that touches list or templist throws NullPointerException.
		controlService = null;
		list = null;
		templist = null;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
