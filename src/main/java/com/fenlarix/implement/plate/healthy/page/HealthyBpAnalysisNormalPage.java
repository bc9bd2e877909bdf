/*
 * Shows a blood pressure analysis list with pull-to-refresh and scroll-triggered paging, built on
 * BasePage's search flow. The constructor must run initPages, then initListView, then
 * startSearchData(true), because the list setup needs the inflated view and the search needs the
 * adapter. A network search fetches analysis records, parses them into JkBpAnalysis and stores a
 * non-empty result locally. A local search reads them back from the database. Both paths stage
 * rows in Resourcelist, and the matching callback merges them into the displayed list by id before
 * handing control to the base class.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.JkBpAnalysis;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.adapter.BpAnalysisAdapter;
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
 * 血压监测分析页面
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyBpAnalysisNormalPage  extends BasePage {
	private LinearLayout listInfo;                                                                                                                                   
	/**
	 * Owned by the adapter as well, so it is only ever changed in place and never replaced;
	 * replacing it would cut the adapter off from new data.
	 */
	private List<JkBpAnalysis> list=new ArrayList<JkBpAnalysis>();  							//显示Item集合
	/**
	 * Staging buffer that each search clears first, so a callback only merges rows from the most
	 * recent fetch.
	 */
	private List<JkBpAnalysis> Resourcelist=new ArrayList<JkBpAnalysis>();    					//资源Item集合
	private HealthyControlService controlService;
	
	/**
	 *  构造方法
	 */
	public HealthyBpAnalysisNormalPage(Context ctx) {
		super();
		this.ctx = ctx;
		initPages();
	    initListView();
	    startSearchData(true);
		
	}

	/**
	 * 初始化
	 */
	public void initPages() {
		this.pageUtils=new JEREHPageUtils();
		// A page size of 20 applies only until a local search swaps pageUtils for the database's
		// own object.
		this.pageUtils.setPageSize(20);
		controlService=new HealthyControlService(ctx);
		this.view=LayoutInflater.from(ctx).inflate(R.layout.healthy_analysis_normal_page, null);
		
	}

	/**
	 * 初始化列表UI
	 */
	public void initListView(){
		pullListView = (PullToRefreshListView)view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		
		// The footer gets this page as well as the context and is added before setAdapter, the
		// order the platform ListView expects for header and footer views.
		footer=new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// The adapter is built over `list`, so rows merged by updateData become the rows it shows.
		adapter=new BpAnalysisAdapter(ctx, list,listView);
		listView.setAdapter(adapter);

        //下拉刷新
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	flushPage();
            }
        }); 
        
	    //自动加载
	    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
	        @Override
	        public void execute(String id) {
	        	// Scrolling to the end loads more only while pageUtils reports a next page, so the
	        	// last page does not set off repeated loads.
	        	if(pageUtils.isHaveNext()){
		        	nextPage(1); 
	        	}
	        }
	    };
	    AutoLoadListener autoLoadListener=new AutoLoadListener(callBack);
	    listView.setOnScrollListener(autoLoadListener);	    		
	}
	
	
	/**
	 * 获取远端数据
	 */
	@Override
	protected void executeSearch(int page) {
		Resourcelist.clear();
		// The fixed argument 1 picks this page's data set, where the ear page passes 3; the `page`
		// parameter is not part of the request.
		DataControlResult imgResult=controlService.getAnalysisByNet(ctx, 1);
		// The code must match the success constant, ignoring case, and the payload must not be
		// null; otherwise Resourcelist stays empty and the callback merges nothing.
		if(imgResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && imgResult.getResultObject() != null){
			@SuppressWarnings("unchecked")
			List<JkBpAnalysis> item = (List<JkBpAnalysis>) JEREHCommStrTools.getListByJson(imgResult.getResultObject(), JkBpAnalysis.class);
			if(item==null || item.isEmpty()){
				
			}else{
				Resourcelist.addAll(item);
				// Only a non-empty parsed list is written to local storage, so an empty or failed
				// reply leaves the earlier cache untouched.
				controlService.saveEntity(ctx, Resourcelist);
			}
		}
	}


	
	/**
	 * 获取本地数据
	 */
	@Override
	protected void executeSearchByLocal(int page) {
		Resourcelist.clear();
		// Replaces the pageUtils object built in initPages, so isHaveNext and page size from now
		// on come from the database result.
		pageUtils=controlService.getBpAnalysisByDB(ctx);
		if(pageUtils.getItem()==null ||pageUtils.getItem().isEmpty() ){
			
		}else{
			// The cast is unchecked; the database helper has to return JkBpAnalysis items or
			// iterating the list fails later.
			Resourcelist.addAll((Collection<? extends JkBpAnalysis>) pageUtils.getItem());
		}
	}


	
	
	/**
	 * 远端加载返回数据
	 */
	@Override
	public void searchDatCallBack() {
		// The merge runs before the base callback, so whatever the base class does next already
		// sees the updated rows.
		updateData(Resourcelist);
		super.searchDatCallBack();
	}

	
	
	

	/**
	 * 本地载返回数据
	 */
	@Override
	public void searchDatCallBackByLocal() {
		updateData(Resourcelist);
		super.searchDatCallBackByLocal();	
	}
	
	
	
	
	
	/**
	 * 
	 * @param tlist
	 * 更新数据
	 */
	public void  updateData(List<JkBpAnalysis> tlist){
		// Merges by id: with list ids [5, 7] and incoming [7', 9], item 7 is replaced where it
		// stands and 9 is appended, giving [5, 7', 9]. Each item means a linear scan, so the cost
		// grows with the product of both sizes.
		for(int i=0;i<tlist.size();i++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	}
	
	/**
	 * 
	 * @param obj
	 * @return   是否已存在
	 */
	public boolean  isExists(JkBpAnalysis obj){
		for(int i=0;i<list.size();i++){
			// The first match wins, so if `list` ever held two rows with the same id, only the
			// first would be found.
			if(list.get(i).getId()==obj.getId()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @param obj
	 * 更新Item
	 */
	public void update(JkBpAnalysis obj){
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId()==obj.getId()){
				// Removing and then inserting at the same index keeps the row's place in the list
				// while swapping in the new object.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	/**
	 * This view is what HealthyAnalysisPage hands to the pager as one of its pages.
	 */
	public View getView() {
		return view;
	}


	public void setView(View view) {
		this.view = view;
	}

		
}
