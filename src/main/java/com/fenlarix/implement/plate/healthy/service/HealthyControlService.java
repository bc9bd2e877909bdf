/*
 * Fetches a user's health measurement records from two sources: a remote backend, reached through
 * the inherited execute method, and the local database, reached through JEREHDBService. The
 * network methods build a list of HysProperty name/value pairs (paging, filter condition,
 * ordering, table name) and post it. The filter and table come from getConditionByFlag and
 * getTableNameByType, keyed by a numeric type from 1 to 6. The local methods run a count query and
 * a page query over the same where clause and pack both into a JEREHPageUtils. The constructor's
 * context is used to read the current user's thresholds; each call's own context supplies strings
 * and database access.
 */
package com.fenlarix.implement.plate.healthy.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkBong;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.common.entity.JkBpAnalysis;
import com.fenlarix.common.entity.JkEar;
import com.fenlarix.common.entity.JkEarAnalysis;
import com.fenlarix.common.entity.JkEcg;
import com.fenlarix.common.entity.JkGlu;
import com.fenlarix.common.entity.JkGluAnalysis;
import com.fenlarix.common.entity.JkOximeter;
import com.fenlarix.common.entity.JkRemind;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class HealthyControlService extends BaseControlService{
	/**
	 * Context kept from construction; getConditionByFlag reads the logged-in user's min/max
	 * thresholds through it, independent of the ctx passed to each method.
	 */
	private Context ctx;
	public HealthyControlService(Context ctx) {
		this.ctx = ctx;
	}
	
	/**
	 * Requests one page of records of the given type for userId within the date range, optionally
	 * keeping only readings outside the user's thresholds (warningFlag 1).
	 */
	public DataControlResult getHealthyListByNet(Context ctx,int page,int pageSize,int type,String startDate,String endDate,int userId,int warningFlag){
		// Starts as a failure result, so a caller always gets a non-null result even when execute
		// throws.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("is_page",1));
			property.add(new HysProperty("start_page",page));
			property.add(new HysProperty("page_size",pageSize));
			property.add(new HysProperty("user_id",userId));
			// Condition always begins with the user_id filter; with warningFlag 1 it may also
			// carry an out-of-range clause for the type.
			String condition = getConditionByFlag(warningFlag, type,userId);
			// Style 120 makes CONVERT yield the yyyy-mm-dd date part, so dates in that form
			// compare inclusively by whole day against startDate and endDate.
			condition +=" and CONVERT(varchar(10), cat_date , 120 ) BETWEEN '"+startDate+"' and '"+endDate+"'";

			property.add(new HysProperty("condition",condition));
			property.add(new HysProperty("order_by","cat_date desc"));
			// An unknown type gives an empty table_name, since getTableNameByType falls through to
			// its default.
			property.add(new HysProperty("table_name", getTableNameByType(type)));
			String postAddress = "http://www.backend.example/appbackend/common/index.jsp";
			// A normal return from execute replaces the default result entirely.
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	/**
	 * Same request as the int overload, with the id taken from user.getId(); no separate user_id
	 * property is sent, so the id travels only inside the condition string.
	 */
	public DataControlResult getHealthyListByNet(Context ctx,int page,int pageSize,int type,String startDate,String endDate,JkUserManage user,int warningFlag){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("is_page",1));
			property.add(new HysProperty("start_page",page));
			property.add(new HysProperty("page_size",pageSize));
			String condition = getConditionByFlag(warningFlag, type,user.getId());
			condition +=" and CONVERT(varchar(10), cat_date , 120 ) BETWEEN '"+startDate+"' and '"+endDate+"'";

			property.add(new HysProperty("condition",condition));
			property.add(new HysProperty("order_by","cat_date desc"));
			property.add(new HysProperty("table_name", getTableNameByType(type)));
			String postAddress = "http://www.backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	/**
	 * Reads one page of the user's stored JkEcg rows, newest first, together with the total
	 * matching count.
	 */
	public JEREHPageUtils getEcgListByDB(Context ctx,int page,int pageSize,String startDate,String endDate,int userId){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		// Appending 00:00:00 and 23:59:59 makes both endpoint days fully included, so startDate
		// equal to endDate selects that single day.
		String where = " where user_id='"+userId+"' and  cat_date >='"+startDate+" 00:00:00' and cat_date<='"+endDate+" 23:59:59'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkEcg.class.getSimpleName()) + " "+where+" ";
		// The count query shares the where clause with the page query, so the total reflects all
		// matching rows, not just this page.
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		// Page numbers start at 1: page 3 with pageSize 20 becomes LIMIT 40,20, skipping 40 rows
		// and returning up to 20.
		ArrayList<JkEcg> list = (ArrayList<JkEcg>)JEREHDBService.list(ctx, JkEcg.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkEcg.class.getSimpleName())+ where + " order by cat_date desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	/**
	 * Same count-then-page pattern as getEcgListByDB, applied to JkOximeter rows.
	 */
	public JEREHPageUtils getOximeterListByDB(Context ctx,int page,int pageSize,String startDate,String endDate,int userId){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String where = " where user_id='"+userId+"' and  cat_date >='"+startDate+" 00:00:00' and cat_date<='"+endDate+" 23:59:59'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkOximeter.class.getSimpleName()) + " "+where+" ";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkOximeter> list = (ArrayList<JkOximeter>)JEREHDBService.list(ctx, JkOximeter.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkOximeter.class.getSimpleName())+ where + " order by cat_date desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	
	/**
	 * Builds a SQL filter fragment that starts with a leading space and user_id; for flag 1 it
	 * appends a type-specific abnormal-reading clause, and for any other flag or an unmatched type
	 * (such as 4) it filters by user only.
	 */
	public String getConditionByFlag(int flag,int type,int userId){
		String condition = "";
		// Thresholds come from the user held by the ctx field, so a different userId is still
		// judged against the current user's limits.
		CommonUser userInfo = UserContants.getUserInfo(ctx);
		condition +=" user_id="+userId+" ";
		if(flag == 1){//异常
			if(type == 3){
				// Example: flag 1, type 3, userId 7 yields " user_id=7  and (ear >=max OR ear
				// <=min)" with the user's ear limits; readings equal to a limit count as abnormal.
				condition +=" and (ear >="+userInfo.getEarMax()+" OR ear <="+userInfo.getEarMin()+")";
			}else if(type == 1){
				// Blood pressure is abnormal when either pcp or pdp reaches or passes its own
				// limit.
				condition +=" and (pcp >="+userInfo.getPcpMax()+" OR  pcp <="+userInfo.getPcpMin()+" OR pdp >="+userInfo.getPdpMax()+" OR pdp <="+userInfo.getPdpMin()+" )";
			}else if(type == 2){
				condition +=" and (glu >="+userInfo.getGluMax()+" OR glu <="+userInfo.getGluMin()+")";
			}else if(type == 5){
				// Oximeter limits are fixed constants rather than per-user values, and the lower
				// bound is strict, so a reading exactly at STANDARD_OXI_MIN is not selected.
				condition +=" and (spo >="+JEREHHealthyAnalysisTools.STANDARD_OXI_MAX+" OR spo < "+JEREHHealthyAnalysisTools.STANDARD_OXI_MIN+")";
			}else if(type == 6){
				// For type 6 only rows whose result column is non-zero are kept.
				condition +=" and result != +0";
			}
		}
		return condition;
	}
	
	/**
	 * 
	* @Title: getAnalysisByNet 
	* @Description: 获取检测的分析结果 
	* @param ctx
	* @param typeId  类别的id
	* @return
	 */
	public DataControlResult getAnalysisByNet(Context ctx,int typeId){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			// Starts from the base property list supplied by getBasicList and adds only the
			// category id.
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("type_id",typeId));
			String postAddress = "http://www.backend.example/appbackend/analysis/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	/**
	 * Same count-then-page pattern as getEcgListByDB, applied to JkBp rows.
	 */
	public JEREHPageUtils getBpListByDB(Context ctx,int page,int pageSize,String startDate,String endDate,int userId){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String where = " where user_id='"+userId+"' and  cat_date >='"+startDate+" 00:00:00' and cat_date<='"+endDate+" 23:59:59'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkBp.class.getSimpleName()) + " "+where+" ";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkBp> list = (ArrayList<JkBp>)JEREHDBService.list(ctx, JkBp.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkBp.class.getSimpleName())+ where + " order by cat_date desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	/**
	 * Same count-then-page pattern as getEcgListByDB, applied to JkEar rows.
	 */
	public JEREHPageUtils getEarListByDB(Context ctx,int page,int pageSize,String startDate,String endDate,int userId){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String where = " where user_id='"+userId+"' and  cat_date >='"+startDate+" 00:00:00' and cat_date<='"+endDate+" 23:59:59'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkEar.class.getSimpleName()) + " "+where;
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkEar> list = (ArrayList<JkEar>)JEREHDBService.list(ctx, JkEar.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkEar.class.getSimpleName())+ where + " order by cat_date desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	
	/**
	 * Same count-then-page pattern as getEcgListByDB, applied to JkGlu rows.
	 */
	public JEREHPageUtils getGluListByDB(Context ctx,int page,int pageSize,String startDate,String endDate,int userId){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String where = " where user_id='"+userId+"' and  cat_date >='"+startDate+" 00:00:00' and cat_date<='"+endDate+" 23:59:59'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkGlu.class.getSimpleName()) + " "+where+" ";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkGlu> list = (ArrayList<JkGlu>)JEREHDBService.list(ctx, JkGlu.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkGlu.class.getSimpleName())+ where + " order by cat_date desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	
	/**
	 * Unpaged read of the current user's JkEar rows, split by status: 0 selects status=0 rows, any
	 * other value selects rows with a non-zero status.
	 */
	public JEREHPageUtils getEarListByDB(Context ctx,int status){
		int userId = UserContants.getUserInfo(ctx).getId();
		String where = " user_id='"+userId+"' ";
		if(status == 0){
			where +=" And status=0";
		}else{
			where +=" And status!=0";
		}
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		// The total is counted over all of the user's JkEar rows, without the status filter.
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkEar.class.getSimpleName()) + " WHERE  user_id='"+userId+"'";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkEar> list = (ArrayList<JkEar>)JEREHDBService.list(ctx, JkEar.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkEar.class.getSimpleName())+" WHERE "+where);
		pageUtils.setItem(list);
		return pageUtils;
	}
	/**
	 * Same count-then-page pattern as getEcgListByDB, applied to JkBong rows.
	 */
	public JEREHPageUtils getBongListByDB(Context ctx,int page,int pageSize,String startDate,String endDate,int userId){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String where = " where user_id='"+userId+"' and  cat_date >='"+startDate+" 00:00:00' and cat_date<='"+endDate+" 23:59:59'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkBong.class.getSimpleName()) + " "+where+" ";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkBong> list = (ArrayList<JkBong>)JEREHDBService.list(ctx, JkBong.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkBong.class.getSimpleName())+ where + " order by cat_date desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	/**
	 * Loads the whole JkBpAnalysis table in id order, with no user filter or paging; the count
	 * covers every row.
	 */
	public JEREHPageUtils getBpAnalysisByDB(Context ctx){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkBpAnalysis.class.getSimpleName()) + " WHERE 1=1";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkBpAnalysis> list = (ArrayList<JkBpAnalysis>)JEREHDBService.list(ctx, JkBpAnalysis.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkBpAnalysis.class.getSimpleName())+ " order by id asc ");
		pageUtils.setItem(list);
		return pageUtils;
	}
	/**
	 * Loads the whole JkGluAnalysis table in id order, like getBpAnalysisByDB.
	 */
	public JEREHPageUtils getGluAnalysisByDB(Context ctx){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkGluAnalysis.class.getSimpleName()) + " WHERE 1=1";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkGluAnalysis> list = (ArrayList<JkGluAnalysis>)JEREHDBService.list(ctx, JkGluAnalysis.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkGluAnalysis.class.getSimpleName())+ " order by id asc ");
		pageUtils.setItem(list);
		return pageUtils;
	}
	
	/**
	 * Loads the whole JkEarAnalysis table in id order, like getBpAnalysisByDB.
	 */
	public JEREHPageUtils getEarAnalysisByDB(Context ctx){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkEarAnalysis.class.getSimpleName()) + " WHERE 1=1";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkEarAnalysis> list = (ArrayList<JkEarAnalysis>)JEREHDBService.list(ctx, JkEarAnalysis.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkEarAnalysis.class.getSimpleName())+ " order by id asc ");
		pageUtils.setItem(list);
		return pageUtils;
	}
	/**
	 * Maps a type code to its backend table: 1 jk_bp, 2 jk_glu, 3 jk_ear, 4 jk_bong, 5
	 * jk_oximeter, 6 jk_ecg.
	 */
	public String getTableNameByType(int type){
		UserContants.getUserInfo(ctx);
		String tableName = "";
		switch (type) {
		case 1://血压
			tableName = "jk_bp";
			break;
		case 2://血糖
			tableName = "jk_glu";
			break;
		case 3:
			tableName = "jk_ear";
			break;
		case 4://手环
			tableName = "jk_bong";
			break;
		case 5://血氧
			tableName = "jk_oximeter";
			break;
		case 6://心电
			tableName = "jk_ecg";
			break;
		// Any other code leaves the name empty rather than throwing.
		default:
			break;
		}
		return tableName;
	}
	/**
	 * Requests one page of reminders from the backend, on top of the base list from getBasicList;
	 * unlike getHealthyListByNet it sends no condition or order_by.
	 */
	public DataControlResult getHealthyRemindListByNet(Context ctx,int page,int pageSize){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("is_page",1));
			property.add(new HysProperty("start_page",page));
			property.add(new HysProperty("page_size",pageSize));
			// The table name is derived from the JkRemind class name through replaceXHX and then
			// lower-cased.
			property.add(new HysProperty("table_name",JEREHCommStrTools.replaceXHX(JkRemind.class.getSimpleName()).toLowerCase()));
			String postAddress = "http://www.backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	/**
	 * Reads one page of the current user's JkRemind rows, newest id first, with the total count;
	 * the same LIMIT arithmetic as getEcgListByDB applies.
	 */
	public JEREHPageUtils getHealthyRemindListByDB(Context ctx,int page,int pageSize){
		JEREHPageUtils pageUtils = new JEREHPageUtils(); 
		int userId = UserContants.getUserInfo(ctx).getId();
		String where = " where user_id='"+userId+"'";
		String sql = "SELECT id FROM "+JEREHCommStrTools.replaceXHX(JkRemind.class.getSimpleName()) + " WHERE  user_id='"+userId+"'";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		ArrayList<JkRemind> list = (ArrayList<JkRemind>)JEREHDBService.list(ctx, JkRemind.class, "SELECT * FROM "+ JEREHCommStrTools.replaceXHX(JkRemind.class.getSimpleName())+ where + " order by id desc LIMIT "+(page-1)*pageSize+","+pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
	
	/**
	 * Posts a caller-built property list to the insert endpoint; the caller supplies every field,
	 * and failures become CODE_SERVER_ERROR.
	 */
	public DataControlResult submitRecode(Context ctx,List<HysProperty> property){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.backend.example/appbackend/submit/insert.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * General form of the common-endpoint request: the caller builds the whole property list,
	 * including table_name and paging.
	 */
	public DataControlResult getNetData(Context ctx,List<HysProperty> property){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	
}
