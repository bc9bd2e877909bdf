/*
 * Posts request parameter lists to backend endpoints through the inherited execute, and builds
 * paged queries over the local database. Both remote methods start from a failure result and turn
 * any exception into a server-error code, so no exception reaches the caller. The local method
 * counts the matching rows, then loads one page in descending id order.
 */
package com.fenlarix.implement.plate.knowledge.service;

import android.content.Context;

import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class KnowlegeService extends BaseControlService {

	/**
	 * @Method getKnowledgeList
	 * @Description 获得知识库列表
	 * @param context
	 * @param property
	 * @return
	 */
	public DataControlResult getKnowledgeList(Context context, List<HysProperty> property) {
		// This default survives only if execute throws, and in that case its code is changed to
		// server error.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, context.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.clinic.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * Follows the same pattern as getKnowledgeList but posts to the submission endpoint.
	 */
	public DataControlResult submitknoledge(Context context, List<HysProperty> property) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, context.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.clinic.example/appbackend/submit/insert.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(context.getString(R.string.control_failure));
		}
		return result;
	}
	/**
	 * @Method getDBKnowledgeList
	 * @Description 本地获取知识库分页
	 * @param currPage
	 * @param pagesize
	 * @param ctx
	 * @param tClass
	 * @param condition
	 * @return
	 */
	public JEREHPageUtils getDBKnowledgeList(int currPage, int pagesize, Context ctx, Class<?> tClass, String condition) {
		// " WHERE 1=1 " lets callers append a condition that starts with "and" without checking
		// whether a WHERE clause exists. An empty condition selects every row.
		String conditions = " WHERE 1=1 ";
		JEREHPageUtils jputils = new JEREHPageUtils();
		jputils.setPageIndex(currPage);
		jputils.setPageSize(pagesize);
		if (!condition.equals("")) {
			conditions += condition;
		}
		// The table name comes from the entity class's simple name passed through replaceXHX.
		String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(tClass.getSimpleName()) + conditions;
		// The total is counted over the unpaged query, so it covers every matching row, not just
		// this page.
		jputils.setTotalCount(JEREHDBService.count(ctx, sql));
		// The offset is (currPage - 1) * pagesize. For example, page 3 with size 20 gives LIMIT
		// 40,20, so pages are numbered from 1.
		ArrayList<?> list = (ArrayList<?>) JEREHDBService.list(ctx, tClass, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(tClass.getSimpleName()) + conditions
				+ " ORDER BY id DESC " + " LIMIT " + (currPage - 1) * pagesize + "," + pagesize);
		jputils.setItem(list);
		return jputils;
	}

}
