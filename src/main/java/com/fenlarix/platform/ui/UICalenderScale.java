/*
 * Dialog that draws a month grid, lets the user move between months and years, and hands the
 * picked day to an output object. initCalender turns a Calendar into the shared fields
 * currentYear, currentMonth, currentDay, maxDay and firstDayOfWeek. flushCalenderView paints the
 * grid buttons from those fields. updateCalender parses a date string, runs both, and syncs the
 * year and month spinners. Navigation buttons, spinner watchers and day buttons all go through
 * updateCalender; a day click then calls onCalenderChangeistener(String) on outPut by reflection
 * and dismisses. A Timer refreshes the clock text each second while the dialog is started.
 */
package com.fenlarix.platform.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHChineseCalender;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UICalenderScale extends AlertDialog implements DialogInterface {
	
    	/**
    	 * Table whose rows from index 5 on form the day grid, each cell a UIButton.
    	 */
    	public TableLayout calender;
    	public int currentDay;
        public  int currentMonth;
        public int currentYear;
        public int maxDay;
        /**
         * Column of the 1st of the month, 1 for Monday through 7 for Sunday.
         */
        public int firstDayOfWeek;
        /**
         * Receiver of the picked date; it stays null with the one-argument constructor.
         */
        public Object outPut;
        public List<HysUIPropery> yearList;
        
        public UISpinner calenderYear;
		public UISpinner calenderMonth;
		public UITextView calenderTime;
		public UITextView calenderTime1;
		public UIImageButton upBtn;
		public UIImageButton downBtn;
		public UIButton calenderCheckedCancel;
		private Timer mTimer;
		
		/**
		 * Today's date, captured when the dialog is built; it marks the today cell and is the
		 * target of resetCalender.
		 */
		public int oldCurrentDay;
        public int oldCurrentMonth;
        public int oldCurrentYear;
		
	    public UICalenderScale(Context context, Object output) {
			super(context);
			// show() runs first because AlertDialog installs its own layout when it is created,
			// which would replace content set earlier. During this first show calenderTime is
			// still null, so onStart skips the timer and getCalenderView starts it instead.
			show();			
			this.outPut  = output;
			initOldCalender();
			initCalender(new GregorianCalendar());
			View view = getCalenderView();			
			setContentView(view);		
		}
		
	    public UICalenderScale(Context context) {
			super(context);
			show();		
			initOldCalender();
			initCalender(new GregorianCalendar());
			View view = getCalenderView();			
			setContentView(view);		
		}
	    
	    
	    
	    public void initChineseCalendar(String dateSrr){
	    	this.calenderTime1.setText(JEREHChineseCalender.getCurrentCalender(dateSrr));
	    }
	    
	    public void initOldCalender(){
	    	Calendar cal = new GregorianCalendar();
			// The Date getters give a zero-based month and the year minus 1900, hence the +1 and
			// +1900.
			this.oldCurrentDay = cal.getTime().getDate();
			this.oldCurrentMonth = cal.getTime().getMonth()+1;
			this.oldCurrentYear = cal.getTime().getYear()+1900;	
	    }
	    
		public void initCalender(Calendar cal){
			// The passed Calendar is changed: the roll below leaves it on the 1st of the month.
			maxDay = cal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

			this.currentDay = cal.getTime().getDate();
			this.currentMonth = cal.getTime().getMonth()+1;
			this.currentYear = cal.getTime().getYear()+1900;	
			
			// Set cal to beginning of this month
			cal.roll(Calendar.DATE, -(currentDay-1));
			// Calculate the offset within the first week;
			int ofs = cal.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs Sunday=1 to Saturday=7, and this maps it to Monday=1 through
			// Sunday=7. A month starting on Wednesday gives ofs 4 and firstDayOfWeek 3; one
			// starting on Sunday gives 7.
			if(ofs==1){
				firstDayOfWeek=7;
			}else{
				firstDayOfWeek = ofs-1;
			}
		}
		
		public View getCalenderView(){
			yearList = new ArrayList<HysUIPropery>();
	        // 150 year entries with keys 1900 through 2049, shown ten per spinner page.
	        for (int i = 1900; i < 2050; i++) {
	        	yearList.add(new HysUIPropery(i,i+"年"));
			} 
			View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_calender, null);
			
			this.calenderYear = (UISpinner) view.findViewById(R.id.calenderYear);
			this.calenderMonth = (UISpinner) view.findViewById(R.id.calenderMonth);
			this.calenderTime  = (UITextView) view.findViewById(R.id.calenderTime);
			this.calenderTime1 = (UITextView) view.findViewById(R.id.calenderTime2);
			
			this.upBtn = (UIImageButton) view.findViewById(R.id.calenderUp);
			this.downBtn = (UIImageButton) view.findViewById(R.id.calenderDown);
			
			this.calenderCheckedCancel = (UIButton) view.findViewById(R.id.calenderCheckedCancel);
			
			// Find TableLayout
		    this.calender = (TableLayout)view.findViewById(R.id.calender);
			
		    
		    // Re-applies each cell's existing layout params from row 4 on; the params object
		    // itself is not altered.
		    for (int i = 4; i < calender.getChildCount(); i++) {
				TableRow row = (TableRow) calender.getChildAt(i);
				for(int j=0;j<row.getChildCount();j++){
					UIButton btn = (UIButton) row.getChildAt(j);
					TableRow.LayoutParams tableRowparams = (TableRow.LayoutParams) btn.getLayoutParams();
					btn.setLayoutParams(tableRowparams);	
				}
			}		
		 
		    flushCalenderView();
		    initCalenderTopView();	
		    initBtnClick();   
		    // The clock starts here because onStart ran before calenderTime existed.
		    updateTime();
			return view;
		}
		
		public void updateTime(){
			mTimer = new Timer();
			// The Handler is bound to the thread building the view, so the timer thread only sends
			// a message and calenderTime is updated on that thread.
			final Handler handleProgress = new Handler(){
    			@Override
    			public void handleMessage(Message msg){
    				calenderTime.setText(JEREHCommDateTools.getFormatDate("HH:mm:ss",new Date()));  				
    			}
    		};
			TimerTask mTimerTask = new TimerTask(){
				
				@Override
				public void run() {
					
					handleProgress.sendEmptyMessage(0);
				}
			};    

			// First tick immediately, then every 1000 ms until onStop cancels the timer.
			mTimer.schedule(mTimerTask, 0, 1000);  
			
		}
		
		@Override
		protected void onStart() {
			super.onStart();
			// Restarts the clock when a dismissed dialog is shown again; the calenderTime check
			// skips the start during the constructor's show().
			if(mTimer==null&&calenderTime!=null){
				updateTime();
			}
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			if(mTimer!=null){
				mTimer.cancel();
				mTimer = null;
			}
		}
		
		public void initCalenderTopView(){
			
			this.calenderYear.setPageSize(10);
			this.calenderYear.setTotalCount(yearList.size());
			this.calenderYear.fulashPage();
			// Page 11 with page size 10 covers yearList entries 110 to 119.
			this.calenderYear.setCurrentPage(11);		
			this.calenderYear.init(yearList.subList(calenderYear.getCurrentPage()*calenderYear.getPageSize(), (calenderYear.getCurrentPage()+1)*calenderYear.getPageSize()));
			this.calenderYear.setSpinnerKey(currentYear);
			this.calenderYear.setDelegateObject(this);
			this.calenderYear.addTextChangedListener(new TextWatcher() {			
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					// updateCalender's setSpinnerKey also fires this watcher, but currentYear
					// already equals the key, so no second redraw happens. A key of 0 is ignored.
					int key = JEREHCommNumTools.getFormatInt(calenderYear.getSpinnerKey());
					if(currentYear!=key&&key!=0){
						 currentYear = key;
						 updateCalender(currentYear+"-"+currentMonth+"-01");
					}
				}
			});	
			
			
			List<HysUIPropery> list = new ArrayList<HysUIPropery>();
	        for (int i = 1; i < 13; i++) {
				list.add(new HysUIPropery(i,i+"月"));
			}  
	        this.calenderMonth.init(list);
	        list.clear();
	        this.calenderMonth.setSpinnerKey(currentMonth);
	        this.calenderMonth.addTextChangedListener(new TextWatcher() {			
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					int key = JEREHCommNumTools.getFormatInt(calenderMonth.getSpinnerKey());					
					if(currentMonth!=key&&key!=0){
						currentMonth = key;
						 updateCalender(currentYear+"-"+currentMonth+"-"+"01");
					}
				}
			});
	        
	        this.calenderTime1.setText(JEREHChineseCalender.getCurrentCalender());
		}
		
		public void clickUpMonth(){
			// January wraps to December of the previous year. Spinner keys are set before the
			// redraw, so their watchers find matching values and do nothing. The view lands on the
			// 1st of the new month.
			if(this.currentMonth==1){
				this.currentMonth = 12;
				this.currentYear = this.currentYear-1;  
				calenderMonth.setSpinnerKey(this.currentMonth);
				calenderYear.setSpinnerKey(this.currentYear);
			}else{
				this.currentMonth = this.currentMonth-1; 
				calenderMonth.setSpinnerKey(this.currentMonth);
			}
			this.updateCalender(this.currentYear+"-"+this.currentMonth+"-01");
		}
		
		public void clickDownMonth(){
			// December wraps to January of the next year, mirroring clickUpMonth.
			if(this.currentMonth==12){
				this.currentMonth = 1;
				this.currentYear = this.currentYear+1;  
				calenderMonth.setSpinnerKey(this.currentMonth);
				calenderYear.setSpinnerKey(this.currentYear);
			}else{
				this.currentMonth = this.currentMonth+1; 
				calenderMonth.setSpinnerKey(this.currentMonth);
			}
			this.updateCalender(this.currentYear+"-"+this.currentMonth+"-01");
		}
		
		public void resetCalender(){
			
			// Returns to the date captured by initOldCalender, which also makes that day
			// currentDay again.
			this.calenderMonth.setSpinnerKey(this.oldCurrentMonth);
			this.calenderYear.setSpinnerKey(this.oldCurrentYear);
			this.updateCalender(this.oldCurrentYear+"-"+this.oldCurrentMonth+"-"+this.oldCurrentDay);
		}
		
		public void initBtnClick(){
			
			this.upBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					clickUpMonth();
				}
			});
			
			this.downBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					clickDownMonth();
				}
			});
			
			// Tapping the clock text resets the view to today.
			this.calenderTime.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					resetCalender();
				}
			});
			
			this.calenderCheckedCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
		
		public void onSpinnerYearPageClick(Integer currentPage){
			// Loads page currentPage of ten years; only pages 0 to 14 lie inside the 150-entry
			// list.
			calenderYear.flush(yearList.subList(currentPage*calenderYear.getPageSize(), (currentPage+1)*calenderYear.getPageSize()));
		}
		
		/**
		 * 刷新当前月的日历
		 */
		public void flushCalenderView(){
			 // x is the next day number to place. caldat turns true at the first column on or
			 // after firstDayOfWeek and stays true for the rest of the grid.
			 int x = 1;
			  boolean caldat = false;
			  // Draw rows
			  for (int i = 5; i < calender.getChildCount(); i++) {
					TableRow row = (TableRow) calender.getChildAt(i);
					for(int j=0;j<row.getChildCount();j++){
						// With firstDayOfWeek 3 and maxDay 30, cells 0 and 1 of the first row are
						// blank, cell 2 holds day 1, and every cell after day 30 is blank.
						if(j+1>=firstDayOfWeek){
							caldat = true;
						}
						UIButton btn = (UIButton) row.getChildAt(j);
						// Drops the previous listener, including UIButton's own reflective one, so
						// blank cells do nothing when tapped.
						btn.setOnClickListener(null);
						if(caldat&&x<=maxDay){
							// Copied into a final local so each listener keeps its own day rather
							// than the moving x.
							final int day = x;
							// The today cell shows a fixed label instead of its number. The
							// selected style only appears while the grid shows today's month and
							// year.
							if(x==oldCurrentDay&&currentMonth==oldCurrentMonth&&currentYear==oldCurrentYear){//今天
					    		 btn.setBackgroundResource(R.drawable.bg_calendar_day_3);
					    		 btn.setUpSrc(R.drawable.bg_calendar_day_3);
					    		 btn.setText("今天");
					    		 btn.setDownSrc(R.drawable.bg_calendar_day_3_hover);
					    	 }else if(x==currentDay&&currentMonth==oldCurrentMonth&&currentYear==oldCurrentYear){//选中        	
					    		 btn.setBackgroundResource(R.drawable.bg_calendar_day_2);
					    		 btn.setText(x+"");
					    	 }else{	
					    		 btn.setBackgroundResource(R.drawable.bg_calendar_day_1);
					    		 btn.setUpSrc(R.drawable.bg_calendar_day_1);
					    		 btn.setDownSrc(R.drawable.bg_calendar_day_1_hover);
					    		 btn.setText(x+"");
					    	 }
							btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
							        
									// The cell's day number is used.
									updateCalender(currentYear+"-"+currentMonth+"-"+day);
								    onCalenderItemClickListener((UIButton)arg0);
								    confirmCheckedDate();
								}
							});								
							x++;
						}else{
							btn.setBackgroundResource(R.drawable.bg_calendar_day_0);
							btn.setUpSrc(R.drawable.bg_calendar_day_0);
							btn.setDownSrc(R.drawable.bg_calendar_day_0);
							btn.setText("");
						}					
					}
			   }
			 
		}
		
		/**
		 * 刷新其他月的日历
		 */
		
		 public TableLayout updateCalenderWithView(String dateSrr) {		
			  // Same steps as updateCalender without its empty-string check, returning the redrawn
			  // table.
			  Date dateDate = JEREHCommDateTools.convertToDate(dateSrr);
			  Calendar cal = Calendar.getInstance();
			  cal.setTime(dateDate);
			  initCalender(cal);		 
			  initChineseCalendar(dateSrr);	 
			  flushCalenderView();
			  this.calenderMonth.setSpinnerKey(currentMonth);
			  this.calenderYear.setSpinnerKey(currentYear);
		   return calender;   
		 }
		 
		 /**
		  * 刷新其他月的日历
		  */
		 
		 public void updateCalender(String dateSrr){
			 // An empty string is ignored, leaving the current month on screen.
			 if(!dateSrr.equalsIgnoreCase("")){
				 Date dateDate = JEREHCommDateTools.convertToDate(dateSrr);
				  Calendar cal = Calendar.getInstance();
				  cal.setTime(dateDate);
				  initCalender(cal);		 
				  initChineseCalendar(dateSrr);	 
				  flushCalenderView();	
				  // Spinner keys are set after the redraw, and their watchers find the values
				  // unchanged and return.
				  this.calenderMonth.setSpinnerKey(currentMonth);
				  this.calenderYear.setSpinnerKey(currentYear);
			  }	 
		 }
		 
		 public void confirmCheckedDate(){	
			 try {
					// Needs a public onCalenderChangeistener(String) on outPut. A failed lookup or
					// call is printed, and the dialog is dismissed either way.
					Method cMethod = outPut.getClass().getMethod("onCalenderChangeistener", Class.forName("java.lang.String"));
					cMethod.invoke(outPut, currentYear+"-"+currentMonth+"-"+this.currentDay);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 this.dismiss();
		 }
		 
		 /**
		  * Sends a caller-built string unchanged to the same callback, then dismisses.
		  */
		 public void gotoInterface(String datetime){		
			 try {
					Method cMethod = outPut.getClass().getMethod("onCalenderChangeistener", Class.forName("java.lang.String"));
					cMethod.invoke(outPut, datetime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 this.dismiss();
		 }
		 
		 
		 /**
		  * 用户自定义方法 用于处理点击项
		  */
		 
		 public void onCalenderItemClickListener(UIButton btn){	
			 // Marks the clicked cell with the selected background.
			 btn.setBackgroundResource(R.drawable.bg_calendar_day_2);
		 }
}
