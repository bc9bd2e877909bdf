/*
 * Orders WcmCmsServiceRepair by the add date text, latest first. When the dates tie, or reading
 * them throws, the higher id comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsServiceRepair;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorBaoxiu implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		WcmCmsServiceRepair dy1 = (WcmCmsServiceRepair) lhs;
		WcmCmsServiceRepair dy2 = (WcmCmsServiceRepair) rhs;
		int flag = 0;
			if(flag == 0){
				try {
					flag = dy2.getAddDate().toString().compareTo(dy1.getAddDate().toString());
				} catch (Exception e) {
				}
				if(flag == 0){
					flag = dy2.getId() - dy1.getId();
				}
		}
		return flag;
	}

}
