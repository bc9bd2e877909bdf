/*
 * Shows one consultation question with its image and a paged list of replies, and posts new
 * replies. The constructor binds the views, fills the header from the question, then builds a
 * pull-to-refresh list that loads the next page as the user scrolls. Remote searches query
 * vi_jk_consultation for rows whose parent_id is the question id, and dealDataCenter parses each
 * page into templist and caches it locally; local searches read that cache. Both search callbacks
 * merge templist into list by id, sort it and toggle the empty panel. Sending a reply raises the
 * reply count and then submits two writes: the updated count and the new reply row.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorJkConsulation;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity;
import com.fenlarix.implement.plate.recodetable.activty.ImgActivity;
import com.fenlarix.implement.plate.recodetable.adapter.ConsulationDetailAdapter;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;
import com.fenlarix.socket.object.DataControlResult;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 咨询问题详情
 */
public class ConsultationDetailPage extends BasePage implements View.OnClickListener {
	/**
	 * This page's own view reference, returned by getView and replaced by setView.
	 */
	private View view;
	private JkConsultation jkconsulation;
	private FENLARIXImageLoader imageloader;
	private UITextView topTitle,title,addDate,replyCount,content,btcallback,addUser;
	private UIImageView img;
	private UIButton send;
	private LinearLayout layoutcallback;
	private UIEditText callbackContent;
	private RecodeTableService controlService;
	/**
	 * Guards loadData so the first load runs once per page instance.
	 */
	private boolean isLoad;
	private ComparatorJkConsulation comparator;
	/**
	 * The reply built by the send click. It must be set before executeSubmitFormData runs, because
	 * that method reads it.
	 */
	private JkConsultation subjkconsulation;
	/**
	 * The adapter's backing list, kept merged by id and sorted; templist holds only the page just
	 * fetched.
	 */
	private List<JkConsultation> list = new ArrayList<JkConsultation>();
	private List<JkConsultation> templist = new ArrayList<JkConsultation>();
	/**
	 * Result of the reply insert; result holds the outcome of the reply-count update.
	 */
	protected DataControlResult result2;
	
	public ConsultationDetailPage(Context ctx,JkConsultation jkconsulation) {
		this.ctx = ctx;
		this.jkconsulation=jkconsulation;
		if(imageloader == null){
			imageloader = new FENLARIXImageLoader();
		}
		// initPages must run first because initValue and initListView use the views and pageUtils
		// it creates.
		this.initPages();
		this.initValue();
		this.initListView();
	}
	
	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Twenty rows per page, sent to the server as page_size.
		pageUtils.setPageSize(20);
		controlService = new RecodeTableService();
		comparator = new ComparatorJkConsulation();
		view = LayoutInflater.from(ctx).inflate(R.layout.consultation_detail_page, null);
		topTitle = (UITextView) view.findViewById(R.id.leftBtn);
		topTitle.setText("问题详细");
		title = (UITextView)view.findViewById(R.id.title);
		addDate=(UITextView)view.findViewById(R.id.addDate);
		replyCount = (UITextView)view.findViewById(R.id.replyCount);
		content=(UITextView) view.findViewById(R.id.content);
		img=(UIImageView) view.findViewById(R.id.img);
		btcallback=(UITextView) view.findViewById(R.id.btcallback);
		layoutcallback=(LinearLayout) view.findViewById(R.id.layoutcallback);
		callbackContent=(UIEditText) view.findViewById(R.id.callbackContent);
		send=(UIButton) view.findViewById(R.id.send);
		addUser=(UITextView) view.findViewById(R.id.tv1);
		btcallback.setOnClickListener(this);
		send.setOnClickListener(this);
		img.setOnClickListener(this);
		tempImgPanel =(LinearLayout)view.findViewById(R.id.tempImgPanel);
	}
	
	/**
	 * 初始化值
	 */
	private void initValue() {
		title.setText(JEREHCommStrTools.getFormatStr(jkconsulation.getContent()));
		try {
			// addDate must be a millisecond string. A non-numeric value throws
			// NumberFormatException, which is caught, and the date text is left unchanged.
			addDate.setText(new Timestamp(Long.parseLong(jkconsulation.getAddDate())).toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, a reply count of 3 shows as "3条回复".
		replyCount.setText(JEREHCommStrTools.getFormatStr(jkconsulation.getReplyCount())+"条回复");
		content.setText(JEREHCommStrTools.getFormatStr(jkconsulation.getContent()));
		// The image is loaded only when a path is present.
		if(!JEREHCommStrTools.getFormatStr(jkconsulation.getImg()).equals("")){
			imageloader.displayImage(jkconsulation.getImg(), img);
		}
		addUser.setText(JEREHCommStrTools.getFormatStr(jkconsulation.getUsern()));
	}
	
	
	/**
	 * 加载数据
	 */
	public void loadData(){
		if(!isLoad){
			isLoad = true;
			// The first load always starts at page 1.
			pageUtils.setPageIndex(1);
			startSearchData(true);
		}
	}
	
	
	/**
	 * 初始化下拉列表
	 */
	public void initListView(){
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footer.getView());
		adapter = new ConsulationDetailAdapter(ctx, list);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// Scrolling to the end fetches more rows only while another page exists.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				
			}
		});
	}
	
	@Override
	protected void executeSearch(int page) {
		List<HysProperty> hysProperties = new ArrayList<HysProperty>();
		hysProperties.add(new HysProperty("start_page",page));
		hysProperties.add(new HysProperty("page_size",pageUtils.getPageSize()));
		hysProperties.add(new HysProperty("is_page",1));
		// For question id 42 this sends " parent_id=42", limiting results to replies to that
		// question.
		hysProperties.add(new HysProperty("condition"," parent_id="+jkconsulation.getId()));
		hysProperties.add(new HysProperty("table_name","vi_jk_consultation"));
		result = controlService.getRecode(ctx,hysProperties);
		// If the call fails, templist keeps the previous page, and the callback's id-based merge
		// just rewrites those rows.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}
	
	
	@Override
	protected void executeSearchByLocal(int page) {
		// Cleared first so a failed or empty local read merges nothing.
		templist.clear();
		pageUtils = controlService.getDRecodeList(page, pageUtils.getPageSize(), ctx, 
				JkConsultation.class, " and parent_id=" + jkconsulation.getId());
		try {
			if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()){
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkConsultation> pageList = null;
				pageList = (List<JkConsultation>)pageUtils.getItem();
				templist.addAll(pageList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View views) {
		switch (views.getId()) {
			case R.id.img:
				HysProperty hysProperties = new HysProperty("url",jkconsulation.getImg());
				ActivityAnimationUtils.commonTransition((ConsultationDetailActivity)ctx, ImgActivity.class, 5, hysProperties, false);
				break;
			case R.id.btcallback:
				// Each click on btcallback toggles the reply panel between visible and gone.
				if(layoutcallback.getVisibility()==View.VISIBLE){
					layoutcallback.setVisibility(View.GONE);
				}else{
					layoutcallback.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.send:
				String callbackcontent = callbackContent.getText().toString().trim();
				// The text is trimmed, so a reply made only of spaces is refused.
				if(callbackcontent.equals("")){
					Toast.makeText(ctx, "回复内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
					subjkconsulation =new JkConsultation();
					subjkconsulation.setAddUser(UserContants.getUserInfo(ctx).getUsern());
					subjkconsulation.setUserId(UserContants.getUserInfo(ctx).getId());
					subjkconsulation.setImg(UserContants.getUserInfo(ctx).getHeadImg());
					subjkconsulation.setContent(callbackcontent);
					subjkconsulation.setDepartmentNo(jkconsulation.getDepartmentNo());
					subjkconsulation.setParentId(jkconsulation.getId());
					// The count is raised locally before sending and is not rolled back if the
					// submit fails.
					jkconsulation.setReplyCount(jkconsulation.getReplyCount()+1);
					// Enters the base submit flow, whose hooks here are executeSubmitFormData and
					// submitFormDataCallBack.
					onSubmitFormDataListener(0);
				}
				break;

		}
		
	}
	/**
	 * 更新数据的提交监听
	 */
	@Override
	public void onSubmitFormDataListener(Integer tag) {
		super.onSubmitFormDataListener(tag);
	}
	
	@Override
	public void executeSubmitFormData() {
		List<HysProperty> hysProperties = new ArrayList<HysProperty>();
		hysProperties.add(new HysProperty("table_name",JEREHCommStrTools.replaceXHX(JkConsultation.class.getSimpleName()).toLowerCase()));
		hysProperties.add(new HysProperty("obj.id",jkconsulation.getId()));
		hysProperties.add(new HysProperty("obj.reply_count",jkconsulation.getReplyCount()));
		// The count update is sent first, and the reply insert below runs whatever this returns.
		result = controlService.submitRecode(ctx, hysProperties);
		
		List<HysProperty> hysProperties2 = new ArrayList<HysProperty>();
		hysProperties2.add(new HysProperty("table_name",JEREHCommStrTools.replaceXHX(JkConsultation.class.getSimpleName()).toLowerCase()));
		// Unlike the count update, the reply carries no obj.id.
		hysProperties2.add(new HysProperty("obj.add_user",subjkconsulation.getAddUser()));
		hysProperties2.add(new HysProperty("obj.user_id",subjkconsulation.getUserId()));
		hysProperties2.add(new HysProperty("obj.content",subjkconsulation.getContent()));
		hysProperties2.add(new HysProperty("obj.parent_id",subjkconsulation.getParentId()));
		hysProperties2.add(new HysProperty("obj.department_no",subjkconsulation.getDepartmentNo()));
		result2 = controlService.submitRecode(ctx, hysProperties2);
	}
	
	@Override
	public void submitFormDataCallBack() {
		// The two results are checked separately. Two successes call flushPage twice, and each
		// failure shows its own alert.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			flushPage();
		} else {
			alert.updateView(result != null ? result.getResultMessage() : "提交失败", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
			alert.showDialog();
		}
		if (result2 != null && result2.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			flushPage();
		} else {
			alert.updateView(result2 != null ? result2.getResultMessage() : "提交失败", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
			alert.showDialog();
		}
	}

	
	@Override
	public void searchDatCallBack() {
		// New rows are merged before sorting so they take their sorted place.
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBack();
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}
	
	/**
	 * Rows whose id is already in list replace the old row at the same index, and the rest are
	 * appended. For example, list ids [5,7] merged with [7,9] give [5,7 (new),9].
	 */
	public void updateData(List<JkConsultation> tlist){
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
		if (result.getResultObject() != null) {
			// The parsed page is also saved locally so that executeSearchByLocal can serve it
			// later.
			List<JkConsultation> pageList = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()),JkConsultation.class);
			if (pageList != null && !pageList.isEmpty()) {
				// The total count changes only when the page is not empty.
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(pageList);
				controlService.saveEntity(ctx, pageList);
			}
		}
	}
	
	/**
	 * 更新消息对象
	 */
	public void update(JkConsultation soft){
		for (int i = 0; i < list.size(); i++) {
			// Only the first row with a matching id is replaced, and it keeps its position.
			if (list.get(i).getId()==soft.getId()) {
				list.remove(i);
				list.add(i,soft);
				break;
			}
		}
	}
	
	/**
	 * 控制暂无数据图标
	 */
	public void tempImgPanelVisible(){
		// The "no data" panel shows only while list is empty.
		if(list.size() > 0){
			tempImgPanel.setVisibility(View.GONE);
		} else{
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 判断需要显示的数据是否已存在于 list 中
	 */
	public boolean isExists(JkConsultation soft){
		boolean isExists = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId()==soft.getId()) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}
	
	public void destroy(){
		// After this call the page must not search or merge again, because the service and both
		// lists are null.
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
