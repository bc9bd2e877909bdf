package com.fenlarix.implement.plate.chat.col;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberFriend;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.home.page.home.col.MainMenuControlCenter;
import com.fenlarix.implement.plate.chat.page.ChatListPage;
import com.fenlarix.implement.plate.chat.page.ChatPage;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：SystemDataLisenter <br>
 */
public class SystemDataLisenter {
    /**
     * Unread count shown on the chat page. It is recounted from the database each time a chat page
     * registers, and lowered by updateChat when a chat is marked read.
     */
    public static int messageCount = 0;// 待阅读消息数量
    // 聊天页面监听器
    public static ChatPage chatPage = null;

    /**
     * Registers the chat page and pushes the current unread count to it. Unread rows have is_new=1
     * and the current user as sender or receiver. lPage must not be null, because showMessage is
     * called on it right away.
     */
    public static void addChatLisenter(Context ctx, ChatPage lPage) {
        SystemDataLisenter.chatPage = lPage;
        messageCount = JEREHDBService.countColum(
                ctx,
                "SELECT COUNT(id) FROM "
                        + com.fenlarix.platform.tools.JEREHCommStrTools
                        .replaceXHX(WcmCmsMemberMessage.class
                                .getSimpleName())
                        + " WHERE is_new=1" + " AND ( send_user_id="
                        + UserContants.getUserInfo(ctx).getId()
                        + " OR  receive_user_id="
                        + UserContants.getUserInfo(ctx).getId() + ") ");
        SystemDataLisenter.chatPage.showMessage(messageCount);
    }

    public static void destroyChatLisenter(Context ctx) {
        SystemDataLisenter.chatPage = null;
    }

    // 首页监听器
    public static MainMenuControlCenter home = null;

    public static void addHomeLisenter(Context ctx, MainMenuControlCenter lPage) {
        SystemDataLisenter.home = lPage;
    }

    public static void destroyHomeLisenter(Context ctx) {
        SystemDataLisenter.home = null;
    }

    // 聊天列表页面监听器
    public static ChatListPage chatListPage = null;

    /**
     * Registers the chat list page. The list is loaded from ChatControlService only while the
     * in-memory chatList is empty, so later registrations reuse the cached entries.
     */
    public static void addChatLisenter(Context ctx, ChatListPage lPage) {
        SystemDataLisenter.chatListPage = lPage;
        if (chatList.isEmpty()) {
            ChatControlService service = new ChatControlService();
            List<BbsChatInfo> list = service.getChatList(ctx);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // A send still marked in progress (0) when the list is loaded is shown as
                    // failed (-1).
                    if (list.get(i).getSendStatus() == 0) {
                        list.get(i).setSendStatus(-1);
                    }
                    // When the current user sent the last message, the receiver's id, face and
                    // name are copied into the send fields. This way the send fields always
                    // describe the other party.
                    if (list.get(i).getSendUserId() == UserContants.getUserInfo(
                            ctx).getId()) {
                        list.get(i).setSendUserId(
                                list.get(i).getReceiveUserId());
                        list.get(i).setSendUserFace(
                                list.get(i).getReceiveUserFace());
                        list.get(i).setSendUserName(
                                list.get(i).getReceiveUserName());
                    }
                    SystemDataLisenter.getChatList().add(list.get(i));
                }
            }
        }
    }

    public static void destroyChatListLisenter(Context ctx) {
        SystemDataLisenter.chatListPage = null;
    }

    // 消息详情页面监听器
    public static ChatViewControlCenter messageControl = null;

    public static void addMessageLisenter(Context ctx,
                                          ChatViewControlCenter lPage) {
        SystemDataLisenter.messageControl = lPage;
    }

    public static void destroyMessageLisenter(Context ctx) {
        SystemDataLisenter.messageControl = null;
    }

    // 系统接收到聊天信息并保存
    public synchronized static void flushChatWithMessage(Context ctx,
                                                         JkMessage message) {
        JEREHDBService.saveOrUpdate(ctx, message);// 保存到本地消息表中
    }

    /**
     * 从界面删除一条信息
     *
     * @param ctx     上下文
     * @param message 要删除的信息
     */
    public static void deleteMessageFlush(Context ctx,
                                          WcmCmsMemberMessage message) {
        JEREHDBService.delete(ctx, WcmCmsMemberMessage.class, "id",
                message.getId());
        // Only the first chat whose id matches the formatted member id is updated, because of the
        // break below.
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getChatId()
                    .equalsIgnoreCase(
                            JEREHCommStrTools.getFormatStr(message
                                    .getMemberId()))) {
                List<WcmCmsMemberMessage> tList = (List<WcmCmsMemberMessage>) JEREHDBService
                        .list(ctx,
                                WcmCmsMemberMessage.class,
                                "SELECT * FROM Wcm_Cms_Member_Message WHERE chat_id='"
                                        + message.getMemberId()
                                        + "' AND (flag=-1 OR flag=0) ");
                // Status priority: any pending row (flag 0) gives 0. Otherwise any failed row
                // (flag -1) gives -1. With neither, the chat becomes 1.
                boolean isSending = false;
                boolean iSendFailure = false;
                if (tList != null && !tList.isEmpty()) {
                    for (int t = 0; t < tList.size(); t++) {
                        if (tList.get(t).getFlag() == 0) {
                            isSending = true;
                            break;
                        }
                    }
                    for (int t = 0; t < tList.size(); t++) {
                        if (tList.get(t).getFlag() == -1) {
                            iSendFailure = true;
                            break;
                        }
                    }
                }
                if (isSending) {
                    chatList.get(i).setSendStatus(0);
                } else {
                    if (iSendFailure) {
                        chatList.get(i).setSendStatus(-1);
                    } else {
                        chatList.get(i).setSendStatus(1);
                    }
                }
                break;
            }
        }
        // 如果聊天列表页面打开，则去刷新聊天列列表界面
        if (chatListPage != null) {
            chatListPage.searchDatCallBackByLocal();
        }
    }

    /************************** 系统聊天列表更新方法 ******************************/
    // 通过聊天数据信息生成系统级聊天信息
    public static BbsChatInfo getBbsChatInfoWithMessage(Context ctx,
                                                         WcmCmsMemberMessage message) {
        BbsChatInfo chat = new BbsChatInfo();
        chat.setChatId(message.getChatId() + "");// 聊天组识别码
        chat.setInfoCatalogText(message.getTextMessage());// 信息所属分类
        chat.setMessageContent(message.getTextMessage());// 信息内容
        // The count is one more than the new object's own count when the message status is 0, and
        // unchanged otherwise.
        chat.setNewMsgCount(message.getStatus() == 0 ? (chat.getNewMsgCount() + 1)
                : chat.getNewMsgCount());// 未读信息数量
        // The chat is keyed to the other party: the member id when the current user added the
        // message, otherwise the adder.
        if (message.getAddUserId() == UserContants.getUserInfo(ctx).getId()) {
            chat.setSendUserId(message.getMemberId());
        } else {
            chat.setSendUserId(message.getAddUserId());
        }
        chat.setResourceFileAddress(message.getFileAddress());// 资源位置
        chat.setResourceFileType(message.getMessageTypeId());// 资源类型
        chat.setSendDate(message.getAddDate());// 发送信息的时间
        chat.setSendStatus(message.getFlag());// 发送状态
        return chat;
    }

    /**
     * Returns the aggregated chat with one user. If no rows exist, it returns a placeholder built
     * from the given receiver details.
     */
    public static BbsChatInfo getChat(Context ctx, long receiveUserId,
                                      String receiveUserName, String receiveUserFace) {
        String chatId;
        // The smaller user id goes first, so both sides of a conversation get the same id. For
        // example, users 7 and 3 both give "3_7".
        if (receiveUserId < UserContants.getUserInfo(ctx).getId()) {
            chatId = receiveUserId + "_"
                    + UserContants.getUserInfo(ctx).getId();
        } else {
            chatId = (UserContants.getUserInfo(ctx).getId()) + "_"
                    + receiveUserId;
        }
        Class c = BbsChatInfo.class;
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        // The rows are collapsed into one: latest send and receive dates, lowest send_status, and
        // the sum of is_new as new_msg_count.
        sql.append("chat_id, send_user_id, send_user_name, send_user_face, max(send_date) AS send_date , receive_user_id, receive_user_name, receive_user_face, max(receive_date) AS receive_date , info_catalog_text, message_title, message_content, resource_file_address, resource_file_type, min(send_status) AS send_status, share_log, share_lat, share_address, SUM(is_new) AS new_msg_count ");
        sql.append("  from Bbs_chat_info  WHERE chat_id='");
        sql.append(chatId);
        sql.append("' group by chat_id order by send_date desc");
        List<BbsChatInfo> list = (List<BbsChatInfo>) JEREHDBService.list(ctx, c, sql.toString());
        BbsChatInfo chat;
        if (list != null && !list.isEmpty()) {
            // Same swap as in addChatLisenter, so the send fields name the other party.
            if (list.get(0).getSendUserId() == UserContants.getUserInfo(ctx)
                    .getId()) {
                list.get(0).setSendUserId(list.get(0).getReceiveUserId());
                list.get(0).setSendUserFace(list.get(0).getReceiveUserFace());
                list.get(0).setSendUserName(list.get(0).getReceiveUserName());
            }
            chat = list.get(0);
        } else {
            chat = new BbsChatInfo();
            chat.setChatId(chatId);
            chat.setSendUserId(receiveUserId);
            chat.setSendUserName(receiveUserName);
            chat.setSendUserFace(receiveUserFace);
        }
        return chat;
    }

    // 删除系统信息
    public static void deleteChat(Context ctx, int location) {
        // location must be a valid index into chatList. The chat id is read from the entry before
        // it is removed from the list.
        JEREHDBService.deleteAll(ctx,
                "DELETE FROM Wcm_Cms_Member_Message WHERE chat_id='"
                        + getChatList().get(location).getChatId() + "'");
        chatList.remove(location);
    }

    // 修改系统信息为已读
    public static void updateChat(Context ctx, int location) {
        // Marks every message of the chat as read in the database.
        JEREHDBService.executeSQL(ctx,
                "UPDATE  Wcm_Cms_Member_Message SET status=" + 1 + ", is_new=0"
                        + " WHERE chat_id='"
                        + getChatList().get(location).getChatId() + "'");
        // The chat's unread count is subtracted before it is zeroed below. Reversing these two
        // steps would leave messageCount unchanged.
        messageCount = SystemDataLisenter.messageCount
                - SystemDataLisenter.getChatList().get(location)
                .getNewMsgCount();
        SystemDataLisenter.getChatList().get(location).setNewMsgCount(0);
        // 如果聊天列表页面打开，则去刷新聊天列列表界面
        if (chatListPage != null && chatListPage.adapter != null) {
            chatListPage.adapter.notifyDataSetChanged();
        }
        if (chatPage != null) {
            chatPage.showMessage(messageCount);
        }
    }

    /******************** 获取系统中存在的聊天 */
    private static List<BbsChatInfo> chatList = new ArrayList<>();
    private static List<BbsMemberFriend> friendsList = new ArrayList<BbsMemberFriend>();// 本应用好友列表数据

    /**
     * Returns the live shared list. Callers such as addChatLisenter add to it directly.
     */
    public static List<BbsChatInfo> getChatList() {
        return chatList;
    }

    /**
     * Replaces the shared list that every page reads through getChatList.
     */
    public static void setChatList(List<BbsChatInfo> chatList) {
        SystemDataLisenter.chatList = chatList;
    }

    public static List<BbsMemberFriend> getFriendsList() {
        return friendsList;
    }
}
