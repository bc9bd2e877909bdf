/*
 * Orders JkConsultation by the add date text, latest first, and breaks ties with the higher id
 * first. A null date throws NullPointerException, because nothing here catches it.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkConsultation;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorJkConsulation implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		JkConsultation dy1 = (JkConsultation) lhs;
		JkConsultation dy2 = (JkConsultation) rhs;
		int flag = 0;
		//按照年份和月份进行排序
		flag = dy2.getAddDate().toString().compareTo(dy1.getAddDate().toString());
		if(flag == 0){
			flag = dy2.getId() - dy1.getId();
		}
		return flag;
	}

}
