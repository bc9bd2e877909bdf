/*
 * Orders JkOximeter by the catDate text, latest first, and breaks ties with the higher id first. A
 * null catDate throws, because nothing here catches it.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkOximeter;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorJkOxi implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		JkOximeter dy1 = (JkOximeter) lhs;
		JkOximeter dy2 = (JkOximeter) rhs;
		int flag = 0;
		//根据具体记录的时间排序
		flag = dy2.getCatDate().toString().compareTo(dy1.getCatDate().toString());
		if(flag == 0){
			flag = dy2.getId() - dy1.getId();
		}
		return flag;
	}

}
