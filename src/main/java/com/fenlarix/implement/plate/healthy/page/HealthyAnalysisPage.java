/*
 * Builds a three-tab statistics screen: a pager holding the blood pressure, blood glucose and ear
 * temperature analysis pages, with a row of three text buttons above it. The constructor inflates
 * the layout and creates all three child pages up front, and each child starts its own data load
 * as it is built. The current tab index lives in `tag` and is kept in step from both sides: a
 * swipe fires onPageSelected, and a button choice comes in through chioceBtnOnclickLisenter. Both
 * paths end in changeChioceMenu, which clears every button and then highlights the one that
 * matches the index.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlarix.common.adapter.HomePagerAdapter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIViewPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康分析
 */
public class HealthyAnalysisPage {
   private View view;
   private Context ctx;
   /**
    * Index of the selected tab, where 0, 1 and 2 follow the order in which initPages adds the
    * child views; starts at 0.
    */
   private Integer tag=0;
   private TextView title;
   private HomePagerAdapter adapter;
   /**
    * Despite the name this is an ordered list, and its order fixes each page's position in the
    * pager.
    */
   private List<View> contentViewMap;
   private UIViewPage viewPager;
   
   
   
   private HealthyBpAnalysisNormalPage oneView;     //血压统计
   private UITextView oneBtn;                       //选择按钮1
   private FrameLayout oneFrame;
   
   private HealthyGluAnalysisNormalPage twoView;    //血糖统计
   private UITextView twoBtn;                       //选择按钮2
   private FrameLayout twoFrame;
   
   private HealthyEarAnalysisNormalPage threeView;  //耳温统计
   private UITextView threeBtn;                     //选择按钮3
   private FrameLayout threeFrame;
   
   
	public HealthyAnalysisPage(Context ctx) {
		super();
		this.ctx = ctx;
		contentViewMap = new ArrayList<View>();
		initPages();
	}
	
	
	public void initPages(){
		// Inflated with no parent, so the caller attaches the result returned by getView to its
		// own container.
		this.view=LayoutInflater.from(ctx).inflate(R.layout.healthy_analysis_page, null);
		viewPager=(UIViewPage) view.findViewById(R.id.viewPager);
		((UITextView) view.findViewById(R.id.topTitle)).setText("血压监测统计");
		((UIButton) view.findViewById(R.id.rightBtn)).setVisibility(View.GONE);
		oneBtn=(UITextView) view.findViewById(R.id.oneBtn);
		twoBtn=(UITextView) view.findViewById(R.id.twoBtn);
		threeBtn=(UITextView) view.findViewById(R.id.threeBtn);
        oneFrame=(FrameLayout) view.findViewById(R.id.oneFrame);
        twoFrame=(FrameLayout) view.findViewById(R.id.twoFrame);
        threeFrame=(FrameLayout) view.findViewById(R.id.threeFrame);
	 
		// Each button gets this page through setDetegeObject; chioceBtnOnclickLisenter is the
		// public entry for choosing a tab by index.
		oneBtn.setDetegeObject(this);
		twoBtn.setDetegeObject(this);
		threeBtn.setDetegeObject(this);
		
	 	//初始血压
		oneView=new HealthyBpAnalysisNormalPage(ctx);
		// Adding the child views in this order binds position 0 to blood pressure, 1 to glucose
		// and 2 to ear temperature, matching the cases in changeChioceMenu.
		contentViewMap.add(oneView.getView());
		//初始血糖
		twoView=new HealthyGluAnalysisNormalPage(ctx);
		contentViewMap.add(twoView.getView());
		//初始耳温
		threeView=new HealthyEarAnalysisNormalPage(ctx);
		contentViewMap.add(threeView.getView());		
		// The adapter gets the filled list, so every child page exists before the pager first asks
		// for a page.
		adapter=new HomePagerAdapter(ctx, contentViewMap);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(tag);
		// Called directly because the page-change listener is only registered below, so the first
		// highlight would not happen otherwise.
		fightPage(tag);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Restyles the buttons before storing the index, so `tag` only changes after the
				// menu already shows the new tab.
				fightPage(position);
				tag=position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	
	
	
	/**
	 * 切换页面 
	 * @param i
	 */
	public void  chioceBtnOnclickLisenter(Integer i){
	  // Moving the pager can also trigger onPageSelected. changeChioceMenu may then run twice for
	  // one tap, which gives the same result because it resets all buttons first.
	  viewPager.setCurrentItem(i);
	  changeChioceMenu(i);
	  tag=i;
   }	
	 
	 
	/**
	 * @param tg
	 * 点击执行效果
	 */
	public void  changeChioceMenu(int tg){
		 // Both colors are read from resources on each call, then every button and frame is reset
		 // so that only one tab stays highlighted.
		 int offColor = ctx.getResources().getColor(R.drawable.clickOffColor);
	     int onColor = ctx.getResources().getColor(R.drawable.clickOnColor);
		 oneBtn.setTextColor(offColor);
		 twoBtn.setTextColor(offColor);
		 threeBtn.setTextColor(offColor);
		 // A resource id of 0 removes the frame's background.
		 oneFrame.setBackgroundResource(0);
		 twoFrame.setBackgroundResource(0);
		 threeFrame.setBackgroundResource(0);
		 
		 // For example, tg = 1 leaves the first and third tabs off and highlights twoBtn and
		 // twoFrame; any value outside 0–2 hits default and leaves all three off.
		 switch (tg) {
		    //血压
			case 0:
				oneBtn.setTextColor(onColor);
				oneFrame.setBackgroundResource(R.drawable.comm_choice_top_bg_selected);
				break;
		    //血糖	
			case 1:
				twoBtn.setTextColor(onColor);
				twoFrame.setBackgroundResource(R.drawable.comm_choice_top_bg_selected);
			    break;	
		   //耳温
			case 2:
				threeBtn.setTextColor(onColor);
				threeFrame.setBackgroundResource(R.drawable.comm_choice_top_bg_selected);
			    break;			    
			default:
				break;
		}
	}
	 
	 
	/**
	 * 页面切换效果
	 */
	public void  fightPage(int posistion){
		// Only forwards to changeChioceMenu, so a swipe and a tap restyle the menu in exactly the
		// same way.
		changeChioceMenu(posistion);
	}
	 
	public View getView() {
		return view;
	}
	public void setView(View view) {
		// Only the returned view is swapped; viewPager and the button fields still point into the
		// originally inflated layout.
		this.view = view;
	}
	public Context getCtx() {
		return ctx;
	}
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	public void setTitle(TextView title) {
		// Only stored here; the tab screen itself never reads or shows this field.
		this.title = title;
	}

	public TextView getTitle() {
		return title;
	}
   
	
   
   
}
