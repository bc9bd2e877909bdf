/*
 * Handles the show-notification broadcast and turns its payload into saved data and status-bar
 * notifications. Unless the title is ZZB_JF, the URI extra is first tried as an ad; an ad with a
 * positive message count is saved to the database, shown through Notifier.notifyADS, and
 * processing stops. Otherwise the URI is parsed as a JkMessage. A type 5 message refreshes the
 * chat room and is added as an unread chat message through NotifyLisenter. Every parsed message is
 * then addressed to the current user and passed to Notifier.notify. saveFile and its directory
 * helper write bytes into a chat cache folder and are not called from onReceive.
 */
package com.dorsara.push.client;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.NotifyLisenter;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.implement.plate.chat.col.CreateBbsChatObject;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;

import java.io.File;
import java.io.FileOutputStream;

public final class NotificationReceiver extends BroadcastReceiver
{
  private static final String LOGTAG = LogUtil
    .makeLogTag(NotificationReceiver.class);
  private Context ctx;
  
  public void onReceive(Context context, Intent intent)
  {
    // The context field is overwritten on every broadcast, so it always refers to the most recent
    // receive.
    ctx = context;
    String action = intent.getAction();
    // Only this action, equal to PushConstants.ACTION_SHOW_NOTIFICATION, is processed; any other
    // action falls through and does nothing.
    if ("com.dorsara.sany.asiastar.client.SHOW_NOTIFICATION"
      .equals(action))
    {
      String notificationId = intent.getStringExtra("NOTIFICATION_ID");
      String notificationApiKey = intent
        .getStringExtra("NOTIFICATION_API_KEY");
      String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
      String notificationMessage = intent
        .getStringExtra("NOTIFICATION_MESSAGE");
      String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
      
      // ZZB_JF notifications are not shown
      if ((notificationTitle == null)
        || (!notificationTitle.equalsIgnoreCase("ZZB_JF")))
      {
        // 广告推送：内容是一条广告（信息条数至少为1），保存后显示
        try
        {
          // If parsing throws or the count is zero, the payload is not an ad and falls through to
          // message parsing below.
          BbsAds ads = JSONObject.parseObject(notificationUri, BbsAds.class);
          if ((ads != null) && (ads.getMessageCount() > 0))
          {
            JEREHDBService.saveOrUpdate(ctx, ads);
            new Notifier(context).notifyADS(notificationId, notificationApiKey,
              notificationTitle, notificationMessage, notificationUri);
            // Returning here keeps an ad payload from also being handled as a message.
            return;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // The result is checked for null below, so a payload that yields no object skips both
        // notification paths.
        JkMessage realMessage = readJson2Entity(notificationUri);
        
        // message type 5 is a chat message
        if ((realMessage != null) && (realMessage.getMessageType() == 5))
        {
          try
          {
            // A failed refresh is printed and ignored, so the chat message and notification are
            // still processed.
            ChatRoomActivity.flushChatroomPage();
          }
          catch (Exception e)
          {
        	  e.printStackTrace();
          }
          // 会话列表：对方发来的未读信息
          BbsChatInfo chat = SystemDataLisenter.getChat(ctx, realMessage.getMemberId(), realMessage.getAddUser(), null);
          WcmCmsMemberMessage message = new CreateBbsChatObject().getBbsChatMessageByMessage(ctx,
            CreateBbsChatObject.MessageTag.TEXT, chat, realMessage.getTextMessage());
          message.setStatus(CreateBbsChatObject.MessageStatus.UNREAD);
          message.setIsNew(1);
          message.setSendUserId(realMessage.getMemberId());
          message.setReceiveUserId(UserContants.getUserInfo(ctx).getId());
          // A type 5 message also reaches the general notify call below, because that block only
          // requires a non-null message.
          NotifyLisenter.addNotification(ctx, message,
            new Notification(R.drawable.icon, notificationTitle, System.currentTimeMillis()));
        }
        if (realMessage != null)
        {
          // Before notifying, every message is addressed to the logged-in user with status 0, and
          // messageTag 3 is passed to Notifier.notify.
          realMessage.setToMemberId(UserContants
            .getUserInfo(ctx).getId());
          realMessage.setStatus(0);
          Notifier notifier = new Notifier(context);
          notifier.notify(notificationId, notificationApiKey,
            notificationTitle, notificationMessage, notificationUri,
            3, realMessage);
        }
      }
    }
  }
  
  /**
   * Keeps only the part of name after its last '/', so "a/b/c.png" becomes "c.png", and writes
   * data to that file in the chat cache directory. Returns "" when name is null or empty, or when
   * data is null or empty. Exceptions are swallowed.
   */
  public String saveFile(byte[] data, String name)
  {
    String filePath = "";
    if ((name != null) && (!name.equalsIgnoreCase("")))
    {
      try
      {
        name = name.substring(name.lastIndexOf("/") + 1);
        if ((data != null) && (data.length > 0))
        {
          String path = isCacheFileIsExit();
          path = path + "/" + name;
          filePath = path;
          File file = new File(path);
          FileOutputStream fops = new FileOutputStream(file);
          fops.write(data);
          fops.close();
        }
      }
      catch (Exception localException)
      {
      }
    }
    return filePath;
  }
  
  /**
   * The base directory depends on external storage: when the state is "mounted" it is the ESD
   * location, otherwise the chat save path. The base is created with mkdir (one level), then
   * "/tbbbs/chat" is appended and created with mkdirs (all missing levels).
   */
  private String isCacheFileIsExit()
  {
    String path = "";
    String status = Environment.getExternalStorageState();
    if (status.equals("mounted"))
    {
      path = Constants.FileLocation.ESD;
      File file = new File(path);
      if (!file.exists())
      {
        file.mkdir();
      }
    }
    else
    {
      path = Constants.FileLocation.CHAT_SAVE_PATH;
      File file = new File(path);
      if (!file.exists())
      {
        file.mkdir();
      }
    }
    path = path + "/tbbbs/chat";
    File file = new File(path);
    if (!file.exists())
    {
      file.mkdirs();
    }
    return path;
  }
  
  /**
   * Starts from an empty JkMessage, so if parsing throws, a message with default fields is
   * returned instead of the exception.
   */
  public JkMessage readJson2Entity(String uri)
  {
    JkMessage notifyInfo = new JkMessage();
    try
    {
    	notifyInfo = JSONObject.parseObject(uri, JkMessage.class);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return notifyInfo;
  }
}
