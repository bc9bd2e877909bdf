/*
 * Registration and password-recovery screen; the "flag" extra picks the mode. For phone
 * verification, the activity generates a 4-digit code locally and sends it, with the phone number,
 * to the service on a background thread. A 60-second countdown then runs on a Timer and posts a
 * message to the handler each second. When the countdown reaches zero, the handler clears the
 * stored code, so the code expires. checkFormData compares the typed code with the stored one.
 * number, smsrandomNumber and result are written from worker threads and read on the main thread
 * through the handler.
 */
package com.fenlarix.implement.plate.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends JEREHBaseFormActivity {

	private LinearLayout passwordLayout;
	/**
	 * 1 means register and 2 means password recovery; initUI sets it, and only 1 causes a submit
	 * request.
	 */
	private int subFlag;
	private UIButton registerBtn;
	private CommonUser user;
	private UserLoginorRegisterService userService;
	private UIEditText validateNumber, telephoneNumber;
	private UITextView cardInfo;
	/**
	 * Seconds left in the countdown; 0 means a new code may be requested.
	 */
	private int number = 0;
	private Timer timer;
	// 短信验证码
	private String smsrandomNumber = "";
	private boolean validateFlag;

	/**
	 * Created without a Looper argument, the handler is bound to the thread that builds the
	 * activity, so messages from the timer and request threads update views on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 更新倒计时提示，倒计时结束时使验证码失效
			case 1:
				// With number 59 the hint reads "59s后重新获取". At 0 the hint changes to ask for a new
				// code and the stored code is cleared.
				validateNumber.setHint(number + "s后重新获取");
				if (number == 0) {
					smsrandomNumber = "";
					validateNumber.setHint("请重新获取验证码");
				}
				break;
			// Sent by the request thread when the result is null or not a success; the result
			// message is shown, or a fixed text if there is no result.
			case 2:

				if (result != null
						&& result.getResultCode().equalsIgnoreCase(
								Constants.CodeFactroy.CODE_SUCCESS)) {

					alert.updateView(result.getResultMessage(),
							R.drawable.alert_success_tip,
							UserContants.ALERT_SHOW_TIME_LONG);
					alert.showDialog();
				} else {
					alert.updateView(result != null ? result.getResultMessage() : "获取验证码失败",
							R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
					alert.showDialog();

				}

				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		submitHintMsg = "正在提交";
		setContentView(R.layout.tb_register_content);
		passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
		registerBtn = (UIButton) findViewById(R.id.registerBtn);
		// The code input has the id email, so getFormObjectValue puts the typed code into
		// user.getEmail(), which is where checkFormData reads it.
		validateNumber = (UIEditText) findViewById(R.id.email);
		telephoneNumber = (UIEditText) findViewById(R.id.usern);
		registerBtn.setDetegeObject(this);
		user = new CommonUser();

		alert = new UIAlertNormal(this);
		userService = new UserLoginorRegisterService();
		initUI();
	}

	@Override
	public void onSubmitFormDataListener(Integer integer) {
		super.onSubmitFormDataListener(integer);
	}

	/**
	 * 验证码发送按钮
	 * 
	 */
	public void onSubmitFormaValidateNumberListener(Integer integer) {

		// A running countdown blocks new requests until it reaches 0.
		if (number == 0)// 检查是否可以进行验证码发送
		{

			final String telPhoneNumber = telephoneNumber.getText().toString()
					.trim();

			if (telPhoneNumber != null && !telPhoneNumber.equals("")) {
				if (!JEREHCommStrTools.checkPhoneOrMobie(telPhoneNumber, 1)) {
					alert.updateView("请输入正确的电话号码",
							R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
				} else {
					// The code is generated, and the countdown started, before the request is
					// sent, so the button is locked while the request is still pending.
					smsrandomNumber = createrandomNumber();
					validateanimation();
					// 开启线程进行网络请求
					new Thread(new Runnable() {

						@Override
						public void run() {
							result = userService.getvalidateNumber(
									RegisterActivity.this, telPhoneNumber,
									smsrandomNumber);
							Message msg = handler.obtainMessage();
							if (result != null
									&& result
											.getResultCode()
											.equalsIgnoreCase(
													Constants.CodeFactroy.CODE_SUCCESS)) {
								msg.what = 1;
								handler.sendMessage(msg);
								// On success the countdown restarts from 60, and validateanimation
								// cancels the timer started before the request.
								validateanimation();
							} else {
								// On failure the countdown started earlier keeps running, so the
								// user still waits before retrying.
								msg.what = 2;
								handler.sendMessage(msg);
							}

						}
					}).start();

				}
			} else {
				alert.updateView("请输入电话号码", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}
		} else {
			alert.updateView("请1分钟以后再重新获取", R.drawable.alert_failed_tip,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}

	};

	/**
	 * Each call cancels the previous timer, resets number to 60 and ticks every 1000 ms with no
	 * initial delay. The first tick gives 59, and after 60 ticks number is 0 and the task cancels
	 * itself, so a code stays valid for about one minute.
	 */
	private void validateanimation() {
		// 重新开始倒计时前停止上一个计时器，避免多个计时器同时递减
		if (timer != null) {
			timer.cancel();
		}
		number = 60;
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				number--;
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
				// Only this task is cancelled here; the handler's tick for 0 clears the stored
				// code.
				if (number == 0) {
					this.cancel();
				}

			}

		}, 0, 1000);

	};

	/**
	 * 产生四位的随机数
	 * 
	 * @return
	 */
	private String createrandomNumber() {
		// 产生0~9的随机数
		SecureRandom random = new SecureRandom();
		// Four independent digits from 0 to 9 are appended, so leading zeros are kept, for example
		// "0472".
		StringBuffer number = new StringBuffer();
		for (int i = 0; i < 4; i++) {
			int randomnum = random.nextInt(10);
			number.append(randomnum);
		}

		return number.toString();
	}

	public void onInfoForgetClickLisenter(Integer tg) {

	};

	private void initUI() {

		// Only the exact value "findpsw" selects recovery; a missing or any other value falls
		// through to registration.
		String flag = getIntent().getStringExtra("flag");
		if (JEREHCommStrTools.checkNotEmpty(flag) && flag.equals("findpsw")) {
			// 找回密码
			this.subFlag = 2;
			registerBtn.setText("密码找回");
			passwordLayout.setVisibility(View.GONE);
		} else {
			this.subFlag = 1;
			registerBtn.setText("立即注册");
			passwordLayout.setVisibility(View.VISIBLE);
		}

	};

	@Override
	public boolean checkFormData() {
		boolean flag = false;
		// Checks run in this order: phone present, phone format, real name, password, code not
		// expired, code entered, code matching. The first failure shows its alert and returns
		// false.
		getFormObjectValue(user, true);
		if (user.getUsern() != null && !user.getUsern().equals("")) {

			if (!JEREHCommStrTools.checkPhoneOrMobie(user.getUsern(), 1)) {
				alert.updateView("请输入正确的电话号码", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}

			else if (!JEREHCommStrTools.checkNotEmpty(user.getName())) {
				alert.updateView("请输入您的真实姓名", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			} else if (user.getPassword() == null
					|| user.getPassword().equals("")) {
				alert.updateView("请输入密码", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			} else {
				// An expired or never-requested code is reported before the typed code is even
				// looked at.
				if (smsrandomNumber.equals("")) {
					alert.updateView("验证码已过期，请重新获取",
							R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
				} else {
					if (user.getEmail() == null || user.getEmail().equals("")) {
						alert.updateView("请输验证码", R.drawable.alert_failed_tip,
								UserContants.ALERT_SHOW_TIME);
						alert.showDialog();
					} else {

						// Exact string match against the locally generated code.
						if (!user.getEmail().equals(smsrandomNumber)) {
							alert.updateView("验证码不正确",
									R.drawable.alert_failed_tip,
									UserContants.ALERT_SHOW_TIME);
							alert.showDialog();
						} else {
							flag = true;
						}

					}
				}

			}

		} else {
			alert.updateView("请输入电话号码", R.drawable.alert_failed_tip,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}

		return flag;
	}

	@Override
	public void executeSubmitFormData() {

		// A request is sent only in registration mode.
		if (subFlag == 1) {
			result = userService.userRegister(this, user);
		}

	}

	@Override
	public void submitFormDataCallBack() {
		// On success the activity shows a confirmation, opens LoginActivity and finishes itself.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {

			alert.updateView("注册成功，请重新登录", R.drawable.alert_success_tip,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			ActivityAnimationUtils.commonTransition(this, LoginActivity.class,
					4, true);
			finish();
		} else {
			alert.updateView(result != null ? result.getResultMessage() : "提交失败",
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
			alert.showDialog();
		}
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// When the screen returned for request code 2013 reports RESULT_OK, this screen closes
		// too.
		case 2013:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		default:

			break;
		}

	}

	/**
	 * 获取手机本机号码
	 * 
	 * @return
	 */
	public String getLocalNumber() {
		TelephonyManager tManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tManager.getLine1Number();
		return number;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
