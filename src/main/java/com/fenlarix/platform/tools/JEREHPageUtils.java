/*
 * Holds one page of a paged list. Callers set the index, size and total, and the derived page
 * count drives isHaveNext.
 */
package com.fenlarix.platform.tools;

import java.util.List;

/**
 * Paging state of a list: 1-based page index, page size, total row count and the rows of the
 * current page. Also read from XML (element J_E_R_E_H_Page_Utils, children page_index, page_size,
 * total_count) by field name, so the field names must stay as they are.
 */
public class JEREHPageUtils {

	// 当前页码，从 1 开始
	private int pageIndex = 1;

	// 每页条数
	private int pageSize = 10;

	// 总条数
	private int totalCount;

	// 当前页数据
	private List<?> item;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@SuppressWarnings("rawtypes")
	public List getItem() {
		return item;
	}

	public void setItem(List<?> item) {
		this.item = item;
	}

	/**
	 * Number of pages: totalCount / pageSize rounded up; 0 when there are no rows.
	 */
	public int getPageTotal() {
		if (pageSize <= 0 || totalCount <= 0) {
			return 0;
		}
		// Integer ceiling division: 23 rows of 10 give (23 + 9) / 10 = 3 pages. A page size of
		// zero or less also gives 0.
		return (totalCount + pageSize - 1) / pageSize;
	}

	public boolean isHaveNext() {
		// This is false on page 3 of 3. With no rows the total is 0, so it is false for every
		// index.
		return pageIndex < getPageTotal();
	}

	public boolean isHaveUp() {
		return pageIndex > 1;
	}

}
