/*
 * Turns a list of entities into display lines. It reads "showTitles" (comma-separated field names)
 * and "showTitleStyles" (a template with ? placeholders) from the first element. It then fills
 * each ? with the matching field of each element in turn.
 */
package com.fenlarix.platform.activity.utils;

import com.fenlarix.platform.db.DBUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EntityToListStringUtils {

	/**
	 * 格式化
	 * 
	 * @param list
	 * @return
	 */
	public static List<String> formatToStringList(List<?> list) {
		// 需要展示的字段
		String[] showTitles = null;
		// 展示字段的样式
		String showTitleStyles = null;
		try {
			showTitles = DBUtils.getFieldValue(list.get(0), "showTitles").split(
					",");
			showTitleStyles = DBUtils.getFieldValue(list.get(0), "showTitleStyles");
			List<String> showTitleArray = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < showTitles.length; j++) {
					Field field = list.get(i).getClass().getDeclaredField(showTitles[j]);
					field.setAccessible(true);
					// Each pass fills the next ?, so for titles "name,age", template "? (?)",
					// name=Li and age=30, the line is "Li (30)".
					showTitleStyles = showTitleStyles.replaceFirst("\\?",
							JEREHCommStrTools.getFormatStr(field.get(list.get(i))));
				}
				showTitleArray.add(showTitleStyles);
				// 恢复初始状态
				showTitleStyles = DBUtils.getFieldValue(list.get(0), "showTitleStyles");
			}
			return showTitleArray;
		} catch (Exception e) {
			// An empty list, a missing field or any other failure returns null instead of a
			// partial list.
			return null;
		}
	}
}
