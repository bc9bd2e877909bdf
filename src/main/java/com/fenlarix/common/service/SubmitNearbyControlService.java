/*
 * Submits user-created records over two paths. Entity objects go through the inherited execute
 * with a pair of numbers, while HysProperty key/value lists go through an execute overload that
 * takes an address and the list. getPublicAttent prepares attachment lists by stamping each
 * BbsPublicResource in place with the current user's id, the parent UUID and a catalog string,
 * before the list is attached or turned into JSON. The stored Context serves only those helpers;
 * the submit methods use their own Context for user, device and failure text.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberMachine;
import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.common.entity.BbsResource;
import com.fenlarix.common.entity.BbsResourcesProject;
import com.fenlarix.common.entity.WcmCmsGiftApp;
import com.fenlarix.common.entity.WcmCmsProductOrder;
import com.fenlarix.common.entity.WcmCmsUsed;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SubmitNearbyControlService 
 * @Description: 附近上传数据
 *
 */
public class SubmitNearbyControlService extends BaseControlService{
	/**
	 * Read only by getAttent and getPublicAttent; methods with a ctx parameter shadow this field,
	 * so the two contexts can differ.
	 */
	private Context ctx;
	public SubmitNearbyControlService(Context ctx){
		this.ctx = ctx;
	}
	
	/**
	 * 
	 * @Title: postOwnMachineByNet 
	 * @Description: 拥有机群
	 * @param @param ctx
	 * @param @param machine
	 * @param @param resourceList
	 * @param @return   
	 * @return DataControlResult   
	 */
	public DataControlResult postOwnMachineByNet(Context ctx,BbsMemberMachine machine,ArrayList<BbsPublicResource> resourceList){
		DataControlResult dataResult = new DataControlResult();
		try {
			machine.setCreateUserId(UserContants.getUserInfo(ctx).getId());
			machine.setPlatformId(51);
			// A null or empty list leaves the machine's existing resource list untouched rather
			// than replacing it.
			if(resourceList!=null&&!resourceList.isEmpty()){
				// Resources are tagged with the machine's UUID and the catalog string
				// resources_project, so the UUID must be set on machine before this call.
				machine.setResourceList(getPublicAttent((ArrayList<BbsPublicResource>) resourceList, machine.getUuid(), "resources_project"));
			}
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(28, 2,machine);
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
	 * Sends the WcmCmsUsed object unchanged as the request body with 26 and 4; unlike
	 * postOwnMachineByNet, no user or platform fields are set.
	 */
	public DataControlResult postOrderByNet(Context ctx,WcmCmsUsed machine,ArrayList<BbsPublicResource> resourceList){
		DataControlResult dataResult = new DataControlResult();
		try {
			if(resourceList!=null&&!resourceList.isEmpty()){
			}
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			SerializableResultObject resultObject = execute(26, 4,machine);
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
	 * 
	 * @Title: postJobByNet 
	 * @Description: 新增招聘
	 * @param @param property
	 * @param @return   
	 * @return DataControlResult   
	 */
	public DataControlResult postJobByNet(List<HysProperty> property){
		DataControlResult dataResult=null;
		try {
			property.add(new HysProperty("platform_id", 51));
			String Url = "http://www.backend.example/appbackend/job/job_insert.jsp";
			dataResult = execute(Url,property);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataResult;
	}
	
	/**
	 * 
	 * @Title: postProjByNet 
	 * @Description: 新增机遇
	 * @param @param ctx
	 * @param @param project
	 * @param @param resourceList
	 * @param @return   
	 * @return DataControlResult   
	 */
	public DataControlResult postProjByNet(Context ctx,BbsResourcesProject project,ArrayList<BbsPublicResource> resourceList){
		DataControlResult dataResult = null;
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("platform_id", 51));
		property.add(new HysProperty("project_name", project.getProjectName()));
		property.add(new HysProperty("area_id", project.getAreaId()));
		property.add(new HysProperty("area_address", project.getAreaAddress()));
		property.add(new HysProperty("project_manager", project.getProjectManager()));
		property.add(new HysProperty("project_manager_tel", project.getProjectManagerTel()));
		property.add(new HysProperty("device_id", 2));
		property.add(new HysProperty("area_latitude", project.getAreaLatitude()));
		property.add(new HysProperty("area_longitude", project.getLongitude()));
		property.add(new HysProperty("device_no", SystemInfoUtils.getDeviceID(ctx)));
		// Attachments are tagged with the project UUID and resources_project, then serialized by
		// fastjson into one JSON string, so the whole list travels as a single property value.
		property.add(new HysProperty("resource_list",JSON.toJSONString(getPublicAttent((ArrayList<BbsPublicResource>) resourceList,project.getUuid(),"resources_project"))));
		try {
			String Url = "http://www.backend.example/appbackend/project/project_insert.jsp";
			dataResult = execute(Url,property);
		} catch (Exception e) {
		}
		return dataResult;
	}
	
	/**
	 * Sets the current user as creator on every BbsResource in place and returns the same list;
	 * getUserInfo runs once per element, and an empty list comes back unchanged.
	 */
	public  ArrayList<BbsResource> getAttent(ArrayList<BbsResource>  resourceList ){
		for(int i =0;i<resourceList.size();i++){
			resourceList.get(i).setCreateUserId(UserContants.getUserInfo(ctx).getId());
		}
		return resourceList;
	}
	
	/**设置附件**/
	public  ArrayList<BbsPublicResource> getPublicAttent(ArrayList<BbsPublicResource> resourceList,String uuid,String CatalogNo){
		for(int i=0;i<resourceList.size();i++){
			resourceList.get(i).setCreateUserId(UserContants.getUserInfo(ctx).getId());
			resourceList.get(i).setParentUuid(uuid);
			resourceList.get(i).setInfoCatalogNo(CatalogNo);
		}
		return resourceList;
		
	}
	
	/**
	 * Starts from getBasicListForSubmit, then adds the order fields under obj.-prefixed keys plus
	 * a table name, and posts them to the shared insert address.
	 */
	public DataControlResult postMessageByNet(Context ctx,WcmCmsProductOrder machine){
		DataControlResult dataResult = new DataControlResult();
		List<HysProperty> property =getBasicListForSubmit(ctx);
		property.add(new HysProperty("obj.link_man", machine.getLinkMan()));
		property.add(new HysProperty("obj.link_phone", machine.getLinkPhone()));
		property.add(new HysProperty("obj.area_id", machine.getAreaId()));
		property.add(new HysProperty("obj.postcode", machine.getPostcode()));
		property.add(new HysProperty("obj.address", machine.getAddress()));
		property.add(new HysProperty("obj.main_use", machine.getMainUse()));
		property.add(new HysProperty("obj.seat_num", machine.getSeatNum()));
		property.add(new HysProperty("obj.cat_id", machine.getCatId()));
		property.add(new HysProperty("obj.require_num", machine.getRequireNum()));
		property.add(new HysProperty("obj.content",machine.getContent()));
		// This method and applyModelCarByNet post to the same insert address and differ only in
		// table_name and their obj. fields.
		property.add(new HysProperty("table_name","wcm_cms_product_order"));
		try {
			String Url = "http://www.backend.example/appbackend/submit/insert.jsp";
			dataResult = execute(Url,property);
		} catch (Exception e) {
			// dataResult was created before the try, so on an exception the default-constructed
			// result receives the server-error code and failure text instead of being null.
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));	
		}
		return  dataResult;
		
	}
	
	/**
	 * Unlike postMessageByNet, the list starts empty, so none of the basic submit properties are
	 * sent; every value comes from the WcmCmsGiftApp object.
	 */
	public DataControlResult applyModelCarByNet(Context ctx,WcmCmsGiftApp gitapp){
		DataControlResult dataResult = new DataControlResult();
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("obj.sid", gitapp.getSid()));
		property.add(new HysProperty("obj.gift_name", gitapp.getGiftName()));
		property.add(new HysProperty("obj.name", gitapp.getName()));
		property.add(new HysProperty("obj.content",gitapp.getContent()));
		property.add(new HysProperty("obj.province_id", gitapp.getProvinceId()));
		property.add(new HysProperty("obj.city_id", gitapp.getCityId()));
		property.add(new HysProperty("obj.area_id", gitapp.getAreaId()));
		property.add(new HysProperty("obj.address",gitapp.getAddress()));
		property.add(new HysProperty("obj.link_phone",gitapp.getLinkPhone()));
		property.add(new HysProperty("obj.link_code",gitapp.getLinkCode()));
		property.add(new HysProperty("obj.link_email",gitapp.getLinkEmail()));
		property.add(new HysProperty("obj.add_user",gitapp.getAddUser()));
		property.add(new HysProperty("table_name","wcm_cms_gift_app"));
		try {
			String Url = "http://www.backend.example/appbackend/submit/insert.jsp";
			dataResult = execute(Url,property);
		} catch (Exception e) {
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));	
		}
		return  dataResult;
		
	}
}
