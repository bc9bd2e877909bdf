/*
 * Orders JkBpAnalysis by id, ascending, using subtraction. Ids 7 and 3 give 4, so 7 sorts after 3.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkBpAnalysis;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorBpAnalysis implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		JkBpAnalysis dy1 = (JkBpAnalysis) lhs;
		JkBpAnalysis dy2 = (JkBpAnalysis) rhs;
		int flag = 0;
			if(flag == 0){
				try {
					flag = dy1.getId() - dy2.getId();
				} catch (Exception e) {
				}
					
			
		}

		return flag;
	}

}
