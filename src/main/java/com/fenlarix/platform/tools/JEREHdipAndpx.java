/*
 * Forwards the int dp value to JEREHCommBasicTools.dip2px, which rounds it to whole pixels.
 */
package com.fenlarix.platform.tools;

import android.content.Context;

/**
 * dp to px conversion.
 */
public class JEREHdipAndpx {

	/*
	 * dp 转 px
	 */
	public static int dip2px(Context context, int dpValue) {
		return JEREHCommBasicTools.dip2px(context, dpValue);
	}

}
