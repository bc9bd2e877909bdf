/*
 * Shows one user's oximeter readings as a pageable, pull-to-refresh list with a summary panel for
 * the selected reading, and lets the user filter by date range or by abnormal readings only. The
 * constructor builds the views, wires the list, then starts the first load through the inherited
 * BasePage flow. That flow calls executeSearch or executeSearchByLocal to fill a staging list,
 * then the matching callback merges it into list. The merge goes by id, and list is the same
 * object the adapter draws from. The start/end strings and warningFlag hold the current filter and
 * are read by both loaders.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorJkOxi;
import com.fenlarix.common.entity.JkOximeter;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.HealthyOxiDatailActivity;
import com.fenlarix.implement.plate.healthy.adapter.OximeterListAdapter;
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

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyOxiMeterListNormalPage extends BasePage
{
	/**
	 * 0 loads all readings, 1 loads only abnormal ones; set by searchButtonListener and passed to
	 * the network query.
	 */
	private int warningFlag = 0;
	/**
	 * Rows shown on screen; the adapter holds this same list, so clearing or merging here changes
	 * what it draws.
	 */
	private List<JkOximeter> list = new ArrayList<JkOximeter>();
	/**
	 * Staging area for one network page, emptied at the start of each executeSearch.
	 */
	private List<JkOximeter> Resourcelist = new ArrayList<JkOximeter>();
	private List<JkOximeter> localList = new ArrayList<JkOximeter>();//本地数据
	private HealthyControlService controlService;
	private ComparatorJkOxi comparator;

	private LinearLayout bpTbumainview;
	private UITextView searchBtn;
	private UIImageButton showLineBtn;
	private UIButton rigthBtn;
	private TextView message;
	private TextView dataInfo;
	private TextView typeInfo;
	private UICalender startDate;
	private UICalender endDate;
	private UIRoundProgressBar progressBar;
	/**
	 * Reading chosen by setJkEntity; the progress bar's click opens the detail screen with it, and
	 * does nothing while it is null.
	 */
	private JkOximeter oximeter;
	
	private UITextView userdetail;
	private UIImageView userface;
	private JkUserManage jkusermanage;
	private FENLARIXImageLoader imageLoader;
	private UITextView leftbtn;
	private UITextView readnotify;
	private String startTime;
	private String endTime;
	private boolean isLoad;

	/**
	 * Order matters: ctx and the user must be set before initPages, because initElement reads the
	 * user's head image, name, sex and age. initListView needs the view inflated by initPages, and
	 * the adapter must exist before the first load starts.
	 */
	public HealthyOxiMeterListNormalPage(Context ctx, JkUserManage userManage)
	{
		if(imageLoader==null)
		{
			imageLoader = new FENLARIXImageLoader();
		}
		this.ctx = ctx;
		this.jkusermanage = userManage;
		alert = new UIAlertNormal(ctx);
		comparator = new ComparatorJkOxi();
		initPages();
		initListView();
	    startSearchData(true);
	}

	public void initPages()
	{
		pageUtils = new JEREHPageUtils();
		// Twenty rows per page, used by both the network and the database query.
		pageUtils.setPageSize(20);
		controlService = new HealthyControlService(ctx);
		// 组装View
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_normal_page, null);		
		showLineBtn = (UIImageButton)view.findViewById(R.id.showLineBtn);
		showLineBtn.setDetegeObject(this);
		initElement();
	}

	public void initElement()
	{
		bpTbumainview = (LinearLayout)view.findViewById(R.id.bpTbumainview);
		rigthBtn = (UIButton)view.findViewById(R.id.rightBtn);
		message = (TextView)view.findViewById(R.id.message);
		dataInfo = (TextView)view.findViewById(R.id.dataInfo);
		typeInfo = (TextView)view.findViewById(R.id.typeInfo);
		searchBtn = (UITextView)view.findViewById(R.id.searchBtn);
		startDate = (UICalender)view.findViewById(R.id.startDate);
		progressBar = (UIRoundProgressBar)view.findViewById(R.id.roundProgressBar);
		endDate = (UICalender)view.findViewById(R.id.endDate);
		readnotify = (UITextView)view.findViewById(R.id.readnotify);
		readnotify.setDetegeObject(this);
		searchBtn.setDetegeObject(this);
		String nowDate = JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
		// The default range starts from getAfterMonth with -3 and ends today, both as yyyy-MM-dd,
		// and the same strings become the active filter.
		String beforeDate = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -3);
		endDate.setText(nowDate);
		startDate.setText(beforeDate);
		startTime = beforeDate;
		endTime=nowDate;
		progressBar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(oximeter!=null)
				{
					ActivityAnimationUtils.commonTransition((Activity)ctx, HealthyOxiDatailActivity.class, 4, oximeter, "oxi", false);
				}
			}
		});
		
		userface = (UIImageView)view.findViewById(R.id.userface);
		userdetail = (UITextView)view.findViewById(R.id.userdetail);
		imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkusermanage.getHeadImg()), userface);
		// Sex 0 and 1 pick the label shown after the name; any other value leaves userdetail
		// unset.
		if(JEREHCommNumTools.getFormatInt(jkusermanage.getSex())==0)
		{
			userdetail.setText(JEREHCommStrTools.getFormatStr(jkusermanage.getName())+"\n"+"女 "+JEREHCommNumTools.getFormatInt(jkusermanage.getAge())+"岁 ");
		}else if(JEREHCommNumTools.getFormatInt(jkusermanage.getSex())==1)
		{
			userdetail.setText(JEREHCommStrTools.getFormatStr(jkusermanage.getName())+"\n"+"男 "+JEREHCommNumTools.getFormatInt(jkusermanage.getAge())+"岁 ");
		}
	}
	

	public void initListView()
	{
		pullListView = (PullToRefreshListView)view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// 添加尾巴
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// 适配器
		adapter = new OximeterListAdapter(ctx, list, listView,this,bpTbumainview,progressBar,dataInfo);
		listView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				flushPage();
			}
		});
		// 定义回调
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack()
		{
			@Override
			public void execute(String url)
			{
				// Scrolling to the end loads another page only while the page helper reports more
				// rows.
				if (pageUtils.isHaveNext())
				{
					nextPage(1);
				}
			}
		};

		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				((OximeterListAdapter) adapter).setSelectItem(position);
				setJkEntity(position);
				adapter.notifyDataSetInvalidated();
			}
		});
	}
	
	/**
	 * Opens the trend chart for this user with type 5, the same type value this page sends to the
	 * network list query.
	 */
	public void showLineButtonListener(Integer tag)
	{
		ActivityAnimationUtils.commonTransition((Activity)ctx,HealthyDrawLineActivity.class, 5, false,
				new HysProperty[]{new HysProperty("userId", jkusermanage.getUserId()),new HysProperty("type",5)});
	}

	@Override
	protected void executeSearch(int start)
	{
		Resourcelist.clear();
		// The query sends the page offset, page size, type 5, the active date range, the user's id
		// and warningFlag; on success the parsed rows are kept and also saved locally.
		result = controlService.getHealthyListByNet(ctx, start, pageUtils.getPageSize(), 5, startTime, endTime,jkusermanage.getId(),warningFlag);
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && result.getResultObject() != null)
		{
			List<JkOximeter> item = (List<JkOximeter>) JEREHCommStrTools.getListByJson(result.getResultObject(), JkOximeter.class);
			if (item != null && !item.isEmpty())
			{
				Resourcelist.addAll(item);
				controlService.saveEntity(ctx,Resourcelist); 
			}
		}
	}
	
	@Override
	protected void executeSearchByLocal(int start)
	{
		localList.clear();
		// stored rows are not filtered by the limits: the abnormal-only list comes from the backend
		if (warningFlag == 1) return;
		// pageUtils is replaced by the one the database call returns, so its item list and paging
		// state come from the local query.
		pageUtils = controlService.getOximeterListByDB(ctx, start, pageUtils.getPageSize(), startTime, endTime,jkusermanage.getId());
		if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty())
		{
			localList.addAll((Collection<? extends JkOximeter>) pageUtils.getItem());
		}
	}
	
	@Override
	public void searchDatCallBack()
	{
		this.updateData(Resourcelist);
		// 设置第一个选中
		Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBack();
	}
	
	@Override
	public void searchDatCallBackByLocal()
	{
		this.updateData(localList);
		// 设置第一个选中
		Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBackByLocal();
	}

	/**
	 * Does nothing on an empty list, so oximeter keeps its previous value; position must be a
	 * valid index into list.
	 */
	public void setJkEntity(int position)
	{
		if (list != null && !list.isEmpty())
		{
			oximeter= (JkOximeter) list.get(position);
		}
	}

	public void setInfoByEntity(String msg,String dataInfo,String typeInfo,int point)
	{
		this.message.setText(msg);
		this.message.invalidate();
		this.dataInfo.setText(dataInfo);
		this.dataInfo.invalidate();
		this.typeInfo.setText(typeInfo);
		this.typeInfo.invalidate();
		this.progressBar.setProgress(point);
	}
	
	public void searchButtonListener(Integer tag)
	{
		switch (tag)
		{
		case 0:// 搜索按钮监听事件
			warningFlag=0;
			// A result of 3 is handled as start after end: an alert is shown and the filter and
			// list are left as they were.
			int flag=JEREHCommDateTools.compareDate(startDate.getValue(), endDate.getValue(), "yyyy-MM-dd");
			if(flag==3)
			{
				alert.updateView("选择的开始时间大于结束时间，请重新输入。", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}else{
				startTime = startDate.getValue();
				endTime = endDate.getValue();
				list.clear();
				flushPage();//直接刷新数据
			}
			break;
		case 1:
			warningFlag=1;
			// The abnormal filter keeps the current date range and clears the rows before
			// reloading, so normal readings don't mix with the new ones.
			list.clear();
			flushPage();//直接刷新数据
			break;
		}
	}
	
	/**
	 * Merges by id. A known id replaces the row in place, and a new id is appended. For example,
	 * ids [1,2] merged with [2,3] give [1, new 2, 3]. A repeated id within newItems replaces the
	 * row added earlier in the same call.
	 */
	public void updateData(List<JkOximeter> newItems)
	{
		for (int i = 0; i < newItems.size(); i++)
		{
			if (isExists(newItems.get(i)))
			{
				update(newItems.get(i));
			} else
			{
				list.add(newItems.get(i));// 如果不存在则添加
			}
		}
	}

	public boolean isExists(JkOximeter entity)
	{
		boolean res = false;
		for (int i = 0; i < list.size(); i++)
		{
			// Ids are compared with ==, and the first match ends the scan.
			if (list.get(i).getId() == entity.getId())
			{
				res = true;
				break;
			}
		}
		return res;
	}

	public void update(JkOximeter entity)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getId() == entity.getId())
			{
				// Removing and inserting at the same index keeps the row's position while swapping
				// in the newer object.
				list.remove(i);
				list.add(i, entity);
				break;
			}
		}
	}

	public View getView()
	{
		return view;
	}

	public void setView(View view)
	{
		this.view = view;
	}
}
