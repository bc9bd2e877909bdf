/*
 * Reads reference data from the local database and caches each list in the shared
 * Constants.OBJECT_MAP under a string key; the data covers code dictionary entries, website
 * parameter details, provinces, cities and departments. Most getters call checkIfNotEmpty and
 * query JEREHDBService only when their key has no entry. They then return whatever the map holds
 * for that key. An unrecognised type skips every branch and returns null without touching the
 * database.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.entity.BbsCommBaseCodeDetail;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.common.entity.WcmCommonWebsiteParamDetail;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;

import java.util.List;

/**
 * 获取基础数据 业务逻辑控制类
 * 
 * 
 */
public class BaseDataControlService {
	/**
	 * 获取字典表数据列表
	 * 
	 * @param ctx
	 * 
	 */
	public static List<BbsCommBaseCodeDetail> getBaseDataList(Context ctx,
			String type) {
		// Only the listed type codes are served; for any other code list stays null and is
		// returned as is.
		List<BbsCommBaseCodeDetail> list = null;
		// Each branch appends the caller's own type string inside quotes for type_no, but caches
		// under the uppercase literal: a call with "cd10001" queries type_no='cd10001' and stores
		// the result under "CD10001".
		String baseSQL = "SELECT * FROM Bbs_Comm_Base_Code_Detail WHERE ";
		if (type.equalsIgnoreCase("CD10001")) {
			// True when the key is absent, so the database is read only on the first request for a
			// code and later calls return the cached list.
			if (checkIfNotEmpty("CD10001")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD10001",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD10001");
		} else if (type.equalsIgnoreCase("CD10002")) {
			if (checkIfNotEmpty("CD10002")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD10002",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD10002");
		} else if (type
				.equalsIgnoreCase("CD30005")) {
			if (checkIfNotEmpty("CD30005")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD30005",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD30005");
		} else if (type
				.equalsIgnoreCase("CD00004")) {
			if (checkIfNotEmpty("CD00004")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD00004",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD00004");
		} else if (type
				.equalsIgnoreCase("CD90001")) {
			if (checkIfNotEmpty("CD90001")) {// 如果没有基础数据

				// Unlike the other codes, CD90001 is sorted by code_Name instead of show_Order.
				Constants.putObjMap(
						"CD90001",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY code_Name ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD90001");
		} else if (type
				.equalsIgnoreCase("CD20003")) {
			if (checkIfNotEmpty("CD20003")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD20003",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD20003");
		} else if (type
				.equalsIgnoreCase("CD60001")) {
			if (checkIfNotEmpty("CD60001")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD60001",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD60001");
		} else if (type
				.equalsIgnoreCase("CD00003")) {
			if (checkIfNotEmpty("CD00003")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD00003",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD00003");
		} else if (type
				.equalsIgnoreCase("CD20004")) {
			if (checkIfNotEmpty("CD20004")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD20004",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD20004");
		} else if (type
				.equalsIgnoreCase("CD20006")) {
			if (checkIfNotEmpty("CD20006")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD20006",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD20006");
		} else if (type
				.equalsIgnoreCase("CD20005")) {
			if (checkIfNotEmpty("CD20005")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD20005",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD20005");
		} else if (type
				.equalsIgnoreCase("CD00006")) {
			if (checkIfNotEmpty("CD00006")) {// 如果没有基础数据

				Constants.putObjMap(
						"CD00006",
						JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
								baseSQL + "type_no='" + type
										+ "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP
					.get("CD00006");
		}
		return list;
	}
	
	
	/**
	 * 获取业务数据字典表数据列表
	 * 
	 * @param ctx
	 * 
	 */
	public static List<WcmCommonWebsiteParamDetail> getBusList(Context ctx,
			String type) {
		List<WcmCommonWebsiteParamDetail> list = null;
		// The type is concatenated as the numeric param_id, so for type "8" the query ends with
		// param_id=8.
		String baseSQL = "SELECT * FROM Wcm_Common_Website_Param_Detail WHERE param_id="+type;
		// Only "7", "8", "9" and "10" are cached and returned; any other type yields null without
		// a query.
		if (type.equalsIgnoreCase("8")) {
            if (checkIfNotEmpty("8")) {// 如果没有基础数据

				Constants.putObjMap(
						"8",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class,
								baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP
					.get("8");
		} else if (type.equalsIgnoreCase("7")) {
			if (checkIfNotEmpty("7")) {// 如果没有基础数据

				Constants.putObjMap(
						"7",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class,
								baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP
					.get("7");
		
		}else if (type.equalsIgnoreCase("9")) {
			if (checkIfNotEmpty("9")) {// 如果没有基础数据

				Constants.putObjMap(
						"9",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class,
								baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP
					.get("9");
		}else if (type.equalsIgnoreCase("10")) {
			if (checkIfNotEmpty("10")) {// 如果没有基础数据

				Constants.putObjMap(
						"10",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class,
								baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP
					.get("10");
		}
		return list;
	}

	/**
	 * 获取所有省份
	 * 
	 * @param ctx
	 * 
	 */
	public static List<WcmCommonRegion> getProviceList(Context ctx,
			String type) {
		List<WcmCommonRegion> list = null;
		// Selects the level_id=1 rows; the type argument only gates the lookup, and the result is
		// cached under "CDA0001".
		String baseSQL = "SELECT * FROM Wcm_Common_Region WHERE level_id=1 ";
		if (type.equalsIgnoreCase("CDA0001")) {

			if (checkIfNotEmpty("CDA0001")) {// 如果没有基础数据

				Constants.putObjMap(
						"CDA0001",
						JEREHDBService.list(ctx, WcmCommonRegion.class, baseSQL));
			}
			list = (List<WcmCommonRegion>) Constants.OBJECT_MAP
					.get("CDA0001");
		}
		return list;
	}

	/**
	 * 获得某省份下的所有城市
	 * 
	 * @param ctx
	 * @param type
	 * @param parent_area_id
	 *            父节点ID
	 * @return
	 */
	public static List<WcmCommonRegion> getCityList(Context ctx, String type,
			String parent_area_id) {
		List<WcmCommonRegion> list = null;
		String baseSQL = "SELECT * FROM Wcm_Common_Region WHERE level_id=2 and parent_area_id= "
				+ parent_area_id;
		// Unlike the other getters this always queries again: it clears the entire cache,
		// including every other cached list, then stores this parent's cities under "CDA0002".
		if (type.equalsIgnoreCase("CDA0002")) {
			if (Constants.OBJECT_MAP != null) {
				clearMap();
			}
			Constants.putObjMap(
					"CDA0002",
					JEREHDBService.list(ctx, WcmCommonRegion.class, baseSQL));
			list = (List<WcmCommonRegion>) Constants.OBJECT_MAP
					.get("CDA0002");
		}
		return list;
	}

	/**
	 * 获得所有医院中的科室
	 * 
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static List<JkDepartment> getDepartmentList(Context ctx, String type) {
		List<JkDepartment> list = null;
		// The condition 1 = 1 selects every department, since nothing is appended to it.
		String baseSQL = "SELECT * FROM Jk_Department where 1 = 1" ;
		if (type.equalsIgnoreCase("CD10001")) {
			// A separate key lets the department list and the CD10001 dictionary list both stay in
			// the map.
			if (checkIfNotEmpty("CD10001_DEPT")) {// 如果没有基础数据
				Constants.putObjMap(
						"CD10001_DEPT",
						JEREHDBService.list(ctx, JkDepartment.class, baseSQL));
			}
			list = (List<JkDepartment>) Constants.OBJECT_MAP
					.get("CD10001_DEPT");
		}
		return list;
	}
	
	
	public static void clearMap() {
		// Every getter reloads from the database on its next call; getCityList checks that
		// OBJECT_MAP is non-null before calling this, since clear on a null map would throw.
		Constants.OBJECT_MAP.clear();
	}

	/**
	 * 判断缓存中是否还没有该数据
	 * 
	 * @param code
	 * @return
	 */
	public static boolean checkIfNotEmpty(String code) {

		// True means the caller must load the data: either the map itself is null or it holds no
		// value for code.
		boolean flg = false;
		if (Constants.OBJECT_MAP == null) {

			flg = true;
		} else {

			if (Constants.OBJECT_MAP != null
					&& Constants.OBJECT_MAP.get(code) == null) {
				flg = true;
			}

		}
		return flg;
	}
}
