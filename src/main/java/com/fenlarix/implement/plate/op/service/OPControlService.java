/*
 * Serves the member operation logs: it submits an operation or a topic with attachments, fetches
 * paged log lists from the server, and pages the same logs from the local table. The server
 * methods share one pattern. Each builds a SerializableValueObject through BaseControlService,
 * pre-creates a failure DataControlResult and calls execute with a pair of codes. It then copies
 * the reply's code, message and payload across, and turns an exception into CODE_SERVER_ERROR. The
 * local methods run a count query and then a LIMIT query with the same filter, and return both in
 * a JEREHPageUtils.
 */
package com.fenlarix.implement.plate.op.service;

import android.content.Context;
import android.database.DatabaseUtils;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberOpLogs;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.op.col.CatalogConvertCase;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;

public class OPControlService extends BaseControlService {

	/**
	 * Used for the request header, for the message strings and for the local database.
	 */
	private Context ctx;

	public OPControlService(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Sends one log with execute(2, 1). The other server methods differ only in the second code
	 * and in the fields they set.
	 */
	public DataControlResult operatingInsert(BbsMemberOpLogs oplogs) {
		SerializableResultObject resultObject ;
		DataControlResult result = null;
		try {
			// 解析需要提交的数据
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			resultValue.setSerialObject(oplogs);
			// Creating the result before execute means a failure inside execute still reaches the
			// catch with an object to overwrite.
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
			resultObject = execute(2,
					1,
					resultValue);
			// The server's code is copied unchanged, and callers decide success by comparing it
			// with CODE_SUCCESS.
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			e.printStackTrace();
			// A result is returned on every path, so callers only null-check it out of caution.
			if (result == null) {
				result = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR,ctx.getString(R.string.control_failure));
			}
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * <pre>
	 * 
	 * 方法描述：提交话题
	 * 
	 * @param oplogs
	 * @param resourceList
	 * @return
	 *         </pre>
	 */
	public DataControlResult operatingTopicInsert(BbsMemberOpLogs oplogs,
			ArrayList<BbsResource> resourceList) {
		SerializableResultObject resultObject ;
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			// Attachments are stamped only when the list is non-empty; getAttent changes the
			// passed list in place.
			if(resourceList!=null && !resourceList.isEmpty()){
				oplogs.setResourceList(getAttent(oplogs,resourceList));
			}
			resultValue.setSerialObject(oplogs);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
			resultObject = execute(2,
					4,
					resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			if (result == null) {
				result = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR,ctx.getString(R.string.control_failure));
			}
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 
	 * <pre>
	 * 
	 * 方法描述：获取当前登录用户操作记录
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @param opCatalogNo
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 *         </pre>
	 */
	public DataControlResult getOplogsList(int parentId,int infoCatalogNo,int opCatalogNo,
			int pageIndex, int pageSize) {
		// The int catalog is translated by getCatalog, and Redundancy2 is 0 here, whereas the
		// String overload sends the catalog as-is with 1.
		DataControlResult result = null;
		try {
			// 解析需要提交的数据
			SerializableValueObject resultValue = getSerializableValueObject(
					ctx, pageIndex, pageSize);
			resultValue.setRedundancy1(parentId);
			resultValue.setRedundancyStr1(CatalogConvertCase.getCatalog(infoCatalogNo));
			resultValue.setRedundancyStr2(CatalogConvertCase.getOpFlag(opCatalogNo));
			resultValue.setRedundancy2(0);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(
					2,
					2,
					resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			if (result == null) {
				result = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR,ctx.getString(R.string.control_failure));
			}
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * Sends only the paging values, with no member or catalog filter.
	 */
	public DataControlResult getVisitOthersOplogsList(int pageIndex, int pageSize) {
		DataControlResult result = null;
		try {
			// 解析需要提交的数据
			SerializableValueObject resultValue = getSerializableValueObject(
					ctx, pageIndex, pageSize);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(
					2,
					3,
					resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			if (result == null) {
				result = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR,ctx.getString(R.string.control_failure));
			}
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * <pre>
	 * 
	 * 方法描述：获取用户收藏/喜欢/关注
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @param opCatalogNo
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 *         </pre>
	 */
	public DataControlResult getOplogsList(int parentId,String infoCatalogNo,int opCatalogNo,
			int pageIndex, int pageSize) {
		DataControlResult result = null;
		try {
			// 解析需要提交的数据
			SerializableValueObject resultValue = getSerializableValueObject(
					ctx, pageIndex, pageSize);
			resultValue.setRedundancy1(parentId);
			resultValue.setRedundancyStr1(infoCatalogNo);
			resultValue.setRedundancyStr2(CatalogConvertCase.getOpFlag(opCatalogNo));
			resultValue.setRedundancy2(1);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(
					2,
					2,
					resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			if (result == null) {
				result = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR,ctx.getString(R.string.control_failure));
			}
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 
	 * <pre>
	 * 
	 * 方法描述：加载用户对某个目录的动作列表
	 * 
	 * @param parentId
	 * @param infoCatalogNo
	 * @param opCatalogNo
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 *         </pre>
	 */
	public JEREHPageUtils getOplogsByDB(int parentId, int infoCatalogNo,
			int opCatalogNo, int pageSize, int pageIndex) {
		// Both queries must keep the same WHERE clause, or the total count would not match the
		// pages of items.
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE parent_id = " + parentId
				+ " AND info_catalog_no Like  '"
				+ CatalogConvertCase.getCatalog(infoCatalogNo)
				+ "' AND op_catalog_no Like  '"
				+ CatalogConvertCase.getOpFlag(opCatalogNo) + "'";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		sql = "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE parent_id = " + parentId
				+ " AND info_catalog_no Like  '"
				+ CatalogConvertCase.getCatalog(infoCatalogNo)
				+ "' AND op_catalog_no Like  '"
				+ CatalogConvertCase.getOpFlag(opCatalogNo) + "' " +
				"ORDER BY create_date DESC LIMIT " + ((pageIndex - 1) * pageSize) + ","
				+ pageSize;
		ArrayList<BbsMemberOpLogs> oplogsList = (ArrayList<BbsMemberOpLogs>) JEREHDBService
				.list(ctx, BbsMemberOpLogs.class, sql);
		pageUtils.setItem(oplogsList);
		return pageUtils;
	}
	
	/**
	 * Same paging as getOplogsByDB, but it filters on create_user_id, so it lists the records a
	 * user created rather than those attached to an item.
	 */
	public JEREHPageUtils getMyVisitOplogsByDB(int parentId, int infoCatalogNo,
			int opCatalogNo, int pageSize, int pageIndex) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE create_user_id = " + parentId
				+ " AND info_catalog_no Like  '"
				+ CatalogConvertCase.getCatalog(infoCatalogNo)
				+ "' AND op_catalog_no Like  '"
				+ CatalogConvertCase.getOpFlag(opCatalogNo) + "'";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		sql = "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
						.getSimpleName()) + " WHERE create_user_id = " + parentId
				+ " AND info_catalog_no Like  '"
				+ CatalogConvertCase.getCatalog(infoCatalogNo)
				+ "' AND op_catalog_no Like  '"
				+ CatalogConvertCase.getOpFlag(opCatalogNo) + "' " +
				"ORDER BY create_date DESC LIMIT " + ((pageIndex - 1) * pageSize) + ","
				+ pageSize;
		ArrayList<BbsMemberOpLogs> oplogsList = (ArrayList<BbsMemberOpLogs>) JEREHDBService
				.list(ctx, BbsMemberOpLogs.class, sql);
		pageUtils.setItem(oplogsList);
		return pageUtils;
	}
	
	   
	  /**
	   * Unlike the int overload, it matches the escaped catalog exactly with = and breaks ties in
	   * create_date by last_Modify_Date.
	   */
	  public JEREHPageUtils getOplogsByDB(int parentId, String infoCatalogNo,
        int opCatalogNo, int pageSize, int pageIndex) {
      JEREHPageUtils pageUtils = new JEREHPageUtils();
      pageUtils.setPageSize(pageSize);
      pageUtils.setPageIndex(pageIndex);
      String sql = "SELECT id FROM "
          + JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
              .getSimpleName()) + " WHERE parent_id = " + parentId
          + " AND info_catalog_no = "+sqlLiteral(infoCatalogNo)+" AND op_catalog_no = '"
          + CatalogConvertCase.getOpFlag(opCatalogNo) + "'";
      pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
      sql = "SELECT * FROM "
          + JEREHCommStrTools.replaceXHX(BbsMemberOpLogs.class
              .getSimpleName()) + " WHERE parent_id = " + parentId
          + " AND info_catalog_no = "+sqlLiteral(infoCatalogNo)+" AND op_catalog_no = '"
          + CatalogConvertCase.getOpFlag(opCatalogNo) + "' " +
          "ORDER BY create_date DESC,last_Modify_Date DESC LIMIT " + ((pageIndex - 1) * pageSize) + ","
          + pageSize;
      ArrayList<BbsMemberOpLogs> oplogsList = (ArrayList<BbsMemberOpLogs>) JEREHDBService
          .list(ctx, BbsMemberOpLogs.class, sql);
      pageUtils.setItem(oplogsList);
      return pageUtils;
  }

	/**
	 * Turns null into the text null, then quotes the value and doubles any embedded single quotes.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	

	/**
	 * <pre>
	 * 
	 * 方法描述：获取话题附件
	 * 
	 * @param logs
	 * @param resourceList
	 * @return
	 *         </pre>
	 */
	public ArrayList<BbsResource> getAttent(BbsMemberOpLogs logs,
			ArrayList<BbsResource> resourceList) {
		// Each resource gets the log's UUID, the current user's id and the TOPIC catalog, so the
		// log's UUID must be set before this call. The same list is returned.
		for (int i = 0; i < resourceList.size(); i++) {
			resourceList.get(i).setParentUuid(logs.getUuid());
			resourceList.get(i).setCreateUserId(UserContants.getUserInfo(ctx).getId());
			resourceList.get(i).setInfoCatalogNo("TOPIC");
		}
		return resourceList;
	}

}
