/*
 * Base for paged list screens that fetch data off the UI thread. startSearchData checks the
 * network, shows a progress dialog and runs the subclass's executeSearch on a new thread with the
 * page index held in pageUtils. When it finishes, a Runnable posted back through a Handler
 * dismisses the dialog and calls searchDatCallBack. The paging methods move pageUtils to another
 * page and then start a new search.
 */
package com.fenlarix.platform.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

public abstract class JEREHSimpleListActivity extends JEREHBaseActivity{

	
	//数据加载提示框
	protected ProgressDialog progressDoalog = null;
	//当前数据选择的下标
	protected int currentLocation;
	//网络请求返回结果
	protected DataControlResult controlResult;
	//分页工具
	protected JEREHPageUtils pageUtils = new JEREHPageUtils();
	//数据展示适配器
	protected BaseAdapter adapter;
	
	/**
	 * 执行搜索方法
	 * @param pageIndex 当前的页数<br>
	 * 下次用搜索的时候，如果需要获取当前分页的页面已经从本类中获取<br>
	 */
	public abstract void executeSearch(int pageIndex);
	
	/**
	 * 开始搜索数据
	 */
	public void startSearchData(){
		
		JEREHNetInfoUtils netInfoUtils = new JEREHNetInfoUtils();

		// With no network, no search is run and searchDatCallBack is not called; only an open
		// dialog is dismissed.
		if (netInfoUtils.checkNetInfoStatus(this)) {

			showSearchLoad();
			
			// Handler() binds to the Looper of the calling thread, so this method must be called
			// from a thread that has one, such as the UI thread, for the callback to run there.
			final  Handler handler = new Handler();
		    final Runnable callBack = new Runnable() {
		    
		        public void run() {
					try {
						if(progressDoalog != null){				
							progressDoalog.dismiss();
						}
						searchDatCallBack();
					} catch (Exception e) {	}
		        }
		    
		    };
		    
			final Thread thread = new Thread() {
		    	
				public void run() {
					try{
						// Exceptions from executeSearch are swallowed, so the callback below is
						// still posted and the dialog still closes after a failed search.
						executeSearch(pageUtils.getPageIndex());
					}catch(Exception e){	}
		  
				    handler.post(callBack);
				}
				
		    };
		    thread.start();
		}else{
			if(progressDoalog != null){				
				progressDoalog.dismiss();
			}
		}
	}

	/**
	 * 加载完数据以后的回调方法
	 */
	public void searchDatCallBack(){
		
	}
	
	/**
	 * 初始化选项按钮的点击事件
	 */
	public void initSearchOnClickListener(){
		
	}
	
	/**
	 * 显示数据加载信息
	 */
	public void showSearchLoad(){
		try{
			// The dialog is created once and reused by later searches.
			if(progressDoalog == null){						
				progressDoalog = new ProgressDialog(this);
				progressDoalog.setMessage(getString(R.string.net_data_load));
				progressDoalog.setCancelable(true);
			}
			progressDoalog.show(); 
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 第一页
	 * @param tg
	 */
	public void firstPage(Integer tg){
		// Reloads only when there is more than one page and the current page is not already page
		// 1.
		if(pageUtils.getPageTotal()>1&&pageUtils.getPageIndex()!=1){
			pageUtils.setPageIndex(1);
			startSearchData();
		}
	}
	
	/**
	 * 后一页
	 * @param tg
	 */
	public void nextPage(Integer tg){
		if(pageUtils.isHaveNext()){
			pageUtils.setPageIndex(pageUtils.getPageIndex()+1);
			startSearchData();
		}
	}
	
	/**
	 * 前一页
	 * @param tg
	 */
	public void upPage(Integer tg){
		if(pageUtils.isHaveUp()){
			pageUtils.setPageIndex(pageUtils.getPageIndex()-1);
			startSearchData();
		}
	}
	
	/**
	 * 搜索
	 * @param tg
	 */
	public void searchData(Integer tg){
		startSearchData();
	}
	
	/**
	 * 刷 新
	 * @param tg
	 */
	public void fluashData(Integer tg){
		startSearchData();
	}
	
	/**
	 * 跳转界面
	 */
	@Override
	public abstract void jumpToActivity();
}
