package com.fenlarix.home.page.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeActivity;
import com.fenlarix.implement.plate.authorize.activity.HealthyMessageUserActivity;
import com.fenlarix.implement.plate.care.activity.HealthyCareActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyRemindActivity;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.recodetable.activty.CaseRecodeTableListActivity;
import com.fenlarix.implement.plate.recodetable.activty.DrugRecodeTableListActivity;
import com.fenlarix.implement.plate.recodetable.activty.FeedBackActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterFunctionSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterInfoActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterPasswordActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterSettingActivity;
import com.fenlarix.implement.plate.user.dialog.DialogClearAllData;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.socket.object.DataControlResult;

/**
 * Title：个人中心
 */
public class HomeUserCenterPage {

	// 上下文
	private Context ctx;
	// 主页面
	private View view;
	// 用户姓名
	private TextView userName;
	// 用户性别与年龄
	private TextView userAge;
	// 用户账号
	private TextView userAccount;
	// 用户头像
	private UIImageView userFace;
	// 个人中心
	private UIRelativeLayout userPanel;
	// 未读信件量
	private TextView messageCount;
	private TextView title;
	// 我的连接授权
	private UIRelativeLayout myAuthorization;
	// 我的信件
	private UIRelativeLayout myMessage;
	// 我的收藏
	private UIRelativeLayout myCollect;
	// 意见反馈
	private UIRelativeLayout myFeedback;
	
	private UIRelativeLayout mywarnSet;
	
	private UIRelativeLayout changeLogin;
	
	private UIRelativeLayout changePass;

	private DialogClearAllData dialogClearAllData;

	// 初始化工具类
	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();
	
	private String MessageNumber;

	/**
	 * The context must be an Activity, because the click handlers cast it. checkVersion further
	 * needs a JEREHBaseActivity.
	 */
	public HomeUserCenterPage(Context context,String MessageNumber) {
		this.ctx = context;
		this.MessageNumber=MessageNumber;
		initPages();
	}

	private void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.user_center_view_layout, null);
		UITextView leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftBtn.setText("多多健康·我");
		// The third argument, 1, is passed through as given.
		JEREHCommBasicTools.setPageTitle(ctx, leftBtn, 1);
		userName = (TextView) view.findViewById(R.id.userName);
		userAge = (TextView) view.findViewById(R.id.userAge);
		userAccount = (TextView) view.findViewById(R.id.userAccount);
		userFace = (UIImageView) view.findViewById(R.id.userFace);
		userPanel = (UIRelativeLayout) view.findViewById(R.id.userPanel);
		messageCount = (TextView) view.findViewById(R.id.messageCount);
		myAuthorization = (UIRelativeLayout) view.findViewById(R.id.myAuthorization);
		((TextView) view.findViewById(R.id.myAuthorizationText)).setCompoundDrawablePadding(20);
		myMessage = (UIRelativeLayout) view.findViewById(R.id.myMessage);
		((TextView) view.findViewById(R.id.myMessageText)).setCompoundDrawablePadding(20);
		myCollect = (UIRelativeLayout) view.findViewById(R.id.myCollect);
		((TextView) view.findViewById(R.id.myCollectText)).setCompoundDrawablePadding(20);	
		myFeedback = (UIRelativeLayout) view.findViewById(R.id.myFeedBack);
		((TextView) view.findViewById(R.id.myFeedBackText)).setCompoundDrawablePadding(20);
		mywarnSet = (UIRelativeLayout) view.findViewById(R.id.mywarnSet);
		((TextView) view.findViewById(R.id.mywarnSetText)).setCompoundDrawablePadding(20);
		changeLogin = (UIRelativeLayout) view.findViewById(R.id.changeLogin);
		((TextView) view.findViewById(R.id.changeLoginText)).setCompoundDrawablePadding(20);
		changePass = (UIRelativeLayout) view.findViewById(R.id.changePass);
		((TextView) view.findViewById(R.id.changePassText)).setCompoundDrawablePadding(20);
		
		// The unread count is shown once, at build time. Call showMessage again to refresh it.
		showMessage(JEREHCommNumTools.getFormatInt(MessageNumber));
		
		// Every panel delegates its clicks to this object: a code in onUserCenterClickListener,
		// or confrimClear / checkVersion, as the layout names.
		userPanel.setDetegeObject(this);
		myAuthorization.setDetegeObject(this);
		myMessage.setDetegeObject(this);
		myCollect.setDetegeObject(this);
		myFeedback.setDetegeObject(this);
		mywarnSet.setDetegeObject(this);
		changeLogin.setDetegeObject(this);
		changePass.setDetegeObject(this);
		((UIRelativeLayout) view.findViewById(R.id.versionTestPanel)).setDetegeObject(this);
		((UIRelativeLayout) view.findViewById(R.id.caserecode)).setDetegeObject(this);
		((UIRelativeLayout) view.findViewById(R.id.drugrecode)).setDetegeObject(this);
		((UIRelativeLayout) view.findViewById(R.id.noteRemind)).setDetegeObject(this);
		((UIRelativeLayout) view.findViewById(R.id.set_clear)).setDetegeObject(this);
		((UITextView) view.findViewById(R.id.rightBtn)).setDetegeObject(this);
	}

	// 跳转到对应的界面
	public void onUserCenterClickListener(Integer integer) {
		// Codes map as follows: 0 info, 1 authorization, 2 messages, 3 case records, 4 drug records, 5
		// feedback, 6 settings, 7 login, 8 reminders, 9 care, 10 system settings, 12 password. Other codes do nothing. Every jump
		// uses transition type 5.
		switch (integer) {
		// 个人中心
		case 0:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					UserCenterInfoActivity.class, 5,false);
			break;
		// 我的授权信息
		case 1:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					HealthyAuthorizeActivity.class, 5,false);
			break;
		// 我的信件
		case 2:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					HealthyMessageUserActivity.class, 5, false);
			break;
		// 病例记录
		case 3:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					CaseRecodeTableListActivity.class, 5, false);
			break;
		// 用药记录
		case 4:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					DrugRecodeTableListActivity.class, 5, false);
			break;
		// 意见反馈
		case 5:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					FeedBackActivity.class, 5, false);
			break;
		// 功能设置
		case 6:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					UserCenterFunctionSettingActivity.class, 5, false);
			break;
		// 切换账号
		case 7:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					LoginActivity.class, 5, false);
			break;
			
		// 提醒设置
		case 8:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					HealthyRemindActivity.class, 5, false);
			break;

		// 我的关注
		case 9:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					HealthyCareActivity.class, 5, false);
			break;

		// 系统设置
		case 10:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					UserCenterSettingActivity.class, 5, false);
			break;

		// 密码修改
		case 12:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					UserCenterPasswordActivity.class, 5, false);
			break;	
		}
	}

	public void UpdateInfoToLocal(CommonUser member) {

		// Saves the user currently held by UserContants to the database. Nothing happens when none
		// is held.
		CommonUser localMember = UserContants.getUserInfo(ctx);
		if (localMember != null) {
			UserContants.setUserInfo(localMember);
			JEREHDBService.saveOrUpdate(ctx,localMember);
		}
	}

	public void setUserScoreStatus() {

	}

	// 重新加载用户数据
	public void saveUserInfoByResult(DataControlResult result) {
		// The result is not read; the fields are refreshed from the stored user instead.
		getUserCenterInfo();
	}

	// 加载用户数据
	public void getUserCenterInfo() {
		// Assumes a stored user exists, because member is dereferenced without a check.
		CommonUser member = UserContants.getUserInfo(ctx);
		userName.setText(JEREHCommStrTools.getFormatStr(member.getName(), "未填写"));
		int age = JEREHCommDateTools.getAgeByBirthday(member.getBirthdays());
		// Sex 1 shows male; any other value, including unset, shows female.
		if (member.getSex() == 1) {
			userAge.setText("男　" + age + "岁");
		} else {
			userAge.setText("女　" + age + "岁");
		}
		userAccount.setText("账号　" + JEREHCommStrTools.getFormatStr(member.getUsern(), "未填写"));
		// The avatar is loaded only for a non-empty URL. Otherwise userFace keeps its layout
		// image.
		if (member.getHeadImg() != null && !member.getHeadImg().equals("")) {
			imageLoader.displayImage(member.getHeadImg(), userFace);
		}
	}
	
	public void showUserInfo(int flag) {

	}

	
	
		public void confrimClear(Integer tg) {
	    	// The dialog is created once and reused on later calls.
	    	if (dialogClearAllData==null) {
	    		dialogClearAllData=new DialogClearAllData(ctx);
			}
	    	dialogClearAllData.onClearDataLisenter();
		}

	/**
	 * Title：显示消息数量
	 * 
	 * @param count
	 */
	public void showMessage(int count) {
		if (count > 0) {
			messageCount.setVisibility(View.VISIBLE);
			// Counts above 9 are capped, so 12 shows "9+" and 3 shows "3". Zero or negative hides
			// the badge.
			messageCount.setText(count > 9 ? "9+" : count + "");
		} else {
			messageCount.setVisibility(View.GONE);
		}
	}

	// 检查APP版本
	public void checkVersion(Integer tg) {
		SystemStartCol.checkVersionByDB((JEREHBaseActivity) ctx, true);
	}
	
	public Context getCtx() {
		return ctx;
	}

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public void setUserName(TextView userName) {
		this.userName = userName;
	}

	public TextView getUsern() {
		return this.userName;
	}

}
