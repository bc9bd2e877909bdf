/*
 * Builds outgoing WcmCmsMemberMessage objects for a chat, with one builder per content kind. Each
 * builder starts from getBbsChatMessage, then sets the chat id from the BbsChatInfo plus the
 * fields for its kind. MessageTag holds the type and category numbers used as tags, and
 * MessageStatus holds the read states.
 */
package com.fenlarix.implement.plate.chat.col;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

public class CreateBbsChatObject {
	
	public WcmCmsMemberMessage getBbsChatMessageByLocation(Context ctx,BbsChatInfo chat,BbsGPSLocation location){
		// The position message carries only the base fields, type POSITION and the chat id.
		WcmCmsMemberMessage message = getBbsChatMessage(ctx,MessageTag.POSITION, chat.getSendUserId(), chat.getSendUserName(), chat.getSendUserFace());
		message.setChatId(chat.getChatId());
		return message;
	}
	
	public WcmCmsMemberMessage getBbsChatMessageByVideo(Context ctx,int videoId,int tag,int timeLength,BbsChatInfo chat,String name){
		WcmCmsMemberMessage message = getBbsChatMessage(ctx, tag, chat.getSendUserId(), chat.getSendUserName(), chat.getSendUserFace());
		message.setMessageTypeId(tag);
		message.setChatId(chat.getChatId());
		message.setTextMessage("");
		message.setFileTimeLength(timeLength);
		// The thumbnail value comes from VedioCol for the given video id, and the file address is
		// the passed name.
		message.setFileSmallAddress(VedioCol.getVideoThumbnail(ctx, videoId));
		message.setFileAddress(name);
		return message;
	}
	
	public WcmCmsMemberMessage getBbsChatMessageByFile(Context ctx,int tag,int timeLength,BbsChatInfo chat,String name){
		WcmCmsMemberMessage message = getBbsChatMessage(ctx, tag, chat.getSendUserId(), chat.getSendUserName(), chat.getSendUserFace());
		message.setMessageTypeId(tag);
		message.setChatId(chat.getChatId());
		message.setTextMessage("");
		message.setFileTimeLength(timeLength);
		message.setFileAddress(name);
		return message;
	}
	
	public WcmCmsMemberMessage getBbsChatMessageByMessage(Context ctx,int tag,BbsChatInfo chat,String message){
		WcmCmsMemberMessage mess = getBbsChatMessage(ctx, tag, chat.getSendUserId(), chat.getSendUserName(), chat.getSendUserFace());
		mess.setChatId(chat.getChatId());
		mess.setTextMessage(message);
		// The type is set to MESSAGETYPE_NORMOL, replacing whatever tag the base builder stored.
		mess.setMessageTypeId(MessageTag.MESSAGETYPE_NORMOL);
		return mess;
	}
	
	public WcmCmsMemberMessage getBbsChatMessage(Context ctx,int tag,long userFromId,String formMessName,String formHeaderPic){
		WcmCmsMemberMessage message =  new WcmCmsMemberMessage();
		// id and uuid each get their own fresh UUID. Flag 0 and status 1 are fixed for every new
		// message.
		message.setId(JEREHCommStrTools.createUUID(true));
		message.setUuid(JEREHCommStrTools.createUUID(true));
		message.setFlag(0);
		message.setStatus(1);
		message.setAddUserId(UserContants.getUserInfo(ctx).getId());
		// The long sender id is narrowed to int, so a value beyond the int range is truncated.
		message.setMemberId((int)userFromId);
		message.setMessageTypeId(tag);
		// The add date and update date come from two separate clock reads.
		message.setAddDate(JEREHCommDateTools.getCurrentTimestampDate());
		message.setUpdateDate(JEREHCommDateTools.getCurrentTimestampDate());
		return message;
	}
	
	
	
	/**
	 * 消息类型：类型 1文字 2语音 3图片 4视频 5位置 6名片
	 * 备注：消息类别，1普通消息，3动态消息，7新闻消息
	 *********************************************************************************************/
	public static final class MessageTag{
		public static final int TEXT = 1;
		public static final int AUDIO = 2;
		public static final int IMAGE = 3;
		public static final int VIDEO = 4;
		/**
		 * VEDIO is an alias of VIDEO; both are 4.
		 */
		public static final int VEDIO = 4;
		public static final int POSITION = 5;
		public static final int CONTACT = 6;
		
		/**
		 * These category values overlap the type numbers above, so 1 and 3 mean different things
		 * depending on which set a caller uses.
		 */
		public static final int MESSAGETYPE_NORMOL = 1;
		public static final int MESSAGETYPE_DYNAMIC = 3;
		public static final int MESSAGETYPE_NEWS = 7;
	}
	
	/**
	 * 消息状态：未读，已读，已删除
	 *********************************************************************************************/
	public static final class MessageStatus{
		public static final int UNREAD = 0;
		public static final int ISREAD = 1;
		public static final int ISDELECT = 2;
	}
}
