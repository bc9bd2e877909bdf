/*
 * Orders WcmCmsUsed by the add date text, ascending, then by the update date text, latest first.
 * If reading a date throws while the result is still 0, the higher id comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsUsed;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorNearOrders<T> implements Comparator<T> {
	
	@Override
	public int compare(T lhs, T rhs) {
		WcmCmsUsed dy1 = (WcmCmsUsed) lhs;
		WcmCmsUsed dy2 = (WcmCmsUsed) rhs;
		int flag = 0;
			if(flag == 0){
				try {
					flag = dy1.getAddDate().toString().compareTo(dy2.getAddDate().toString());
					if (flag == 0) {
						flag = dy2.getUpdateDate().toString().compareTo(dy1.getUpdateDate().toString());
					}
				} catch (Exception e) {
					// This fallback applies only when no nonzero result was reached. If the add
					// dates already differed and the update date then throws, that earlier result
					// is kept.
					if(flag == 0){
						flag = dy2.getId()-dy1.getId();
					}
				}
		}

		return flag;
	}

}
