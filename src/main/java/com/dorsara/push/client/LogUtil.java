/*
 * Builds log tags by prefixing a class's simple name with "Androidpn_".
 */
package com.dorsara.push.client;

/**
 * Utility class for handling application logs.
 * 
 */
public class LogUtil {
	
	public static String makeLogTag(Class cls) {
		return "Androidpn_" + cls.getSimpleName();
	}

}
