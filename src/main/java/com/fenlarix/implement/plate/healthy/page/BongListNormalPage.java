/*
 * Shows one user's Bong-type records as a list with pull-to-refresh and scroll-triggered paging,
 * limited to a date range that defaults to the last three months. The constructor builds
 * everything in a fixed order: it inflates and binds the views, then wires the list, then starts
 * the first search. The BasePage search cycle calls executeSearch, which puts one network page
 * into Resourcelist and saves it. It then calls searchDatCallBack, which merges that page into the
 * adapter's list by id, sorts it and selects the first row. The search button resets the list and
 * reruns the cycle, either by date range or for abnormal rows only.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ComparatorJkBong;
import com.fenlarix.common.entity.JkBong;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.adapter.BongListAdapter;
import com.fenlarix.implement.plate.healthy.col.HealthyControl;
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
import java.util.Collections;
import java.util.List;

@TargetApi(3)
public class BongListNormalPage extends BasePage {

	private TextView message;
	private TextView dataInfo;
	private TextView typeInfo;
	/**
	 * Backing list shared with the adapter: merged results from every page fetched since the last
	 * reset, kept in comparator order.
	 */
	private List<JkBong> list = new ArrayList<JkBong>();
	private HealthyControlService controlService;
	private UITextView searchBtn;
	private UICalender startDate;
	private String startTime;
	private UICalender endDate;
	private String endTime;
	private UITextView  readnotify;
	/**
	 * Holds only the rows of the latest network page; executeSearch clears it before each request.
	 */
	private List<JkBong> Resourcelist=new ArrayList<JkBong>();//原始数据
	/**
	 * Sent to the service with every request; only searchButtonListener changes it, tag 0 setting
	 * 0 and tag 1 setting 1.
	 */
	private int warningFlag = 0;//初始 全部，1 ,异常
	private UIRoundProgressBar progressBar;
	/**
	 * Currently selected record, set by setJkEntity; it stays null until a search returns at least
	 * one row.
	 */
	private JkBong JkBong;  
    private FENLARIXImageLoader imageLoader;
    private JkUserManage usermanage;
    private UIImageView userface;
    private UITextView userdetail;
    private ComparatorJkBong comparator;
	private UIImageButton showLineBtn;//查看折线图
    
	public BongListNormalPage(Context ctx,JkUserManage  jkusermessage)
	{
		if(imageLoader==null)
	    {
		  imageLoader = new FENLARIXImageLoader();
		}
		this.ctx=ctx;
		this.usermanage=jkusermessage;
		alert = new UIAlertNormal(ctx);
		comparator=new ComparatorJkBong();
		// initPages must run first because it inflates view and creates pageUtils, which
		// initListView and the search use; the search starts last so the adapter is already
		// attached.
		initPages();
		initListView();
		startSearchData(true);
	}
	
	public void initPages() {
		pageUtils=new JEREHPageUtils();
		// Each network request asks for 20 rows, passed to the service as the page size.
		pageUtils.setPageSize(20);
		controlService=new HealthyControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_normal_page, null);
		initElement();
	}

	public void initElement() {
		message=(TextView)view.findViewById(R.id.message);
		dataInfo=(TextView)view.findViewById(R.id.dataInfo);
		typeInfo=(TextView)view.findViewById(R.id.typeInfo);
		searchBtn=(UITextView)view.findViewById(R.id.searchBtn);
		startDate=(UICalender)view.findViewById(R.id.startDate);
		progressBar=(UIRoundProgressBar)view.findViewById(R.id.roundProgressBar);
	    endDate=(UICalender)view.findViewById(R.id.endDate);
		readnotify=(UITextView)view.findViewById(R.id.readnotify);
		searchBtn.setDetegeObject(this);
		readnotify.setDetegeObject(this);
		
		//控制按钮
		showLineBtn=(UIImageButton)view.findViewById(R.id.showLineBtn);
		showLineBtn.setDetegeObject(this);
		
		String dateNow= JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
		String BeforeDate= JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -3);
		endDate.setText(dateNow);
		startDate.setText(BeforeDate);
		// startTime and endTime are the range actually queried; later edits in the calendars only
		// take effect when search tag 0 copies them.
		startTime=BeforeDate;
	    endTime=dateNow;
	    //用户信息绑定
	    userface=(UIImageView)view.findViewById(R.id.userface);
	    userdetail=(UITextView)view.findViewById(R.id.userdetail);
        
        imageLoader.displayImage(JEREHCommStrTools.getFormatStr(usermanage.getHeadImg()), userface);
        // Sex 0 shows as female and 1 as male, in the form name, newline, sex/age岁/city; any other
        // value leaves userdetail untouched.
        if(JEREHCommNumTools.getFormatInt(usermanage.getSex())==0)
        {
            userdetail.setText(JEREHCommStrTools.getFormatStr(usermanage.getName())
                    +"\n女/"+JEREHCommNumTools.getFormatInt(usermanage.getAge())+"岁/"+JEREHCommStrTools.getFormatStr(usermanage.getLiveCity()));
        }else if(JEREHCommNumTools.getFormatInt(usermanage.getSex())==1){
            userdetail.setText(JEREHCommStrTools.getFormatStr(usermanage.getName())
                    +"\n男/"+JEREHCommNumTools.getFormatInt(usermanage.getAge())+"岁/"+JEREHCommStrTools.getFormatStr(usermanage.getLiveCity()));
        }
	}

	
	
	public void initListView()
	{
		pullListView=(PullToRefreshListView)view.findViewById(R.id.listview);
		listView=pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// The adapter holds the same list instance, so updateData and sorting change what it shows
		// once it is notified.
		adapter=new BongListAdapter(ctx,list,listView,this);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		AutoLoadListener.AutoLoadCallBack callBack=new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// The url argument is ignored; a further page is requested only while pageUtils
				// reports more pages.
				if(pageUtils.isHaveNext())
				{
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener=new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> adapterView, View view,  
                    int position, long id) {  
                // Positions count header views, so they are subtracted. The footer and any
                // out-of-range index return early: with no headers and 20 rows, the footer is
                // position 20, which is not below size 20.
                int index = position - ((ListView)adapterView).getHeaderViewsCount();
                if(index<0||index>=list.size())
                {
                    return;
                }
                ((BongListAdapter)adapter).setSelectItem(index);
                setJkEntity(index);
                // Invalidating redraws every row so the new selection marker appears.
                adapter.notifyDataSetInvalidated();
            }  
        });  
	}

	
	//查看折线图
     public void showLineButtonListener(Integer tag)
     {
    	 // Opens the line chart for this user with type Bong and deviceType 1.
    	 ActivityAnimationUtils.commonTransition((Activity)ctx, HealthyDrawLineActivity.class, 5, false, new HysProperty("userId",usermanage.getUserId()),
				new HysProperty("type",HealthyControl.Bong),
				new HysProperty("deviceType",1));
     }
	
	@Override
	protected void executeSearchByLocal(int page) {
		
	}
	
	@Override
	protected void executeSearch(int page) {
		// Cleared first so that a failed or empty response leaves nothing for the callback to
		// merge.
		Resourcelist.clear();//清空原始数据区域
		result=controlService.getHealthyListByNet(ctx, page, pageUtils.getPageSize(), HealthyControl.Bong, startTime, endTime,usermanage,warningFlag);
		// Rows are used only when the result code matches success, ignoring case, and the result
		// object is present.
		if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && result.getResultObject()!=null)
		{
			List<JkBong> item=(List)JEREHCommStrTools.getListByJson(result.getResultObject(), JkBong.class);
		    if(item!=null&&!item.isEmpty())
			{
			   //写入到原始数据
			   Resourcelist.addAll(item);
			   // Persists the fetched page through the service.
			   controlService.saveEntity(ctx,Resourcelist);
			}
		}
	}

	@Override
	public void searchDatCallBack() {
		// Merging, then sorting, then selecting index 0 makes the selection the first row in
		// comparator order.
		updateData(Resourcelist);//写入新数据
        Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBack();
	}
	
	@Override
	public void searchDatCallBackByLocal()
	{
		// executeSearchByLocal loads nothing, so this merges whatever the last network fetch left
		// in Resourcelist.
		updateData(Resourcelist);
        Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBackByLocal();
	}
	
	
	//实例实体对象
	public void setJkEntity(int position)
	{
		// The guard only skips an empty list; callers must pass an index below list.size(), which
		// holds for 0 on a non-empty list and for the bounds-checked click index.
		if(list!=null&&!list.isEmpty()){
		JkBong=list.get(position);
		}
	}
	/**
	 * Fills the three summary texts and sets the round bar's progress to point; nothing in this
	 * class calls it, though the adapter is given this page.
	 */
	public void setInfoByEntity(String messageText,String dataInfoText,String typeInfoText,int point)
	{
		//让信息显示在第一条记录中
        message.setText(messageText);
        message.invalidate();
        dataInfo.setText(dataInfoText);
    	dataInfo.invalidate();
		typeInfo.setText(typeInfoText);
		typeInfo.invalidate();
		progressBar.setProgress(point);
	}
	
	/**
	 * Tag 0 searches by the chosen dates and resets the abnormal filter. Tag 1 keeps the current
	 * range but asks for abnormal rows only. Both clear the list so new results replace the old
	 * rows instead of merging with them.
	 */
	public void searchButtonListener(Integer tag)
	{
		switch (tag) {
		//0 按时间查询
		case 0:
			{
				warningFlag=0;
				//验证起始时间的合法性
			    if(JEREHCommDateTools.compareDate(startDate.getValue(), endDate.getValue(), "yyyy-MM-dd")==3)
				{
				    // compareDate returning 3 is handled as the start date lying after the end
				    // date. The search is then abandoned and the previous range is kept.
				    alert.updateView("选择的开始时间大于结束时间，请重新输入。", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
					break;
				}
			    startTime=startDate.getValue();
			    endTime=endDate.getValue();
			    //进行查询
			    list.clear();
			    flushPage();
		    }
			break;
		//查询所有有异常 的数据
		case 1:
			warningFlag=1;
			list.clear();
			flushPage();
	    default:
		break;
		}
		
	}
	
	//更新数据集合:属性
	public void updateData(List<JkBong> tlist)
	{
		// Merges by id: a row whose id is already present replaces that entry in place, and a new
		// id is appended. For example, ids [1,2] merged with [2,3] give [1,2(new),3].
		for(int i=0;i<tlist.size();i++)
		{	
			if(isExists(tlist.get(i)))
			{
				update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	}
	//是否存在
	public boolean isExists(JkBong obj)
	{
		for(int i=0;i<list.size();i++)
		{
			// Linear scan, so merging a page costs list size times page size comparisons.
			if(list.get(i).getId()==obj.getId())
			{
			  return true;
			}
		}
		return false;
	}
	
	public void update(JkBong obj)
	{
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).getId()==obj.getId())
			{
			  // Removing and reinserting at the same index keeps the row's position until the next
			  // sort.
			  list.remove(i);
			  list.add(i,obj);
			  break;
			}
		}
	}
	
	
	/**
	 * Returns the inflated root for the host to place on screen.
	 */
	public View getView() {
		return view;
	}
	
	public void setView(View view) {
		this.view = view;
	}

}
