/*
 * Forms the data layer for care relations and patient cases. Network methods add paging or user
 * parameters to the base list from getBasicList and post it through execute. Local methods run an
 * id-only count query and then a LIMIT page query through JEREHDBService, filling a
 * JEREHPageUtils. Each network method starts from a failure result, so an exception yields a
 * server-error code rather than propagating. getTitleByStatus turns a relation status code into
 * the label, action text and follow-up status the UI needs, and changeStatus sends a status for a
 * user pair.
 */
package com.fenlarix.implement.plate.care.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkCase;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类 名： CareControlService
 * 功 能:  关注列表，数据控制层
 */

public class CareControlService extends BaseControlService {
	/**
	 * Read only by changeStatus, which takes no Context argument; every other method uses its own
	 * ctx parameter instead.
	 */
	private Context ctx;
	public CareControlService(Context ctx){
		this.ctx=ctx;
	}
	
	/**
	 * 方法名: getCareListByNet()
	 * 功能描述: 关注列表查询-网络
	 * @param ctx
	 * @param pageIndex
	 * @param pageSize
	 * @param condition 查询条件，为空则查关注的，否则按用户名模糊查询
	 * @return
	 */
	public DataControlResult getCareListByNet(Context ctx ,int pageIndex,int pageSize,String condition){
		// Starts as a failure so the catch block has an object to mark as a server error if
		// getBasicList or execute throws.
		DataControlResult dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try {
            List<HysProperty> property = getBasicList(ctx);
            // Paging is switched on and pageIndex is passed through unconverted, unlike the local
            // query, which turns it into a row offset itself.
            property.add(new HysProperty("is_page", 1));
            property.add(new HysProperty("start_page", pageIndex));
            property.add(new HysProperty("page_size", pageSize));
            String addr = "http://www.service.example/appbackend/jk_care_relation/care.jsp";
            // A non-empty condition changes both the request and the endpoint: a LIKE clause on
            // cu.usern is added and the uncare address replaces the care one. For input ab'c, if
            // the HTML filter leaves it as is, the clause becomes cu.usern like '%ab''c%'.
            if (condition!=null && !condition.equals("")) {
            	// 单引号转义，避免破坏查询条件
            	property.add(new HysProperty("condition", " cu.usern like '%"+JEREHCommStrTools.getFormatStrFilterHTML(condition).replace("'", "''")+"%'"));
            	addr = "http://www.service.example/appbackend/jk_care_relation/uncare.jsp";
			}
            // execute's result replaces the default entirely, including any failure code it
            // reports itself.
            dataControlResult = execute(addr, property);
		} catch (Exception e) {
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
		return dataControlResult;
	}
	
	/**
	 * 方法名: getCareListByDB()
	 * 功能描述: 关注列表查询-数据库
	 * @param ctx
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public JEREHPageUtils getCareListByDB(Context ctx,int pageIndex,int pageSize){
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		// Only rows where the logged-in user is care_user_id are counted and listed; the same
		// where clause feeds both queries so the total matches the pages.
		int id = UserContants.getUserInfo(ctx).getId();
		String where = " WHERE care_user_id='"+id+"'";
		
		/** 获取总数量 */
		String countSql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(JkCareRelation.class.getSimpleName()) + " "+where;
		// The total comes from a separate query without LIMIT, so it counts every matching row,
		// not just this page.
		pageUtils.setTotalCount(JEREHDBService.count(ctx, countSql));
		
		/** 查询数据并放入page */
		String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(JkCareRelation.class.getSimpleName()) + where + 
				" order by id desc" + " LIMIT " + (pageIndex-1)*pageSize + "," + pageSize;
		// The page query above treats pageIndex as one-based: pageIndex 3 with pageSize 10 gives
		// LIMIT 20,10, rows 21 to 30, newest id first.
		ArrayList<JkCareRelation> dataList = (ArrayList<JkCareRelation>)JEREHDBService.list(ctx, JkCareRelation.class, sql);
		pageUtils.setItem(dataList);
		
		return pageUtils;
	}
	
	/**
	 * 方法名: getTitleByStatus()
	 * 功能描述: 根据状态修改title
	 * @param status
	 * @return
	 */
	public HashMap<String,String> getTitleByStatus(String status){
		// A non-empty code outside the four handled ones returns an empty map. Code 104003 sets no
		// changeStatus key, so reading it yields null.
		HashMap<String,String> infoMap = new HashMap<String,String>();
		
		// When checkNotEmpty rejects the status, the user is treated as not yet followed. For
		// example, 104002 instead gives status 关注中, action 取消 and next status 104003.
		if(JEREHCommStrTools.checkNotEmpty(status)){
			if(status.equals("104001")){
				infoMap.put("status", "申请中");
				infoMap.put("change", "");
				infoMap.put("changeStatus", "");
						
			}else if(status.equals("104002")){
				infoMap.put("status", "关注中");
				infoMap.put("change", "取消");
				infoMap.put("changeStatus", "104003");
			}else if(status.equals("104003")){
				infoMap.put("status", "已拒绝");
				infoMap.put("change", "");
			}else if(status.equals("104004")){
				infoMap.put("status", "请求加我关注");
				infoMap.put("change", "同意");
				infoMap.put("changeStatus", "104002");
			}
		}else{
			infoMap.put("status", "未关注");
			infoMap.put("change", "添加关注");
			infoMap.put("changeStatus", "104001");
		}
		
		
		return infoMap;
	}
	
	
	
	/**
	 * 方法名: changeStatus()
	 * 功能描述: 修改状态
	 * @param careUserId
	 * @param caredUserId
	 * @param status
	 * @return
	 */
	public DataControlResult changeStatus(int careUserId,int caredUserId,String status){
		// Relies on the constructor's Context, so the service must be built with a non-null one
		// before this is called.
		DataControlResult dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try {
            List<HysProperty> property = getBasicList(ctx);
            property.add(new HysProperty("care_user_id", careUserId));
            property.add(new HysProperty("cared_user_id", caredUserId));
            property.add(new HysProperty("status", status));
            String addr = "http://www.service.example/appbackend/jk_care_relation/action.jsp";
            dataControlResult = execute(addr, property);
		} catch (Exception e) {
            dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
        }
		return dataControlResult;
	}
	
	
	/**
	 * 方法名: getDBuserCaseList
	 * 功能描述: 获取用户病例列表
	 * @param ctx
	 * @param pageIndex
	 * @param pageSize
	 * @param userId
	 * @return
	 */
	public JEREHPageUtils getDBuserCaseList(Context ctx, int pageIndex,  
			int pageSize, int userId) {
		// WHERE 1=1 lets the user filter be appended with AND without checking whether a clause
		// already exists.
		String condition = " WHERE 1=1 ";
		String userWhere = " AND user_id="+userId;
		
		
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		// Index and size are stored on the result along with the total and the items.
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);
		/** 获取总数量 */
		String countSql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(JkCase.class.getSimpleName()) + condition + userWhere;
		pageUtils.setTotalCount(JEREHDBService.count(ctx, countSql));
		/** 查询数据并放入page */
		String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(JkCase.class.getSimpleName()) + condition + userWhere
				+ " ORDER BY id DESC  LIMIT " + (pageIndex - 1) * pageSize + "," + pageSize;
		// Same one-based offset as the care list: pageIndex 2 with pageSize 5 gives LIMIT 5,5.
		ArrayList<JkCase> dataList = (ArrayList<JkCase>)JEREHDBService.list(ctx, JkCase.class, sql);
		pageUtils.setItem(dataList);
		return pageUtils;
	}
	
	/**
	 * 方法名: getUserCase()
	 * 功能描述: 获取用户病例
	 * @param ctx
	 * @param property
	 * @return
	 */
	public DataControlResult getUserCase(Context ctx, List<HysProperty> property) {
		DataControlResult dataControlResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
				ctx.getString(R.string.control_failure));
		try {
			
			// Posts the caller's property list unchanged; unlike the other network calls, no base
			// list from getBasicList is added here.
			String addr = "http://www.service.example/appbackend/common/index.jsp";
			dataControlResult = execute(addr, property);
		} catch (Exception e) {
			dataControlResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataControlResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataControlResult;
	}
	
	
	
}
