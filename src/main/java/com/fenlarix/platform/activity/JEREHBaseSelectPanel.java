/*
 * Provides a paged selection panel in a Dialog that searches only while the device is online.
 * startSearchData checks the network through ctx. Online, it posts the progress dialog's display,
 * runs executeSearch for the current page on a worker thread, and posts a callback that closes the
 * dialog and calls searchDatCallBack. Offline, it only dismisses an existing dialog. Paging
 * methods adjust pageUtils before searching, and execMethod reports to the public caller object by
 * invoking one of its public methods by name through reflection.
 */
package com.fenlarix.platform.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/*
 Description: 选择查看模版类
 */
public abstract class JEREHBaseSelectPanel {

  /**
   * Public so that callers can set the target of execMethod directly.
   */
  public Object object;// 调用对象

  protected int currentLocation = 0;// 当前位置

  protected ProgressDialog progressDoalog = null;// 数据加载进度条

  protected JEREHPageUtils pageUtils = new JEREHPageUtils();// 页面控制器

  protected View view;// 列表面板

  /**
   * Used both for the network check and for building the progress dialog; it must be set before
   * any search.
   */
  protected Context ctx;// 本地模式上下文

  protected BaseAdapter adapter;// 适配器

  protected List<String> adapterStringList = new ArrayList<String>();

  protected DataControlResult controlResult;// 返回数据

  protected Dialog dialog;// 窗口



  /**
   * 初始化按钮监听
   */
  public void initButtonListener() {
  }

  /**
   * 下一页监听
   */
  public void nextPage() {
    // Moves forward one page only if the pager reports a next page.
    if (pageUtils.isHaveNext()) {
      int page = pageUtils.getPageIndex() + 1;
      pageUtils.setPageIndex(page);
      startSearchData();
    }
  }

  /**
   * 上一页监听
   */
  public void upPage() {
    // Moves back one page only if the pager reports a previous page, for example from 3 to 2.
    if (pageUtils.isHaveUp()) {
      int page = pageUtils.getPageIndex() - 1;
      pageUtils.setPageIndex(page);
      startSearchData();
    }
  }

  /**
   * 搜索数据
   */
  public void searchData() {
    startSearchData();
  }

  /**
   * 刷新数据
   */
  public void fluashData() {
  
    startSearchData();

  }

  public void startSearchData() {
    // The network is checked on each call, so going offline between pages stops further searches.
    JEREHNetInfoUtils netInfo = new JEREHNetInfoUtils();
    if (netInfo.checkNetInfoStatus(ctx)) {
      showSearchLoad();
      Handler handler = new Handler();
      // 搜索完成后回调函数
      final Runnable callBack = new Runnable() {
        @Override
        public void run() {
          // 关闭进度条并调用搜索回调函数
          try {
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
            executeSearch(pageUtils.getPageIndex());
          } catch (Exception ex) {

          }
          // Posted even when executeSearch throws, so the dialog is always closed afterwards.
          handler.post(callBack);
        }
      };
      thread.start();
    } else {
      // Offline, no search runs and searchDatCallBack is not called; only a dialog left from
      // earlier is closed.
      if (progressDoalog != null) {
        progressDoalog.dismiss();
      }
    }

  }

  /**
   * 执行界面加载函数
   * 
   * @param pageIndex
   *          分页面数值
   */
  public abstract void executeSearch(int pageIndex);

  /**
   * 界面加载会调函数
   */
  public void searchDatCallBack() {

  }

  /**
   * 显示等待提示信息
   * 
   */
  public void showSearchLoad() {
    try {
      // 在主线程显示进度条
      Handler handler = new Handler();
      final Runnable callBack = new Runnable() {
        @Override
        public void run() {
          try {
            if (progressDoalog == null) {
              progressDoalog = new ProgressDialog(ctx);
              progressDoalog.setMessage(ctx.getString(R.string.net_data_load));
              progressDoalog.setCancelable(true);
            }
            progressDoalog.show();
          } catch (Exception ex) {
          }
        }
      };
      // Queued ahead of the worker's callback on the same Looper, so the show always runs before
      // the dismiss.
      handler.post(callBack);

    } catch (Exception ex) {
    }

  }

  /**
   * 搜索事件监听 注意：子类继承时 重写该方法
   */
  public void initSearchOnClickListener() {
  }

  /**
   * 通过反射执行调用对象的方法
   * 
   * @param method
   *          执行方法
   * @param paramClass
   *          参数类
   * @param paramVal
   *          参数值
   */
  public void execMethod(String method, String paramClass, Object paramVal) {
    // An empty name skips the call; a null name throws NullPointerException outside the try.
    if (!method.equalsIgnoreCase("")) {
      Method cMethod;
      try {
        // Only a public method taking exactly the named parameter class matches; any failure is
        // printed and otherwise ignored.
        cMethod = object.getClass().getMethod(method,
            Class.forName(paramClass));
        cMethod.invoke(object, paramVal);
      } catch (Exception e) {

        e.printStackTrace();
      }
    }
  }

  /**
   * 取消
   */
  public void dismiss() {
    // Throws if dialog was never assigned.
    dialog.dismiss();
  }

  public void show() {
    dialog.show();
  }

}
