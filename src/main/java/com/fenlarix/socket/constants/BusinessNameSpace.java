/*
 * Holds the integer codes that name each group of remote operations and each operation within a
 * group. Every nested class carries a NAME_SPANCE value and a nested Method class whose constants
 * are the per-operation codes. An operation is identified by a namespace value together with a
 * Method value from the same nested class. Method codes such as 1 recur in nearly every group, so
 * a method code alone does not single out an operation. All fields are static final ints set by
 * literals, so the compiler copies their values into the code that reads them, and a changed value
 * reaches that code only after it is recompiled.
 */
package com.fenlarix.socket.constants;

/**
 * Serves only as a container: it declares no fields or methods of its own, and every group is a
 * final inner class, so no group can be subclassed to add or shadow codes.
 */
public class BusinessNameSpace
{
	public final class Base
	{
		/**
		 * Namespace values run from 1 to 31 across the groups in this class and each is used
		 * exactly once, with Chat taking both 3 and 30, so a new group needs a value not yet
		 * listed, such as 32.
		 */
		public static final int NAME_SPANCE = 1;

		/**
		 * Codes run 1 through 18 and then 20 to 22, leaving 19 unassigned. The number that opens
		 * each comment below is not always the value: SYNCHRONOUS_AREA is 2 while its comment
		 * starts with 0, so read the value from the code.
		 */
		public final class Method
		{
			// 0获取需要同步的数据
			public static final int SYNCHRONOUS_DATA = 1;

			// 0同步区域信息
			public static final int SYNCHRONOUS_AREA = 2;

			// 0同步代码头信息
			public static final int SYNCHRONOUS_CODE_HEAD = 3;

			// 0同步目录信息
			public static final int SYNCHRONOUS_CATALOG_INFO = 4;

			// 0分时同步等类型信息
			public static final int SYNCHRONOUS_MODEL = 5;

			// 0根据更新时间同步所有类型数据
			public static final int SYNCHRONOUS_MODEL_ALL = 6;

			// 0同步全部区域信息
			public static final int SYNCHRONOUS_AREA_ALL = 7;

			// 0服务端经销商运营竞争力信息
			public static final int DEALERCOMPETEINFO = 8;

			// 9用户最新新的数据列表
			public static final int USER_NEW_DATA_LIST = 9;

			// 10获取类目列表
			public static final int GET_CATALOG_LIST = 10;

			// 11同步操作日志
			public static final int OPLOGS_SAVEORUPDATE = 11;

			// 12获取发布资源信息
			public static final int GET_RESOURCE = 12;

			// 13获取发布资源APPkey
			public static final int GET_RESOURCE_UUID = 13;

			// 14检测软件是否更新
			public static final int CHECK_SOFT_VERSION = 14;

			// 15提交gps信息
			public static final int SEND_GPS = 15;

			// 16话题转发记录
			public static final int SYNCHRONOUS_FOURM = 16;

			// 17发表话题
			public static final int PUBLIC_COMM_PRO_FOURM = 17;

			// 18公共获取资源key
			public static final int GET_PUBLIC_RESOURCE_UUID = 18;

			// 20更新本地数据操作时间记录
			public static final int UPDATE_DATA_LOG = 20;

			// 21错误信息上传
			public static final int SEND_ERRO_MESSAGE_LOG = 21;

			// 22礼品类型列表
			public static final int GET_GIFT_TYPE_LIST = 22;

		}
	}

	/**
	 * 操作记录
	 */
	public final class Op
	{
		/**
		 * Namespace 2; the Method codes below skip 5, going from INSERT_TOPIC at 4 straight to
		 * MY_LIST at 6.
		 */
		public static final int NAME_SPANCE = 2;

		public final class Method
		{
			// 1新增
			public static final int INSERT = 1;

			// 2列表
			public static final int GET_LIST = 2;

			// 3访问列表
			public static final int VISIT_LIST = 3;

			// 4新增话题
			public static final int INSERT_TOPIC = 4;

			// 6我的列表
			public static final int MY_LIST = 6;

			// 7更新状态
			public static final int UPDATE_STATUS = 7;

			// 8我的未读列表
			public static final int MY_UNREAD_LIST = 8;
		}
	}

	public final class Chat
	{
		/**
		 * Chat is the only group with two namespace values, 30 here and 3 below. Both share the
		 * single Method class, so GET_MESSAGE_LIST is 1 whichever of the two namespaces it is
		 * paired with.
		 */
		public static final int NAME_SPANCE_NEW = 30;

		public static final int NAME_SPANCE = 3;

		/**
		 * Values start at 1 while the comments count from 0: GET_MESSAGE_LIST is 1, SEND_MESSAGE
		 * is 2 and GET_SINGLE_MESSAGE is 3.
		 */
		public final class Method
		{
			// 0获取消息列表
			public static final int GET_MESSAGE_LIST = 1;

			// 1发送消息
			public static final int SEND_MESSAGE = 2;

			// 2获取单条消息
			public static final int GET_SINGLE_MESSAGE = 3;
		}
	}

	public final class NearbyDetails
	{
		/**
		 * Namespace 16, adjacent to Nearby at 15 and NearbySubmit at 17.
		 */
		public static final int NAME_SPANCE = 16;

		/**
		 * Values are not in declaration order: BIDDING is 8 and CUXIAO is 7. The set 1 to 9 is
		 * complete, so a new code must be checked against every line rather than taken as one past
		 * the last declared value.
		 */
		public final class Method
		{
			// 0,机械
			public static final int MACHINE = 1;
			// 1附近项目
			public static final int PROJECT = 2;
			// 2附近展会
			public static final int EXHIBITION = 3;

			// 3附近经销商
			public static final int DEALER = 4;

			// 4附近人才
			public static final int JOBS = 5;

			// 5 订单求购信息详情
			public static final int ORDERS = 6;

			// 6附近竞价信息
			public static final int BIDDING = 8;

			// 7暂无
			public static final int CUXIAO = 7;

			// 8角标点击查看更多
			public static final int YIGNXIAO = 9;
		}
	};

	public final class NearbyReport
	{
		/**
		 * Namespace 25, numbered well away from the other Nearby groups at 15, 16 and 17.
		 */
		public static final int NAME_SPANCE = 25;

		/**
		 * Codes 1 to 12 with no gaps. Several names come in pairs where a name and its _PRO
		 * variant take consecutive values, such as MACHINE 3 and MACHINE_PRO 4, or ORDERS 10 and
		 * ORDERS_PRO 11.
		 */
		public final class Method
		{
			// 0,全部
			public static final int GET_ALL = 1;

			public static final int CUSTOMER = 2;

			public static final int MACHINE = 3;

			public static final int MACHINE_PRO = 4;

			public static final int EXHIBITION = 5;

			public static final int EXHIBITION_PRO = 6;

			public static final int DEALER = 7;

			public static final int DEALER_PRO = 8;

			public static final int JOBS = 9;

			public static final int ORDERS = 10;

			public static final int ORDERS_PRO = 11;

			public static final int CUXIAO = 12;
		}
	};

	public final class NearbySubmit
	{
		/**
		 * Namespace 17.
		 */
		public static final int NAME_SPANCE = 17;

		/**
		 * These codes reuse names found in NearbyDetails and Nearby, but the values differ: JOBS
		 * is 3 here, 5 in NearbyDetails and 7 in Nearby, so a name does not carry its value across
		 * groups.
		 */
		public final class Method
		{
			// 1机械
			public static final int MACHINE = 1;
			// 2项目
			public static final int PROJECT = 2;
			// 3提交人才
			public static final int JOBS = 3;
			// 4求购信息
			public static final int ORDERS = 4;

		}
	};

	public final class Nearby
	{
		/**
		 * Namespace 15.
		 */
		public static final int NAME_SPANCE = 15;

		/**
		 * No code is 1; the values begin at CUSTOMER_LIST 2. Each collect-list code is its plain
		 * list code with a 1 appended: MACHINE_LIST 3 gives MACHINE_COLLECT_LIST 31, PROJECT_LIST
		 * 4 gives 41, JOBS 7 gives 71 and ORDERS 8 gives 81. This keeps them clear of the
		 * sequential codes, which end at 13.
		 */
		public final class Method
		{
			// 0,附近机械(服务端定义)
			public static final int MACHINE_LIST = 3;
			// 1附近项目
			public static final int PROJECT_LIST = 4;
			// 2附近展会
			public static final int EXHIBITION_LIST = 5;

			// 3附近经销商
			public static final int DEALER_LIST = 6;

			// 4附近人才
			public static final int JOBS = 7;

			// 5 附近求购信息
			public static final int ORDERS = 8;

			// 6暂时用于
			public static final int CUXIAO = 9;

			// 0,获取客户列表
			public static final int CUSTOMER_LIST = 2;

			// 7 竞价
			public static final int BIDDING = 10;

			// 8附近收藏人才信息列表
			public static final int JOBS_COLLECT_LIST = 71;

			// 9附近收藏机械信息列表
			public static final int MACHINE_COLLECT_LIST = 31;

			// 10附近收藏项目信息列表
			public static final int PROJECT_COLLECT_LIST = 41;

			// 11附近收藏订单求购信息列表
			public static final int ORDERS_COLLECT_LIST = 81;

			// 12附近人才搜索
			public static final int SEARCH = 11;

			/**
			 * SALEOUTLETS_LIST and SALEOUTLETS_GROUP continue the sequence after SEARCH at 11,
			 * taking 12 and 13.
			 */
			public static final int SALEOUTLETS_LIST = 12;

			public static final int SALEOUTLETS_GROUP = 13;

		}
	};

	public final class BBS
	{
		/**
		 * Namespace 19.
		 */
		public static final int NAME_SPANCE = 19;

		/**
		 * Codes 1 to 12 are each taken once, but declaration order differs from value order:
		 * INSERT_BEST_ANSWER is 7, and INSERT_NEW is 11 although it is declared after PUBLIC_LIST
		 * at 12.
		 */
		public final class Method
		{
			// 0,发表话题
			public static final int INSERT = 1;
			// 1话题列表
			public static final int LIST = 2;
			// 2话题详情
			public static final int DETAIL = 3;

			// 8获取回复
			public static final int INSERT_BEST_ANSWER = 7;

			// 3我的收藏列表
			public static final int COLLECT_LIST = 4;

			// 4我的提问列表
			public static final int QUESTION_LIST = 5;

			// 5专家列表
			public static final int ZHUANJIA_LIST = 6;

			// 6相关资源
			public static final int TOPIC_RESOURCE_LIST = 8;

			// 9单条数据
			public static final int SINGLE = 9;

			// 10关注列表
			public static final int GZ_LIST = 10;
			// 12公共话题列表
			public static final int PUBLIC_LIST = 12;

			// 11新版本发布话题
			public static final int INSERT_NEW = 11;

		}
	};

	/**
	 * 图资接口
	 */
	public final class Pictrues
	{
		/**
		 * Namespace 20.
		 */
		public static final int NAME_SPANCE = 20;

		/**
		 * Sequential codes 1 to 6 with no gaps.
		 */
		public final class Method
		{
			// 0,图证列表
			public static final int LIST = 1;

			// 1精选列表
			public static final int JINGXUAN = 2;

			// 2用户列表
			public static final int USER_LIST = 3;

			// 3收藏图证
			public static final int COLLECT = 4;

			// 4上传用户图证
			public static final int UPLOAD = 5;
			// 6单条记录
			public static final int SINGLE = 6;

		}
	}

	/**
	 * 活动
	 */
	public final class Activitys
	{
		/**
		 * Namespace 21; its four Method codes run 1 to 4.
		 */
		public static final int NAME_SPANCE = 21;

		public final class Method
		{
			// 1列表
			public static final int LIST = 1;

			// 2附近列表
			public static final int NREAYBY_LIST = 2;

			// 3其他列表
			public static final int OTHER_LIST = 3;

			// 4详情
			public static final int DETAIL = 4;
		}
	}

	/**
	 * 用户接口
	 */
	public final class UserInfo
	{
		/**
		 * Namespace 5.
		 */
		public static final int NAME_SPANCE = 5;

		/**
		 * Values 12 through 15 are unassigned. After USER_REGISTRATION at 11 the list jumps to
		 * UPDATE_INDETITY 17 and UPDATE_SPREAD 16, which are declared in the reverse of their
		 * value order, and then continues 18 to 21.
		 */
		public final class Method
		{
			// 0,获取用户信息（服务端定消息）
			public static final int USER_INFO = 1;

			// 1修改密码
			public static final int MODIFY_PSW = 2;

			// 2编辑用户信息
			public static final int MODIFY_INFO = 3;

			// 3编辑联系方式
			public static final int MODIFY_INFO_CANTACT = 4;

			// 4编辑设置信息
			public static final int MODIFY_INFO_SETTING = 5;

			// 5修改头像
			public static final int MODIFY_FACE = 6;

			// 6分享列表
			public static final int VISIT_LIST = 7;

			// 7填写用户信息
			public static final int FILL_USER_INFO = 8;

			// 8用户感兴趣类型
			public static final int MEMBER_STYLE_LIST = 9;

			// 9保存用户感兴趣
			public static final int SAVE_MEMBER_STYLE = 10;

			public static final int USER_REGISTRATION = 11;

			// 15修改身份认证
			public static final int UPDATE_INDETITY = 17;

			// 16修改推广码
			public static final int UPDATE_SPREAD = 16;

			// 17我的推广
			public static final int MY_SPREAD_LIST = 18;

			// 18反馈提交
			public static final int MODIFY_INFO_POST = 19;

			// 19 反馈意见
			public static final int INSERT_FEED_BACK = 20;

			// 20 获取最新已有积分(包含签到前，签到后同一个返回)
			public static final int LATEST_SCORE_INFO = 21;
		}
	}

	/**
	 * 用户账户接口
	 */
	public final class UserAccount
	{
		/**
		 * Namespace 4; the Method codes below cover 1 to 8 without gaps.
		 */
		public static final int NAME_SPANCE = 4;

		public final class Method
		{
			// 0,登录
			public static final int LOGIN = 1;

			// 1注册
			public static final int REGISTER = 2;

			// 2创建临时用户
			public static final int CREATE_TEMP_ACCOUNT = 3;

			// 3检测社交账号是否注册
			public static final int CHECK_SNS_ACCOUNT = 4;

			// 4社交注册
			public static final int SNS_REGISTER = 5;

			// 5绑定社交账号-登录
			public static final int BIND_SNS_ACCOUNT_LOGIN = 6;

			// 6绑定社交账号
			public static final int BIND_SNS_ACCOUNT = 7;

			// 7切换最后一个地址
			public static final int CHANGE_LAST_ADDRESS = 8;

		}
	}

	/**
	 * 首页-游记
	 */
	public final class MemberDiary
	{
		/**
		 * Namespace 8.
		 */
		public static final int NAME_SPANCE = 8;

		public final class Method
		{
			// 0,新增|修改
			public static final int SAVE_OR_UPDATE = 1;

			// 1删除
			public static final int DELETE = 2;

			// 2列表
			public static final int LIST = 3;

			// 3详情
			public static final int DETAILS = 4;

		}
	}

	/**
	 * 用户点赞接口
	 */
	public final class MemberPraise
	{
		/**
		 * Namespace 7; only two codes, 1 and 2.
		 */
		public static final int NAME_SPANCE = 7;

		public final class Method
		{
			// 0,点赞
			public static final int INSERT = 1;

			// 1点赞列表
			public static final int LIST = 2;

		}
	}

	/**
	 * 好友相关
	 */
	public final class MemberFriends
	{
		/**
		 * Namespace 6; codes 1 to 6.
		 */
		public static final int NAME_SPANCE = 6;

		public final class Method
		{
			// 0,发送信息
			public static final int SEND_REQUEST = 1;

			// 1确认好友请求
			public static final int CONFIRM_REQUEST = 2;

			// 2请求列表
			public static final int REQUEST_LIST = 3;

			// 3删除
			public static final int DELETE = 4;

			// 4好友列表
			public static final int LIST = 5;

			// 5共同好友
			public static final int COMMON_FRIENDS = 6;

		}
	}

	/**
	 * 附近联系人
	 */
	public final class MemberFamiliar
	{
		/**
		 * Namespace 9; codes 1 to 4.
		 */
		public static final int NAME_SPANCE = 9;

		public final class Method
		{
			// 0,列表
			public static final int LIST = 1;

			// 1附近
			public static final int NEARBY = 2;

			// 2邀请
			public static final int INVITE = 3;

			// 3搜索
			public static final int SEARCH = 4;
		}
	}

	/**
	 * 手机通讯录联系人
	 */
	public final class MemberCantants
	{
		/**
		 * Namespace 10.
		 */
		public static final int NAME_SPANCE = 10;

		/**
		 * CONTACTS_LIST is 2 and ONTACTS_INSERT is 1, so declaration order does not give value
		 * order; the three codes together cover 1 to 3.
		 */
		public final class Method
		{
			// 0,列表
			public static final int CONTACTS_LIST = 2;

			// 1添加联系人
			public static final int ONTACTS_INSERT = 1;

			// 2短信
			public static final int SMS_SEND = 3;
		}
	}

	/**
	 * 机械
	 */
	public final class OwnMachineCenter
	{
		/**
		 * Namespace 28; codes 1 to 4.
		 */
		public static final int NAME_SPANCE = 28;

		public final class Method
		{
			// 0,列表
			public static final int OWNMACHINE_LIST = 1;

			// 1新增机械信息
			public static final int OWNMACHINE_INFO = 2;

			// 2维修记录
			public static final int WEIXIUHISTORY_LIST = 3;

			// 2更改工时
			public static final int CHANGEWORKHOUR = 4;
		}
	}

	/**
	 * 电子录
	 */
	public final class CallCenter
	{
		/**
		 * Namespace 27.
		 */
		public static final int NAME_SPANCE = 27;

		/**
		 * The group's only code is BAOXIU_INSERT at 1.
		 */
		public final class Method
		{
			// 0,新增-报修
			public static final int BAOXIU_INSERT = 1;

		}
	}

	/**
	 * 私海
	 */
	public final class PublicUser
	{

		/**
		 * Namespace 26.
		 */
		public static final int NAME_SPANCE = 26;

		/**
		 * The largest Method set here, with codes 1 to 30 and 20 unassigned. UserScore and Rent
		 * use mixed case unlike the other names, so references must match that spelling exactly.
		 */
		public final class Method
		{
			// 1零配件产品列表
			public static final int GET_PRODUCT_LIST = 1;

			// 2零配件列表
			public static final int GET_PART_LIST = 2;

			// 3求购信息
			public static final int GET_ORDERS_LIST = 3;

			// 4生成订单（产品）
			public static final int SUB_PRODUCT_ORDRE = 4;

			// 5生成订单（零配件）
			public static final int SUB_PART_ORDRE = 5;

			// 6零配件订单列表
			public static final int GET_PART_ORDERS_LIST = 6;

			// 7产品订单列表
			public static final int GET_PRODUCT_ORDERS_LIST = 7;

			// 8代单处理订单列表
			public static final int GET_BAODAN_ORDERS_LIST = 8;

			// 9转化零配件订单
			public static final int CONVERT_PART = 9;

			// 10搜索
			public static final int SEARCH = 10;

			// 11用户积分
			public static final int UserScore = 11;

			/**
			 * Rent takes 12, filling the slot between UserScore at 11 and INFO_LIST at 13.
			 */
			public static final int Rent = 12;

			// 13经验分享
			public static final int INFO_LIST = 13;

			// 14助耕列表列表
			public static final int ZHUFU_LIST = 14;

			// 15助耕详情
			public static final int ZHUFU_DETAIL = 15;

			// 16产品详情
			public static final int GET_PRODUCT_DETAIL = 16;

			// 17零配件详情
			public static final int GET_PART_DETAIL = 17;

			// 18订单详情
			public static final int GET_ORDERS_DETAIL = 18;

			// 19零配件类型
			public static final int GET_PART_TYPE = 19;

			// 21商品类型列表
			public static final int GET_SECOND_HAND_PROUDCT_TYPE = 21;

			// 22专家发集列表
			public static final int TOP_NEWS = 22;

			// 23产品订单表单
			public static final int SUB_PRODUCT_ORDRE_FORM = 23;

			// 24零配件订单表单
			public static final int SUB_PART_ORDRE_FORM = 24;

			/**
			 * Takes 25, filling the slot between SUB_PART_ORDRE_FORM at 24 and SENDMESSAGE at 26.
			 */
			public static final int GET_TOPIC_BY_TEMP = 25;

			// 26发消息
			public static final int SENDMESSAGE = 26;

			// 27消息列表
			public static final int GET_MESSAGE_LIST = 27;

			// 28报修列表
			public static final int GET_BAOXIU_LIST = 28;

			// 29获取积分列表
			public static final int GET_SOCRE_LIST = 29;

			// 30获取产品详情（带收藏）
			public static final int GET_PRODUCT_DETAIL_NEW = 30;

		}
	}

	/**
	 * 二手频道
	 */
	public final class VolvoSecondHandCenter
	{
		/**
		 * Namespace 29.
		 */
		public static final int NAME_SPANCE = 29;

		public final class Method
		{
			/**
			 * Opens the sequence at 1; the group's codes run 1 to 9 with no gaps.
			 */
			public static final int GETSTOREHOUSE = 1;

			// 1,大型设备推荐列表
			public static final int GETMACHINELIST = 2;

			// 2,收储企业业绩列表
			public static final int GETBUSYINFO = 3;

			// 3,提交估价方案
			public static final int INSERT_ASSESS = 4;

			// 4,企业参与置换
			public static final int INSERT_REPLACE = 5;

			// 5,全部在售二手设备留言
			public static final int INSERT_MESSAGE = 6;

			// 6,获取收藏大型设备类型列表
			public static final int GET_MACHINE_TYPE_LIST = 7;

			// 7,获取收藏大型设备列表
			public static final int GET_COLLECT_MACHINE_LIST = 8;

			// 8,获取收藏收储企业列表
			public static final int GET_COLLECT_STOREHOUSE_LIST = 9;

		}
	}

	/**
	 * 户外
	 */
	public final class Horizon
	{
		/**
		 * Namespace 18; codes 1 to 3.
		 */
		public static final int NAME_SPANCE = 18;

		public final class Method
		{
			// 0,列表
			public static final int LIST = 1;

			// 1收藏
			public static final int COLLECT = 2;

			// 2详情
			public static final int DETAILS = 3;

		}
	}

	/**
	 * 穿越
	 */
	public final class Dynamic
	{
		/**
		 * Namespace 13; codes 1 to 6.
		 */
		public static final int NAME_SPANCE = 13;

		public final class Method
		{
			// 0,获取所有动态
			public static final int GET_ALL = 1;

			// 1,获取好友动态
			public static final int GET_FRIENDS = 2;

			// 2,获取关注动态
			public static final int GET_ATTENTION = 3;

			// 3,获取动态详情
			public static final int GET_DETAILS = 4;

			// 4,获取附近动态
			public static final int GET_NEARBY = 5;

			// 5,获取猜你喜欢列表
			public static final int MAYBE_LIKE_LIST = 6;

		}
	}

	/**
	 * 西瓜
	 */
	public final class Plug
	{
		/**
		 * Namespace 23.
		 */
		public static final int NAME_SPANCE = 23;

		/**
		 * CHECK_SOFT_VERSION here is 3, while Base.Method declares its own CHECK_SOFT_VERSION of
		 * 14 under namespace 1. If both Method classes were statically imported on demand, an
		 * unqualified use of that name would be ambiguous.
		 */
		public final class Method
		{
			// 0,插件列表
			public static final int LIST = 1;

			// 1详情
			public static final int DETAILS = 2;

			// 2软件版本号
			public static final int CHECK_SOFT_VERSION = 3;

			// 4礼品类型
			public static final int GROUP_LIST = 4;

			// 5礼品列表
			public static final int GIFTLIST = 5;

			// 6礼品详情
			public static final int GIFTDETAIL = 6;

			// 6兑换礼品
			public static final int CONVERT = 7;

			// 6通过类型筛选礼品
			public static final int GIFTLIST_BYTYPE = 8;

		}
	}

	/**
	 * 杂谈
	 */
	public final class ZaTan
	{
		/**
		 * Namespace 14.
		 */
		public static final int NAME_SPANCE = 14;

		/**
		 * Codes 1 to 8 are sequential, then SAVEIOS jumps to 11, leaving 9 and 10 unassigned.
		 */
		public final class Method
		{
			// 0,发普通帖子
			public static final int SAVE = 1;

			// 1,附近标签
			public static final int LIST = 2;

			// 2,好友标签
			public static final int FRIEND = 3;

			// 3,自由标签
			public static final int OWEN = 4;

			// 4,附近贴子
			public static final int NEARBY = 5;

			// 5,收藏帖子
			public static final int COLLECT = 6;

			// 6,单条帖子
			public static final int SINGLE = 7;

			// 7,话题详情
			public static final int CLUBINFO = 8;

			// 9,通过IOS发送贴子
			public static final int SAVEIOS = 11;

		}
	}

	/**
	 * 企业关注
	 */
	public final class MemberPkAndQiaoYu
	{
		/**
		 * Namespace 11; codes 1 to 7.
		 */
		public static final int NAME_SPANCE = 11;

		public final class Method
		{
			// 0,关注的|追踪
			public static final int GET_ZDL = 1;

			// 1,PK功能
			public static final int PK = 2;

			// 2,PK列表
			public static final int PK_LIST = 3;

			// 3,PK用户列表
			public static final int PK_USER_LIST = 4;

			// 4,好友送花列表
			public static final int QIAOYU_FLOP = 5;

			// 5,更多榜单
			public static final int QIAOYU = 6;

			// 6全文
			public static final int GUSHI = 7;
		}
	}

	/**
	 * 我的公众号
	 */
	public final class PublicAccount
	{
		/**
		 * Namespace 12; codes 1 to 6.
		 */
		public static final int NAME_SPANCE = 12;

		public final class Method
		{
			// 0,所有公众号列表
			public static final int GET_ALL = 1;

			// 1,公众号兴趣列表
			public static final int GET_INTREST = 2;

			// 2,自己关注的公众号列表
			public static final int GET_SELF_ALL = 3;

			// 3,关注
			public static final int ATTENTION = 4;

			// 4,公众号文章
			public static final int DETAILS = 5;

			// 5,公众号成员
			public static final int ACCOUNT_MEMBER = 6;
		}
	}

	/**
	 * 新闻
	 */
	public final class News
	{
		/**
		 * Namespace 24; codes 1 to 4.
		 */
		public static final int NAME_SPANCE = 24;

		public final class Method
		{
			// 0,列表(农业之窗)
			public static final int LIST = 1;

			// 1,详情(农业之窗)
			public static final int DETAIL = 2;

			// 2,列表（企业号）
			public static final int COMMON_LIST = 3;

			// 3,详情（企业号）
			public static final int COMMON_DETAIL = 4;
		}
	}

	/**
	 * 商家铺
	 */
	public final class Shop
	{
		/**
		 * Namespace 22; codes 1 to 6.
		 */
		public static final int NAME_SPANCE = 22;

		public final class Method
		{
			// 0,所有商家列表
			public static final int LIST = 1;

			// 1,1兑换卡券(暂未使用)
			public static final int CONVERT = 2;

			// 2,详情
			public static final int DETAIL = 3;

			// 3,收藏商家
			public static final int COLLECT = 4;

			// 4领取小时卡
			public static final int CAN_CONVERT = 5;

			// 5发布送车卡
			public static final int APPLY_CAR = 6;

		}
	}

	/**
	 * 优惠券中心
	 */
	public final class CouponCenter
	{
		/**
		 * Namespace 31, the highest value in this class.
		 */
		public static final int NAME_SPANCE = 31;

		/**
		 * Codes 1 to 5 with no gaps.
		 */
		public final class Method
		{
			// 1优惠券列表
			public static final int LIST = 1;

			// 2优惠券详情
			public static final int COUPONDETAIL = 2;

			// 3领取优惠券
			public static final int RECEIVECOUPON = 3;

			// 4我的优惠券列表
			public static final int MYLIST = 4;

			// 5我的优惠券详情
			public static final int MYCOUPONDETAIL = 5;
		}
	}

}
