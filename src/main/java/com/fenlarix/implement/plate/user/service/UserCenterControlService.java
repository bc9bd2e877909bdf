package com.fenlarix.implement.plate.user.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberAuth;
import com.fenlarix.common.entity.BbsOpinionFeedback;
import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkHealthy;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户控制管理
 */
public class UserCenterControlService extends BaseControlService
{
    
    /**
     * 修改用户信息
     */
    public DataControlResult modifyUserInfo(Context ctx, CommonUser bbsMember,
            int flag)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            SerializableValueObject sendValue = this.getSerializableValueObject(ctx);
            sendValue.setSerialObject(bbsMember);
            sendValue.setRedundancy1(flag);
            SerializableResultObject resultValue = this.execute(
                    5,
                    3, sendValue);
            result.setResultCode(resultValue.getResultCode());
            result.setResultMessage(resultValue.getResultMessage());
            result.setResultObject(resultValue.getSerialObject());
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public DataControlResult updateSpread(Context ctx,String tuiguangId)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            List<HysProperty> property = super.getBasicList(ctx);
            property.add(new HysProperty("spread_user_no", tuiguangId));
            String postAddress = "http://www.backend-service.example/appbackend/user/spread_insert.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public DataControlResult indetityAuth(Context ctx, CommonUser bbsMember,
            BbsPublicResource resource)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            List<HysProperty> property = this.getPropertyByCondition(bbsMember, resource);
            String postAddress = "http://www.backend-service.example/appbackend/user/identity.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public List<HysProperty> getPropertyByCondition(CommonUser bbsMember, BbsPublicResource resource)
    {
        List<HysProperty> property = new ArrayList<HysProperty>();
        property.add(new HysProperty("id", bbsMember.getId()));
        property.add(new HysProperty("real_name", bbsMember.getName()));
        property.add(new HysProperty("phone", bbsMember.getTel()));
        property.add(new HysProperty("birthday", bbsMember.getBirthdays()));
        property.add(new HysProperty("email", bbsMember.getEmail()));
        return property;
    }
    
    public DataControlResult getAuthList(Context ctx, int pageIndex, int pageSize)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            List<HysProperty> property = new ArrayList<HysProperty>();
            property.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
            property.add(new HysProperty("page_index", pageIndex));
            property.add(new HysProperty("page_size", pageSize));
            String postAddress = "http://www.backend-service.example/appbackend/user/spread_list.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public DataControlResult getUserlist(Context ctx, List<HysProperty> property)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            String postAddress = "http://www.backend-service.example/appbackend/jk_company_user/user_list.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public DataControlResult getHealwarnlist(Context ctx, List<HysProperty> property)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            String postAddress = "http://www.backend-service.example/appbackend/warning/warning_list.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    /** 获取本地认证列表 */
    public JEREHPageUtils getDBAuthList(Context ctx, int pageIndex, int pageSize)
    {
        String strWhere = " WHERE 1=1 ";
        String extWhere = " AND 1=1 ";
        JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);
        String totalCountSql = "SELECT id FROM "
                + JEREHCommStrTools.replaceXHX(BbsMemberAuth.class.getSimpleName()) + strWhere
                + extWhere;
        int totalCount = JEREHDBService.count(ctx, totalCountSql);
        pageUtils.setTotalCount(totalCount);
        String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMemberAuth.class.getSimpleName())
                + strWhere + extWhere + " ORDER BY id DESC " + " LIMIT " + (pageIndex - 1) * pageSize + ","
                + pageSize;
        
        @SuppressWarnings("unchecked")
        ArrayList<BbsMemberAuth> list = (ArrayList<BbsMemberAuth>) JEREHDBService.list(ctx,
                BbsMemberAuth.class, sql);
        pageUtils.setItem(list);
        return pageUtils;
    }
    
    /** 获取本地用户列表 */
    public JEREHPageUtils getDBuserList(Context ctx, int pageIndex, int pageSize)
    {
        String strWhere = " WHERE 1=1 ";
        String extWhere = " AND company_id=" + UserContants.getUserInfo(ctx).getCompanyId();
        JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);
        String totalCountSql = "SELECT id FROM "
                + JEREHCommStrTools.replaceXHX(JkUserManage.class.getSimpleName()) + strWhere
                + extWhere;
        int totalCount = JEREHDBService.count(ctx, totalCountSql);
        pageUtils.setTotalCount(totalCount);
        String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(JkUserManage.class.getSimpleName())
                + strWhere + extWhere + " ORDER BY id DESC " + " LIMIT " + (pageIndex - 1) * pageSize + ","
                + pageSize;
        
        @SuppressWarnings("unchecked")
        ArrayList<JkUserManage> list = (ArrayList<JkUserManage>) JEREHDBService.list(ctx,
                JkUserManage.class, sql);
        pageUtils.setItem(list);
        return pageUtils;
    }
    
    /** 获取本地用户预警列表 */
    public JEREHPageUtils getDBuserWarnList(Context ctx, int pageIndex, int pageSize, int flag)
    {
        String strWhere = " WHERE 1=1 ";
        String extWhere = " and health_flag=" + flag;
        JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);
        String totalCountSql = "SELECT id FROM "
                + JEREHCommStrTools.replaceXHX(JkHealthy.class.getSimpleName()) + strWhere
                + extWhere;
        int totalCount = JEREHDBService.count(ctx, totalCountSql);
        pageUtils.setTotalCount(totalCount);
        String sql = "SELECT * FROM " + JEREHCommStrTools.replaceXHX(JkHealthy.class.getSimpleName())
                + strWhere + extWhere + " ORDER BY id DESC " + " LIMIT " + (pageIndex - 1) * pageSize + ","
                + pageSize;
        
        @SuppressWarnings("unchecked")
        ArrayList<JkHealthy> list = (ArrayList<JkHealthy>) JEREHDBService.list(ctx,
                JkHealthy.class, sql);
        pageUtils.setItem(list);
        return pageUtils;
    }
    
    /**
     * 提交用户信息,新增或修改
     */
    public DataControlResult newModifyUserInfo(Context ctx, CommonUser bbsMember)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            List<HysProperty> property = super.getBasicListForSubmit(ctx);
            property.add(new HysProperty("table_name",
                    JEREHCommStrTools.replaceXHX(CommonUser.class.getSimpleName()).toLowerCase()));
            property.add(new HysProperty("obj.id", UserContants.getUserInfo(ctx).getId()));
            property.add(new HysProperty("obj.name", bbsMember.getName()));
            property.add(new HysProperty("obj.email", bbsMember.getEmail()));
            property.add(new HysProperty("obj.sex", bbsMember.getSex()));
            property.add(new HysProperty("obj.blood", bbsMember.getBlood()));
            property.add(new HysProperty("obj.birthdays", JEREHCommDateTools.getFormatDate(
                    "yyyy-MM-dd HH:mm:ss", bbsMember.getBirthdays())));
            property.add(new HysProperty("obj.home_tel", bbsMember.getHomeTel()));
            property.add(new HysProperty("obj.born_province", bbsMember.getBornProvince()));
            property.add(new HysProperty("obj.born_city", bbsMember.getBornCity()));
            property.add(new HysProperty("obj.born_area", bbsMember.getBornArea()));
            property.add(new HysProperty("obj.born_address", bbsMember.getBornAddress()));
            property.add(new HysProperty("obj.live_province", bbsMember.getLiveProvince()));
            property.add(new HysProperty("obj.live_city", bbsMember.getLiveCity()));
            property.add(new HysProperty("obj.live_area", bbsMember.getLiveArea()));
            property.add(new HysProperty("obj.live_address", bbsMember.getLiveAddress()));
            property.add(new HysProperty("obj.head_img", bbsMember.getHeadImg()));
            String postAddress = "http://www.backend-service.example/appbackend/submit/insert.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    /**
     * 反馈信息
     */
    public DataControlResult insertFeedBack(Context ctx, BbsOpinionFeedback feedback)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            List<HysProperty> property = new ArrayList<HysProperty>();
            property.add(new HysProperty("id", UserContants.getUserInfo(ctx).getId()));
            property.add(new HysProperty("user_name", feedback.getUsern()));
            property.add(new HysProperty("phone", feedback.getPhone()));
            property.add(new HysProperty("email", feedback.getEmail()));
            property.add(new HysProperty("qq", feedback.getQq()));
            property.add(new HysProperty("message", feedback.getTextMessage()));
            property.add(new HysProperty("uuid", JEREHCommStrTools.createUUID(true)));
            property.add(new HysProperty("platform_id", 51));
            String postAddress = "http://www.backend-service.example/appbackend/user/feed_back.jsp";
            result = super.execute(postAddress, property);
            
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    public DataControlResult ModifyUserPostInfo(Context ctx, List<HysProperty> property)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            String postAddress = "http://www.backend-service.example/appbackend/submit/insert.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
    
    /**
     * 获取最新的用户信息，当前直接返回失败结果
     */
    public DataControlResult getLatestUserInfo(Context ctx)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        return result;
    }
    
    /**
     * 提交预警信息和轨迹信息
     */
    public DataControlResult userSettingUpload(Context ctx, CommonUser bbsMember)
    {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,
                ctx.getString(R.string.control_failure));
        try
        {
            List<HysProperty> property = new ArrayList<HysProperty>();
            property.add(new HysProperty("obj.user_id", bbsMember.getId()));
            if (bbsMember.getWarningId() > 0)
            {
                property.add(new HysProperty("obj.id", bbsMember.getWarningId()));
            }
            property.add(new HysProperty("obj.is_dataup", bbsMember.getWarningDataup()));
            property.add(new HysProperty("obj.is_note", bbsMember.getIsNote()));
            property.add(new HysProperty("obj.pcp_max", bbsMember.getPcpMax()));
            property.add(new HysProperty("obj.pcp_min", bbsMember.getPcpMin()));
            property.add(new HysProperty("obj.pdp_max", bbsMember.getPdpMax()));
            property.add(new HysProperty("obj.pdp_min", bbsMember.getPdpMin()));
            property.add(new HysProperty("obj.glu_max", bbsMember.getGluMax()));
            property.add(new HysProperty("obj.glu_min", bbsMember.getGluMin()));
            property.add(new HysProperty("obj.ear_max", bbsMember.getEarMax()));
            property.add(new HysProperty("obj.ear_min", bbsMember.getEarMin()));
            property.add(new HysProperty("locus_id", bbsMember.getLocusId()));
            property.add(new HysProperty("locus_dataup", bbsMember.getLocusDataup()));
            property.add(new HysProperty("up_time", bbsMember.getUpTime()));
            String postAddress = "http://www.backend-service.example/appbackend/setting/update.jsp";
            result = super.execute(postAddress, property);
        }
        catch (Exception e)
        {
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }
}
