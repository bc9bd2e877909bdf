/*
 * Builds request parameters for authorization and message-user queries and posts them through the
 * inherited `execute`, returning a `DataControlResult`. Any exception while building or sending
 * turns the result into `CODE_SERVER_ERROR` with the failure message. It also reads paged
 * authorizations from the local database. Two helpers translate status codes into display labels
 * and the next status to send with `changeStatus`.
 */
package com.fenlarix.implement.plate.authorize.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkAuthorize;
import com.fenlarix.common.entity.JkUserManage;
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

public class AuthorizeControlService extends BaseControlService {
	private Context ctx;

	public AuthorizeControlService(Context ctx) {
		this.ctx = ctx;
	}

	public DataControlResult getAuthorizeListByNet(Context ctx, int page,
			int pageSize, String name) {
		DataControlResult result = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			// `getBasicList` supplies the shared request parameters, and the paging fields are
			// appended to it.
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("is_page", 1));
			property.add(new HysProperty("start_page", page));
			property.add(new HysProperty("page_size", pageSize));
			String postAddress = "http://www.backend.example/appbackend/jk_company_user/user_authorize.jsp";
			// With no name, the condition selects rows where any state is non-empty. With a name,
			// it selects rows where any state is empty or null and the name contains the given
			// text.
			if (name == null || name.equals("")) {
				property.add(new HysProperty("condition",
						"(jk_state <>'' OR locus_state <>'' OR case_state<>'' )"));
			} else {
				// single quotes are doubled so the name stays inside the SQL literal
				property.add(new HysProperty(
						"condition",
						" (jk_state ='' OR jk_state is null  OR locus_state ='' OR locus_state is null OR case_state ='' OR case_state is null) AND name like '%"
								+ JEREHCommStrTools
										.getFormatStrFilterHTML(name).replace("'", "''") + "%'"));
			}
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));

		}
		return result;
	}

	public DataControlResult getMessageUserByNet(Context ctx) {
		DataControlResult result = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			// No paging parameters are sent, so the whole list arrives in one response.
			List<HysProperty> property = getBasicList(ctx);
			String postAddress = "http://www.backend.example/appbackend/jk_message/user_message_list.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));

		}
		return result;
	}

	public JEREHPageUtils getAuthorizeListByDB(Context ctx, int page,
			int pageSize) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		int userId = UserContants.getUserInfo(ctx).getId();
		// Limits rows to the logged-in user, using the same state condition as the unfiltered
		// network query.
		String where = " WHERE (jk_state <>'' OR locus_state <>'' OR case_state<>'') and user_id='"
				+ userId + "'";
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(JkAuthorize.class
						.getSimpleName()) + " " + where;
		// A separate count query sets the total, so `pageUtils` can tell whether more pages exist.
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));

		// `page` is 1-based. For example, page 3 with size 20 gives `LIMIT 40,20`, and rows are
		// ordered newest id first.
		ArrayList<JkAuthorize> list = (ArrayList<JkAuthorize>) JEREHDBService
				.list(ctx, JkAuthorize.class,
						"SELECT * FROM "
								+ JEREHCommStrTools.replaceXHX(JkAuthorize.class
										.getSimpleName()) + where
								+ " order by id desc LIMIT " + (page - 1)
								* pageSize + "," + pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

	/**
	 * Returns "status" (a label), "change" (an action label) and "changeStatus" (the code to send)
	 * for a 104xxx status. For example, "104002" yields target "104003". An empty or null status
	 * yields the not-followed entry with target "104001". An unrecognised code yields an empty
	 * map, and "104003" has no "changeStatus" key.
	 */
	public HashMap<String,String> getTitleByStatus(String status){
		HashMap<String,String> infoMap = new HashMap<String, String>();
		if(JEREHCommStrTools.checkNotEmpty(status))
		{
			if(status.equals("104001"))
			{
				infoMap.put("status", "申请中");
				infoMap.put("change", "");
				infoMap.put("changeStatus", "");
			}
			else if(status.equals("104002"))
			{
				infoMap.put("status", "关注中");
				infoMap.put("change", "取消");
				infoMap.put("changeStatus", "104003");
			}
			else if(status.equals("104003"))
			{
				infoMap.put("status", "已拒绝");
				infoMap.put("change", "");
			}
			else if(status.equals("104004"))
			{
				infoMap.put("status", "请求加我关注");
				infoMap.put("change", "同意");
				infoMap.put("changeStatus", "104002");
			}
		}else {
			infoMap.put("status", "未关注");
			infoMap.put("change", "添加关注");
			infoMap.put("changeStatus", "104001");
		}
		
		return infoMap;
	}
	
	/**
	 * Works like `getTitleByStatus` but for 103xxx codes. Here an empty status gives an empty map.
	 * "103001" yields target "103002" and "103002" yields "103004". "103003" and "103004" carry no
	 * "changeStatus".
	 */
	public HashMap<String,String> getAuthTitleByStatus(String status){
		HashMap<String,String> infoMap = new HashMap<String, String>();
		if(JEREHCommStrTools.checkNotEmpty(status))
		{
			if(status.equals("103001"))
			{
				infoMap.put("status", "申请中");
				infoMap.put("change", "同意");
				infoMap.put("changeStatus", "103002");
			}
			else if(status.equals("103002"))
			{
				infoMap.put("status", "已授权");
				infoMap.put("change", "取消");
				infoMap.put("changeStatus", "103004");
			}
			else if(status.equals("103003"))
			{
				infoMap.put("status", "已拒绝");
				infoMap.put("change", "");
			}
			else if(status.equals("103004"))
			{
				infoMap.put("status", "已取消");
				infoMap.put("change", "");
			}
		}
		
		return infoMap;
	}
	
	/**
	 * Uses the constructor's context rather than a parameter. It builds its parameters from
	 * scratch instead of from `getBasicList`, sending the logged-in user's company id, the target
	 * user id and that user's three state values.
	 */
	public DataControlResult changeStatus(final JkUserManage user) {
		DataControlResult result = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("company_id", UserContants.getUserInfo(ctx).getCompanyId()));
			property.add(new HysProperty("user_id", user.getId()));
		    property.add(new HysProperty("jk_state",user.getJkState()));
		    property.add(new HysProperty("locus_state", user.getLocusState()));
		    property.add(new HysProperty("case_state", user.getCaseState()));
			String postAddress = "http://www.backend.example/appbackend/jk_company_user/action.jsp";
			result = execute(postAddress,property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

}
