/*
 * Orders BbsResourcesProject by distance, nearest first. On equal distance it uses the create date
 * text, latest first. If reading that date throws, the higher id comes first.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsResourcesProject;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorNearProject implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		BbsResourcesProject dy1 = (BbsResourcesProject) lhs;
		BbsResourcesProject dy2 = (BbsResourcesProject) rhs;
		int flag = 0;
		//1.附近排序
		flag = (int) (dy1.getDistance() - dy2.getDistance());
			if(flag == 0){
				try {
					flag = dy2.getCreateDate().toString().compareTo(dy1.getCreateDate().toString());
				} catch (Exception e) {
					if(flag == 0){
						flag = dy2.getId()-dy1.getId();
					}
				}
		}

		return flag;
	}

}
