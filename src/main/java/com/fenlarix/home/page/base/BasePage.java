/*
 * Base class for app screens that ties list searching and form submission to background threads. A
 * search starts with showSearchLoad and runs executeSearch or executeSearchByLocal on a new
 * thread. It then posts searchDatCallBack or searchDatCallBackByLocal through a Handler made on
 * the calling thread, which refreshes the adapters, footer and progress bar. Form submission goes
 * through checkFormData and a confirm dialog, runs executeSubmitFormData on a thread, and brings
 * submitFormDataCallBack back to the caller's thread. Subclasses override the empty hooks and must
 * set ctx, pageUtils and the views first; pageUtils holds the page index that all search flows
 * share.
 */
package com.fenlarix.home.page.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenlarix.common.task.LeftMenuScrollTask;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.common.view.NetErrorReceiver;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.GetterFormUtils;
import com.fenlarix.platform.activity.utils.SetterFormUtils;
import com.fenlarix.platform.checknet.CheckNetworkStatus;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertDialogNew;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

/**
 * 程序的基础页面
 * 
 * 主要定义常见的操作
 */
public abstract class BasePage {
	// 页面view
	protected View view;
	// 对应请求后,执行完操作返回的结果对象
	protected DataControlResult result;
	// 列表页面中的显示数据分页工具类
	protected JEREHPageUtils pageUtils;
	// 网络工具类
	protected JEREHNetInfoUtils netUtils = new JEREHNetInfoUtils();
	// 网络检查工具类
	protected CheckNetworkStatus netCheck;
	// 当前页面的activity
	protected JEREHBaseActivity activity;
	// 网络接收状态
	protected NetErrorReceiver netErrorReceiver;
	// 页面中左侧菜单提交检索的进度条
	protected ProgressBar menuPg;
	// 网络对话框
	protected UIAlertDialogNew netConfirm;
	// 列表页的显示列表默认使用自定义的list
	protected PullToRefreshListView pullListView;
	// 使用list
	protected ListView listView;
	// 当前页面左侧菜单列表
	protected LinearLayout leftMenu;
	// 移动按钮
	protected UIButton move;
	// 页脚信息
	protected FooterView footer;
	// 是否移除页脚
	protected boolean isRemoveFooter;
	// 临时图片的ImageAdapter
	protected BaseAdapter imageAdapter;
	// 表单按钮列表页面的BaseAdapter列表适配器
	public BaseAdapter adapter;
	// 提交的信息提示
	protected String submitHintMsg = "正在提交请求";
	// 提交信息确定
	protected String submitConfirmMsg = "确认提交吗？";
	// 临时图片panel
	protected LinearLayout tempImgPanel;
	// 网络错误通知所在的view
	protected FrameLayout netErrorParentView;
	// 提示信息窗口
	protected UIAlertNormal alert = null;
	// 上下文
	protected Context ctx;

	/***
	 * 数据初始化过程
	 */
	protected void dealDataCenter() {

	}

	/**
	 * 设置activity
	 * 
	 * @param activity
	 */
	public void setActivity(JEREHBaseActivity activity) {
		// setFormObjectValue and getFormObjectValue look up R.id.theForm through this activity, so
		// it must be set before either is called.
		this.activity = activity;
	}

	public JEREHBaseActivity getActivity() {
		return this.activity;
	}
	
	public Context getCtx() {
		return this.ctx;
	}

	/**
	 * 启动检索数据(第一步)
	 */
	public void showSearchLoad() {
		// The null check lets pages without a left-menu progress bar use the same flow;
		// searchDatCallBack hides the bar again.
		if (menuPg != null)
			menuPg.setVisibility(View.VISIBLE);
	}

	/***
	 * 启动检索数据(第二步)
	 */
	@SuppressWarnings("unused")
	protected void executeSearch(int nextPage) {
	};
	
	
	/**
	 * Hook for the local-data search; it runs on the worker thread started by
	 * startSearchDataByLocal, so it must not touch views.
	 */
	protected void executeSearchByLocal(int nextPage) { }

	/**
	 * 藏检索数据回调函数(第三步)
	 */
	public void searchDatCallBack() {
		// This runs on the thread that called startSearchData, by way of the Handler. Each step is
		// null-checked, so a page may have any mix of pull list, adapters and footer.
		if (pullListView != null){
			pullListView.onRefreshComplete(); // 没有调用它，刷新的滚动条不会消失啊
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();

		if (imageAdapter != null)
			imageAdapter.notifyDataSetChanged();

		if (footer != null)
			footer.loadOver(Constants.CodeFactroy.LOAD_ORVER_MSG, pageUtils);

		if (menuPg != null)
			menuPg.setVisibility(View.GONE);
	}
	
	/**
	 * Local counterpart of searchDatCallBack: it refreshes only the two adapters. The pull list,
	 * footer and progress bar are left for searchDatCallBack, which startSearchData reaches
	 * through either its network branch or netErrorCallBack.
	 */
	public void searchDatCallBackByLocal() {
		if (adapter != null)
			adapter.notifyDataSetChanged();

		if (imageAdapter != null)
			imageAdapter.notifyDataSetChanged();
		
		if(this.netUtils!=null)
		if(!this.netUtils.checkNetInfoStatus(this.ctx)){
		}
	}

	/**
	 * 
	 * 当没有网络时，进行的操作
	 * 
	 */
	public void netErrorCallBack(){
		// Without network the search simply ends with the same cleanup as a finished one, run
		// directly on the calling thread rather than posted.
		searchDatCallBack();
	}
	
	/**
	 * 启动检索(Handler方式)
	 */
	protected synchronized void startSearchData(final boolean localGet) {
		// 显示搜索的状态
		showSearchLoad();
		// netUtils is recreated if a subclass cleared it, so the check below cannot throw;
		// synchronized holds the page lock only while threads start, not while they search.
		if (netUtils == null)
			netUtils = new JEREHNetInfoUtils();
		// With localGet the local thread starts first and the network check still follows, so both
		// searches can run at once and both callbacks fire. If there is no network,
		// netErrorCallBack runs at once while the local thread may still be working.
		if(localGet){
			startSearchDataByLocal();
		}
		if (netUtils.checkNetInfoStatus(ctx)) {
			// 定义一个子线程变量,用来执行
			final Handler handler = new Handler();
			// 定义回调的线程
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					// 回调函数！
					try {
						// 返回结果数据
						searchDatCallBack();
					} catch (Exception e) {
						// 结果通信错误
						e.printStackTrace();
					}
				}
			};
			// 执行检索
			Thread thread = new Thread() {
				@Override
				public void run() {
					// executeSearch reads pageUtils.getPageIndex() on the worker thread. The try
					// ensures the callback is posted even when the search throws, so the progress
					// bar and refresh header are still cleared.
					try {
						// 开始检索,获取数据
						executeSearch(pageUtils.getPageIndex());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// 执行回调
					handler.post(callBack);
				}
			};
			thread.start();
		} else {
			// 网络错误，执行回调
			
			netErrorCallBack();			
		}
	}
	/**
	 * 
	 * 在子线程中从本地数据检索，检索完本地数据后执行回调searchDatCallBackByLocal()
	 * 
	 */
	protected void startSearchDataByLocal(){
		// new Handler() binds to the Looper of the thread calling this method, so the callback
		// comes back there; calling from a thread without a Looper throws.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try{
					searchDatCallBackByLocal();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		};
		
		// 执行检索
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Exceptions from the local search are printed and dropped, and
				// searchDatCallBackByLocal is still posted.
				try {
					// 首先检索本地数据---------------
					executeSearchByLocal(pageUtils.getPageIndex());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// 执行回调
				handler.post(callBack);
			}
		};
		thread.start();
	}

	/**
	 * 如果是上拉加载数据的，走这条线
	 */
	protected void nextPage(Integer num) {
		// 先判断是否存在下一条记录
		if (pageUtils.isHaveNext()) {
			// 存在则将当前页增加1，然后继续检索
			pageUtils.setPageIndex(pageUtils.getPageIndex() + 1);
			// Example: on page 2 with more records the index becomes 3. With network only the
			// server search runs; without it, the local search runs and netErrorCallBack ends the
			// load.
			if(netUtils.checkNetInfoStatus(ctx)){
				startSearchData(false);
			}else{
				startSearchData(true);
			}
		} else {
			// 不存在下一条数据,则不执行操作,提示没有数据了
			if (footer != null)
				footer.loadOver(Constants.CodeFactroy.NO_DATA_MSG, pageUtils);
		}
	}

	public void searchByDepartment() {
	}

	// 表单事件处理函数群

	/***
	 * 正常窗口，点击之后执行的检查,验证数据合法性
	 */
	public boolean checkFormData() {
		// The default accepts every form; pages override this to validate before the confirm
		// dialog in onSubmitFormDataListener.
		return true;
	}

	/**
	 * 当验证失败时，对应的提示函数
	 */
	public void onCheckFormDataVal() {

	}

	/**
	 * 底部表单按钮提交并且自动发送到服务器，添加该按钮的页面需要重写
	 */
	public void executeSubmitFormData() {

	}

	/**
	 * 对应executeSubmitFormData()提交完数据之后，服务器返回信息后的处理工作
	 */
	public void submitFormDataCallBack() {

	}

	/**
	 * 表单提交点击触发事件
	 * 
	 * @param t
	 */
	public void onSubmitFormDataListener(Integer t) {
		// The flow checks the network, then checkFormData, then shows a confirm dialog given this
		// page and the name newThreadToSubmit, which matches the submit method below. A failed
		// check calls onCheckFormDataVal, and no network shows the network dialog; any exception
		// is logged and dropped.
		try {
			// 首先验证网络
			JEREHNetInfoUtils netCheck = new JEREHNetInfoUtils();
			if (netCheck.checkNetInfoStatus(ctx)) {
				// 验证网络成功
				// 然后调用表单内容验证方法
				if (this.checkFormData()) {
					// 验证成功，则调用发送服务器方法
					// 启动alertShow
					UIAlertConfirm confirm = new UIAlertConfirm(ctx, this,
							submitConfirmMsg, "newThreadToSubmit",
							"");
					confirm.showDialog();
				} else {
					// 验证失败则
					this.onCheckFormDataVal();

				}
			} else {
				// 没有网络，提示打开网络
				if (netConfirm == null) {
					// Built once and kept in netConfirm; its handler name matches onNetAutoOpen,
					// and the three labels line up with choices 0, 1 and 2 handled there.
					netConfirm = new UIAlertDialogNew(
							ctx,
							this,
							new String[] { "自动打开3G网络", "手动设置网络", "取消" },
							"onNetAutoOpen");
					// 设置对话框的事件信息
					netConfirm.setMessage("网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。");
				}
				// 显示网络confirm
				netConfirm.showDialog();
			}
		} catch (Exception ex) {
			Log.i("Systemout", ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * 页面左侧菜单的触发事件
	 */
	public void moveLeftMenuClickListener(Integer t) {

		// 获取左侧菜单的当前左边距,确定当前该菜单是隐藏还是显示
		int leftMarginX = ((ViewGroup.MarginLayoutParams) leftMenu.getLayoutParams()).leftMargin;

		// 定义一个异步
		LeftMenuScrollTask scrollTask = new LeftMenuScrollTask(ctx, move,
				leftMenu);
		// A negative left margin means the menu is pushed off screen, so a margin of -200 runs the
		// task with 10 to slide it in, and a margin of 0 or more runs it with -10. leftMenu must
		// already be set, or the lookup above throws.
		if (leftMarginX < 0)
			// 当前是隐藏状态,需要移动出左侧菜单
			scrollTask.execute(10);
		else
			// 当前是显示菜单,需要移除隐藏菜单
			scrollTask
					.execute(-10);
	}

	/***
	 * 自动开启3G网络
	 */
	@SuppressWarnings("deprecation")
	public void onNetAutoOpen(Integer t) {
		// A value of 0 turns on mobile data through CheckNetworkStatus, created on first use; 1
		// opens wireless settings through ctx. Any other value, such as the cancel choice 2, does
		// nothing.
		switch (t) {
		case 0:
			// 如果"确认"被点了，那么将手机3G打开
			if (netCheck == null)
				netCheck = new CheckNetworkStatus(ctx);
			// 设置mobileDataEnabled
			netCheck.setMobileNet(true);
			break;
		case 1:
			// 直接打开手机设置
			Intent intent2 = new Intent("android.settings.WIRELESS_SETTINGS");
			ctx.startActivity(intent2);
			break;

		}
	}

	/**
	 * One UIAlertNormal is reused per page, so repeated submits show the same loading window,
	 * which newThreadToSubmit's callback dismisses.
	 */
	public void showLoad() {
		if (alert == null) {
			alert = new UIAlertNormal(ctx);
		}
		alert.updateViewByLoading(submitHintMsg);
		alert.showDialog();
	}

	/**
	 * 启动一个新的线程去提交(Handler方式)
	 */
	public void newThreadToSubmit(Integer t) {
		// The submit runs on a worker thread while the loading window shows. Once
		// executeSubmitFormData returns or throws, the window is dismissed and
		// submitFormDataCallBack runs on the caller's thread through the Handler; errors in setup
		// or in the callback are dropped silently.
		try {
			// 程序运行提示
			// 启动alertShow
			showLoad();
			// 如果还从当前线程调用信息的发送
			// 那么将一直停留在显示alert框的状态,信息不能发送,必须从另一个线程向底层发送请求
			final Handler handler = new Handler();
			final Runnable submitCallBack = new Runnable() {
				@Override
				public void run() {
					// 回调函数！
					if (alert != null)
						alert.dismiss();
					try {
						// 调用子类重写的回调函数
						submitFormDataCallBack();
					} catch (Exception e) {
						// 结果通信错误
					}
				}
			};
			// 新启动一个线程执行向底层请求数据
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// 子线程开始,用来发送服务器底层数据
						executeSubmitFormData();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// 执行回调
					handler.post(submitCallBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}

	/***
	 * 将对象中的数据赋值到表单中
	 */
	public void setFormObjectValue(Object model) {
		// Copies model into the views under R.id.theForm. This needs activity set and that view to
		// be a RelativeLayout; any failure, including a wrong cast, is dropped without notice.
		try {
			// 定义赋值工具类
			SetterFormUtils setter = new SetterFormUtils(model, activity);
			// 获取当前显示表单对象
			RelativeLayout theForm = (RelativeLayout) activity
					.findViewById(R.id.theForm);
			// 开始赋值
			setter.execSetter(theForm);
		} catch (Exception ex) {
		}
	}

	/**
	 * 提交表单，将表单中的数据抓取到object对象中，成功则返回true
	 * 
	 * @param model
	 * @return
	 */
	public boolean getFormObjectValue(Object model, boolean edit) {
		boolean t = false;
		try {
			// 定义赋值工具类
			GetterFormUtils getter = new GetterFormUtils(model, activity);
			// 获取当前显示表单对象
			RelativeLayout theForm = (RelativeLayout) activity
					.findViewById(R.id.theForm);
			// 开始apply
			int val = getter.execGetter(theForm, edit);
			// Only an execGetter result of 1 counts as success; any other value, or an exception,
			// leaves the result false.
			if (val == 1) {
				t = true;
			} else {
				t = false;
			}
		} catch (Exception ex) {
		}
		return t;
	}

	/**
	 * 分页页面刷新。
	 */
	public void flushPage() {

		// 结束下拉状态
		flushPageBtn();
		// 重置当前页为1
		pageUtils.setPageIndex(1);
		// 先从本地检索，网络连接成功时再从服务器检索
		startSearchData(true);
	}

	/**
	 * 如果列表处于被拉中的状态,则模拟一次抬起事件
	 */
	public void flushPageBtn() {
		// Builds an ACTION_UP at x -200, y 0 and feeds it to the list only while
		// isBeingDraggedToTrue(1) reports a drag, which ends the pull so flushPage can restart at
		// page 1. The event is recycled either way.
		if (pullListView != null) {
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0,
					-200, 0);
			if (pullListView
					.isBeingDraggedToTrue(1)) {
				pullListView.onTouchEvent(event);
			}
			event.recycle();
		}
	}
	
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

}
