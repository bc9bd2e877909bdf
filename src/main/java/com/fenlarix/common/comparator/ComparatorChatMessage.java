/*
 * Orders JkMessage by add time in milliseconds, earliest first. Equal times return 1 rather than
 * 0.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.JkMessage;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorChatMessage implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		JkMessage dy1 = (JkMessage) lhs;
		JkMessage dy2 = (JkMessage) rhs;
		return dy1.getAddDate().getTime() < dy2.getAddDate().getTime() ? -1 : 1;
	}

}
