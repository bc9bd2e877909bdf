/*
 * Turns a dynamic-feed item's string codes into a Chinese activity title and maps client codes to
 * a source label. It also groups the int constants used for feed styles, first-open markers, item
 * kinds, UI actions and operation kinds. getCatalogTitle converts both the operation flag and the
 * resource catalog through CatalogConvertCase, picks a noun by operation code, and prefixes a verb
 * from getOplogsByCatalog. All methods are static and keep no state.
 */
package com.fenlarix.implement.plate.op.col;

import com.fenlarix.common.entity.BbsDynamic;

public class DynamicDataDealCenter {

	public static String getCatalogTitle(BbsDynamic item) {
		StringBuffer title = new StringBuffer();
		// The resource catalog goes through the String overload of getCatalog, so catlogw is one
		// of that method's codes (0, 1, 6, 10, 15, 18, 19 or 20). getOplogsByCatalog then reads it
		// as an operation code.
		int catlogw = CatalogConvertCase.getCatalog(item
				.getResourceInfoCatalogNo());
		// The operation flag string is mapped to its int code. For example, "view" becomes 2, and
		// with a resource catalog of "Topic" (code 1) the title becomes " 评论了 帖子". A code with no
		// case leaves the title empty, and a null item or flag throws NullPointerException.
		switch (CatalogConvertCase.getOpFlag(item.getOpCatalogoNo())) {
		// Cases 1, 3, 9 and 19 append a fixed phrase. The other cases prefix the verb chosen from
		// catlogw, and that verb may be empty.
		case 1:
			title.append("发表了帖子");
			break;
		case 2:
			title.append(getOplogsByCatalog(catlogw));
			title.append("帖子");
			break;
		case 3:
			title.append("上传了照片");
			break;
		case 4:
			title.append(getOplogsByCatalog(catlogw));
			title.append("照片");
			break;
		case 5:
			title.append(getOplogsByCatalog(catlogw));
			title.append("新闻");
			break;
		case 7:
			title.append(getOplogsByCatalog(catlogw));
			title.append("休闲一刻");
			break;
		case 9:
			title.append("兑换了礼品");
			break;
		case 11:
			title.append(getOplogsByCatalog(catlogw));
			title.append("礼品");
			break;
		case 12:
			title.append(getOplogsByCatalog(catlogw));
			title.append("应用");
			break;
		case 14:
			title.append(getOplogsByCatalog(catlogw));
			title.append("活动");
			break;
		case 19:
			title.append("更新了头像");
			break;
		default:
			break;
		}
		return title.toString();
	}

	/**
	 * 根据操作记录的op将资讯的catalog转换为具体的资讯
	 * 
	 * @param catalog
	 *            操作记录中的资讯类别
	 * @return 返回文字表示
	 */
	public static String getOplogsByCatalog(int catalog) {
		String title = "";
		// The case labels are DynamicCatalog codes, and each has the same number that
		// getOpFlag(String) returns for that flag. Only 1 to 4 and 6 to 8 produce text, so 0, HATE
		// or any other value gives "". Most verbs have spaces on both sides for joining, but LIKE
		// has no trailing space.
		switch (catalog) {
		case DynamicCatalog.REPLY:
			title = " 评论了 ";
			break;
		case DynamicCatalog.VIEW:
			title = " 浏览了 ";
			break;
		case DynamicCatalog.SHARE:
			title = " 分享了 ";
			break;
		case DynamicCatalog.LIKE:
			title = " 赞了";
			break;
		case DynamicCatalog.JOIN:
			title = " 参加了 ";
			break;
		case DynamicCatalog.CONVERT:
			title = " 兑换了 ";
			break;
		case DynamicCatalog.INSTALL:
			title = " 安装了 ";
			break;
		}
		return title;
	}
	
	public static String getDeviceInfo(int from){
		String derivceinfo = "";
		// Codes 1 to 5 name the client type. Any other value falls back to the same text as code
		// 1.
		switch (from) {
		case 1:
			derivceinfo = "来自示例PC端";
			break;
		case 2:
			derivceinfo = "来自示例Android客户端";
			break;
		case 3:
			derivceinfo = "来自示例iPhone客户端";
			break;
		case 4:
			derivceinfo = "来自示例Android平板客户端";
			break;
		
		case 5:
			derivceinfo = "来自示例iPad客户端";
			break;
		default:
			derivceinfo = "来自示例PC端";
			break;
		}
		return derivceinfo;
	}
	
	
	
	
	/**
	 * 用户动态页面显示的样式<br>
	 * <ul>
	 * <li>全部</li>
	 * <li>附近</li>
	 * <li>朋友</li>
	 * <li>关注TA</li>
	 * </ul>
	 */
	public static final class DynamicStyle {
		public static final int ALL = 1;
		public static final int NEARBY = 2;
		public static final int FRIEND = 3;
		public static final int ATTENTION = 4;
	}

	/**
	 * 首次打开相关界面的标记
	 */
	public static final class DynamicOpFirst {

		/**
		 * Each marker has its own code, running from 1 to 18 without gaps.
		 */
		public static final int FIRST_USED = 1;
		public static final int FIRST_HOME_NONET = 2;
		public static final int FIRST_HOME = 3;
		public static final int FIRST_PRODUCT_LIST = 4;
		public static final int FIRST_PART_LIST = 5;
		public static final int FIRST_SCMC_LIST = 6;
		public static final int FIRST_PRODUCT_DETAIL = 7;
		public static final int FIRST_GIFT_LIST = 8;
		public static final int FIRST_TIANQI_LIST = 9;
		public static final int FIRST_NEWS_DETAIL = 10;
		public static final int FIRST_MBC_LIST = 11;
		public static final int FIRST_CHAT_LIST = 12;
		public static final int FIRST_QIANDAO = 13;
		public static final int FIRST_KHD_SHARE = 14;
		public static final int FIRST_SB_AUTH = 15;
		public static final int FIRST_SB_FEED = 16;
		public static final int FIRST_SB_NET = 17;
		public static final int FIRST_YXLQ_NET = 18;
	}



	/**
	 * 动态的类别标记
	 */
	public static final class DynamicFlag {
		/**
		 * Several names share a value: PROJECT and GIFT are both 10, TOPIC and NEWS both 1, SOFT
		 * and SHARE both 13, ORDER and EASIY_OPLOGS both 7. A code alone cannot tell such names
		 * apart, and two of them cannot both be case labels in one switch.
		 */
		public static final int TOPIC = 1;
		public static final int RUNWAY = 2;
		public static final int MACHINE = 3;
		public static final int PARTS = 4;
		public static final int SECOND = 5;
		public static final int SHOP = 6;
		public static final int ORDER = 7;
		public static final int BAOXIU = 8;
		public static final int JOB = 9;
		public static final int PROJECT = 10;
		public static final int GIFT = 10;
		public static final int CHAT = 11;

		/**
		 * The *_OPLOGS values, plus GIFT_CONVERTLOGS and USER_CHANGE_FACE, have the same numbers
		 * (7, 5, 4, 2, 14, 12, 11, 9, 19) as the operation-code cases in getCatalogTitle.
		 */
		public static final int EASIY_OPLOGS = 7;

		/**
		 * 新鲜事
		 */
		public static final int NEWS = 1;
		public static final int NEWS_OPLOGS = 5;


		/**
		 * 图片
		 */
		public static final int PICTRUES = 3;
		public static final int PICTRUES_OPLOGS = 4;

		/**
		 * 帖子
		 */
		public static final int TOPIC_OPLOGS = 2;

		/**
		 * 活动
		 */
		public static final int ACTIVITY = 15;
		public static final int ACTIVITY_OPLOGS = 14;


		/**
		 * 应用
		 */
		public static final int SOFT = 13;
		public static final int SOFT_OPLOGS = 12;

		public static final int HORIZON = 6;
		public static final int GIFT_OPLOGS = 11;

		/**
		 * 被分享的状态
		 */
		public static final int SHARE = 13;

		/**
		 * 领取了礼品
		 */
		public static final int GIFT_CONVERTLOGS = 9;

		/**
		 * 收藏
		 */
		public static final int COL = 12;


		/**
		 * This REPLY is 14, while DynamicCatalog.REPLY is 1, so codes from the two classes must
		 * not be mixed.
		 */
		public static final int REPLY = 14;

		/**
		 * 普通转发
		 */
		public static final int MEMBER = 32;

		public static final int MEMBERFAMILIAR = 35;
		public static final int MEMBER_Zatan = 36;

		public static final int ADD_FREINDS = 16;

		public static final int USER_REGISTER = 18;

		/**
		 * 修改头像
		 */
		public static final int USER_CHANGE_FACE = 19;

		/**
		 * 修改个人介绍
		 */
		public static final int USER_CHANGE_INTRO = 20;

		public static final int ADD_ATTENTION = 17;

		/**
		 * NEARBY_OPLOGS and the RESOURCES* names take 22 to 34, except 32, which MEMBER already
		 * uses.
		 */
		public static final int NEARBY_OPLOGS = 22;

		public static final int RESOURCESDEALER = 23;
		public static final int RESOURCESDEALERMAKETING = 24;
		public static final int RESOURCESDEALERPRODUCT = 25;
		public static final int RESOURCESEXHITION = 26;
		public static final int RESOURCESJOB = 27;
		public static final int RESOURCESMACHINE = 28;
		public static final int RESOURCESORDERS = 29;
		public static final int RESOURCESPROJECT = 30;
		public static final int RESOURCESREPORT = 31;

		public static final int RESOURCESCUXIAO = 33;

		public static final int RESOURCESBIDDING = 34;

	}

	/**
	 * 界面上具体响应的类别
	 */
	public static final class DynamicUIResponse {
		/**
		 * Codes run from 0 to 9 without gaps.
		 */
		public static final int VIEW_DYNAMIC = 0;
		public static final int VIEW_USER = 1;
		public static final int VIEW_IMG = 2;
		public static final int FORWARD = 3;
		public static final int SHARE = 4;
		public static final int REPLY = 5;
		public static final int LIKE = 6;
		public static final int DISLIKE = 7;

		public static final int POSTMOOD = 8;
		public static final int VIEW_PARENT_USER = 9;
	}

	/**
	 * 操作记录中的操作类别
	 */
	public static final class DynamicCatalog {
		/**
		 * 评论
		 */
		public final static int REPLY = 1;

		/**
		 * 浏览
		 */
		public final static int VIEW = 2;

		/**
		 * 分享
		 */
		public final static int SHARE = 3;

		/**
		 * 点赞
		 */
		public final static int LIKE = 4;

		/**
		 * 踩
		 */
		public final static int HATE = 5;

		/**
		 * 参加
		 */
		public final static int JOIN = 6;

		/**
		 * 兑换
		 */
		public final static int CONVERT = 7;

		/**
		 * 安装
		 */
		public final static int INSTALL = 8;

		/**
		 * 收藏
		 */
		public final static int COLLECT = 9;


		/**
		 * 保存
		 */
		public final static int SAVE = 10;


		/**
		 * 获奖公告
		 */
		public final static int AWARDNOTICE = 11;

		/**
		 * 接受相关动态信息
		 */
		public final static int RETURN = 250;

		/**
		 * 传播
		 */
		public final static int SPREAD = 100;
	}
}
