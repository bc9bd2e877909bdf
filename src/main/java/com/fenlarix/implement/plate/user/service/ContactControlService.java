package com.fenlarix.implement.plate.user.service;

import android.content.Context;

import com.fenlarix.common.entity.BbsMemberContacts;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人控制管理
 */
public class ContactControlService extends BaseControlService {

	public String getMobilePhone(List<String> phoneNumList) {
		for (int i = 0; phoneNumList != null && i < phoneNumList.size(); i++) {
			if (JEREHCommStrTools.checkPhoneOrMobie(phoneNumList.get(i), 3)) {
				return phoneNumList.get(i);
			}
		}
		return "";
	}

	public String getTelPhone(List<String> phoneNumList) {
		for (int i = 0; phoneNumList != null && i < phoneNumList.size(); i++) {
			if (JEREHCommStrTools.checkPhoneOrMobie(phoneNumList.get(i), 2)) {
				return phoneNumList.get(i);
			}
		}
		return "";
	}

	/**
	 * 联系人列表插入
	 */
	public DataControlResult userContactsInsert(
			Context ctx,
			ArrayList<BbsMemberContacts> BbsMemberContactsList) {
		DataControlResult result = null;
		try {
			SerializableValueObject sendValue = this
					.getSerializableValueObject(ctx);
			sendValue.setSerialObject(BbsMemberContactsList);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_failure));
			SerializableResultObject resultValue = this.execute(
					10,
					1,
					sendValue);
			result.setResultCode(resultValue.getResultCode());
			result.setResultMessage(resultValue.getResultMessage());
			result.setResultObject(resultValue.getSerialObject());
			if (result.getResultCode().equalsIgnoreCase(
					Constants.CodeFactroy.CODE_SUCCESS)
					&& result.getResultObject() != null) {
				List<BbsMemberContacts> contactList = (List<BbsMemberContacts>) result
						.getResultObject();

				// 保存本地操作
				saveEntity(ctx, contactList);
				// 将从服务器返回的数据临时保存到本地，不存在则新增，存在则修改
				for (int i = 0; contactList != null; i++) {
					if (contactList.isEmpty()) {
						break;
					}
					if (i >= contactList.size()) {
						break;
					}
					if (contactList.get(i).getMemberId() > 0) {
						// 同样也保存至数据库
						JEREHDBService.saveOrUpdate(ctx, contactList.get(i));
					}
				}
			}
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx
					.getString(R.string.control_failure));
		}
		return result;
	}
	
	/**
	 * 提交短信发送记录
	 */
	public DataControlResult uploadSendSmsRecord(
			Context ctx,
			ArrayList<BbsMemberContacts> BbsMemberContactsList) {
		DataControlResult result = null;
		try {
			SerializableValueObject sendValue = this
					.getSerializableValueObject(ctx);
			sendValue.setSerialObject(BbsMemberContactsList);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_failure));
			SerializableResultObject resultValue = this.execute(
					10,
					3,
					sendValue);
			result.setResultCode(resultValue.getResultCode());
			result.setResultMessage(resultValue.getResultMessage());
			result.setResultObject(resultValue.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx
					.getString(R.string.control_failure));
		}
		return result;
	}

}
