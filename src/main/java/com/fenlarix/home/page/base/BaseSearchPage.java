/*
 * Adds two more thread-backed search flows to BasePage, each a worker-thread execute hook followed
 * by a callback posted through a Handler on the calling thread. startSearchResult can first run a
 * local pass, then checks the network with SystemInfoUtils. By default it ends in BasePage's
 * searchDatCallBack, including when there is no network. startSearchSecond is a separate search
 * whose hooks are empty by default, and exceptions in hooks and callbacks are swallowed silently.
 */
package com.fenlarix.home.page.base;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;

import com.fenlarix.platform.system.SystemInfoUtils;

public abstract class BaseSearchPage extends BasePage {

	protected ListView mostListView;

	/***
	 * 需要执行检索时重写该方法来检索
	 */
	protected abstract void executeSearchResult();

	/**
	 * 启动检索结果
	 * 
	 * @param localGet 是否需要从本地获取
	 */
	protected void startSearchResult(boolean localGet) {
		// The local pass starts before the network check and is not awaited, so local and network
		// results can arrive in either order.
		if (localGet) 
			startSearchResultByLocal();

		if (SystemInfoUtils.checkNetWork(ctx)) {
			// 存在网络的情况下
			// 显示搜索的状态
			this.showSearchResultLoad();
			// 定义一个子线程变量，用来执行
			final Handler handler = new Handler();
			// 定义回调的线程
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					// 回调函数！
					try {
						// 返回结果数据
						searchResultCallBack();
					} catch (Exception e) {
					}
				}
			};
			// 执行检索
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// 开始检索,获取数据
						executeSearchResult();
					} catch (Exception ex) {
					}
					// 执行回调
					handler.post(callBack);
				}
			};
			// The callback is posted even if executeSearchResult throws, so the base cleanup of
			// adapters, footer and progress bar still happens.
			thread.start();
		} else {
			// 对于没有网络的运行
			// 处理页面网络状态
			this.netErrorSearchBack();
		}
	}
	
	
	

	/**
	 * 
	 * 在子线程中从本地数据检索，检索完本地数据后执行回调searchResultCallBackByLocal()
	 * 
	 */
	protected void startSearchResultByLocal(){
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try{
					searchResultCallBackByLocal();
				}catch(Exception ex){
				}
			}
		};

		// 执行检索
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// 首先检索本地数据---------------
					executeSearchResultByLocal();
				}catch (Exception ex) {
				}
				// 执行回调
				handler.post(callBack);
			}
		};
		thread.start();
	}

	protected void searchResultCallBackByLocal() {
		super.searchDatCallBackByLocal();
	}
	
	protected void executeSearchResultByLocal() {
		
	};
	

	/**
	 * No network ends the result search like a finished one, run directly rather than posted.
	 */
	protected void netErrorSearchBack() {
		searchResultCallBack();
	}

	protected void searchResultCallBack() {
		super.searchDatCallBack();
	}

	protected void showSearchResultLoad() {

	}

	/**
	 * 启动第二次检索数据
	 */
	protected void startSearchSecond() {
		if (SystemInfoUtils.checkNetWork(ctx)) {
			// 存在网络的情况下
			this.showSearchSecondLoad();
			// 定义一个子线程变量，用来执行
			final Handler handler = new Handler();
			// 定义回调的线程
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					// 回调函数！
					try {
						// 返回结果数据
						searchSecondCallBack();
					} catch (Exception e) {
					}
				}
			};
			// 执行检索
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// 开始检索,获取数据
						executeSearchSecond();
					} catch (Exception ex) {
					}
					// 执行回调
					handler.post(callBack);
				}
			};
			thread.start();
		} else {
			// 对于没有网络的运行
			// 处理页面网络状态
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						netErrorSecondBack();
					} catch (Exception e) {
					}
				}
			};

			// Without network the callback goes through runOnUiThread, so ctx must be an Activity
			// here or the cast throws. The callback runs at once on the UI thread, or is queued
			// there from any other thread.
			Activity tempActivity = ((Activity) ctx);
			tempActivity.runOnUiThread(callBack);
		}
	}

	protected void netErrorSecondBack() {
		// 没有网络时第二次检索的回调
	}

	protected void searchSecondCallBack() {
		// 回调是第二次执行执行结束调用
	}

	protected void showSearchSecondLoad() {
		// 显示状态
	}

	/***
	 * 需要执行第二次检索的时候执行的第二次检索
	 */
	protected void executeSearchSecond() {
	}
}
