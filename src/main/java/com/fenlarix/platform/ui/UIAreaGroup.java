/*
 * Turns an edit field into a region picker. Focusing or tapping it opens a dialog with cascading
 * province, city and county spinners and an optional street field. Picking a province or city
 * refills the spinners below it through handler methods whose names are handed to the spinners as
 * strings; region rows come from AreaControlService and JEREHDBService. Confirming writes the
 * chosen names and the street text into the field, then calls, by reflection, the method named by
 * onclick on detegeObject. The dialog and its view are built once and reused, and setAreaId builds
 * the view first so the spinners exist before their keys are set.
 */
package com.fenlarix.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.AreaControlService;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Method;
import java.util.List;

public class UIAreaGroup extends UIEditText  {

	private Dialog popDialog;
	private View view;

	private UISpinner proviceSpinner;
	private UISpinner citySpinner;
	private UISpinner countySpinner;
	private UIEditText street;
	private RelativeLayout showProviceLinear;
	private RelativeLayout showStreetLinear;

	private String textName;
	public boolean showStreet;

	public List<WcmCommonRegion> streetAreaList;

	public UIAreaGroup(Context context, AttributeSet attributes) {
		super(context, attributes);
		// TYPE_NULL stops the soft keyboard from editing the field, so its text comes only from
		// confirm.
		this.setInputType(InputType.TYPE_NULL);

		// Attribute values are read by position from the JEREHUI styleable, and the array is
		// recycled after the last read.
		TypedArray array = context.obtainStyledAttributes(attributes,
				R.styleable.JEREHUI);

		notEnpty = array.getBoolean(9, false);
		showStreet = array.getBoolean(22, false);
		textName = UIUntils.getFormatUIText(array.getString(16));
		enptyMsg = UIUntils.getFormatUIText(array.getString(11));
		errorMsg = UIUntils.getFormatUIText(array.getString(12));
		textType = UIUntils.getFormatUIText(array.getString(10));
		name = UIUntils.getFormatUIText(array.getString(8));
		array.recycle();
		// Both a focus gain and a click open the panel, because tapping a field that already has
		// focus fires no focus change.
		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					openAreaPanel();
				}
			}
		});
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAreaPanel();
			}
		});
	}

	public void openAreaPanel() {
		// The dialog is created on first use and kept; later calls only show it again, so the
		// spinners keep their last selection.
		if (popDialog == null) {
			popDialog = new Dialog(this.getContext());
			popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			popDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			popDialog.setContentView(this.createAreaView());
		}
		popDialog.show();
	}

	public View createAreaView() {
		// The view is built only once, and every spinner and layout field is assigned here; until
		// then the province and city getters return 0 or an empty string.
		if (view == null) {
			LayoutInflater obj = LayoutInflater.from(getContext());
			view = obj.inflate(R.layout.ui_area_group, null);
			List<WcmCommonRegion> areaList = AreaControlService.getAreaProvice(getContext());
			proviceSpinner = (UISpinner) view.findViewById(R.id.area_provice);
			// This object and a method name are registered with the spinner, and the named handler
			// is defined below with one Integer parameter.
			proviceSpinner.setDelegateObject(this);
			proviceSpinner.setOnclick("onProviceSpinnerSelectChangeListener");
			// Only the province spinner gets items here; the city and county spinners receive
			// theirs from the selection handlers.
			proviceSpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(areaList));
			citySpinner = (UISpinner) view.findViewById(R.id.area_city);
			citySpinner.setDelegateObject(this);
			citySpinner.setOnclick("onCitySpinnerSelectChangeListener");
			countySpinner = (UISpinner) view.findViewById(R.id.area_county);
			street = (UIEditText) view.findViewById(R.id.area_street);
			showProviceLinear = (RelativeLayout) view
					.findViewById(R.id.showProvice);
			showStreetLinear = (RelativeLayout) view
					.findViewById(R.id.showStreet);
			// Street visibility is read from showStreet only while the view is built, so calling
			// setShowStreet after this changes nothing on screen.
			showStreetLinear.setVisibility(this.showStreet == true ? View.VISIBLE
					: View.GONE);
			view.findViewById(R.id.showStreet).setVisibility(
					this.showStreet == true ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.confirmBtn).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							confirm();
							popDialog.dismiss();
						}
					});
			view.findViewById(R.id.cancelBtn).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							popDialog.dismiss();
						}
					});
		}
		return view;
	}

	/**
	 * 设置地区ID
	 */
	public void setAreaId(int areaId) {
		// The view is built first so the three spinners exist before keys are assigned to them.
		this.createAreaView();
		WcmCommonRegion region = (WcmCommonRegion) JEREHDBService.singleLoadBySQL(getContext(), WcmCommonRegion.class,
				"SELECT * FROM Wcm_Common_Region WHERE id="+ areaId);
		if (region != null) {
			// A level 3 row is taken as a county. Its parent is the city and the city's parent is
			// the province, and the keys are set from province down to county. Example: county 310
			// with parent 31, whose parent is 3, sets province 3, city 31 and county 310.
			if (region.getLevelId() == 3) {
				int cityId = region.getParentAreaId();
				region = (WcmCommonRegion) JEREHDBService.singleLoadBySQL(getContext(), WcmCommonRegion.class,
							"SELECT * FROM Wcm_Common_Region WHERE id="+ cityId);
				int privoceId = region.getParentAreaId();
				proviceSpinner.setSpinnerKey(privoceId);
				citySpinner.setSpinnerKey(cityId);
				countySpinner.setSpinnerKey(areaId);
			} else if (region.getLevelId() == 2) {
				region =  (WcmCommonRegion) JEREHDBService.singleLoadBySQL(getContext(), WcmCommonRegion.class,
						"SELECT * FROM Wcm_Common_Region WHERE id="+ areaId);
				int privoceId =region.getParentAreaId();
				proviceSpinner.setSpinnerKey(privoceId);
				citySpinner.setSpinnerKey(areaId);
			}else if (region.getLevelId() == 1) {
				proviceSpinner.setSpinnerKey(areaId);
			}
		}
	}

    /**
     * Target object and method name used by confirm; both must be set by the host for the callback
     * to run.
     */
    public Object detegeObject;
    public String onclick;
    /**
     * Reloads the level 2 cities of the selected province, then the level 3 counties of the first
     * city in that list, so the county spinner lines up with the first city shown.
     */
    public void onProviceSpinnerSelectChangeListener(Integer tg){
    	int intAreaId  = JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey());
    	WcmCommonRegion mo =(WcmCommonRegion) JEREHDBService.singleLoadBySQL(this.getContext(), WcmCommonRegion.class,"SELECT * FROM Wcm_Common_Region WHERE parent_area_id='"+intAreaId +"'");
    	List<WcmCommonRegion> areaList = AreaControlService.getAreaList(getContext(),JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey()), 2);
    	citySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(areaList));
    	// This assumes the province has at least one city, since get(0) is read with no size
    	// check.
    	areaList = AreaControlService.getAreaList(getContext(), areaList.get(0).getId(), 3);
    	countySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(areaList));
    }
    
    public void onCitySpinnerSelectChangeListener(Integer tg){
    	// Refills the counties for the selected city and keeps that list in streetAreaList for
    	// callers.
    	streetAreaList = AreaControlService.getAreaList(getContext(), JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()), 3);
    	countySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(streetAreaList));
    }
    
	/**
	 * 确认
	 */
	public void confirm() {
		popDialog.dismiss();
		// The field text joins the province, city and county names and the street text with no
		// separator. Example: names A, B and C with street D give ABCD.
		StringBuffer buff = new StringBuffer();
		buff.append(JEREHCommStrTools.getFormatStr(proviceSpinner
				.getSpinnerKeyValue()));
		

		buff.append(JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKeyValue()));
		buff.append(JEREHCommStrTools.getFormatStr(countySpinner.getSpinnerKeyValue()));
		buff.append(street.getValue());
		this.setText(buff.toString());
		// After the text is set, the method named by onclick is looked up on detegeObject with one
		// Integer parameter and called with 0; any lookup or call failure is printed and
		// swallowed.
		if (this.detegeObject != null) {
			try {
				if (detegeObject != null) {
					Method cMethod = detegeObject.getClass().getMethod(
							this.onclick, Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObject, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 省份ID
	 */
	public int getProviceId() {
		// Returns 0 until createAreaView has run.
		if (proviceSpinner != null) {
			return JEREHCommNumTools.getFormatInt(proviceSpinner
					.getSpinnerKey());
		} else {
			return 0;
		}
	}
	/**
	 * 省份名称
	 */
	public String getProviceName(){
		if (proviceSpinner != null) {
			return  proviceSpinner.getSpinnerKeyValue();
		} else {
			return "";
		}
	}
	/**
	 * 市ID
	 */
	public int getCityId() {
		if (citySpinner != null) {
			return JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey());
		} else {
			return 0;
		}
	}
	
	/**
	 * 市名称
	 */
	public String getCityName(){
		if (citySpinner != null) {
			return  citySpinner.getSpinnerKeyValue();
		} else {
			return "";
		}
	}
	/**
	 * 县ID
	 */
	public int getCountyId() {
		// Falls back to the most specific level that has a key: county, else city, else province,
		// else 0. Example: county key formatting to 0 and city key 31 returns 31.
		if (countySpinner != null && JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey()) != 0) {
			return JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey());
		}else if(countySpinner != null && JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey()) == 0 && JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()) != 0){
			return JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey());
		}else if(countySpinner != null && JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey()) == 0 && JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()) == 0 && JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey())!= 0){
			return JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey());
		} else {
			return 0;
		}
	}

	/**
	 * 县名称
	 */
	public String getCountyName(){
		// Unlike the province and city getters there is no null check, so the view must already be
		// built.
		return  countySpinner.getSpinnerKeyValue();
	}
	
	/**
	 * 街道
	 */
	public String getStreet() {
		return street.getValue();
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

	/**
	 * Returns this class's own onclick field, which is the one confirm reads.
	 */
	@Override
	public String getOnclick() {
		return onclick;
	}

	@Override
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}
	

}
