/*
 * Turns an edit text into a region picker: tapping or focusing it opens a dialog with province,
 * city and county spinners. The dialog and its view are built once and reused, so selections
 * persist between openings. Choosing a province refills the city and county spinners, choosing a
 * city refills the county spinner, and the confirm button writes the joined region names into the
 * field. setAreaId can preselect all three spinners from a single region id, and the getters read
 * the current selection back as ids and names.
 */
package com.fenlarix.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.AreaControlService;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.List;

/**
 * 在线天气插件
 *
 */
public class UIWeatherAreaGroup extends UIEditText {  
	
	private UISpinner proviceSpinner;
	private UISpinner countySpinner;
	private UISpinner citySpinner;
	private View view;
	private Dialog popDialog; 
	private UIEditText street;
	 
  
 
	public boolean showStreet;
	private String textName;
	
	
	public List<WcmCommonRegion> streetAreaList;
    public UIWeatherAreaGroup(Context context, AttributeSet attrs) {  
        super(context,attrs);
         
        // Input type 0 stops keyboard editing, so the text changes only through confirm.
        setInputType(0);
        
        
        // Attributes are read by index from the JEREHUI styleable into the validation fields
        // inherited from the parent edit text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.JEREHUI);
        notEnpty = typedArray.getBoolean(9,false);
        textName = UIUntils.getFormatUIText(typedArray.getString(16));
		enptyMsg = UIUntils.getFormatUIText(typedArray.getString(11));
		errorMsg = UIUntils.getFormatUIText(typedArray.getString(12));
		textType = UIUntils.getFormatUIText(typedArray.getString(10));	
		name = UIUntils.getFormatUIText(typedArray.getString(8));
		
		
        // The TypedArray must be recycled once all attributes have been read.
        typedArray.recycle();
         
		 
		//onfocus事件监听
		 setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					openAreaPanel();
				}
			}
		});		
		
		//按钮点击事件监听
		 setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 openAreaPanel();				
			}
		});		
    
    }
        
	/**
	 * 打开地区选择的弹窗
	 */
	public void openAreaPanel(){
		// The dialog is created on the first call and reused, so later openings keep the previous
		// spinner choices.
		if(popDialog==null){
			popDialog=new Dialog(this.getContext());
        	popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  
            popDialog.setContentView(createAreaView());
		}  
		popDialog.show();
	}
	
	/**
	 * The view is inflated once and the same instance is returned after that; setAreaId calls this
	 * so the spinners exist before the dialog is ever shown.
	 */
	public View createAreaView(){
		if(view==null){
			//获取容器
			view=LayoutInflater.from(this.getContext())
	        		.inflate(R.layout.ui_weather_area_group, null);  
			 
			//获取省份列表
			List<WcmCommonRegion> areaList = AreaControlService.getAreaProvice(this.getContext());
			//构造省份下拉框
			proviceSpinner=((UISpinner)view.findViewById(R.id.area_provice));
			proviceSpinner.setDelegateObject(this);
			// The string names a listener method on the delegate set above, so renaming that
			// method means changing this string too.
			proviceSpinner.setOnclick("onProviceSpinnerSelectChangeListener");
			// Only the province list is filled here; the city and county lists are filled later by
			// the selection listeners.
			proviceSpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(areaList));
			
			//构造城市下拉框
			citySpinner=((UISpinner)view.findViewById(R.id.area_city));
			citySpinner.setDelegateObject(this);
			citySpinner.setOnclick("onCitySpinnerSelectChangeListener");
			
			// The county spinner has no listener; its choice is read only by confirm and the
			// getters.
			countySpinner=((UISpinner)view.findViewById(R.id.area_county));
			 
			//点击确认按钮
			view.findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm();
					popDialog.dismiss();
				}
			});
			//点击取消按钮
			view.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popDialog.dismiss();
				}
			});
		}
		return view;
		
	}
	 
	public void setAreaId(int areaId){
		createAreaView();
		// The region's level decides which spinners are set. For example, id 15 at level 3 with
		// parent city 7, whose parent is province 2, selects province 2, city 7 and county 15. An
		// id with no matching row changes nothing.
		WcmCommonRegion area = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(this.getContext(), WcmCommonRegion.class,"SELECT * FROM Wcm_Common_Region WHERE id="+areaId);
		if(area!=null){		 
			//如果是地区
			if(area.getLevelId()==3){
				int cityid = area.getParentAreaId();
				area = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(this.getContext(), WcmCommonRegion.class,"SELECT * FROM Wcm_Common_Region WHERE id="+cityid);
				int proviceId = area.getParentAreaId();
				proviceSpinner.setSpinnerKey(proviceId);
				citySpinner.setSpinnerKey(cityid);
				countySpinner.setSpinnerKey(areaId);
			}else if(area.getLevelId()==2){
				//如果是市
				area = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(this.getContext(), WcmCommonRegion.class,"SELECT * FROM Wcm_Common_Region WHERE id="+areaId);
				int proviceId = area.getParentAreaId();
				proviceSpinner.setSpinnerKey(proviceId);
				citySpinner.setSpinnerKey(areaId);
			}else if(area.getLevelId()==1){
				//如果是省
				proviceSpinner.setSpinnerKey(areaId);
			}
		}
	}
 
	/**
	 * 省选中事件监听
	 */
	public void onProviceSpinnerSelectChangeListener(Integer tag){
		// Loads the level-2 cities of the chosen province, then fills the county list from the
		// first city, so a province needs at least one city.
		List<WcmCommonRegion> areaList = AreaControlService.getAreaList(getContext(), JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey()), 2);
		citySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(areaList));
		
		areaList = AreaControlService.getAreaList(getContext(), areaList.get(0).getId(), 3);
		countySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(areaList));
 	}
	
	
	/**
	 * 市选中事件监听
	 */
	public void onCitySpinnerSelectChangeListener(Integer tag){
		// The loaded county list is also kept in the public streetAreaList.
		streetAreaList = AreaControlService.getAreaList(getContext(), JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()), 3);
		countySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(streetAreaList));
		
		
	}
	 
	
	/**
	 * 确认地区
	 */
	public void confirm(){
		 
		popDialog.dismiss();
		// The names are joined with no separator, so province "A", city "B" and county "C" give
		// the text "ABC".
		StringBuffer area = new StringBuffer();
		area.append(JEREHCommStrTools.getFormatStr(proviceSpinner.getSpinnerKeyValue()));
		area.append(JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKeyValue()));
		area.append(JEREHCommStrTools.getFormatStr(countySpinner.getSpinnerKeyValue()));
		//街道输入框未设置时不拼接
		if(street!=null){
			area.append(street.getValue());
		}
		this.setText(area.toString());
	}

	
	public int getProviceId(){
		// The getters return 0 or "" until createAreaView has built the spinners.
		return proviceSpinner!=null ? JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey()) : 0;
	}
	
	public String getProviceName(){
		return proviceSpinner!=null ? proviceSpinner.getSpinnerKeyValue() : "";
	}
	
	public int getCityId(){
		return citySpinner!=null ? JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()) : 0;
	}
	
	public String getCityName(){
		return citySpinner!=null ? citySpinner.getSpinnerKeyValue() : "";
	}
	
 
	public int getCountyId(){
		// Falls back to the most specific level that is set. With county key 0 and city key 7 it
		// returns 7, and with both 0 it returns the province key. It returns 0 if nothing is
		// selected or the spinners are not built.
		if(countySpinner!=null && JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey())!=0){ 
			return JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey());
		}else if(countySpinner!=null && JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey())==0 && JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey())!=0){
			return JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey());
		}else if(countySpinner!=null && JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey())==0 && JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey())==0 && JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey())!=0){
			return JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey());
		}
		return 0;
	}
	
	public String getCountyName(){
		return countySpinner!=null ? countySpinner.getSpinnerKeyValue() : "";
	}
	
	public String getStreet(){
		return street!=null ? street.getValue() : "";
	}
	public boolean isShowStreet() {
		return showStreet;
	}
	public void setShowStreet(boolean showStreet) {
		this.showStreet = showStreet;
	}
	public String getTextName() {
		return textName;
	}
	public void setTextName(String textName) {
		this.textName = textName;
	}
}
