/*
 * Hosts six measurement list pages (blood pressure, glucose, ear thermometer, band, oximeter, ECG)
 * in a swipeable pager with a row of six buttons above it. The order in which views are added to
 * contentViewMap sets the page indexes 0 to 5, and changeChioceMenu uses the same indexes for its
 * buttons. Swiping fires onPageSelected, which restyles the buttons and records tag.
 * menuButtonOnclickLisenter moves the pager to a given index and restyles the buttons directly.
 * Both paths keep tag equal to the selected index.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.adapter.HomePagerAdapter;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIViewPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康列表页面
 */
public class HealthyListPage {
	
	/**
	 * 子View集合
	 */
	private List<View> contentViewMap;
	
	/**
	 * 当前显示标识
	 */
	private Integer tag = 0;
	
	/**
	 * 显示View
	 */
	private View view;
	/**
	 * 上下文
	 */
	private Context ctx;
	
	/**
	 * 标题
	 */
	private TextView title;
	
	
	/**
	 * 按钮（血压、血糖、耳温枪、手环、血氧仪、心电）
	 */
	private UIButton oneBtn,twoBtn,threeBtn,fourBtn,fiveBtn,sixBtn;

	/**
	 * 翻页视图:ViewPager
	 */
	private UIViewPage viewPager;
	
	/**
	 * 视图适配器
	 */
	private HomePagerAdapter adapter;
	
	/**
	 * 当前用户
	 */
	private JkUserManage jkusermessage;
	
	/**
	 * 子页面
	 */
	private BpListNormalPage oneView;
	/**
	 * Each child page is built once in initPages; only its view is handed to the pager.
	 */
	private GluListNormalPage twoView;
	private EarListNormalPage threeView;
	private BongListNormalPage fourView;
	private HealthyOxiMeterListNormalPage fiveView;
	private EcgListNormalPage sixView;
	
	
	public HealthyListPage(Context ctx,JkUserManage jkusermessage) {
		this.ctx = ctx;
		this.jkusermessage = jkusermessage;
		// The view list must exist before initPages adds the child views to it.
		contentViewMap = new ArrayList<View>();
		initPages();
	}
	
	
	/**
	 * 初始化-页面
	 */
	public void initPages(){
		/**
		 * 获得View
		 */
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_page,null);
		
        /**
         * 页面标题显示
         */
        UITextView  title = (UITextView) view.findViewById(R.id.leftBtn);
        // This local UITextView is separate from the title field, which only setTitle assigns.
        title.setText("健康监护");
		
		/**
		 * 加载翻页视图
		 */
		viewPager = (UIViewPage)view.findViewById(R.id.viewPager);
		
		/**
		 * 获得按钮
		 */
		oneBtn = (UIButton)view.findViewById(R.id.bpBtn);
		twoBtn = (UIButton)view.findViewById(R.id.gluBtn);
		threeBtn = (UIButton)view.findViewById(R.id.earBtn);
		fourBtn = (UIButton)view.findViewById(R.id.braceletBtn);
		fiveBtn = (UIButton)view.findViewById(R.id.oxiMeterBtn);
		sixBtn = (UIButton)view.findViewById(R.id.ecgBtn);
		
		/**
		 * 菜单控制对象注册
		 */
		oneBtn.setDetegeObject(this);
		// Registers this page as the delegate object of each button; menuButtonOnclickLisenter is
		// the public entry point that takes the chosen tab index.
		twoBtn.setDetegeObject(this);
		threeBtn.setDetegeObject(this);
		fourBtn.setDetegeObject(this);
		fiveBtn.setDetegeObject(this);
		sixBtn.setDetegeObject(this);
		
		
		/**
		 * 添加视图:当前用户、上下文对象
		 */
		oneView = new BpListNormalPage(ctx,jkusermessage);
		// Index 0 is blood pressure; the add order below fixes indexes 1 to 5 as glucose, ear
		// thermometer, band, oximeter and ECG.
		contentViewMap.add(oneView.getView());
		
		/**
		 * 血糖页面
		 */
		twoView = new GluListNormalPage(ctx,jkusermessage);
		contentViewMap.add(twoView.getView());
		
		/**
		 * 耳温枪页面
		 */
		threeView = new EarListNormalPage(ctx,jkusermessage);
		contentViewMap.add(threeView.getView());
		
		/**
		 * 手环页面
		 */
		fourView = new BongListNormalPage(ctx,jkusermessage);
		contentViewMap.add(fourView.getView());
		
		fiveView = new HealthyOxiMeterListNormalPage(ctx,jkusermessage);
		contentViewMap.add(fiveView.getView());
		
		sixView = new EcgListNormalPage(ctx,jkusermessage);
		contentViewMap.add(sixView.getView());
		
		
		
		/**
		 * 绑定适配器
		 */
		adapter = new HomePagerAdapter(ctx,contentViewMap);
		viewPager.setAdapter(adapter);
		// Selecting item 0 here happens before the change listener is attached, so fightPage is
		// called directly to highlight the first button.
		viewPager.setCurrentItem(tag);
		
		fightPage(tag);
		
		/**
		 * 视图改变事件
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Restyles the buttons before recording the new index, so tag always reflects the
				// page the user swiped to.
				fightPage(position);
				tag = position;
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
	 * 事件-控制-菜单
	 */
	public void menuButtonOnclickLisenter(Integer tag){
		// Moves the pager, restyles the buttons and stores the index, so a tap and a swipe leave
		// the same state.
		viewPager.setCurrentItem(tag);
		changeChioceMenu(tag);
		this.tag = tag;
	}
	
	
	/**
	 * 设置菜单选中
	 */
	public void changeChioceMenu(int tg){
		/**
		 * 设置控制按钮颜色：未点击
		 */
		int offColor = ctx.getResources().getColor(R.drawable.white);
		// Both colours come from the same resource, so the selected button is shown only by its
		// background.
		int onColor = ctx.getResources().getColor(R.drawable.white);
		oneBtn.setTextColor(offColor);
		twoBtn.setTextColor(offColor);
		threeBtn.setTextColor(offColor);
		fourBtn.setTextColor(offColor);
		// Every background is reset to normal first, so after the switch at most one button shows
		// the pressed drawable.
		oneBtn.setBackgroundResource(R.drawable.healthy_list_btn_normal);
		twoBtn.setBackgroundResource(R.drawable.healthy_list_btn_normal);
		threeBtn.setBackgroundResource(R.drawable.healthy_list_btn_normal);
		fourBtn.setBackgroundResource(R.drawable.healthy_list_btn_normal);
		fiveBtn.setBackgroundResource(R.drawable.healthy_list_btn_normal);
		sixBtn.setBackgroundResource(R.drawable.healthy_list_btn_normal);
		
		
		/**
		 * 选中按钮设置
		 */
		switch (tg) {
		// Cases match the order in which views were added; an index outside 0 to 5 leaves all
		// buttons normal.
		case 0:
			oneBtn.setTextColor(onColor);
			oneBtn.setBackgroundResource(R.drawable.healthy_list_btn_press);
			break;
		case 1:
			twoBtn.setTextColor(onColor);
			twoBtn.setBackgroundResource(R.drawable.healthy_list_btn_press);
			break;
		case 2:
			threeBtn.setTextColor(onColor);
			threeBtn.setBackgroundResource(R.drawable.healthy_list_btn_press);
			break;
		case 3:
			fourBtn.setTextColor(onColor);
			fourBtn.setBackgroundResource(R.drawable.healthy_list_btn_press);
			break;
		case 4:
			fiveBtn.setTextColor(onColor);
			fiveBtn.setBackgroundResource(R.drawable.healthy_list_btn_press);
			break;
		case 5:
			sixBtn.setTextColor(onColor);
			sixBtn.setBackgroundResource(R.drawable.healthy_list_btn_press);
			break;

		default:
			break;
		}
	}
	/**
	 * 跳入方法
	 */
	public void fightPage(int posistion){
		// Only delegates to changeChioceMenu; the pager position is not touched here.
		changeChioceMenu(posistion);
	}

	/**
	 * @return the view
	 */
	public View getView() {
		return view;
	}

	/**
	 * @param view the view to set
	 */
	public void setView(View view) {
		// Only replaces the field; the pager and buttons stay bound to the view inflated in
		// initPages.
		this.view = view;
	}


	/**
	 * @return the ctx
	 */
	public Context getCtx() {
		return ctx;
	}


	/**
	 * @param ctx the ctx to set
	 */
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}


	/**
	 * @param title the title to set
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}


	/**
	 * @return the title
	 */
	public TextView getTitle() {
		return title;
	}
}
