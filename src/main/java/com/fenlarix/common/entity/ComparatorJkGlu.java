/*
 * Sorts JkGlu records; as a raw Comparator it casts both arguments, so any other type throws
 * ClassCastException.
 */
package com.fenlarix.common.entity;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorJkGlu implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		JkGlu dy1 = (JkGlu) lhs;
		JkGlu dy2 = (JkGlu) rhs;
		int flag = 0;
		// Newest getCatDate string first, then higher id. Dates are not null-checked.
		flag = dy2.getCatDate().toString().compareTo(dy1.getCatDate().toString());
		if(flag == 0){
			// With equal dates, lhs id 5 and rhs id 9 give 9 - 5 = 4, so id 9 sorts first.
			flag = dy2.getId() - dy1.getId();
		}
		return flag;
	}

}
