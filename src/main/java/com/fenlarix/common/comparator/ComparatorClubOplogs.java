/*
 * Orders BbsMemberOpLogs by last modify time, latest first. The difference is mapped to its sign,
 * so large gaps cannot overflow an int. When times tie, or reading them throws, the higher id
 * comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsMemberOpLogs;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorClubOplogs implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		BbsMemberOpLogs dy1 = (BbsMemberOpLogs) lhs;
		BbsMemberOpLogs dy2 = (BbsMemberOpLogs) rhs;
		int flag = 0;
			if(flag == 0){
				try {
					long diff = dy2.getLastModifyDate().getTime() - dy1.getLastModifyDate().getTime();
					flag = diff < 0 ? -1 : (diff > 0 ? 1 : 0);
						
				} catch (Exception e) {
				}
				if (flag == 0) {
					flag = (int) (dy2.getId() - dy1.getId());
				}
		}

		return flag;
	}

}
