/*
 * Lets the user pick a province and then a city from two spinners, preselects a stored or located
 * city, and reports the choice to a delegate. createView builds the content once and caches it,
 * and showDialog shows the dialog before setting that content. Selecting a province reloads the
 * city spinner. A background lookup of the default city posts back to the building thread to set
 * both spinners. Confirm and cancel dismiss the dialog and then call methods on detegeObj by name
 * through reflection.
 */
package com.fenlarix.platform.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenlarix.common.entity.BbsMyWeatherSetting;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.AreaControlService;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.weather.tools.CommonWeatherTools;

import java.lang.reflect.Method;
import java.util.List;

public class UIHWeatherAreaChange extends AlertDialog implements DialogInterface{
	
	private Context ctx;
	/**
	 * Receiver of the confirm and cancel callbacks, which are found by reflection using the names
	 * in confirmMethodName and cancelMethodName.
	 */
	private Object detegeObj;
	
	
	private int contentAlpha;
	private float alpha;
	private boolean outSideClose;
	private String confirmMethodName;
	private String cancelMethodName;
	
	private String title = "";
	private String message;
	private View view;
	
	//表单对象
	private UISpinner citySpinner;
	private UISpinner proviceSpinner;
	

	/**
	 * Default region found by showDefaultLocation: it is written on the worker thread and read in
	 * the posted callback.
	 */
	private WcmCommonRegion city;
	
	public UIHWeatherAreaChange(Context ctx,Object detegeObj) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		// The confirm callback must be public and take two Strings. The cancel callback must be
		// public and take one Integer.
		confirmMethodName = "onWeatherAreaChangeListener";
		cancelMethodName = "onSimpleCancelPopMenuCancelListener";
	}
	
	public void showDialog(){
		this.show();
		this.setContentView(createView());
		this.setCanceledOnTouchOutside(this.outSideClose);
		if(this.alpha > 0)this.initWindowAlpha(this.alpha);
	}
	
	public View createView(){
		// A view already built, or one supplied through setView, is returned unchanged. Spinner
		// and button wiring therefore happens only on the first build of the default layout.
		if(this.view == null){
			view = LayoutInflater.from(ctx).inflate(R.layout.ui_weather_area_group, null);
			List<WcmCommonRegion> areaList = AreaControlService.getAreaProvice(getContext());
			proviceSpinner = (UISpinner)view.findViewById(R.id.area_provice);
			proviceSpinner.setDelegateObject(this);
			// This dialog and the name of the method below are handed to the province spinner, so
			// that method's name must match this string.
			proviceSpinner.setOnclick("onProviceSpinnerSelectChangeListener");
			proviceSpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByWeatherArea(areaList));
			// This runs before citySpinner is assigned. The callback that touches citySpinner is
			// posted to this thread's queue and cannot run until createView has returned.
			showDefaultLocation();
			citySpinner = (UISpinner)view.findViewById(R.id.area_city);
			citySpinner.setDelegateObject(this);
			UIButton confirmBtn = (UIButton)view.findViewById(R.id.confirmBtn);
			confirmBtn.setText("确认");
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UIHWeatherAreaChange.this.dismiss();
					if(confirmMethodName != null && !confirmMethodName.equalsIgnoreCase("")){
						// cityName is the spinner's displayed value and cityNumber its key, each
						// passed through getFormatStr. For example, a city keyed 7 and shown as A
						// reaches the delegate as (A, 7).
						String cityName = JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKeyValue());
						String cityNumber = JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKey());
						try {
							Method cMethod = detegeObj.getClass().getMethod(confirmMethodName,
									Class.forName("java.lang.String"),Class.forName("java.lang.String"));
			    			// Failures such as a missing method are printed and swallowed, and the
			    			// dialog has already closed.
			    			cMethod.invoke(detegeObj,cityName,cityNumber);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			UIButton cancelBtn = (UIButton)view.findViewById(R.id.cancelBtn);
			cancelBtn.setText("取消");
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UIHWeatherAreaChange.this.dismiss();
					if(cancelMethodName != null && !cancelMethodName.equalsIgnoreCase("")){
						try {
							Method cMethod = detegeObj.getClass().getMethod(cancelMethodName,Class.forName("java.lang.Integer"));
			    			// Cancel always passes 0 to the delegate.
			    			cMethod.invoke(detegeObj,0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			if(contentAlpha > 0)UIControlUtils.recursionViewAlpha(view, contentAlpha);
		}
		return view;
	}
	
	public void showDefaultLocation(){
		// The Handler is created on the calling thread, so the callback runs on that thread's
		// looper, where the spinners were built.
		final Handler handler = new Handler();   
		final Runnable callback = new Runnable(){   
			@Override   
			public void run() {   
				if(city != null){
					// Order matters: the province key is set first, then the city list is rebuilt
					// for that province, and only then can the city key be found in the new list.
					proviceSpinner.setSpinnerKey(JEREHCommStrTools.getFormatStr(city.getParentAreaId()));
					onProviceSpinnerSelectChangeListener(1);
					citySpinner.setSpinnerKey(JEREHCommStrTools.getFormatStr(city.getId()));
				}
			}
		};   
         
		Thread thread = new Thread(){   
			@Override  
             
			public void run() {   
				 // A saved weather setting takes precedence. Only when no setting is stored is the
				 // name taken from CommonWeatherTools.
				 BbsMyWeatherSetting citySetting = (BbsMyWeatherSetting)JEREHDBService.singleLoadBySQL(ctx,BbsMyWeatherSetting.class,"select * from Bbs_My_Weather_Setting limit 0,1");
	    		 String areaName = "";
	    		 if(citySetting == null){
	    			 areaName = CommonWeatherTools.getBaiduCityName(ctx, false);
	    		 }else{
	    			 areaName = citySetting.getCity(); 
	    		 }
	    		 // An empty name skips the region query and leaves city as it was, so the callback
	    		 // may change nothing.
	    		 if(!JEREHCommStrTools.getFormatStr(areaName).equalsIgnoreCase("")){
	    			 // escape quotes so the name can't break out of the SQL literal
	    			 city = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(ctx, WcmCommonRegion.class,"select * from Wcm_Common_Region where area_name='"+areaName.replace("'", "''")+"' limit 0,1");
	    		 }
				// The callback is posted whether or not a region was found, and it checks city for
				// null itself.
				handler.post(callback);   
                
				}   
             
		};  
         
		thread.start();  
	}
	
	
	public void setAreaId(int areaId){
		WcmCommonRegion region = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(this.getContext(), 
				WcmCommonRegion.class,
				"SELECT * FROM Wcm_Common_Region WHERE parent_area_id="+areaId);
	}
	
	/**
	 * The argument is not read. The city list always comes from the province spinner's current
	 * key, converted by getFormatInt.
	 */
	public void onProviceSpinnerSelectChangeListener(Integer tg){
		List<WcmCommonRegion> areaList = AreaControlService.getWeatherAreaList(getContext(),
				JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey()));
		citySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByWeatherAreaList(areaList));
	}
	
	public void initWindowAlpha(float al){
		// Dims what lies behind by al, from 0 (none) to 1 (black). showDialog calls this only for
		// a positive alpha.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
		lp.dimAmount = al;
		this.getWindow().setAttributes(lp);  
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public Object getDetegeObj() {
		return detegeObj;
	}

	public void setDetegeObj(Object detegeObj) {
		this.detegeObj = detegeObj;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setContentAlpha(int contentAlpha) {
		this.contentAlpha = contentAlpha;
	}

	public void setOutSideClose(boolean outSideClose) {
		this.outSideClose = outSideClose;
	}

	public void setCancelMethodName(String cancelMethodName) {
		this.cancelMethodName = cancelMethodName;
	}

	public void setConfirmMethodName(String confirmMethodName) {
		this.confirmMethodName = confirmMethodName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setView(View view) {
		this.view = view;
	}

	public String getCancelMethodName() {
		return cancelMethodName;
	}

	public String getConfirmMethodName() {
		return confirmMethodName;
	}

	public String getMessage() {
		return message;
	}
}
