/*
 * Shows a paged list of top-level consultation questions, filtered either by a department chosen
 * in a department control or by a reply-state spinner, with pages loaded from the server or from a
 * local table. The executeSearch and executeSearchByLocal overrides fill templist with one page.
 * The matching callback then merges templist into list, the instance the adapter displays.
 * departmentNo and questionFlag are shared filter state: choosing one resets the other, clears the
 * shown rows and refreshes. Server rows are also saved locally through the service so that local
 * paging can return them later.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeActivity;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationListActivity;
import com.fenlarix.implement.plate.recodetable.adapter.RecodeTableAdapter;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIDepartmentGroup;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答记录列表视图
 */
public class ZiXunListPage extends BasePage implements View.OnClickListener {
	private RecodeTableService controlService; // 数据逻辑代码
	/**
	 * Backing list handed to the adapter in initListView; it is cleared and mutated in place so
	 * the adapter keeps seeing the same instance.
	 */
	private List<JkConsultation> list = new ArrayList<JkConsultation>(); // 问题
	/**
	 * Holds only the latest fetched page until updateData merges it into list.
	 */
	private List<JkConsultation> templist = new ArrayList<JkConsultation>(); // 临时查询数据
	private RecodeTableAdapter adapter; // 预约记录
	private UITextView topTitle; // 视图标签
	private int userid; // 当前用户
	private boolean isLoad;
	/**
	 * 0 means no filter, 1 keeps questions with replies (reply_count > 0), 2 keeps those without;
	 * set from the spinner key.
	 */
	private int questionFlag = 0; // 问题筛选条件
	/**
	 * Empty means no department filter; when non-empty it takes precedence over questionFlag in
	 * both searches.
	 */
	private String departmentNo = ""; // 科室编号

	private TextView btwodewenti; // 我的问题
	private TextView btwodeguanzhu; // 我的关注
	private UIDepartmentGroup btquanbukeshi; // 科室选择
	private UISpinner btsuoyouwnti; // 所有问题

	public ZiXunListPage(Context ctx, int userid) {
		super();
		this.ctx = ctx;
		this.userid = userid;
		// initPages must run first, because initListView looks up the list inside the view
		// inflated there.
		initPages(); // 初始化视图及控件
		initListView();
	}

	public void initPages() {

		pageUtils = new JEREHPageUtils();
		// With 20 rows per page, page 3 covers rows 41 to 60 (local offset (3-1)*20 = 40).
		pageUtils.setPageSize(20);

		controlService = new RecodeTableService(); // 数据逻辑代码

		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view, null);

		// 标题
		UITextView leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftBtn.setText("示例医疗·咨询");
		JEREHCommBasicTools.setPageTitle(ctx, leftBtn, 1);

		// 我的问题
		btwodewenti = (TextView) view.findViewById(R.id.btwodewenti);
		btwodeguanzhu = (TextView) view.findViewById(R.id.btwodeguanzhu); // 关注
		btwodewenti.setOnClickListener(this);
		btwodeguanzhu.setOnClickListener(this);

		// 科室选择
		btquanbukeshi = (UIDepartmentGroup) view.findViewById(R.id.btquanbukeshi);
		btsuoyouwnti = (UISpinner) view.findViewById(R.id.btsuoyouwenti);
		// The spinner's delegate is this page, so a selection comes back through
		// onDelegateListener.
		btsuoyouwnti.init(new UIControlUtils.UIDataControlUtils().getProblemUIProperyList());
		btsuoyouwnti.setDelegateObject(this);
		btquanbukeshi.setZixunlistPage(this);
		// 初始化视图显示
		btquanbukeshi.setText("全部科室");
		btsuoyouwnti.setText("全部问题");

		// 加载图片 - 位置设置
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}

	/**
	 * 页面数据显示
	 */
	public void loadData() {
		// Resets to page 1 only while isLoad is false.
		if (!isLoad) {
			pageUtils.setPageIndex(1); // 第一个页面
			startSearchData(true); // 数据搜索
		}
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		// The footer is added before setAdapter, which ListView required before API 19.
		listView.addFooterView(footer.getView());

		adapter = new RecodeTableAdapter(ctx, list);
		listView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				flushPage(); // 刷新数据
			}
		});

		// 下一页
		@SuppressWarnings("rawtypes")
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String btType) {
				// Auto-loading at the bottom asks for another page only while the page utility
				// reports one.
				if (pageUtils.isHaveNext()) { // 是否还有下一页
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JkConsultation jkcase = (JkConsultation) parent.getItemAtPosition(position);
				// Casts ctx to HomeActivity, so the page must be built with that activity as its
				// context or item clicks throw ClassCastException.
				ActivityAnimationUtils.commonTransition((HomeActivity) ctx, ConsultationDetailActivity.class, 5, jkcase, "jkconsultation", false);
			}
		});
	}

	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// start_page carries the 1-based page index passed in, and page_size the fixed 20.
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page",1));
		property.add(new HysProperty("company_id",UserContants.getUserInfo(ctx).getCompanyId()));
		property.add(new HysProperty("flag","all"));

		// Only top-level questions (parent_id=0) with no doctor assigned are listed.
		String condition = "  parent_id=0 and doctor_id is null ";
		// A department filter replaces the reply filter; for departmentNo 12 the condition ends
		// with " and department_no='12'".
		if (!departmentNo.equals(""))
			condition += " and department_no=" + quoteLiteral(departmentNo);
		else {
			if (questionFlag != 0) {
				switch (questionFlag) {
				case 1:
					condition += " and reply_count > 0 ";
					break;
				case 2:
					condition += " and reply_count <= 0";
					break;
				default:
					break;
				}
			}
		}

		property.add(new HysProperty("condition", condition));
		result = controlService.getQuestions(ctx, property);
		// Only a success code fills templist; on failure it keeps its previous contents, and the
		// id merge in updateData just replaces rows already shown.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void executeSearchByLocal(int page) {
		// Cleared first so a page with no rows leaves nothing to merge.
		templist.clear();
		if (!departmentNo.equals(""))
			pageUtils = controlService.getDRecodeList(page, pageUtils.getPageSize(), ctx, JkConsultation.class, " and department_no=" + quoteLiteral(departmentNo) + " and parent_id=0");
		else {
			if (questionFlag != 0) {
				String sql = " and doctor_id IS NULL ";
				switch (questionFlag) {
				case 0:
					sql = " and parent_id=0";
					break;
				case 1:
					sql = " and reply_count > 0 " + " and parent_id=0 ";
					break;
				case 2:
					sql = " and reply_count = 0 " + " and parent_id=0 ";
					break;
				default:
					break;
				}
				pageUtils = controlService.getDRecodeList(page, pageUtils.getPageSize(), ctx, JkConsultation.class, sql);
			} else
				pageUtils = controlService.getDRecodeList(page, pageUtils.getPageSize(), ctx, JkConsultation.class, " and parent_id=0");
		}

		// Any exception from the cast or the page read is printed, and templist keeps whatever was
		// added before it.
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkConsultation> item = (List<JkConsultation>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.btwodewenti: // 我的咨询
			ActivityAnimationUtils.commonTransition((HomeActivity) ctx, ConsultationListActivity.class, 5, false);
			break;

		case R.id.btwodeguanzhu: // 我的关注
			ActivityAnimationUtils.commonTransition((HomeActivity) ctx, HealthyAuthorizeActivity.class, 5, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索结果回调
	 */
	@Override
	public void searchDatCallBack() {
		// The merge runs before the base callback and the panel check, so tempImgPanelVisible sees
		// the merged size.
		updateData(templist);
		super.searchDatCallBack();
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	/**
	 * 数据更新
	 * 
	 * @param tlist
	 */
	public void updateData(List<JkConsultation> tlist) {
		// Rows whose id is already shown are replaced in place and keep their position; new ones
		// are appended. With list ids [5,4] and page [4,3], the result is [5, new 4, 3].
		for (int i = 0; i < tlist.size(); i++) {
			if (this.isExists(tlist.get(i))) {
				this.update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		if (result.getResultObject() != null) {
			// The result object is formatted and parsed as a JSON array of JkConsultation.
			List<JkConsultation> item = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), JkConsultation.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				// Caching the page locally lets executeSearchByLocal return these rows later.
				controlService.saveEntity(ctx, item);
			}
		}
	}

	public void update(JkConsultation soft) {
		for (int i = 0; i < list.size(); i++) {
			// Only the first row with a matching id is replaced.
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	/**
	 * 显示
	 */
	public void tempImgPanelVisible() {
		// The empty-state panel shows only while no rows are displayed.
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 存在判断
	 */
	public boolean isExists(JkConsultation soft) {
		boolean isExist = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	public void destroy() {
		// Must be the last call on the page; any later search, callback or filter change would
		// dereference the nulled lists.
		this.controlService = null;
		this.list = null;
		this.templist = null;
	}

	// 回调
	public void onDelegateListener(Integer integer) {
		switch (integer) {
		case R.id.btsuoyouwenti: // 所有问题
			// A question filter drops the department filter, and the shown rows are cleared and
			// the adapter notified before refreshing, so stale rows never mix with the new filter.
			departmentNo = "";
			// 更新数据
			list.clear();
			templist.clear();
			adapter.notifyDataSetChanged();
			// The spinner key is parsed through its string form; a non-numeric key throws
			// NumberFormatException.
			questionFlag = Integer.valueOf(String.valueOf(btsuoyouwnti.getSpinnerKey()));
			flushPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void searchByDepartment() {
		// 重置相关属性
		questionFlag = 0;
		list.clear();
		templist.clear();
		adapter.notifyDataSetChanged();

		departmentNo = String.valueOf(btquanbukeshi.getTag());
		this.flushPage();
	}

	private static String quoteLiteral(String value) {
		// Wraps the value in single quotes and doubles any quote inside, so ab'c becomes 'ab''c'.
		return "'" + value.replace("'", "''") + "'";
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
