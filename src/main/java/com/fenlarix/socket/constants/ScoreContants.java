/*
 * Defines string keys for share events, grouped by where the share happens. Each value is
 * identical to its constant's name, so a key seen at run time can be traced back to its constant
 * by a text search.
 */
package com.fenlarix.socket.constants;

public class ScoreContants {

	/**
	 * FIRST_SHARE is assigned RESULT_SHARE, so both hold the same string and an equality check
	 * cannot tell them apart.
	 */
	public class OPShareResult {
		// 1分享内容
		public static final String RESULT_SHARE = "RESULT_SHARE";

		// 2 每天首次分享
		public static final String FIRST_SHARE = RESULT_SHARE;
	}

	public class KHDShare {

		// 3分享至朋友圈
		public static final String KHD_SHARE_WXPYQ = "KHD_SHARE_WXPYQ";
		// 4分享到朋友
		public static final String KHD_SHARE_WXFR = "KHD_SHARE_WXFR";
		// 5分享到QQ空间
		public static final String KHD_SHARE_QZONE = "KHD_SHARE_QZONE";
		// 6分享到QQ好友
		public static final String KHD_SHARE_QQFR = "KHD_SHARE_QQFR";
		// 7分享到新浪微博
		public static final String KHD_SHARE_SINA = "KHD_SHARE_SINA";
		// 8分享到短信
		public static final String KHD_SHARE_SMS = "KHD_SHARE_SMS";

	}

	/**
	 * Uses the same suffixes as KHDShare but with a CT_ prefix, and has no SMS key.
	 */
	public class CTShare {
		// 9分享到技术头条
		// 分享至朋友圈
		public static final String CT_SHARE_WXPYQ = "CT_SHARE_WXPYQ";
		// 分享到朋友
		public static final String CT_SHARE_WXFR = "CT_SHARE_WXFR";
		// 分享到QQ好友
		public static final String CT_SHARE_QQFR = "CT_SHARE_QQFR";
		// 分享到QQ空间
		public static final String CT_SHARE_QZONE = "CT_SHARE_QZONE";
		// 分享到新浪微博
		public static final String CT_SHARE_SINA = "CT_SHARE_SINA";

	}

}
