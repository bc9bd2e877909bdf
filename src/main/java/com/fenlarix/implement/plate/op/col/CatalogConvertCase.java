/*
 * Translates between text names and integer codes for content catalogs and operation flags, using
 * fixed if-chains and a switch; input that matches nothing falls back to 0 or an empty string.
 */
package com.fenlarix.implement.plate.op.col;

import java.util.Locale;

public class CatalogConvertCase {

	
	/**
	 * @param catalogNo 表示资讯类别的字符串
	 * @return 返回数据库中的整数表示，如果不匹配，返回0
	 */
	public static int getCatalog(String catalogNo) {
		int result = 0;
		// Matching is exact and case-sensitive. A null catalogNo throws NullPointerException, and
		// "Pictures" or any unknown name returns 0.
		if (catalogNo.equals("Horizon")) {
			result = 6;
		} else if (catalogNo.equals("Topic")) {
			result = 1;
		} else if (catalogNo.equals("Gift")) {
			result = 10;
		} else if (catalogNo.equals("Activity")) {
			result = 15;
		} else if (catalogNo.equals("Pictures")) {
			// Pictures keep 0
		} else if (catalogNo.equals("User_Register")) {
			result = 18;
		} else if (catalogNo.equals("User_Change_Intro")) {
			result = 20;
		} else if (catalogNo.equals("User_Change_Face")) {
			result = 19;
		}
		return result;
	}

	/**
	 * @param infoCatalogNo int类型的类别表示
	 * @return 目前总是返回空字符串
	 */
	public static String getCatalog(int infoCatalogNo) {
		return "";
	}



	public static String getOpFlag(int opCatalogNo) {
		String op="";
		switch (opCatalogNo) {
			case 1:op="REPLY";break;
			case 2:op="VIEW";break;
			case 3:op="SHARE";break;
			case 4:op="LIKE";break;
			case 5:op="HATE";break;
			case 6:op="JOIN";break;
			case 7:op="CONVERT";break;
			case 8:op="INSTALL";break;
			case 9:op="FAVORITE";break;
			case 100:op="SPREAD";break;
		}
		// An unlisted code returns the empty string. Every mapped name is already upper case, so
		// the upper-casing leaves it as it is.
		return op.toUpperCase(Locale.US);
	}



	public static int getOpFlag(String flag) {
		int op = 0;
		// Upper-casing with Locale.US makes the lookup case-insensitive, so "like" gives 4. The
		// mapping is not the exact inverse of getOpFlag(int): "SAVE" gives 10, which maps back to
		// "", while "SPREAD" and "FAVORITE" give 0.
		flag = flag.toUpperCase(Locale.US);
		if (flag.equals("VIEW")) {
			op = 2;
		} else if (flag.equals("CONVERT")) {
			op = 7;
		} else if (flag.equals("SHARE")) {
			op = 3;
		} else if (flag.equals("HATE")) {
			op = 5;
		} else if (flag.equals("LIKE")) {
			op = 4;
		} else if (flag.equals("JOIN")) {
			op = 6;
		} else if (flag.equals("INSTALL")) {
			op = 8;
		} else if (flag.equals("COLLECT")) {
			// COLLECT keeps 0
		} else if (flag.equals("REPLY")) {
			op = 1;
		}else if (flag.equals("SAVE")) {
			op = 10;
		}
		return op;
	}

}
