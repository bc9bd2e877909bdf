/*
 * Shows one user's blood glucose readings as a line chart over a week, a month, a year or a chosen
 * date range. The constructor builds the views and at once runs a month search. Searches run
 * through startSearchData inherited from BasePage: executeSearch loads a batch from the network
 * and executeSearchByLocal loads one from the database, each into Resourcelist. The callbacks
 * merge that batch into list by id, sort it, and turn it into the parallel gluPoints and
 * datePoints lists that initElement and setData draw.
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
import com.fenlarix.common.entity.ComparatorJkGlu;
import com.fenlarix.common.entity.JkGlu;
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
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@TargetApi(3)
public class HealthyGluLinePage extends BasePage {

	/**
	 * Used to fetch records from the network, save them locally and read them back from the
	 * database.
	 */
	private HealthyControlService controlService;

	private LinearLayout indicatorlayout;

	private UIButton rigthBtn;

	/**
	 * Records merged across callbacks, with at most one per id, in the order they are drawn; the
	 * marker view holds this same list.
	 */
	private List<JkGlu> list = new ArrayList<JkGlu>();
	/**
	 * The batch from the current query only; each execute method clears it before loading.
	 */
	private List<JkGlu> Resourcelist = new ArrayList<JkGlu>();

	private BpLineDialog saleoutMapDialog;

	private LineChart mChart;

	private String startDate, endDate;

	private int touchx, touchy;

	private UITextView weekBtn, monthBtn, yearBtn;

	private UITextView leftbtn;
	
	private UITextView shaixuanBtn;

	private int userId;
	
	/**
	 * Parallel to datePoints, so index i pairs the value with its date label; makeDrawLine
	 * rebuilds both lists.
	 */
	private List<Float> gluPoints;

	private List<String> datePoints;

	private ComparatorJkGlu comparator;

	/**
	 * initPages must run before the first search, because changeChioceMenu styles the buttons it
	 * looks up; tag 1 opens on the month view.
	 */
	public HealthyGluLinePage(Context ctx, int userId) {
		super();
		this.ctx = ctx;
		this.userId = userId;
		alert = new UIAlertNormal(ctx);
		comparator = new ComparatorJkGlu();
		initPages();
		searchButtonOnclickLisenter(1);
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// executeSearchByLocal replaces pageUtils and then sets this 200 again.
		pageUtils.setPageSize(200);
		controlService = new HealthyControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(
				R.layout.healthy_bp_line_content, null);
		indicatorlayout = (LinearLayout) view.findViewById(R.id.indicatorlayout);
		indicatorlayout.setVisibility(View.GONE);
		leftbtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftbtn.setText("血糖曲线");
		JEREHCommBasicTools.setPageTitle(ctx, leftbtn, 2);
		mChart = (LineChart) view.findViewById(R.id.graph);
		weekBtn = (UITextView) view.findViewById(R.id.weekBtn);
		monthBtn = (UITextView) view.findViewById(R.id.monthBtn);
		yearBtn = (UITextView) view.findViewById(R.id.yearBtn);
		shaixuanBtn = (UITextView) view.findViewById(R.id.dateBtn);
		shaixuanBtn.setDetegeObject(this);
		weekBtn.setDetegeObject(this);
		monthBtn.setDetegeObject(this);
		yearBtn.setDetegeObject(this);
		gluPoints = new ArrayList<Float>();
		datePoints = new ArrayList<String>();
	}

	public void searchButtonOnclickLisenter(Integer tag) {
		changeChioceMenu(tag);
		switch (tag) {// 0 周查看 ，1 月查看 ，2 年查看 ，3 筛选日期
		case 0:
			// Cases 0 to 2 all end today and only move the start back: seven days, one month or
			// twelve months.
			endDate = JEREHCommDateTools.getFormatDate("yyyy-MM-dd",
					JEREHCommDateTools.getCurrentTimestampDate());
			startDate = JEREHCommDateTools.getAfterDate("yyyy-MM-dd", -7);
			break;
		case 1:
			endDate = JEREHCommDateTools.getFormatDate("yyyy-MM-dd",
					JEREHCommDateTools.getCurrentTimestampDate());
			startDate = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -1);
			break;
		case 2:
			endDate = JEREHCommDateTools.getFormatDate("yyyy-MM-dd",
					JEREHCommDateTools.getCurrentTimestampDate());
			startDate = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -12);
			break;
		case 3:
			Intent intent = new Intent(ctx, ShaixuanDialogActivity.class);
			intent.putExtra("resultCode", 2);
			((Activity) ctx).startActivityForResult(intent, 2);
			break;
		default:
			break;

		}
		// Clearing before the search means updateData builds list from the new results only; tag 3
		// clears it too, before any new range is set.
		list.clear();
		if (tag != 3) {
			startSearchData(true);
		}
	}

	// 显示加载提示
	@Override
	public void showSearchLoad() {
		alert.updateViewByLoading("正在加载曲线图，请稍等!");
		alert.showDialog();
	}

	/**
	 * Every button is reset to the unselected style first, so at most one ends up highlighted; tag
	 * 3 leaves all three unselected.
	 */
	public void changeChioceMenu(int tg) {
		int offColor = ctx.getResources().getColor(R.drawable.lightblue);
		int onColor = ctx.getResources().getColor(R.drawable.white);
		weekBtn.setTextColor(offColor);
		monthBtn.setTextColor(offColor);
		yearBtn.setTextColor(offColor);
		weekBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		monthBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		yearBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
		switch (tg) {// 0 周查看 ，1 月查看 ，2 年查看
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
	 * Must run after makeDrawLine has filled gluPoints and datePoints, because setData reads them
	 * partway through the setup.
	 */
	public void initElement() {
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
		mChart.setPinchZoom(false);
		mChart.setDrawVerticalGrid(true);
		mChart.setDrawHorizontalGrid(true);
		MyMarkerView mv = new MyMarkerView(ctx, R.layout.custom_marker_view);
		// Places the marker to the left of the touched point by its own width and above it by one
		// and a half times its height.
		mv.setOffsets(-mv.getMeasuredWidth(), (int) (-mv.getMeasuredHeight() * 1.5));
		// Entry x-index i is list.get(i) only while list keeps the order makeDrawLine read it in.
		mv.setObject(list);
		mChart.setMarkerView(mv);
		mChart.setHighlightIndicatorEnabled(false);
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
		setData();
		mChart.animateX(4000);
		mChart.animateY(3000);
		mChart.animateXY(3000, 3000);
		// An x minimum of 0.5 lets the user zoom out to half width; the y axis cannot go below
		// full scale.
		mChart.setScaleMinima(0.5f, 1f);
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setTypeface(tf);
		l.setTextSize(15f);
		l.setTextColor(Color.GREEN);
		l.setFormSize(30f);
	}

	/**
	 * With three records, the x labels are [d0, d1, d2] and the entries are (v0, 0), (v1, 1) and
	 * (v2, 2).
	 */
	private void setData() {
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < datePoints.size(); i++) {
			xVals.add((String) datePoints.get(i));
		}
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < gluPoints.size(); i++) {
			yVals.add(new Entry((Float) gluPoints.get(i), i));
		}

		LineDataSet set1 = new LineDataSet(yVals, "血糖走势图");
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.1f);
		set1.setDrawFilled(false);
		set1.setDrawCircles(true);
		set1.setLineWidth(2f);
		// With a radius of 0, circles are on but draw no visible dots.
		set1.setCircleSize(0f);
		set1.setCircleColor(Color.GREEN);
		set1.setHighLightColor(Color.GREEN);
		set1.setColor(Color.GREEN);
		LineData data = new LineData(xVals, set1);
		mChart.setData(data);
	}

	/**
	 * Strictly above the maximum gives red and strictly below the minimum gives blue; a value
	 * equal to either bound stays green.
	 */
	public int analysisGluBySetting(Context ctx, double ear) {
		int color = Color.GREEN;
		if (ear > JEREHHealthyAnalysisTools.STANDARD_GLU_MAX) {
			color = Color.RED;
		} else if (ear < JEREHHealthyAnalysisTools.STANDARD_GLU_MIN) {
			color = Color.BLUE;
		}
		return color;
	}

	@Override
	protected void executeSearch(int page) {
		datePoints.clear();
		gluPoints.clear();
		Resourcelist.clear();
		result = controlService.getHealthyListByNet(ctx, page, pageUtils.getPageSize(), 2, startDate,
				endDate, userId, 0);
		if (result.getResultCode().equalsIgnoreCase(
				Constants.CodeFactroy.CODE_SUCCESS)) {
			if (result.getResultObject() != null) {
				List<JkGlu> item = null;
				item = (List<JkGlu>) JEREHCommStrTools.getListByJson(
						result.getResultObject(), JkGlu.class);
				// Only a non-empty parsed list updates the total count and is saved locally.
				if (item != null && !item.isEmpty()) {
					pageUtils.setTotalCount(result.getTotalCount());
					Resourcelist.addAll(item);
					controlService.saveEntity(ctx, Resourcelist);
				}
			}
		}

	}

	@Override
	protected void executeSearchByLocal(int page) {
		Resourcelist.clear();
		// The returned object replaces the paging state, including its total and items.
		pageUtils = controlService.getGluListByDB(ctx, page, pageUtils.getPageSize(), startDate, endDate, userId);
		pageUtils.setPageSize(200);
		if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty())
			Resourcelist.addAll((Collection<? extends JkGlu>) pageUtils.getItem());
	}

	@Override
	public void searchDatCallBack() {
		updateData(Resourcelist);
		Collections.sort(list, comparator);
		Collections.reverse(list);
		makeDrawLine();
		alert.dismiss();
		super.searchDatCallBack();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(Resourcelist);
		Collections.sort(list, comparator);
		Collections.reverse(list);
		// Offline the network callback has already drawn, before these records were read.
		if(!netUtils.checkNetInfoStatus(ctx)) makeDrawLine();
		super.searchDatCallBackByLocal();
	}

	/**
	 * An empty list clears the chart instead of configuring it.
	 */
	public void makeDrawLine() {
		datePoints.clear();
		gluPoints.clear();
		if (list != null && list.size() > 0) {
			int num = list.size();
			JkGlu jkGlu = null;
			for (int i = 0; i < num; i++) {
				jkGlu = list.get(i);
				// Each value is formatted and parsed back into a Float; if the formatted text is
				// not numeric, Float.valueOf throws NumberFormatException.
				gluPoints.add(Float.valueOf(JEREHCommNumTools.getFormatFloat(jkGlu.getGlu())));
				// Labels use the device locale's date and time form, so their width changes with
				// the locale.
				datePoints.add(jkGlu.getAddDate().toLocaleString());
			}
			initElement();
		} else {
			mChart.clear();
		}

	}

	/**
	 * A record whose id is already present replaces the old one in the same place; a new id is
	 * appended. If tlist holds the same id twice, the later record wins.
	 */
	public void updateData(List<JkGlu> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	public boolean isExists(JkGlu obj) {
		boolean isExist = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == obj.getId()) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Only the first matching index is replaced, which keeps list's order; if no id matches,
	 * nothing changes.
	 */
	public void update(JkGlu obj) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == obj.getId()) {
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	/**
	 * Searches again with the current startDate and endDate; unlike searchButtonOnclickLisenter,
	 * it does not clear list, so results merge into what is already shown.
	 */
	public void startSearchDatabyDate() {
		startSearchData(true);
	}
	/**
	 * Returns the layout inflated in initPages; the page's widgets and chart all live inside it.
	 */
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Together with setEndDate and startSearchDatabyDate, this lets a search run over a custom
	 * range.
	 */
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
