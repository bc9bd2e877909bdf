package com.fenlarix.implement.plate.healthy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkRemind;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHTimeUtil;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹铃提醒服务
 */
public class AlarmService extends BroadcastReceiver {

	private Context ctx;
	private HealthyControlService controlService;
	private DataControlResult result;
	private Handler handler;
	private PendingResult pendingResult;

	@Override
	public void onReceive(Context context, Intent intent) {

		ctx = context;
		// The broadcast is kept open until the next alarm is registered, so the process stays.
		pendingResult = goAsync();
		controlService = new HealthyControlService(context);
		startAlarmDate();

	}

	private void startAlarmDate() {

		// The server query runs on a worker thread. Its result is posted to the handler, so
		// parsing and alarm registration run on the thread that created the handler.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				List<HysProperty> property = new ArrayList<HysProperty>();
				property.add(new HysProperty("table_name",
						JEREHCommStrTools.replaceXHX(
								JkRemind.class.getSimpleName()).toLowerCase()));
				property.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
				result = controlService.getNetData(ctx, property);
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 1:
					result = (DataControlResult) msg.obj;
					// Only a success code with a non-null result object is parsed. Any other
					// response registers nothing.
					if (result.getResultCode().equalsIgnoreCase(
							Constants.CodeFactroy.CODE_SUCCESS)
							&& result.getResultObject() != null) {
						List<JkRemind> lvdata = (List<JkRemind>) JEREHCommStrTools
								.getListByJson(result.getResultObject(),
										JkRemind.class);
						// An empty string means no reminder qualified, so no alarm is registered.
						if (!getNotyTime(lvdata).equals("")) {
							JEREHTimeUtil.RegisterAlarm(ctx,
									getNotyTime(lvdata), getNotyTime(lvdata));
						}
					}
					break;
				default:
					break;
				}
				pendingResult.finish();
			}
		};
		thread.start();
	}
	

	
	/**
	 * Keeps the reminders that still apply today according to their rate code. Returns the time
	 * of the one due soonest, or an empty string when none apply. For example, reminders at 09:15
	 * and 07:40 give the 07:40 time.
	 */
	private String getNotyTime(List<JkRemind> jkremind) {
		
		/**存放从选择当前天开始的提醒时间*/
		List<JkRemind> watingNotyList=new ArrayList<JkRemind>();
		for (JkRemind jk : jkremind) {
			switch (JEREHCommNumTools.getFormatInt(jk.getRate())) {

			case 102001:
				/**单次,比较日期时分判断是否在今日之后*/
				if (new Long(JEREHTimeUtil.getdelaytime(jk.getAlarmDate())) .longValue()>0) {
					watingNotyList.add(jk);
				}
				break;
			case 102002:
				/**每日,比较时分判断是否在今日之后*/
				String notytime=JEREHTimeUtil.getFromatTime(JEREHCommNumTools.getFormatInt(jk.getHour()), JEREHCommNumTools.getFormatInt(jk.getMinute()));
				new Long(JEREHTimeUtil.getdelaytime(notytime)) .intValue();
				// Unlike the strict greater-than-zero check for one-off reminders, a zero delay
				// still qualifies here.
				if (new Long(JEREHTimeUtil.getdelaytime(notytime)) .intValue()>=0) {
					watingNotyList.add(jk);
				}								
				break;
			case 102003:
				/**每周一-每周五,判断当前是否在周一-周五内,在则加入待提醒列表*/
				if (JEREHTimeUtil.getWeekOfDate().equals("1")||
				JEREHTimeUtil.getWeekOfDate().equals("2")||
				JEREHTimeUtil.getWeekOfDate().equals("3")||
				JEREHTimeUtil.getWeekOfDate().equals("4")||
				JEREHTimeUtil.getWeekOfDate().equals("5")) {
					String weeknotytime=JEREHTimeUtil.getFromatTime(JEREHCommNumTools.getFormatInt(jk.getHour()), JEREHCommNumTools.getFormatInt(jk.getMinute()));
					if (new Long(JEREHTimeUtil.getdelaytime(weeknotytime)) .intValue()>0) {
						watingNotyList.add(jk);
					}
				}
				break;
			case 102004:
				/**周末,判断当前是否在周六、周日内,在则加入待提醒列表*/
				if (JEREHTimeUtil.getWeekOfDate().equals("0")||
				JEREHTimeUtil.getWeekOfDate().equals("6")){
					String weeknotytime=JEREHTimeUtil.getFromatTime(JEREHCommNumTools.getFormatInt(jk.getHour()), JEREHCommNumTools.getFormatInt(jk.getMinute()));
					if (new Long(JEREHTimeUtil.getdelaytime(weeknotytime)) .intValue()>0) {
						watingNotyList.add(jk);
					}
				}
				break;
			default:
				break;
			}
		}
		/**比较计算出最近的一个时间*/
		if (!watingNotyList.isEmpty()) {
			
			// The reminder due soonest is picked: a one-off reminder at its own date and time, the
			// others at their hour and minute today.
			JkRemind remind=watingNotyList.get(0);
			
			for (int i=0;i<watingNotyList.size();i++) {
				
				if (JEREHTimeUtil.getdelaytime(getRemindTime(watingNotyList.get(i)))<=JEREHTimeUtil.getdelaytime(getRemindTime(remind))) {
					remind=watingNotyList.get(i);
				}
			}
			return getRemindTime(remind);
			
		}else {
			return "";
		}
	}

	/** When the reminder is due: a one-off reminder at its alarm date, the others today at their hour and minute. */
	private String getRemindTime(JkRemind jk) {
		if (JEREHCommNumTools.getFormatInt(jk.getRate()) == 102001) {
			return jk.getAlarmDate();
		}
		return JEREHTimeUtil.getFromatTime(JEREHCommNumTools.getFormatInt(jk.getHour()), JEREHCommNumTools.getFormatInt(jk.getMinute()));
	}
}
