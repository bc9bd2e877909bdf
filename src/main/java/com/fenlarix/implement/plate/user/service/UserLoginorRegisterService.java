/*
 * Builds and sends the account requests of this client: registration, login, verification codes,
 * third-party account checks and binding, profile fill-in, location upload and sign-in. It uses
 * two transports inherited from BaseControlService. The URL methods collect HysProperty name/value
 * pairs and pass them with an address to execute. The third-party and profile methods fill a
 * SerializableValueObject from getSerializableValueObject(ctx), send it through execute with two
 * int codes, and copy the reply into a DataControlResult. Every request method starts from a
 * failure result and turns an exception inside its try block into CODE_SERVER_ERROR; small helpers
 * map flags and fill default health ranges.
 */
package com.fenlarix.implement.plate.user.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberRegistrationTypeInfo;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkLocus;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户注册，登录 <br>
 */
public class UserLoginorRegisterService extends BaseControlService{


    /**
     * 注册
     * @return DataControlResult 注册返回数据
     * @param  user 注册实体类
     */
    public DataControlResult userRegister(Context ctx,CommonUser user){
        // The failure result is built before the try so that an exception thrown inside it still
        // leaves an object to mark; ctx.getString runs outside the try, so a null context is not
        // caught here.
        DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try{
            List<HysProperty> property=new ArrayList<HysProperty>();
            // The endpoint reads flag, role and from as fixed values, while tel is filled from
            // getUsern() rather than from a separate phone field.
            property.add(new HysProperty("flag","register"));
            property.add(new HysProperty("role","doctor"));
            property.add(new HysProperty("from","mobile"));
            property.add(new HysProperty("tel",user.getUsern()));
            property.add(new HysProperty("pwd",user.getPassword()));
            property.add(new HysProperty("email",user.getEmail()));
            String postAddress="https://health.example/webadmin/action.jsp";
            // On success the returned result replaces the default entirely; a null user fails at
            // getUsern(), and that NullPointerException is caught and reported as
            // CODE_SERVER_ERROR.
            result=execute(postAddress, property);
        }catch (Exception e){
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

    /**
     * 注册 或 登陆
     * @param  user 注册实体类
     * @return DataControlResult 返回数据
     */
    public DataControlResult userRegisterOrLogin(Context ctx,CommonUser user){
        DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try{
            List<HysProperty> property=new ArrayList<HysProperty>();
            // Same address as userRegister but with obj.-prefixed field names and no flag entry,
            // so the server tells the two requests apart only by their field sets.
            property.add(new HysProperty("obj.usern", user.getUsern()));
            property.add(new HysProperty("obj.password",user.getPassword()));
            property.add(new HysProperty("obj.sex",user.getSex()));
            // sid is fixed at 51, the same value userLogin sends as its plain sid field.
            property.add(new HysProperty("obj.sid",51));
            String postAddress="https://health.example/webadmin/action.jsp";
            result= execute(postAddress, property);
        }catch (Exception e){
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

    /**
     * 登陆
     * @param ctx 上下文
     * @param user 注册实体类
     * @return DataControlResult 返回数据
     */
    public DataControlResult userLogin(Context ctx, CommonUser user){
        DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try{
            List<HysProperty> property=new ArrayList<HysProperty>();
            property.add(new HysProperty("sid", 51));
            property.add(new HysProperty("user_name",user.getUsern()));
            property.add(new HysProperty("password",user.getPassword()));
            property.add(new HysProperty("role","doctor"));
            // Login posts to a different address from the two methods above and names its fields
            // user_name and password instead of tel or obj.usern.
            String postAddress="https://health.example/appbackend/login/login.jsp";
            result= execute(postAddress, property);
        }catch (Exception e){
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

    /**
     * 获取验证码
     * @param ctx 上下文
     * @param telePhone 电话
     * @return DataControlResult 返回数据
     */
    public DataControlResult getvalidateNumber(Context ctx,String telePhone,String typeFlag){
        DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try{
            List<HysProperty> property=new ArrayList<HysProperty>();
            property.add(new HysProperty("tel",telePhone));
            // typeFlag is forwarded unchanged under the name code; this method does not check it,
            // so the caller decides which kind of code is requested.
            property.add(new HysProperty("code",typeFlag));
            String postAddress="https://health.example/appbackend/login/get_code.jsp";
            result= execute(postAddress, property);
        }catch (Exception e){
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

    /**
     * 判断是否第三方登录账号
     *
     * @param flag 第三方平台类型
     * @return DataControlResult 获取用户信息的实例对象
     */
    public DataControlResult checkSNSAccount(Context ctx,String SNSId, int flag) {
        // Like the HTTP methods above, this one starts from a failure result, and rebuilds it
        // after getSerializableValueObject returns.
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try {
            // Only the redundancy slots are filled on top of the base object: SNSId goes in
            // RedundancyStr1 and flag in Redundancy1, the same two slots that sNSRegister and
            // bindSNSAcccount use, so the receiver reads values by slot.
            SerializableValueObject resultValue = getSerializableValueObject(ctx);
            resultValue.setRedundancyStr1(SNSId);
            resultValue.setRedundancy1(flag);
            result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
            // The two ints choose the operation on the receiving side; the reply's code, message
            // and serial object are copied one to one, so the caller reads the account data from
            // getResultObject().
            SerializableResultObject resultObject = execute(4, 4, resultValue);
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
     * 用户填写信息
     *
     * @param imgByte 用户上传的头像
     * @return DataControlResult 获取用户信息的实例对象
     */
    public DataControlResult fillUserInfo(Context ctx,CommonUser user, byte[] imgByte) {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try {
            SerializableValueObject resultValue = getSerializableValueObject(ctx);
            // The whole CommonUser travels as the serial object, unlike the third-party calls,
            // which split fields into slots.
            resultValue.setSerialObject(user);
            // A zero-length array is sent as null, so the receiver sees the same "no picture"
            // state for both null and an empty array, for example new byte[0] becomes null.
            if (imgByte != null && imgByte.length > 0) {
                resultValue.setRedundancyByte(imgByte);
            } else {
                resultValue.setRedundancyByte(null);
            }
            result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
            // This call uses the code pair 5, 8, while the three third-party calls share first
            // code 4 and differ only in the second.
            SerializableResultObject resultObject = execute(5, 8, resultValue);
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
     * 第三方登录注册
     *
     * @param oldUserName 第三方平台传递过来的用户名
     * @param SNSId 第三方账户
     * @param flag 第三方平台类型
     * @return DataControlResult 获取用户信息的实例对象
     */
    public DataControlResult sNSRegister(Context ctx,CommonUser user, String oldUserName, String SNSId, int flag) {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try {
            SerializableValueObject resultValue = getSerializableValueObject(ctx);
            // Slot layout for this call: Str1 SNSId, Redundancy1 flag, Str2 oldUserName, Str3 user
            // name, Str4 password, Redundancy5 sex; changing the order sends values into the wrong
            // fields.
            resultValue.setRedundancyStr1(SNSId);
            resultValue.setRedundancy1(flag);
            resultValue.setRedundancyStr2(oldUserName);
            resultValue.setRedundancyStr3(user.getUsern());
            resultValue.setRedundancyStr4(user.getPassword());
            resultValue.setRedundancy5(user.getSex());
            result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
            SerializableResultObject resultObject = execute(4, 5, resultValue);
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
     * 第三方登录账号绑定手机号
     *
     * @param SNSId 第三方账户
     * @param flag 第三方平台类型
     * @return DataControlResult 获取用户信息的实例对象
     */
    public DataControlResult bindSNSAcccount(Context ctx,CommonUser user, String SNSId, int flag) {
        DataControlResult result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try {
            SerializableValueObject resultValue = getSerializableValueObject(ctx);
            resultValue.setRedundancyStr1(SNSId);
            resultValue.setRedundancy1(flag);
            // Here Str2 holds the user name and Str3 the password, one slot earlier than in
            // sNSRegister because there is no oldUserName, so copying the layout from that method
            // would put the password in the name slot.
            resultValue.setRedundancyStr2(user.getUsern());
            resultValue.setRedundancyStr3(user.getPassword());
            result = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
            SerializableResultObject resultObject = execute(4, 7, resultValue);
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
     * 用户位置注册
     *
     * @param jkLocus 用户位置实体类
     * @return DataControlResult 返回数据
     */
    public DataControlResult LocationRegistration(Context ctx, JkLocus jkLocus){
        DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try{
            // user_id comes from the stored login info, not from jkLocus, while add_user is still
            // read from jkLocus, so the two may differ.
            int userId=UserContants.getUserInfo(ctx).getId();
            // Entries added below are appended after the base list from getBasicList, so every
            // common field precedes the location fields.
            List<HysProperty> property=getBasicList(ctx);
            // The table name is derived from the simple class name "JkLocus" through replaceXHX,
            // so renaming that class changes the value sent.
            property.add(new HysProperty("table_name",JEREHCommStrTools.replaceXHX(JkLocus.class.getSimpleName())));
            property.add(new HysProperty("obj.add_user",jkLocus.getAddUser()));
            property.add(new HysProperty("obj.pos_date",jkLocus.getPosDate()));
            property.add(new HysProperty("obj.pos_address",jkLocus.getPosAddress()));
            property.add(new HysProperty("obj.longitude",jkLocus.getLongitude()));
            property.add(new HysProperty("obj.latitude",jkLocus.getLatitude()));
            property.add(new HysProperty("obj.user_id",userId));
            String postAddress="https://health.example/appbackend/submit/insert.jsp";
            result= execute(postAddress, property);
        }catch (Exception e){
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

    /**
     * 获取用户性别
     *
     * @param sexFlag 传递过来的性别标识
     * @return String 性别
     */
    public String getUserSex(int sexFlag){
        // Starting at 男 makes it the result for any flag other than 0, for example 2 or -1 both
        // return 男.
        String sex="男";
        switch(sexFlag){
            case 0:
                sex="女";
                break;
            case 1:
                sex="男";
                break;
        }
        return sex;
    }

    /**
     * 将临时标识转换为整数
     *
     * @param isTemp 是否临时
     * @return int 1 临时，0 非临时
     */
    public int getUserIsTemp(boolean isTemp){
        // true gives 1 and false gives 0.
        int temp=1;
        if(!isTemp){
            temp=0;
        }
        return temp;
    }

    /**
     * 登陆签到
     *
     * @param ctx 上下文
     * @param registration 签到实体类
     * @return DataControlResult 返回数据
     */
    public DataControlResult signIn(Context ctx, BbsMemberRegistrationTypeInfo registration){
        DataControlResult result=new DataControlResult(Constants.CodeFactroy.CODE_FAILURE,ctx.getString(R.string.control_failure));
        try{
            // Building the parameters in a separate helper keeps signIn limited to posting them;
            // an exception while reading registration is caught here as well.
            List<HysProperty> property=getPropertyByCondtion(registration,ctx);
            String postAddress="https://health.example/appbackend/user/sign_in.jsp";
            result= execute(postAddress, property);
        }catch (Exception e){
            result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
            result.setResultMessage(ctx.getString(R.string.control_failure));
        }
        return result;
    }

    /**
     * 获取签到请求参数
     *
     * @param registration 签到实体类
     * @param ctx 上下文
     * @return List<HysProperty> 请求参数
     */
    private  List<HysProperty> getPropertyByCondtion(BbsMemberRegistrationTypeInfo registration, Context ctx) {

        List<HysProperty> property=getBasicList(ctx);
        // A new UUID is made on every call, so two sign-ins with the same content still carry
        // different uuid values.
        property.add(new HysProperty("uuid",JEREHCommStrTools.createUUID(true)));
        property.add(new HysProperty("type_id",registration.getTypeId()));
        property.add(new HysProperty("text",registration.getRegistrationText()));
        property.add(new HysProperty("voice",registration.getRegistrationVoice()));
        property.add(new HysProperty("voice_time_length",registration.getRegistrationVoiceTimeLength()));
        return property;
    }

    public boolean isTodaySignIn(Context ctx){
        boolean isToday=false;
        return isToday;
    }

    /**
     * 设置默认数据
     *
     * @param member 用户详细信息
     */
    public CommonUser setDefaultData(CommonUser member){
        // A value of exactly zero is treated as unset and replaced with the standard bound, for
        // example gluMin 0.0 becomes STANDARD_GLU_MIN while a stored 3.9 is kept; a real zero
        // reading is therefore also overwritten.
        if(member.getEarMax()==0.0){
            member.setEarMax(JEREHHealthyAnalysisTools.STANDARD_EAR_MAX);
        }
        if(member.getEarMin()==0.0){
            member.setEarMin(JEREHHealthyAnalysisTools.STANDARD_EAR_MIN);
        }
        if(member.getGluMax()==0.0){
            member.setGluMax(JEREHHealthyAnalysisTools.STANDARD_GLU_MAX);
        }
        if(member.getGluMin()==0.0){
            member.setGluMin(JEREHHealthyAnalysisTools.STANDARD_GLU_MIN);
        }
        if(member.getPcpMax()==0){
            member.setPcpMax(JEREHHealthyAnalysisTools.STANDARD_PCP_MAX);
        }
        if(member.getPcpMin()==0){
            member.setPcpMin(JEREHHealthyAnalysisTools.STANDARD_PCP_MIN);
        }
        if(member.getPdpMax()==0){
            member.setPdpMax(JEREHHealthyAnalysisTools.STANDARD_PDP_MAX);
        }
        if(member.getPdpMin()==0){
            member.setPdpMin(JEREHHealthyAnalysisTools.STANDARD_PDP_MIN);
        }
        // The same instance passed in is changed in place and returned, so the caller's object
        // already holds the defaults.
        return member;
    }


}
