/*
 * Shows an ear temperature analysis list, with the same structure and call order as the blood
 * pressure analysis page. It works on JkEarAnalysis records, asks the network for data set 3, and
 * reads from the database through getEarAnalysisByDB. Rows are staged in Resourcelist and merged
 * into the adapter's list by id when either search callback fires. The constructor must run
 * initPages before initListView and only then start the search.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.JkEarAnalysis;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.adapter.EarAnalysisAdapter;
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
 * 耳温监测分析页面
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyEarAnalysisNormalPage  extends BasePage {
	private LinearLayout listInfo;                                                                                                                                   
	/**
	 * This list is shared with EarAnalysisAdapter, so it must keep the same object; updateData
	 * only edits it in place.
	 */
	private List<JkEarAnalysis> list=new ArrayList<JkEarAnalysis>();  							//显示Item集合
	/**
	 * Holds only the latest fetch; each executeSearch or executeSearchByLocal clears it first.
	 */
	private List<JkEarAnalysis> Resourcelist=new ArrayList<JkEarAnalysis>();    					//资源Item集合
	private HealthyControlService controlService;
	
	/**
	 *  构造方法
	 */
	public HealthyEarAnalysisNormalPage(Context ctx) {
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
		// Paging starts at 20 rows, but a local search swaps pageUtils, and with it this setting.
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
		
		// Built with this page as well as the context, then added as a list footer before the
		// adapter is set.
		footer=new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// Reuses the shared analysis layout and gives it an ear-specific adapter bound to `list`.
		adapter=new EarAnalysisAdapter(ctx, list,listView);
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
	        	// Loads more only when pageUtils says another page exists, and asks for the next
	        	// one with step 1.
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
		// Passes the fixed value 3 to select this page's records; the `page` argument is not sent.
		DataControlResult imgResult=controlService.getAnalysisByNet(ctx, 3);
		// The result code is compared ignoring case, and a null payload counts as failure, which
		// leaves the staging list empty.
		if(imgResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && imgResult.getResultObject() != null){
			@SuppressWarnings("unchecked")
			List<JkEarAnalysis> item = (List<JkEarAnalysis>) JEREHCommStrTools.getListByJson(imgResult.getResultObject(), JkEarAnalysis.class);
			if(item==null || item.isEmpty()){
				
			}else{
				Resourcelist.addAll(item);
				// The parsed rows are cached locally only when at least one arrived.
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
		// The database helper returns a whole new paging object, which replaces the one from
		// initPages.
		pageUtils=controlService.getEarAnalysisByDB(ctx);
		if(pageUtils.getItem()==null ||pageUtils.getItem().isEmpty() ){
			
		}else{
			// Unchecked cast of the stored items to JkEarAnalysis, which only holds if the helper
			// returns ear records.
			Resourcelist.addAll((Collection<? extends JkEarAnalysis>) pageUtils.getItem());
		}
	}


	
	
	/**
	 * 远端加载返回数据
	 */
	@Override
	public void searchDatCallBack() {
		// Merge first, then the base callback, so the list already holds the new rows when the
		// base class continues.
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
	public void  updateData(List<JkEarAnalysis> tlist){
		// For example, shown ids [2, 4] and incoming [4', 6] become [2, 4', 6]: matches are
		// replaced where they stand and new ids are appended at the end.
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
	public boolean  isExists(JkEarAnalysis obj){
		for(int i=0;i<list.size();i++){
			// Stops at the first row whose id matches.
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
	public void update(JkEarAnalysis obj){
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId()==obj.getId()){
				// Remove and re-insert at index i so the replaced row keeps its position.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	public View getView() {
		return view;
	}


	public void setView(View view) {
		this.view = view;
	}

		
}
