/*
 * Shows a paged, pull-to-refresh list of user records for the signed-in user's company. Each page
 * is fetched either from the server by executeSearch, which parses the JSON rows and saves them
 * locally, or from the local store by executeSearchByLocal; both put the batch in templist. The
 * matching callback then merges templist into list by id, sorts list with ComparatorUserManage and
 * shows or hides the empty-state panel. The constructor must run initPages before initListView,
 * because the latter looks up widgets in the view that initPages inflates.
 */
package com.fenlarix.implement.plate.user.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorUserManage;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.user.adapter.UsermanageAdapter;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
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
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户管理页面
 *
 */
public class UserManagePage extends BasePage {
	/**
	 * Rows shown so far, kept across pages; updateData keeps at most one entry per id.
	 */
	private List<JkUserManage> list = new ArrayList<JkUserManage>();
	/**
	 * Batch from the latest fetch only; each fetch clears it before filling it.
	 */
	private List<JkUserManage> templist = new ArrayList<JkUserManage>();
	
	private UserCenterControlService controlService;
	private ComparatorUserManage comparator;
	/**
	 * Makes loadData start the first search only once per page instance.
	 */
	private boolean isLoad;
	private UITextView toptitle;
	private int userid;
	private UIButton rightBtn;
	public UserManagePage(Context ctx,int userid) {
		this.ctx = ctx;
		this.userid = userid;
		initPages();
		initListView();
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Twenty rows per page, sent as page_size and passed to the local query.
		pageUtils.setPageSize(20);
		controlService = new UserCenterControlService();
		comparator=new ComparatorUserManage();

		view = LayoutInflater.from(ctx).inflate(R.layout.usernamage_list_view,
				null);
		UITextView leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
	
		leftBtn.setText("多多健康·用户");
		JEREHCommBasicTools.setPageTitle(ctx, leftBtn, 1);

		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("群发消息");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context is cast to HomeActivity, so this page must be built with that
				// activity as its context.
				ActivityAnimationUtils.commonTransition(
						(HomeActivity) ctx,ChatRoomActivity.class, 5,
						-1, "care", false);
			}
		});
		
		

		// Empty-state panel that tempImgPanelVisible toggles.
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
		// The footer is added before setAdapter because older Android versions reject footers
		// added to a ListView after its adapter is set.
		listView.addFooterView(footer.getView());
		adapter = new UsermanageAdapter(ctx, list);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				flushPage();
			}

		});

		/**
		 * 滚动到底部时加载下一页
		 */
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {

			@Override
			public void execute(String url) {
				// Stops the scroll callback from asking for pages past the last one; the url
				// argument is not used.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}

		};

		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
			}

		});
		
		
	
		
		

	}

	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size",
				pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("company_id",
				UserContants.getUserInfo(ctx).getCompanyId()));
		property.add(new HysProperty("user_id",
				UserContants.getUserInfo(ctx).getId()));
		result = controlService.getUserlist(ctx, property);
		// On a null or failed result, templist is not cleared, so the callback merges the previous
		// batch again; merging by id replaces those rows with themselves and adds none.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}

	}

	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		// The page helper is replaced by the one the local store returns, so its item list and
		// counts come from that query.
		pageUtils = controlService.getDBuserList(ctx, page,
				pageUtils.getPageSize());
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkUserManage> item=(List<JkUserManage>) pageUtils.getItem();
				
				templist.addAll(item);

			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void searchDatCallBack() {
		// Merging and sorting happen before the base callback, so whatever it does next sees the
		// final order.
		updateData(templist);
		Collections.sort(list,comparator);
		super.searchDatCallBack();

		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list,comparator);
		super.searchDatCallBackByLocal();

		tempImgPanelVisible();
	}
	
	

	/**
	 * Example: list holds ids [1, 2] and tlist holds [2, 3]; id 2 is replaced at index 1 and id 3
	 * is appended, giving [1, 2', 3].
	 */
	public void updateData(List<JkUserManage> tlist) {

		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
				continue;
			}
			list.add(tlist.get(i));
			
		}
	}

	/**
	 * 处理数据
	 */
	@Override
	protected void dealDataCenter() {
		templist.clear();
		// The total count is updated only when the server returns at least one row, and those rows
		// are saved so a later local search can return them.
		if (result.getResultObject() != null) {
			List<JkUserManage> item = JSONArray.parseArray(
					JEREHCommStrTools.getFormatStr(result.getResultObject()),
					JkUserManage.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);

			}
		}

	}

	

	/**
	 * Replaces the first row with a matching id at the same index, keeping its position; if no row
	 * matches, nothing changes.
	 */
	public void update(JkUserManage soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	public void tempImgPanelVisible() {
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Linear scan by id, so each merge costs list size times batch size comparisons.
	 */
	public boolean isExists(JkUserManage soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * After this, list and templist are null, so any later search callback on this page would
	 * throw.
	 */
	public void destroy() {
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
