/*
 * Lists one user's drug records in a pull-to-refresh list paged at 20 rows, read either from the
 * server through getRecode or from the local store. Both sources filter by the userid given to the
 * constructor. Each search only fills templist. The callbacks merge those rows into the adapter's
 * list by id, sort it with the drug comparator and show the empty panel when nothing is left. Rows
 * from the server are also saved locally so a local read can return them.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.comparator.ComparatorJkDrugRecode;
import com.fenlarix.common.entity.JkDrug;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.DrugRecodTableActivity;
import com.fenlarix.implement.plate.recodetable.activty.DrugRecodeTableListActivity;
import com.fenlarix.implement.plate.recodetable.adapter.RecodeTableAdapter;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrugRecodeListPage extends BasePage {

	private RecodeTableService controlService;// 基本服务
	private ComparatorJkDrugRecode comparator;
	/**
	 * Rows the adapter shows. They are appended to or replaced in place, never cleared here.
	 */
	private List<JkDrug> list = new ArrayList<JkDrug>();
	/**
	 * Rows of the latest fetch only. Each search clears them and the callbacks read them.
	 */
	private List<JkDrug> templist = new ArrayList<JkDrug>();
	private boolean isLoad;// 加载
	private int userid;// 用户id

	/**
	 * The view must be inflated by initPages before initListView looks up the list and the panel.
	 */
	public DrugRecodeListPage(Context ctx, int userid) {
		this.ctx = ctx;
		this.userid = userid;
		initPages();
		initListView();
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(20);
		controlService = new RecodeTableService();
		comparator = new ComparatorJkDrugRecode();
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view,
				null);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}

	/**
	 * The isLoad guard makes only the first call fetch; later pages come from scrolling or
	 * pulling.
	 */
	public void loadData() {
		if (!isLoad) {
			isLoad = true;
			pageUtils.setPageIndex(1);
			startSearchData(true);
		}
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());// 添加尾部
		// 创建adapter适配器
		adapter = new RecodeTableAdapter(ctx, list);
		listView.setAdapter(adapter);

		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						flushPage();
					}
				});// 下拉刷新

		// A scroll to the bottom requests the next page only while pageUtils reports one.
		AutoLoadListener.AutoLoadCallBack accb = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String parameter) {
				// 如果有下一页
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoListener = new AutoLoadListener(accb);
		listView.setOnScrollListener(autoListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// The tapped record opens in DrugRecodTableActivity under the key "jkdrug". ctx
				// must be a DrugRecodeTableListActivity for the cast to succeed.
				JkDrug jkdrug = (JkDrug) adapter.getItemAtPosition(position);
				ActivityAnimationUtils
						.commonTransition(
								(DrugRecodeTableListActivity) ctx,
								DrugRecodTableActivity.class,
								5,
								jkdrug, "jkdrug", false);
			}
		});

	}

	@Override
	protected void executeSearch(int newPage) {
		// 获取参数
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page", newPage));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("user_id", userid));
		property.add(new HysProperty("table_name", JEREHCommStrTools
				.replaceXHX(JkDrug.class.getSimpleName()).toLowerCase()));

		// 参数
		result = controlService.getRecode(ctx, property);
		// If the request fails, templist keeps the previous page, which the callback merges again
		// without duplicating because matching is by id.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void executeSearchByLocal(int newPage) {
		templist.clear();
		// 分页
		pageUtils = controlService.getDRecodeList(newPage,
				pageUtils.getPageSize(), ctx, JkDrug.class, "and user_id="
						+ this.userid);
		// Any exception is ignored, leaving templist empty or with whatever was already added.
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkDrug> tlist = (List<JkDrug>) pageUtils.getItem();
				templist.addAll(tlist);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void searchDatCallBack() {
		// Merge, then sort, then the base callback. The panel check comes last so it reflects the
		// merged rows.
		updateData(templist);
		Collections.sort(list, comparator);// 排序
		super.searchDatCallBack();
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);// 排序
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	/**
	 * Example: list ids [2,5] and fetched [5,8]. Row 5 is replaced in place and 8 is appended,
	 * giving [2,5,8] before sorting.
	 */
	public void updateData(List<JkDrug> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		// An absent or empty array leaves templist empty and the total count untouched.
		if (result.getResultObject() != null) {
			List<JkDrug> tlist = JSONArray.parseArray(JEREHCommStrTools
					.getFormatStr(result.getResultObject()), JkDrug.class);
			if (tlist != null && !tlist.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(tlist);
				// Non-empty server pages are persisted locally after being queued for display.
				controlService.saveEntity(ctx, tlist);
			}
		}
	}

	/**
	 * Replaces only the first row with the same id, at its current index.
	 */
	public void update(JkDrug soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	public void tempImgPanelVisible() {
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExists(JkDrug soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The lists become null, so no search or merge may run after this.
	 */
	public void destroy() {
		controlService = null;
		list = null;
		templist = null;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
