/*
 * A read-only text field that opens a dialog with two linked spinners when focused or tapped. The
 * first spinner is filled from the department list, and choosing in it reloads the second spinner
 * with matching level-2 entries. On confirm the field shows the chosen names, its tag holds the
 * chosen key, an optional delegate is called by reflection and the attached BasePage is asked to
 * search. The dialog and its view are built once and reused. setAreaId walks region rows up by
 * parent id to preselect the spinners.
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

import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.AreaControlService;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Method;
import java.util.List;

public class  UIDepartmentGroup extends UIEditText {

	public UIDepartmentGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With TYPE_NULL the field takes no typed input, so its value comes only from the dialog.
		this.setInputType(InputType.TYPE_NULL);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		// Values are read by index within R.styleable.JEREHUI, so changing that styleable's order
		// changes what lands in each field; the array is recycled only after the last read.
		this.notEnpty = arr.getBoolean(9, false);
		this.showStreet = arr.getBoolean(22, false);
		this.textName = UIUntils.getFormatUIText(arr.getString(16));
		this.enptyMsg = UIUntils.getFormatUIText(arr.getString(11));;
		this.errorMsg = UIUntils.getFormatUIText(arr.getString(12));;
		this.textType = UIUntils.getFormatUIText(arr.getString(10));;
		this.name = UIUntils.getFormatUIText(arr.getString(8));;
		arr.recycle();
		// Focus gain and clicks both open the panel; openAreaPanel reuses a single dialog, so a
		// repeated call just shows it again.
		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {	
				if(hasFocus==true){
					openAreaPanel();
				}
			}
		});
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openAreaPanel();
			}
		});
	}
	private Dialog popDialog;
	private View view;
	private UISpinner proviceSpinner;
	private UISpinner citySpinner;
	private UISpinner countySpinner;
	
	/**
	 * Filled with level-3 regions whenever the second spinner changes; it reaches countySpinner
	 * only when that field is non-null.
	 */
	public List<WcmCommonRegion> streetAreaList;
	
	private UIEditText street;
	private RelativeLayout showProviceLinear;
	private RelativeLayout showStreetLinear;
	public boolean showStreet;
	private String textName;
	public String onclick;
	public Object detegeObject;
	
	private BasePage basePage;
	/**
	 * The dialog is created on the first call only, with its content from createAreaView, and
	 * later calls just show it.
	 */
	public void openAreaPanel(){
		if(popDialog==null){
			popDialog = new Dialog(this.getContext());
			popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			popDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			popDialog.setContentView(createAreaView());
		}
		popDialog.show();
	}
	public View createAreaView(){
		if(view==null){
			// Inflated once and cached; the spinners get this object as delegate, so the method
			// names passed to setOnclick must stay equal to the public handlers of this class.
			view = LayoutInflater.from(this.getContext()).inflate(R.layout.ui_department_group, null);
			List<JkDepartment> areaList = AreaControlService.getDepartment(getContext());
			this.proviceSpinner = (UISpinner) view.findViewById(R.id.area_provice);
			
			proviceSpinner.setDelegateObject(this);
			proviceSpinner.setOnclick("onProviceSpinnerSelectChangeListener");
			proviceSpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByDepartment(areaList));
			
			this.citySpinner = (UISpinner) view.findViewById(R.id.area_city);
			citySpinner.setDelegateObject(this);
			citySpinner.setOnclick("onCitySpinnerSelectChangeListener");
			
			view.findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm();
					popDialog.dismiss();
				}
			});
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
		// Builds the view first so the spinners exist before their keys are set.
		createAreaView();
		@SuppressWarnings("unchecked")
		WcmCommonRegion area = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(getContext(), WcmCommonRegion.class, "SELECT * FROM Wcm_Common_Region WHERE id="+areaId);
		if(area!=null){
			// For a level-3 row the parent is the second-level entry and that entry's parent is
			// the first-level one, e.g. id 500 with parent 50, and row 50 with parent 5, sets keys
			// 5, 50 and 500.
			if(area.getLevelId()==3){
				int cityId = area.getParentAreaId();
				area = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(getContext(), WcmCommonRegion.class, "SELECT * FROM Wcm_Common_Region WHERE id="+cityId);
				int privoceId = area.getParentAreaId();
				proviceSpinner.setSpinnerKey(privoceId);
				citySpinner.setSpinnerKey(cityId);
				if(countySpinner!=null){
					countySpinner.setSpinnerKey(areaId);
				}
			}else if(area.getLevelId()==2){
				area = (WcmCommonRegion)JEREHDBService.singleLoadBySQL(getContext(), WcmCommonRegion.class, "SELECT * FROM Wcm_Common_Region WHERE id="+areaId);
				int privoceId = area.getParentAreaId();
				proviceSpinner.setSpinnerKey(privoceId);
				citySpinner.setSpinnerKey(areaId);
			}else if(area.getLevelId()==1){
				proviceSpinner.setSpinnerKey(areaId);
			}
			
		}
		
	}
	@SuppressWarnings("unused")
	public void onProviceSpinnerSelectChangeListener(Integer tg){
		// The first spinner's key is the parent id for the level-2 list loaded just below.
		int parentAreaId = JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey());
		@SuppressWarnings("unchecked")
		JkDepartment department = (JkDepartment) JEREHDBService
				.singleLoadBySQL(getContext(), JkDepartment.class, "SELECT * FROM Jk_Department WHERE parent_no='"+parentAreaId+"'");
		
		List<JkDepartment> areaList = AreaControlService.getDepartmrentCaseList(getContext(), JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey()) , 2);
		// The second spinner is re-initialised on each change of the first, so its entries always
		// belong to the current first choice.
		citySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByDepartment(areaList));
		citySpinner.setDelegateObject(this);
		
		
	}
	@SuppressWarnings("unused")
	public void onCitySpinnerSelectChangeListener(Integer tg){
		streetAreaList = AreaControlService.getAreaList(getContext(), JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()) , 3);
		if(countySpinner!=null){
			countySpinner.init(new UIControlUtils.UIDataControlUtils().getUIProperyListByArea(streetAreaList));
		}
	}
	/**
	 * The text is the two chosen names joined with no separator; the tag is the second key, or the
	 * first key when the second is empty, e.g. first key 3 with nothing chosen below gives tag
	 * "3".
	 */
	public void confirm(){
		popDialog.dismiss();
		StringBuffer buffer = new StringBuffer();
		buffer.append(JEREHCommStrTools.getFormatStr(proviceSpinner.getSpinnerKeyValue()));
		buffer.append(JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKeyValue()));
		this.setText(buffer.toString());
		String tagStr="";
		if(JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKey()).equals("")){
			tagStr = JEREHCommStrTools.getFormatStr(proviceSpinner.getSpinnerKey());
		}else{
			tagStr = JEREHCommStrTools.getFormatStr(citySpinner.getSpinnerKey());
		}
		this.setTag(tagStr);
		if(detegeObject!=null){	
			try {
				if(detegeObject != null){	
					// The delegate needs a public method named by onclick that takes one Integer;
					// it is always called with 0, and any failure is printed and swallowed so
					// confirm goes on.
					Method cMethod=detegeObject.getClass().getMethod(this.onclick, Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObject, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		try {
			// If no page was attached, the call fails inside this try and is only printed.
			this.basePage.searchByDepartment();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int getProviceId(){
		// Returns 0 when the view has not been built yet.
		return (this.proviceSpinner!=null)? JEREHCommNumTools.getFormatInt(proviceSpinner.getSpinnerKey()) : 0;
	}
	public String getProviceName(){
		return (this.proviceSpinner!=null)? proviceSpinner.getSpinnerKeyValue(): "";
	}
	public int getCityId(){
		return (this.citySpinner!=null)? JEREHCommNumTools.getFormatInt(citySpinner.getSpinnerKey()) : 0;
	}
	public String getCityName(){
		return (this.citySpinner!=null)? citySpinner.getSpinnerKeyValue(): "";
	}
	public int getCountyId(){
		int countyId = (this.countySpinner!=null)? JEREHCommNumTools.getFormatInt(countySpinner.getSpinnerKey()) : 0;
		// Falls back step by step: a zero county id yields the city id, and a zero city id yields
		// the province id, e.g. county 0 and city 12 give 12.
		return  countyId!=0 ? countyId
				: getCityId()!=0 ? getCityId()
				: getProviceId(); 
	}
	public String getCountyName(){
		return  (this.countySpinner!=null)? countySpinner.getSpinnerKeyValue(): "";
	}
	public String getStreet(){
		// Returns an empty string when no street field is present.
		return (this.street!=null)? street.getValue(): "";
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
	/**
	 * The page set here is the one confirm asks to run searchByDepartment.
	 */
	public BasePage getZixunlistPage() {
		return basePage;
	}
	public void setZixunlistPage(BasePage zixunlistPage) {
		this.basePage = zixunlistPage;
	}
}
