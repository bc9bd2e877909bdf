/*
 * Turns a non-typable EditText into a drop-down picker that opens a dialog list of HysUIPropery
 * items when it is tapped or gains focus. The checked flag on each item is the only record of the
 * selection: the dialog rows, the field's text, the right-hand icon and the key getters all read
 * it from mapList. Callers fill the list with init or initNoneSelect, and the dialog with its rows
 * is then built lazily on the first popWindows. Any dismissal of the dialog refreshes the text.
 * Search, page changes and selection changes are sent to a delegate object by calling public
 * methods found by reflection.
 */
package com.fenlarix.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UISpinner extends EditText{
	/**
	 * Holds the same item objects the caller passed in, so changing a checked flag here also
	 * changes the caller's items.
	 */
	private List<HysUIPropery> mapList;//下拉选项

	private String textColor;//文字颜色
	private boolean notEnpty;//不能为空
	public boolean isShowIcon;//显示图标
	private String textName;//显示标题
	private String enptyMsg;//不能为空提示信息
	private String errorMsg;//预设错误提示信息 
	private String value;
	private String name;//控件名称
	private String onclick;
	private String title;//下拉框标题
	private Drawable iconDefault;
	private Drawable iconIsTrue;
	private Dialog popDialog;
	/**
	 * A layout resource read from the styled attributes; 0 means createAreaView inflates
	 * R.layout.ui_spinner instead.
	 */
	private int layout;
	private boolean showSearch;//显示搜索
	private boolean showPage;//显示页码
	/**
	 * The inflated dialog content, cached by createAreaView; popWindows clears it so that a new
	 * dialog always gets new rows.
	 */
	private View view;//布局
	/**
	 * Field initializers run after the EditText constructor, so getContext() is already available
	 * here; by default the hosting context receives the reflective callbacks.
	 */
	private Object delegateObject =  (Object)this.getContext();	
	private Integer param;
	/**
	 * Zero-based; showPageInfo adds 1 for display and gotoPage passes it unchanged.
	 */
	private int currentPage;//当前页
	/**
	 * Divisor in fulashPage, so it must stay non-zero.
	 */
	private int pageSize = 8;//每页数量
	private int totalCount;//总记录数
	private int pageTotal=1;//总页数
	private UIEditText searchText;//搜索文本
	private UIImageButton searchBtn;//搜索按钮
	private UITextView loadingTitle;//页码
	private UIButton upBtn;//上页按钮
	private UIButton nextBtn;//下页按钮
	private UIButton cancelBtn;//关闭按钮

	
	//获取配置属性值
	public UISpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An input type of 0 is TYPE_NULL, so the field can't be typed into and only changes
		// through the dialog or the setters.
		setInputType(0);
		
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		this.textColor = UIUntils.getFormatUIText(typeArray.getString(13));
		this.notEnpty = typeArray.getBoolean(9, false);
		this.isShowIcon = typeArray.getBoolean(21, true);
		this.textName = UIUntils.getFormatUIText(typeArray.getString(16));
		this.enptyMsg = UIUntils.getFormatUIText(typeArray.getString(11));
		this.errorMsg = UIUntils.getFormatUIText(typeArray.getString(12));
		this.name = UIUntils.getFormatUIText(typeArray.getString(8));
		this.onclick = UIUntils.getFormatUIText(typeArray.getString(4));
		this.title = UIUntils.getFormatUIText(typeArray.getString(23));
		this.layout = typeArray.getResourceId(26, 0);
		this.showSearch = typeArray.getBoolean(24, false);
		this.showPage = typeArray.getBoolean(25, false);		
		// The parsed number is only stored and exposed through getParam.
		this.param = JEREHCommNumTools.getFormatInt(typeArray.getString(5));
		
		// The TypedArray must be recycled only after every read above it.
		typeArray.recycle();	
		
		this.setSingleLine(true);
 		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus gained by keyboard navigation opens the list as well, not just a tap.
				if ( hasFocus) {//有焦点
					popWindows();					
				}
			}
		});
 		this.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				popWindows();	
			}	
 		});
 		//长按清空选择
		this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
            	// Each setSpinnerKey call unchecks items in order up to its first match, checks
            	// that match and stops, then refreshes the text; setText("") afterwards blanks the
            	// field even if an item matched.
            	setSpinnerKey(0);//清空key
            	setSpinnerKey("");//清空key
            	setText("");
            	updateTextValue();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        }); 		
 	
	}
	
	//下拉框赋值
	public void init(List<HysUIPropery> list)
	{
		try {			
			//调用多次的时候刷新
			this.popDialog = null;

			// Copies the references into a new list; a null or empty input leaves an empty list,
			// which later shows the "no options" row.
			this.mapList = new ArrayList<HysUIPropery>();
			//复制列表项
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				mapList.add(list.get(i));
			}	
			
			// Shows the label of any item that arrives already checked and may fire the onclick
			// callback.
			updateTextValue();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	//下拉框赋值
	public void flush(List<HysUIPropery> list)
	{
		try {			

			// Unlike init, keeps the existing dialog and rebuilds its rows in place, and does not
			// refresh the field's text.
			this.mapList = new ArrayList<HysUIPropery>();
			//复制列表项
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				mapList.add(list.get(i));
			}	
			// Needs view to exist, that is, popWindows must have run; otherwise the exception is
			// swallowed after mapList has already been replaced.
			TableLayout itemsLayout = (TableLayout) view.findViewById(R.id.spinnerItems);
			itemsLayout.removeAllViews();
			initItems(itemsLayout);//动态设置TableLayout的值
		}
		catch(Exception ex)
		{
			
		}
	}
	/**
	 * Does the same work as init.
	 */
	public void initNoneSelect(List<HysUIPropery> list)
	{
		try {			
			//调用多次的时候刷新
			this.popDialog = null;

			this.mapList = new ArrayList<HysUIPropery>();
			//复制列表项
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				mapList.add(list.get(i));
			}	
			
			updateTextValue();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	//布局装载下拉窗口
	public View createAreaView()
	{		
		// Built only once per view instance, so title, showSearch, showPage and layout changes
		// take effect only after popWindows has cleared view.
		if (view == null) 
		{		
		    LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
			view = layoutInflater.inflate(layout > 0 ? layout : R.layout.ui_spinner, null);
			//标题显示
			if (!title.equalsIgnoreCase("")) ((UITextView) view.findViewById(R.id.spinnerTitle)).setText(title);	
			//有标题时显示，否则隐藏
			view.findViewById(R.id.spinnerTitleRow).setVisibility(title.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.spinnerTitleRowMg).setVisibility(title.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
			//是否显示搜索
			view.findViewById(R.id.spinnerSearchRow).setVisibility(showSearch ? View.VISIBLE : View.GONE);
	        TableLayout itemsLayout = (TableLayout) view.findViewById(R.id.spinnerItems);
	        //是否显示分页
			view.findViewById(R.id.spinnerBottomTab).setVisibility(showPage ? View.VISIBLE : View.GONE);
			//分页底部		
			loadingTitle = (UITextView)view.findViewById(R.id.spinnerLoadingTitle);//页码
			//上页
			upBtn = (UIButton)view.findViewById(R.id.spinnerUpBtn);
			upBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					upPage();	
				}
			});			
			//下页
			nextBtn = (UIButton)view.findViewById(R.id.spinnerNextBtn);
			nextBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					nextPage();	
				}
			});
			//关闭
			cancelBtn = (UIButton)view.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Dismissing runs the dismiss listener set in popWindows, which refreshes the
					// field text.
					popDialog.dismiss();
				}	
			});
			//搜索
			searchText = (UIEditText)view.findViewById(R.id.spinnerSearchText);//搜索控件
			searchBtn = (UIImageButton)view.findViewById(R.id.spinnerSearchBtn);
			searchBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					search();	
				}	
			});
			
			//根据标题和分页的显示情况设置padding
			if (title.equalsIgnoreCase("") && showPage)//无标题，显示分页
			{
				ScrollView centerScrollView = (ScrollView) view.findViewById(R.id.spinnerCenterTab);
				centerScrollView.setPadding(0, 10, 0, 50);			
			}
			else if (title.equalsIgnoreCase("") && !showPage) //无标题，不显示分页
			{
				ScrollView centerScrollView = (ScrollView) view.findViewById(R.id.spinnerCenterTab);
				centerScrollView.setPadding(0, 10, 0, 0);				
			}	
			else if (!title.equalsIgnoreCase("") && showPage) //显示标题和分页
			{
				ScrollView centerScrollView = (ScrollView) view.findViewById(R.id.spinnerCenterTab);
				centerScrollView.setPadding(0, 0, 0, 50);				
			}
			else if (!title.equalsIgnoreCase("") && !showPage) //显示标题，不显示分页
			{
				ScrollView centerScrollView = (ScrollView) view.findViewById(R.id.spinnerCenterTab);
				centerScrollView.setPadding(0, 10, 0, 0);				
			}	
			
			// Rows are added only on this first build; flush is the path that replaces them later.
			initItems(itemsLayout);//动态设置TableLayout的值
		}
		return view;
	}
	
    //动态设置TableLayout的值
	public void initItems(TableLayout itemsLayout)
	{
		if (mapList != null && !mapList.isEmpty())//存在
		{
			// The ids set below are how setChecked and setterValues find each row's views: for
			// index 0 the label is 2 and the radio is 3, and for index 1 they are 4 and 6.
			for (int i = 0; i < mapList.size(); i++) {
				
				final int position = i;
				
				TableRow tr = new TableRow(itemsLayout.getContext());
				tr.setBackgroundResource(R.drawable.ui_tablerow_selector);		
				//TableRow此时的宽度会填充父类的宽度，高度为默认的高度
				tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				
				//创建TextView  
				UITextView tv = new UITextView(itemsLayout.getContext());  
				tv.setTouchDelegate(tr.getTouchDelegate()); 
		        //设置控件内容  
		        tv.setText(Html.fromHtml(mapList.get(i).getKeyValue()));  			
		        tv.setId((i+1)*2);   
		        //内边距
		        int start = JEREHCommBasicTools.dip2px(getContext(), 5);
		        tv.setPadding(start,start,start,start);
		        tv.setWidth(JEREHCommBasicTools.dip2px(getContext(), 250));
		        /*
		         * 当文字过长时，不让同步换行，在中间显示...
		         */
		        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		        tv.setSingleLine(true);
		        tv.setTextColor(Color.BLACK);
		        tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setHeight(JEREHCommBasicTools.dip2px(getContext(), 40));
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
				// This call replaces the uniform padding set earlier: 5dp left and top, 0 right
				// and bottom.
				tv.setPadding(
						JEREHCommBasicTools.dip2px(getContext(),5), 
						JEREHCommBasicTools.dip2px(getContext(),5), 0 ,0);  
				
				// The radio buttons are not in a RadioGroup, so setterValues clears the others by
				// hand to keep one selection.
				UIRadioButton cb = new UIRadioButton(itemsLayout.getContext());
				cb.setTouchDelegate(tr.getTouchDelegate());
				cb.setId((i+1)*3);
				cb.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setterValues(position);
					}
				});
				
				tr.addView(tv, 0); 
				tr.addView(cb, 1); 	
				tr.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						setterValues(position);
					}
				});
				itemsLayout.addView(tr); 
			}	
			
		}
		else
		{
			// With no items, a single message row is shown and tapping it just closes the dialog.
			TableRow tr = new TableRow(itemsLayout.getContext());
			tr.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					popDialog.dismiss();
				}					
			});
	
			//TableRow此时的宽度会填充父类的宽度，高度为默认的高度
			tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			tr.setPadding(
					JEREHCommBasicTools.dip2px(getContext(),3), 
					JEREHCommBasicTools.dip2px(getContext(),3), 
					0 ,
					JEREHCommBasicTools.dip2px(getContext(),3)); 
			
			//创建TextView  
			TextView tv = new TextView(itemsLayout.getContext());  
			tv.setTouchDelegate(tr.getTouchDelegate()); 
	        //设置控件内容  
	        tv.setText("没有任何可选信息"); 
	        tv.setWidth(JEREHCommBasicTools.dip2px(getContext(), 290));
	        tv.setGravity(Gravity.CENTER);
	        tv.setHeight(JEREHCommBasicTools.dip2px(getContext(), 40));
	        tv.setTextColor(Color.BLACK);
			tr.addView(tv); 	
			itemsLayout.addView(tr);
		}
	}	
	
	
	//弹出式列表窗口
	public void popWindows()
	{
		try {		
			//存在
			if ( this.popDialog != null)
			{
				// Reuses the earlier dialog, keeping its rows and radio states as they were last
				// left.
				this.popDialog.show();
			}
			else//不存在
			{
				this.popDialog =  new Dialog(this.getContext()); 
				this.view = null;
				
			    // Every way of closing the dialog, whether by selection, the cancel button or the
			    // back key, ends up here and re-syncs the text and icon.
			    this.popDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface dialog) {
						updateTextValue();					
					}	

			    });	
			    this.popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
			    this.popDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  
			    this.popDialog.setContentView(createAreaView());  
			    this.popDialog.show();  
			    
			    // Runs after setContentView and show so that the row ids can be found through the
			    // dialog.
			    setChecked();//设置当前选中
			    
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    //获取当前选中的Posistion
	public int getSpinnerSelectedPosistion()
	{
		try {
			
			// Returns the index of the first checked item, or -1 when none is checked or when
			// mapList is null and the loop throws.
			int selectedPosistion = -1;
			//查找选中项
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked())
				{
					selectedPosistion = i;										
					break;
				}	
			}	
			
			return selectedPosistion;
		} catch (Exception e) {
			
		}		
		return -1;
	}
	/**
	 * Returns the first checked item's key, or "" when nothing is checked or on any exception;
	 * isChecked and updateChecked rely on that "" meaning no selection.
	 */
	public Object getSpinnerKey()
	{
		try {
			
			int selectedPosistion = -1;
			//获取key
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked())
				{
					selectedPosistion = i;										
					break;
				}	
			}	
			
			if (selectedPosistion == -1) return "";
			else return mapList.get(selectedPosistion).getKey();
		} catch (Exception e) {
			
		}		
		return "";
	}	
	
	public String getSpinnerKeyValue()
	{
		try {
			
			int selectedPosistion = -1;
			//获取key
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked())
				{
					selectedPosistion = i;										
					break;
				}	
			}	
			if (selectedPosistion == -1) return "";
			else return mapList.get(selectedPosistion).getKeyValue();
		} catch (Exception e) {
			
		}		
		return "";
	}
	
	/**
	 * The key is compared after parsing with getFormatInt; if no item matches, every item ends up
	 * unchecked. Dialog radio buttons aren't touched here; they are only synced when the dialog is
	 * rebuilt.
	 */
	public void setSpinnerKey(int key)
	{
		try {
			for (int i = 0; i < mapList.size(); i++) {
				
				mapList.get(i).setChecked(false);	
				
				if (JEREHCommNumTools.getFormatInt(mapList.get(i).getKey()) == key) {							
					mapList.get(i).setChecked(true);
					break;
				}						
			}
			updateTextValue();
		}
		catch(Exception ex)
		{
			
		}
	}	
	/**
	 * Same walk as the int overload, but compares the formatted key string to key without regard
	 * to case.
	 */
	public void setSpinnerKey(String key)
	{
		try {
			for (int i = 0; i < mapList.size(); i++) {
				
				mapList.get(i).setChecked(false);	
				
				if (JEREHCommStrTools.getFormatStr(mapList.get(i).getKey()).equalsIgnoreCase(key)) {							
					mapList.get(i).setChecked(true);
					break;
				}						
			}
			updateTextValue();
		}
		catch(Exception ex)
		{
			
		}
	}
    //弹出式列表窗口获取焦点后，设置被选中项
	public void setChecked()
	{
		try {
			
			// Only the first checked item is marked; focusing its label makes that row the focused
			// one in the dialog.
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked())
				{
			        UIRadioButton cb = (UIRadioButton)popDialog.findViewById((i+1)*3);			  
			        cb.setChecked(true);
			        
			        UITextView tv = (UITextView)popDialog.findViewById((i+1)*2);
			        tv.setFocusable(true);
			        tv.setFocusableInTouchMode(true);
			        tv.requestFocusFromTouch();
			        
			        break;
				}	
			}
		}
		catch(Exception ex)
		{		
		}
	}
	//设置当前选中的item  
	public void setterValues(int posistion)
	{
		// Order matters: the flags and radios are cleared, the chosen item is set, and then
		// dismiss triggers updateTextValue, which reads the new flags. A bad position throws after
		// the clearing loop, leaving nothing checked.
		try {
			//遍历所有项，取消选中
			for (int i = 0; i < mapList.size(); i++) {				
				mapList.get(i).setChecked(false);	
				
		        UIRadioButton cb = (UIRadioButton)popDialog.findViewById((i+1)*3);		
		        cb.setChecked(false);				
			}
			mapList.get(posistion).setChecked(true);
			
	        UIRadioButton cb = (UIRadioButton)popDialog.findViewById((posistion+1)*3);
	        cb.setChecked(true);
			
			popDialog.dismiss();
			
		}
		catch(Exception ex)
		{			
			ex.printStackTrace();
		}		
	}

	public void updateTextValue()
	{
		try {			
			String resultText = "";
			// Only the first checked item counts; with none checked, resultText stays "" and the
			// field is cleared.
			for (int i = 0; i < mapList.size(); i++) {		
				if (!mapList.get(i).isChecked()) continue;
				
				if (mapList.get(i).isChecked()) 
					resultText = mapList.get(i).getKeyValue();	 	
				else 
					resultText = "";
				
				// When onclick names a method, a public method with that name taking one Integer
				// is looked up on delegateObject and called with this view's id; a missing method
				// or a failure inside it is silently ignored. It fires only when some item is
				// checked.
				if (onclick != null && ! onclick.equalsIgnoreCase(""))
				{
					try { 	
						
						Method cMethod = delegateObject.getClass().getMethod(onclick, Class.forName("java.lang.Integer"));

						cMethod.invoke(delegateObject, getId());						
			               
					} catch (Exception e) {
					 
					} 
				}
				
				break;
			}	
			if (resultText.equalsIgnoreCase("")) resultText = "";
			//解析HTML
			this.setText(Html.fromHtml(resultText));
			
			//更新是否打上勾
			if (isShowIcon)
			{
				// The icons are null until setIconDefault or setIconIsTrue is called, and then no
				// drawable is shown.
				updateChecked();
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void updateChecked()
	{
		if (notEnpty)
		{
			// For a required field the icon tracks isChecked, so iconIsTrue appears once a
			// non-empty key is selected.
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, this.isChecked() ? iconIsTrue : iconDefault, null);
		}
		else
		{
			if (!UIUntils.getFormatUIText(getSpinnerKey()).equalsIgnoreCase(""))	
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, iconIsTrue, null);
			else
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDefault, null);
		}
	}
	
	//是否已经填写
	public boolean isChecked()
	{
		// Validation rule: a field that isn't required always passes, and a required one passes
		// only while a non-empty key is selected.
		if (!notEnpty || !UIUntils.getFormatUIText(getSpinnerKey()).equalsIgnoreCase(""))
			return true;
		else 
			return false;
	}	
	
	/**
	 * Rounds totalCount up to whole pages: with 17 items and pageSize 8, 17 % 8 = 1, so pageTotal
	 * = 2 + 1 = 3; with 16 items it is 2, and with 0 items it is 0. The caller sets totalCount
	 * first; pageSize 0 throws here and is not caught.
	 */
	public void fulashPage()
	{
		if (totalCount%pageSize == 0) {
			pageTotal = (totalCount/pageSize);//总页数
		} else {
			pageTotal = (totalCount/pageSize) + 1;	
		}
		showPageInfo();//显示分页栏		
	}
	public void showPageInfo()
	{
		try {
			// With currentPage 0, pageTotal 3 and totalCount 17 the label reads 第1/3页，共17项, and
			// the up button is hidden while next stays visible; before the dialog's view exists,
			// loadingTitle is null and the exception is only printed.
			loadingTitle.setText("第"+(getCurrentPage()+1)+"/"+getPageTotal()+"页，共"+getTotalCount()+"项");//页码
			//第一页不能上页，最后一页不能下页
			upBtn.setVisibility(currentPage < 1 ? View.GONE : View.VISIBLE);
			nextBtn.setVisibility(currentPage >= (pageTotal-1) ? View.GONE : View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	public void upPage()
	{
		try {
			// The page index changes before gotoPage, so the delegate receives the new zero-based
			// page.
			if (currentPage > 0) {
				setCurrentPage(currentPage-1);
				gotoPage();
				showPageInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void nextPage()
	{
		try {
			// On the last page, where currentPage equals pageTotal - 1, nothing happens.
			if (currentPage < pageTotal-1) {
				setCurrentPage(currentPage+1);
				gotoPage();
				showPageInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void search()
	{
		try {
			// Empty search text does nothing; otherwise, with name Dept, the public method
			// onSpinnerDeptSearchClick(String) on delegateObject gets the text. currentPage is not
			// reset.
			if (!searchText.getValue().equalsIgnoreCase(""))
			{
				Method cMethod = delegateObject.getClass().getMethod("onSpinner"+this.getName()+"SearchClick", Class.forName("java.lang.String"));
				cMethod.invoke(delegateObject, searchText.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void gotoPage()
	{
		try { 	
			
			// With name Dept this calls the public method onSpinnerDeptPageClick(Integer) on
			// delegateObject; getMethod finds only public methods, and when it finds none the
			// exception is printed.
			Method cMethod = delegateObject.getClass().getMethod("onSpinner"+this.getName()+"PageClick", Class.forName("java.lang.Integer"));

			cMethod.invoke(delegateObject, currentPage);						
               
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	public List<HysUIPropery> getMapList() {
		return mapList;
	}

	/**
	 * Stores the given list itself rather than a copy, and neither resets the dialog nor refreshes
	 * the text, unlike init.
	 */
	public void setMapList(List<HysUIPropery> mapList) {
		this.mapList = mapList;
	}

	public String getTextColor() {
		return textColor;
	}

	/**
	 * Only stores the string; this overload takes a String and does not change the view's color.
	 */
	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getEnptyMsg() {
		return enptyMsg;
	}

	public void setEnptyMsg(String enptyMsg) {
		this.enptyMsg = enptyMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public boolean isNotEnpty() {
		return notEnpty;
	}

	public void setNotEnpty(boolean notEnpty) {
		this.notEnpty = notEnpty;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTextName() {
		return textName;
	}

	public void setTextName(String textName) {
		this.textName = textName;
	}
	public Object getDelegateObject() {
		return delegateObject;
	}

	/**
	 * Changes where the onclick, search and page callbacks are looked up; it takes effect on the
	 * next callback.
	 */
	public void setDelegateObject(Object delegateObject) {
		this.delegateObject = delegateObject;
	}
	public String getOnclick() {
		return onclick;
	}
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
	public Dialog getPopDialog() {
		return popDialog;
	}
	/**
	 * popWindows shows a non-null dialog as it is, and setChecked, setterValues and the cancel
	 * button all look up views through it.
	 */
	public void setPopDialog(Dialog popDialog) {
		this.popDialog = popDialog;
	}
	public boolean isShowIcon() {
		return isShowIcon;
	}
	public void setShowIcon(boolean isShowIcon) {
		this.isShowIcon = isShowIcon;
	}

	public Drawable getIconDefault() {
		return iconDefault;
	}
	public void setIconDefault(Drawable iconDefault) {
		this.iconDefault = iconDefault;
	}
	public Drawable getIconIsTrue() {
		return iconIsTrue;
	}
	public void setIconIsTrue(Drawable iconIsTrue) {
		this.iconIsTrue = iconIsTrue;
	}
	public Integer getParam() {
		return param;
	}
	public void setParam(Integer param) {
		this.param = param;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isShowSearch() {
		return showSearch;
	}
	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}
	public boolean isShowPage() {
		return showPage;
	}
	public void setShowPage(boolean showPage) {
		this.showPage = showPage;
	}

	public UIButton getCancelBtn() {
		return cancelBtn;
	}
	public void setCancelBtn(UIButton cancelBtn) {
		this.cancelBtn = cancelBtn;
	}	
	
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * Must stay above zero because fulashPage divides by it.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getPageTotal() {
		return pageTotal;
	}
	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}
	/**
	 * Null until popWindows has built the dialog for the first time, and again cleared whenever a
	 * new dialog is created.
	 */
	public View getView() {
		return view;
	}
	public UITextView getLoadingTitle() {
		return loadingTitle;
	}
	public UIEditText getSearchText() {
		return searchText;
	}
	public UIImageButton getSearchBtn() {
		return searchBtn;
	}		
	
	
	
}
