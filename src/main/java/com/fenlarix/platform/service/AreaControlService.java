/*
 * Reads areas and departments from the local database for selection lists, building the SQL from
 * the arguments and mapping rows through JEREHDBService.list. Every list is sorted, so repeated
 * calls show the same order.
 */
package com.fenlarix.platform.service;

import android.content.Context;

import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.platform.db.JEREHDBService;

import java.util.List;

/**
 * Areas (Wcm_Common_Region: provinces level 1, cities 2, counties 3) and departments
 * (Jk_Department) from the local database, for the selection spinners.
 */
public class AreaControlService {

	/**
	 * 获取省份
	 */
	@SuppressWarnings("unchecked")
	public static List<WcmCommonRegion> getAreaProvice(Context ctx) {
		return (List<WcmCommonRegion>) JEREHDBService.list(ctx, WcmCommonRegion.class,
				"SELECT * FROM Wcm_Common_Region WHERE level_id=1 ORDER BY show_order, id");
	}

	/**
	 * 获取某一区域下指定级别的区域
	 */
	@SuppressWarnings("unchecked")
	public static List<WcmCommonRegion> getAreaList(Context ctx, int parentId, int level) {
		// Both arguments are ints, so only digits enter the SQL text.
		return (List<WcmCommonRegion>) JEREHDBService.list(ctx, WcmCommonRegion.class,
				"SELECT * FROM Wcm_Common_Region WHERE level_id=" + level + " AND parent_area_id=" + parentId
						+ " ORDER BY show_order, id");
	}

	/**
	 * 获取天气城市（省份下的城市）
	 */
	public static List<WcmCommonRegion> getWeatherAreaList(Context ctx, int parentId) {
		// Level 2 covers the cities of the given province.
		return getAreaList(ctx, parentId, 2);
	}

	/**
	 * 获取一级科室（没有上级科室）
	 */
	@SuppressWarnings("unchecked")
	public static List<JkDepartment> getDepartment(Context ctx) {
		// Null, an empty string and '0' all count as having no parent.
		return (List<JkDepartment>) JEREHDBService.list(ctx, JkDepartment.class,
				"SELECT * FROM Jk_Department WHERE parent_no IS NULL OR parent_no='' OR parent_no='0' ORDER BY id");
	}

	/**
	 * 获取某一科室下的科室（Jk_Department没有级别列，level不参与查询）
	 */
	@SuppressWarnings("unchecked")
	public static List<JkDepartment> getDepartmrentCaseList(Context ctx, int parentNo, int level) {
		// parent_no is compared as text, so parentNo 12 matches '12'; level does not change the
		// result.
		return (List<JkDepartment>) JEREHDBService.list(ctx, JkDepartment.class,
				"SELECT * FROM Jk_Department WHERE parent_no='" + parentNo + "' ORDER BY id");
	}
}
