/*
 * Orders JkCase by the add date text, latest first, and breaks ties with the higher id first. A
 * null date throws, because nothing here catches it.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkCase;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorJkCaseRecode implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		JkCase dy1 = (JkCase) lhs;
		JkCase dy2 = (JkCase) rhs;
		int flag = 0;
		//按照年份和月份进行排序
		flag = dy2.getAddDate().toString().compareTo(dy1.getAddDate().toString());
		if(flag == 0){
			flag = dy2.getId() - dy1.getId();
		}
		return flag;
	}

}
