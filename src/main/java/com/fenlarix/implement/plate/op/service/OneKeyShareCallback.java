/*
 * ShareSDK listener for one share action. On success it hands the operation catalogue number and
 * platform name back to OPControlCenter.shareCallBack. On error or cancel it shows only a short
 * toast.
 */
package com.fenlarix.implement.plate.op.service;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fenlarix.jkyzdoctor.main.R;

import java.util.HashMap;

/**
 * 分享结果回调：分享成功后记录操作日志（OPControlCenter.shareCallBack），失败或取消时提示
 */
public class OneKeyShareCallback implements PlatformActionListener {

	private Context ctx;
	private OPControlCenter center;
	private String platform;
	private int opCatalogNo;

	/**
	 * The stored platform string and catalogue number, not the Platform object passed to each
	 * callback, are what reach shareCallBack.
	 */
	public OneKeyShareCallback(Context ctx, OPControlCenter center, String platform, int opCatalogNo) {
		this.ctx = ctx;
		this.center = center;
		this.platform = platform;
		this.opCatalogNo = opCatalogNo;
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		center.shareCallBack(opCatalogNo, platform);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Toast.makeText(ctx, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Toast.makeText(ctx, R.string.share_canceled, Toast.LENGTH_SHORT).show();
	}
}
