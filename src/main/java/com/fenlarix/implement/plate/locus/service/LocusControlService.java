/*
 * Fetches pages of track records, either from the remote service or from the local database.
 * getSaleOutletsList packs the table name, paging values, doctor id and a date condition into
 * name/value properties and passes them to the inherited execute. Any exception turns the result
 * into a server-error result. getDBSaleOutletsList runs the same WHERE clause twice: first to
 * count the matching rows, then to load one page of them. Both results go into a JEREHPageUtils.
 */
package com.fenlarix.implement.plate.locus.service;

import android.content.Context;

import com.fenlarix.common.entity.JkLocus;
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

public class LocusControlService extends BaseControlService {

	private Context ctx;

	public LocusControlService(Context ctx) {
		super();
		this.ctx = ctx;
	}

	/**
	 * 获取服务器端指定日期的轨迹列表
	 * 
	 * @param currentPage
	 *            当前页，即起始页
	 * @param pageSize
	 *            显示每页条数
	 * @param isPage
	 *            未使用，始终按分页请求
	 * @return
	 */
	public DataControlResult getSaleOutletsList(int currentPage, int pageSize,
			int isPage, String add_date,int doctor_id) {
		// The result starts as a failure so that a non-null result is always returned; a
		// successful call replaces it with whatever execute returns.
		DataControlResult result = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		try {
			// 转义单引号，防止拼接进查询条件时被注入
			String safeDate = add_date == null ? null : add_date.replace("'", "''");
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("table_name",
					JEREHCommStrTools.replaceXHX(JkLocus.class
							.getSimpleName()).toLowerCase()));
			property.add(new HysProperty("start_page", Integer.valueOf(currentPage)));
			property.add(new HysProperty("page_size", Integer.valueOf(pageSize)));
			property.add(new HysProperty("is_page", Integer.valueOf(1)));
			property.add(new HysProperty("user_id", Integer.valueOf(doctor_id)));
			// Style 120 formats add_date as year-month-day followed by the time, and varchar(10)
			// keeps only the date part, so add_date must be passed as a date-only string in that
			// same form.
			property.add(new HysProperty("condition", " convert(varchar(10),add_date,120) = '"+safeDate+"'"));
			String postAddress ="http://www.health-backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			// Any exception overrides the code with a server-error code and replaces the message,
			// whatever execute had got to.
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	public JEREHPageUtils getDBSaleOutletsList(int currentPage, int pageSize,
			String condition) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(currentPage);
		pageUtils.setPageSize(pageSize);
		StringBuffer whereStr = new StringBuffer(" where 1 =1 ");
		// A null or empty condition leaves only "where 1 =1", so every row is counted and listed.
		if (condition != null && !condition.equalsIgnoreCase("")) {
			// This is a substring match anywhere in add_date, so a partial date also matches;
			// single quotes are doubled before being put inside the SQL literal.
			whereStr.append(" and add_date like '%" +condition.replace("'", "''")+ "%'");
		}
		String sql = "SELECT Jk_Locus.id FROM "
				+ JEREHCommStrTools.replaceXHX(JkLocus.class
						.getSimpleName()) + whereStr;
		pageUtils.setTotalCount(JEREHDBService
				.count(ctx, sql));
		// Pages are numbered from 1, so the offset is (currentPage - 1) * pageSize; page 3 with
		// size 10 gives LIMIT 20,10, newest rows first.
		ArrayList<JkLocus> list = (ArrayList<JkLocus>) JEREHDBService
				.list(ctx, JkLocus.class, "SELECT Jk_Locus.* FROM "
						+ JEREHCommStrTools.replaceXHX(JkLocus.class
								.getSimpleName()) + whereStr + " ORDER BY add_Date DESC LIMIT " + ((currentPage - 1) * pageSize) + ","
						+ pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}
}
