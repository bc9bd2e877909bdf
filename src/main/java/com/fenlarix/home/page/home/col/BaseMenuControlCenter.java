/*
 * Keeps a list of forum topics behind a rotating title. A search fills the list on a worker
 * thread, from the paged service or its local table, then posts a callback that sorts the list and
 * starts a timer. Each timer tick moves position on and shows that topic's title, and list changes
 * are made while synchronized on the list. This class does not set list, ctx, controlService,
 * comparator or title, and it replaces pageUtils only in a local search; all of them must be
 * non-null before searching or playing.
 */
package com.fenlarix.home.page.home.col;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenlarix.common.comparator.ComparatorTopic;
import com.fenlarix.common.entity.BbsTopic;
import com.fenlarix.common.service.WeiXiuControlService;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 菜单基础方法类
 */
public class BaseMenuControlCenter {

	protected TextView title; // 标题
	protected List<BbsTopic> list;// 数据
	protected Timer timer;
	protected TimerTask timerTask;
	protected Handler handleProgress;
	/**
	 * 上下文对象
	 */
	protected Context ctx;
	protected DataControlResult result;
	protected JEREHPageUtils pageUtils;
	protected ComparatorTopic comparator;// 排序对象
	/**
	 * The timer handler checks this, so a tick that arrives after stop leaves the title unchanged.
	 */
	private boolean isStop;
	protected Animation animation;
	protected JEREHNetInfoUtils netUtils;
	protected WeiXiuControlService controlService;
	protected int FourmId;
	/**二级ID**/
	protected int SecondFourmId;
	/**滚动位置**/
	protected int position;

	/**
	 * 查询数据
	 */
	protected void executeSearch(int pageIndex) {
		// Requests page pageIndex, sized by pageUtils, for both forum ids with the last two
		// arguments 0; the list is refilled only on a success code.
		result = controlService.getTopForumBySort(pageIndex,
				pageUtils.getPageSize(),
				FourmId, SecondFourmId, 0, 0);
		if (result.getResultCode().equalsIgnoreCase(
				Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	/**
	 * 查询本地数据
	 *
	 * @param pageIndex
	 */
	protected void executeSearchByLocal(int pageIndex) {
		// Replaces pageUtils with the object returned by the local query, so page data and total
		// count now come from that query.
		pageUtils = controlService.getTopForumByDB(pageUtils.getPageSize(),
				pageIndex, FourmId,
				SecondFourmId, 0, 0);
		synchronized (list) {
		list.clear();
		if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
			pageUtils.setTotalCount(pageUtils.getTotalCount());
			List<BbsTopic> item = (List<BbsTopic>) pageUtils.getItem();
			if (item != null && !item.isEmpty()) {
				list.addAll(item);
			}
		}
		}
	}

	/**
	 * 数据处理中心
	 */
	@SuppressWarnings("unchecked")
	protected void dealDataCenter() {
		// Clears the list and refills it; the total count is taken from the first topic, and the
		// same topics are saved to the local table.
		synchronized (list) {
		list.clear();
		if (result.getResultObject() != null) {
			List<BbsTopic> item = null;
			item = (List<BbsTopic>) result.getResultObject();
			if (item != null&&!item.isEmpty()) {
				pageUtils.setTotalCount(item.get(0).getTotalCount());
				list.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}
		}
	}

	/**
	 * 在线查询回调
	 */
	public void searchDatCallBack() {
		synchronized (list) {
		updateData(list);
		// Sorting happens under the list lock and before play restarts the timer.
		Collections.sort(list, comparator);// 排序
		play();
		}
	}

	/**
	 * 查询本地数据回调
	 */
	public void searchDatCallBackByLocal() {
		synchronized (list) {
		updateData(list);
		Collections.sort(list, comparator);// 排序
		play();
		}
	}

	/**
	 * 网络异常回调
	 */
	public void netErrorCallBack() {
		searchDatCallBack();
	}

	/**
	 * 查询数据
	 */
	protected void startSearchData(boolean isLocal) {
		if (netUtils == null) {
			netUtils = new JEREHNetInfoUtils();
		}
		// A local search, when requested, starts first and runs alongside the network search
		// below; with no network, the error callback runs at once on this thread.
		if (isLocal) {
			startSearchDataByLocal();
		}
		if (netUtils.checkNetInfoStatus(ctx)) {
			// The Handler binds to the calling thread, so the callback returns to that thread,
			// which needs a Looper.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						searchDatCallBack();
					} catch (Exception e) {
					}
				}

			};
			Thread thread = new Thread() {
				public void run() {
					try {
						executeSearch(pageUtils.getPageIndex());
					} catch (Exception e) {
					}
					// Posted even when the search threw, so the callback still shows whatever the
					// list holds.
					handler.post(callBack);
				}
			};
			thread.start();
		} else {
			netErrorCallBack();
		}
	}

	/**
	 * 查询本地表数据
	 */
	protected void startSearchDataByLocal() {
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try {
					searchDatCallBackByLocal();
				} catch (Exception e) {
				}
			}

		};
		Thread thread = new Thread() {
			public void run() {
				try {
					executeSearchByLocal(pageUtils.getPageIndex());
				} catch (Exception e) {
				}
				handler.post(callBack);
			}
		};
		thread.start();
	}

	/**
	 * 查询下一页
	 *
	 * @param tgId
	 */
	protected void nextPage(Integer tgId) {
		// Moves to the next page only while one exists; online when connected, otherwise a local
		// load followed by the error callback.
		if (pageUtils.isHaveNext()) {
			pageUtils.setPageIndex(pageUtils.getPageIndex() + 1);
			if (netUtils.checkNetInfoStatus(ctx)) {
				startSearchData(false);
			} else {
				startSearchData(true);
			}
		}
	}

	/**
	 * 刷新本页
	 */
	public void flushPage() {
		pageUtils.setPageIndex(1);
		startSearchData(false);
	}

	/**
	 * 更新数据
	 */
	public void updateData(List<BbsTopic> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	/**
	 * 是否存在
	 */
	public boolean isExists(BbsTopic bbs) {
		boolean isExists = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * 更新数据
	 */
	public void update(BbsTopic bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				// Removing and then inserting at the same index swaps in the new object without
				// moving other entries; only the first match is replaced.
				list.remove(i);
				list.add(i, bbs);
				break;
			}
		}

	}

	/**
	 * 更新显示数据
	 */
	public void updateTime() {
		timer = new Timer();
		handleProgress = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				try {
					synchronized (list) {
					if (!isStop) {
						// With three topics and position 0, successive ticks show positions 1, 2,
						// 0.
						if (position < list.size() - 1) {
							position++;
						} else {
							position = 0;
						}
						title.setText(list.get(position).getTitle());
					}
					}
				} catch (Exception e) {
				}
			}

		};
		timerTask = new TimerTask() {

			@Override
			public void run() {
				handleProgress.sendEmptyMessage(0);
			}
		};
		// The first tick comes after 2000 ms and then one every 10000 ms; the task only sends a
		// message, so the title changes on the Handler's thread.
		timer.schedule(timerTask, 2000, 10000);
	}

	/**
	 * 滚动线程启动
	 */
	public void play() {
		isStop = false;
		// Nothing is started for a null or empty list; otherwise the old task is cancelled before
		// a new timer is scheduled.
		if (list != null && !list.isEmpty()) {
			if (timer != null) {
				timerTask.cancel();
				timerTask = null;
				timer = null;
			}
			updateTime();
		}
	}

	/**
	 * 滚动线程关闭
	 */
	public void stop() {
		// isStop is set first, so a message already queued is ignored by the handler.
		isStop = true;
		if (timer != null) {
			timerTask.cancel();
			timerTask = null;
			timer = null;
		}
	}
}
