/*
 * Orders JkBp by the catDate text, latest first, and breaks ties with the higher id first. Nothing
 * here catches a null date.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkBp;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorJkBp implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		JkBp dy1 = (JkBp) lhs;
		JkBp dy2 = (JkBp) rhs;
		int flag = 0;
		flag = dy2.getCatDate().toString().compareTo(dy1.getCatDate().toString());
		if(flag == 0){
			flag = dy2.getId() - dy1.getId();
		}
		return flag;
	}

}
