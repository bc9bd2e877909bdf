/*
 * Base for home-page sections that hold a context and a view, build their UI during construction,
 * and size tiles from the screen.
 */
package com.fenlarix.home.page.home.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHCommBasicTools;

/**
 * 首页基础组件
 *
 */
public abstract class HomeBasePage {
	/**
	 * 上下文对象
	 */
	protected Context ctx;
	// 默认列宽
	protected int defaultWidth;
	//默认行高
	protected int defaultValue;
	protected View view;
	
	public HomeBasePage(Context mCtx) {
		this.ctx=mCtx;
		// Runs inside the base constructor, so a subclass's own field initializers have not run
		// yet; only ctx is set.
		initUIControl();
	}

	protected abstract void initUIControl();
	
	public  abstract void onClickControlListener(Integer tagId);
	
	public  int getDefaultHeight(){
		// With a 1920-pixel display and 270 returned for 90, (1920 - 270) / 4 gives 412; ctx must
		// be an Activity or the cast fails.
		defaultValue = (((Activity) ctx).getWindowManager()
				.getDefaultDisplay().getHeight() - JEREHCommBasicTools.dip2px(ctx,90)) / 4;
		return defaultValue;
	}
	
	public  int getDefaultWidth(){
		// With 1080 pixels and 15 returned for 5, (1080 - 45) / 2 truncates to 517.
		defaultWidth = (((Activity) ctx).getWindowManager().getDefaultDisplay().getWidth() -JEREHCommBasicTools.dip2px(ctx,5)*3) / 2;
		return defaultWidth;
	}
	
	
	/**
	 * 更新数据
	 * @param catalogNo
	 * @param isShow
	 */
	public void updateView(String catalogNo,boolean isShow){
		
	}
	
	/**
	 * 检测网络状态
	 */
	public void updateIndexData(){
		JEREHNetInfoUtils netUtils = new JEREHNetInfoUtils();
		netUtils.checkNetInfoStatus(ctx);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
