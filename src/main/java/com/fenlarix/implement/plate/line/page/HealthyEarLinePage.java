/*
 * Shows one user's ear-temperature history as a line chart. The week, month and year choices set a
 * start and end date, clear the shared record list and call startSearchData. The filter choice
 * instead opens a dialog activity for a result and does not search. The page overrides the
 * BasePage search hooks: executeSearch loads records from the network and saves them locally, and
 * executeSearchByLocal reads them from the database. Both callbacks merge the fetched records into
 * list by id, sort it, and let makeDrawLine rebuild the parallel date and value lists that setData
 * gives to the chart.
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
import com.fenlarix.common.entity.ComparatorJkEar;
import com.fenlarix.common.entity.JkEar;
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
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 健康管理-耳温历史记录曲线图：查询耳温历史记录并绘制曲线图。
 */
@TargetApi(3)
public class HealthyEarLinePage extends BasePage {

    private UITextView leftbtn;
    private LinearLayout indicatorlayout;
    private BpLineDialog saleoutMapDialog;
    private int touchx;
    private int touchy;
    private LineChart mChart;
    /**
     * Y values for the chart, built in makeDrawLine in the same order as datePoints, so index i of
     * each list describes the same record.
     */
    private List<Float> earPoints;
    /**
     * X-axis labels, one per record, taken from each record's date as a locale-formatted string.
     */
    private List<String> datePoints;
    private UITextView weekBtn;
    private UITextView monthBtn;
    private UITextView yearBtn;
    private UITextView shaixuanBtn;
    private UIButton rigthBtn;
    /**
     * Start of the query range, formatted yyyy-MM-dd by the range buttons, or set through
     * setStartDate together with endDate.
     */
    private String startDate;
    private String endDate;
    private HealthyControlService controlService;
    /**
     * Merged, sorted records behind the chart and the marker view. Only a new range choice clears
     * it, so network and local results for the same range accumulate here.
     */
    private List<JkEar> list=new  ArrayList<JkEar>();
    private ComparatorJkEar comparator;
    /**
     * Records from the latest single query. Both execute methods clear it first, and updateData
     * then merges it into list.
     */
    private List<JkEar> Resourcelist=new  ArrayList<JkEar>();
    private int userId;

    /**
     * The constructor sets up the page completely, so a month query is already started when it
     * returns.
     */
    public HealthyEarLinePage(Context ctx,int userId) {
        this.ctx=ctx;
        this.userId=userId;
        alert=new UIAlertNormal(ctx);
        comparator=new ComparatorJkEar();
        initPages();
    }

    public void initPages(){
        pageUtils=new JEREHPageUtils();
        // Both network and local queries ask for at most this many records per page.
        pageUtils.setPageSize(200);
        controlService=new HealthyControlService(ctx);
        view= LayoutInflater.from(ctx).inflate(R.layout.healthy_bp_line_content, null);
        indicatorlayout=(LinearLayout)view.findViewById(R.id.indicatorlayout);
        indicatorlayout.setVisibility(View.GONE);
        leftbtn=(UITextView)view.findViewById(R.id.leftBtn);
        leftbtn.setText("耳温曲线");
        JEREHCommBasicTools.setPageTitle(ctx,leftbtn, 2);
        mChart = (LineChart)view.findViewById(R.id.graph);
        weekBtn=(UITextView)view.findViewById(R.id.weekBtn);
        monthBtn=(UITextView)view.findViewById(R.id.monthBtn);
        yearBtn=(UITextView)view.findViewById(R.id.yearBtn);
        shaixuanBtn=(UITextView)view.findViewById(R.id.dateBtn);
        // Each range button gets this page as its delegate object.
        shaixuanBtn.setDetegeObject(this);
        weekBtn.setDetegeObject(this);
        monthBtn.setDetegeObject(this);
        yearBtn.setDetegeObject(this);
        datePoints=new ArrayList<String>();
        earPoints=new ArrayList<Float>();
        // Tag 1 selects the last month as the initial range.
        searchButtonOnclickLisenter(1);
    }



    /**
     * 方法说明：为查询事件按钮设置响应事件
     * @param tag 0：周，1：月，2：年，3：筛选
     * @return void
     */
    public void searchButtonOnclickLisenter(Integer tag){
        // tag is unboxed here and in the switch, so a null tag throws before any date is set.
        changeChioceMenu(tag);
        switch (tag) {
            case 0:
                endDate =JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
                // Example: if today is the 10th, startDate becomes the 3rd of the same month, and
                // endDate is today.
                startDate =JEREHCommDateTools.getAfterDate("yyyy-MM-dd",-7);//-7代表最近一周
                break;
            case 1:
                endDate =JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
                startDate =JEREHCommDateTools.getAfterMonth("yyyy-MM-dd",-1);//-1代表最近一个月
                break;
            case 2:
                endDate =JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
                startDate =JEREHCommDateTools.getAfterMonth("yyyy-MM-dd",-12);//-12代表最近一年
                break;
            // The filter choice leaves startDate and endDate unchanged. New dates must come
            // through the setters before startSearchDatabyDate runs a query.
            case 3:
                Intent intent = new Intent(ctx, ShaixuanDialogActivity.class);
                intent.putExtra("resultCode", 3);
                ((Activity) ctx).startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
        // The list is cleared for every tag, but the chart is not redrawn until the next search
        // callback.
        list.clear();
        // A tag outside 0 to 3 keeps the previous dates and still searches with them.
        if(tag!=3)this.startSearchData(true);
    }

    /**
     * Shows a modal loading dialog. searchDatCallBack dismisses it after drawing.
     */
    @Override
    public void showSearchLoad(){
        alert.updateViewByLoading("正在加载曲线图，请稍等!");
        alert.showDialog();
    }
    /**
     * 方法说明：对查询选择菜单进行切换
     * @param tg
     * @return void
     */
    public void changeChioceMenu(int tg){
        // All three range buttons are first reset to the unselected look. A tag of 3 or any other
        // value then leaves none of them highlighted.
        int offColor=ctx.getResources().getColor(R.drawable.lightblue);
        int onColor=ctx.getResources().getColor(R.drawable.white);
        weekBtn.setTextColor(offColor);
        monthBtn.setTextColor(offColor);
        yearBtn.setTextColor(offColor);

        weekBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
        monthBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);
        yearBtn.setBackgroundResource(R.drawable.ui_white_zone_selector);;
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
        }
    }

    /**
     * Reconfigures the whole chart on every redraw. setData must run before the animations and
     * scale minima so they apply to the new data.
     */
    public void initElement() {
        mChart.setStartAtZero(true);

        mChart.setDrawYValues(true);
        mChart.setDrawBorder(true);
        // 边缘线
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

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv =new  MyMarkerView(ctx, R.layout.custom_marker_view);
        // define an offset to change the original position of the marker
        mv.setOffsets(-mv.getMeasuredWidth(), (int) (-mv.getMeasuredHeight() *1.5));
        // The marker holds the same list object that the chart was built from, so index i of the
        // marker matches index i of the chart entries.
        mv.setObject(list);
        // set the marker to the chart
        mChart.setMarkerView(mv);

//         enable/disable highlight indicators (the lines that indicate the
//         highlighted Entry)
        mChart.setHighlightIndicatorEnabled(false);

        // X - Axis Style
        XLabels xl = mChart.getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);

        // Y - Axis Style
        YLabels yl = mChart.getYLabels();

        Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "OpenSans-Regular.ttf");
        mChart.setValueTypeface(tf);
        xl.setTypeface(tf);
        xl.setTextSize(10.0F);
        //自定义的参数设置
        xl.setSpaceBetweenLabels(3);
        // yl设置
        yl.setTypeface(tf);
        yl.setTextSize(10);
        yl.setLabelCount(5);
        setData();
        mChart.animateX(4000);
        mChart.animateY(3000);
        mChart.animateXY(3000, 3000);
        // Lets the user zoom out horizontally to half width, while the vertical scale cannot go
        // below its full range.
        mChart.setScaleMinima(0.5f, 1f);
        // get the legend
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(tf);
        l.setTextSize(15f);
        l.setTextColor(Color.GREEN);
        l
                .setFormSize(30.0f);
    }

    /**
     * Copies the point lists into one data set. datePoints and earPoints must have the same length
     * because each entry's x index points at a label.
     */
    private void setData() {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <datePoints.size(); i++) {
            xVals.add(datePoints.get(i));
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < earPoints.size(); i++) {
            // The x value is the position in the list, not a time. Three records therefore give
            // entries at 0, 1 and 2 under their three date labels.
            yVals1.add(new Entry(earPoints.get(i), i));
        }

        // create a dataset and give it a type
        LineDataSet set1=new LineDataSet(yVals1, "耳温走势图");
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.1f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(true);
        set1.setLineWidth(2f);
        set1.setCircleSize(0f);
        set1.setCircleColor(Color.GREEN);
        set1.setHighLightColor(Color.GREEN);
        set1.setColor(Color.GREEN);
        // The chart's previous data is replaced entirely.
        LineData data=new  LineData(xVals, set1);
        // set data
        mChart.setData(data);
    }

    /**
     * Runs the network query for the current range and user. The literals 3 and 0 are fixed
     * arguments of the service call.
     */
    @Override
    protected void executeSearch(int page){
        datePoints.clear();
        earPoints.clear();
        Resourcelist.clear();
        result=controlService.getHealthyListByNet(ctx,page,pageUtils.getPageSize(),3, startDate,endDate,userId,0);
        if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
            if(result.getResultObject()!=null){
                List<JkEar> item = (List<JkEar>) JEREHCommStrTools.getListByJson(result.getResultObject(), JkEar.class);
                // An empty or unparsable page leaves Resourcelist empty and the total count
                // unchanged.
                if(item==null||item.isEmpty()) return;
                pageUtils.setTotalCount(result.getTotalCount());
                Resourcelist.addAll(item);
                // Every fetched page is also written to the local store, which
                // executeSearchByLocal reads from later.
                controlService.saveEntity(ctx,Resourcelist);
            }
        }
    }

    @Override
    protected void executeSearchByLocal(int page) {
        datePoints.clear();
        earPoints.clear();
        Resourcelist.clear();
        // pageUtils is replaced by the object the service returns. That object's items become this
        // page's records.
        pageUtils=controlService.getEarListByDB(ctx, page,pageUtils.getPageSize(), startDate, endDate, userId);
        // Page size is set back to 200 on the returned object, so later queries keep the same page
        // size.
        pageUtils.setPageSize(200);
        if(pageUtils.getItem()==null||pageUtils.getItem().isEmpty()) return;
        Resourcelist.addAll((Collection<? extends JkEar>) pageUtils.getItem());
    }

    /**
     * Merges the network page into list and draws it, then closes the loading dialog.
     */
    @Override
    public void searchDatCallBack() {
        updateData(Resourcelist);
        // Sorting with the comparator and then reversing gives the opposite of the comparator's
        // order for the chart's left-to-right sequence.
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
     * With an empty list the chart is cleared instead of being configured with no entries.
     */
    public void makeDrawLine(){
        datePoints.clear();
        earPoints.clear();
        if(list!=null&&list.size()>0){
            JkEar jkEar;
            int num=list.size();
            for (int i=0;i<num;i++){
                jkEar=list.get(i);
                earPoints.add(JEREHCommNumTools.getFormatFloat(jkEar.getEar()));
                // toLocaleString formats the date for the device's locale, so the labels differ
                // between locales.
                datePoints.add(jkEar.getCatDate().toLocaleString());
            }
            initElement();
        }else{
            mChart.clear();
        }
    }

    /**
     * Merges by id. Example: list ids 5, 7 and incoming 7, 9 give 5, the new 7, then 9. Each
     * incoming record scans the whole list.
     */
    public void updateData(List<JkEar> tlist) {
        for (int i = 0; i < tlist.size(); i++) {
            if (this.isExists(tlist.get(i))) {
                this.update(tlist.get(i));
            } else {
                list.add(tlist.get(i));
            }
        }
    }

    /**
     * Linear scan that stops at the first record whose id matches.
     */
    public boolean isExists(JkEar obj) {
        boolean b = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId()== obj.getId()) {
                b = true;
                break;
            }
        }
        return b;
    }

    public void update(JkEar obj) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId()== obj.getId()) {
                // Removing and then inserting at the same index keeps the record's position. Only
                // the first match is replaced.
                list.remove(i);
                list.add(i, obj);
                break;
            }
        }
    }
    /**
     * Runs a query with whatever dates were last stored, for example those set through
     * setStartDate and setEndDate after the filter dialog.
     */
    public void startSearchDatabyDate() {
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
