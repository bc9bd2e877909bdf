/*
 * Records uncaught exceptions in the local database and uploads them before the process ends. init
 * installs the singleton as the default handler and keeps the previous one; on a crash the report
 * is written on a helper thread that the crashing thread waits for, then control passes to the
 * previous handler. Stored reports go out when the network is available and are deleted only after
 * the server answers with the success code.
 */
package com.fenlarix.platform.activity;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsErroMessage;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;

/**
 * 奔溃处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * Created eagerly; init must run with a Context before any crash, since sendErroMessage reads
	 * user and device data through mContext.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();

	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context ctx) {
		mContext = ctx;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("uncaughtException");
		handleException(ex);
		// The identity check stops a second init call, which would save this handler as its own
		// predecessor, from recursing forever.
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(final Throwable ex) {
		if (ex != null) {
			final Throwable exception = ex;
			Thread report = new Thread() {
				@Override
				public void run() {
					sendErroMessage(exception);
				}
			};
			report.start();
			// The report is sent before the default handler ends the process.
			try {
				report.join();
			} catch (InterruptedException e) {
			}
		}
		// Always true, whether or not a report was sent; a null exception sends nothing.
		return true;
	}

	/**
	 * 上传异常数据 
	 * 错误信息
	 */
	public void sendErroMessage(Throwable ex) {
		BbsErroMessage erroMessage = new BbsErroMessage();
		erroMessage.setMessage(ex.getMessage());
		erroMessage.setPublicCountId(51);
		erroMessage.setCreateDate(JEREHCommDateTools.getCurrentTimestampDate());
		erroMessage.setLastModifyDate(JEREHCommDateTools
				.getCurrentTimestampDate());
		erroMessage.setLastModifyUserId(UserContants.getUserInfo(mContext)
				.getId());
		erroMessage.setCreateUserId(UserContants.getUserInfo(mContext).getId());
		erroMessage.setDeviceId(2);
		erroMessage.setDeviceNo(SystemInfoUtils.getDeviceID(mContext));
		BbsErroMessage obj = (BbsErroMessage) JEREHDBService.singleLoadBySQL(
				mContext, BbsErroMessage.class,
				"select * from Bbs_Erro_Message order by id desc ");
		// Ids continue from the newest stored row: if it has id 7 the new report gets 8, and an
		// empty table starts at 1.
		int id = 1;
		if (obj != null)
			id = obj.getId() + 1;
		erroMessage.setId(id);
		// Saving before the upload keeps the report when the device is offline or the upload
		// fails, so it is sent along with the next crash.
		JEREHDBService.saveOrUpdate(mContext, erroMessage);
		// 检查当前网络状态
		JEREHNetInfoUtils netUtils = new JEREHNetInfoUtils();
		boolean b = netUtils.checkNetInfoStatus(mContext);
		if (b) {
			// Every stored report is sent, not just the new one, and deleteAll runs only when the
			// result code matches CODE_SUCCESS ignoring case; a null result keeps them all.
			ArrayList<BbsErroMessage> list = (ArrayList<BbsErroMessage>) JEREHDBService
					.list(mContext,
							BbsErroMessage.class,
							"SELECT * FROM "
									+ JEREHCommStrTools
											.replaceXHX(BbsErroMessage.class
													.getSimpleName()));
			BaseControlService baseService = new BaseControlService();
			DataControlResult dataControlResult = baseService
					.sendErroMessageLogtoService(mContext, list);
			if (dataControlResult != null
					&& dataControlResult.getResultCode().equalsIgnoreCase(
							Constants.CodeFactroy.CODE_SUCCESS)) {
				JEREHDBService.deleteAll(mContext, BbsErroMessage.class);
			}
		}

	}
}
