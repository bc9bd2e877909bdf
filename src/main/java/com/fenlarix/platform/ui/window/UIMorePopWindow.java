/*
 * Displays a dimmed dialog anchored to the top right corner with three icon-and-title entries, and
 * reports which entry was tapped to the page object given to the constructor. The caller sets
 * icons and titles through the setters, then calls showDialog, which shows the dialog, installs
 * the view built by createView, and applies the outside-touch and dim settings. Each entry click
 * dismisses the dialog and calls onClickListener with index 0, 1 or 2, which invokes the page's
 * onTopClickListener by reflection. Icons, titles and content alpha are read only when the view is
 * first built, so they must be set before the first showDialog.
 */
package com.fenlarix.platform.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;

/**
 * 位于右上角的更多操作窗口
 */
public class UIMorePopWindow extends AlertDialog implements DialogInterface {

	/**
	 * 上下文对象
	 */
	public Context ctx;
	/**
	 * 窗口的可视化组件对象
	 */
	private View view;

	/**
	 * 布局对象
	 */
	public int layout;
	/**
	 * 窗口自动关闭时间
	 */
	public int showTime;

	/**
	 * 窗口的提示内容
	 */
	private String message;

	/**
	 * 确定按钮文字内容
	 */
	private String confirmBtnText;

	/**
	 * 选中第三个按钮文字内容
	 */
	private String threeBtnText;
	/**
	 * 取消按钮文字内容
	 */
	private String cancelBtnText;

	/**
	 * 背景阴影透明度0~1之间
	 */
	public float alpha;
	/**
	 * 内容透明度
	 */
	public int contentAlpha;

	/**
	 * 是否能点击外面关闭窗口
	 */
	public boolean outSideClose;

	/**
	 * 接收点击回调的页面对象
	 */
	private Object deteObject;

	/**
	 * 当确定按钮被点击时执行
	 */
	private String confirmMethodName;
	/**
	 * 当取消按钮被点击时执行
	 */
	private String cancelMethodName;

	/**
	 * 当选中3按钮被点击时执行
	 */
	private String threeMethodName;

	/**
	 * 是否登录
	 */
	private boolean isLogin;

	/**
	 * 选择的值
	 */
	private int position;

	/**
	 * 窗口构造方法
	 * 
	 * @param _context
	 * @param _deteObject
	 */
	public UIMorePopWindow(Context _context, Object _deteObject) {
		// Defaults are a 0.3 dim behind the dialog and dismissal on outside touch; the window is
		// anchored top right before anything is shown.
		super(_context);
		deteObject = _deteObject;
		ctx = _context;
		alpha = 0.3f;
		outSideClose = true;
		getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
	}

	/**
	 * 显示确认提醒对话框
	 */
	public void showDialog() {
		// show() runs first so the dialog has been created; setting the content view afterwards
		// replaces the layout AlertDialog builds for itself with the one from createView.
		show();
		setContentView(createView());
		setCanceledOnTouchOutside(outSideClose);
		// An alpha of 0 or below skips dimming setup entirely and leaves the window's default dim
		// settings untouched.
		if (alpha > 0)
			initWindowAlpha(alpha);
	}

	/**
	 * 第一个按钮标题
	 */
	private String titleStr1 = "";
	/**
	 * 第二个按钮标题
	 */
	private String titleStr2 = "";
	/**
	 * 第三个按钮标题
	 */
	private String titleStr3 = "";
	/**
	 * 第一个按钮图标
	 */
	private int icon1;
	/**
	 * 第二个按钮图标
	 */
	private int icon2;
	/**
	 * 第三个按钮图标
	 */
	private int icon3;
	/**
	 * 布置视图一下
	 */
	private UITextView title1, title2, title3;

	/**
	 * 布置视图一下
	 */

	private UILinearLayout infoBtn1, infoBtn2, infoBtn3;

	/**
	 * 布置视图一下
	 */

	private UIImageView img1, img2, img3;

	/**
	 * 布置视图一下
	 */
	public View createView() {
		// The view is built once and cached, so later showDialog calls reuse it and setter changes
		// made after the first build are not applied.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.ui_more_popwindow, null);
			infoBtn1 = (UILinearLayout) view.findViewById(R.id.infoBtn1);
			infoBtn2 = (UILinearLayout) view.findViewById(R.id.infoBtn2);
			infoBtn3 = (UILinearLayout) view.findViewById(R.id.infoBtn3);
			img1 = (UIImageView) view.findViewById(R.id.img1);
			img2 = (UIImageView) view.findViewById(R.id.img2);
			img3 = (UIImageView) view.findViewById(R.id.img3);
			title1 = (UITextView) view.findViewById(R.id.title1);
			title2 = (UITextView) view.findViewById(R.id.title2);
			title3 = (UITextView) view.findViewById(R.id.title3);

			// Taps on the root area around the entries also dismiss the dialog, alongside
			// setCanceledOnTouchOutside, which covers touches outside the window.
			if (outSideClose) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			// A resource id of 0 means no icon was set, so the layout's own image is kept.
			if (icon1 > 0)
				img1.setImageDrawable(icon1);

			if (icon2 > 0)
				img2.setImageDrawable(icon2);
			if (icon3 > 0)
				img3.setImageDrawable(icon3);
			// A title that formats to an empty string leaves the layout's default text in place.
			if (!JEREHCommStrTools.getFormatStr(titleStr1)
					.equalsIgnoreCase("")) {
				title1.setText(titleStr1);
			}
			if (!JEREHCommStrTools.getFormatStr(titleStr2)
					.equalsIgnoreCase("")) {
				title2.setText(titleStr2);
			}
			if (!JEREHCommStrTools.getFormatStr(titleStr3)
					.equalsIgnoreCase("")) {
				title3.setText(titleStr3);
			}

			infoBtn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the page is told which entry was chosen;
					// index 0 is the first entry, 2 the third.
					dismiss();
					onClickListener(0);
				}
			});

			infoBtn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onClickListener(1);
				}
			});

			infoBtn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onClickListener(2);
				}
			});
			// Only a positive contentAlpha is passed to UIControlUtils.recursionViewAlpha for the
			// whole view tree; 0 keeps the inflated values.
			if (contentAlpha > 0) {
				UIControlUtils.recursionViewAlpha(view, contentAlpha);
			}
		}
		return view;
	}

	/**
	 * 按钮点击时调用页面的onTopClickListener方法
	 */
	public void onClickListener(Integer integer) {
		Method cMethod;
		try {
			// The parameter type is java.lang.Integer, so the page must declare a public
			// onTopClickListener(Integer); a version taking primitive int would not be found.
			cMethod = deteObject.getClass().getMethod("onTopClickListener",
					Class.forName("java.lang.Integer"));
			cMethod.invoke(deteObject, integer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化一下
	 */
	public void initWindowAlpha(float _alpha) {
		// dimAmount ranges from 0, no dimming, to 1, fully dark; the default 0.3 darkens the
		// screen behind the dialog by about a third.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = _alpha;
		getWindow().setAttributes(lp);
		// dimAmount only takes effect while FLAG_DIM_BEHIND is set on the window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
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

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public void setIcon1(int icon1) {
		this.icon1 = icon1;
	}

	public void setTitleStr1(String titleStr1) {
		this.titleStr1 = titleStr1;
	}

	public void setIcon2(int icon2) {
		this.icon2 = icon2;
	}

	public void setTitleStr2(String titleStr2) {
		this.titleStr2 = titleStr2;
	}

	public void setIcon3(int icon3) {
		this.icon3 = icon3;
	}

	public void setTitleStr3(String titleStr3) {
		this.titleStr3 = titleStr3;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setContentAlpha(int contentAlpha) {
		this.contentAlpha = contentAlpha;
	}

	public void setOutSideClose(boolean outSideClose) {
		this.outSideClose = outSideClose;
	}

	public void setCancelMethodName(String cancelMethodName) {
		this.cancelMethodName = cancelMethodName;
	}

	public void setConfirmMethodName(String confirmMethodName) {
		this.confirmMethodName = confirmMethodName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Overrides AlertDialog.setView to store the view in the cache field instead, so the next
	 * createView returns it unchanged without looking up entries or wiring their clicks.
	 */
	@Override
	public void setView(View view) {
		this.view = view;
	}

	public String getCancelMethodName() {
		return cancelMethodName;
	}

	public String getConfirmMethodName() {
		return confirmMethodName;
	}

	public String getMessage() {
		return message;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getCancelBtnText() {
		return cancelBtnText;
	}

	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}

	public String getConfirmBtnText() {
		return confirmBtnText;
	}

	public void setConfirmBtnText(String confirmBtnText) {
		this.confirmBtnText = confirmBtnText;
	}

	public String getThreeMethodName() {
		return threeMethodName;
	}

	public void setThreeMethodName(String threeMethodName) {
		this.threeMethodName = threeMethodName;
	}

	public String getThreeBtnText() {
		return threeBtnText;
	}

	public void setThreeBtnText(String threeBtnText) {
		this.threeBtnText = threeBtnText;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
