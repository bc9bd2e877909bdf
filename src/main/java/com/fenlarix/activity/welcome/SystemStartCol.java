/*
 * Gathers start-up helpers used by the app's pages: starting and stopping the share SDK, the
 * update check, starting the push service and clearing caches. The update check does its network
 * and database work on a new thread. It then hands the outcome to the main thread through a
 * Handler, which chooses between an update dialog, a result alert or nothing.
 */
package com.fenlarix.activity.welcome;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;

import com.dorsara.push.client.SystemServiceReceiver;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.service.AppControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertDownLoad;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 系统启动控制：分享组件、版本检查、推送服务、缓存清理
 */
public class SystemStartCol {

	/** 本应用在服务器上的编号 */
	private static final int SOFT_SID = 51;

	/**
	 * 初始化分享组件
	 */
	public static void initShareSDK(Context ctx) {
		ShareSDK.initSDK(ctx);
	}

	/**
	 * 关闭分享组件
	 */
	public static void stopShareSDK(Context ctx) {
		ShareSDK.stopSDK(ctx);
	}

	/**
	 * 检查新版本：查询服务器上本应用的最新版本并存入本地库（HomeActivity 下载时读取），
	 * 比安装的版本新时弹出下载确认窗口，确认后调用 act.onSimpleConfirmPopMenuCancelListener。
	 * @param act 当前页面，须在主线程调用
	 * @param manual 用户手动检查：没有新版本或检查失败时也给出提示
	 */
	public static void checkVersionByDB(final JEREHBaseActivity act, final boolean manual) {
		// Bound to the main looper, so the posted UI code runs on the main thread whichever thread
		// this method is called from.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String message = null;
				int newVersion = 0;
				String versionName = "";
				try {
					// Any exception in the request, the JSON conversion or the database writes
					// lands in the catch below and becomes the generic failure message.
					DataControlResult result = new AppControlService().checkSoftVersion(act);
					if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
						// 服务器按版本从新到旧返回，取第一条本应用的记录
						List<BbsMobileSoft> softs = JEREHCommStrTools.getListByJson(result.getResultObject(), BbsMobileSoft.class);
						for (int i = 0; softs != null && i < softs.size(); i++) {
							BbsMobileSoft soft = softs.get(i);
							if (soft.getSid() == SOFT_SID) {
								// The old row for this sid is deleted first, so only the newly
								// saved record remains for it.
								JEREHDBService.deleteAll(act, "DELETE FROM "
										+ JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName()) + " WHERE sid=" + SOFT_SID);
								JEREHDBService.saveOrUpdate(act, soft);
								newVersion = soft.getVersion();
								versionName = JEREHCommStrTools.getFormatStr(soft.getVersionName());
								break;
							}
						}
					} else {
						// A null result gets the generic failure text; otherwise the server's own
						// message is used.
						message = result == null ? act.getString(R.string.control_failure) : result.getResultMessage();
					}
				} catch (Exception e) {
					message = act.getString(R.string.control_failure);
				}
				// newVersion stays 0 when the check fails or no record has this app's sid, so no
				// dialog appears. For example, server version 12 against installed 11 offers the
				// update; 11 against 11 does not.
				final boolean isNew = newVersion > getInstalledVersion(act);
				final String failure = message;
				final String name = versionName;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The thread may finish after the user has left the page; nothing is shown
						// on an activity that is closing.
						if (act.isFinishing()) {
							return;
						}
						if (isNew) {
							UIAlertDownLoad confirm = new UIAlertDownLoad(act, act, "发现新版本",
									"新版本 " + name + " 已发布，是否立即下载更新？");
							confirm.showDialog();
						} else if (manual) {
							UIAlertNormal alert = new UIAlertNormal(act);
							if (failure != null) {
								alert.updateView(failure, R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
							} else {
								alert.updateView("当前已是最新版本", R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME_LONG);
							}
							alert.showDialog();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 安装的版本号（versionCode），取不到时为 0
	 */
	private static int getInstalledVersion(Context ctx) {
		try {
			// versionCode of the installed package. Any lookup failure counts as 0, which makes
			// every positive server version look newer.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 开启推送服务，同开机时（SystemServiceReceiver）：允许自动注册或账号已注册时启动
	 */
	public static void startPushService(Activity ctx) {
		// Runs the same code as the boot receiver, directly on the calling thread, passing no
		// intent.
		new SystemServiceReceiver().onReceive(ctx, null);
	}

	/**
	 * 清除缓存：图片缓存（内存与磁盘）、下载文件和临时图片；登录信息与本地数据保留。
	 * 可在后台线程调用。
	 */
	public static void clearData(Context ctx) {
		ImageLoader loader = ImageLoader.getInstance();
		// The caches are cleared only once the loader has been initialised, because its cache
		// calls need a configuration.
		if (loader.isInited()) {
			loader.clearMemoryCache();
			loader.clearDiskCache();
		}
		// External paths are touched only while external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFiles(new File(Constants.FileLocation.ESD + "/tbbbs/image"));
			deleteFiles(new File(Constants.FileLocation.ESD + "/tbbbs/download"));
		}
		deleteFiles(new File(Constants.FileLocation.FILE_SAVE_PATH));
		deleteFiles(new File(Constants.FileLocation.FILE_FILEDR_PATH + "/download"));
	}

	/**
	 * 删除文件夹下的所有文件（文件夹本身保留）
	 */
	private static void deleteFiles(File dir) {
		// listFiles returns null for a missing path or a plain file, which leaves nothing to do.
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				// Subfolders are emptied first because File.delete fails on a non-empty directory.
				// Each delete result is ignored, so a file that cannot be removed stays.
				deleteFiles(files[i]);
			}
			files[i].delete();
		}
	}
}
