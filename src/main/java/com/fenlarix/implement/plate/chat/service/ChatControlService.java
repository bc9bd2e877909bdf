/*
 * Sends chat messages and related records to the backend through this.execute from
 * BaseControlService, and reads chat data from the local database through JEREHDBService. Each
 * network method starts from a failure DataControlResult built from R.string.control_failure and
 * replaces it with whatever execute returns. On an exception it overwrites the code with
 * CODE_SERVER_ERROR, so no exception escapes from the call itself. sendMessage also writes the
 * message to the local table. getChatList and getChatMessageList query local tables only.
 */
package com.fenlarix.implement.plate.chat.service;

import android.content.Context;
import android.util.Log;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 与会话相关的service
 *
 */
public class ChatControlService extends BaseControlService {
	/**提交对话*/
	public DataControlResult sendMessage(Context ctx,WcmCmsMemberMessage msg) {		
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));	
		try {
			// Flag 0 is set before the property list is built, so obj.flag is always posted as 0.
			// If execute throws, the flag is still 0 when the finally block saves the row locally.
			msg.setFlag(0);
			List<HysProperty> property=new ArrayList<HysProperty>();		
			property.add(new HysProperty("table_name", "wcm_cms_member_message"));
			property.add(new HysProperty("obj.level", 1));
			property.add(new HysProperty("obj.add_user", UserContants.getUserInfo(ctx).getUsern()));
			property.add(new HysProperty("obj.member_id", msg.getMemberId()));
			property.add(new HysProperty("obj.message_type_id", msg.getMessageTypeId()));
			property.add(new HysProperty("obj.file_name", msg.getFileName()));
			property.add(new HysProperty("obj.file_address", msg.getFileAddress()));
			property.add(new HysProperty("obj.file_small_address", msg.getFileSmallAddress()));
			property.add(new HysProperty("obj.file_time_length", msg.getFileTimeLength()));
			property.add(new HysProperty("obj.file_size", msg.getFileSize()));
			property.add(new HysProperty("obj.text_message", msg.getTextMessage()));
			property.add(new HysProperty("obj.flag", msg.getFlag()));
			property.add(new HysProperty("obj.status", msg.getStatus()));
			property.add(new HysProperty("obj.sid", 51));//会话
			
			String postAddress = "http://www.health-app.example/appbackend/submit/insert.jsp";
			// Posts the whole property list, including the table_name entry, to the insert
			// endpoint.
			result = this.execute(postAddress, property);
			// Reached only when execute returned without throwing, whatever result code it
			// carried. Flag 1 in the local copy therefore means the post completed, not that the
			// server accepted it.
			msg.setFlag(1);
		} catch (Exception e) {
			// This method reports network failures with NET_ERROR_MSG, while the other methods
			// keep the control_failure string.
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(Constants.CodeFactroy.NET_ERROR_MSG);
		} finally {	
			// Runs on success and failure alike, so the local copy is saved with flag 1 after a
			// completed post or flag 0 after an exception. An exception thrown by saveOrUpdate
			// itself still propagates.
			JEREHDBService.saveOrUpdate(ctx, msg);	
		}
		return result;
	}
	
	public ArrayList<BbsChatInfo> getChatList(Context ctx){
		// Builds one summary row per chat_id from the local message table. The newest add_date
		// fills both send_date and receive_date. min(status) becomes send_status, and the count of
		// rows with status 0 becomes new_msg_count, so a chat whose rows have status 0, 0 and 1
		// gives send_status 0 and new_msg_count 2. Name, face and share columns are filled with
		// empty strings or zero so each row maps onto BbsChatInfo.
		String sql="SELECT chat_id, add_user_id as send_user_id, '' as send_user_name, '' as send_user_face, max(add_date) AS send_date , "
				+ "member_id as receive_user_id, '' as receive_user_name, '' as receive_user_face, max(add_date) AS receive_date , "
				+ "text_message as info_catalog_text, text_message as message_title, text_message as message_content, file_small_address as resource_file_address, "
				+ "message_type_id as resource_file_type, min(status) AS send_status, 0 as share_log, 0 as share_lat, '' as share_address, SUM((CASE WHEN status=0 THEN 1 ELSE 0 END)) AS new_msg_count "
				+ "  from Wcm_Cms_Member_Message"
		        + "  group by chat_id order by add_date desc";
		  Log.e("SQL",sql);
		  return (ArrayList<BbsChatInfo>)JEREHDBService.list(ctx, BbsChatInfo.class, sql);
	}
	
	/**
	 * Posts a property list built by the caller to the same insert endpoint as sendMessage. The
	 * caller supplies table_name and the field entries itself, and nothing is saved locally.
	 */
	public DataControlResult submitRecode(Context ctx,List<HysProperty> property){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try {		
			String postAddress = "http://www.health-app.example/appbackend/submit/insert.jsp";
			result = this.execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		} 
		return result;
	}
	
	public JEREHPageUtils getChatMessageList(Context ctx,  int to_member_id ,int user_id,
			int pageIndex, int pageSize) {
		JEREHPageUtils pageUtils=new JEREHPageUtils();
		pageUtils.setPageSize(pageSize);
		pageUtils.setPageIndex(pageIndex);
		// The count query covers every local JkMessage row between to_member_id and user_id and
		// sets totalCount, independent of the page requested.
		String sql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(JkMessage.class.getSimpleName())
		        +" WHERE to_member_id='"+ to_member_id +"' and member_id="+ user_id;
		pageUtils.setTotalCount(JEREHDBService.count(ctx, sql));
		// pageIndex is 1-based: the offset is (pageIndex - 1) * pageSize, so pageIndex 3 with
		// pageSize 10 gives Limit 20,10, which is rows 21 to 30.
		sql = "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(JkMessage.class.getSimpleName())
				+ " WHERE to_member_id="+ to_member_id +" and member_id="+ user_id +" Limit "
				+ (pageIndex - 1) * pageSize + "," + pageSize;
		ArrayList<JkMessage> list = (ArrayList<JkMessage>) JEREHDBService.list(ctx, JkMessage.class, sql);	
		pageUtils.setItem(list);
		return pageUtils;
	}
	
	/**
	 * Same fallback handling as submitRecode, but the property list goes to a different backend
	 * endpoint, and whatever data comes back stays in the returned result.
	 */
	public DataControlResult getRecode(Context ctx,List<HysProperty> property){
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try {		
			String postAddress = "http://www.health-app.example/appbackend/common/index.jsp";
			result= this.execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		} 
		return result;
	}

	
	// 修改聊天信息的状态status
	public DataControlResult updateInfo(Context ctx,int user_id, int to_member_id ) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("user_id", user_id));
			property.add(new HysProperty("to_member_id", to_member_id));
			String postAddress = "http://www.health-app.example/appbackend/jk_message/message_update.jsp";
			result = this.execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		} 
		return result;
	}
	
	
	/* 获取聊天信息没读取的数量 */
	public String getMessageCount(Context ctx,  int user_id) {
		DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("user_id", user_id));
			String postAddress = "http://www.health-app.example/appbackend/jk_message/message_count.jsp";
			result = this.execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		} 
		// Only the result object is returned, converted by getFormatStr, so callers never see the
		// result code and cannot tell a failed call from a normal answer.
		return JEREHCommStrTools.getFormatStr(result.getResultObject());
	}
	
		
}
