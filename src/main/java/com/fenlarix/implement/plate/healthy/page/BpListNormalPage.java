/*
 * Shows one user's blood-pressure records as a paged list over a date range that defaults to the
 * last three months. Two search paths feed the same list: executeSearch fills Resourcelist from
 * the network, and executeSearchByLocal fills localList from the local database. Each path has a
 * callback that merges its list into the adapter's list by id, sorts it and selects the first row.
 * The selected record can be opened in a detail screen by tapping the round progress bar. The
 * search button resets the list and reruns the cycle, either by date range or for abnormal rows
 * only.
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
import com.fenlarix.common.comparator.ComparatorJkBp;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.HealthyBpDatailActivity;
import com.fenlarix.implement.plate.healthy.adapter.BpListAdapter;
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@TargetApi(3)
public class BpListNormalPage extends BasePage {

	private TextView message;
	private TextView dataInfo;
	private TextView typeInfo;
	/**
	 * Backing list shared with the adapter, holding the merged, sorted rows since the last reset.
	 */
	private List<JkBp> list = new ArrayList<JkBp>();
	private HealthyControlService controlService;
	private UITextView searchBtn;
	private UICalender startDate;
	private String startTime;
	private UICalender endDate;
	private String endTime;
	private UITextView  readnotify;
	/**
	 * Holds only the page most recently fetched from the net. It is cleared at every search and
	 * merged in the callback.
	 */
	private List<JkBp> Resourcelist=new ArrayList<JkBp>();//原始数据
	/**
	 * Rows of the latest database page, cleared at the start of every local search.
	 */
	private List<JkBp> localList = new ArrayList<JkBp>();//本地数据
	/**
	 * Found in initElement and handed to the adapter, so it must be bound before initListView
	 * runs.
	 */
	private LinearLayout bpTbumainview;//血压体温列表绑定背景
	private UIImageButton showLineBtn;//查看折线图
	/**
	 * Sent with every network request, and it also decides whether the local search runs; tag 0
	 * sets 0 and tag 1 sets 1.
	 */
	private int warningFlag = 0;//初始 全部，1 ,异常
	private UIRoundProgressBar progressBar;
	/**
	 * Currently selected record; the progress-bar click does nothing while this is still null.
	 */
	private JkBp jkBp;  
    private FENLARIXImageLoader imageLoader;
    private JkUserManage usermanage;
    private UIImageView userface;
    private UITextView userdetail;
    private ComparatorJkBp comparator;
	public BpListNormalPage(Context ctx,JkUserManage  jkusermessage)
	{
		if(imageLoader==null)
	    {
		  imageLoader = new FENLARIXImageLoader();
		}
		this.ctx=ctx;
		this.usermanage=jkusermessage;
		alert = new UIAlertNormal(ctx);
		comparator=new ComparatorJkBp();
		initPages();
		initListView();
		startSearchData(true);
	}
	
	public void initPages() {
		pageUtils=new JEREHPageUtils();
		pageUtils.setPageSize(20);
		controlService=new HealthyControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_normal_page, null);
		// The chart button is bound here, before initElement, with this page as its delegate.
		showLineBtn=(UIImageButton)view.findViewById(R.id.showLineBtn);
		showLineBtn.setDetegeObject(this);
		initElement();
	}

	public void initElement() {
		bpTbumainview=(LinearLayout)view.findViewById(R.id.bpTbumainview);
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
		
		String dateNow= JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
		String BeforeDate= JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -3);
		endDate.setText(dateNow);
		startDate.setText(BeforeDate);
		startTime=BeforeDate;
	    endTime=dateNow;
	    // Opens the detail screen with the selected record passed under the key "bp".
	    progressBar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(jkBp!=null)
				{
					ActivityAnimationUtils.commonTransition((Activity)ctx, HealthyBpDatailActivity.class, 4,jkBp,"bp", false);					
				}
			}
	    });
	    //用户信息绑定
	    userface=(UIImageView)view.findViewById(R.id.userface);
	    userdetail=(UITextView)view.findViewById(R.id.userdetail);
        
        imageLoader.displayImage(JEREHCommStrTools.getFormatStr(usermanage.getHeadImg()), userface);
        // Sex 0 shows as female and 1 as male, as name, newline, sex and age with no city; other
        // values leave the text unset.
        if(JEREHCommNumTools.getFormatInt(usermanage.getSex())==0)
        {
            userdetail.setText(JEREHCommStrTools.getFormatStr(usermanage.getName())
                    +"\n女 "+JEREHCommNumTools.getFormatInt(usermanage.getAge())+"岁");
        }else if(JEREHCommNumTools.getFormatInt(usermanage.getSex())==1){
            userdetail.setText(JEREHCommStrTools.getFormatStr(usermanage.getName())
                    +"\n男 "+JEREHCommNumTools.getFormatInt(usermanage.getAge())+"岁");

        }

	}

	
	public void initListView()
	{
		pullListView=(PullToRefreshListView)view.findViewById(R.id.listview);
		listView=pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// Besides the list, the adapter receives the layout, the progress bar and the dataInfo
		// view. All three are assigned in initElement, which initPages runs before this method.
		adapter=new BpListAdapter(ctx,list,listView,this,bpTbumainview,progressBar,dataInfo);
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
                // Header rows are subtracted; negative positions and the footer's position, equal
                // to list.size(), are ignored.
                position -= listView.getHeaderViewsCount();
                if(position<0||position>=list.size())
                {
                    return;
                }
                ((BpListAdapter)adapter).setSelectItem(position);
                setJkEntity(position);
                adapter.notifyDataSetInvalidated();
            }  
        });  
	}

	//查看折线图
    public void showLineButtonListener(Integer tag)
    {
   	 // Opens the line chart for this user with type Bp and no device type.
   	 ActivityAnimationUtils.commonTransition((Activity)ctx, HealthyDrawLineActivity.class, 5, false, new HysProperty("userId",usermanage.getUserId()),
				new HysProperty("type",HealthyControl.Bp));
    }
	
	@Override
	protected void executeSearch(int page) {
		// Cleared first so that a failed or empty response leaves nothing for the callback to
		// merge.
		Resourcelist.clear();//清空原始数据区域
		result=controlService.getHealthyListByNet(ctx, page, pageUtils.getPageSize(), HealthyControl.Bp, startTime, endTime,usermanage,warningFlag);
		// Rows are used only when the result code matches success, ignoring case, and the result
		// object is present.
		if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && result.getResultObject()!=null)
		{
			List<JkBp> item=(List)JEREHCommStrTools.getListByJson(result.getResultObject(), JkBp.class);
		    if(item!=null&&!item.isEmpty())
			{
			   //写入到原始数据
			   Resourcelist.addAll(item);
			   controlService.saveEntity(ctx,Resourcelist);
			}
		}
	}

	@Override
	protected void executeSearchByLocal(int page) {
		// Cleared before the early return, so in abnormal-only mode the local callback merges
		// nothing.
		localList.clear();//清空原始数据区域
		// stored rows are not filtered by the limits: the abnormal-only list comes from the backend
		if (warningFlag == 1) return;
		// The page size argument is read from the old pageUtils before the field is replaced by
		// the object the service returns. Its item list carries the database rows.
		pageUtils = controlService.getBpListByDB(ctx, page, pageUtils.getPageSize(), startTime, endTime, usermanage.getUserId());
		if(pageUtils.getItem()!=null&&!pageUtils.getItem().isEmpty())
		{
			localList.addAll((Collection<? extends JkBp>)pageUtils.getItem());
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
		// Merges the database page the same way the network page is merged.
		updateData(localList);
        Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBackByLocal();
	}
	
	
	//实例实体对象
	public void setJkEntity(int position)
	{
		// Only an empty list is guarded; callers pass 0 or the click index already checked against
		// list.size().
		if(list!=null&&!list.isEmpty()){
		jkBp=list.get(position);
		}
	}
	/**
	 * Fills the three summary texts and sets the bar's progress to point; nothing in this class
	 * calls it.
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
	 * Tag 0 searches by the chosen dates and resets the abnormal filter. Tag 1 keeps the range and
	 * requests abnormal rows only. Both clear the list so results replace rather than merge with
	 * old rows.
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
				    // date; nothing is searched and the previous range stays.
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
	public void updateData(List<JkBp> tlist)
	{
		// Merges by id: matching ids are replaced in place and new ids appended. For example,
		// [1,2] merged with [2,3] gives [1,2(new),3].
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
	public boolean isExists(JkBp obj)
	{
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).getId()==obj.getId())
			{
			  return true;
			}
		}
		return false;
	}
	
	public void update(JkBp obj)
	{
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).getId()==obj.getId())
			{
			  // Removing and reinserting at i keeps the replaced row at the same position until
			  // the next sort.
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
