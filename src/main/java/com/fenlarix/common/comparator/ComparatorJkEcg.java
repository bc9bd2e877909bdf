/*
 * Orders JkEcg by the catDate text, latest first, and breaks ties with the higher id first. A null
 * date throws, because nothing here catches it.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkEcg;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorJkEcg implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		JkEcg dy1 = (JkEcg) lhs;
		JkEcg dy2 = (JkEcg) rhs;
		int flag = 0;
		//根据上传时间进行排序
		flag = dy2.getCatDate().toString().compareTo(dy1.getCatDate().toString());
		if(flag == 0){
			flag = dy2.getId() - dy1.getId();
		}
		return flag;
	}

}
