/*
 * Shows a paged, pull-to-refresh list of JkNews entries that come either from a remote service or
 * from a local database, and can be filtered by department. executeSearch or executeSearchByLocal
 * fills templist with one page. The matching callback then merges templist into list by id,
 * re-sorts list with the comparator and shows or hides the empty-state panel. Choosing a
 * department clears both lists and refreshes. Scrolling to the end loads the next page while
 * pageUtils reports one. Tapping an item opens a detail screen with that entry, and the right
 * button opens an add screen.
 */
package com.fenlarix.implement.plate.knowledge.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.comparator.Comparatorknowledge;
import com.fenlarix.common.entity.JkNews;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.knowledge.activity.KnowedgeDetailActivity;
import com.fenlarix.implement.plate.knowledge.activity.KnowledgeAddActivity;
import com.fenlarix.implement.plate.knowledge.adapter.KnowledgeAdapter;
import com.fenlarix.implement.plate.knowledge.service.KnowlegeService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIDepartmentGroup;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @category 知识库
 * 
 */
public class KnowledgePage extends BasePage {
	private UITextView			leftBtn, topTitle;
	private UIButton			rightBtn;
	private UIDepartmentGroup	btquanbukeshi;
	private KnowlegeService		controlService;
	/**
	 * The adapter is built over this same list instance, so rows are merged into it in place and
	 * the list is never reassigned while the page is live.
	 */
	private List<JkNews>		list	= new ArrayList<JkNews>();										// 所有资讯的集合
	/**
	 * Holds only the page fetched last. Each search clears it first, so an empty fetch leaves
	 * nothing to merge.
	 */
	private List<JkNews>		templist	= new ArrayList<JkNews>();
	private boolean				isLoad;
	/**
	 * An empty value means all departments. Any other value is appended to the remote condition
	 * and to the local SQL filter.
	 */
	private String				departmentNo	= "";
	private int					flushflag	= 0;
	private Comparatorknowledge	comparator;
	private int					userid;

	/**
	 * initPages must run first because initListView looks up the list view inside the view that
	 * initPages inflates.
	 */
	public KnowledgePage(Context ctx, int userid) {
		this.ctx = ctx;
		this.userid = userid;
		initPages();
		initListView();
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// The page size of 20 is sent as the remote page_size and also becomes the local LIMIT
		// count.
		pageUtils.setPageSize(20);
		controlService = new KnowlegeService();
		comparator = new Comparatorknowledge();
		view = LayoutInflater.from(ctx).inflate(R.layout.knowledge_page_layout, null);
		leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftBtn.setText("示例诊所·知识库"); // 页面标题
		JEREHCommBasicTools.setPageTitle(ctx, leftBtn, 1);
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		rightBtn.setText("+添加");
		rightBtn.setVisibility(UIButton.VISIBLE);
		btquanbukeshi = (UIDepartmentGroup) view.findViewById(R.id.btquanbukeshi);
		btquanbukeshi.setZixunlistPage(this);
		rightBtn.setDetegeObject(KnowledgePage.this);
		btquanbukeshi.setText("全部科室");
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}

	public void loadData() {
		// Only the first call loads page 1. Later calls do nothing, and reloading goes through
		// flushPage from pull-to-refresh or a department change.
		if (!isLoad) {
			isLoad = true;
			pageUtils.setPageIndex(1);
			startSearchData(false);
		}
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// 添加底部加载更多布局
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// 实例化数据适配器
		adapter = new KnowledgeAdapter(ctx, list);
		// 添加适配器
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		// 设置自动加载监听器
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String source) {
				// Auto-loading asks for another page only while pageUtils says more remain, so
				// scrolling past the last page sends no request.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the parent rather than by index into list, so the
				// position maps through the list view's own adapter, which also holds the footer.
				JkNews jknews = (JkNews) parent.getItemAtPosition(position);

				ActivityAnimationUtils.commonTransition((HomeActivity) ctx, KnowedgeDetailActivity.class, 5, jknews, "jknews2", false);
			}
		});
	}

	@Override
	protected void executeSearch(int currpage) {
		// Builds the request: page index, page size, is_page 1, an empty user_id and the table
		// name. A condition is added only when a department is set. For example, department 3
		// gives " department_no=3".
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page", currpage));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("user_id", ""));
		if (!departmentNo.equals("")) {
			property.add(new HysProperty("condition", " department_no=" + departmentNo));
		} else {
			flushflag = 0;
		}
		property.add(new HysProperty("table_name", "vi_news"));

		result = controlService.getKnowledgeList(ctx, property);
		// On success, templist is rebuilt from the parsed JSON. The total count is updated only
		// when the page has items, and those items are also passed to saveEntity.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {

			templist.clear();
			if (result.getResultObject() != null) {
				List<JkNews> item = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), JkNews.class);
				if (item != null && !item.isEmpty()) {
					pageUtils.setTotalCount(result.getTotalCount());
					templist.addAll(item);
					controlService.saveEntity(ctx, item);
				}

			}
		} else if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_FAILURE)) {
			templist.clear();
		}
	}

	@Override
	protected void executeSearchByLocal(int currPage) {
		// 从本地数据库取值
		templist.clear();
		if (!departmentNo.equals("")) {
			// Replaces pageUtils with the object the service returns, so page index, size and
			// total now describe the local query. The filter begins with "and" because the service
			// puts it after its own WHERE clause.
			pageUtils = controlService.getDBKnowledgeList(currPage, pageUtils.getPageSize(), ctx, JkNews.class, " and department_no=" + departmentNo);
		} else
			pageUtils = controlService.getDBKnowledgeList(currPage, pageUtils.getPageSize(), ctx, JkNews.class, "");
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				@SuppressWarnings("unchecked")
				List<JkNews> item = (List<JkNews>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void searchDatCallBack() {
		// Sorting after the merge puts appended pages and replaced rows into comparator order
		// rather than arrival order.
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

	public void updateData(List<JkNews> tlist) {
		// Entries whose id is already in list replace the old entry at the same position, and new
		// ids are appended. For example, list [5,4] merged with [4,3] becomes [5, new 4, 3].
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	/**
	 * @category 添加按钮的点击事件
	 */

	public void onInfoEditBtnClickLisenter(Integer buttonId) {
		ActivityAnimationUtils.commonTransition((HomeActivity) ctx, KnowledgeAddActivity.class, 5,false);
	}

	@Override
	public void searchByDepartment() {
		departmentNo = String.valueOf(btquanbukeshi.getTag());
		// Both lists are cleared and the adapter notified before the refresh, so rows from the
		// previous department are neither shown nor merged with the new results.
		list.clear();
		templist.clear();
		adapter.notifyDataSetChanged();
		this.flushPage();
	}

	public void update(JkNews soft) {
		for (int i = 0; i < list.size(); i++) {
			// Only the first entry with a matching id is replaced, and it keeps its index.
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	public void tempImgPanelVisible() {
		// The placeholder panel is visible only while list is empty.
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExists(JkNews soft) {
		// Linear scan by id that stops at the first match.
		boolean result = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				result = true;
				return result;
			}
		}
		return result;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void destroy() {
		// Drops references to the service, the lists and the comparator. The page must not search
		// or merge after this.
		controlService = null;
		list = null;
		templist = null;
		comparator = null;
	}
}
