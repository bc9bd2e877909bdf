/*
 * Shows one user's ear records over a date range as a paged, pull-to-refresh list, with a header
 * panel (message, progress bar, data and type text) and a user info block. The constructor builds
 * the views in the order initPages, initElement, initListView and then starts the first search, so
 * the header widgets exist before the adapter is built with them. A network page lands in
 * Resourcelist and a stored page lands in localList. The matching callback merges that page into
 * list by id, sorts list, and makes its first row the current record jkEar. searchButtonListener
 * resets list and reloads it with either the chosen dates (warningFlag 0) or the abnormal-only
 * query (warningFlag 1).
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ComparatorJkEar;
import com.fenlarix.common.entity.JkEar;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.HealthyEarDatailActivity;
import com.fenlarix.implement.plate.healthy.adapter.EarListAdapter;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.implement.plate.line.activity.HealthyDrawLineActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UICalender;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UIRoundProgressBar;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@TargetApi(3)
public class EarListNormalPage extends BasePage{

	/**
	 * 控制层
	 */
	private HealthyControlService controlService;
	/**
	 * 结果集
	 */
	private List<JkEar> list = new ArrayList<JkEar>();
	/**
	 * 结果集
	 */
	private List<JkEar> Resourcelist = new ArrayList<JkEar>();
	/**
	 * Holds one page of stored rows; it is cleared at the start of every local search and merged
	 * into list by searchDatCallBackByLocal.
	 */
	private List<JkEar> localList = new ArrayList<JkEar>();//本地数据

	/**
	 * 头部title
	 */
	private TextView message;
	/**
	 * 头部进度条
	 */
	private UIRoundProgressBar progressBar;
	/**
	 * 头部dataInfo
	 */
	private TextView dataInfo;
	/**
	 * 头部typeInfo
	 */
	private TextView typeInfo;
	/**
	 * 查询
	 */
	private UITextView searchBtn;
	
	private UIImageButton showLineBtn;
	/**
	 * 开始
	 */
	private UICalender startDate;
	/**
	 * 结束
	 */
	private UICalender endDate;
	/**
	 * 阅读
	 */
	private UITextView readnotify;
	
	/**
	 * 开始日期
	 */
	private String startTime;
	/**
	 * 结束日期
	 */
	private String endTime;
	
	/**
	 * 是否为预警
	 */
	private int warningFlag = 0;
	
	/**
	 * Passed to the adapter together with progressBar and dataInfo, so it must be looked up in
	 * initElement before initListView runs.
	 */
	private LinearLayout bpTbumainview;

	private FENLARIXImageLoader imageLoader;
	
	private UIImageView userface;
	
	private UITextView userdetail;
	
	/**
	 * The user whose records are listed: getUserId keys both queries and the chart screen, and the
	 * header shows the name, sex, age and head image.
	 */
	private JkUserManage jkusermessage;
	
	/**
	 * Re-sorts list after every merge, so index 0 always follows this comparator's order.
	 */
	private ComparatorJkEar comparator;
	
	public EarListNormalPage(Context ctx, JkUserManage jkusermessage) {
		// The field has no initializer, so this branch always runs during construction.
		if(imageLoader == null){
			imageLoader = new FENLARIXImageLoader();
		}
		this.ctx = ctx;
		this.jkusermessage = jkusermessage;
		
		this.alert				= new UIAlertNormal(ctx);
		
		this.comparator		= new ComparatorJkEar();
		
		// Inflates view and fills the header widgets; initListView reads both, so this call has to
		// come first.
		initPages();
		
		initListView();
		
		startSearchData(true);
	}
	
	public void initPages() {
		
		pageUtils 	= new JEREHPageUtils();
		
		// The same page size is sent to the network query and the local store query.
		pageUtils.setPageSize(20);
		
		controlService 	= new HealthyControlService(ctx);
		
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_normal_page, null);
		
		showLineBtn		= (UIImageButton) view.findViewById(R.id.showLineBtn);
		
		showLineBtn.setDetegeObject(this);
		
		initElement();
	}

	public void initElement() {
		
		bpTbumainview = (LinearLayout) view.findViewById(R.id.bpTbumainview);
		
		message = (TextView) view.findViewById(R.id.message);
		dataInfo= (TextView) view.findViewById(R.id.dataInfo);
		typeInfo= (TextView) view.findViewById(R.id.typeInfo);
		
		searchBtn		= (UITextView) view.findViewById(R.id.searchBtn);
		
		startDate		= (UICalender) view.findViewById(R.id.startDate);
		
		progressBar		= (UIRoundProgressBar) view.findViewById(R.id.roundProgressBar);
		endDate		= (UICalender) view.findViewById(R.id.endDate);
		
		readnotify		= (UITextView) view.findViewById(R.id.readnotify);
		readnotify.setDetegeObject(this);
		searchBtn.setDetegeObject(this);
		
		// The default range runs from three months back to today, both as yyyy-MM-dd, the format
		// compareDate parses later; for example, today 2020-06-15 gives 2020-03-15 to 2020-06-15.
		String nowDate 		= JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());

		String beforeDate   = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd",-3);
		
		endDate.setText(nowDate);
		
		startDate.setText(beforeDate);
		
		// Queries read these two strings, not the calendars, so changing a calendar has no effect
		// until search tag 0 passes its date check.
		startTime 		= beforeDate;
		endTime 		= nowDate;
		
		// Opens the detail screen for the current record under the key "ear"; before the first
		// result jkEar is null and the tap does nothing.
		progressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(jkEar != null){
					ActivityAnimationUtils.commonTransition((Activity)ctx, HealthyEarDatailActivity.class, 4, jkEar, "ear", false);
				}
			}
		});
		
		//用户信息控件获取
		userface		= (UIImageView) view.findViewById(R.id.userface);
		
		userdetail		= (UITextView) view.findViewById(R.id.userdetail);
	
		//为用户信息区域安置信息
		imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkusermessage.getHeadImg()), userface);
		
		// Sex 0 writes 女 and 1 writes 男, for example "name\n男 35岁 "; any other value leaves
		// userdetail unchanged.
		if(JEREHCommNumTools.getFormatInt(jkusermessage.getSex()) == 0){
			userdetail.setText(JEREHCommStrTools.getFormatStr(jkusermessage.getName())+"\n女 "+JEREHCommNumTools.getFormatInt(jkusermessage.getAge())+"岁 ");
		}else if(JEREHCommNumTools.getFormatInt(jkusermessage.getSex()) == 1){
			userdetail.setText(JEREHCommStrTools.getFormatStr(jkusermessage.getName())+"\n男 "+JEREHCommNumTools.getFormatInt(jkusermessage.getAge())+"岁 ");
		}
	}

	public void initListView() {
		
		/**
		 * 初始化PullListView
		 */
		pullListView 			= (PullToRefreshListView) view.findViewById(R.id.listview);
		
		listView				= pullListView.getRefreshableView();
		
		footer 					= new FooterView(ctx,this);
		
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(footer.getView());
		
		// The adapter holds list itself, so merges into list show up once the adapter is notified.
		adapter   	= new EarListAdapter(ctx, list,listView,this,bpTbumainview,progressBar,dataInfo);
		
		/**
		 * 设置数据
		 */
		listView.setAdapter(adapter);
		
		/**
		 * 设置下拉刷新监听
		 */
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			
			// The url argument is ignored; the next page is requested only while pageUtils reports
			// that one exists.
			public void execute(String url) {
				if(pageUtils.isHaveNext()){
					nextPage(1);
				}
			}
		};
		
		AutoLoadListener	autoLoadListener = new AutoLoadListener(callBack);
		
		listView.setOnScrollListener(autoLoadListener);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The footer row sits at position list.size(), so a tap on it returns here instead
				// of indexing past the end.
				if (position >= list.size()) {
					return;
				}
				
				((EarListAdapter)adapter).setSelectItem(position);
				
				// The selected row becomes jkEar, which the progress bar click then opens.
				setJkEntity(position);
				
				adapter.notifyDataSetInvalidated();
			}
		});
	}
	
	public void showLineButtonListener(Integer tag){
		// The tag is ignored; the chart screen receives this user's userId and type 3 as extras.
		ActivityAnimationUtils.commonTransition((Activity)ctx, HealthyDrawLineActivity.class, 5,false,
				new HysProperty[]{ new HysProperty("userId",jkusermessage.getUserId()), new HysProperty("type",3)});
	}
	
	@Override
	protected void executeSearch(int index) {
		
		// Cleared on every search so that the callback merges only the rows of this page.
		Resourcelist.clear();

		result = controlService.getHealthyListByNet(ctx, index,pageUtils.getPageSize(),3,startTime,endTime,jkusermessage,warningFlag);
		
		// Rows are parsed and cached through saveEntity only on the success code; on any other
		// code Resourcelist stays empty and the callback merges nothing.
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			if(result.getResultObject() != null){
				List<JkEar> item = (List<JkEar>) JEREHCommStrTools.getListByJson(result.getResultObject(), JkEar.class);
				if (item != null && !item.isEmpty()) {
					Resourcelist.addAll(item);// 追加响应的信息
					//保存数据
					controlService.saveEntity(ctx, Resourcelist);
				}
			}
		} 
	}
	
	@Override
	protected void executeSearchByLocal(int index) {
		localList.clear();
		// stored rows are not filtered by the limits: the abnormal-only list comes from the backend
		if (warningFlag == 1) return;
		
		// pageUtils is replaced by the returned object, so paging state such as isHaveNext now
		// comes from the store query.
		pageUtils = controlService.getEarListByDB(ctx, index, pageUtils.getPageSize(),startTime,endTime,jkusermessage.getUserId());
		
		if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()){
			localList.addAll((Collection<? extends JkEar>) pageUtils.getItem());
		}
	}
	
	@Override
	public void searchDatCallBack() {
		
		// Network rows replace rows with the same id or are appended; after sorting, the first row
		// becomes the current record.
		updateData(Resourcelist);
		
		Collections.sort(list, comparator);
		
		setJkEntity(0);
		
		super.searchDatCallBack();
	}
	@Override
	public void searchDatCallBackByLocal() {
		updateData(localList);
		
		Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBackByLocal();
	}
	/**
	 * Only emptiness is checked, so callers must pass a valid index: the callbacks pass 0 and the
	 * item click passes a position already checked against list.size().
	 */
	public void setJkEntity(int position){
		if(list != null && !list.isEmpty()){
			jkEar = list.get(position);
		}
	}
	private JkEar jkEar;
	
	/**
	 * Writes the three header texts and invalidates each one to force a redraw, then sets the
	 * progress bar value.
	 */
	public void setInfoByEntity(String messageInfo,
			String dataInfo2, String typeInfo2, int value) {
		message.setText(messageInfo);message.invalidate();
		dataInfo.setText(dataInfo2);dataInfo.invalidate();
		typeInfo.setText(typeInfo2);typeInfo.invalidate();
		
		progressBar.setProgress(value);
	}
	
	/**
	 * 查询按钮，设置时间段
	 */
	public void searchButtonListener(Integer tag){
		// Tag 0 resets warningFlag and validates the calendar dates; tag 1 keeps the current range
		// but switches to the abnormal-only query.
		switch (tag) {
		case 0:
			warningFlag = 0;
			int	compareDate = JEREHCommDateTools.compareDate(startDate.getValue(), endDate.getValue(), "yyyy-MM-dd");
			
			// When compareDate returns 3, the alert is shown and the old range and list are kept.
			if (compareDate == 3) {
				
				alert.updateView("\u9009\u62e9\u7684\u5f00\u59cb\u65f6\u95f4\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002",R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
				
				alert.showDialog();
			}else {
				startTime = startDate.getValue() ;
				endTime 	 = endDate.getValue();
				
				// list is emptied before reloading so the merge starts fresh; otherwise rows from
				// the old range would stay.
				list.clear();
				
				flushPage();
			}
			break;
		case 1:
			/**
			 * 转阅
			 */
			warningFlag = 1;
			
			list.clear();
			
			flushPage();
			
			break;
		default:
			break;
		}
	}

	/**
	 * For each incoming row, one with an existing id replaces the old row in place and any other
	 * row is appended; for example, list ids [5,7] merged with [7,9] give [5,7 (new),9]. Each row
	 * scans list, so the cost grows with both sizes.
	 */
	public void updateData(List<JkEar> tlist){
		for(int i = 0; i < tlist.size();i++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	public boolean isExists(JkEar obj){
		boolean result = false;
		for(int i=0; i < list.size();i++){
			// Rows match on their ids only, by a linear scan of list.
			if(list.get(i).getId() == obj.getId()){
				return true;
			}
		}
		return result;
	}
	
	public void update(JkEar obj){
		for(int i=0; i < list.size();i++){
			// Only the first row with the same id is replaced, at the same index, so the row keeps
			// its place until the next sort.
			if(list.get(i).getId() == obj.getId()){
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
}
