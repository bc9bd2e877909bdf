/*
 * Schedules reminder alarms from "yyyy-MM-dd HH:mm" strings. getFromatTime builds such a string
 * for today, getdelaytime measures the time to it, and RegisterAlarm sets it as a wake-up alarm.
 * The last registered alarm is kept in static fields so cancel can withdraw it.
 */
package com.fenlarix.platform.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenlarix.implement.plate.healthy.receiver.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 提醒闹钟时间工具：时间格式 "yyyy-MM-dd HH:mm"，闹钟到点广播给 AlarmReceiver
 */
public class JEREHTimeUtil {

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

	/** 最近一次注册的闹钟，cancel() 取消它 */
	private static AlarmManager alarmManager;
	private static PendingIntent sender;

	/**
	 * 距给定时间的毫秒数，已过去为负；无法解析时为 -1
	 */
	public static long getdelaytime(String time) {
		try {
			// For example, at 08:00 a time of 08:05 today gives 300000 ms.
			return getTime(time) - System.currentTimeMillis();
		} catch (Exception e) {
			return -1;
		}
	}

	private static long getTime(String time) throws ParseException {
		return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime();
	}

	/**
	 * 今天的日期加上给定时分，如 "2015-03-02 08:05"
	 */
	public static String getFromatTime(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		// The seconds of the current time stay in the Calendar, but the format drops them.
		return new SimpleDateFormat(TIME_FORMAT).format(cal.getTime());
	}

	/**
	 * 今天星期几："0" 周日，"1" 周一 … "6" 周六
	 */
	public static String getWeekOfDate() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6.
		return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
	}

	/**
	 * 在给定时间注册闹钟，到点时 AlarmReceiver 收到带 "alarmflag" 的广播；替换之前注册的闹钟
	 */
	public static void RegisterAlarm(Context ctx, String time, String alarmflag) {
		long triggerAt;
		try {
			triggerAt = getTime(time);
		} catch (ParseException e) {
			// An unparseable time sets no alarm and leaves the stored one in place.
			return;
		}
		Intent intent = new Intent(ctx, AlarmReceiver.class);
		intent.putExtra("alarmflag", alarmflag);
		// Extras are not part of PendingIntent matching, so request code 0 and the same receiver
		// always yield the same PendingIntent. FLAG_UPDATE_CURRENT swaps in the new alarmflag, and
		// set() then moves that one alarm.
		sender = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at the wall-clock time even while the device sleeps.
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, sender);
	}

	/**
	 * 取消最近一次注册的闹钟
	 */
	public static void cancel() {
		if (alarmManager != null && sender != null) {
			alarmManager.cancel(sender);
		}
	}
}
