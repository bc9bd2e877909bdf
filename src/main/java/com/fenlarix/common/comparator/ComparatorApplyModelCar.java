/*
 * Orders WcmCmsGiftApp by add date, ascending. If that comparison throws, for example on a null
 * date, it falls back to the higher id first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.WcmCmsGiftApp;

import java.util.Comparator;

/**
 * 推荐排序
 */
public class ComparatorApplyModelCar implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		WcmCmsGiftApp dy1 = (WcmCmsGiftApp) lhs;
		WcmCmsGiftApp dy2 = (WcmCmsGiftApp) rhs;
		int flag = 0;
		//1.排序时间
			if(flag == 0){
				try {
					flag = dy1.getAddDate().compareTo(dy2.getAddDate());
				} catch (Exception e) {
					if(flag == 0){
						// flag is still 0 here, because the failed comparison never assigned it.
						flag = dy2.getId()-dy1.getId();
					}
				}
			}
		return flag;
	}

}
