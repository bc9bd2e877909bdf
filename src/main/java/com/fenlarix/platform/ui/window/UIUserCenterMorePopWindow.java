/*
 * Displays a dimmed dialog at the top right of the screen summarising the stored user and offering
 * user-centre actions that are forwarded to the HomeUserCenterPage given to the constructor.
 * showDialog shows the dialog, installs the view from createView, and applies the outside-touch
 * and dim settings. createView inflates and wires the layout only once, but refreshes the user
 * name, member number and avatar from UserContants on every call, so each showing reflects the
 * currently stored user. Each action click dismisses the dialog first and then calls the page
 * directly.
 */
package com.fenlarix.platform.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.home.HomeUserCenterPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UILinearLayout;

/**
 * Holds a direct reference to the user-centre page, so action clicks call its methods without
 * reflection.
 */
public class UIUserCenterMorePopWindow extends AlertDialog implements DialogInterface {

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
	 * 窗口的标题
	 */
	private String title = "";

	/**
	 * 窗口的图标
	 */
	private int icon;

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
	 * 用户中心页面对象
	 */
	public HomeUserCenterPage page;
		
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
	 * 当前用户信息
	 */
	private CommonUser userInfo;
	
	
	/**
	 * 窗口构造方法
	 * 
	 * @param _context
	 * @param _page
	 */
	public UIUserCenterMorePopWindow(Context _context , HomeUserCenterPage  _page) {
		super(_context);
		page = _page;
		ctx = _context;
		alpha = 0.3f;
		outSideClose = true;
		
		 
		// Gravity is set on the window before show, so the dialog opens anchored to the top right
		// corner.
		getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
	}

	/**
	 * 显示确认提醒对话框
	 */
	public void showDialog() { 
		// The content view is set after show(), once the dialog has been created, so it replaces
		// the layout AlertDialog installs for itself.
		show();
		setContentView(createView());
		setCanceledOnTouchOutside(outSideClose);
		if (alpha > 0)
			initWindowAlpha(alpha);
	}
	
	/**
	 * 用户的名字和会员卡号
	 */
	private TextView userName,userCode;
	/**
	 * 布置视图一下
	 */
	
	private UIImageView userFace;
	/**
	 * 布置视图一下
	 */
	public View createView() {
		// Lookups and listeners are set up only on the first call; the user fields found here are
		// reused by getUserCenterInfo on later calls.
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.user_center_more_popwindow,
					null);
			userName = (TextView) view.findViewById(R.id.userName); 
			userCode = (TextView) view.findViewById(R.id.userNo);
			userFace = (UIImageView) view.findViewById(R.id.userFace);
			// Taps on the root area around the actions also dismiss the dialog, in addition to
			// touches outside the window.
			if (outSideClose) {
				view.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}

			final UILinearLayout infoBtn = (UILinearLayout)view.findViewById(R.id.infoBtn);
			infoBtn.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) { 
					dismiss();
					// The page receives whatever getParam() returns for the tapped entry, so one
					// page handler can tell several buttons apart by that value.
					page.onUserCenterClickListener(infoBtn.getParam());
				}
			});
			final UILinearLayout scBtn = (UILinearLayout)view.findViewById(R.id.statisticsBtn);
			scBtn.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					dismiss();
					page.onUserCenterClickListener(scBtn.getParam());
				}
			});
			
			final UILinearLayout reportBtn = (UILinearLayout)view.findViewById(R.id.statisticsBtn);
			reportBtn.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					dismiss();
					page.checkVersion(0);
				}
			});
			
			final UILinearLayout seetingBtn = (UILinearLayout)view.findViewById(R.id.statisticsBtn);
			seetingBtn.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					dismiss();
					page.onUserCenterClickListener(seetingBtn.getParam());
				}
			});
			
			final UILinearLayout quiteBtn = (UILinearLayout)view.findViewById(R.id.quiteBtn);
			quiteBtn.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					dismiss();
					page.onUserCenterClickListener(quiteBtn.getParam());
				}
			});
			
			// Only a positive contentAlpha is passed to UIControlUtils.recursionViewAlpha for the
			// whole view tree; 0 keeps the inflated values.
			if(contentAlpha>0)
			{
				UIControlUtils.recursionViewAlpha(view,
						contentAlpha);
			}
		}
		
		// Runs outside the build-once block so the user details are refreshed every time the
		// dialog is shown.
		getUserCenterInfo();
		return view;
	}

	
	/**
	 * 初始化一下
	 */
	public void initWindowAlpha(float _alpha) {
		// dimAmount ranges from 0, no dimming, to 1, fully dark, and takes effect through the
		// FLAG_DIM_BEHIND flag added below.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = _alpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 刷新显示的用户信息
	 */
	public void getUserCenterInfo(){
		// The user is re-read from UserContants on each call rather than kept from an earlier
		// showing.
		userInfo = UserContants.getUserInfo(ctx);
		// A missing user, or one marked as quit, falls through to the sign-in prompt branch.
		if(null!=userInfo&&!userInfo.isQuit())
		{
			// A null or empty display name falls back to getUsern(), so a user whose name is "" is
			// shown by their getUsern() value.
			if(null!=userInfo.getName()&&!userInfo.getName().equalsIgnoreCase("")){
				userName.setText(userInfo.getName()); 
			}
			else
			{
				userName.setText(userInfo.getUsern());
			}
			// The member card label is prefixed to the user id, so id 1024 is shown as 会员卡:1024.
			userCode.setText("会员卡:"+userInfo.getId());
			Bitmap bitmap =JEREHCommImageTools.getLoacalMinBitmap(UserContants.getUserInfo(ctx).getHeadImg(), 140); 
			userFace.setImageUrl(bitmap); 
		}
		else
		{
			userName.setText("登陆/注册");
			// In the signed-out state the name field shows the sign-in/register prompt and the
			// member number line is hidden.
			userCode.setVisibility(View.GONE);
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

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	/**
	 * Overrides AlertDialog.setIcon(int) to record the id in the icon field only; the dialog's own
	 * title icon is not changed.
	 */
	@Override
	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * As a String overload it is chosen over AlertDialog.setTitle(CharSequence) for String
	 * arguments, and only stores the value.
	 */
	public void setTitle(String title) {
		this.title = title;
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
	 * Overrides AlertDialog.setView to store the view in the cache field, so the next createView
	 * skips inflation and wiring and only refreshes the user details.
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
