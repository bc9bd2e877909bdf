/*
 * Orders BbsMemberAuth by the toString text of the create date, compared as text rather than as
 * time. If either date throws, the pair counts as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsMemberAuth;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorAuthMember implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		BbsMemberAuth dy1 = (BbsMemberAuth) lhs;
		BbsMemberAuth dy2 = (BbsMemberAuth) rhs;
		int flag = 0;

		try {
			flag = dy1.getCreateDate().toString().compareTo(dy2.getCreateDate().toString());
		} catch (Exception e) {

		}

		return flag;
	}

}
