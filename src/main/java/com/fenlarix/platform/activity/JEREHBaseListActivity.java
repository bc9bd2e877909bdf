/*
 * Provides a paged list screen on top of the form base. startSearchData checks the network.
 * Online, it shows a progress dialog, runs executeSearch for the current page on a worker thread,
 * and posts searchDatCallBack back through a Handler. Offline, it runs executeSearchByLocal and
 * searchDatCallBackByLocal the same way. pageUtils holds the page number: nextPage advances it and
 * flushPage resets it to 1, each before searching again. searchDatCallBack refreshes the adapter
 * and shows or hides the list footer according to whether another page exists.
 */
package com.fenlarix.platform.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fenlarix.common.view.NetErrorReceiver;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/*
 Description: 列表模板 
 */

public abstract class JEREHBaseListActivity extends JEREHBaseFormActivity {

  protected BaseAdapter adapter;// 列表适配器

  protected DataControlResult controlResult;

  /**
   * Not assigned in this class; a subclass must set it before any search or paging call, or those
   * calls throw.
   */
  protected JEREHPageUtils pageUtils;// 翻页控制

  /**
   * Created once by showSearchLoad and reused on every later search.
   */
  protected ProgressDialog progressDoalog = null;// 数据加载进度条

  // xml 中的列表对象集合
  protected List<String> adapterStringList = new ArrayList<String>();

  /**
   * True after searchDatCallBack has removed the footer; this keeps addFooterView from being
   * called again while the footer is already attached.
   */
  protected boolean isRemoveFooter;// 是否从列表中remove Footer组件

  protected ListView listView;

  protected int currentLocation;// 当前选中列表项对应位置索引

  final protected int FLEEP_DISTANCE = 120;// 翻动距离

  protected String keyWord;// 搜索关键字
  
  
  
  /**
   * 列表加载回调函数
   */

  public void dealDataCenter() {

  }

  /**
   * 执行列表数据搜索 pageIndex 页码
   */

  public void executeSearch(int pageIndex) {
  }

  /**
   * 从本地搜索数据
   */
  protected void executeSearchByLocal(int pageIndex) {
  }

  /**
   * 没有更多数据时的回调函数
   */

  public void noReciveResultCallBack() {
  }

  /**
   * 开启多线程每次执行最大搜索量
   */

  public void startSearchData() {
    // Looked up on every search, but the receiver is created only once and only when the layout
    // has this view.
    netErrorParentView = (FrameLayout) findViewById(R.id.netErrorParentView);
    if (netErrorParentView != null && netErrorReceiver == null) {
      netErrorReceiver = new NetErrorReceiver(this, netErrorParentView);
    }
    JEREHNetInfoUtils netInfo = new JEREHNetInfoUtils();
    // Offline searches fall back to the local path, without the progress dialog.
    if (netInfo.checkNetInfoStatus(this)) {
      showSearchLoad();
      Handler handler = new Handler();
      // 搜索完成后回调函数
      final Runnable callBack = new Runnable() {
        @Override
        public void run() {
          // 调用搜索回调函数
          try {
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
            // The page index is read on the worker thread when it runs, so it reflects any change
            // made just before start.
            executeSearch(pageUtils.getPageIndex());
          } catch (Exception ex) {
          }
          // Posted even when executeSearch throws, so the callback always runs after the attempt.
          handler.post(callBack);
        }
      };
      thread.start();
    } else {
      startSearchDataByLocal();
    }

  }

  /**
   * 开启多线程每次执行最大搜索量 本地查询
   */

  protected void startSearchDataByLocal() {
    // Same worker-thread pattern as the online search, without a network check or progress dialog.
    Handler handler = new Handler();
    // 搜索完成后回调函数
    final Runnable callBack = new Runnable() {
      @Override
      public void run() {
        // 调用本地搜索回调函数
        try {
          searchDatCallBackByLocal();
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
          executeSearchByLocal(pageUtils.getPageIndex());
        } catch (Exception ex) {
        }
        handler.post(callBack);
      }
    };
    thread.start();

  }

  /**
   * 转回listener
   */
  @Override
  public void returnToHomeListener() {
    // Returning from a list screen leads to the subclass's jumpToActivity.
    jumpToActivity();
  }

  /**
   * 显示搜索提示信息
   * 
   */
  public void showSearchLoad() {
    try {
      // The dialog is built once and then only shown again.
      if (progressDoalog == null) {
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage(this.getString(R.string.net_data_load));
        // The user can cancel the dialog with the back key.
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
  public void nextPage(final Integer tg) {

    // On the last page nothing happens. Otherwise, for example, page 2 becomes 3 and a search
    // starts, which falls back to local data when offline.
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
  public void nextLocalPage(final Integer tg) {

    // Unlike nextPage, the end of the data is reported through noReciveResultCallBack.
    if (pageUtils.isHaveNext()) {
      int page = pageUtils.getPageIndex() + 1;
      pageUtils.setPageIndex(page);
      startSearchDataByLocal();
    } else {
      noReciveResultCallBack();
    }

  }

  /**
   * 本地数据读取回调函数
   */
  protected void searchDatCallBackByLocal() {
    // The adapter is refreshed first so the list shows the newly loaded local rows.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    JEREHNetInfoUtils netInfo = new JEREHNetInfoUtils();
    // Online, the footer shows the load message; offline, it shows the no-data message with the
    // page state.
    if (netInfo.checkNetInfoStatus(this)) {
      if (footer != null)
        footer.load(Constants.CodeFactroy.LOAD_MSG);
    } else {
      if (footer != null)
        footer.loadOver(Constants.CodeFactroy.NO_DATA_MSG, pageUtils);
    }
  }

  /**
   * 页面搜索回调函数
   */
  public void searchDatCallBack() {
    // 判断是否有适配器 如果有适配器则更新数据
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    if (footer != null) {
      // With another page, a previously removed footer is re-added once and then shows its
      // load-over state. On the last page the footer is removed and isRemoveFooter is set so a
      // later page can re-add it.
      if (pageUtils.isHaveNext()) {
        // 列表增加页尾对象
        if (isRemoveFooter) {
          listView.addFooterView(footer.getView());
          isRemoveFooter = false;
        }
        // 设置页对象页并重新加载
        footer.loadOver(Constants.CodeFactroy.LOAD_ORVER_MSG, pageUtils);
      } else {
        // 页尾对象从列表中删除
        isRemoveFooter = true;
        listView.removeFooterView(footer.getView());

      }
    }
  }

  /**
   * 刷新列表记录
   */
  public void flushPage() {
    // Refreshing restarts at page 1, for example after paging to 3.
    pageUtils.setPageIndex(1);
    startSearchData();
  }

  /**
   * 刷新列表记录
   */
  public void flushLocalPage() {
    pageUtils.setPageIndex(1);
    startSearchDataByLocal();
  }

  /**
   * 获取页面控制器值
   * 
   * @return pageUtils 页面控制器
   */
  public JEREHPageUtils getPageUtils() {
    // Subclasses and footers read the current page state through this getter.
    return pageUtils;
  }

  /**
   * 界面转跳
   */
  @Override
  public abstract void jumpToActivity();
}
