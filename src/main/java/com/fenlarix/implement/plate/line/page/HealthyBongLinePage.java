/*
 * Draws a line chart of wristband calories, sleep and steps for one user over a week, a month, a
 * year or a custom date range. A range button sets startDate and endDate, clears the merged record
 * list and starts a search. The network and local-store queries fill Resourcelist, and their
 * callbacks merge it into list by id, order it and rebuild the chart. makeDrawLine turns list into
 * four parallel series, with three values and one date label per record. setData then maps those
 * series to three colored line sets whose x-indices match positions in list, which also feeds the
 * marker view.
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
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.fenlarix.common.entity.ComparatorJkBong;
import com.fenlarix.common.entity.JkBong;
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
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyBongLinePage extends BasePage {
	private LineChart mChart;
	private List<Float> caloriesPoints;
	private List<Float> sleepPoints;
	private List<Float> stepPoints;
	private List<String> datePoints;
	private int touchx;
	private int touchy;
	private BpLineDialog saleoutMapDialog;
	/**
	 * Merged and ordered records that the chart series and the marker view are built from; cleared
	 * on every range change.
	 */
	private List<JkBong> list=new ArrayList<JkBong>();
	/**
	 * Holds only the batch from the most recent network or local query; cleared at the start of
	 * each query and merged into list by the callbacks.
	 */
	private List<JkBong> Resourcelist=new ArrayList<JkBong>();
	private HealthyControlService controlService;
	private com.fenlarix.platform.ui.UITextView leftbtn;
	private int userId;
	private int deviceType;
	private com.fenlarix.platform.ui.UITextView weekBtn;
	private com.fenlarix.platform.ui.UITextView monthBtn;
	private com.fenlarix.platform.ui.UITextView yearBtn;
	private com.fenlarix.platform.ui.UITextView shaixuanBtn;
	private String startDate;
	private String endDate;
	private TextView kaluli;
	private TextView shuimian;
	private TextView yundong;
	private ComparatorJkBong comparator;
	/**
	 * initPages must run before the search, because the search touches the buttons, lists and
	 * service created there; tag 1 makes the month range the initial view.
	 */
	public HealthyBongLinePage(Context ctx,int userId,int deviceType) {
		this.ctx=ctx;
		this.userId=userId;
		this.deviceType=deviceType;
		this.alert = new UIAlertNormal(this.ctx);
		comparator = new ComparatorJkBong();
		this.initPages();
		this.searchButtonOnclickLisenter(1);	
	}
	public void initPages() {
		pageUtils=new JEREHPageUtils();
		// Two hundred records per page; executeSearchByLocal sets this again after replacing
		// pageUtils.
		pageUtils.setPageSize(200);
		this.controlService = new HealthyControlService(this.ctx);
		view=LayoutInflater.from(ctx).inflate(R.layout.healthy_bp_line_content, null);
		this.leftbtn=(com.fenlarix.platform.ui.UITextView) view.findViewById(R.id.leftBtn);
		this.leftbtn.setText("手环曲线");
		JEREHCommBasicTools.setPageTitle(ctx, this.leftbtn,2);	
		mChart = (LineChart) view.findViewById(R.id.graph);
		this.weekBtn=(com.fenlarix.platform.ui.UITextView) view.findViewById(R.id.weekBtn);
		this.monthBtn=(com.fenlarix.platform.ui.UITextView) view.findViewById(R.id.monthBtn);
		this.yearBtn=(com.fenlarix.platform.ui.UITextView) view.findViewById(R.id.yearBtn);
		this.shaixuanBtn=(com.fenlarix.platform.ui.UITextView) view.findViewById(R.id.dateBtn);
		this.kaluli=(TextView) view.findViewById(R.id.bplow);
		this.shuimian=(TextView) view.findViewById(R.id.bpheight);
		this.yundong=(TextView) view.findViewById(R.id.bpheartrate);
		this.kaluli.setText("卡路里");
		this.shuimian.setText("睡眠");
		this.yundong.setText("运动");
		this.shaixuanBtn.setDetegeObject(this);
		this.weekBtn.setDetegeObject(this);
		this.monthBtn.setDetegeObject(this);
		this.yearBtn.setDetegeObject(this);
        caloriesPoints=new ArrayList<Float>();
        sleepPoints = new ArrayList<Float>();
        stepPoints = new ArrayList<Float>();
        datePoints = new ArrayList<String>();
	}
	/**
	 * Tags 0 to 2 set endDate to today and move startDate back by an offset of 7 days, 1 month or
	 * 12 months, then search. Tag 3 only opens the filter activity with request code 4 and does
	 * not search. A custom range reaches the chart once the dates go through the setters and
	 * startSearchDatabyDate runs.
	 */
	public void searchButtonOnclickLisenter(Integer tag) {
		this.changeChioceMenu(tag);
		// 0: 周, 1: 月, 2: 年, 3: 自定义筛选
		switch (tag) {
		case 0:	
			endDate = JEREHCommDateTools.getFormatDate("yyyy-MM-dd",JEREHCommDateTools.getCurrentTimestampDate());
			startDate =JEREHCommDateTools.getAfterDate("yyyy-MM-dd",-7);
			break;
		case 1:
			endDate =JEREHCommDateTools.getFormatDate("yyyy-MM-dd",JEREHCommDateTools.getCurrentTimestampDate());
			startDate = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -1);
			break;
		case 2:
			endDate =JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
			startDate = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -12);
			break;
		case 3:
			Intent i=new Intent(this.ctx, ShaixuanDialogActivity.class);
			i.putExtra("resultCode", 4);
			((Activity) this.ctx).startActivityForResult(i,4);
			break;
		default:
			break;
		}
		// Cleared for every tag, so the next callback shows only records from the new range
		// instead of merging them with the old range.
		this.list.clear();//先清空曲线上的数据
		if(tag!=3) {
			startSearchData(true);
		}		
	}
	@Override
	public  void showSearchLoad(){
		// This loading alert is closed in searchDatCallBack.
		alert.updateViewByLoading("正在加载曲线图，请稍等!");
		alert.showDialog();
	}
	/**
	 * Resets all three range buttons to the off style, then highlights the one for tg; tag 3 or
	 * any other value leaves all three off.
	 */
	public void changeChioceMenu(int tg){
		int offColor=ctx.getResources().getColor(R.drawable.lightblue);
		int onColor=ctx.getResources().getColor(R.drawable.white);
		this.weekBtn.setTextColor(offColor);
		this.monthBtn.setTextColor(offColor);	
		this.yearBtn.setTextColor(offColor);
		this.weekBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		this.monthBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		this.yearBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		switch (tg) {
		case 0:
			this.weekBtn.setTextColor(onColor);
			this.weekBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
			break;
		case 1:
			this.monthBtn.setTextColor(onColor);
			this.monthBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
			break;
		case 2:
			this.yearBtn.setTextColor(onColor);
			this.yearBtn.setBackgroundResource(R.drawable.ui_button_nomarl_selector);
			break;
		}					
	}
	/**
	 * Configures touch, zoom, grid, marker, fonts and labels, then loads the current series
	 * through setData before animating; makeDrawLine fills those series before calling this.
	 */
	public void initElement(List<Float> stringarray,int flag){
		mChart.setStartAtZero(true);
		mChart.setDrawYValues(true);
		mChart.setDrawBorder(true);
		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM });
		mChart.setDescription("时间");
		mChart.setUnit("");
		mChart.setBorderColor(Color.RED);
		mChart.setInvertYAxisEnabled(false);
		mChart.setHighlightEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		mChart.setDrawVerticalGrid(true);
		mChart.setDrawHorizontalGrid(true);
		// The marker gets list itself, so highlighted entry x-index i lines up with list element
		// i, the record that makeDrawLine turned into that point.
		MyMarkerView mv = new MyMarkerView(ctx,R.layout.custom_marker_view);    
		mv.setOffsets(-mv.getMeasuredWidth(), (int) (-mv.getMeasuredHeight() * 1.5));
		// 这里使用自定义的markerview
		mv.setObject(list);
		mChart.setMarkerView(mv);
		mChart.setHighlightIndicatorEnabled(false);

		Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
				"OpenSans-Regular.ttf");
		mChart.setValueTypeface(tf);
		XLabels xl = mChart.getXLabels();
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setTypeface(tf);
		xl.setTextSize(10);
		xl.setSpaceBetweenLabels(3);
		YLabels yl = mChart.getYLabels();
		yl.setTypeface(tf);
		yl.setTextSize(10);
		yl.setLabelCount(5);
		this.setData();

		mChart.animateX(4000);
		mChart.animateY(3000);
		mChart.animateXY(3000, 3000);
		mChart.setScaleMinima((float)0.5,(float) 1.0);

		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setTypeface(tf);
		l.setTextSize(15);
		l.setFormSize(30);
		
	}
	/**
	 * Uses datePoints as x labels and gives each value an x-index equal to its position. For
	 * example, three records give indices 0, 1 and 2 in each of the three sets. The series all
	 * have one value per record because makeDrawLine appends to each one once per record.
	 */
	private void setData() {
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i <datePoints.size(); i++) {
			xVals.add(datePoints.get(i));
		}
		ArrayList<Entry> yVals=new ArrayList<Entry>();
		for(int i=0;i<caloriesPoints.size();i++){
			yVals.add(new Entry(caloriesPoints.get(i),i));
		}
		LineDataSet set1 = new LineDataSet(yVals, "卡路里走势     ");
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.1f);
		set1.setDrawFilled(false);
		set1.setDrawCircles(true);
		set1.setLineWidth(2.0f);
		set1.setCircleSize(0.0f);
		set1.setCircleColor(Color.RED);
		set1.setHighLightColor(Color.RED);
		set1.setColor(Color.RED);
		
		ArrayList<Entry> sleepyVals = new ArrayList<Entry>();
		for (int z = 0; z < sleepPoints.size(); z++) {
			sleepyVals.add(new Entry(sleepPoints.get(z), z));
		}
		LineDataSet set2 = new LineDataSet(sleepyVals, "睡眠走势图     ");
		set2.setDrawCubic(true);
		set2.setCubicIntensity(0.1f);
		set2.setDrawFilled(false);
		set2.setDrawCircles(true);
		set2.setLineWidth(2.0f);
		set2.setCircleSize(0.0f);
		set2.setCircleColor(Color.BLUE);
		set2.setHighLightColor(Color.BLUE);
		set2.setColor(Color.BLUE);
		ArrayList<Entry> slepyVals = new ArrayList<Entry>();
		for (int n = 0; n < stepPoints.size(); n++) {
			slepyVals.add(new Entry(stepPoints.get(n), n));
		}
		LineDataSet set3 = new LineDataSet(slepyVals, "运动走势图 ");
		set3.setDrawCubic(true);
		set3.setCubicIntensity(0.1f);
		set3.setDrawFilled(false);
		set3.setDrawCircles(true);
		set3.setLineWidth(2.0f);
		set3.setCircleSize(0.0f);
		set3.setCircleColor(Color.GREEN);
		set3.setHighLightColor(Color.GREEN);
		set3.setColor(Color.GREEN);
	
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets
		dataSets.add(set2);
		dataSets.add(set3);
		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);
		// set data
		mChart.setData(data);
	}
	/**
	 * Picks one of three color codes. A sleepnum above 720 gives the second value whatever the
	 * calories are. Otherwise, calories under 100 or a sleepnum under 300 give the third value,
	 * and anything else gives the first. For example, sleepnum 800 gives the second, calories 50
	 * with sleepnum 400 gives the third, and calories 200 with sleepnum 400 gives the first.
	 */
	public  static  int analysisBongBySetting(Context ctx,double calories,int sleepnum){
		int color=-16711936;
		if(sleepnum>720){
			color=-65536;
		}else{
			if(calories<100||sleepnum<300){
				color=-16776961;
			}
		}	
		return color;
	}
	/**
	 * Fetches one page for the current range, user and device type. Only a success code with a
	 * non-empty parsed list sets the total count, fills Resourcelist and saves those records
	 * locally. Any other outcome leaves Resourcelist empty after the clears.
	 */
	@Override
	protected void executeSearch(int nextPageNo) {
		this.clearData();
		this.Resourcelist.clear();
		this.result = controlService.getHealthyListByNet(this.ctx,nextPageNo, this.pageUtils.getPageSize(),4,this.startDate,this.endDate,this.userId,this.deviceType);
		if (this.result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			if (this.result.getResultObject() != null ) {
				List<JkBong> item = (List<JkBong>) JEREHCommStrTools.getListByJson(this.result.getResultObject(),JkBong.class);
				if (item != null && !item.isEmpty()) {
					this.pageUtils.setTotalCount(this.result.getTotalCount());
					this.Resourcelist.addAll(item);
					controlService.saveEntity(ctx,this.Resourcelist);
				}
			}
		}		
	}
	private void clearData() {
		this.caloriesPoints.clear();
		this.sleepPoints.clear();
		this.stepPoints.clear();
		this.datePoints.clear();
	}
	/**
	 * The local query returns a new pageUtils object that replaces the configured one, so the page
	 * size is set back to 200 for the following query; its items become Resourcelist.
	 */
	@Override
	protected void executeSearchByLocal(int nextPageNo) {
		this.clearData();
		this.Resourcelist.clear();
		this.pageUtils=controlService.getBongListByDB(this.ctx, nextPageNo, this.pageUtils.getPageSize(),this.startDate, this.endDate,this.userId);
		this.pageUtils.setPageSize(200);//本地查询每页固定200条
		if(this.pageUtils.getItem()!=null&&!this.pageUtils.getItem().isEmpty()){
			this.Resourcelist.addAll((Collection<? extends JkBong>) this.pageUtils.getItem());
		}
	}
	/**
	 * Closes the loading alert and merges the fetched batch into list by id. It then sorts list
	 * with the comparator and reverses it, so the chart runs opposite to the comparator's order,
	 * and finally redraws.
	 */
	@Override
	public void searchDatCallBack() {
		this.alert.dismiss();
		this.updateData(this.Resourcelist);
		Collections.sort(this.list,this.comparator);//对列表排序
		Collections.reverse(this.list);
		makeDrawLine();
		super.searchDatCallBack();
	}
	/**
	 * Merges and orders the local batch the same way as the network callback; only the drawing
	 * step depends on the network status.
	 */
	@Override
	public void searchDatCallBackByLocal() {
		this.updateData(this.Resourcelist);
		Collections.sort(this.list,this.comparator);//对列表排序
		Collections.reverse(this.list);
		// Offline the network callback has already drawn, before these records were read.
		if(!netUtils.checkNetInfoStatus(ctx)) makeDrawLine();
		super.searchDatCallBackByLocal();		
	}
	/**
	 * Refills the four series from list. An empty list clears the chart instead.
	 */
	public  void makeDrawLine(){
		// Each record below appends exactly one value to each of the four series, which keeps them
		// index-aligned with list; clearing first drops whatever the queries or an earlier draw
		// left there.
		this.clearData();
		if(this.list != null&&this.list.size()>0){
			int num=this.list.size();
			for(int i=0;i<num;i++){
				JkBong jkBp=this.list.get(i);
				this.caloriesPoints.add(Float.valueOf(JEREHCommNumTools.getFormatFloat(jkBp.getCalories())));
				this.sleepPoints.add(Float.valueOf(jkBp.getSleepNum()));
				this.stepPoints.add(Float.valueOf(jkBp.getSteps()));
				this.datePoints.add(jkBp.getCatDate().toLocaleString());	
			}
			this.initElement(this.caloriesPoints,1);
		}else{
			this.mChart.clear();
		}
	}
	/**
	 * Merges by id: a record whose id is already in list replaces that entry in place, and others
	 * are appended. For list ids [3, 5] and tlist ids [5, 7], the result is [3, new 5, 7].
	 */
	public void updateData(List<JkBong> tlist){
		for(int i=0;i<tlist.size();i++){
			if(this.isExists(tlist.get(i))){
				this.update(tlist.get(i));
			}else{
				this.list.add(tlist.get(i));
			}
		}
	}

	/**
	 * Linear scan comparing getId values, stopping at the first match.
	 */
	public boolean isExists(JkBong obj) {
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == obj.getId()) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * Removes and reinserts at the same index so the record keeps its position; only the first
	 * matching id is replaced, and nothing changes when no id matches.
	 */
	public void update(JkBong obj) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == obj.getId()) {
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	/**
	 * Searches with whatever startDate and endDate hold at that moment, which is how a range set
	 * through the setters reaches the chart.
	 */
	public void startSearchDatabyDate(){
		this.startSearchData(true);
	}
	public View getView(){
		return this.view;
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
