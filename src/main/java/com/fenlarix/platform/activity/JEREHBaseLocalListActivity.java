/*
 * Provides a paged list screen that always searches without a network check. startSearchData shows
 * a progress dialog, runs the abstract executeSearch for pageUtils' current page on a worker
 * thread, and posts a callback that closes the dialog and calls searchDatCallBack. nextPage and
 * upPage change the page first when the pager allows it; searchData and fluashData re-run the
 * current page.
 */
package com.fenlarix.platform.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/*
 Description: 本地列表模板 
 */

public abstract class JEREHBaseLocalListActivity extends JEREHBaseActivity {

  protected BaseAdapter adapter;// 列表适配器

  protected DataControlResult controlResult;

  /**
   * Created here, so paging and searching work without extra setup by subclasses.
   */
  protected JEREHPageUtils pageUtils= new JEREHPageUtils();

  protected ProgressDialog progressDoalog = null;// 数据加载进度条

  // xml 中的列表对象集合
  protected List<String> adapterStringList = new ArrayList<String>();

  protected int currentLocation;// 当前选中列表项对应位置索引



  
  /**
   * 执行列表数据搜索 pageIndex 页码
   */
  public abstract void executeSearch(int pageIndex);


  /**
   * 开启多线程每次执行最大搜索量
   */

  public void startSearchData(){

    // The dialog is shown before the worker starts, and the callback closes it afterwards.
    showSearchLoad();
    Handler handler = new Handler();
    // 搜索完成后回调函数
    final Runnable callBack = new Runnable() {
      @Override
      public void run() {
        // 关闭进度条并调用搜索回调函数
        try {
          // The dialog is dismissed before searchDatCallBack, so the hook runs with the spinner
          // already closed.
          if (progressDoalog != null) {
            progressDoalog.dismiss();
          }
          searchDatCallBack();
        } catch (Exception ex) {
        }

      }
    };
    // 搜索执行线程函数
    Thread thread = new Thread() {
      @Override
      public void run() {
        // 新起执行搜索线程处理事件
        try {
          // Exceptions are swallowed, and the callback is posted either way, so the dialog always
          // closes.
          executeSearch(pageUtils.getPageIndex());
        } catch (Exception ex) {

        }
        handler.post(callBack);
      }
    };
    thread.start();
  }

  /**
   * 界面转跳
   */
  @Override
  public abstract void jumpToActivity();

  /**
   * 界面加载会调函数
   */
  public void searchDatCallBack(){

  }

  /**
   * 显示搜索提示信息
   * 
   */
  public void showSearchLoad(){
    try {
      if (progressDoalog == null) {
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage(this.getString(R.string.net_data_load));
        progressDoalog.setCancelable(true);
      }
      progressDoalog.show();
    } catch (Exception ex) {
    }
  }

  /**
   * 翻页器监听
   * 
   * @param tg
   *          事件标记
   */
  public void nextPage(final Integer tg){
    // Advances one page only when isHaveNext allows it; otherwise the call does nothing.
    if (pageUtils.isHaveNext()) {
      int page = pageUtils.getPageIndex() + 1;
      pageUtils.setPageIndex(page);
      startSearchData();
    }
  }

  /**
   * 翻页器监听
   * 
   * @param tg
   *          事件标记
   */
  public void upPage(final Integer tg){
    // Goes back one page only when isHaveUp allows it, for example from 2 to 1.
    if (pageUtils.isHaveUp()) {
      int page = pageUtils.getPageIndex() - 1;
      pageUtils.setPageIndex(page);
      startSearchData();
    }
  }

  /**
   * 搜索数据
   * 
   * @param tg
   *          事件标记
   */
  public void searchData(final Integer tg){
    // Reloads the current page without changing the page index; fluashData does the same.
    startSearchData();
  }

  /**
   * 搜索数据
   * 
   * @param tg
   *          事件标记
   */
  public void fluashData(final Integer tg){
   
    startSearchData();
 
  }

}
