/*
 * Records a member's operations, such as like, favourite and share, each identified by an op code,
 * and reports the outcome back to the owning screen. Click handlers and the share callback all
 * lead into opInsert, which builds a BbsMemberOpLogs through OPControlService and submits it on a
 * worker thread. For most codes the result is posted back to the creating thread, where an alert
 * is shown and invoke is called. The worker and the posted Runnable share the result field.
 * saveOrUpdate and the getIs... queries work on the local log table, and invoke reaches the owner
 * by reflection.
 */
package com.fenlarix.implement.plate.op.service;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberOpLogs;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.op.col.CatalogConvertCase;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.sharesdk.onekeyshare.OnekeyShare;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;

public class OPControlCenter {

	/**
	 * First target of invoke: any object with a public onControlCenterCallBack(Integer) method
	 * receives the op codes.
	 */
	private Object object;
	private Context ctx;
	/**
	 * One alert instance is reused for every message, so a later update replaces the text of an
	 * earlier one.
	 */
	private UIAlertNormal alert;
	private OPControlService controlService;
	// 用于分享回调标识
	private int parentId;
	/**
	 * Written by the submitting worker thread in opInsert and read afterwards by the posted
	 * Runnable; each submission overwrites it.
	 */
	private DataControlResult result;

	/**
	 * ctx must be an Activity if onGiftConfirmListener is used, because that method casts it.
	 */
	public OPControlCenter(Context context, Object object) {
		this.ctx = context;
		alert = new UIAlertNormal(context);
		this.object=object;
		controlService = new OPControlService(ctx);
	}

	/**
	 * Only codes 2 and 9 are submitted; any other code falls through the switch and does nothing.
	 */
	public void onclickOPNormalLisenter(int parentId, int opCatalogNo,
			String infoCatalogNo, int logsId, String ShareToSiteNo,
			String content, String imgUUId, String resourceUUID) {
		switch (opCatalogNo) {
		case 2:
			opInsert(parentId, opCatalogNo, infoCatalogNo, logsId,
					ShareToSiteNo, content, imgUUId, resourceUUID);
			break;
			
		
		case 9:
			opInsert(parentId, opCatalogNo, infoCatalogNo, logsId,
					ShareToSiteNo, content, imgUUId, resourceUUID);
			break;
		}
	}

	/**
	 * Relies on parentId and infoCatalog stored by onclickOPShareLisenter; called before any
	 * share, it logs parentId 0 with a null catalog.
	 */
	public void shareCallBack(Integer catalog,String shareWeb) {
		opInsert(parentId , catalog, infoCatalog,
				0, shareWeb, "", "", "");
	}
	
	private String infoCatalog; //分享信息类别

	/**
	 * parentId and infoCatalog are kept in fields so that the later shareCallBack can log the
	 * share against the same item.
	 */
	public void onclickOPShareLisenter(String platform, int parentId,
			int opCatalogNo, String infoCatalogNo, String title,
			String message, String url, String imgUrl, String shareWeb,
			String resourceUUID,String localPic) {
		this.parentId = parentId;
		infoCatalog = infoCatalogNo;
		share(platform, parentId, opCatalogNo, infoCatalogNo, title, message,
				url, imgUrl,localPic);
	}

	/**
	 * filePath serves both as the image path and as the attached file path of the share.
	 */
	public void share(final String platformFlag,final int parentId,
			final int opCatalogNo, final String infoCatalog, final String title,
			final String message, final String url, final String imgUrl,String filePath) {

		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		  oks.setNotification(R.drawable.icon, ctx.getString(R.string.app_name));
		 
		 // The address, latitude and longitude below come from LocationService at the moment the
		 // panel opens.
		 oks.setAddress(LocationService.getBaiduLocation(ctx));
		 
		 oks.setTitle(title);
		 
		 oks.setTitleUrl(url);
		 oks.setText(message);
		 oks.setImagePath(filePath);
		 oks.setImageUrl(JEREHCommImageTools.realWholeImageUrl(imgUrl));
		 
		 oks.setUrl(url);
		 oks.setFilePath(filePath);
		 oks.setComment("分享");
		 oks.setSite("多多健康医生版");
		 oks.setSiteUrl(url);
		 oks.setVenueName("多多健康医生版");
		 oks.setVenueDescription("This is a beautiful place");
		// 当前位置的纬度和经度
		 oks.setLatitude((float)LocationService.getBaiduLatitude(ctx));
		 oks.setLongitude((float)LocationService.getBaiduLongitude(ctx));
		// 是否直接分享（true则直接分享）
		 oks.setSilent(true);
		// Only a non-null flag restricts the share to one platform.
		if (platformFlag != null) {
			oks.setPlatform(platformFlag);
		}
		oks.setDialogMode();

		// 分享的操作结果通过OneKeyShareCallback回调
		OneKeyShareCallback callback = new OneKeyShareCallback(ctx,this,platformFlag,opCatalogNo);
		oks.setCallback(callback);

		oks.show(ctx);
	}

	/**
	 * <pre>
	 * 
	 * 方法描述：操作更新动作记录
	 * 
	 * @param parentId
	 * @param opCatalogNo
	 * @param infoCatalogNo
	 * @param logsId
	 *            </pre>
	 */
	public void opInsert(final int parentId, final int opCatalogNo,
			final String infoCatalogNo, int logsId, String ShareToSiteNo,
			String content, String imgUUId, String resourceUUID) {

		// 添加日志
		final BbsMemberOpLogs oplogs = controlService.getBbsMemberOpLogs(ctx,
				parentId, infoCatalogNo, opCatalogNo);
		// A fresh UUID on every call means a repeated action is sent as a separate record.
		oplogs.setUuid(JEREHCommStrTools.createUUID(true));
		// An empty or null site number leaves whatever value getBbsMemberOpLogs put in the record.
		if (ShareToSiteNo != null && !ShareToSiteNo.equals("")) {
			oplogs.setShareToSiteNo(ShareToSiteNo);
		}
		oplogs.setOplogContent(content);
		oplogs.setResourceUUID(resourceUUID);
		// A like (code 4) that already has a local LIKE row is stopped here, and nothing is sent.
		if (opCatalogNo == 4 && getIsLike(parentId, infoCatalogNo)) {
			alert.updateView("您已喜欢过了", R.drawable.alert_failed_tip,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		} else {
			// 检测网络
			if (SystemInfoUtils.checkNetWork(ctx)) {
				// Codes 3 and 100 take the blocking path in the else branch; every other code is
				// submitted asynchronously.
				if (opCatalogNo != 3
						&& opCatalogNo != 100) {
					// 提交后在主线程处理结果
					
					final Handler mHandler = new Handler();
					Runnable callBack = new Runnable() {
						@Override
						public void run() {
							try {
								// For a like, the local record is written after the submit
								// whatever the server answered, so later getIsLike checks see it.
								if(opCatalogNo == 4){
									saveOrUpdate(parentId, opCatalogNo, infoCatalogNo);
								} else {
									// Code 2 (share) gets no alert and no invoke on this path.
									if(opCatalogNo != 2){
										// Success requires a non-null result whose code equals
										// CODE_SUCCESS, ignoring case; only then is the owner
										// notified.
										if (result!=null && result.getResultCode().equalsIgnoreCase(
												Constants.CodeFactroy.CODE_SUCCESS)) {
											alert.updateView(result.getResultMessage(),
													R.drawable.alert_success_tip,
													UserContants.ALERT_SHOW_TIME);
											alert.showDialog();
											invoke(opCatalogNo);
										} else {
											alert.updateView(result != null ? result.getResultMessage() : "提交失败",
													R.drawable.alert_failed_tip,
													UserContants.ALERT_SHOW_TIME);
											alert.showDialog();
										}
									}
								}
							} catch (Exception e1) {
							}
						}
					};
					
					Thread thread = new Thread(){
						public void run(){
							// The assignment happens before the post, so the Runnable reads this
							// submission's result.
							result = controlService.operatingInsert(oplogs);
							mHandler.post(callBack);
						}
					};
					thread.start();
				} else {
					// Runs a message loop on the current thread until the worker quits it, so
					// opInsert returns only after result has been filled.
					try {
						Looper.prepare();
						final Looper looper = Looper.myLooper();
						Thread thread = new Thread(){
							public void run(){
								result = controlService.operatingInsert(oplogs);
								looper.quit();
							}
						};
						thread.start();
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Thread thread = new Thread(){
								public void run(){
									result = controlService.operatingInsert(oplogs);
								}
							};
							thread.start();	
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			} else {
				// Offline, codes other than 2 show the network error message, and nothing is
				// submitted.
				if (opCatalogNo != 2) { // 若不是分享更新
					alert.updateView(Constants.CodeFactroy.NET_ERROR_MSG,
							R.drawable.alert_failed_tip,
							UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
				} else {
					if (opCatalogNo == 4 || opCatalogNo == 9) {
						saveOrUpdate(parentId, opCatalogNo, infoCatalogNo);
					}
				}
			}
		}
	}

	/**
	 * <pre>
	 * 
	 * 方法描述：单机保存收藏，喜欢，访问
	 * 
	 * @param parentIds
	 * @param opCatalogNo
	 * @param infoCatalogNo
	 *            </pre>
	 */
	public void saveOrUpdate(int parentIds, int opCatalogNo,
			String infoCatalogNo) {
		// The next id is the largest local id plus one, read from a newest-first query; for
		// example, a last id of 41 gives 42, and an empty table gives 1.
		BbsMemberOpLogs obj = new BbsMemberOpLogs();
		BbsMemberOpLogs obj2 = (BbsMemberOpLogs) JEREHDBService.singleLoadBySQL(ctx,
				BbsMemberOpLogs.class,
				"select   *  from Bbs_Member_Op_Logs order by id desc ");
		long id = 1;
		if (obj2 != null) {
			id = obj2.getId() + 1;
		}
		obj.setId(id);
		obj.setParentId(parentIds);
		// Stores the text flag from CatalogConvertCase, which the getIs... queries compare with
		// 'LIKE' or 'FAVORITE'.
		obj.setOpCatalogNo(CatalogConvertCase
				.getOpFlag(opCatalogNo));
		obj.setInfoCatalogNo(infoCatalogNo);
		JEREHDBService.saveOrUpdate(ctx, obj);
		invoke(opCatalogNo);
	}

	/**
	 * <pre>
	 * 
	 * 方法描述：跳传登录
	 * 
	 * </pre>
	 */
	public void onGiftConfirmListener(Integer tg) {
		// tg is not used; the call always opens LoginActivity.
		ActivityAnimationUtils.commonTransition((Activity) ctx,
				LoginActivity.class, 5, false);
	}


	/**
	 * <pre>
	 * 
	 * 方法描述：控制中心回调
	 * 
	 * @param flag
	 *            动作标识
	 *            </pre>
	 */
	public void invoke(int flag) {
		// getMethod finds only public methods. A missing method, or an exception thrown inside
		// object's callback, makes invoke retry on ctx; a second failure is only printed.
		try{
			Method cMethod = object.getClass().getMethod(
					"onControlCenterCallBack",
					Class.forName("java.lang.Integer"));
			cMethod.invoke(object, flag);
		}catch(Exception e){
			try{
			Method cMethod = ctx.getClass().getMethod(
					"onControlCenterCallBack",
					Class.forName("java.lang.Integer"));
			cMethod.invoke(ctx, flag);
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}
	

	/**
	 * <pre>
	 * 
	 * 方法描述：判断是否已经喜欢过了
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @return
	 *         </pre>
	 */
	public boolean getIsLike(int parentId, String infoCatalogNo) {
		// The table name is derived from the entity class through replaceXHX. The value is
		// escaped, but LIKE still treats any % or _ in it as wildcards.
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE parent_id = " + parentId
				+ " AND info_catalog_no LIKE " + sqlLiteral(infoCatalogNo) + " "
				+ "AND op_catalog_no LIKE 'LIKE' ";
		int count = JEREHDBService.count(ctx, sql);
		return count > 0 ? true : false;
	}
	
	/**
	 * <pre>
	 * 
	 * 方法描述：判断是否已经收藏过了
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @return
	 *         </pre>
	 */
	public boolean getIsCOLLECT(int parentId, String infoCatalogNo) {
		// Same query as getIsLike, except that it matches FAVORITE rows.
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE parent_id = " + parentId
				+ " AND info_catalog_no LIKE " + sqlLiteral(infoCatalogNo) + " "
				+ "AND op_catalog_no LIKE 'FAVORITE' ";
		int count = JEREHDBService.count(ctx, sql);
		return count > 0 ? true : false;
	}
	
	/**
	 * <pre>
	 * 
	 * 方法描述：判断是否已经喜欢过了
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @return
	 *         </pre>
	 */
	public boolean getIsLike(Long parentId, String infoCatalogNo) {
		// A null parentId is concatenated as the text null; parent_id = null matches no row, so
		// the method returns false.
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE parent_id = " + parentId
				+ " AND info_catalog_no LIKE " + sqlLiteral(infoCatalogNo) + " "
				+ "AND op_catalog_no LIKE 'LIKE' ";
		int count = JEREHDBService.count(ctx, sql);
		return count > 0 ? true : false;
	}

	/**
	 * <pre>
	 * 
	 * 方法描述：判断是否已经收藏过了
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @return
	 *         </pre>
	 */
	public boolean getIsCOLLECT(Long parentId, String infoCatalogNo) {
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE parent_id = " + parentId
				+ " AND info_catalog_no LIKE " + sqlLiteral(infoCatalogNo) + " "
				+ "AND op_catalog_no LIKE 'FAVORITE' ";
		int count = JEREHDBService.count(ctx, sql);
		return count > 0 ? true : false;
	}

	/**
	 * String.valueOf turns null into the text null, and sqlEscapeString quotes the value and
	 * doubles embedded quotes, so O'Brien becomes 'O''Brien'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
