/*
 * Shows a pull-to-refresh list of blood-glucose analysis records and merges each loaded batch into
 * the list the adapter displays. The constructor builds the page helper, service and layout, wires
 * the list view, then starts a search. executeSearch fills the shared Resourcelist buffer from the
 * network and executeSearchByLocal fills it from the local store. Their callback overrides then
 * pass that buffer to updateData, which copies it into list by id, before control goes back to
 * BasePage.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.JkGluAnalysis;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.adapter.GluAnalysisAdapter;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 血糖 正常Page
 */
@TargetApi(3)
public class HealthyGluAnalysisNormalPage extends BasePage {

	/**
	 * 平台
	 */
	private HealthyControlService controlService;
	
	/**
	 * 列表集合
	 */
	private List<JkGluAnalysis> list;
	/**
	 * Staging buffer that is cleared at the start of each search; only list is shown, and only
	 * updateData moves records from here into it.
	 */
	private List<JkGluAnalysis> Resourcelist;

	/**
	 * 列表
	 */
	private LinearLayout listInfo;

	public HealthyGluAnalysisNormalPage(Context ctx) {
		// Both lists must exist before initListView hands list to the adapter, and initPages must
		// run first because initListView looks up views in the layout it inflates.
		list = new ArrayList<JkGluAnalysis>();
		Resourcelist = new ArrayList<JkGluAnalysis>();
		this.ctx = ctx;
		initPages();
		initListView();
		startSearchData(Boolean.TRUE);
	}

	/**
	 * 初始化Page
	 */
	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Sets a page size of 20 rows on the helper that the scroll callback later asks with
		// isHaveNext.
		pageUtils.setPageSize(20);
		controlService = new HealthyControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_analysis_normal_page, null);

	}

	public void initListView() {

		/**
		 * 加载显示View
		 */
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();

		/**
		 * 加载尾部View
		 */
		footer = new FooterView(ctx,this);
		// The footer is added before setAdapter, which older Android ListView versions require.
		listView.addFooterView(footer.getView());

		/**
		 * 加载适配器
		 */
		adapter = new GluAnalysisAdapter(ctx, list, listView);
		listView.setAdapter(adapter);

		/**
		 * 头部刷新事件
		 */
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				flushPage();
			}

		});
		
		/**
		 * 尾部刷新事件
		 */
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// Loads more only when the current page helper reports another page; after a local
				// search this is the helper returned by the service.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);

	}

	@Override
	protected void executeSearch(int page) {
		Resourcelist.clear();
		// If the result code is not success, the object is null or the parsed list is empty,
		// Resourcelist stays empty and the later merge changes nothing.
		DataControlResult imgResult = controlService.getAnalysisByNet(ctx,2);
		if (imgResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			if (imgResult.getResultObject() != null) {
				List<JkGluAnalysis> item = (List<JkGluAnalysis>) JEREHCommStrTools.getListByJson(imgResult.getResultObject(),JkGluAnalysis.class);
				if(item != null && !item.isEmpty()){
					Resourcelist.addAll(item);
					// Records are saved locally only when the network returned at least one of
					// them.
					controlService.saveEntity(ctx, Resourcelist);
				}
			} 
			
		}
		
		
	}

	@Override
	protected void executeSearchByLocal(int page) {
		Resourcelist.clear();
		// Replaces the page helper with the one the service returns, so the page size set in
		// initPages no longer applies to later checks unless that object carries it.
		pageUtils = controlService.getGluAnalysisByDB(ctx);
		if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()){
			Resourcelist.addAll((Collection<? extends JkGluAnalysis>) pageUtils.getItem());
		}
	}
	@Override
	public void searchDatCallBack() {
		// Merges before calling super, so the list is already updated when the base callback runs.
		updateData(Resourcelist);
		super.searchDatCallBack();
	}
	
	@Override
	public void searchDatCallBackByLocal() {
		updateData(Resourcelist);
		super.searchDatCallBackByLocal();
	}
	
	/**
	 * Each incoming record either replaces the entry with the same id at its old position or is
	 * appended. Example: list ids [1,2] and tlist ids [2,3] give [1, new 2, 3]. A duplicate id
	 * within tlist replaces the copy appended just before it.
	 */
	public void updateData(List<JkGluAnalysis> tlist){
		for(int i=0;i<tlist.size();i++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	}
	public boolean isExists(JkGluAnalysis obj){
		boolean exists = Boolean.FALSE;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId() == obj.getId()){
				exists = Boolean.TRUE;
				break;
			}
		}
		return exists;
	}
	public void update(JkGluAnalysis obj){
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId() == obj.getId()){
				// Remove then insert at the same index keeps the record's position in the list.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}
	

	/**
	 * 输入参数：
	 * @param view
	 *            the view to set
	 */
	public void setView(View view) {
		// Only replaces the field; the list view and footer wired in initListView stay on the old
		// layout.
		this.view = view;
	}

	/**
	 * @return the view
	 */
	public View getView() {
		return view;
	}

}
