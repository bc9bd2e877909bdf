/*
 * Shows a paged, searchable list of users for authorization management. Construction inflates the
 * layout with a page size of 20, wires up the pull-to-refresh list, and starts the first search.
 * executeSearch fetches one page into Resourcelist and saves it through the service. The search
 * callbacks then merge that batch into list, the same object the adapter renders. Tapping a row
 * opens HealthyAuthorizeDetailActivity with that user. The search button resets paging and reloads
 * using the typed name, and the auto-load scroll callback requests the next page while pageUtils
 * reports one.
 */
package com.fenlarix.implement.plate.authorize.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeDetailActivity;
import com.fenlarix.implement.plate.authorize.adapter.AuthorizeListAdapter;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
* @Description: 个人授权列表
*
*/
@TargetApi(3)
public class HealthyAuthorizeNormalListPage extends BasePage{
	private List<JkUserManage> list = new ArrayList<JkUserManage>();
	/**
	 * Holds only the batch from the latest request; list collects every batch merged so far and
	 * backs the adapter.
	 */
	private List<JkUserManage> Resourcelist = new ArrayList<JkUserManage>();
	private UserCenterControlService controlService;
	/** 标题栏：搜索框 */
	private UIEditText searchText;
	/** 标题栏：搜索按钮 */
	private UIButton searchBtn;
	/** 标题栏：标题 */
	private UITextView leftBtn;
	/** 标题栏：右侧按钮 */
	private UIButton rightBtn;
	private String name;
	public HealthyAuthorizeNormalListPage(Context ctx) {
		this.ctx = ctx;
		this.alert = new UIAlertNormal(ctx);
		// initPages creates pageUtils and the view that initListView looks up, so it runs first;
		// the first search then fills the adapter that has just been wired.
		initPages();
		initListView();
		startSearchData(false);
	}
	
	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Twenty rows per request; the value is sent as page_size in executeSearch.
		pageUtils.setPageSize(20);
		controlService = new UserCenterControlService();
		this.view = LayoutInflater.from(this.ctx).inflate(R.layout.healthy_care_list_page, null);
		initElement();
	}
	
	public void initElement(){
		((UITextView)this.view.findViewById(R.id.leftBtn)).setText("授权管理");
		searchBtn = (UIButton)this.view.findViewById(R.id.searchBtn);
		searchText = (UIEditText)this.view.findViewById(R.id.searchText);
		searchBtn.setDetegeObject(this);
	}

	public void initListView(){
		pullListView=(PullToRefreshListView) this.view.findViewById(R.id.listview);
		listView=pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new AuthorizeListAdapter(ctx,list,listView);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(final String what) {
				// This guard stops further requests once pageUtils reports no next page.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The tapped row's JkUserManage is passed under key "user", which
				// HealthyAuthorizeDetailActivity reads back in onCreate.
				ActivityAnimationUtils.commonTransition(
						(Activity)ctx,HealthyAuthorizeDetailActivity.class, 5,(Serializable)list.get(position),"user",false);
			}
		});
	}
	
	@Override
	protected void executeSearch(int page) {
		// Clearing first means a failed or empty response leaves Resourcelist empty, so the
		// callbacks have nothing to merge.
		Resourcelist.clear();
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page",page));
		property.add(new HysProperty("page_size",pageUtils.getPageSize()));
		property.add(new HysProperty("is_page",1));
		// company_id and user_id come from the logged-in user's info. name is the last search text
		// passed through getFormatStr, and this also happens before any search, while it is still
		// null.
		property.add(new HysProperty("company_id",UserContants.getUserInfo(ctx).getCompanyId()));
		property.add(new HysProperty("user_id",UserContants.getUserInfo(ctx).getId()));
		property.add(new HysProperty("name",JEREHCommStrTools.getFormatStr(name)));//搜索的姓名
		result = controlService.getUserlist(ctx,property);
		// Only a success code with a non-null payload is parsed. The JSON becomes JkUserManage
		// items, which are stored in Resourcelist and saved through the service.
		if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)&&result.getResultObject()!=null){
			List<JkUserManage> item = JEREHCommStrTools.getListByJson(result.getResultObject(), JkUserManage.class);
			if(item != null && !item.isEmpty()){
				Resourcelist.addAll(item);
				controlService.saveEntity(ctx,Resourcelist);
			}
		}
	}
	
	@Override
	public void searchDatCallBack() {
		// The batch is merged into list before the parent callback runs.
		updateData(Resourcelist);
		super.searchDatCallBack();
	}
	
	/**
	 * 
	* @Title: onSearchBtnListener 
	* @Description: 搜索按钮的点击事件，重新查询列表
	 */
	public void onSearchBtnListener(Integer tag) {
		name = this.searchText.getValue();//编辑框中当前文本
		// Clearing both lists and resetting the index to 1 makes the new search start from the
		// first page instead of adding to the old results.
		list.clear();
		Resourcelist.clear();
		flushPageBtn();
		pageUtils.setPageIndex(1);
		startSearchData(false);
	}
	
	@Override
	public void searchDatCallBackByLocal() {
		updateData(Resourcelist);
		super.searchDatCallBackByLocal();
	}
	
	/**
	 * 
	* @Title: updateData 
	* @Description: 更新视图层
	 */
	public void updateData(List<JkUserManage> newList) {
		// Merges by id: an item whose id is already in list replaces that entry in place, and
		// other items are appended in arrival order. For example, with ids [1,2] in list and a
		// batch of [2,3], list ends as [1, new 2, 3]. Each item scans list, so the cost grows with
		// list size times batch size.
		for (int i = 0; i < newList.size(); i++) {
			if (isExists(newList.get(i))) {
				update(newList.get(i));
			} else {
				list.add(newList.get(i));
			}
		}
	}

	/**
	 * 
	* @Title: isExists 
	* @Description: 判断该对象是否在这个列表中存在
	 */
	public boolean isExists(JkUserManage obj) {
		for (int i = 0; i < list.size(); i++) {
			// The first entry with a matching id ends the scan.
			if (list.get(i).getId() == (obj.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	* @Title: update 
	* @Description: 用新数据替换列表中相同id的对象
	 */
	public void update(JkUserManage obj) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == (obj.getId())) {
				// Removing and then inserting at the same index keeps the row in its position;
				// break stops after the first match.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	
	public View getView() {
		return this.view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
