/*
 * Catalog codes for shop, trade and rental content, plus numeric resource-type ids; appendPic tags
 * pictures with RESOUCETYPEONE.
 */
package com.fenlarix.common.col;

public class ConstantControl {
	public static String PRODUCTCATALOGNO = "PUBLIC_PRODUCT";//商城产品
	public static String PARTCATALOGNO = "PUBLIC_PART";// 商城配件
	public static String TRADECATALOGNO = "RESOURCES_PUBLIC_ORDERS";// 交易
	
	public static String RENTCATALOGNO = "PUBLIC_RENT";// 租赁
	
	public static int RESOUCETYPEONE = 1;
	public static int RESOUCETYPETWO = 2;
	public static int RESOUCETYPETHREE = 3;
}
