/*
 * Builds request payloads that carry the signed-in user's id, device and location, and sends them
 * to the backend in one of two ways: as an XML-serialized SerializableObject, or as form
 * properties whose reply is parsed from JSON. It also writes entities to the local database. The
 * two execute overloads are the transport, and getSerializableValueObject and getBasicList build
 * what they send; sendErroMessageLogtoService, getCommonList and getCommonDetail combine the two.
 * Both execute methods catch every Exception and OutOfMemoryError, so callers see failure only as
 * a null result or a failure code.
 */
package com.fenlarix.common.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsErroMessage;
import com.fenlarix.common.entity.BbsMemberOpLogs;
import com.fenlarix.implement.plate.op.col.CatalogConvertCase;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpServiceHepler;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.CommonProcessImgError;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.xml.XMLDeserializationHepler;
import com.fenlarix.platform.xml.XMLSerializationHepler;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableObject;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class BaseControlService {

	/**
	 * Stays null until either execute method catches an OutOfMemoryError; it is then created once
	 * and reused for every later one.
	 */
	private CommonProcessImgError processImgError;

	/**
	 * 以XML形式提交请求并解析返回结果
	 * 
	 * @param nameSpace
	 *            请求命名空间
	 * @param requestMethod
	 *            请求方法
	 * @param serialObject
	 *            相关数据
	 * @return 返回结果，出错时为null
	 */
	public SerializableResultObject execute(int nameSpace, int requestMethod,
			Serializable serialObject) {

		SerializableResultObject resultObject = null;
		try {

			// The namespace and method number travel inside the envelope with the payload, and the
			// whole envelope is serialized to XML and posted as the single "data" property.
			SerializableObject object = new SerializableObject();
			object.setReuqestNameSpace(nameSpace);
			object.setReuqestMethod(requestMethod);
			object.setSerialObject(serialObject);
			StringBuffer sb = XMLSerializationHepler.toXML(object);
			HysProperty property = new HysProperty("data", sb);
			String result = new JEREHHttpServiceHepler()
					.httpPostResult(property);

			// The response text is read back as a SerializableResultObject; any exception while
			// building, posting or parsing leaves resultObject null, and that null is returned to
			// the caller.
			resultObject = (SerializableResultObject) new XMLDeserializationHepler()
					.getObject(SerializableResultObject.class, result);
			// Runs only after a successful parse: it requests garbage collection and calls
			// Constants.clearObj after each round trip.
			System.gc();
			Constants.clearObj();
		} catch (Exception e) {
             Log.i("gino", " execute error===="+e.getMessage());
		}catch (OutOfMemoryError e) {
			Log.i("gino", " uiimageview OOM");
			if (null == processImgError) {
				processImgError = new CommonProcessImgError(this); 
			}
			processImgError.processing("");
		}

		return resultObject;
	}

	public DataControlResult execute(String postAddress,
			List<HysProperty> property) {

		// Starts as a failure result so a caught error still returns a DataControlResult; a
		// successful parse replaces this object entirely with the server's reply.
		DataControlResult resultObject = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE, "操作失败");
		try {

			String result = JEREHHttpURLServiceHepler
					.httpPostResult(postAddress, property);

			resultObject = (DataControlResult) JSON.parseObject(result,
					DataControlResult.class);
			System.gc();
			Constants.clearObj();
		} catch (Exception e) {
			// Replaces the preset failure code with the server-error code while keeping the
			// generic failure message.
			resultObject.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			resultObject.setResultMessage("操作失败");
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			resultObject.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			resultObject.setResultMessage("操作失败");
			Log.i("gino", " uiimageview OOM");
			if (null == processImgError) {
				processImgError = new CommonProcessImgError(this); 
			}
			processImgError.processing("");
		}
		return resultObject;
	}

	/**
	 * Saves the whole list in one database call; an exception is printed and never reported to the
	 * caller.
	 */
	public void saveEntity(Context ctx, final List<?> list) {
		try {
			JEREHDBService.saveOrUpdateList(ctx, list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveEntityByUUId(Context ctx, final List<?> list) {
		try {
			// The loop condition also covers a null or empty list; the first exception ends the
			// loop silently and skips the remaining entries.
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				JEREHDBService.saveOrUpdateByUUId(ctx, (Object) list.get(i));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same per-entry loop as saveEntityByUUId, but using saveOrUpdate on a new background thread,
	 * so the method returns at once and the caller gets neither a result nor an error.
	 */
	public void saveEntityNewThread(final Context ctx, final List<?> list) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; list != null && !list.isEmpty()
							&& i < list.size(); i++) {
						JEREHDBService.saveOrUpdate(ctx, (Object) list.get(i));
					}
				} catch (Exception e) {
				}
			}
		};
		thread.start();
	}

	public boolean saveEntity(final Context ctx, Object object) {
		// Returns exactly what JEREHDBService.saveOrUpdate reports: true when it succeeds, false
		// otherwise.
		boolean flg = true;
		if (JEREHDBService.saveOrUpdate(ctx, object)) {

		} else {
			flg = false;
		}
		return flg;
	}

	/**
	 * 获取参数对象
	 * 
	 * @param ctx
	 * @return
	 */
	public SerializableValueObject getSerializableValueObject(
			final Context ctx) {

		SerializableValueObject resultValue = new SerializableValueObject();
		// The envelope combines the user id from the stored user info, the fixed values 51 and 2
		// for the public account and device ids, the device number from the system helper and the
		// address and coordinates from the location service.
		resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
		resultValue.setPublicAccoubtId(51);
		resultValue.setDeviceId(2);
		resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
		resultValue.setAddress(LocationService.getBaiduLocation(ctx));
		resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
		resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
		return resultValue;
	}

	/**
	 * 获取参数集合
	 * 
	 * @param ctx
	 * @return
	 */
	public List<HysProperty> getBasicList(final Context ctx) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// user_id is the only default parameter; callers append their own properties to the
		// returned mutable list.
		property.add(new HysProperty("user_id", Integer.valueOf(UserContants
				.getUserInfo(ctx).getId())));
		return property;
	}

	/**
	 * 获取参数集合
	 * 
	 * @param ctx
	 * @return
	 */
	public List<HysProperty> getBasicListForSubmit(final Context ctx) {
		// Returns a new empty list, so submit requests carry no default user_id.
		List<HysProperty> property = new ArrayList<HysProperty>();
		return property;
	}

	/**
	 * 获取参数对象
	 * 
	 * @param ctx
	 * @return
	 */
	public SerializableValueObject getSerializableValueObject(
			final Context ctx, int pageIndex, int pageSize) {

		SerializableValueObject resultValue = new SerializableValueObject();
		resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
		resultValue.setPublicAccoubtId(51);
		resultValue.setDeviceId(2);
		resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
		resultValue.setAddress(LocationService.getBaiduLocation(ctx));
		resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
		resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
		// Same envelope as the one-argument overload, with the paging values passed through
		// unchanged.
		resultValue.setPageIndex(pageIndex);
		resultValue.setPageSize(pageSize);
		return resultValue;
	}

	/**
	 * 获取参数对象
	 * 
	 * @param ctx
	 * @param lastUpDataTime
	 *            最后更新时间
	 * @return
	 */
	public SerializableValueObject getSerializableValueObject(
			final Context ctx, int pageIndex, int pageSize,
			Timestamp lastUpDataTime) {

		SerializableValueObject resultValue = new SerializableValueObject();
		resultValue.setUserId(UserContants.getUserInfo(ctx).getId());
		resultValue.setPublicAccoubtId(51);
		resultValue.setDeviceId(2);
		resultValue.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
		resultValue.setAddress(LocationService.getBaiduLocation(ctx));
		resultValue.setLongitude(LocationService.getBaiduLongitude(ctx));
		resultValue.setLatitude(LocationService.getBaiduLatitude(ctx));
		resultValue.setPageIndex(pageIndex);
		resultValue.setPageSize(pageSize);
		// A null timestamp leaves the last update date unset on the envelope.
		if (lastUpDataTime != null && !lastUpDataTime.equals("")) {
			resultValue.setLastUpdateDate(lastUpDataTime);
		}
		return resultValue;
	}

	/**
	 * 获取操作日志对象
	 * 
	 * @param ctx
	 * @return
	 */
	public BbsMemberOpLogs getBbsMemberOpLogs(final Context ctx, int parentId,
			String infoCatalogNo, int opCatalogNo) {
		BbsMemberOpLogs logObj = new BbsMemberOpLogs();
		// Fields are filled in order; if any lookup throws, the stack trace is printed and the
		// partly filled log object is still returned.
		try {
			logObj.setUserId(UserContants.getUserInfo(ctx).getId());
			logObj.setDeviceId(2);
			logObj.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			logObj.setAddress(LocationService.getBaiduLocation(ctx));
			// The longitude and latitude strings are parsed with Double.valueOf and passed through
			// JEREHCommNumTools.getFormatFloat before being stored.
			logObj.setLongitude(JEREHCommNumTools.getFormatFloat(Double.valueOf(LocationService
					.getBaiduLongitude(ctx))));
			logObj.setLatitude(JEREHCommNumTools.getFormatFloat(Double.valueOf(LocationService
					.getBaiduLatitude(ctx))));
			logObj.setParentId(parentId);
			logObj.setShow(true);
			logObj.setInfoCatalogNo(infoCatalogNo);
			logObj.setOpCatalogNo(CatalogConvertCase.getOpFlag(opCatalogNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logObj;
	}

	/**
	 * 发送异常数据到服务器
	 * 
	 * @param ctx
	 * @param list
	 * @return
	 */
	public DataControlResult sendErroMessageLogtoService(final Context ctx,
			ArrayList<BbsErroMessage> list) {
		DataControlResult result = null;
		try {
			SerializableValueObject resultValue = getSerializableValueObject(ctx);
			// The error list rides in the standard envelope and is sent over the XML transport
			// with namespace 1 and method 21.
			resultValue.setSerialObject(list);
			result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 21, resultValue);
			// execute returns null on failure, so these reads throw and the catch turns that into
			// a server-error result; on success the server's code, message and payload are copied
			// across.
			result.setResultCode(resultObject.getResultCode());
			result.setResultMessage(resultObject.getResultMessage());
			result.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}

	/**
	 * 得到通用的列表数据
	 * 
	 */
	public DataControlResult getCommonList(Context ctx, String tableName,
			String condition) {
		// Preset failure result, kept only if building the request throws; otherwise execute's
		// result replaces it.
		DataControlResult result = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE,
				ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = getBasicList(ctx);
			// The table name and condition follow user_id as plain form properties posted to the
			// list endpoint.
			property.add(new HysProperty("table_name", tableName));
			property.add(new HysProperty("condition", condition));

			String postAddress  ="http://www.backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
	
	
	/**
	 * 得到通用的详情数据
	 * 
	 */
	public DataControlResult getCommonDetail(Context ctx, String tableName,
			int objId) {
		DataControlResult result = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE,
				ctx.getString(R.string.control_failure));
		try {
			List<HysProperty> property = getBasicList(ctx);
			property.add(new HysProperty("table_name", tableName));
			// The object id is boxed and sent after user_id and table_name to the detail endpoint.
			property.add(new HysProperty("id", Integer.valueOf(objId)));

			String postAddress  ="http://www.backend.example/appbackend/common/detail.jsp";
			result = execute(postAddress, property);
		} catch (Exception e) {
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return result;
	}
}
