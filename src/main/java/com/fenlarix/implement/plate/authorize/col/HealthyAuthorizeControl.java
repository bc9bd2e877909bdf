/*
 * Defines four authorization status codes as string constants; STATUS2 equals the value the detail
 * page tests for.
 */
package com.fenlarix.implement.plate.authorize.col;

public class HealthyAuthorizeControl {
	//授权状态码
	public static final String STATUS1 = "103001";
	public static final String STATUS2 = "103002";
	public static final String STATUS3 = "103003";
	public static final String STATUS4 = "103004";
}
