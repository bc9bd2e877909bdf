/*
 * Orders BbsMemberMachine by the identity date text, latest first, and breaks ties with the higher
 * id first. A null identity date throws, because nothing here catches it.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsMemberMachine;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorMachineAouth implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		BbsMemberMachine dy1 = (BbsMemberMachine) lhs;
		BbsMemberMachine dy2 = (BbsMemberMachine) rhs;
		int flag = 0;
			if(flag == 0){
					flag = dy2.getIdentityDate().toString().compareTo(dy1.getIdentityDate().toString());
				if(flag == 0){
					flag = dy2.getId() - dy1.getId();
				}
		}

		return flag;
	}

}
