/*
 * Shows a menu dialog on top of AlertDialog with an optional title, a table of caller-supplied row
 * views, and a cancel button. createView inflates the layout and sets up the title row, then
 * initItems adds each row view followed by a one-pixel divider. Clicking a row calls the public
 * method named by methodName on the activity object by reflection, passing the row's index as an
 * Integer. The cancel button only dismisses the dialog. The caller attaches the view returned by
 * createView.
 */
package com.fenlarix.platform.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 
 * 功能描述：自定义弹出menu
 *
 */
public class UIAlertRich extends AlertDialog implements DialogInterface {
	/**标题*/
	public String title="";
	//***内容信息列表
	public List<UIAlertPropery> list;
	//***弹出消失时间
	public int showTime;
	/////////////////////////adnormal config///////////////////////////
	//视图中心位置
	public Integer location;
	//图片展示规则
	public int imgShowAlign;
	//字体大小设置
	public float textSize;
	///////////////////////////etc - base config///////////////////////////
	/**上下文，默认当前activity的上下文*/
	public Context ctx;
	/**调用控件时候获取activity*/
	public Object activity;
	/**内容布局文件，默认ui_pop_menu*/
	public int layout;
	/**外部是否可以点击消除，默认false*/
	public boolean outSideClose = false;
	
	/**alertview背景透明度 0-255 叠加优先级 最高*/
	public int alpha = 0; 
	/**内容背景透明度  0-255  叠加优先级次之*/
	public int contentAlpha = 0;
	/**回调函数*/
	public String methodName;
	
	
	/**
	 * Resource id drawn to the left of the title; 0 leaves the title with no drawable.
	 */
	private int icon;
	/**
	 * Row views, in display order; a row's position in this list is the index passed to the
	 * callback.
	 */
	private List<View> viewList;
	
	/**
	 * 功能描述：构造函数，封装alertview
	 * @param ctx
	 */
	public UIAlertRich(Context ctx) {
		// Sets no activity, methodName or viewList; the matching setters must be called before
		// createView for rows to appear and for their clicks to reach a callback.
		super(ctx);
	}
	
	/**
	 * 功能描述：构造函数，自定义布局
	 * @param context控制器上下文
	 * @param activity调用activity
	 * @param layout内显布局文件
	 * @param viewList内容对象集合
	 * @param title
	 */
	public UIAlertRich(Context context,Object activity,int layout,List<View> viewList,String title) {
		super(context);
		this.ctx=context;
		this.activity=activity;
		this.viewList=viewList;
		this.title=title;
		this.layout=layout;
		// Default callback name; this form also sets layout, while the four-argument constructor
		// leaves it at 0 so that the default layout is used.
		this.methodName="onPopMenuClickListener";
	}
	
	/**
	 * 功能描述：构造函数，
	 * @param context
	 * @param activity
	 * @param viewList
	 * @param title
	 */
	public UIAlertRich(Context context,Object activity,List<View> viewList,String title) {
		super(context);
		this.ctx=context;
		this.activity=activity;
		this.viewList=viewList;
		this.title=title;
		this.methodName="onPopMenuClickListener";
	}
	
	/**
	 * 功能描述：初始化视图
	 * @return
	 */
	public View createView() {
		// A layout of 0 or less falls back to the default menu layout resource.
		View popView = LayoutInflater.from(getContext()).inflate(layout>0?layout:R.layout.ui_pop_menu, null);
		// For any positive contentAlpha, the panel background is set to a fixed alpha of 70 out of
		// 255, whatever the exact value; the recursive alpha further down then uses contentAlpha
		// itself.
		if(contentAlpha>0){
			popView.findViewById(R.id.panel).getBackground().setAlpha(70) ;
		}
		if(null!=title&&!title.equalsIgnoreCase("")) {
			((UITextView)popView.findViewById(R.id.title)).setText(title) ;
		}
		
		if(icon>0) {
			((UITextView)popView.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}else {
			((UITextView)popView.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		// Both title rows are hidden for a null or empty title, using the same test that decides
		// whether the title text is set.
		popView.findViewById(R.id.titleRow).setVisibility((null==title||title.equalsIgnoreCase(""))?View.GONE:View.VISIBLE) ;
		
		popView.findViewById(R.id.titleRowMg).setVisibility((null==title||title.equalsIgnoreCase(""))?View.GONE:View.VISIBLE) ;
		
		final TableLayout items=(TableLayout)popView.findViewById(R.id.items);
		initItems(items);
		
		UIButton cancelBtn = ((UIButton)popView.findViewById(R.id.cancelBtn));
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		//添加内容透明阀值
		if(contentAlpha>0){
			UIControlUtils.recursionViewAlpha(popView, contentAlpha);
		}
		return popView;
	}
	
	/**
	 * 功能描述：初始化items对象
	 * @param items
	 */
	public void initItems(TableLayout items) {
		// A null or empty viewList adds no rows, leaving only the title and the cancel button.
		for(int i=0;viewList!=null&&!viewList.isEmpty()&&i<viewList.size();i++){
			// The loop index cannot be captured by the anonymous listener, so it is copied per
			// row. Example: clicking the third view calls methodName with Integer 2.
			final int tag = i; //临时变量，支持点击时好判断
			viewList.get(i).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
						try{
							// The method must be public and take a single Integer; failures are
							// printed only, and the dialog stays open because no dismiss happens
							// here.
							Method cMethod=activity.getClass().getMethod(methodName, Class.forName("java.lang.Integer"));
							cMethod.invoke(activity,tag);
						}catch(Exception e){
							e.printStackTrace();
						}
				}
			});
			// Each view must not already have a parent, since addView throws IllegalStateException
			// otherwise; this happens, for example, if createView runs twice with the same list.
			items.addView(viewList.get(i));
			
			View lineView = new View(getContext());
			// Divider spanning the full width and 1 pixel high, placed after every row, the last
			// one included.
			lineView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1));
			lineView.getLayoutParams().height=1;
			lineView.setBackgroundResource(R.drawable.bg_margin_h);
			items.addView(lineView);
		}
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

	public void setActivity(Object activity) {
		this.activity = activity;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setContentAlpha(int contentAlpha) {
		this.contentAlpha = contentAlpha;
	}

	public void setOutSideClose(boolean outSideClose) {
		this.outSideClose = outSideClose;
	}

	public void setList(List<UIAlertPropery> list) {
		this.list = list;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}


	public void setLocation(Integer location) {
		this.location = location;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setImgShowAlign(int imgShowAlign) {
		this.imgShowAlign = imgShowAlign;
	}

	public void setViewList(List<View> viewList) {
		this.viewList = viewList;
	}

	/**
	 * Only stores the resource id for createView's title; AlertDialog's own icon is not set.
	 */
	@Override
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
}
