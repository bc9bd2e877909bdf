/*
 * Loads a user's blood pressure records for a chosen date range and draws them as three lines:
 * high pressure, low pressure and heart rate. The constructor builds the view and starts a
 * one-month search. The week, month and year buttons set startDate and endDate, then call
 * startSearchData. That runs executeSearch against the network or executeSearchByLocal against the
 * local database, and then the matching callback. Each callback merges the fetched records into
 * list by id, sorts and reverses that list, and calls makeDrawLine. makeDrawLine fills four
 * parallel point lists, which initElement and setData turn into chart data. The custom range opens
 * ShaixuanDialogActivity, and startSearchDatabyDate with the date setters lets outside code search
 * any range.
 */
package com.fenlarix.implement.plate.line.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.fenlarix.common.comparator.ComparatorJkBp;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.ShaixuanDialogActivity;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.implement.plate.line.activity.MyMarkerView;
import com.fenlarix.implement.plate.line.dialog.BpLineDialog;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * @description 健康血压曲线图页面
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)   
public class HealthyBpLinePage extends BasePage {
	
	/**血压记录比较器*/
	private ComparatorJkBp comparator;
	/**右边切换按钮*/
	private UIButton rigthBtn;
	/**左边标题显示*/
	private UITextView leftbtn;
	/**周查询*/
	private UITextView weekBtn;
	/**月查询*/
	private UITextView monthBtn;
	/**年查询*/
	private UITextView yearBtn;
	/**自定义查询*/
	private UITextView shaixuanBtn;
	/*图层*/
	private LineChart mChart;
	/*高压点*/
	private List<Float> pcpPoints;
	/*低压点*/
	private List<Float> pdpPoints;
	/*心率点*/
	private List<Float> heartPoints;
	/*日期点*/
	private List<String> datePoints;
	/**高压对话框*/
	private BpLineDialog saleoutMapDialog;
	/**健康业务层*/
	private HealthyControlService controlService;
	/**结束时间*/
	private String endDate;
	/**用户id*/
	private int userId;
	/**开始时间*/
	private String startDate;
	/**手指操作位置*/
	private int touchx,touchy;
	/**曲线数据集*/
	private List<JkBp> list=new ArrayList<JkBp>();
	/**资源集*/
	private List<JkBp> Resourcelist=new ArrayList<JkBp>();
	
	/**
	 * @description 构造方法
	 * @param ctx 当前Context
	 * @param userId 用户id
	 */
	public HealthyBpLinePage(Context ctx,int userId) {
		// ctx must be set before initPages runs, because the layout inflater, the service and the
		// colour lookups all use it.
		this.ctx=ctx;
		this.userId=userId;
		alert=new UIAlertNormal(ctx);
		comparator=new ComparatorJkBp();
		initPages();
		// This runs after initPages because changeChioceMenu styles the buttons that initPages
		// looks up, so the page opens on the one-month range.
		searchButtonOnclickLisenter(1);
	}
	/**
	 * @description 初始化界面元素
	 */
	public void initPages() {
		pageUtils=new JEREHPageUtils();
		// The chart draws a single page, so one page of up to 200 records is all it ever plots.
		pageUtils.setPageSize(200);
		controlService=new HealthyControlService(ctx);
		view=LayoutInflater.from(ctx).inflate(R.layout.healthy_bp_line_content, null);
		//Title
		leftbtn=(UITextView)view.findViewById(R.id.leftBtn);
		leftbtn.setText("血压曲线");
		JEREHCommBasicTools.setPageTitle(ctx, leftbtn, 2);
		//Menu
		weekBtn=(UITextView)view.findViewById(R.id.weekBtn);
		monthBtn=(UITextView)view.findViewById(R.id.monthBtn);
		yearBtn=(UITextView)view.findViewById(R.id.yearBtn);
		shaixuanBtn=(UITextView)view.findViewById(R.id.dateBtn);
		weekBtn.setDetegeObject(this);
		monthBtn.setDetegeObject(this);
		yearBtn.setDetegeObject(this);
		shaixuanBtn.setDetegeObject(this);
		// The four point lists are parallel: index i in each comes from the same record, and
		// setData uses i as the x index.
		pcpPoints=new ArrayList<Float>();
		pdpPoints=new ArrayList<Float>();
		heartPoints=new ArrayList<Float>();
		datePoints=new ArrayList<String>();
		//绘图
		mChart=(LineChart)view.findViewById(R.id.graph);
		
	}
	
	/**
	 * @description 导航查询按钮监听回调
	 * @param tag 查询类型,0=一周,1=一个月,2=一年,3=自定义筛选
	 */
	public void searchButtonOnclickLisenter(Integer tag) {
		// The buttons are restyled first, even for tag 3, whose default case leaves every button
		// in the off style.
		changeChioceMenu(tag);
		switch (tag) {
		case 0:
			// Every range ends today in yyyy-MM-dd format; for a week the start is the date 7 days
			// earlier.
			endDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd",JEREHCommDateTools.getCurrentTimestampDate());
			startDate=JEREHCommDateTools.getAfterDate("yyyy-MM-dd",-7);
			break;
		case 1:
			endDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd",JEREHCommDateTools.getCurrentTimestampDate());
			startDate=JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -1);
			break;
		case 2:
			endDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd",JEREHCommDateTools.getCurrentTimestampDate());
			startDate=JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -12);
			break;
		case 3:
			Intent intent=new Intent(ctx,ShaixuanDialogActivity.class);
			intent.putExtra("resultCode", 1);
			((Activity) ctx).startActivityForResult(intent, 1);
			break;
		}
		// updateData only adds or replaces records, so the records of the previous range are
		// dropped here; for tag 3 the chart keeps its old lines until the next search draws.
		list.clear();
		if(tag!=3){
			startSearchData(true);
		}
	}
	@Override
	public void showSearchLoad() {
		alert.updateViewByLoading("正在加载曲线图，请稍等!");
		alert.showDialog();
	}
	
	/**
	 * @description 查询图标更改
	 */
	public void changeChioceMenu(int tg){
	    // Every button is reset to the off colour and background before at most one of them is
	    // switched on, so an earlier choice never stays highlighted.
	    int offColor=ctx.getResources().getColor(R.drawable.lightblue);
		int onColor=ctx.getResources().getColor(R.drawable.white);
		weekBtn.setTextColor(offColor);
		monthBtn.setTextColor(offColor);
		yearBtn.setTextColor(offColor);
		weekBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		monthBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		yearBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		switch (tg) {
		   case 0:
			    weekBtn.setTextColor(onColor);
				weekBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
				break;
		   case 1:
			    monthBtn.setTextColor(onColor);
				monthBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
				break;
		   case 2:
			    yearBtn.setTextColor(onColor);
				yearBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
				break;
		   default:
			    break;
		}
	}
	/**
	 * @description 初始化图表元素
	 * @param points 曲线坐标点
	 * @param flag 绘制标识
	 */
	public void initElement(List<Float> points,int flag) {		
		// The chart is styled from the fields alone; the points and flag arguments do not shape
		// what is drawn.
		mChart.setStartAtZero(true);
		mChart.setDrawYValues(true);
		mChart.setDrawBorder(true);
		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] {BarLineChartBase.BorderPosition.BOTTOM});
		mChart.setDescription("时间");
		mChart.setUnit("");
		mChart.setBorderColor(Color.RED);
		mChart.setInvertYAxisEnabled(false);
		// 启用高亮
		mChart.setHighlightEnabled(true);
		// enable touch gestures
		mChart.setTouchEnabled(true);
		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		
		mChart.setDrawVerticalGrid(true);
		mChart.setDrawHorizontalGrid(true);
		
		// create a custom MarkerView (extend MarkerView) and specify the layout
		// to use for it
		MyMarkerView mv = new MyMarkerView(ctx, R.layout.custom_marker_view);
		// The marker is shifted left by its full width and up by one and a half times its height,
		// so a 100×40 marker is offset by (-100, -60).
		mv.setOffsets(-mv.getMeasuredWidth(),(int)(-mv.getMeasuredHeight() * 1.5));
		mv.setObject(list);
		// set the marker to the chart
		mChart.setMarkerView(mv);
		// enable/disable highlight lines (the lines that indicate where the
		// values are)
		mChart.setHighlightIndicatorEnabled(false);
		// set custom font
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(),"OpenSans-Regular.ttf");
		mChart.setValueTypeface(tf);
		XLabels xl = mChart.getXLabels();
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setTypeface(tf);
		xl.setTextSize(10f);
		xl.setSpaceBetweenLabels(3);
		YLabels yl = mChart.getYLabels();
		yl.setTypeface(tf);
		yl.setTextSize(10f);
		yl.setLabelCount(5);

		// Data is attached before the animations and scale limits are set, so they act on the new
		// lines.
		setData();

		mChart.animateX(4000);
		mChart.animateY(3000);
		mChart.animateXY(3000, 3000);
		mChart.setScaleMinima(0.5f, 1f);
		Legend l = mChart.getLegend();
		// 图例样式
		l.setForm(Legend.LegendForm.LINE);
		l.setTypeface(tf);
		l.setTextSize(15);
		l.setFormSize(30);
	}

	private void setData() {
		// The x labels are the record dates in list order, and each entry's x index i points at
		// datePoints.get(i).
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < datePoints.size(); i++) {
			xVals.add(datePoints.get(i));
		}
		
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < pcpPoints.size(); i++) {
			// Each Entry takes its value first and its x index second, so value pcpPoints[i] is
			// drawn at label i.
			yVals.add(new Entry(pcpPoints.get(i), i));
		}
		
		LineDataSet set1 = new LineDataSet(yVals, "高压走势     ");
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.1f);
		set1.setDrawFilled(false);
		set1.setDrawCircles(true);
		set1.setLineWidth(2f);
		// Circles are switched on but given size 0, so the points are not marked and only the line
		// shows.
		set1.setCircleSize(0f);
		set1.setCircleColor(Color.RED);
		set1.setHighLightColor(Color.RED);
		set1.setColor(Color.RED);

		
		ArrayList<Entry> pdpyVals = new ArrayList<Entry>();
		for (int i = 0; i < pdpPoints.size(); i++) {
			pdpyVals.add(new Entry(pdpPoints.get(i), i));
		}

		LineDataSet set2 = new LineDataSet(pdpyVals, "低压走势     ");
		set2.setDrawCubic(true);
		set2.setCubicIntensity(0.1f);
		set2.setDrawFilled(false);
		set2.setDrawCircles(true);
		set2.setLineWidth(2f);
		set2.setCircleSize(0f);
		set2.setCircleColor(Color.BLUE);
		set2.setHighLightColor(Color.BLUE);
		set2.setColor(Color.BLUE);
		
	
		ArrayList<Entry> heartyVals = new ArrayList<Entry>();
		for (int i = 0; i < heartPoints.size(); i++) {
			heartyVals.add(new Entry(heartPoints.get(i), i));
		}

		LineDataSet set3 = new LineDataSet(heartyVals, "心率走势");
		set3.setDrawCubic(true);
		set3.setCubicIntensity(0.1f);
		set3.setDrawCircles(true);
		set3.setLineWidth(2f);
		set3.setCircleSize(0f);
		set3.setCircleColor(Color.GREEN);
		set3.setHighLightColor(Color.GREEN);
		set3.setColor(Color.GREEN);
		
		// The sets are added in the order high, low, heart rate, and the legend shows them in the
		// same red, blue, green order.
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);
		dataSets.add(set3);
		
		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);
		// set data
		mChart.setData(data);
	}
	
	
	/**
	 * @description 执行查询线程方法
	 * @param page 当前页码
	 */
	@Override
	protected void executeSearch(int page) {
		// Only the point lists and Resourcelist are emptied; list is kept so that fetched records
		// merge into it.
		clearData();
		Resourcelist.clear();
		// The page size of 200 and the current date range are passed with the user id; the values
		// 1 and 0 are fixed by this page.
		result=controlService.getHealthyListByNet(ctx, page, pageUtils.getPageSize(), 1,startDate, endDate, userId,0);
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			if (result.getResultObject()!=null) {
				 @SuppressWarnings("unchecked")
			    List<JkBp> item=(List<JkBp>)JEREHCommStrTools.getListByJson(result.getResultObject(), JkBp.class);
			    if (item!=null&&!item.isEmpty()) {
			    	// The total count is updated only when the page holds records, so an empty
			    	// reply leaves the last count in place.
			    	pageUtils.setTotalCount(result.getTotalCount());
			    	Resourcelist.addAll(item);
			    	//保存到本地数据库
			    	controlService.saveEntity(ctx, Resourcelist);
				}
			}
		}
	}
	/**
	 * @description 清空缓存集方法
	 */
	private void clearData(){
		heartPoints.clear();
		datePoints.clear();
		pcpPoints.clear();
		pdpPoints.clear();
	}
	@Override
	protected void executeSearchByLocal(int page) {
		Resourcelist.clear();
		// The service returns a new pageUtils that replaces the old one, so the page size is set
		// to 200 again on the next line.
		pageUtils=controlService.getBpListByDB(ctx, page, pageUtils.getPageSize(), startDate, endDate, userId); 
		pageUtils.setPageSize(200);
		if (pageUtils.getItem()!=null && !pageUtils.getItem().isEmpty()) {
			Resourcelist.addAll((Collection<? extends JkBp>) pageUtils.getItem());
		}
	}
	/**
	 * @description 查询回调方法
	 */
	@Override
	public void searchDatCallBack() {
		// After the merge, list holds the reverse of the comparator's order, and its first element
		// becomes x index 0 on the chart.
		updateData(Resourcelist);
        Collections.sort(list,comparator);
        Collections.reverse(list);
		makeDrawLine();
		// This closes the loading dialog that showSearchLoad opened.
		alert.dismiss();
		super.searchDatCallBack();
	}
	
	@Override
	public void searchDatCallBackByLocal() {
		// This merges by id the same way as the network callback, so records already in list are
		// replaced rather than repeated.
		updateData(Resourcelist);
		Collections.sort(list, comparator);
		Collections.reverse(list);
		// Offline the network callback has already drawn, before these records were read.
		if(!netUtils.checkNetInfoStatus(ctx)) makeDrawLine();
		super.searchDatCallBackByLocal();
	}
	
	/**
	 * @description 绘制图层
	 */
	public void makeDrawLine(){
		// The point lists are rebuilt from list on every draw, so drawing twice never doubles the
		// points.
		clearData();
		if (list!=null&&list.size()>0) {
			int num=list.size();
			for (int i = 0; i < num; i++) {
				JkBp jkBp=list.get(i);
				pcpPoints.add(Float.valueOf(jkBp.getPcp()));
				pdpPoints.add(Float.valueOf(jkBp.getPdp()));
				heartPoints.add(Float.valueOf(jkBp.getHeartRate()));
				// toLocaleString formats the label in the device's default locale, so label text
				// and length vary between devices.
				datePoints.add(jkBp.getAddDate().toLocaleString());
			}
			initElement(pcpPoints, 1);
		}else{
			// With no records the chart is cleared, so lines from an earlier range are not left on
			// screen.
			mChart.clear();
		}
	}
	
	/**
	 * @description 更新数据集
	 * @param tlist 更新数据集
	 */
	public void updateData(List<JkBp> tlist){
		// A record whose id is already in list replaces it at the same position, and a new one is
		// appended; for example, list ids [3,5] merged with [5',7] gives [3,5',7].
		for (int i = 0; i < tlist.size(); i++) {
			if(this.isExists(tlist.get(i))){
				this.update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	}
	
	/**
	 * @description 判断是否已存在
	 * @param obj 对象集
	 * @return 是否存在
	 */
	public boolean isExists(JkBp obj){
		// This is a linear scan, so updateData costs list size times tlist size comparisons.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getId()==obj.getId()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @description 更新对象
	 * @param obj 血压记录
	 */
	public void update(JkBp obj){
		
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getId()==obj.getId()){
				// Removing and then inserting at index i keeps the record's position, and break
				// stops after the first match.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}
	
	/**
	 * @description 启动按日期查询操作
	 */
	public void startSearchDatabyDate(){
		// This searches with whatever startDate and endDate were last set, the same way a menu
		// button does.
		startSearchData(true);
	}
	
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
