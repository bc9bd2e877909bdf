/*
 * Forum data access for an Android client, split into remote requests and local queries. Remote
 * methods fill a request object (paging, keyword and numbered slot fields) and pass it to the
 * inherited execute with a pair of integers that picks the remote operation. They then copy the
 * reply's code, message, payload and usually update date into a DataControlResult. Local methods
 * build SQL text for JEREHDBService, count the filtered rows, then fetch one page with "LIMIT
 * offset,size", where offset is (pageIndex-1)*pageSize, so pages start at 1. The only shared state
 * is the context given at construction.
 */
package com.fenlarix.common.service;

import android.content.Context;
import android.database.DatabaseUtils;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.entity.BbsTopic;
import com.fenlarix.common.entity.WcmCmsNews;
import com.fenlarix.implement.plate.op.service.OPControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Inherits execute and the getSerializableValueObject helpers from OPControlService; every remote
 * method here goes through them.
 */
public class WeiXiuControlService extends OPControlService{	
	/**
	 * Context kept for string resources, database calls and current-user lookups;
	 * getBbsResourcesByDB and postTopicByNet use their own Context parameter instead.
	 */
	private Context ctx;
	public WeiXiuControlService(Context context) {
		super(context);
		this.ctx=context;
	}
	
	/**
	 * 根据模块查询论坛列表按照条件排序
	 * @param pageIndex
	 * @param pageSize
	 * @param fourmId
	 * @param secondFourmId
	 * @param productId
	 * @param machineTypeId
	 * @param sortId
	 * @param keyWord
	 * @param lastUpDateTime
	 * @param maxTemp
	 * @param minTemp
	 * @return
	 */
	public DataControlResult getForumBySort(int pageIndex,int pageSize,int fourmId,int secondFourmId,int productId,int machineTypeId,int sortId,String keyWord,Timestamp lastUpDateTime,String maxTemp,String minTemp)
	{
		DataControlResult result = null;
		try {
			// The helper supplies paging and the last update time, and the numbered slots below
			// carry the filters, so their order must match what the remote side reads.
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,pageIndex,pageSize,lastUpDateTime);
			resultValue.setKeyWord(keyWord);
			resultValue.setRedundancy1(fourmId);
			resultValue.setRedundancy2(secondFourmId);
			resultValue.setRedundancy3(productId);
			resultValue.setRedundancy4(machineTypeId);
			resultValue.setRedundancy5(sortId);
			// Slot order is the reverse of the parameter order: string slot 1 gets minTemp and
			// slot 2 gets maxTemp.
			resultValue.setRedundancyStr1(minTemp);
			resultValue.setRedundancyStr2(maxTemp);
			
			// Failure is the default, and the reply overwrites it field by field; if execute
			// throws, the catch swaps the code for server error and keeps the failure message.
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			// The pair of integers selects the remote operation; each method in this class sends
			// its own pair.
			SerializableResultObject resultObject =  execute(19,2,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		
		return result;
	}
	
	/**
	 * 根据模块查询论坛列表按照条件排序
	 * @param pageIndex
	 * @param pageSize
	 * @param fourmId
	 * @param secondFourmId
	 * @param productId
	 * @param machineTypeId
	 * @param sortId
	 * @param keyWord
	 * @param lastUpDateTime
	 * @param temp
	 * @return
	 */
	public DataControlResult getForumByTemp(int pageIndex,int pageSize,int fourmId,int secondFourmId,int productId,int machineTypeId,int sortId,String keyWord,Timestamp lastUpDateTime,String temp)
	{
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,pageIndex,pageSize,lastUpDateTime);
			resultValue.setKeyWord(keyWord);
			resultValue.setRedundancy1(fourmId);
			resultValue.setRedundancy2(secondFourmId);
			resultValue.setRedundancy3(productId);
			resultValue.setRedundancy4(machineTypeId);
			resultValue.setRedundancy5(sortId);
			// String slots 1 and 2 are blanked and the single temperature goes in slot 3, unlike
			// the min/max pair sent by getForumBySort.
			resultValue.setRedundancyStr1("");
			resultValue.setRedundancyStr2("");
			resultValue.setRedundancyStr3(temp);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			SerializableResultObject resultObject =  execute(26,25,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		
		return result;
	}
	
	
	/**
	 * 在工作页面根据不同施工内容查询置顶论坛(详情页面)
	 * @param pageIndex 
	 * @param pageSize
	 * @param fourmId
	 * @param secondFourmId
	 * @param productId
	 * @param machineTypeId
	 * @return
	 */
	public DataControlResult getTopForumBySort(int pageIndex,int pageSize,int fourmId,int secondFourmId,int productId,int machineTypeId)
	{
		DataControlResult result = null;
		try {
			// Uses the overload without a timestamp, so no last update time goes with this
			// request.
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,pageIndex,pageSize);
			resultValue.setRedundancy1(fourmId);
			resultValue.setRedundancy2(secondFourmId);
			resultValue.setRedundancy3(productId);
			resultValue.setRedundancy4(machineTypeId);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			SerializableResultObject resultObject =  execute(26,22,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		
		return result;
	}
	
	/**
	 * 根据内容主题标题查询
	 * @param pageIndex
	 * @param pageSize
	 * @param typeNo
	 * @param infoCatalogNo
	 * @param uuid 
	 * @param keyWord  
	 * @return
	 */
	public DataControlResult getPublicTopic(int pageIndex,int pageSize,String typeNo,String infoCatalogNo,String uuid, String keyWord)
	{
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,pageIndex,pageSize);
			resultValue.setKeyWord(keyWord);
			// Here the filters travel in the string slots, in the order type, catalog, parent
			// uuid.
			resultValue.setRedundancyStr1(typeNo);
			resultValue.setRedundancyStr2(infoCatalogNo);
			resultValue.setRedundancyStr3(uuid);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			SerializableResultObject resultObject =  execute(19,12,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 根据内容主题标题查询 TOPIC
	 * @param pageIndex
	 * @param pageSize
	 * @param typeNo
	 * @param infoCatalogNo
	 * @param uuid
	 * @param keyWord
	 * @return 
	 */
	public JEREHPageUtils getPublicTPoicByDB(int pageIndex,int pageSize,String typeNo,String infoCatalogNo,String uuid, String keyWord)
	{
		// Rows come from Bbs_Common_News joined to relation rows whose catalog is 'TOPIC'. The
		// WHERE tests the relation columns, so news rows without a matching relation drop out.
		// Each string value is quoted and escaped by sqlString.
		String sql="select t.* from Bbs_Common_News as t left join Bbs_Public_Relation as r on t.id=r.relation_id "+
				   "where  r.info_catalog_no="+sqlString(infoCatalogNo)+" and r.parent_uuid="+sqlString(uuid)+"  and r.type_no="+sqlString(typeNo)+" and r.relation_catalog_no='TOPIC'";	
		// A null or empty keyword adds no text filter; any other keyword is matched against title
		// or summary.
		if (keyWord == null || keyWord.equalsIgnoreCase("")) {			
		} else {
			// Doubling single quotes keeps the keyword inside its literal, e.g. O'Neil becomes
			// O''Neil.
			keyWord = keyWord.replace("'", "''");
			sql += " AND (t.title like '%" + keyWord + "%' OR t.summary like '%"+ keyWord + "%' )";
		}		
		
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		// The total is counted on the unpaged query, so it covers all matches and not just this
		// page.
		pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql));
        // Worked offset: pageIndex 3 with pageSize 10 gives "LIMIT 20,10", i.e. rows 21 to 30.
        ArrayList<WcmCmsNews> bbsList = (ArrayList<WcmCmsNews>) JEREHDBService.list(this.ctx, WcmCmsNews.class, sql+" LIMIT "+(pageIndex-1)*pageSize+","+ pageSize);
		pageUtils.setItem(bbsList);
		return pageUtils;
	}
	
	/**
	 * 查询帖子详情  首页
	 * @param topicId
	 * @param isFirst
	 * @param lastUpdateDate
	 * @return
	 */
	public DataControlResult getForumDetailBySort(int topicId,int isFirst,Timestamp lastUpdateDate)
	{
		DataControlResult result = null;
		try {
			// Built directly rather than through the paging helper, so only the topic id,
			// first-page flag, update time and account id are sent.
			SerializableValueObject resultValue = new SerializableValueObject();
			resultValue.setRedundancy1(topicId);
			resultValue.setRedundancy2(isFirst);
			resultValue.setLastUpdateDate(lastUpdateDate);
			resultValue.setPublicAccoubtId(51);
			
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			SerializableResultObject resultObject = execute(19,3,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			// Unlike most remote methods here, the reply's update date is not copied into the
			// result.
			result.setResultObject(resultObject.getSerialObject());
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		
		return result;
	}
	
	/**
	 * 查询本地我的收藏
	 * @param pageSize
	 * @param pageIndex
	 * @return JEREHPageUtils
	 */
	public JEREHPageUtils getFavForumByDB(int pageSize, int pageIndex)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append("Bbs_Topic");
		sql.append(" WHERE is_favorite=1");
		// Open topics sort first (is_end ascending), newest first within each group.
		String order =  " ORDER BY is_end ASC, create_Date DESC";
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);

		// The count runs without ORDER BY, and ORDER BY and LIMIT are added only for the page
		// fetch.
		pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql.toString()));

		ArrayList<BbsTopic> bbsList = 
				(ArrayList<BbsTopic>) JEREHDBService.list(this.ctx,
						BbsTopic.class, 
						(sql + order + " LIMIT "
								+ (pageIndex - 1) * pageSize + "," + pageSize));

				pageUtils.setItem(bbsList);
		
		return pageUtils;
	}
	
	/**
	 * 根据施工内容 不同版块查询论坛
	 * @param fourmId
	 * @param catalogId
	 * @param productId 
	 * @return 
	 */
	public JEREHPageUtils getForumByDB(int pageSize,int pageIndex,int fourmId,int secondfourmId,int catalogId,int productId,int machineTypeId,String keyWord,int maxTemp,int minTemp)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append("Bbs_Topic");
		// The parenthesis opened here groups the id filters and is closed after them. "1=1" lets
		// each optional filter start with AND.
		sql.append(" WHERE ( 1=1");
		String order =  " ORDER BY is_end ASC, create_Date DESC";
		// Each id filter is added only when positive, so 0 or a negative id means no restriction;
		// e.g. fourmId 3 and the rest 0 gives "( 1=1 AND  fourm_Id=3)".
		if (fourmId >0) {
			sql.append(" AND " + " fourm_Id=" + fourmId);
		}
		if (secondfourmId >0) {
			sql.append(" AND " + "second_Fourm_Id=" + secondfourmId);
		}
		if (productId >0) {
			sql.append(" AND " + "product_Id=" + productId);
		}
		if (machineTypeId >0) {
			sql.append(" AND " + "machine_type_id=" + machineTypeId);
		}

		sql.append(")");
		if (keyWord == null || keyWord.equalsIgnoreCase("")) {			
		} else {
			keyWord = keyWord.replace("'", "''");
			sql.append(" AND (title like '%" + keyWord + "%' OR summary like '%"+ keyWord + "%' )");
		}	
		// 温度区间判断
		sql.append(" AND min_temp >= " + minTemp + " AND max_temp <= " + maxTemp + " ");	
		// catalogId picks the sort. Case 4 also adds a level_id filter to the WHERE before
		// counting, so the total matches the page. Any other value keeps the default open-first
		// order.
		switch (catalogId) {
		case 0: order = " ORDER BY level_id DESC, view_count DESC , reply_count DESC, create_Date DESC";
		        break;
		case 1: order = " ORDER BY create_Date DESC";
		        break;
		case 2: order = " ORDER BY reply_count DESC";
		        break;		        
		case 3: order = " ORDER BY  view_count DESC";
				break;		
		case 4: sql.append(" AND level_id=4");
				order = " ORDER BY create_date DESC";
				break;
		case 5: order = " ORDER BY view_count DESC, reply_count DESC, like_count DESC, share_count DESC";
		break;
		default:
			break;
		}
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql.toString()));
        ArrayList<BbsTopic> bbsList = (ArrayList<BbsTopic>) JEREHDBService.list(this.ctx, BbsTopic.class, (sql+order+" LIMIT "+(pageIndex-1)*pageSize+","+ pageSize));
		pageUtils.setItem(bbsList);
		return pageUtils;
	}
	
	/**
	 * 根据不同版块查询论坛(温度区间判断)
	 * @param pageSize
	 * @param pageIndex
	 * @param fourmId
	 * @param secondfourmId
	 * @param catalogId
	 * @param productId
	 * @param machineTypeId
	 * @param keyWord
	 * @param temp
	 * @return
	 */
	public JEREHPageUtils getForumByDBTemp(int pageSize,int pageIndex,int fourmId,int secondfourmId,int catalogId,int productId,int machineTypeId,String keyWord,int temp)
	{		
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append("Bbs_Topic");
		sql.append(" WHERE ( 1=1");
		String order =  " ORDER BY is_end ASC, create_Date DESC";
		if (fourmId >0) {
			sql.append(" AND " + " fourm_Id=" + fourmId);
		}
		if (secondfourmId >0) {
			sql.append(" AND " + "second_Fourm_Id=" + secondfourmId);
		}
		if (productId >0) {
			sql.append(" AND " + "product_Id=" + productId);
		}
		if (machineTypeId >0) {
			sql.append(" AND " + "machine_type_id=" + machineTypeId);
		}
	
		sql.append(")");	
		if (keyWord == null || keyWord.equalsIgnoreCase("")) {			
		} else {
			keyWord = keyWord.replace("'", "''");
			sql.append(" AND (title like '%" + keyWord + "%' OR summary like '%"+ keyWord + "%' )");
		}	
		// 温度判断
		sql.append(" AND min_temp = " + temp + " ");	
		
		switch (catalogId) {
		case 0: order = " ORDER BY level_id DESC, view_count DESC , reply_count DESC, create_Date DESC";
		        break;
		case 1: order = " ORDER BY create_Date DESC";
		        break;
		case 2: order = " ORDER BY reply_count DESC";
		        break;		        
		case 3: order = " ORDER BY  view_count DESC";
				break;		
		case 4: sql.append(" AND level_id=4");
				order = " ORDER BY create_date DESC";
				break;
		case 5: order = " ORDER BY view_count DESC, reply_count DESC, like_count DESC, share_count DESC";
		break;
		default:
			break;
		}
		// Appended after the switch but before the count, so these forum and account conditions
		// limit both the total and the page.
		sql.append(" and fourm_id<>113 and public_account_id=51");
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql.toString()));
        ArrayList<BbsTopic> bbsList = (ArrayList<BbsTopic>) JEREHDBService.list(this.ctx, BbsTopic.class, (sql+order+" LIMIT "+(pageIndex-1)*pageSize+","+ pageSize));
		pageUtils.setItem(bbsList);
		return pageUtils;
	}
	
	/**
	 * 在工作页面根据不同施工内容查询置顶论坛(首页)
	 * @param fourmId
	 * @return
	 */
	public JEREHPageUtils getTopForumByDB(int pageSize,int pageIndex,int fourmId,int secondfourmId,int productId,int machineTypeId)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append("Bbs_Topic");
		sql.append(" WHERE ( 1=1");
		if (fourmId >0) {
			sql.append(" AND " + " fourm_Id=" + fourmId);
		}
		if (secondfourmId >0) {
			sql.append(" AND " + "second_Fourm_Id=" + secondfourmId);
		}
		if (productId >0) {
			sql.append(" AND " + "product_Id=" + productId);
		}
		if (machineTypeId >0) {
			sql.append(" AND " + "machine_type_id=" + machineTypeId);
		}
	
		sql.append(")");
		
		// The ordering here is fixed, and there is no keyword or temperature filter.
		String order =  " ORDER BY create_Date DESC";
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql.toString()));
        ArrayList<BbsTopic> bbsList = (ArrayList<BbsTopic>) JEREHDBService.list(this.ctx, BbsTopic.class, (sql+order+" LIMIT "+(pageIndex-1)*pageSize+","+ pageSize));
		pageUtils.setItem(bbsList);
		
		return pageUtils;
	}
	
	/**
	 * 工作页面根据不同施工内容查询工长论坛
	 * @param pageSize
	 * @param pageIndex
	 * @param secondfourmId
	 * @param catalogId
	 * @param keyWord
	 * @return
	 */
	public JEREHPageUtils getGZForumByDB(int pageSize,int pageIndex,int secondfourmId,int catalogId,String keyWord)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append("Bbs_Topic");
		// The base query is limited to forum id 1.
		sql.append(" WHERE fourm_Id=" + 1 );
		String order =  " ORDER BY is_end ASC, create_Date DESC";
		// A positive secondfourmId replaces the whole builder, so the forum id 1 condition is
		// dropped and only the second forum id filters.
		if (secondfourmId >0) {
			sql = new StringBuilder("SELECT * FROM Bbs_Topic WHERE second_Fourm_Id=" + secondfourmId);
		}
		// catalogId 1 keeps open topics, 2 keeps topics with a reward above 0, and 4 keeps closed
		// ones. 0 and 3 only change the sort, and other values keep the default order.
		switch (catalogId) {	
		case 0: order = " ORDER BY create_Date DESC";
				break;
		case 1: sql.append(" AND is_end=" + 0);
		        order =  " ORDER BY create_Date DESC";
		        break;
		case 2: sql.append(" AND reward_integral>" + 0);
				order = " ORDER BY create_Date DESC, reward_integral DESC";
				break;		        
		case 3: order = " ORDER BY last_Modify_Date DESC, reply_count DESC";
				break;		
		case 4: sql.append(" AND is_end=" + 1);
				order = " ORDER BY last_Modify_Date DESC";
				break;
		default:
			break;
		}
		// The keyword is appended after the switch; all conditions here are plain ANDs, so their
		// order does not change the result.
		if (keyWord == null || keyWord.equalsIgnoreCase("")) {			
		} else {
			keyWord = keyWord.replace("'", "''");
			sql.append(" AND (title like '%" + keyWord + "%' OR summary like '%"+ keyWord + "%' )");
		}
		
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql.toString()));
        ArrayList<BbsTopic> bbsList = (ArrayList<BbsTopic>) JEREHDBService.list(this.ctx, BbsTopic.class, (sql+order+" LIMIT "+(pageIndex-1)*pageSize+","+ pageSize));
		pageUtils.setItem(bbsList);
		return pageUtils;
	}
	
    /**
     *获取收藏的论坛 本地
     * @param pageSize
     * @param pageIndex
     * @return
     */
    public JEREHPageUtils getCollectForumByDB(int pageSize, int pageIndex){
    	
        JEREHPageUtils pageUtils  = new JEREHPageUtils();
        pageUtils.setPageSize(pageSize);
        pageUtils.setPageIndex(pageIndex);
        // The table name comes from the entity's simple class name passed through replaceXHX, the
        // same way getForumByUserId and getBbsResourcesByDB name their tables. This method filters
        // on is_Collect, a different column from the is_favorite used by getFavForumByDB.
        String sql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(BbsTopic.class.getSimpleName()) + " WHERE is_Collect = 1";
        pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql));
        // Topics with is_first set come first, newest by pub_date within each group; the paging
        // uses the same offset formula as the count-then-fetch methods above.
        ArrayList<BbsTopic> bbsList = (ArrayList<BbsTopic>) JEREHDBService.list(WeiXiuControlService.this.ctx, BbsTopic.class, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsTopic.class.getSimpleName()) + " WHERE is_Collect = 1 ORDER BY is_first DESC ,pub_date DESC  LIMIT " + (pageIndex-1)*pageSize + "," + pageSize);
        pageUtils.setItem(bbsList);
		
        return pageUtils;
    }
    
    /**
     * 获取收藏的论坛 网络
     * @param pageIndex
     * @param pageSize
     * @return
     */
	public DataControlResult getCollectTopicByNet(int pageIndex,int pageSize)
	{
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,pageIndex,pageSize);
			// An empty keyword is sent, so the request carries only paging.
			resultValue.setKeyWord("");			
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			SerializableResultObject resultObject =  execute(19,4,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}		
		return result;
	}
	
	
	/**
	 * 获取用户UserId发布的帖子
	 * @param userId
	 * @param pageSize
	 * @param pageIndex
	 * @return JEREHPageUtils
	 */
	public JEREHPageUtils getForumByUserId(int userId, int pageSize, int pageIndex)
	{
	    JEREHPageUtils pageUtils  = new JEREHPageUtils();
	    pageUtils.setPageSize(pageSize);
	    pageUtils.setPageIndex(pageIndex);
	    // The user id is an int concatenated straight into the SQL, so it needs no quoting.
	    String sql = "SELECT id FROM " + JEREHCommStrTools.replaceXHX(BbsTopic.class.getSimpleName()) + " WHERE create_User_Id = " + userId;
	    pageUtils.setTotalCount(JEREHDBService.count(this.ctx, sql));
	    ArrayList<BbsTopic> bbsList = (ArrayList<BbsTopic>) JEREHDBService.list(this.ctx, BbsTopic.class, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsTopic.class.getSimpleName()) + " WHERE create_User_Id = " + userId +" ORDER BY is_first DESC ,pub_date DESC  LIMIT " + (pageIndex-1)*pageSize + "," + pageSize);
	    pageUtils.setItem(bbsList);
	    return pageUtils;
	}
	
	/**
	 * 根据主题id查询论坛（本地）
	 * @param topicId
	 * @return
	 */
	public BbsTopic getOnlyTopicByDB(int topicId){						
		// Looks up the topic by primary key in the local table.
		BbsTopic bbs = (BbsTopic) JEREHDBService.load(this.ctx, BbsTopic.class,topicId);								
		return bbs;		
	}
	
	/**
	 * 根据论坛ID获取相关置顶资源
	 * @param bbsId
	 */
	public DataControlResult getBBSResourse(int bbsId)
	{
		DataControlResult result = null;
		try {
			// Uses the helper without paging arguments; only the forum id goes in slot 1.
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx);
			resultValue.setRedundancy1(bbsId);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));			
			SerializableResultObject resultObject =  execute(19,8,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			// No update date is copied for this request.
			result.setResultObject(resultObject.getSerialObject());		
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		return result;	
	}

	/**
	 * 获取论坛发帖资源（本地）
	 * @param ctx
	 * @param parentId
	 * @return
	 */
	public ArrayList<BbsResource> getBbsResourcesByDB(Context ctx, String parentId){
		
	    // Resources are matched on parent_uuid, the column getAttent fills with the topic's uuid.
	    // The query uses the Context passed in, not the stored one.
	    ArrayList<BbsResource> oplogsList = (ArrayList<BbsResource>) JEREHDBService.list(ctx, BbsResource.class, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsResource.class.getSimpleName()) + " WHERE parent_uuid = " + sqlString(parentId));
	    return oplogsList;
	}

	private static String sqlString(String value) {
		// sqlEscapeString wraps the text in single quotes and doubles any quotes inside. Because
		// String.valueOf turns a null into the text "null", a null argument is compared against
		// the string 'null', not SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * 提交论坛贴子（网络）
	 * @param ctx
	 * @param topic
	 * @param resourceList
	 * @return
	 */
	public DataControlResult postTopicByNet(Context ctx ,BbsTopic topic,ArrayList<BbsResource> resourceList){
		
		// Created before the try, so the catch always has an object to set.
		DataControlResult result = new DataControlResult();
		try {
			// The device type is fixed at 2, marked Android by the inline note, and the device id
			// and location come from the passed context.
			topic.setDeviceId(2);//Android
			topic.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			topic.setAddress(LocationService.getBaiduLocation(ctx));
			topic.setLongitude(LocationService.getBaiduLongitude(ctx));
			topic.setLatitude(LocationService.getBaiduLatitude(ctx));
			// The uuid must be set before getAttent runs, because getAttent copies it into each
			// resource's parent uuid.
			topic.setUuid(JEREHCommStrTools.createUUID(false));
			topic.setCreateUserId(UserContants.getUserInfo(ctx).getId());
			// Resources are attached only when the list is non-empty; otherwise the topic's
			// resource list is left as it was.
			if (resourceList != null && !resourceList.isEmpty()) {
				topic.setResourceList(getAttent(topic,resourceList));
			}
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));				
			// The topic object itself is the request payload, not a SerializableValueObject.
			SerializableResultObject resultObject =  execute(19,1,topic);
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
	 * 贴子关联资源
	 * @param topic
	 * @param resourceList
	 * @return
	 */
	public ArrayList<BbsResource> getAttent(BbsTopic topic, ArrayList<BbsResource> resourceList){		
		// Changes each resource in place and returns the same list. The current user is looked up
		// through the stored context on every pass, and the catalog is set to "TOPIC" for every
		// item.
		for (int i=0;i<resourceList.size();i++) {
			resourceList.get(i).setParentUuid(topic.getUuid());
			resourceList.get(i).setCreateUserId(UserContants.getUserInfo(this.ctx).getId());
			resourceList.get(i).setInfoCatalogNo("TOPIC");
		}
		return resourceList;	
	}
	
	/**
	 * 查询专家咨询
	 * @param pageIndex
	 * @param pageSize
	 * @param keyWord
	 * @param lastUpDateTime
	 * @return
	 */
	public DataControlResult getZhuangjiaByNet(int pageIndex,int pageSize,String keyWord,Timestamp lastUpDateTime)
	{
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,pageIndex,pageSize,lastUpDateTime);					
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			// The keyword is set after the failure default is made; the only order that matters is
			// that both happen before execute.
			resultValue.setKeyWord(keyWord);
			SerializableResultObject resultObject =  execute(19,6,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
			
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 最佳答案
	 * @param topicId
	 * @param opLogsId
	 * @param oplogContent
	 * @return
	 */
	public DataControlResult InsertBestAnswerByNet(int topicId,int opLogsId,String oplogContent)
	{
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx);
			// Slot 1 carries the topic id, slot 2 the chosen reply id and string slot 1 the reply
			// text.
			resultValue.setRedundancy1(topicId);
			resultValue.setRedundancy2(opLogsId);
			resultValue.setRedundancyStr1(oplogContent);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));	
			SerializableResultObject resultObject =  execute(19,7,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 查询问答 
	 * @param id
	 * @return
	 */
	public DataControlResult getSingleList(int id)
	{
		// Created before the try, so the catch always has an object to set; the same default is
		// built again before execute.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));
		try {
			// Paging is set to 0 and 0 because this request fetches one item by id; user, device
			// and location fields are added below.
			SerializableValueObject resultValue = getSerializableValueObject(this.ctx,0,0);	
			resultValue.setUserId(UserContants.getUserInfo(this.ctx).getId());
		    resultValue.setRedundancy1(id);
		    resultValue.setDeviceId(2);
		    resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(this.ctx));
		    resultValue.setLongitude(LocationService.getBaiduLongitude(this.ctx));
		    resultValue.setLatitude(LocationService.getBaiduLatitude(this.ctx));
		    resultValue.setAddress(LocationService.getBaiduLocation(this.ctx));
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, this.ctx.getString(R.string.control_failure));				
			SerializableResultObject resultObject =  execute(19,9,resultValue);
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
			result.setLastUpdateDate(resultObject.getLastUpdateDate());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(this.ctx.getString(R.string.control_failure));
		}
		
		return result;
	}

	}
