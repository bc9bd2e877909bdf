/*
 * Shows one user's three authorization states (health, footprint and case record) and lets each
 * one be switched and submitted. The constructor stores the user and the service and inflates the
 * layout. initElement asks AuthorizeControlService for a label map for each state, setTextByState
 * draws the labels, and setBtnDisplay decides whether the send panel is shown. A tap handled by
 * onSettingBtnClickLisenter flips one state locally and redraws it. onInfoEditBtnClickLisenter
 * then submits the whole user on a worker thread and reports the outcome in the shared alert
 * through a Handler.
 */
package com.fenlarix.implement.plate.authorize.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.authorize.service.AuthorizeControlService;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.HashMap;

@TargetApi(3)
public class HealthyAuthorizeDetailPage extends BasePage {

	// 用户姓名
	private TextView name;
	// 联系电话
	private TextView linkPhone;
	// 家庭住址
	private TextView address;

	// 授权状态-健康
	private UITextView jkHealthyText;
	private UITextView jkHealthy;
	// 授权状态-足迹
	private UITextView jkLocusText;
	private UITextView jkLocus;
	// 授权状态-病历
	private UITextView jkCaseText;
	private UITextView jkCase;

	// 按钮控制层
	private UILinearLayout sendPanel;
	private UILinearLayout consulationPanel;
	private UITextView careBtn;
	private UITextView sendBtn;

	// 授权按钮信息
	private HashMap<String, String> healthAuthMap = new HashMap<String, String>();
	private HashMap<String, String> locusAuthMap = new HashMap<String, String>();
	private HashMap<String, String> caseAuthMap = new HashMap<String, String>();

	private UIButton rightBtn;

	private JkUserManage user;

	private Handler handler;
	private Runnable callBack;
	private Thread thread;

	// 授权控制服务
	private AuthorizeControlService careControlService;

	public HealthyAuthorizeDetailPage(Context ctx, JkUserManage user) {
		this.ctx = ctx;
		this.user = user;
		// The service and the alert are created before initPages, because initElement builds the
		// label maps from the service and the submit path uses the alert.
		this.careControlService = new AuthorizeControlService(ctx);
		alert = new UIAlertNormal(ctx);
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(this.ctx).inflate(
				R.layout.healthy_authorize_detail_page, null);
		this.name = (UITextView) this.view.findViewById(R.id.userName);
		this.linkPhone = (TextView) this.view
				.findViewById(R.id.linkPhone);
		this.address = (TextView) this.view.findViewById(R.id.address);
		this.jkHealthyText = (UITextView) this.view
				.findViewById(R.id.jkHealthyText);
		this.jkHealthy = (UITextView) this.view.findViewById(R.id.jkHealthy);
		this.jkLocusText = (UITextView) this.view.findViewById(R.id.jkLocusText);
		this.jkLocus = (UITextView) this.view.findViewById(R.id.jkLocus);
		this.jkCaseText = (UITextView) this.view.findViewById(R.id.jkCaseText);
		this.jkCase = (UITextView) this.view.findViewById(R.id.jkCase);
		this.sendPanel = (UILinearLayout) this.view
				.findViewById(R.id.sendPanel);
		// Only these four views get this page as their delegate object; the name, phone and
		// address views only display data.
		this.jkHealthy.setDetegeObject(this);
		this.jkLocus.setDetegeObject(this);
		this.jkCase.setDetegeObject(this);
		this.sendPanel.setDetegeObject(this);
		initElement();
	}

	public void initElement() {
		((UITextView) this.view.findViewById(R.id.leftBtn)).setText("授权");
		this.name.setText(this.user.getName());
		this.linkPhone.setText(JEREHCommStrTools.getFormatStr(
				this.user.getTel(), "暂无信息"));
		this.address.setText(JEREHCommStrTools.getFormatStr(
				this.user.getAddress(), "暂无信息"));
		// Each map is read by key: "status" goes to the state label, "change" to the toggle button
		// (it may be empty), and "changeStatus" is the state that a tap switches to.
		this.healthAuthMap = this.careControlService.getAuthTitleByStatus(this.user
				.getJkState());
		this.locusAuthMap = this.careControlService.getAuthTitleByStatus(this.user
				.getLocusState());
		this.caseAuthMap = this.careControlService.getAuthTitleByStatus(this.user
				.getCaseState());
		setTextByState();
		setBtnDisplay();
	}

	/**
	 * 
	 * @Description:设置按钮显示
	 */
	public void setBtnDisplay() {
		// The send panel is shown when at least one of the three states equals "103002", the same
		// value as HealthyAuthorizeControl.STATUS2. checkNotEmpty runs first, so a null state
		// never reaches equals. For example, jk "103001" with locus "103002" shows the panel,
		// while all three at "103001" hide it with GONE.
		if ((JEREHCommStrTools.checkNotEmpty(this.user.getJkState()) && this.user
				.getJkState().equals("103002"))
				|| (JEREHCommStrTools.checkNotEmpty(this.user.getLocusState()) && this.user
						.getLocusState().equals("103002"))
				|| (JEREHCommStrTools.checkNotEmpty(this.user.getCaseState()) && this.user
						.getCaseState().equals("103002"))) {
			this.sendPanel.setVisibility(View.VISIBLE);
		} else {
			this.sendPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * @Description:设置按钮显示
	 */
	public void setTextByState() {
		// The status label is always written; the change button gets its text and is shown only
		// when "change" is non-empty.
		this.jkHealthyText.setText(this.healthAuthMap.get("status"));
		if (JEREHCommStrTools.checkNotEmpty(this.healthAuthMap.get("change"))) {
			this.jkHealthy.setText(this.healthAuthMap.get("change"));
			this.jkHealthy.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so neighbouring views do not
			// move when a state has no available change.
			this.jkHealthy.setVisibility(View.INVISIBLE);
		}
		this.jkLocusText.setText(this.locusAuthMap.get("status"));
		if (JEREHCommStrTools.checkNotEmpty(this.locusAuthMap.get("change"))) {
			this.jkLocus.setText(this.locusAuthMap.get("change"));
			this.jkLocus.setVisibility(View.VISIBLE);
		} else {
			this.jkLocus.setVisibility(View.INVISIBLE);
		}
		this.jkCaseText.setText(this.caseAuthMap.get("status"));
		if (JEREHCommStrTools.checkNotEmpty(this.caseAuthMap.get("change"))) {
			this.jkCase.setText(this.caseAuthMap.get("change"));
			this.jkCase.setVisibility(View.VISIBLE);
		} else {
			this.jkCase.setVisibility(View.INVISIBLE);
		}
	}

	public void onSettingBtnClickLisenter(Integer tag) {
		switch (tag) {
		case 1:
			// Take tag 1 as an example. The health state becomes the map's "changeStatus", the map
			// is rebuilt from that new state so its labels and next target follow it, the texts
			// are redrawn, and the full user is submitted. The screen shows the new state before
			// the server answers, and the send panel's visibility is not recomputed here.
			this.user.setJkState(this.healthAuthMap.get("changeStatus"));
			this.healthAuthMap = this.careControlService
					.getAuthTitleByStatus(this.user.getJkState());
			setTextByState();
			onInfoEditBtnClickLisenter(0);
			break;
		case 2:
			this.user.setLocusState(this.locusAuthMap.get("changeStatus"));
			this.locusAuthMap = this.careControlService
					.getAuthTitleByStatus(this.user.getLocusState());
			setTextByState();
			onInfoEditBtnClickLisenter(0);
			break;
		case 3:
			this.user.setCaseState(this.caseAuthMap.get("changeStatus"));
			this.caseAuthMap = this.careControlService
					.getAuthTitleByStatus(this.user.getCaseState());
			setTextByState();
			onInfoEditBtnClickLisenter(0);
			break;
		case 4:
			// 点击咨询，打开聊天室
			JkCareRelation jkcare = new JkCareRelation();
			jkcare.setCaredUserId(this.user.getId());
			jkcare.setName(this.user.getName());
			jkcare.setAge(UserContants.getUserInfo(ctx).getCompanyId());
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					ChatRoomActivity.class, 5, jkcare, "care", false);
		}
	}

	public void onInfoEditBtnClickLisenter(Integer tag) {
		alert.updateViewByLoading("提交请求");
		alert.showDialog();
		// new Handler() binds to the calling thread's Looper, so the callback posted from the
		// worker runs on that thread. Touching the alert there depends on this method being called
		// from the UI thread.
		handler = new Handler();
		callBack = new Runnable() {
			@Override
			public void run() {
				// result is the page's shared field, written by the worker just before it posts.
				// Only a code equal to CODE_SUCCESS, ignoring case, counts as success, and either
				// branch replaces the loading dialog with a message shown for ALERT_SHOW_TIME.
				if (result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
					alert.updateView("修改成功！",
							R.drawable.alert_success_tip,
							UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
				} else {
					alert.updateView("修改授权状态失败！",
							R.drawable.alert_failed_tip,
							UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
				}
			}
		};
		thread = new Thread() {
			@Override
			public void run() {
				// changeStatus receives the whole user object, so all three states go together
				// even though only one changed.
				result = careControlService.changeStatus(user);
				handler.post(callBack);
			}
		};
		thread.start();
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
