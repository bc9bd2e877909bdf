/*
 * Shows a full-screen health reminder whose text comes from the alarmflag extra of the launching
 * intent. On creation it cancels, through AlarmManager, the broadcast PendingIntent matching that
 * intent. When the screen is left, jumpToActivity and onStop both cancel JEREHTimeUtil and send a
 * broadcast aimed at AlarmService.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.fenlarix.implement.plate.healthy.service.AlarmService;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHTimeUtil;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.socket.object.DataControlResult;

/**
 * 提醒内容显示界面
 */
public class AlarmActivity extends JEREHBaseActivity {
	
	private UITextView title;
	private HealthyControlService controlService;
	private DataControlResult result;
	private Handler handler;
	private TextView textContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarm_activity_layout);
		title = (UITextView) findViewById(R.id.topTitle);
		title.setText("健康提醒！");
		controlService = new HealthyControlService(this);
		textContent=(TextView) findViewById(R.id.textContent);
		textContent.setText(getIntent().getStringExtra("alarmflag")+"\n 健康提醒");
		// The PendingIntent is rebuilt from this activity's own intent with request code 0, so
		// cancel removes only an alarm registered with an equal intent and the same request code.
		final PendingIntent sender = PendingIntent.getBroadcast(this, 0, getIntent(), 0);
		final AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
		am.cancel(sender);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void jumpToActivity() {
		JEREHTimeUtil.cancel();
		sendBroadcast(new Intent(this, AlarmService.class));
		// finish leads on to onStop, so on this path the same cancel and broadcast run a second
		// time there.
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}
	
	@Override
	protected void onStop() {
		JEREHTimeUtil.cancel();
		sendBroadcast(new Intent(this, AlarmService.class));
		super.onStop();
	}
}
