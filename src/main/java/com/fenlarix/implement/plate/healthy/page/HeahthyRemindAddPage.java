/*
 * A form page that creates a new health reminder or edits an existing one; the constructor used
 * sets initflag, and edit mode fills the controls from the given JkRemind. The time picker
 * listener and the spinner delegate copy hour, minute and rate into jkremind as the user changes
 * them. The right button validates the fields and asks for confirmation, then executeSearch sends
 * all fields through submitRecode. On success the callback shows the message and broadcasts to
 * AlarmService, and dismissing that alert closes the activity.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkRemind;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.service.AlarmService;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeahthyRemindAddPage extends BasePage {

	private Handler handler;
	private UIEditText name;
	private UISpinner notiyrate;
	private UIButton rightBtn;
	private TimePicker time;
	private UITextView topTitle;
	// 0: new reminder, 1: editing an existing reminder
	private int initflag = 0;
	/**
	 * Each picker change is written straight into jkremind as strings, so jkremind must exist
	 * before the user can move the picker.
	 */
	private TimePicker.OnTimeChangedListener timechangelistenr = new TimePicker.OnTimeChangedListener() {
		public void onTimeChanged(TimePicker picker, int hour, int minute) {
			HeahthyRemindAddPage.this.jkremind.setHour(String.valueOf(JEREHCommStrTools.getFormatStr(Integer
					.valueOf(hour))));
			HeahthyRemindAddPage.this.jkremind.setMinute(String.valueOf(JEREHCommStrTools.getFormatStr(Integer
					.valueOf(minute))));
		}
	};
	private HealthyControlService controlService;
	private UIAlertNormal alert;
	private JkRemind jkremind;

	public HeahthyRemindAddPage(Context cont) {
		// New mode: jkremind is created later in initPages.
		initflag = 0;
		this.ctx = cont;
		controlService = new HealthyControlService(ctx);
		alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public HeahthyRemindAddPage(Context cont, JkRemind jkremind) {
		// Edit mode: the given reminder's id is sent with the submission, so the existing record
		// is targeted.
		initflag = 1;
		this.ctx = cont;
		this.jkremind = jkremind;
		controlService = new HealthyControlService(ctx);
		alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.health_remind_page, null);
		name = (UIEditText) view.findViewById(R.id.name);
		time = (TimePicker) view.findViewById(R.id.time);
		// The 24-hour view keeps the hour in 0 to 23, which getFromatTime relies on.
		time.setIs24HourView(true);
		time.setOnTimeChangedListener(timechangelistenr);
		notiyrate = (UISpinner) view.findViewById(R.id.notiyrate);
		notiyrate.init(new UIControlUtils.UIDataControlUtils().getProblemNotyRateUIProperyList());
		topTitle = (UITextView) view.findViewById(R.id.topTitle);
		topTitle.setText("添加健康提醒");
		if (initflag == 1) {
			setInitValue();
		} else if (initflag == 0) {
			jkremind = new JkRemind();
		}
		// The listener fires only on change, so the picker's current time is copied once here; in
		// edit mode this reads back the values setInitValue put into the picker.
		jkremind.setHour(String.valueOf(JEREHCommStrTools.getFormatStr(time.getCurrentHour())));
		jkremind.setMinute(String.valueOf(JEREHCommStrTools.getFormatStr(time.getCurrentMinute())));
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setDetegeObject(this);
		notiyrate.setDelegateObject(this);
	}

	private void setInitValue() {
		this.name.setText(JEREHCommStrTools.getFormatStr(jkremind.getName()));
		// Read before the hour is set: the time listener then copies the picker's minute into jkremind.
		int minute = JEREHCommNumTools.getFormatInt(jkremind.getMinute());
		this.time.setCurrentHour(Integer.valueOf(JEREHCommNumTools.getFormatInt(jkremind.getHour())));
		this.time.setCurrentMinute(Integer.valueOf(minute));
		// Rate codes map to spinner labels; an unknown code leaves the spinner text unchanged,
		// while jkremind keeps its rate until the spinner delegate fires.
		switch (JEREHCommNumTools.getFormatInt(jkremind.getRate())) {
		case 102001:
			notiyrate.setText("单次");
			break;
		case 102002:
			notiyrate.setText("每天");
			break;
		case 102003:
			notiyrate.setText("周一到周五");
			break;
		case 102004:
			notiyrate.setText("周六，周天");
			break;
		}
	}

	// today's date followed by the given time
	private String getFromatTime(int hour, int minute) {
		// Date counts years from 1900 and months from 0, hence the +1900 and +1. Example: (7,5)
		// gives "YYYY-MM-DD 07:5" and (14,30) gives "YYYY-MM-DD 14:30"; only the hour is padded.
		Date date = new Date();
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%d-%02d-%02d", new Object[] { Integer.valueOf(date.getYear() + 1900),
				Integer.valueOf(date.getMonth() + 1), Integer.valueOf(date.getDate()) }));
		sb.append(" ");
		if (hour < 10)
			sb.append("0" + hour).append(":").append(minute);
		else {
			sb.append(hour).append(":").append(minute);
		}
		return sb.toString();
	}

	public void onInfoEditBtnClickLisenter(Integer tag) {
		if (checkData()) {
			newThreadToSubmit();
		} else {
			alert.updateView("您有未输入的信息", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	private boolean checkData() {
		boolean flag = false;
		// Name and alarm date are written into jkremind before the check, so they are updated even
		// when validation fails.
		jkremind.setName(JEREHCommStrTools.getFormatStr(name.getText().toString()));
		jkremind.setAlarmDate(getFromatTime(
				JEREHCommNumTools.getFormatInt(jkremind.getHour()),
				JEREHCommNumTools.getFormatInt(jkremind.getMinute())));
		// Any exception, such as a field that is still null, is caught and leaves flag false,
		// which leads to the missing-information alert.
		try {
			if (!jkremind.getName().equals(""))
				if (!jkremind.getRate().equals(""))
					if (!jkremind.getHour().equals("")) {
						flag = true;
					}
		} catch (Exception e) {
		}
		return flag;
	}

	public void onDelegateListener(Integer tag) {
		// The selected spinner key is stored as the reminder's rate string.
		jkremind.setRate(String.valueOf(notiyrate.getSpinnerKey()));
	}

	public void searchDatCallBack() {
		if ((result != null) && (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS))) {
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			// The Intent names the AlarmService class explicitly.
			ctx.sendBroadcast(new Intent(ctx, AlarmService.class));
		} else {
			// Offline, netErrorCallBack arrives here before any request was made, so result is null.
			alert.updateView(result == null ? ctx.getString(R.string.control_failure) : result.getResultMessage(),
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	public void newThreadToSubmit() {
		// The confirm dialog calls back by method name, so "onConfirmSubmit" must match the method
		// below.
		new UIAlertConfirm(this.ctx, this, "确认提交吗?", "onConfirmSubmit", "").showDialog();
	}

	public void onConfirmSubmit(Integer tag) {
		startSearchData(false);
	}

	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// The table name comes from the entity's simple class name, passed through replaceXHX and
		// lower-cased.
		property.add(new HysProperty("table_name", JEREHCommStrTools.replaceXHX(JkRemind.class.getSimpleName())
				.toLowerCase()));
		// New mode omits obj.id; only edit mode sends it.
		if (initflag == 1)
			property.add(new HysProperty("obj.id", Integer.valueOf(jkremind.getId())));
		// The creator and user id come from the logged-in user's info, not from jkremind.
		property.add(new HysProperty("obj.add_user", UserContants.getUserInfo(ctx).getUsern()));
		property.add(new HysProperty("obj.name", jkremind.getName()));
		property.add(new HysProperty("obj.hour", jkremind.getHour()));
		property.add(new HysProperty("obj.minute", jkremind.getMinute()));
		property.add(new HysProperty("obj.rate", jkremind.getRate()));
		property.add(new HysProperty("obj.alarm_date", jkremind.getAlarmDate()));
		property.add(new HysProperty("obj.user_id", Integer.valueOf(UserContants.getUserInfo(ctx).getId())));
		result = controlService.submitRecode(ctx, property);
	}

	/**
	 * Empty: reminders are only submitted over the network.
	 */
	protected void executeSearchByLocal(int page) {
	}

	public void showSearchLoad() {
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
	}

	public void onUIAlertNormalDimiss(Integer tag) {
		// The alert's delegate is set to this page only in the success branch, so this callback
		// closes the form after a successful submission.
		jumpToActivity();
	}

	public void jumpToActivity() {
		((Activity) ctx).finish();
		((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
