package com.fenlarix.platform.ui;

import android.content.Context;
import android.view.WindowManager;

import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers. Each one swallows its exceptions and returns a fallback instead of throwing.
 */
public class UIUntils
{

	/**
	 * 格式化UI的文本格式
	 * 
	 * @param obj 对象T 或真是类型X 但其一定是String的索引类型字符串
	 * @return String
	 */
	public static String getFormatUIText(Object obj)
	{
		String temp = "";
		try
		{
			// A null obj throws inside the try, so the result is "".
			temp = JEREHCommStrTools.QBchange(obj.toString());
		} catch (Exception e)
		{
		}
		return temp;
	}

	/**
	 * 格式化UI的文本格式
	 * 
	 * @param obj 对象T 或真是类型X 但其一定是String的索引类型字符串
	 * @param toggleStr 默认值
	 * @return String
	 */
	public static String getFormatUIText(Object obj, String toggleStr)
	{
		String temp = toggleStr;
		try
		{
			// On null obj or any failure, toggleStr is returned unchanged.
			temp = JEREHCommStrTools.QBchange(obj.toString());
		} catch (Exception e)
		{
		}
		return temp;
	}

	/**
	 * convertDate
	 * 
	 * <p>
	 * 说明：转换日期格式
	 * 
	 * 
	 * @param datestr
	 *            日期字符串
	 * @param formart
	 *            格式化字符串
	 * @return String
	 */

	public static String convertDate(String datestr, String formart)
	{

		String str = "";

		// Locale.US keeps parsing and output independent of the device language.
		DateFormat df = new SimpleDateFormat(formart, Locale.US);
		try
		{
			// Parses and then re-formats with the same pattern. Unparseable input gives "".
			Date dt1 = df.parse(datestr);
			str = getFormatDate(formart, dt1);
		} catch (Exception e)
		{
		}
		return str;
	}

	/**
	 * getFormatDate
	 * 
	 * <p>
	 * 说明：获取日期字符串
	 * 
	 * @param format
	 *            要格式化的字符串
	 * @param date
	 *            日期对象
	 * @return String
	 */
	public static String getFormatDate(String format, Date date)
	{

		String today = "";

		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
			// A null date throws here and yields "".
			Date currentTime = new Date(date.getTime());
			today = sdf.format(currentTime);
		} catch (Exception e)
		{

		}
		return today;
	}
	
	/**
	 * 获得屏幕宽度
	 * 
	 * <p>
	 * 说明：获得屏幕宽度
	 * 
	 * @param context
	 *            上下文
	 * @return int
	 */
	public static int getWidnowWidth(Context context){
		
		WindowManager mWm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	
		// Width in pixels.
		return mWm.getDefaultDisplay().getWidth();
	}

}
