/*
 * Shows a paged, pull-to-refresh list of health warning records of one kind, chosen by the flag
 * string. The flag picks the title, the table_name and health_flg request parameters, and the
 * local health flag: jk_ear gives 3, jk_glu gives 2, jk_bp gives 1. Any other flag leaves the
 * title unset, sends no health_flg and queries the local store with 0. Fetched rows go into
 * templist, either from the server, where they are also saved locally, or from the local store.
 * The callbacks then merge them into list by id without sorting.
 */
package com.fenlarix.implement.plate.user.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkHealthy;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.user.adapter.UserWarnAdapter;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警页面
 *
 */
public class UserWarnPage extends BasePage {
	/**
	 * Rows shown so far, in arrival order; updateData keeps at most one entry per id.
	 */
	private List<JkHealthy> list = new ArrayList<JkHealthy>();
	/**
	 * Batch from the latest fetch only; each fetch clears it before filling it.
	 */
	private List<JkHealthy> templist = new ArrayList<JkHealthy>();
	
	/**
	 * Table name for the warning kind; it must be non-null, since equalsIgnoreCase is called on
	 * it.
	 */
	private String flag;
	private UserCenterControlService controlService;
	/**
	 * Makes loadData start the first search only once per page instance.
	 */
	private boolean isLoad;
	
	private UITextView toptitle;

	
	/**
	 * initPages must run first, because it inflates the view that initListView searches and uses
	 * flag to set the title.
	 */
	public UserWarnPage(Context ctx,String flag) {
		this.ctx = ctx;
		this.flag = flag;
		initPages();
		initListView();
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Twenty rows per page, sent as page_size and passed to the local query.
		pageUtils.setPageSize(20);

		controlService = new UserCenterControlService();
		view = LayoutInflater.from(ctx).inflate(R.layout.userwarn_list_view,
				null);
		toptitle=(UITextView)view.findViewById(R.id.leftBtn);
		if(flag.equalsIgnoreCase("jk_ear")){
			toptitle.setText("耳温预警");
		}else
			if(flag.equalsIgnoreCase("jk_glu")){
				toptitle.setText("血糖预警");
		}else
			if(flag.equalsIgnoreCase("jk_bp")){
				toptitle.setText("血压预警");
		}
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
		// The adapter receives flag as well, so it can tell which kind of warning it is showing.
		adapter = new UserWarnAdapter(ctx, list,flag);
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
		// Example: flag "jk_glu" sends table_name=jk_glu and health_flg=2.
		property.add(new HysProperty("table_name",flag));
		if(flag.equalsIgnoreCase("jk_ear")){
			property.add(new HysProperty("health_flg",3));
		}else if(flag.equalsIgnoreCase("jk_glu")){
			property.add(new HysProperty("health_flg",2));
		}else if(flag.equalsIgnoreCase("jk_bp")){
			property.add(new HysProperty("health_flg",1));
		}
		result = controlService.getHealwarnlist(ctx, property);
		// On a null or failed result, templist is not cleared, so the callback merges the previous
		// batch again; merging by id adds no rows.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
		
	}

	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		// Same mapping as executeSearch; an unknown flag queries with 0.
		int healthflag=0;
		if(flag.equalsIgnoreCase("jk_ear")){
			healthflag=3;
		}else if(flag.equalsIgnoreCase("jk_glu")){
			healthflag=2;
			
		}else if(flag.equalsIgnoreCase("jk_bp")){
			healthflag=1;
			
		}
		// The page helper is replaced by the one the local store returns, so its item list and
		// counts come from that query.
		pageUtils = controlService.getDBuserWarnList(ctx, page,
				pageUtils.getPageSize(),healthflag);
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkHealthy> item=(List<JkHealthy>) pageUtils.getItem();
				
				templist.addAll(item);
				

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void searchDatCallBack() {
		// Unlike the user list, no sort is applied, so new rows stay in the order they arrive.
		updateData(templist);
		super.searchDatCallBack();

		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		super.searchDatCallBackByLocal();

		tempImgPanelVisible();
	}
	
	

	/**
	 * Example: list holds ids [5, 6] and tlist holds [6, 7]; id 6 is replaced at index 1 and id 7
	 * is appended, giving [5, 6', 7].
	 */
	public void updateData(List<JkHealthy> tlist) {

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
		if (result.getResultObject() != null) {
			List<JkHealthy> item = JSONArray.parseArray(
					JEREHCommStrTools.getFormatStr(result.getResultObject()),
					JkHealthy.class);
			// The total count is updated only when the server returns at least one row, and those
			// rows are saved so a later local search can return them.
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);

			}
		}

	}

	

	/**
	 * Replaces the first row with a matching id at the same index; if no row matches, nothing
	 * changes.
	 */
	public void update(JkHealthy soft) {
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

	public boolean isExists(JkHealthy soft) {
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
