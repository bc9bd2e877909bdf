/*
 * Builds a tab bar of custom radio-button views over a TabHost, where each tab launches its own
 * activity as content. A subclass assigns style before onCreate, then calls one of the init
 * overloads with parallel arrays of icons, labels, tags and activity classes. init works out the
 * tab width, adds the TabHost tabs and inflates one TabView per tab into mainTabGroup, then
 * selects tab 0. Clicks on any part of a TabView go through changeAllChild, which switches the
 * TabHost and swaps each icon between its active and out resource. changeTextView and showPopText
 * update the badge text on one tab afterwards.
 */
package com.fenlarix.platform.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UITabHost;
import com.fenlarix.platform.ui.UIUntils;

import java.util.ArrayList;
import java.util.List;

public abstract class JEREHBaseTabActivity extends TabActivity {
	
	//父布局
	protected LinearLayout mainTabGroup;
	protected int width = 80;
	protected int height = 45;
	
	//逻辑选项卡
	protected UITabHost tabHost;
	//选项卡显示的标签
	protected String[] tabTags;
	
	//Tab配置信息
	protected TabHostStyle style;
	
	//选项卡关联的事件类
	protected Class<?>[] activitys;
	
	//选项卡视图控件
	protected List<TabView> childLayouts;
	//选项卡PopText
	protected int[] radioValue;
	//选项卡actibe资源
	protected int[] radioActiveResource;
	//选项卡out状态资源
	protected int[] radioOutResource;
	//选项卡选择器文字
	protected String[] radioTexts;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// style is read right after this call, so a subclass must assign it before calling
		// super.onCreate or this throws NullPointerException; a tabHostAlign outside 1–4 sets no
		// content view at all.
		super.onCreate(savedInstanceState);
		
		//1:左 2:右 3:上 4:下
		switch(style.window.tabHostAlign){
			case 1:setContentView(R.layout.layout_tabhost_left);break;
			case 2:setContentView(R.layout.layout_tabhost_right);break;
			case 3:setContentView(R.layout.layout_tabhost_top);break;
			case 4:setContentView(R.layout.layout_tabhost);break;
		}
	}
	
	//隐藏状态栏
	public void hiddenStateBar(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void initWidth(){
		// Rounds the per-tab width up so the tabs fill the whole window: 1080 px over 4 tabs gives
		// 270, while 1081 px gives 270 + 1 = 271. tabTags must be non-empty, or the modulo divides
		// by zero.
		int winWidth = UIUntils.getWidnowWidth(this);
		if(winWidth%tabTags.length==0){
			width = winWidth/tabTags.length;
		}else{
			width = winWidth/tabTags.length+1;
		}
	}
	
	/**
	 * 初始化选项卡
	 */
	private void initTabActivity(){
		
	    // The null check limits the animation, background and mainTabGroup setup to the first
	    // call; the loop below adds tabs on every call.
	    if(tabHost==null){
	    	tabHost =  (UITabHost)getTabHost();
	    	
	    	//初始化动画
	    	tabHost.setShowAnimotion(style.window.showAnimotion);
	    	tabHost.initAnimotion();
	    	
	    	// A positive backgroudResource wins; otherwise backgroudColor must be a string
	    	// Color.parseColor accepts, or it throws IllegalArgumentException.
	    	if(style.window.backgroudResource>0){
	    		tabHost.setBackgroundResource(style.window.backgroudResource);
	    	}else{
	    		tabHost.setBackgroundColor(Color.parseColor(style.window.backgroudColor));
	    	}
		    
	    	mainTabGroup = (LinearLayout) findViewById(R.id.mainTabGroup);
		    mainTabGroup.setBackgroundResource(style.tabHost.backGrounp);
	    }

		// Loops over activitys, so tabTags must hold at least as many entries; each tag is used
		// both as the spec id and as the indicator label.
		for(int i = 0;i< activitys.length;i++){
			tabHost.addTab(tabHost.newTabSpec(tabTags[i])
			               .setIndicator(tabTags[i])
			               .setContent(new Intent(this,activitys[i])));
		}
    }
    
	/**
	 * 初始化选项卡视图
	 * @param isValue display PopText
	 */
    private void initTabView(boolean isValue){
    	   
    	childLayouts = new ArrayList<JEREHBaseTabActivity.TabView>();
    	
        for(int i = 0;i< activitys.length;i++){
        	 // Copied into a final local so each click listener below keeps its own tab index.
        	 final int t = i;
	    	 TabView tabView = new TabView();
	    	 tabView.layout = LayoutInflater.from(this).inflate(R.layout.ui_tabhost_child, null);
	    	 
	    	 tabView.radio = (RadioButton) tabView.layout.findViewById(R.id.tabRadio);
	    	 
	    	 //显示背景
	    	 if(style.tabView.showBackGround){
	    		 tabView.radio.setBackgroundResource(style.tabView.backGround);
	    	 }
	    	 
	    	 //设置选项卡控件高度
	    	 if(style.tabView.layoutHeight>0){
	    		 tabView.radio.setHeight(style.tabView.layoutHeight);
	    	 }
	    	 
	    	 //设置选项卡控件宽度
	    	 tabView.radio.setWidth(width); 
	    	 
	    	 //显示图片 1:左 2:右 3:上 4:下
	    	 if(style.tabView.showImg){
	    		 switch(style.tabView.imgAlign){
		    		 case 1:tabView.radio.setCompoundDrawablesWithIntrinsicBounds(radioOutResource[i], 0, 0, 0);break;
		    		 case 2:tabView.radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, radioOutResource[i], 0); break;
		    		 case 3:tabView.radio.setCompoundDrawablesWithIntrinsicBounds(0, radioOutResource[i], 0, 0);break;
		    		 case 4:tabView.radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, radioOutResource[i]);break;
	    		 }
	    	 }
	    	 
	    	 //显示文字
	    	 if(style.tabView.showText){
	    		 tabView.radio.setTextSize(TypedValue.COMPLEX_UNIT_SP,style.tabView.fontSize);
	    		 tabView.radio.setTextColor(Color.parseColor(style.tabView.textColor));
	    		 // The label goes through Html.fromHtml, so radioTexts entries may carry simple
	    		 // HTML markup.
	    		 tabView.radio.setText(Html.fromHtml(new StringBuilder().append(radioTexts[i]).toString()));
	    	 }
	    	    	
	    	 //显示PopText
	    	 tabView.tabText = (TextView)tabView.layout.findViewById(R.id.tabText);
    		 // Short-circuit evaluation means radioValue is read only when isValue is true, so the
    		 // init overload that never sets radioValue still works.
    		 if(isValue&&radioValue[i]>0){
    			 tabView.tabText.setText(new StringBuilder().append(radioValue[i]).toString());
        		 tabView.tabText.setVisibility(View.VISIBLE); 
    		 }else{
    			 tabView.tabText.setVisibility(View.GONE); 
    		 }	         	    	   
	    	 
	    	 //绑定事件		    	 
	    	 tabView.layout.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					changeAllChild(t);
				}
			 });
	    	 
	    	 tabView.radio.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					changeAllChild(t);
				}
			 });
	    	 
	    	 tabView.tabText.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					changeAllChild(t);
				}
			 });
	    	
	    	 childLayouts.add(tabView);
	    	 
	    	 mainTabGroup.addView(tabView.layout);
        }
    }
    
    /**
     * Selects the given tab, checks only its radio and swaps icons by index: the selected tab gets
     * radioActiveResource[i] and every other tab gets radioOutResource[i], placed on the side set
     * by imgAlign.
     */
    public void changeAllChild(int index){
    		
   	    tabHost.setCurrentTab(index);
   	    
    	for(int i = 0 ; i < childLayouts.size();i++  ){
    		if(i == index){
    			childLayouts.get(i).radio.setChecked(true);
    			if(style.tabView.showImg){
    				 switch(style.tabView.imgAlign){
		        		 case 1:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(radioActiveResource[i], 0, 0, 0);break;
		        		 case 2:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, radioActiveResource[i], 0); break;
		        		 case 3:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(0, radioActiveResource[i], 0, 0);break;
		        		 case 4:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, radioActiveResource[i]);break;
		        	}
    			}
    		}else{
    			 childLayouts.get(i).radio.setChecked(false);
    			 if(style.tabView.showImg){
    				 switch(style.tabView.imgAlign){
		        		 case 1:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(radioOutResource[i], 0, 0, 0);break;
		        		 case 2:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, radioOutResource[i], 0); break;
		        		 case 3:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(0, radioOutResource[i], 0, 0);break;
		        		 case 4:childLayouts.get(i).radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, radioOutResource[i]);break;
		        	}
    			}
    		}
    	}
    }
  
    /**
     * 修改PopText
     * @param count
     * @param index
     */
    public void changeTextView(int count,int index){
    	// An index outside 0..size-1 matches nothing and changes nothing. Counts above 99 show as
    	// "99+" (150 → "99+"), and a count of 0 or less hides the badge.
    	for(int i = 0 ; i< childLayouts.size() ; i++){
    		 if(i == index){
    			 childLayouts.get(i).tabText.setText(count>99?"99+":new StringBuilder().append(count).toString());
		    	 childLayouts.get(i).tabText.setVisibility(count>0?View.VISIBLE:View.GONE); 
    		 }
		    
    	}
    }
    
    /**
     * 修改PopText
     * @param index
     * @param value
     */
    public void showPopText(int index,String value){
    	// Unlike changeTextView, the badge is always made visible, even for an empty value.
    	for(int i = 0 ; i< childLayouts.size() ; i++){
    		 if(i == index){
    			 childLayouts.get(i).tabText.setText(value);
		    	 childLayouts.get(i).tabText.setVisibility(View.VISIBLE); 
    		 }
		    
    	}
    }
    
	/**
	 * 初始化TabHost
	 * @param radioActiveResource 背景资源
	 * @param radioTexts 显示的文本
	 * @param tabTags tab的标签
	 * @param activitys tab关联的事件
	 */
	public void init(int[] radioActiveResource, int[] radioOutResource,
				String[] radioTexts, String[] tabTags,Class<?> ... activitys) {

		 this.radioActiveResource = radioActiveResource;
		 this.radioOutResource = radioOutResource;
		 this.radioTexts = radioTexts;
		 this.tabTags = tabTags;
		 this.activitys = activitys;
		 
		 // Passing false hides every badge on start-up, because radioValue is not set by this
		 // overload.
		 init(false);
	}
	
	/**
	 * 初始化TabHost
	 * @param radioValue PopText根需要显示的数值对应
	 * @param radioActiveResource 背景资源
	 * @param radioTexts 显示的文本
	 * @param tabTags tab的标签
	 * @param activitys tab关联的事件
	 */
	public void init(int[] radioValue,int[] radioActiveResource,
						int[] radioOutResource, String[] radioTexts, 
						String[] tabTags,Class<?> ... activitys) {
		
		this.radioValue = radioValue;
		this.radioActiveResource = radioActiveResource;
		this.radioOutResource = radioOutResource;
		this.radioTexts = radioTexts;
		this.tabTags = tabTags;
		this.activitys = activitys;
		
		// Passing true shows a badge for each tab whose radioValue entry is above 0.
		init(true);
	}
	
	/**
	 * The order matters: initTabView reads the width from initWidth and adds views to the
	 * mainTabGroup that initTabActivity finds, and changeAllChild(0) needs the filled
	 * childLayouts.
	 */
	public void init(boolean isShow) {
		
		 initWidth();
		 initTabActivity();	
		 //设置tabView
		 initTabView(isShow);

		 changeAllChild(0);
	}
	
	/**
	 * 选项卡每个选项的界面管理类
	 */
	public class TabView{ 
		public View layout;
		public TextView tabText;
		public RadioButton radio;
	}
}
