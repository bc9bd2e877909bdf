/*
 * Shows one user's blood-oxygen readings as a line chart for a chosen date range, with week,
 * month, year and custom-range buttons. The constructor builds the views and starts with the
 * one-month range; each range button resets startDate and endDate, empties list and starts a
 * search. executeSearch (network, which also saves the fetched records) and executeSearchByLocal
 * (database) each refill Resourcelist. The matching callbacks merge Resourcelist into list by id,
 * sort it, and call makeDrawLine. makeDrawLine rebuilds the parallel datePoints and oxiPoints
 * lists, and initElement and setData then push them into the chart.
 */
package com.fenlarix.implement.plate.line.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.fenlarix.common.comparator.ComparatorJkOxi;
import com.fenlarix.common.entity.JkOximeter;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.ShaixuanDialogActivity;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.implement.plate.line.activity.MyMarkerView;
import com.fenlarix.implement.plate.line.dialog.BpLineDialog;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
* 血氧折线图
*/
@TargetApi(3)
public class HealthyOxiLinePage extends BasePage { 
	private HealthyControlService controlService;
	private BpLineDialog saleoutMapDialog;
	private LineChart mChart;
	private List<String> datePoints; // x轴显示数据
	private List<Float> oxiPoints; // y轴显示数据
	/**
	 * Records shown on the chart, kept across callbacks and merged by id, so a network pass and a
	 * local pass never add the same id twice.
	 */
	private List<JkOximeter> list = new ArrayList<JkOximeter>(); // 集合数据
	/**
	 * Scratch buffer that holds only the latest search's records until a callback merges them into
	 * list.
	 */
	private List<JkOximeter> Resourcelist = new ArrayList<JkOximeter>();  
	private UITextView leftbtn;
	private UITextView shaixuanBtn;
	private UITextView monthBtn;
	private UITextView weekBtn;
	private UITextView yearBtn;
	private LinearLayout indicatorlayout;
	private int userId; 
	private String startDate;
	private String endDate; 
	private int touchx;
	private int touchy;
	private ComparatorJkOxi comparator; 
	public HealthyOxiLinePage(Context ctx,int userId) {
		this.ctx=ctx;
		this.userId=userId;
		alert=new UIAlertNormal(ctx);
		comparator=new ComparatorJkOxi();
		initPages();
		// Tag 1 selects the one-month range and starts the first search.
		searchButtonOnclickLisenter(1);
		
	}

	public void initPages() {
		pageUtils=new JEREHPageUtils();
		pageUtils.setPageSize(200); 
		controlService=new HealthyControlService(ctx);
		view=LayoutInflater.from(ctx).inflate(R.layout.healthy_bp_line_content, null);
		indicatorlayout=(LinearLayout) view.findViewById(R.id.indicatorlayout);
		indicatorlayout.setVisibility(View.GONE);
		leftbtn=(UITextView) view.findViewById(R.id.leftBtn);
		leftbtn.setText("血氧曲线");
		JEREHCommBasicTools.setPageTitle(ctx, leftbtn, 2);
		mChart=(LineChart) view.findViewById(R.id.graph);
		weekBtn=(UITextView) view.findViewById(R.id.weekBtn);
		monthBtn=(UITextView) view.findViewById(R.id.monthBtn);
		yearBtn=(UITextView) view.findViewById(R.id.yearBtn);
		shaixuanBtn=(UITextView) view.findViewById(R.id.dateBtn);
		shaixuanBtn.setDetegeObject(this);
		weekBtn.setDetegeObject(this);
		monthBtn.setDetegeObject(this);
		yearBtn.setDetegeObject(this);
		datePoints=new ArrayList<String>();
		oxiPoints=new ArrayList<Float>();   
		
	}
	

	/**
	 * Tags 0, 1 and 2 set a range ending today that starts 7 days, 1 month or 12 months back. Tag
	 * 3 opens the date dialog with request code 5 and does not search; startSearchDatabyDate runs
	 * the search later with whatever dates the setters left.
	 */
	public void searchButtonOnclickLisenter(Integer tag){
		changeChioceMenu(tag);
		switch (tag) { 
		case 0: 
			endDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
			startDate=JEREHCommDateTools.getAfterDate("yyyy-MM-dd", -7);
			break;
		case 1: 
			endDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
			startDate=JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -1);
			
			break;
		case 2: 
			endDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
			startDate=JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -12);
		break;
		case 3: 
			// 筛选：打开日期选择对话框
			Intent intent=new Intent(ctx,ShaixuanDialogActivity.class);
			intent.putExtra("resultCode",5);
			((Activity)ctx).startActivityForResult(intent, 5);
		break; 
		default: 
			break;
		} 
		// The old records are dropped for every tag, including 3, so a new range never shows
		// points from the previous one.
		list.clear();
		if(tag!=3){
			startSearchData(true);
		}
		

	}
	
	public void showSearchLoad(){
		alert.updateViewByLoading("正在加载曲线图，请稍等!");
		alert.showDialog();
	}
	

	/**
	 * Resets all three range buttons to the off style, then highlights the one matching tg; tag 3
	 * or any other value leaves them all off.
	 */
	public void changeChioceMenu(int tg){ 
		int offcolor=ctx.getResources().getColor(R.drawable.lightblue);
		int oncolor=ctx.getResources().getColor(R.drawable.white);
		weekBtn.setTextColor(offcolor);
		monthBtn.setTextColor(offcolor);
		yearBtn.setTextColor(offcolor);
		weekBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		monthBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		yearBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		switch (tg) {
			case 0:
				weekBtn.setTextColor(oncolor);
				weekBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
				break;
			case 1:
				monthBtn.setTextColor(oncolor);
				monthBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
				break;
			case 2:
				yearBtn.setTextColor(oncolor);
				yearBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
				break;
			default:
				break;
		}
	}
	

	/**
	 * Applies the chart settings on every redraw, then loads the data through setData before the
	 * animation starts.
	 */
	public void initElement() { 
		mChart.setStartAtZero(true);
		mChart.setDrawYValues(true); 
		mChart.setDrawBorder(true);
		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] {  
                BarLineChartBase.BorderPosition.BOTTOM
        });
		mChart.setDescription("时间");
		mChart.setUnit("");
		mChart.setBorderColor(Color.RED);
		mChart.setInvertYAxisEnabled(false);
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
		
		MyMarkerView mv = new MyMarkerView(ctx,R.layout.custom_marker_view);
		mv.setOffsets(-mv.getMeasuredWidth(),(int) (-mv.getMeasuredHeight() * 1.5));
		// The marker gets the same list the points were built from, so an entry's x index is also
		// its index in list.
		mv.setObject(list);
        mChart.setMarkerView(mv);
		
				
		// enable/disable highlight indicators (the lines that indicate the
		// highlighted Entry)
		mChart.setHighlightIndicatorEnabled(false);

		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "OpenSans-Regular.ttf");

		mChart.setValueTypeface(tf);

		XLabels xl=mChart.getXLabels();
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setTypeface(tf);
		xl.setTextSize(10f);
		xl.setSpaceBetweenLabels(3);
		YLabels yl=mChart.getYLabels();
		yl.setTypeface(tf);
		yl.setTextSize(10f);
		yl.setLabelCount(5);
		setData();
		// animate calls invalidate()...
		
		mChart.animateX(4000);
		mChart.animateY(3000);
		// Only this last animation call sets the final animation, 3000 ms on each axis.
		mChart.animateXY(3000, 3000);	

		// A minimum scale of 0.5 on x lets the user zoom out to half width, while y stays at full
		// scale.
		mChart.setScaleMinima(0.5f, 1f);  
		
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setTypeface(tf);
		l.setTextSize(15f);
		l.setTextColor(Color.GREEN);
		l.setFormSize(30f);
		
	}

	/**
	 * Copies datePoints into x labels and turns oxiPoints into entries whose x index is their
	 * position. makeDrawLine fills both lists in the same loop, so entry i lines up with label i.
	 */
	private void setData() {
		ArrayList<String> xVals = new ArrayList<String>(); 
		for (int i = 0; i < datePoints.size(); i++) { 
			xVals.add(datePoints.get(i));
		}  
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < oxiPoints.size(); i++) { 
			yVals.add(new Entry(oxiPoints.get(i),i));
		}  
		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals, "血氧走势图");
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.1f);
		set1.setDrawFilled(false);
		set1.setDrawCircles(true);
		set1.setLineWidth(2f);
		set1.setCircleSize(0f);
		set1.setCircleColor(Color.GREEN);
		set1.setHighLightColor(Color.GREEN);
		set1.setColor(Color.GREEN);

		// create a data object with the datasets
		LineData data = new LineData(xVals, set1);

		// set data
		mChart.setData(data);
	}

	/***
	 * 根据系统设置获取不同的标准值进行对比
	 */
	public int analysisOxiBySetting(Context ctx,int ecg){
		int color=Color.GREEN;
		if(ecg>JEREHHealthyAnalysisTools.STANDARD_OXI_MAX){
			color=Color.RED;
		}else if(ecg<JEREHHealthyAnalysisTools.STANDARD_OXI_MIN){
			color=Color.BLUE;
		}
		return color;
	}
	/***
	 * 异步加载
	 * @param page
	 */
	
	protected void executeSearch(int page){ 
		datePoints.clear();
		oxiPoints.clear();
		Resourcelist.clear();
		// Asks for one page of at most pageUtils' page size (200) for this user and date range.
		result=controlService.getHealthyListByNet(ctx,page,pageUtils.getPageSize(),5,startDate,endDate,userId,0);
		if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)&&result.getResultObject()!=null){
			List<JkOximeter> item=(List<JkOximeter>) JEREHCommStrTools.getListByJson(result.getResultObject(), JkOximeter.class);
			if(item!=null&&!item.isEmpty()){
				// The total count and the local save happen only when the response parses to a
				// non-empty list; a failed or empty reply leaves Resourcelist empty.
				pageUtils.setTotalCount(result.getTotalCount());
				Resourcelist.addAll(item);
				controlService.saveEntity(ctx, Resourcelist);
			}	
		}
	
	}
		
	
	protected void executeSearchByLocal(int page){  
		Resourcelist.clear();
		// The database query returns a new paging object that replaces pageUtils. The next line
		// restores the page size of 200 so that later searches keep that limit.
		pageUtils =controlService.getOximeterListByDB(ctx, page, pageUtils.getPageSize(), startDate, endDate,userId);
		pageUtils.setPageSize(200);
		if(pageUtils.getItem()!=null&&!pageUtils.getItem().isEmpty()){
			Resourcelist.addAll((Collection<? extends JkOximeter>) pageUtils.getItem()); 
		}
		
	}
	
	public void searchDatCallBack(){
		updateData(Resourcelist);
		// The list is sorted with ComparatorJkOxi and then reversed, so the chart and the marker
		// use the comparator's order turned backwards.
		Collections.sort(list, comparator);
		Collections.reverse(list);
		makeDrawLine();
		alert.dismiss();
		super.searchDatCallBack();
	}
	
	public void searchDatCallBackByLocal(){
		// Local records go through the same id merge as network records, so one shared in both
		// replaces its entry in place.
		updateData(Resourcelist);
		Collections.sort(list, comparator);
		Collections.reverse(list);
		// Offline the network callback has already drawn, before these records were read.
		if(!netUtils.checkNetInfoStatus(ctx)) makeDrawLine();
		super.searchDatCallBackByLocal();
	}
	
	
	/**
	 * Rebuilds both point lists from list. For example, three records give three points labelled
	 * with each record's catDate in locale format. An empty list clears the chart instead of
	 * drawing it.
	 */
	public void makeDrawLine(){
		datePoints.clear();
		oxiPoints.clear();
		if (list != null && list.size() > 0) {
			int num = list.size(); 
			for (int i=0;i < num; i++) {
				JkOximeter jkOxi = list.get(i);
				// getSpo is read as an integer and then run through the shared number formatter
				// before it becomes the y value.
				oxiPoints.add(Float.valueOf(JEREHCommNumTools.getFormatFloat(Integer.valueOf(jkOxi.getSpo()))));
				datePoints.add(jkOxi.getCatDate().toLocaleString());
			}
			initElement();
		}
		else {
			mChart.clear();
		}
	}
	
	
	/**
	 * 功能：列表刷新
	 * @param tlist
	 */
	public  void updateData(List<JkOximeter> tlist){
		// Each incoming record replaces the entry with the same id or is appended. The check scans
		// the whole list, so merging m records into n costs about n×m comparisons.
		for(int i=0;i<tlist.size();i++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	}
	
	/**
	 * 功能：判断列表是否存在该对象
	 * @param obj
	 * @return
	 */
	public boolean isExists(JkOximeter obj){
		boolean res=false;
		for(int i=0;i<list.size();i++){
			// Two records count as equal when their getId values compare equal with ==; no other
			// field is checked.
			if(list.get(i).getId()==obj.getId()){
				res=true;
				break;
			}
		} 
		return res;
	}
	
	/***
	 * 功能：更新列表
	 * @param obj
	 */
	public void update(JkOximeter obj){
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId()==obj.getId()){
				// A removal followed by an insert at the same index swaps the record but keeps its
				// position, so the order of list does not change.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}
	
	public void startSearchDatabyDate(){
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
