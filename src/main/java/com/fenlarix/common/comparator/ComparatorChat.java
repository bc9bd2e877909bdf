/*
 * Orders BbsChatInfo by send date text, latest first, but only when both dates are present.
 * Otherwise, or on a tie, the one with more new messages comes first, and then the sender name
 * decides in ascending order.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.implement.plate.chat.col.BbsChatInfo;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorChat implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		BbsChatInfo dy1 = (BbsChatInfo) lhs;
		BbsChatInfo dy2 = (BbsChatInfo) rhs;
		int flag = 0;
		//根据最后发放的消息时间的降序
			if(dy2.getSendDate() != null && dy1.getSendDate() != null){
				flag = dy2.getSendDate().toString().compareTo(dy1.getSendDate().toString());
			}
			if(flag == 0){
				// For counts 3 and 5 the result is 5 - 3 = 2, so the chat with 3 new messages
				// sorts after the one with 5.
				flag = dy2.getNewMsgCount() - dy1.getNewMsgCount();
				if (flag == 0) {
					flag = dy1.getSendUserName().compareTo(dy2.getSendUserName());
				}
			}
		return flag;
	}

}
