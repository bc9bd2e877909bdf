/*
 * Posts property lists to three server endpoints and wraps each reply in a DataControlResult, and
 * pages rows from a local table named after an entity class. Each remote call starts from a
 * failure result and takes the execute response instead, so an exception never reaches the caller.
 * The local pager builds its count query and its LIMIT query from the same WHERE clause, so the
 * total matches the rows paged.
 */
package com.fenlarix.implement.plate.recodetable.service;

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

/**
 * 预约记录逻辑代码
 */
public class RecodeTableService extends BaseControlService {

	/**
	 * 提交预约信息
	 */
	public DataControlResult submitRecode(Context ctx, List<HysProperty> property) {
		// Returned unchanged only if execute throws before assigning, in which case the catch
		// changes its code.
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.sample-clinic.example/appbackend/submit/insert.jsp"; // 服务器地址
			result = this.execute(postAddress, property);
		} catch (Exception e) {
			// An exception turns the result into a server error with the generic failure message.
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 预约列表
	 */
	public DataControlResult getRecode(Context ctx, List<HysProperty> property) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.sample-clinic.example/appbackend/common/index.jsp"; // 服务器地址
			result = this.execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 咨询问题
	 */
	public DataControlResult getQuestions(Context ctx, List<HysProperty> property) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			String postAddress = "http://www.sample-clinic.example/appbackend/jk_consulation/list.jsp"; // 服务器地址
			result = this.execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 预约记录本地分页
	 */
	public JEREHPageUtils getDRecodeList(int pageIndex, int pageSize, Context ctx, Class<?> cls, String condition) {
		// 1=1 lets each condition fragment begin with " and ...".
		String where = " WHERE 1=1 ";
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);

		// condition must be non-null; an empty one leaves only the always-true clause.
		if (!condition.equals(""))
			where += condition;
		String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(cls.getSimpleName()) + where;
		// Counts with the same WHERE clause as the page query, so the total matches the rows
		// paged.
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		@SuppressWarnings("unchecked")
		ArrayList<?> list = (ArrayList<?>) JEREHDBService.list(ctx, cls, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(cls.getSimpleName()) + where + " ORDER BY id DESC  LIMIT "
				+ ((pageIndex - 1) * pageSize) + "," + pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

}
