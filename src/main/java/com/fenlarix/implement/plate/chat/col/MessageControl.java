package com.fenlarix.implement.plate.chat.col;

/******
 * 五种聊天情况：
 * 1、常规聊天消息
 * 2、认证聊天消息、
 * 3、注意聊天消息
 * 4、家庭聊天消息
 * 5、群聊天消息
 *
 */
public class MessageControl {
	
	//常规聊天消息
	public static final int Con = 1;
	
	//认证聊天消息
	public static final int Auth = 2;
	
	//注意聊天消息
	public static final int Care = 3;
	
	//家庭聊天消息
	public static final int Family = 4;
	
	//群聊天消息
	public static final int Message = 5;
}
