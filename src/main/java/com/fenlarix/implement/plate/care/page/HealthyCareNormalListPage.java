/*
 * Lists JkCareRelation records in a pull-to-refresh list with 20-row paging, a name search box and
 * loading of the next page on scroll. Each fetch first clears Resourcelist and fills it with one
 * page. executeSearch fills it from the network and executeSearchByLocal from the local database.
 * The matching callback then merges Resourcelist into list, which backs the adapter. A search
 * clears both lists and resets the page index before fetching again with the typed name, and
 * tapping a row opens MyCareActivity with that row's relation.
 */
package com.fenlarix.implement.plate.care.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.care.activity.MyCareActivity;
import com.fenlarix.implement.plate.care.adapter.CareListAdapter;
import com.fenlarix.implement.plate.care.service.CareControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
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
import java.util.Collection;
import java.util.List;

/**
 * 
 * @ClassName: HealthyCareNormalListPage 
 * @Description: 关注列表
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyCareNormalListPage extends BasePage {
	
	/**
	 * Rows shown by the adapter. This class only appends rows to it or replaces them in place,
	 * except onSearchBtnListener, which clears it.
	 */
	private List<JkCareRelation> list = new ArrayList<JkCareRelation>() ;
	/**
	 * Holds the page just fetched. Each fetch clears it first, and the callbacks merge it into
	 * list.
	 */
	private List<JkCareRelation> Resourcelist = new ArrayList<JkCareRelation>() ;
	private CareControlService controlService ;
	private UIEditText searchText ;  
	
	private UIButton rightBtn ;
	private UIButton searchBtn ;
	
	/**
	 * Name filter taken from the search box. Only the network query sends it; the local query does
	 * not.
	 */
	private String name ;
	
	public HealthyCareNormalListPage(Context ctx) {
		this.ctx = ctx ;
		this.alert = new UIAlertNormal(ctx) ; 
		// initPages must run first, because it inflates view and creates pageUtils, which
		// initListView and the first search both read.
		this.initPages();
		this.initListView();
		startSearchData(true) ;
	}

	public void initPages() {
		this.pageUtils= new JEREHPageUtils() ;
		// Each page holds 20 rows. executeSearchByLocal replaces pageUtils with the object the
		// service returns, so later page sizes come from that object.
		this.pageUtils.setPageSize(20) ;
		this.controlService = new CareControlService(ctx) ;
		this.view =  LayoutInflater.from(ctx).inflate(R.layout.healthy_care_list_page, null);
		this.initElement() ;
	}

	public void initElement() {
		((UITextView)view .findViewById(R.id.leftBtn)).setText("我的关注") ;
		
		searchBtn =(UIButton)this.view.findViewById(R.id.searchBtn) ;
		searchText =(UIEditText)this.view.findViewById(R.id.searchText) ;
		searchBtn.setDetegeObject(this) ;
	}
	public void initListView(){
		this.pullListView =(PullToRefreshListView)this.view.findViewById(R.id.listview) ;
		this.listView = pullListView.getRefreshableView() ;

		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());

		adapter = new CareListAdapter(ctx, list, listView) ;
		listView.setAdapter(adapter);
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String s) {
				// Loads another page only while pageUtils reports one, so at the last page
				// scrolling loads nothing.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
				
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
		
				// position indexes list directly, and ctx must be an Activity for the cast to
				// succeed.
				ActivityAnimationUtils.commonTransition((Activity) ctx, MyCareActivity.class, 5, (Serializable)list.get(position) , "care", false);
			}
		});
	}
	
	@Override
	protected void executeSearch(int flag) {
		this.Resourcelist.clear() ;
		// flag and the page size select the page, and name narrows it; name stays null until the
		// first search.
		this.result = controlService.getCareListByNet(this.ctx, flag, this.pageUtils.getPageSize(),name) ;
		// On a failure code or a null result, Resourcelist stays empty, so the callback adds
		// nothing to list.
		if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && result.getResultObject() !=null){
			List<JkCareRelation> item = (List<JkCareRelation>) JEREHCommStrTools.getListByJson(result.getResultObject(),JkCareRelation.class) ;
			if(item !=null && !item.isEmpty()){
				this.Resourcelist.addAll(item) ;
				this.controlService.saveEntity(ctx, this.Resourcelist);
			}
		}
	}
	
	@Override
	protected void executeSearchByLocal(int flag) {
		this.Resourcelist.clear() ;
		// The returned object replaces pageUtils and carries that page's rows in getItem().
		this.pageUtils = this.controlService.getCareListByDB(this.ctx, flag, this.pageUtils.getPageSize()) ;
		if(this.pageUtils.getItem() !=null && !this.pageUtils.getItem().isEmpty()){
			this.Resourcelist.addAll((Collection<? extends JkCareRelation>) this.pageUtils.getItem()) ;
		}
	}
	
	@Override
	public void searchDatCallBack() {
		// Merges the fetched page into list before handing over to the base callback.
		this.updateData(this.Resourcelist) ;
		super.searchDatCallBack();
	}
	
	public void onSearchBtnListener(Integer flag){
		this.name = searchText.getValue() ;
		
		this.list.clear() ;
		this.Resourcelist.clear() ;
		// Clears paging state so the filtered search starts from page 1 with an empty list.
		this.flushPageBtn() ;
		this.pageUtils.setPageIndex(1);
		this.startSearchData(false) ;
	}
	
	public void searchDatCallBackByLocal() {
		this.updateData(this.Resourcelist) ;
		super.searchDatCallBackByLocal();
	}
	
	public void updateData(List<JkCareRelation> tlist){
		// Merges by id. With list ids [1, 2] and incoming [2, 3], row 2 is replaced where it
		// stands and row 3 is appended, giving [1, 2, 3] with the new copy of row 2.
		for(int i =0 ;i <tlist.size() ;i++){
			if(isExists(tlist.get(i))){
				this.update(tlist.get(i));
			}else{
				this.list.add(tlist.get(i));
			}
		}
	}
	
	public boolean isExists(JkCareRelation obj ){
		// Linear scan, so merging a page costs about list size times page size comparisons.
		for(int i =0 ;i < this.list.size() ;i++){
			if(this.list.get(i).getId() == obj.getId()){
				return true ; 
			}
		}
		return false ;
	}
	
	public void update(JkCareRelation obj ){
		for(int i =0 ;i < this.list.size() ;i++){
			if(this.list.get(i).getId() == obj.getId()){
				// Removing and re-adding at i keeps the row's position, and break stops after the
				// first match.
				this.list.remove(i) ; 
				this.list.add(i, obj) ; 
				break ;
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
