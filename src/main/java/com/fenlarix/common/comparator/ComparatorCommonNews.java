/*
 * Orders WcmCmsNews by the toString text of the add date, ascending. If either date throws, the
 * pair counts as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsNews;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorCommonNews implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		WcmCmsNews dy1 = (WcmCmsNews) lhs;
		WcmCmsNews dy2 = (WcmCmsNews) rhs;
		int flag = 0;
		//1.排序时间
		try {
			flag = dy1.getAddDate().toString().compareTo(dy2.getAddDate().toString());
		} catch (Exception e) {
		}

		return flag;
	}

}
