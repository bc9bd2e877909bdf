/*
 * Orders BbsAds by send date, earliest first. If reading either date throws, for example on a null
 * date, the pair counts as equal.
 */
package com.fenlarix.common.comparator;

import com.fenlarix.common.entity.BbsAds;

import java.util.Comparator;

/**
 * 排序类
 */
public class ComparatorAds<T> implements Comparator<T> {
	
	private int sortTag;
	
	@Override
	public int compare(T lhs, T rhs) {
		BbsAds dy1 = (BbsAds) lhs;
		BbsAds dy2 = (BbsAds) rhs;
		int flag = 0;
		//按发送时间排序
		try {
			long diff = dy1.getSendDate().getTime() - dy2.getSendDate().getTime();
			// The long difference is mapped to -1, 0 or 1 instead of being cast to int. A gap of
			// 3,000,000,000 ms would wrap around if cast.
			flag = diff < 0 ? -1 : (diff > 0 ? 1 : 0);
		} catch (Exception e) {
		}
		
		return flag;
	}
	public int getSortTag() {
		return sortTag;
	}
	public void setSortTag(int sortTag) {
		this.sortTag = sortTag;
	}
}
