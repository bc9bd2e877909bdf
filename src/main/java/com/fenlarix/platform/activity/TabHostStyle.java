package com.fenlarix.platform.activity;

import android.view.animation.Animation;

import com.fenlarix.jkyzdoctor.main.R;

/**
 * Holds the look of the tab activity, with defaults: a bottom tab bar, icons above the text, white
 * 12 sp labels and no animation. The align fields share the codes 1 left, 2 right, 3 top and 4
 * bottom. Because the inner classes are not static, each one is created through a TabHostStyle
 * instance.
 */
public class TabHostStyle {
	
	public TabHostStyle(){}
	
	public TabHost tabHost=new TabHost();
	
	public TabView tabView=new TabView();
	
	public Window window=new Window();
	
	public class TabHost{
		public int backGrounp=R.drawable.hys_tabhost_bottom_bg;
		
		public TabHost(){}
	}
	
	public class TabView{
		
		public boolean showBackGround=true;
		public int layoutHeight=0;
		public int backGround=R.drawable.ui_tabhost;
		
		public int fontSize=12;
		public String textColor="#FFFFFF";
		public int gravity=1;
		
		
		public boolean showImg=true;
		//图片位置 1:左 2:右 3:上 4:下
		public int imgAlign=3;
		
		public boolean showText=true;
		
		public TabView(){}
	}
	
	public class Window{
		
		public String backgroudColor="#ffffff";
		/**
		 * Stays 0 unless set, and at 0 the tab activity falls back to backgroudColor.
		 */
		public int backgroudResource;
		public Animation[] animotions;
		//选项卡位置 1:左 2:右 3:上 4:下
		public int tabHostAlign=4;
		public boolean showAnimotion=false;
		
		public Window(){
		}
	}
	
	
}
