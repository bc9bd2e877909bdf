/*
 * Read-only date field that opens the calendar dialog on tap and shows the picked date in a
 * configurable format. The constructor reads validation and date attributes and blocks focus so
 * that taps arrive as clicks. One UICalenderScale is created on the first click and reused
 * afterwards. The dialog reports the chosen date by reflectively calling onCalenderChangeistener,
 * with this field as its output object.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;

public class UICalender extends UIEditText {
    private UICalenderScale  calender;
    private String dateTime;
	private String dateType;
	private String dateFormat;
	
	public UICalender(Context context, AttributeSet attrs) {
		super(context, attrs);
		 TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.JEREHUI);

		 this.notEnpty= a.getBoolean(9, false);
		 this. enptyMsg = UIUntils.getFormatUIText(a.getString(11));
		 this.errorMsg = UIUntils.getFormatUIText(a.getString(12));
		 this.textType = UIUntils.getFormatUIText(a.getString(10));
		 this.name = UIUntils.getFormatUIText(a.getString(8));
		 this.dateType = UIUntils.getFormatUIText(a.getString(14));
		 this.dateFormat = UIUntils.getFormatUIText(a.getString(15));
		 
		 // Defaults when the attributes are absent: dateType becomes simple and dateFormat becomes
		 // yyyy-MM-dd.
		 if(dateType.equalsIgnoreCase("")){
			 dateType = "simple";
		 }
		 
		 if(dateFormat.equalsIgnoreCase("")){
			 dateFormat="yyyy-MM-dd";
		 }
		
		 this.setOnTouchListener(new OnTouchListener() {			   
				@Override
				public boolean onTouch(View v, MotionEvent event) {	
				 return false;
					
				}
			});
		 
		 // Without focus the field never takes typed input, and a tap goes straight to the click
		 // listener.
		 this.setFocusable(false);
		 
		 this.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				try{
					if(calender==null){
						UICalender.this.calender = new UICalenderScale(getContext(), UICalender.this);
					}	
					if(!calender.isShowing()){
						calender.show();
					}	
					// Moves the dialog to the field's current value; updateCalender ignores an
					// empty value, so an empty field keeps the month shown last.
					calender.updateCalender(getValue());
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		});
		 
		 this.setOnLongClickListener(new OnLongClickListener() {			
				@Override
				public boolean onLongClick(View arg0) {
					// Clears the visible text only; dateTime keeps its last value.
					UICalender.this.setText("");
					return false;
				}
			});
		a.recycle();
		
	}
	
	
	
	/**
	 * Its name must match the dialog's reflective lookup. date arrives as year-month-day joined by
	 * hyphens without zero padding. It is reformatted with dateFormat into both dateTime and the
	 * visible text.
	 */
	public void onCalenderChangeistener(String date){
		this.dateTime = JEREHCommDateTools.convertDate(date,this.dateFormat);
    	this.setText(JEREHCommDateTools.convertDate(date,this.dateFormat));	
		
	}
	

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	

	public UICalenderScale getCalender() {
		return calender;
	}


	public void setCalender(UICalenderScale calender) {
		this.calender = calender;
	}
}
