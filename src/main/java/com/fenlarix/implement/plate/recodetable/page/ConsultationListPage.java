/*
 * Shows a doctor's consultation records in a pull-to-refresh list that loads 20 rows per page,
 * from either the server or the local store. executeSearch and executeSearchByLocal only fill
 * templist. The matching callbacks then merge templist into list by id, sort list with the
 * comparator and toggle the empty-state panel. dealDataCenter also saves server rows locally, so a
 * later local search can show them. The adapter wraps list itself, so rows reach the screen only
 * through list.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorconsultationRecode;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationListActivity;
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

public class ConsultationListPage extends BasePage {

	private RecodeTableService controlService;// 基本服务
	private ComparatorconsultationRecode comparator;
	/**
	 * Rows the adapter shows. They grow across pages, and this class only ever appends to them or
	 * replaces them in place.
	 */
	private List<JkConsultation> list = new ArrayList<JkConsultation>();
	/**
	 * Rows from the latest fetch only. Each search clears them before filling, and both callbacks
	 * read them.
	 */
	private List<JkConsultation> templist = new ArrayList<JkConsultation>();
	/**
	 * Set by the first loadData call, so later calls fetch nothing; further loads come from
	 * pull-to-refresh or scrolling.
	 */
	private boolean isLoad;// 加载
	private int userid;

	/**
	 * initPages must run before initListView, because it inflates the view that initListView
	 * searches for the list and the panel.
	 */
	public ConsultationListPage(Context ctx, int userid) {
		this.ctx = ctx;
		this.userid = userid;
		initPages();
		initListView();
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(20);
		controlService = new RecodeTableService();
		comparator = new ComparatorconsultationRecode();
		view = LayoutInflater.from(ctx).inflate(R.layout.consultion_list_view,
				null);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}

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

		// Reaching the end of the list asks for another page only while pageUtils reports one, so
		// the last page triggers no request.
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
				// The clicked entity goes to ConsultationDetailActivity under the key
				// "jkconsultation". ctx must be a ConsultationListActivity or this cast throws.
				JkConsultation jkcase = (JkConsultation) adapter
						.getItemAtPosition(position);
				ActivityAnimationUtils
						.commonTransition(
								(ConsultationListActivity) ctx,
								ConsultationDetailActivity.class,
								5,
								jkcase, "jkconsultation", false);
			}
		});

	}

	@Override
	protected void executeSearch(int newPage) {
		// 获取参数
		List<HysProperty> property = new ArrayList<HysProperty>();
		// The remote filter takes the logged-in user's id, while the local search filters by the
		// userid given to the constructor.
		int userId = UserContants.getUserInfo(ctx).getId();
		property.add(new HysProperty("start_page", newPage));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("company_id", UserContants
				.getUserInfo(ctx).getCompanyId()));
		// Only rows whose parent_id is null and whose doctor_id matches are requested.
		property.add(new HysProperty("condition",
				" parent_id Is Null and doctor_id=" + userId));

		property.add(new HysProperty("company_id", UserContants
				.getUserInfo(ctx).getCompanyId()));
		property.add(new HysProperty(
				"table_name",
				JEREHCommStrTools
						.replaceXHX(JkConsultation.class.getSimpleName())
						.toLowerCase()));
		// 参数
		result = controlService.getQuestions(ctx, property);
		// On a null or failed result templist is not cleared, so the callback merges the previous
		// fetch again. Matching by id makes that replace rows rather than duplicate them.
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
		pageUtils = controlService
				.getDRecodeList(newPage, pageUtils.getPageSize(), ctx,
						JkConsultation.class, " and doctor_id=" + userid + " ");
		// Exceptions are swallowed, leaving templist empty or with whatever was added before the
		// failure.
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkConsultation> tlist = (List<JkConsultation>) pageUtils
						.getItem();
				templist.addAll(tlist);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void searchDatCallBack() {
		// The merge must come before the sort, and the panel check runs last so it sees the merged
		// list.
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
	 * Example: list ids [3,7] and incoming [7,9]. Row 7 is replaced where it stands and 9 is
	 * appended, giving [3,7,9] before sorting.
	 */
	public void updateData(List<JkConsultation> tlist) {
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
		// A null result object or an empty array leaves templist empty and the total count
		// unchanged.
		if (result.getResultObject() != null) {
			List<JkConsultation> tlist = JSONArray.parseArray(JEREHCommStrTools
					.getFormatStr(result.getResultObject()),
					JkConsultation.class);
			if (tlist != null && !tlist.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(tlist);
				// Only non-empty server pages are written to the local store.
				controlService.saveEntity(ctx, tlist);
			}
		}
	}

	/**
	 * Swaps in the new row at the same index and stops at the first id match. A row with no match
	 * is left out; updateData checks isExists first.
	 */
	public void update(JkConsultation soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	/**
	 * The empty-state panel shows only when list has no rows.
	 */
	public void tempImgPanelVisible() {
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExists(JkConsultation soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * After this, list and templist are null, so the page must not search or merge again.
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
