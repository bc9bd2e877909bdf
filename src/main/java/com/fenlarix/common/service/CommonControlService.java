/*
 * Fetches shared reference lists through the inherited execute helper, each call sending a fresh
 * request tagged with the current user, the device and the last known location. The service keeps
 * no state and takes the Context per call. All four methods follow one sequence: preset a failure
 * result, fill the request, run execute with 1 and a method-specific second number (3, 1, 2 or 4),
 * and copy code, message and payload back. On any exception the code becomes CODE_SERVER_ERROR.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

public class CommonControlService extends BaseControlService{
	
	/**
	 * dataResult is created before the try, so the catch never sees null; the second construction
	 * inside the try only resets it to the same failure state.
	 */
	public DataControlResult commonCodeBaseHeadList(Context ctx){
		DataControlResult dataResult=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		SerializableValueObject result;
		try {
			result = new SerializableValueObject();
			result.setUserId(UserContants.getUserInfo(ctx).getId());//当前用户Id
			// Device type 2 is used by every request in these services, including the submit
			// service.
			result.setDeviceId(2);//设备类型
			result.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));//设备编号
			result.setLongitude(LocationService.getBaiduLongitude(ctx));//经纬度(经度)
			result.setLatitude(LocationService.getBaiduLatitude(ctx));//经纬度(纬度)
			result.setAddress(LocationService.getBaiduLocation(ctx));//经纬度(地址)
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			// The request body is filled exactly as in commonCodeBaseList; only the second number
			// passed to execute differs (3 here, 1 there).
			SerializableResultObject resultObject = execute(1, 3,result);
			dataResult.setResultCode(resultObject.getResultCode());
			dataResult.setResultMessage(resultObject.getResultMessage());
			dataResult.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataResult;
	}
	
	
	
	/**
	 * Same request as commonCodeBaseHeadList, sent with 1 and 1 instead of 1 and 3.
	 */
	public DataControlResult commonCodeBaseList(Context ctx){
		DataControlResult dataResult=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		SerializableValueObject result;
		try {
			result = new SerializableValueObject();
			result.setUserId(UserContants.getUserInfo(ctx).getId());
			result.setDeviceId(2);
			result.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			result.setLongitude(LocationService.getBaiduLongitude(ctx));
			result.setLatitude(LocationService.getBaiduLatitude(ctx));
			result.setAddress(LocationService.getBaiduLocation(ctx));//经纬度(地址)
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 1,result);
			dataResult.setResultCode(resultObject.getResultCode());
			dataResult.setResultMessage(resultObject.getResultMessage());
			dataResult.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataResult;
	}

	/**
	 * Unlike the two code-base methods, this one puts latitude into RedundancyDouble2 and the
	 * address into RedundancyStr2, while longitude stays in the regular field; the normal latitude
	 * and address fields are left unset.
	 */
	public DataControlResult commonAreaList(Context ctx){
		DataControlResult dataResult=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		SerializableValueObject result;
		try {
			result = new SerializableValueObject();
			result.setUserId(UserContants.getUserInfo(ctx).getId());
			result.setDeviceId(2);
			result.setDeviceNo(SystemInfoUtils.getDeviceID(ctx));
			result.setLongitude(LocationService.getBaiduLongitude(ctx));
			result.setRedundancyDouble2(LocationService.getBaiduLatitude(ctx));
			result.setRedundancyStr2(LocationService.getBaiduLocation(ctx));//经纬度(地址)
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 2,result);
			dataResult.setResultCode(resultObject.getResultCode());
			dataResult.setResultMessage(resultObject.getResultMessage());
			dataResult.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataResult;

	}
	
	/**
	 * Fills only redundancy fields: the user's UUID instead of the numeric id goes into
	 * RedundancyStr2, device type 2 into Redundancy2, the device number into RedundancyStr1,
	 * longitude and latitude into RedundancyDouble1 and 2, and the address into RedundancyStr3.
	 * The standard user, device and location fields stay unset.
	 */
	public DataControlResult commonCatalogList(Context ctx){
		DataControlResult dataResult=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
		SerializableValueObject result;
		try {
			result = new SerializableValueObject();
			result.setRedundancyStr2(UserContants.getUserInfo(ctx).getUuid());
			result.setRedundancy2(2);
			result.setRedundancyStr1(SystemInfoUtils.getDeviceID(ctx));
			result.setRedundancyDouble1(LocationService.getBaiduLongitude(ctx));
			result.setRedundancyDouble2(LocationService.getBaiduLatitude(ctx));
			result.setRedundancyStr3(LocationService.getBaiduLocation(ctx));//经纬度(地址)
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(1, 4,result);
			dataResult.setResultCode(resultObject.getResultCode());
			dataResult.setResultMessage(resultObject.getResultMessage());
			dataResult.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataResult;
	}
	
	
}
