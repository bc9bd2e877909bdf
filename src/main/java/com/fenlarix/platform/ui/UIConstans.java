/*
 * Holds shared string names for widget types and for validation rules, plus int codes for value
 * formats.
 */
package com.fenlarix.platform.ui;

public class UIConstans {
	/**
	 * 提示（标签）：
	 */
	public static final String TEXT_VIEW = "";
	/**
	 * 文本框（编辑框）：
	 */
	public static final String EDIT_TEXT = "";
	/**
	 * 单选框：
	 */
	public static final String RADIOBUTTON = "";
	/**
	 * 按钮（允许使用图片按钮）：
	 */
	public static final String IMAGE_BUTTON = "";
	/**
	 * 下拉框
	 */
	public static final String SPINNER = "";
	/**
	 * 查询按钮
	 */
	public static final String BUTTON = "";
	/**
	 * 校验事件
	 */
	public class EL{
		/**
		 * 数值运行正负
		 */
		public static final String NEGATIVE_NUM = "Negative_Num";
		/**
		 * 数值运行正
		 */
		public static final String POSITIVE_NUM = "Positive_Num";
		/**
		 * 数值运行0及以上
		 */
		public static final String NUM = "Number";
		/**
		 * 数值运行0及以上,小数点2位
		 */
		public static final String DECIMUL = "Decimul";
		/**
		 * 电话号码
		 */
		public static final String TEL = "Tel";
		/**
		 * 手机号码
		 */
		public static final String MOBIE = "Mobie";
		/**
		 * 手机号码或者电话号码
		 */
		public static final String MOBIEORTEL = "MobieOrTel";
		/**
		 * 身份证号
		 */
		public static final String IDCARD = "IdCard";
		/**
		 * 年月日
		 */
		public static final String DATE="Date";
		
	}

	/**
	 * Codes 0, 1 and 2 are distinct, so a stored code maps back to one format. The constants can
	 * be read as UIConstans.FontStyle._INT without an instance.
	 */
	public class FontStyle{
		public static  final int _INT=0;
		
		public static final int _DOUBLE=1;
		
		public static final int _TEXT=2;
	}
}
