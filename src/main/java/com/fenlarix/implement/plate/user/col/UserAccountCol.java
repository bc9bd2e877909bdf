/*
 * Makes sure a local account exists. If UserContants holds no user, or holds one marked as quit,
 * it sets a guest user built from the device ID right away. It then registers a guest with the
 * server on a background thread. registerAccount contacts the server only when the CommonUser
 * table has no row; on success the first returned user replaces UserContants' user and becomes the
 * table's only row. The last server reply is kept in reslut.
 */
package com.fenlarix.implement.plate.user.col;

import android.content.Context;
import android.os.Handler;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

import java.util.List;

public class UserAccountCol {
	
	public Context ctx;
	public  UserAccountCol(Context context){
		ctx=context;
	}
	
	
	/**
	 * 初始化账户，验证本地是否有游客或用户的账户
	 * 
	 */
	public void initAccount(){
		// createDefaultAccount runs synchronously, so a user is already set while the background
		// registration is still running.
		if(!accountIsExsit()){
			createDefaultAccount();
			//在线登陆
			registerAccount();
		}
	}	

    public void createDefaultAccount(){
    	CommonUser defaultUser=new CommonUser();
    	defaultUser.setUuid(JEREHCommStrTools.createUUID(true));
    	defaultUser.setUsern(SystemInfoUtils.getDeviceID(ctx));
    	defaultUser.setSex(1);
    	UserContants.setUserInfo(defaultUser);
    }
	/**
	 * 验证游客或用户是否注册
	 * 
	 */
	public boolean accountIsExsit(){
		return UserContants.getUserInfo(ctx)!=null&&!UserContants.getUserInfo(ctx).isQuit();
	}
	
	/**
	 * 本地无用户时在线注册游客账户并保存到本地
	 */
	public void registerAccount(){
		// The Handler binds to the calling thread's Looper, so registerAccount must be called from
		// a thread that has one.
		final Handler handler = new Handler();
		Runnable callBack = new Runnable(){
			@Override
			public void run() {				
			}
		};
		Thread thread = new Thread(){
			@Override
			public void run() {
				// singleLoadBySQL yields one row or null; a null here is the only case that
				// triggers registration and the callback post.
				CommonUser user = (CommonUser) JEREHDBService.singleLoadBySQL(
						ctx,CommonUser.class,
						"SELECT * FROM "+JEREHCommStrTools.replaceXHX(CommonUser.class.getSimpleName()));
				if(user==null){
					//创建游客
					CommonUser u = new CommonUser();
					u.setUuid(JEREHCommStrTools.createUUID(true));
					u.setUsern(SystemInfoUtils.getDeviceID(ctx));
					u.setPassword("123456");
					u.setSex(1);
					//请求覆盖本地用户信息
					UserLoginorRegisterService services=new UserLoginorRegisterService();		
					reslut=services.userRegisterOrLogin(ctx, u);
					if(reslut!=null&&reslut.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
						List<CommonUser> mebList=(List<CommonUser>)reslut.getResultObject();
						if(mebList!=null&&mebList.size()>0){
						    CommonUser USERINFO=mebList.get(0);
							UserContants.setUserInfo(USERINFO);
						// Clearing the table before saving leaves the server's user as its single
						// row.
						JEREHDBService.deleteAll(ctx, CommonUser.class);
						JEREHDBService.saveOrUpdate(ctx, USERINFO);
						}
					}
					handler.post(callBack);
				}
			}
		};
		thread.start();
		
	}
	public DataControlResult reslut;
}
