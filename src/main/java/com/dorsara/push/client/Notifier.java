/*
 * Builds and posts status-bar notifications for push payloads. notify handles system messages: it
 * parses the URI JSON for messageType and content, wakes the screen if it is off, and asks
 * jumptoPage for the target activity. The JkMessage is stored in a field before that call because
 * jumptoPage's chat case reads it. notifyADS, notifyDD and notifyNews run only when the
 * notification-enabled preference is true. Each builds a notification that opens AdsListActivity
 * and hands it to NotifyLisenter.updateADS. Icon and enable settings come from the private
 * preference file named by PushConstants.SHARED_PREFERENCE_NAME.
 */
package com.dorsara.push.client;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.NotifyLisenter;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.ad.activity.AdsListActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * This class is to notify the user of messages with NotificationManager.
 */
public class Notifier {

	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);
	private static final Random random = new Random(System.currentTimeMillis());
	private Context context;
	private SharedPreferences sharedPrefs;
	/**
	 * Shared instance state: notify must assign it before jumptoPage runs, because case 5
	 * dereferences it.
	 */
	private JkMessage jkmessage;

	/**
	 * Constructor.
	 */
	public Notifier(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 系统消息 Creates a notification and shows it in the OS drag-down status
	 * bar.
	 */
	public void notify(String notificationId, String apiKey, String title, String message, String uri, int messageTag, JkMessage jkmessage) {

		try {
			this.jkmessage = jkmessage;
			JSONObject object = JSON.parseObject(uri);
			// getIntValue yields 0 when the key is missing, which reaches jumptoPage's default
			// case and leaves the intent without a target class.
			int flag = object.getIntValue("messageType");
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification(R.drawable.icon, title,
					System.currentTimeMillis());
			// Pattern: start immediately, then three 400 ms vibrations separated by 100 ms pauses.
			n.vibrate = new long[] { 0, 400, 100, 400, 100, 400 };
			n.defaults = Notification.DEFAULT_SOUND;

			// Called before the notification is posted, so the screen is already waking when it
			// appears.
			onscreen(context);

			n.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intent1 = new Intent();
			// jumptoPage returns null when the activity class cannot be loaded. The next setFlags
			// call then throws, the outer catch absorbs it, and no notification is posted.
			intent1 = jumptoPage(flag, object.getString("content"), intent1);
			intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent1.putExtra("title", title);
			intent1.putExtra("message", message);

			// The request code and the notification id are both R.string.app_name. Each call
			// therefore replaces the previous system notification, and FLAG_UPDATE_CURRENT
			// refreshes the extras of the single PendingIntent.
			PendingIntent contentIntent = PendingIntent
					.getActivity(this.context, R.string.app_name, intent1,
							PendingIntent.FLAG_UPDATE_CURRENT);
			n.setLatestEventInfo(context, title, message, contentIntent);
			nm.notify(R.string.app_name, n);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps messageType to an activity loaded by class name and attaches the parsed content. Type 1
	 * opens consultation detail, 2 opens the authorize detail with "user", 3 opens the care detail
	 * with "care", and 5 opens the chat room built from the jkmessage field. Any other type
	 * returns the intent unchanged; a missing class returns null.
	 */
	private Intent jumptoPage(int flag, String content, Intent intent) {

		boolean isJump = true;
		switch (flag) {
		case 1:
			try {
				// Only ClassNotFoundException is caught in these cases, so a failure in
				// getFormatStr or the JSON parse propagates to notify's catch and no notification
				// is shown.
				JkConsultation consulation = JSONObject.parseObject(JEREHCommStrTools.getFormatStr(content), JkConsultation.class);
				intent.setClass(
						context,
						Class.forName("com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity"));
				intent.putExtra("jkconsultation", consulation);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				intent = null;
				isJump = false;
			}
			break;
		case 2:
			try {
				JkUserManage authoriz = JSONObject.parseObject(JEREHCommStrTools.getFormatStr(content), JkUserManage.class);
				intent.setClass(
						context,
						Class.forName("com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeDetailActivity"));
				intent.putExtra("user", authoriz);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				intent = null;
				isJump = false;
			}
			break;
		case 3:
			try {
				JkUserManage carerlation = JSONObject.parseObject(JEREHCommStrTools.getFormatStr(content), JkUserManage.class);
				intent.setClass(
						context,
						Class.forName("com.fenlarix.implement.plate.care.activity.HealthyCareDetailActivity"));
				intent.putExtra("care", carerlation);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				intent = null;
				isJump = false;
			}
			break;
		case 5:
			try {
				intent.setClass(context, Class.forName("com.fenlarix.implement.plate.chat.activity.ChatRoomActivity"));
				intent.putExtra("jkmessage", this.jkmessage);
				JkCareRelation jkcare = new JkCareRelation();
				// The chat target is built from the message sender: the care relation carries the
				// sender's member id and name.
				jkcare.setCaredUserId(this.jkmessage.getMemberId());
				jkcare.setName(this.jkmessage.getAddUser());
				intent.putExtra("care", jkcare);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				intent = null;
				isJump = false;
			}
			break;

		default:
			break;
		}
		if (!isJump) {
			intent = null;
		}
		return intent;
	}

	/**
	 * 唤醒设备
	 * 
	 * @param context
	 */
	private void onscreen(Context context) {
		// Acts only when the screen is off. It acquires a dim wake lock that forces the screen on
		// and disables the keyguard; a new Timer releases both after 15 * 1000 = 15000 ms. Each
		// wake creates its own Timer and lock.
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if (!isScreenOn) {
			final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
			wl.acquire();
			KeyguardManager km = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			final KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
			kl.disableKeyguard();
			Timer dctime = new Timer();
			dctime.schedule(new TimerTask() {
				@Override
				public void run() {
					wl.release();
					kl.reenableKeyguard();
				}
			}, 15 * 1000);
		}

	}

	/**
	 * 广告消息 Creates a notification and shows it in the OS drag-down status
	 * bar.
	 */
	public void notifyADS(String notificationId, String apiKey, String title, String message, String uri) {

		// SETTINGS_NOTIFICATION_ENABLED defaults to false, so nothing is shown until that
		// preference has been set to true.
		if (isNotificationEnabled()) {

			Notification notification = new Notification();
			// Icon comes from the NOTIFICATION_ICON preference, defaulting to 0 when unset.
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;

			// Defaults combine lights, sound and vibration; ORing the same flag again leaves the
			// value unchanged.
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.when = System.currentTimeMillis();
			notification.tickerText = message;
			try {
				Intent intent = new Intent(context,
						AdsListActivity.class);
				if (intent != null){ 	
					// The notification, title and AdsListActivity intent go to
					// NotifyLisenter.updateADS; any exception from it is silently dropped.
					NotifyLisenter.updateADS(context, notification, title,
					intent);
				}
			} catch (Exception e) {
			}
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}

	/**
	 * 待办提醒
	 */
	public void notifyDD(String notificationId, String apiKey, String title, String message, String uri, int type) {
		// Same build as notifyADS; the switch has only a default branch, so every type takes the
		// same path.
		if (isNotificationEnabled()) {

			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.when = System.currentTimeMillis();
			notification.tickerText = message;
			try {
				Intent intent = new Intent(context,
						AdsListActivity.class);

				switch (type) {
				default:
					if (intent != null){ 	
						NotifyLisenter.updateADS(context, notification, title,
						intent);
					}	
				}
				
			} catch (Exception e) {
			}

		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}

	/**
	 * 政务通知 Creates a notification and shows it in the OS drag-down status
	 * bar.
	 */
	public void notifyNews(String notificationId, String apiKey, String title, String message, String uri) {

		// Builds the same notification and AdsListActivity intent as notifyADS.
		if (isNotificationEnabled()) {

			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.when = System.currentTimeMillis();
			notification.tickerText = message;
			try {
				Intent intent = new Intent(context,
						AdsListActivity.class);
				if (intent != null){ 	
					NotifyLisenter.updateADS(context, notification, title,
					intent);
				}
			} catch (Exception e) {
			}

		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}

	}

	private int getNotificationIcon() {
		return sharedPrefs.getInt(PushConstants.NOTIFICATION_ICON, 0);
	}

	private boolean isNotificationEnabled() {
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED, false);
	}

	/**
	 * Sound and vibrate default to true when unset; toast and notification-enabled default to
	 * false.
	 */
	private boolean isNotificationSoundEnabled() {
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_SOUND_ENABLED, true);
	}

	private boolean isNotificationVibrateEnabled() {
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_VIBRATE_ENABLED, true);
	}

	private boolean isNotificationToastEnabled() {
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_TOAST_ENABLED, false);
	}

}
