/*
 * Holds app-wide constants (dialog alpha, delays, preference keys, code table identifiers) and two
 * cached records shared across the process: the settings row of BbsTb with id 1 and the current
 * CommonUser. Each getter loads its record from the local database on the first call, or builds a
 * default when no row exists, and then returns the cached object on every later call. The setters
 * replace the cache directly. The shown code has no locking around the two caches.
 */
package com.fenlarix.common.col;

import android.content.Context;

import com.fenlarix.common.entity.BbsTb;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;

public class UserContants {


	//对话框背景透明度
	public static float DIALOG_BACKGROUND_ALPHA = 0.5f;
	//对话框背景透明度
	public static float DIALOG_TRANSPARENT_ALPHA = 0f;
	//列表滚动停顿间隔时间  5秒
	public static int SCROLL_DEALEY_TIME = 5000;
	//alert内容的显示时间 1秒
	public static int ALERT_SHOW_TIME = 1000;
	//alert内容的显示时间 2秒
	public static int ALERT_SHOW_TIME_LONG = 2000;
	//判断网络广播是否已经启动
	public static boolean NET_RECEIVER_START = false;
	//判断是否有新的消息
	public static boolean HAVE_NEW_MSG = false;
	//当前用户是否愿意访问联系人信息(只要访问了一次就记录到数据库当中)
	public static final String IS_ALLOW_VISIT_CONTACTS = "IS_ALLOW";
	//当前用户是否第一次使用新版本的软件
	public static final String IS_FIRST = "IS_FIRST";
	//第一次提示加入好友的功能操作
	public static final String IS_ADD_STRANGER = "IS_ADD_STRANGER";
	/**
	 * Null until the first getBbsTbSetting call or a setBbsTbSetting call. After that it is
	 * reused, so the database is not read again.
	 */
	private static BbsTb bbsTbSetting = null;

	/**
	 * Only swaps the cached object and writes nothing to the database. Passing null makes the next
	 * getBbsTbSetting read the database again.
	 */
	public static void setBbsTbSetting(BbsTb bbsTbSetting) {
		UserContants.bbsTbSetting = bbsTbSetting;
	}

	/**
	 * Reads the database only while the cache is null: it loads the row with id 1, or, when that
	 * row is missing, creates and saves a new BbsTb with id 1 so the next cold start finds it.
	 * Later changes made to that row by other code are not seen until setBbsTbSetting replaces the
	 * cache.
	 */
	public static BbsTb getBbsTbSetting(Context context) {
		BbsTb setting = null;
		if(bbsTbSetting == null){
			setting = (BbsTb) JEREHDBService.load(context, BbsTb.class, 1);
			if(setting == null){
				bbsTbSetting = new BbsTb();
				bbsTbSetting.setId(1);
				JEREHDBService.saveOrUpdate(context, bbsTbSetting);
			}else{
				bbsTbSetting = setting;
			}
		}
		return bbsTbSetting;
	}

	public final class Catalog{

		public static final String HORIZON = "HORIZON"; //头条
		public static final String QINGSYK = "QINGSYK"; //体检报告
		public static final String MAYBEKOWN = "MAYBEKOWN"; //可能认识的人
		public static final String MAYBELIKE = "MAYBELIKE"; //喜欢我们的人
		public static final String LELH = "LELH"; //联系人列表
		public static final String TATTLE = "TATTLE";//最新八卦
		public static final String DYNAMIC = "DYNAMIC";//牧场客动态
		public static final String HUOD = "HUOD";//我的活动
		public static final String PICTRUE = "PICTRUE";//我的相册
		public static final String NEWS = "NEWS";//最新消息
		public static final String NEARBY = "NEARBY";//附近的农家
		public static final int USERCENTERINFO = 2;//个人中心
		public static final int HUDONG = 1;
		public static final String MESSAGE = "MESSAGE";//消息
		public static final int NEARBYSERVICE = 3;//附近的服务网点
		public static final String USERCENTER = "USERCENTER";//个人中心三个界面
		public static final String WEIXIU = "WEIXIU";//维修点列表
		

	}
	/**
	 * Code table identifiers kept as strings. The BUS_* entries are bare numbers rather than the
	 * CD-prefixed form used by the others.
	 */
	public final static class UserSpinnerCode{
		public static final String AREA_PROVICE = "CDA0001";
		public static final String AREA_CITY = "CDA0002";
		public static final String AREA_STREET = "CDA0003";
		
		public static final String ZHIYE = "CD10001";
		public static final String GONGZUOLIANXIAN = "CD10002";
		
		public static final String WEATHER_AREA_PROVICE = "CDA00067";

		public static final String ORDER_TYPE ="CD20003"; //区域码表编号
		public static final String JOB_TYPE ="CD20004"; //职位类别码表
		public static final String SALARY_TYPE ="CD20005";//工资码表
		public static final String MESSAGE_TYPE ="CD20006";//短信码表
		//主要是：1.用户注册填的信息
		//2.转产物
		//3.家园的条件选择中用的
		public final static String MACHINE_TYPE ="CD00004";//机型码表
		public final static String TON = "CD00003";
		public final static String BUY_TIME = "CD00006";
		public final static String CJWT = "CD30005";
		public final static String IS_BLANK = "CD60001";//是否空栏
		public final static String PRODUCT = "CD90001";//产物码表
		public final static String BUS_SEAT = "7";//配套信息里边的流量
		public final static String BUS_LEAGTH = "8"; //配套新能源管的长度
		public final static String BUS_POWER = "9";//配套信息里边的直流
		public final static String BUS_ENGINELOACATION="10"; //驾驶室位置
	}
	
	/**
	 * Null until the first getUserInfo call or a setUserInfo call.
	 */
	private static CommonUser userInfo = null;
	
	/**
	 * On a cold cache, selects every row of the table derived from CommonUser's simple name and
	 * keeps the single record returned. The placeholder built below is cached but never saved, so
	 * each later call returns that same placeholder until setUserInfo replaces it.
	 */
	public static CommonUser getUserInfo(Context context) {
		if(userInfo == null){
			String userSql = "SELECT * FROM "+JEREHCommStrTools.replaceXHX(CommonUser.class.getSimpleName());
			userInfo = (CommonUser) JEREHDBService.singleLoadBySQL(context, CommonUser.class, userSql);
			if(userInfo == null){
				userInfo = new CommonUser();
				userInfo.setUsern(SystemInfoUtils.getDeviceID(context));
				//未传到数据服务器上，这里id = -1
				userInfo.setId(-1);
				//强制退出
				userInfo.setQuit(true);
			}
		}
		return userInfo;
	}
	/**
	 * Only swaps the cache. Passing null makes the next getUserInfo query the database again.
	 */
	public static void setUserInfo(CommonUser user) {
		UserContants.userInfo = user;
	}


}
