/*
 * Shows one user's ECG records over a date range as a paged, pull-to-refresh list, with a header
 * panel and a user info block. The constructor inflates the layout, looks up the header widgets,
 * builds the adapter on list and then starts the first search. A network page goes into
 * Resourcelist and a stored page into localList. The callbacks merge either page into list by id,
 * sort list and make its first row the current record, and tapping the progress bar opens that
 * record's waveform. searchButtonListener switches warningFlag between the date-range query (0)
 * and the abnormal-only query (1), clearing list before each reload.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorJkEcg;
import com.fenlarix.common.entity.JkEcg;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.ECGShowActivity;
import com.fenlarix.implement.plate.healthy.adapter.EcgListAdapter;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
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
public class EcgListNormalPage extends BasePage{

	/**
	 * 控制层
	 */
	private HealthyControlService controlService;
	/**
	 * 结果集
	 */
	private List<JkEcg> list = new ArrayList<JkEcg>();
	/**
	 * 结果集
	 */
	private List<JkEcg> Resourcelist = new ArrayList<JkEcg>();
	/**
	 * Holds one page read from the local store, refilled on each local search and merged into list
	 * by searchDatCallBackByLocal.
	 */
	private List<JkEcg> localList = new ArrayList<JkEcg>();//本地数据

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
	private int warningFlag;
	
	private LinearLayout bpTbumainview;

	private FENLARIXImageLoader imageLoader;
	
	private UIImageView userface;
	
	private UITextView userdetail;
	
	/**
	 * Its getId, not a user id, keys both the network and store queries here; the header shows its
	 * name, sex, age and head image.
	 */
	private JkUserManage jkusermessage;
	
	private UIButton rigthBtn;
	
	private boolean isLoad;
	
	private UITextView leftbtn;
	
	private ComparatorJkEcg comparator;
	
	public EcgListNormalPage(Context ctx, JkUserManage jkusermessage) {
		// imageLoader has no initializer, so the loader is always created here.
		if(imageLoader == null){
			imageLoader = new FENLARIXImageLoader();
		}
		this.ctx = ctx;
		this.jkusermessage = jkusermessage;
		
		this.alert				= new UIAlertNormal(ctx);
		
		this.comparator		= new ComparatorJkEcg();
		
		// initPages inflates view and fills the header widgets that initListView hands to the
		// adapter, so the order of these calls matters.
		initPages();
		
		initListView();
		
		startSearchData(true);
	}
	
	public void initPages() {
		
		pageUtils 	= new JEREHPageUtils();
		
		// Twenty rows per page, used for both the network and the store query.
		pageUtils.setPageSize(20);
		
		controlService 	= new HealthyControlService(ctx);
		
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_normal_page, null);
		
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
		
		showLineBtn 	= (UIImageButton) view.findViewById(R.id.showLineBtn);
		// This page hides the chart button that the shared layout contains.
		showLineBtn.setVisibility(View.GONE);
		
		String nowDate 		= JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());

		// The default range is three months back to today in yyyy-MM-dd, for example 2020-03-15 to
		// 2020-06-15 when today is 2020-06-15.
		String beforeDate   = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd",-3);
		
		endDate.setText(nowDate);
		
		startDate.setText(beforeDate);
		
		// Queries read these strings, which change only when search tag 0 passes its date check.
		startTime 		= beforeDate;
		endTime 		= nowDate;
		
		progressBar.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				// Runs only when a current record exists and its data string is not empty.
				if(JkEcg != null && JEREHCommStrTools.checkNotEmpty(JkEcg.getData())){
					Intent intent = new Intent((Activity)ctx, ECGShowActivity.class);
					// The data string is parsed as a JSON array of integers, for example
					// "[12,15,9]" gives [12,15,9], and passed with the record's result as status.
					ArrayList<Integer> dataList = (ArrayList<Integer>)JSONArray.parseArray( JkEcg.getData(), Integer.class);

					intent.putExtra("data",dataList);
					intent.putExtra("status",JkEcg.getResult());

					// Starts the waveform screen and then sets a slide-in transition for it.
					ctx.startActivity(intent);
					((Activity)ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});

		//用户信息控件获取
		userface		= (UIImageView) view.findViewById(R.id.userface);
		
		userdetail		= (UITextView) view.findViewById(R.id.userdetail);
		
		//为用户信息区域安置信息
		imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkusermessage.getHeadImg()), userface);
		
		// Sex 0 writes 女 and 1 writes 男 with the age and 岁; any other value leaves the text
		// unchanged.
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
		
		// Added before setAdapter, which older Android versions require for footer views.
		listView.addFooterView(footer.getView());
		
		// The adapter is built on list itself, so later merges into list are what it displays.
		adapter   	= new EcgListAdapter(ctx, list,listView,this,bpTbumainview,progressBar,dataInfo);
		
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
			public void execute(String url) {
				// The url argument is unused; the next page is loaded only while pageUtils says
				// more exist.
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
				
				((EcgListAdapter)adapter).setSelectItem(position);
				
				// The tapped row becomes the current record that the progress bar click opens.
				setJkEntity(position);
				
				adapter.notifyDataSetInvalidated();
			}
		});
	}
	
	@Override
	protected void executeSearch(int index) {
		
		// Emptied on every search so that only this page's rows reach the merge.
		Resourcelist.clear();
		
		// Sends the page index, page size, type 6, the date range, the user's getId and
		// warningFlag.
		result = controlService.getHealthyListByNet(ctx, index,pageUtils.getPageSize(),6,startTime,endTime,jkusermessage.getId(),warningFlag);
		
		// Rows are parsed and cached through saveEntity only on the success code; otherwise
		// nothing is merged.
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			if(result.getResultObject() != null){
				List<JkEcg> item = (List<JkEcg>) JEREHCommStrTools.getListByJson(result.getResultObject(), JkEcg.class);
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
		
		// The returned object replaces pageUtils, so later isHaveNext checks reflect the store
		// query.
		pageUtils = controlService.getEcgListByDB(ctx, index, pageUtils.getPageSize(),startTime,endTime,jkusermessage.getId());
		
		if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty() ){
			localList.addAll((Collection<? extends JkEcg>) pageUtils.getItem());
		}
	}
	
	@Override
	public void searchDatCallBack() {
		
		// The merge, sort and select order means the current record is the first row in comparator
		// order, not the first row fetched.
		updateData(Resourcelist);
		
		Collections.sort(list, comparator);
		
		setJkEntity(0);
		
		super.searchDatCallBack();
	}
	@Override
	public void searchDatCallBackByLocal() {
		updateData(localList);
		
		Collections.sort(list, comparator);
		
		// On an empty list the previous current record stays.
		setJkEntity(0);
		super.searchDatCallBackByLocal();
	}
	public void setJkEntity(int position){
		if(list != null && !list.isEmpty()){
			JkEcg = list.get(position);
		}
	}
	private JkEcg JkEcg;
	/**
	 * Sets the three header texts, invalidating each to redraw, and the progress bar value.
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
		switch (tag) {
		case 0:
			warningFlag = 0;
			int	compareDate = JEREHCommDateTools.compareDate(startDate.getValue(), endDate.getValue(), "yyyy-MM-dd");
			
			// A compareDate result of 3 shows the alert and keeps the previous range and list.
			if (compareDate == 3) {
				
				alert.updateView("\u9009\u62e9\u7684\u5f00\u59cb\u65f6\u95f4\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002",R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
				
				alert.showDialog();
			}else {
				startTime = startDate.getValue() ;
				endTime 	 = endDate.getValue();
				
				// Clearing first keeps rows from the old range out of the new list.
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
	 * For each incoming row, a row with a matching id is replaced in place and any other row is
	 * appended; for example, ids [3,4] with incoming [4,8] give [3,4 (new),8].
	 */
	public void updateData(List<JkEcg> tlist){
		for(int i = 0; i < tlist.size();i++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	public boolean isExists(JkEcg obj){
		boolean result = false;
		for(int i=0; i < list.size();i++){
			// Rows match on their ids only, by a linear scan of list.
			if(list.get(i).getId() == obj.getId()){
				return true;
			}
		}
		return result;
	}
	
	public void update(JkEcg obj){
		for(int i=0; i < list.size();i++){
			// Replaces only the first match, at the same index, so order holds until the caller
			// sorts.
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
