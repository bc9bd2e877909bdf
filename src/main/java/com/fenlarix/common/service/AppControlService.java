/*
 * Handles software-list data in two ways. Remote calls pack the user, paging and filter values
 * into a SerializableValueObject, send it through the inherited execute, and copy the returned
 * code, message and payload into a DataControlResult. Local methods read and write BbsMobileSoft,
 * BbsResource and BbsMemberOpLogs rows through JEREHDBService, using SQL built by string
 * concatenation. The catch blocks of the remote calls mark the result with CODE_SERVER_ERROR and
 * the control_failure text instead of rethrowing. The class declares no fields, so each call
 * stands alone.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberOpLogs;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * APP模块
 */
public class AppControlService extends BaseControlService {

	/**
	 * 获取应用软件列表
	 */
	public DataControlResult getMobileSoftList(Context ctx, int pageIndex, int pageSize, String keyWord, int isRecommend, int isMust, int isHot, int isGame) {
		// Starts from a failure result so the catch block has an object to update. The flags go
		// into numbered redundancy slots (isRecommend 1, isMust 2, isHot 3, isGame 5), with slot 4
		// fixed at 2, next to the keyword and paging values, and execute(23, 1) sends the request.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
			resultValue.setRedundancy1(isRecommend);
			resultValue.setRedundancy2(isMust);
			resultValue.setRedundancy3(isHot);
			resultValue.setRedundancy4(2);

			resultValue.setRedundancy5(isGame);
			resultValue.setKeyWord(keyWord);

			resultValue.setPageIndex(pageIndex);
			resultValue.setPageSize(pageSize);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(23, 1, resultValue);
			// The server's code, message and payload replace the preset failure values; the
			// payload is passed on as returned.
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 获取应用软件日志
	 */
	public DataControlResult getAppOplogsBySoftId(Context ctx, int pageIndex, int pageSize, int softId, int typeId, Timestamp lastUpdateDate) {
		DataControlResult result = null;
		try {
			// Besides the user, softId (slot 1), typeId (slot 2) and paging, the request carries a
			// device id fixed at 2, this device's number, longitude, latitude and address from
			// LocationService, and lastUpdateDate; execute(23, 2) sends it.
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
			resultValue.setRedundancy2(typeId);
			resultValue.setRedundancy1(softId);
			resultValue.setPageIndex(pageIndex);
			resultValue.setPageSize(pageSize);

			resultValue.setDeviceId(2);
			resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));

			resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
			resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
			resultValue.setAddress(LocationService.getBaiduLocation(ctx));
			resultValue.setLastUpdateDate(lastUpdateDate);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(23, 2, resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 从本地数据库获取APP
	 */
	@SuppressWarnings("unchecked")
	public JEREHPageUtils getAppByDB(Context ctx, int catalogId, int pageSize, int pageIndex) {
		// Pages are 1-based: the LIMIT offset is (pageIndex - 1) * pageSize, so pageIndex 3 with
		// pageSize 10 gives LIMIT 20,10. catalogId 1 filters is_tuijian = 1, 0 filters is_must =
		// 1, 2 filters soft_type_id = 2, and 3 takes every row. Each branch excludes id 1 and
		// sorts by total_count, then last_modify_date, both descending.
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		String str = "";
		if (catalogId == 1) {
			str = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName()) + " where is_tuijian  = 1 and id<>1  ORDER BY total_count DESC ,last_modify_date DESC  LIMIT "
					+ (pageIndex - 1) * pageSize + "," + pageSize;
		} else if (catalogId == 0) {
			str = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName()) + " where is_must  = 1 and id<>1  ORDER BY total_count DESC ,last_modify_date DESC  LIMIT "
					+ (pageIndex - 1) * pageSize + "," + pageSize;
		} else if (catalogId == 2) {
			str = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName()) + " where soft_type_id =  2 and id<>1  ORDER BY total_count DESC ,last_modify_date DESC  LIMIT "
					+ (pageIndex - 1) * pageSize + "," + pageSize;
		} else if (catalogId == 3) {
			str = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName()) + " where  id<>1  ORDER BY total_count DESC ,last_modify_date DESC  LIMIT " + (pageIndex - 1)
					* pageSize + "," + pageSize;
		}
		// The count runs on the same query cut before its last " LIMIT ", so totalCount covers all
		// matching rows, not just this page. A catalogId outside 0 to 3 builds no SELECT at all.
		pageUtils.setTotalCount(JEREHDBService.count(ctx, str.contains(" LIMIT ") ? str.substring(0, str.lastIndexOf(" LIMIT ")) : str));
		ArrayList<BbsMobileSoft> bbsList = (ArrayList<BbsMobileSoft>) JEREHDBService.list(ctx, BbsMobileSoft.class, str);
		pageUtils.setItem(bbsList);
		return pageUtils;
	}

	/**
	 * 获取APP相关的下载
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<BbsResource> getBbsResourceByDB(Context ctx, int softId) {
		// Returns the stored resources whose parent_id equals softId, with no paging or ordering.
		ArrayList<BbsResource> oplogsList = (ArrayList<BbsResource>) JEREHDBService.list(ctx, BbsResource.class, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsResource.class.getSimpleName())
				+ " WHERE parent_id = " + softId);
		return oplogsList;
	}

	/**
	 * 获取本地日志
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<BbsMemberOpLogs> getOplogsByDB(Context ctx, int softId) {
		// Returns the stored log rows whose soft_id equals softId, with no paging or ordering.
		ArrayList<BbsMemberOpLogs> oplogsList = (ArrayList<BbsMemberOpLogs>) JEREHDBService.list(ctx, BbsMemberOpLogs.class, "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class.getSimpleName()) + " WHERE soft_id = " + softId);
		return oplogsList;
	}

	/**
	 * 保存下载图片地址到本地
	 */
	public boolean saveResources(Context ctx, List<BbsResource> oplogsList) {
		// Only rows with the first element's parentId are deleted before saving, so the list
		// should hold resources of a single parent; old rows of any other parent stay.
		boolean flag = true;
		if (oplogsList != null && !oplogsList.isEmpty())
			JEREHDBService.deleteAll(ctx, "DELETE FROM " + JEREHCommStrTools.replaceXHX(BbsResource.class.getSimpleName()) + " WHERE parent_id = " + oplogsList.get(0).getParentId());
		// A failed save clears flag, but the loop still saves the rest; a null or empty list saves
		// nothing and returns true.
		for (int i = 0; oplogsList != null && !oplogsList.isEmpty() && i < oplogsList.size(); i++) {
			if (!JEREHDBService.saveOrUpdate(ctx, oplogsList.get(i)))
				flag = false;
		}
		return flag;
	}

	/**
	 * 保存应用软件到本地
	 */
	public boolean saveSoft(Context ctx, List<BbsMobileSoft> list) {
		boolean flag = true;
		// Nothing is deleted first; a single failure makes the result false while later items are
		// still saved, and null or empty input returns true.
		for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
			if (!JEREHDBService.saveOrUpdate(ctx, list.get(i)))
				flag = false;
		}
		return flag;
	}

	/**
	 * 获取应用软件图片
	 */
	public DataControlResult getBbsMobileSoftPic(Context ctx, int appId, int isFrist) {
		DataControlResult result = null;
		try {
			// The base request comes from the inherited getSerializableValueObject; appId, isFrist
			// and the fixed text MobileSoft fill slots 1, 2 and the first string slot before
			// execute(1, 12) sends it.
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			resultValue.setRedundancy1(appId);
			resultValue.setRedundancy2(isFrist);
			resultValue.setRedundancyStr1("MobileSoft");
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 12, resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 判断服务器应用是否更新
	 */
	public DataControlResult checkSoftVersion(Context ctx) {
		// Posts a single sid property through the execute overload that takes an address and a
		// property list, and returns that call's result as is; the preset failure result remains
		// only if an exception occurs.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("sid", Integer.valueOf(51)));
			String postAddress = "http://update.example//mobile/soft.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
}
