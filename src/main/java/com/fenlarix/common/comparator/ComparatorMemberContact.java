/*
 * The returned value is the isJoin difference alone. Contacts with isJoin false sort before those
 * with isJoin true, and two contacts with the same isJoin count as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsMemberContacts;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorMemberContact implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		BbsMemberContacts dy1 = (BbsMemberContacts) lhs;
		BbsMemberContacts dy2 = (BbsMemberContacts) rhs;
		int flag = 0;
		flag = (dy1.isSpread?1:0) - (dy2.isSpread?1:0);
		flag = (dy1.isJoin?1:0) - (dy2.isJoin?1:0);
		return flag;
	}

}
