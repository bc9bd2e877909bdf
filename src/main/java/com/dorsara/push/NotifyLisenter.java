package com.dorsara.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.activity.ChatMainActivity;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 名称：NotifyLisenter.java 简述: 通知管理
 */
public class NotifyLisenter {
	private static final Random random = new Random(System.currentTimeMillis());
	private static NotificationManager notificationManager;
	private static RemoteViews view;
	private static int notifyId = 0;

	/**
	 * 初始化通知管理器
	 */
	public static void init(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	/**
	 * 添加监听
	 */
	public static void addLisenter(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	/**
	 * 收到聊天信息：保存为会话信息，放入系统聊天列表，刷新会话页面与通知（通知的提示文字是发送人）
	 */
	public static void addNotification(Context context,
			WcmCmsMemberMessage message, Notification notification) {
		// 先载入已保存的会话（列表为空时），再保存本条信息
		SystemDataLisenter.addChatLisenter(context, SystemDataLisenter.chatListPage);
		JEREHDBService.saveOrUpdate(context, message);
		List<BbsChatInfo> list = SystemDataLisenter.getChatList();
		BbsChatInfo chat = SystemDataLisenter.getBbsChatInfoWithMessage(context, message);
		String sender = JEREHCommStrTools.getFormatStr(notification.tickerText);
		BbsChatInfo old = SystemDataLisenter.getChat(context, chat.getSendUserId(), sender, null);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getChatId().equalsIgnoreCase(chat.getChatId())) {
				old = list.remove(i);
				break;
			}
		}
		chat.setSendUserName(JEREHCommStrTools.getFormatStr(old.getSendUserName(), sender));
		chat.setSendUserFace(old.getSendUserFace());
		chat.setNewMsgCount(old.getNewMsgCount() + chat.getNewMsgCount());
		list.add(chat);
		if (SystemDataLisenter.chatListPage != null) {
			SystemDataLisenter.chatListPage.searchDatCallBackByLocal();
		}
		if (message.getStatus() == 0) {
			SystemDataLisenter.messageCount++;
		}
		if (SystemDataLisenter.chatPage != null) {
			SystemDataLisenter.chatPage.showMessage(SystemDataLisenter.messageCount);
		}
		update(context, notification, new Intent(context, ChatMainActivity.class));
	}

	/**
	 * 修改通知 信息
	 */
	public static void update(Context context, Notification notification,
			Intent intent) {
		try {
			init(context);
			List<BbsChatInfo> item = new ChatControlService()
					.getChatList(context);
			List<BbsChatInfo> mSendItem = new ArrayList<BbsChatInfo>();
			if (item == null || item.isEmpty() || item.size() <= 0) {
				return;
			}
			String title = "多多健康医生版";
			String message = "";
			int newMsgCount=0;
			for (int i = 0; i < item.size(); i++) {
				if (item.get(i).getNewMsgCount()>0) {
					newMsgCount+=item.get(i).getNewMsgCount();
					mSendItem.add(item.get(i));
				}
			}
			if (notifyId == 0) {
				notifyId = random.nextInt();
				view = new RemoteViews(context.getPackageName(), R.layout.ui_notify_layout);
				notification.contentView = view;
			}
			if (!mSendItem.isEmpty()) {
				if (mSendItem.size()>1) {
					message=mSendItem.size()+"个联系人发来"+newMsgCount+"条消息";
				}else{
					title=mSendItem.get(0).getSendUserName();
					message=mSendItem.get(0).getSendUserName()+"给你发来"+mSendItem.get(0).getNewMsgCount()+"条消息";
				}
			}
			if (!message.equalsIgnoreCase("")) {
				PendingIntent contentItent = PendingIntent
						.getActivity(context, random.nextInt(), intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, "多多健康医生版",
						message, contentItent);
				notification.tickerText = message
						.equalsIgnoreCase("") ? notification.tickerText : message;
				view.setTextViewText(R.id.title, title);
				view.setTextViewText(R.id.message, message);
				notificationManager.notify(notifyId, notification);
			} else {
				notification.tickerText="给您发来1条新消息";
				PendingIntent contentItent = PendingIntent.getActivity(context,
						random.nextInt(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, "多多健康医生版",
						notification.tickerText, contentItent);
				view.setTextViewText(R.id.title, "多多健康医生版");
				view.setTextViewText(R.id.message, "给您发来1条新消息");
				notificationManager.notify(notifyId, notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateADS(Context context, Notification notification,
			String title, Intent intent) {
		try {
			init(context);
			notifyId = random.nextInt();
			view = new RemoteViews(context.getPackageName(),
					R.layout.ui_notify_layout);
			notification.contentView = view;
			PendingIntent contentItent = PendingIntent.getActivity(context,
					random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title,
					notification.tickerText, contentItent);
			view.setTextViewText(R.id.title, title);
			view.setTextViewText(R.id.message, notification.tickerText);
			notificationManager.notify(notifyId, notification);
		} catch (Exception e) {
		}
	}

	public static void removeAll(Context context) {
		try {
			init(context);
			notificationManager.cancelAll();
		} catch (Exception e) {
		}
	}

}
