/*
 * Drives the screen that shows one user's profile and a paged, pull-to-refresh list of that user's
 * cases. The constructor fills the header from the JkUserManage and sets up the list. loadData
 * then starts the base page's search at page 1. executeSearch queries the server and
 * executeSearchByLocal reads the local store, and both fill templist. The matching callback merges
 * templist into list by id, then the base callback runs and the empty-state panel is updated.
 * Cases fetched from the server are also saved locally, and tapping a row opens
 * UserCaseDetailActivity.
 */
package com.fenlarix.implement.plate.care.page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkCase;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.care.activity.HealthyCareDetailActivity;
import com.fenlarix.implement.plate.care.activity.UserCaseDetailActivity;
import com.fenlarix.implement.plate.care.adapter.UserCaseListAdapter;
import com.fenlarix.implement.plate.care.service.CareControlService;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(3)
public class HealthyCareDetailPage extends BasePage {

	/**
	 * list backs the adapter, and in this class its entries are only added or replaced. templist
	 * holds just the latest batch and is cleared by dealDataCenter and executeSearchByLocal.
	 */
	private List<JkCase> list = new ArrayList<JkCase>();
	private List<JkCase> templist = new ArrayList<JkCase>();

	private CareControlService controlService;
	/**
	 * The first loadData sets this flag, so later calls do not restart the search.
	 */
	private boolean isLoad;

	private UITextView userdetail;
	private UITextView userName;
	private UIImageView userFace;
	private FENLARIXImageLoader imageLoader;
	private UITextView toptitle;
	private UIButton rightBtn;
	private JkUserManage jkusermessage;

	public HealthyCareDetailPage(Context ctx,JkUserManage jkusermessage) {
		// imageLoader has no initializer, so this check always creates one, and it has to exist
		// before initPages calls initUI.
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
		this.ctx = ctx;
		this.jkusermessage = jkusermessage;
		// initPages must run first because it inflates view, which initListView searches for the
		// list.
		this.initPages();
		this.initListView();
	}

	/**
	 * 初始化 页面 控制器等
	 */
	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(20);
		controlService = new CareControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_care_detail_page, null);
		toptitle = (UITextView) view.findViewById(R.id.leftBtn);
		toptitle.setText("用户信息");
		
		userFace = (UIImageView) view.findViewById(R.id.userFace);
		
		userName = (UITextView) view.findViewById(R.id.userName);
		userdetail = (UITextView) view.findViewById(R.id.userdetail);
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		rightBtn.setText("发送消息");
		rightBtn.setDetegeObject(this);
		rightBtn.setVisibility(View.VISIBLE);
		this.initUI();
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}
	private void initUI(){
		imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkusermessage.getHeadImg()), userFace);
		userName.setText(JEREHCommStrTools.getFormatStr(jkusermessage.getName()));
		// Sex 0 gives 女 and sex 1 gives 男, joined with the age and the address by slashes, for
		// example 男/30岁/ followed by the address; any other value leaves userdetail as the layout
		// set it.
		if(JEREHCommNumTools.getFormatInt(jkusermessage.getSex())==0)
		{
			
			userdetail.setText("女"+"/"+JEREHCommNumTools.getFormatInt(jkusermessage.getAge())+"岁"+"/"
					+ JEREHCommStrTools.getFormatStr(jkusermessage.getAddress()));
		}
		else if(JEREHCommNumTools.getFormatInt(jkusermessage.getSex())==1)
		{
			userdetail.setText("男"+"/"+JEREHCommNumTools.getFormatInt(jkusermessage.getAge())+"岁"+"/"
					+ JEREHCommStrTools.getFormatStr(jkusermessage.getAddress()));
		}

		
	}
	public void onInfoEditBtnClickLisenter(Integer integer) {
		//需要传一个 JkCareRelation 到 ChatRoomActivity
		JkCareRelation jkcare = new JkCareRelation();
		// The chat screen gets a new JkCareRelation that carries only this user's id as
		// caredUserId, plus the name and the head image, passed under the key care.
		jkcare.setCaredUserId(jkusermessage.getId());
		jkcare.setName(jkusermessage.getName());
		jkcare.setHeadImg(jkusermessage.getHeadImg());

		ActivityAnimationUtils.commonTransition(
				(HealthyCareDetailActivity) this.ctx, ChatRoomActivity.class,
				5, jkcare, "care", false);
	}

	public void loadData() {
		if (!this.isLoad) {
			this.isLoad = true;
			this.pageUtils.setPageIndex(1);
			this.startSearchData(true);
		}
	}

	/**
	 * 初始化 列表
	 */
	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// The footer is added before setAdapter, which older Android ListView versions require for
		// footer views.
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());

		// The adapter reads list directly, so merges done in updateData appear in the rows.
		adapter = new UserCaseListAdapter(ctx, list);
		listView.setAdapter(adapter);

		// 下拉刷新
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});

		// 自动加载更多
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String direction) {
				// When the auto-load listener fires, another page is requested only while
				// pageUtils reports one.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoListener);
		// 跳转到详细界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition accounts for any header rows the ListView holds, where
				// indexing list by position would not.
				JkCase jkcase = (JkCase) parent.getItemAtPosition(position);
				Bundle bundel = new Bundle();
				bundel.putSerializable("jkcase", jkcase);
				bundel.putSerializable("jkusermanage", jkusermessage);
				Intent intent = new Intent();
				intent.putExtra("userInfo", bundel);
				intent.setClass((HealthyCareDetailActivity) ctx, UserCaseDetailActivity.class);
				ctx.startActivity(intent);
				((HealthyCareDetailActivity) ctx).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			}
		});
	}
	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// The request names the page, the page size, a paging flag, a table name built from the
		// JkCase class name with a vi_ prefix, and the user's id.
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("table_name", "vi_" + JEREHCommStrTools.replaceUpCase(JkCase.class.getSimpleName()).toLowerCase()));
		property.add(new HysProperty("user_id", JEREHCommStrTools.getFormatStr(jkusermessage.getId())));
		this.result = controlService.getUserCase(ctx, property);
		// On a null result or a failure code nothing is parsed and templist keeps its last batch;
		// merging that batch again by id leaves list unchanged.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS))
			this.dealDataCenter();
	}

	/**
	 * Title:executeSearchByLocal Description: 本地数据源 调用此方法不会再网络上加载，所以需要
	 * 去重已加载的数据
	 * 
	 * @param page
	 */
	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		// The local query returns a new paging object that replaces pageUtils; the page size is
		// read from the old object before the assignment takes effect.
		this.pageUtils = controlService.getDBuserCaseList(this.ctx, page, this.pageUtils.getPageSize(),JEREHCommNumTools.getFormatInt(jkusermessage.getId()));
		try {
			// An empty or missing result leaves templist empty, so the callback adds nothing.
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				this.pageUtils.setTotalCount(this.pageUtils.getTotalCount());
				List<JkCase> item = (List<JkCase>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void searchDatCallBack() {
		// The merge runs before the base callback, so list already holds the new batch when that
		// callback runs and when the empty panel is judged.
		this.updateData(templist);
		super.searchDatCallBack();
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		this.updateData(templist);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	public void updateData(List<JkCase> tlist) {
		// A case whose id is already in list replaces that entry in place, and any other case is
		// appended. For list ids 1,2 and batch ids 2,3, entry 2 is swapped and 3 is added, giving
		// 1,2,3.
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i)))
				update(tlist.get(i));
			else
				list.add(tlist.get(i));
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		// Clearing first means a response with no object or an empty array produces an empty
		// batch.
		if (result.getResultObject() != null) {
			List<JkCase> item = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()),JkCase.class);
			if (item != null && !item.isEmpty()) {
				this.pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				// Fetched cases are saved through the control service as well as queued for the
				// merge.
				controlService.saveEntity(ctx, item);
			}
		}
	}

	public void update(JkCase soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	/**
	 * Title:tempImgPanelVisible Description: 控制临时提示图标
	 */
	public void tempImgPanelVisible() {
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExists(JkCase soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId())
				return true;
		}
		return false;
	}

	/**
	 * Drops this page's references to the service and to both lists; the adapter keeps its own
	 * reference to the old list object.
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
