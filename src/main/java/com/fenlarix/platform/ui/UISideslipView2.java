/*
 * The same sliding side menu as UISideslipView, except that the constructors run init themselves,
 * so only initViews has to be called. The button width comes from the fixed leftMenuWidth
 * constant, and flings keep full speed. After the first layout, the view sizes the supplied views,
 * scrolls past the first one and becomes visible. The button click, onScrollChanged and touch
 * release then share menuWidth and menuOut.
 */
package com.fenlarix.platform.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.fenlarix.platform.model.HysSizeCallback;
import com.fenlarix.platform.tools.JEREHCommBasicTools;

@SuppressLint({ "NewApi", "NewApi", "NewApi" })
public class UISideslipView2 extends HorizontalScrollView {

	// Fixed at 0 and passed to dip2px in init, the only place menuBtnWidth is set here.
	final static public int leftMenuWidth = 0;	
	private int menuBtnWidth;// 菜单按钮的宽度	
	private Button menuBtn;// 菜单按钮
	public boolean menuOut;// 菜单是否被打开的标志
	private int scrollToViewPos = 0;// 第一个子视图的宽度,也是初始滚动的位置
	private int ENLARGE_WIDTH = 0;// 完全显示时右边也有一点显示
	private int current;// 当前滚动的位置
	private UISideslipView2 me;
	private View menu;   
	private Context context;
	private int menuWidth;
	public UISideslipView2(Context context) {
		super(context);
		this.context=context;
		init();
	}

	public UISideslipView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public UISideslipView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}

	@SuppressLint({ "NewApi", "NewApi" })
	private void init() {
		this.setHorizontalFadingEdgeEnabled(false);// 去除水平边缘渐变
		this.setVerticalFadingEdgeEnabled(false);// 去除垂直边缘渐变

		me = this;
		// Hidden from construction until the posted scroll after the first layout, so the
		// unscrolled position is never shown.
		me.setVisibility(View.INVISIBLE);
		menuOut = false;
		menuBtnWidth = JEREHCommBasicTools.dip2px(context, leftMenuWidth);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	public void initViews(View[] children, HysSizeCallback sizeCallBack,
			View menu) {
		this.menu = menu;
		// getChildAt(0) must be a ViewGroup. The children are added hidden, then removed and
		// re-added with callback sizes after the first layout.
		ViewGroup parent = (ViewGroup) this.getChildAt(0);// 得到HorizontalScrollView中的容器

		for (int i = 0; i < children.length; i++) {
			children[i].setVisibility(View.INVISIBLE);// 先对其进行隐藏
			parent.addView(children[i]);
		}
		ViewTreeObserver.OnGlobalLayoutListener onGlLayoutistener = new MenuOnGlobalLayoutListener(
				parent, children, sizeCallBack);
		this.getViewTreeObserver().addOnGlobalLayoutListener(onGlLayoutistener);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	public void initViews(View[] children, HysSizeCallback sizeCallBack,
			View menu, int enlarge_width) {
		this.menu = menu;
		ENLARGE_WIDTH = enlarge_width;
		ViewGroup parent = (ViewGroup) this.getChildAt(0);// 得到HorizontalScrollView中的容器

		for (int i = 0; i < children.length; i++) {
			children[i].setVisibility(View.INVISIBLE);// 先对其进行隐藏
			parent.addView(children[i]);
		}
		ViewTreeObserver.OnGlobalLayoutListener onGlLayoutistener = new MenuOnGlobalLayoutListener(
				parent, children, sizeCallBack);
		this.getViewTreeObserver().addOnGlobalLayoutListener(onGlLayoutistener);
	}

	/**
	 * 为了使视图窗口在初始化时就完成移动，实现了ViewTreeObserver.OnGlobalLayoutListener接口， 该接口在使用流布局的视图第一次完成布局时将被执行。
	 */
	public class MenuOnGlobalLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {

		private ViewGroup parent;

		private View[] children;

		private HysSizeCallback sizeCallBack;

		public MenuOnGlobalLayoutListener(ViewGroup parent, View[] children,
				HysSizeCallback sizeCallBack) {
			this.parent = parent;
			this.children = children;
			this.sizeCallBack = sizeCallBack;
		}

		@Override
		public void onGlobalLayout() {
			try {
				// The listener is taken off before anything else, so the layouts caused by
				// re-adding views do not call it again. Any exception below is swallowed silently.
				me.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				sizeCallBack.onGlobalLayout();

				parent.removeViewsInLayout(0, children.length);

				int width = me.getMeasuredWidth();// 得到HorizontalScrollView容器的宽度
				int height = me.getMeasuredHeight();// 得到HorizontalScrollView容器的高度
				int[] dims = new int[2];

				scrollToViewPos = 0;
				for (int i = 0; i < children.length; i++) {
					sizeCallBack.getViewSize(i, width, height, dims);
					children[i].setVisibility(View.VISIBLE);
					// getViewSize fills dims[0] with the width and dims[1] with the height for
					// child i; the same array is overwritten for each child.
					parent.addView(children[i], dims[0], dims[1]);
					if (i == 0) {
						// Only the first child's width is kept, e.g. first child 300 wide gives
						// scrollToViewPos 300, the initial scroll offset.
						scrollToViewPos += dims[0];
					}
				}

				// Posted so the scroll and the reveal happen after the re-added views are laid
				// out.
				new Handler().post(new Runnable() {
					public void run() {
						me.scrollBy(scrollToViewPos, 0);// 当第一个子视图完成测量和布局，就滑动使左边的视图窗口完全隐藏
						me.setVisibility(View.VISIBLE);
						menu.setVisibility(View.VISIBLE);
					}
				});
			} catch (Exception e) {
			}
		};
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets children handle touches first, so this view scrolls only on touches
		// they leave unconsumed.
		return false;
	}

	public boolean isMenuOut() {
		return menuOut;
	}

	public void setMenuOut(boolean menuOut) {
		this.menuOut = menuOut;
	}

	// 设置触发菜单栏的按钮
	public void setMenuBtn(Button btn) {
		this.menuBtn = btn;
		menuBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickMenuBtn();
			}
		});
	}

	// 当点击菜单按钮时
	public void clickMenuBtn() {
		try {
			if (!menuOut) {
				menuWidth = 0;
			} else {
				// When open, the target is the menu's measured width minus menuBtnWidth and
				// ENLARGE_WIDTH, e.g. 400 - 0 - 50 = 350; when closed, it is 0.
				menuWidth = menu.getMeasuredWidth() - menuBtnWidth
						- ENLARGE_WIDTH;
			}
			menuSlide(); // 滑动
		} catch (Exception e) {
		}
	}

	// 滑动抽屉
	@SuppressLint({ "NewApi", "NewApi" })
	private void menuSlide() {
		try {
			// Target 0 marks the menu as out, any other target as in.
			if (menuWidth == 0) {
				menuOut = true;
			} else {
				menuOut = false;
			}
			me.smoothScrollTo(menuWidth, 0);
		} catch (Exception e) {
		}
	}

	// 监听滚动
	@SuppressLint("NewApi")
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The threshold is half the open target: with (400 - 0 - 50) / 2 = 175, any scroll below
		// 175 snaps to 0, and the rest snaps to 350. This needs menu set by initViews.
		if (l < (menu.getMeasuredWidth() - menuBtnWidth - ENLARGE_WIDTH) / 2) {
			menuWidth = 0;
		} else {
			menuWidth = menu.getWidth() - menuBtnWidth - ENLARGE_WIDTH;
		}
		current = l;
	}

	/**
	 * 只能点击可见区域及菜单
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean b;
		int x = (int) ev.getRawX();
		// Touches are refused at scroll 0 left of the first child's width, and at twice that width
		// beyond ENLARGE_WIDTH. Refused touches return false and are not consumed.
		if ((current == 0 && x < scrollToViewPos)
				|| (current == scrollToViewPos * 2 && x > ENLARGE_WIDTH)) {
			b = false;
		} else {
			if (ev.getAction() == MotionEvent.ACTION_UP
					|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
				// Up and cancel skip the superclass, so the view snaps with menuSlide to the last
				// chosen target instead of flinging.
				menuSlide();
				b = false;
			} else {
				b = super.onTouchEvent(ev);
			}
		}

		return b;
	}

	public boolean slideVis() {
		return menuOut;
	}

}
