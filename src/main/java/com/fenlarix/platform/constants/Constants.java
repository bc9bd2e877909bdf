/*
 * Static constants grouped in nested classes by use. The only mutable state is OBJECT_MAP, which
 * threads share through a synchronized wrapper. The FileLocation paths are computed once, when
 * that class is first loaded, from Environment with fixed fallbacks.
 */
package com.fenlarix.platform.constants;

import android.os.Environment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Application-wide constants: result codes, footer texts, file locations, alpha values, network
 * labels, and a small in-memory object cache.
 */
public class Constants {

	/**
	 * In-memory cache (code tables, image lists). Synchronized because services fill it from
	 * worker threads; it accepts null values (PicShowActivity stores null to drop its list).
	 */
	public static Map<String, Object> OBJECT_MAP = Collections.synchronizedMap(new HashMap<String, Object>());

	/**
	 * OBJECT_MAP is public and not final, so it can be set to null elsewhere; the put recreates
	 * the map first. Putting an existing key replaces the earlier value.
	 */
	public static void putObjMap(String key, Object value) {
		if (OBJECT_MAP == null) {
			OBJECT_MAP = Collections.synchronizedMap(new HashMap<String, Object>());
		}
		OBJECT_MAP.put(key, value);
	}

	/**
	 * Memory relief, called after every network call and on OutOfMemoryError. It only asks the
	 * VM to collect: OBJECT_MAP entries are read right after they are put, from other threads,
	 * so they are not dropped here.
	 */
	public static void clearObj() {
		// System.gc is only a request; the VM may ignore it.
		System.gc();
	}

	/**
	 * Result codes and common messages. The codes are compared with equalsIgnoreCase against the
	 * server's resultCode, so the server must send exactly CODE_SUCCESS on success.
	 */
	public static class CodeFactroy {

		// 操作成功
		public static final String CODE_SUCCESS = "1";

		// 操作失败
		public static final String CODE_FAILURE = "0";

		// 服务器错误（网络异常、返回内容无法解析）
		public static final String CODE_SERVER_ERROR = "-1";

		// OBJECT_MAP key of the image list shown by PicShowActivity
		public static final String IMG_LIST = "IMG_LIST";

		public static final String LOAD_MSG = "正在加载...";

		public static final String LOAD_ORVER_MSG = "加载完成";

		public static final String NO_DATA_MSG = "暂无数据";

		public static final String NET_ERROR_MSG = "网络连接失败，请检查网络设置";
	}

	/**
	 * File locations. DATA_ROOT is the device data directory ("/data"); the app's private
	 * folder is DATA_ROOT + "/data/com.fenlarix.jkyzdoctor.main".
	 */
	public static class FileLocation {

		/**
		 * Static fields initialise in textual order. DATA_ROOT must stay above APP_ROOT, or
		 * APP_ROOT would read it as null and become "null/data/...".
		 */
		public static final String DATA_ROOT = getDataRoot();

		/**
		 * With DATA_ROOT "/data", DB_PATH becomes
		 * "/data/data/com.fenlarix.jkyzdoctor.main/databases/tbbbsdb".
		 */
		private static final String APP_ROOT = DATA_ROOT + "/data/com.fenlarix.jkyzdoctor.main";

		// 本地数据库文件
		public static final String DB_PATH = APP_ROOT + "/databases/tbbbsdb";

		// 外部存储根目录
		public static final String ESD = getExternalRoot();

		// 无SD卡时的文件目录
		public static final String FILE_FILEDR_PATH = APP_ROOT + "/files";

		// 无SD卡时的图片保存目录
		public static final String FILE_SAVE_PATH = FILE_FILEDR_PATH + "/image";

		// 无SD卡时的聊天文件目录
		public static final String CHAT_SAVE_PATH = APP_ROOT + "/chat";

		/**
		 * Catching Throwable here keeps a failure inside Environment from becoming an
		 * ExceptionInInitializerError for the whole class; the literal path is used instead.
		 */
		private static String getDataRoot() {
			try {
				return Environment.getDataDirectory().getPath();
			} catch (Throwable e) {
				return "/data";
			}
		}

		/**
		 * Read once at class load, so a later change of the storage location is not seen by ESD.
		 */
		private static String getExternalRoot() {
			try {
				return Environment.getExternalStorageDirectory().getPath();
			} catch (Throwable e) {
				return "/sdcard";
			}
		}
	}

	/**
	 * Alpha values (0-255) for Drawable.setAlpha.
	 */
	public static class UIConstant {

		// 图片标题栏背景
		public static final int ALPHA = 150;

		// 广告标题背景
		public static final int DEEP_ALPHA = 200;

		// 提示框背景
		public static final int ALERT_BACKRGOUND_ALPHA = 200;
	}

	/**
	 * Labels for the WifiManager states.
	 */
	public static class Wifi {

		public static final String WIFI_STATE_DISABLING = "正在关闭";

		public static final String WIFI_STATE_DISABLED = "已关闭";

		public static final String WIFI_STATE_ENABLING = "正在启动";

		public static final String WIFI_STATE_ENABLED = "已开启";
	}

	/**
	 * Mobile network codes (the two digits after the country code 460 of the SIM operator).
	 */
	public static class Check {

		// 联通
		public static final String SIM_MNC_CUCC = "01";

		// 电信
		public static final String SIM_MNC_CT = "03";

		// 移动
		public static final String SIM_MNC_CMCC00 = "00";

		/**
		 * 02 and 07 belong to the same operator as 00, so a check for that operator has to test
		 * all three codes.
		 */
		public static final String SIM_MNC_CMCC02 = "02";

		public static final String SIM_MNC_CMCC07 = "07";
	}

	/**
	 * APN provider URIs and the lower-case APN names.
	 */
	public static class APNNet {

		/**
		 * APN_URI covers the whole carriers table; CURRENT_APN_URI points at the preferred APN row
		 * only.
		 */
		public static final String APN_URI = "content://telephony/carriers";

		public static final String CURRENT_APN_URI = "content://telephony/carriers/preferapn";

		/**
		 * These names are lower-case, so an APN value read from the provider must be lower-cased
		 * before an equals check.
		 */
		public static final String CMNET = "cmnet";

		public static final String CMWAP = "cmwap";

		public static final String GNET_3 = "3gnet";

		public static final String GWAP_3 = "3gwap";

		public static final String UNINET = "uninet";

		public static final String UNIWAP = "uniwap";

		public static final String CTNET = "ctnet";

		public static final String CTWAP = "ctwap";
	}
}
