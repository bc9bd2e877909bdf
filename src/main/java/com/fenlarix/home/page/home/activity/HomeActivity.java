/*
 * Runs the home screen. onCreate builds the menu control center and record service, then starts
 * share setup, a version check, a background load of department records and the push service.
 * onPause and onResume stop and restart the menu control center. Leaving tears down three
 * listeners and opens the device launcher, while two other handlers start an app download or open
 * login.
 */
package com.fenlarix.home.page.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.home.page.home.col.MainMenuControlCenter;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.UpdateService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页代理控制中心
 *
 */
public class HomeActivity extends JEREHBaseActivity{
	/**菜单控制中心**/
	private MainMenuControlCenter menuControlCenter;
	/**RecodeTableService**/
	private RecodeTableService service;
	/**
	 * Set by onSimpleConfirmPopMenuCancelListener and stays null until that method finds a row.
	 */
	private BbsMobileSoft bbsSoft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		// Created in onCreate, so onResume, which the lifecycle runs after onCreate, can call play
		// on it.
		menuControlCenter=new MainMenuControlCenter(this);
		service = new RecodeTableService();
		
		//初始化分享组件
		SystemStartCol.initShareSDK(this);
		//查询最新版本
		SystemStartCol.checkVersionByDB(this,false);
		//加载基础数据
		initDataBase();
		// A failure to start the push service is caught, so onCreate still returns normally.
		try {
			SystemStartCol.startPushService(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 结束所有监听器并返回桌面
	 */
	@Override
	public void jumpToActivity() {
		SystemDataLisenter.destroyChatLisenter(HomeActivity.this);
		SystemDataLisenter.destroyHomeLisenter(HomeActivity.this);
		SystemDataLisenter.destroyChatListLisenter(HomeActivity.this);

		// ACTION_MAIN with CATEGORY_HOME brings up the device launcher; this activity itself is
		// not finished here.
		Intent home = new Intent(Intent.ACTION_MAIN, null);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}
	
	/**
	 * 下载最新版本app
	 * @param tg
	 */
	public void onSimpleConfirmPopMenuCancelListener(Integer tg){
		// Reads one row, chosen by its sid, from the table named after the BbsMobileSoft class; if
		// no row matches, nothing is downloaded.
		bbsSoft=(BbsMobileSoft) JEREHDBService.singleLoadBySQL(HomeActivity.this, BbsMobileSoft.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName())+" WHERE sid=51");
		if(bbsSoft!=null){
			commonToast(getResources().getString(R.string.app_download_tip));
			Intent intent = new Intent(this, UpdateService.class);
			// The whole record goes to UpdateService as the "App" extra, so BbsMobileSoft must be
			// a type an Intent can carry.
			intent.putExtra("App", bbsSoft);
			startService(intent);
		}
	}
	
	/**
	 * 初始化基础数据
	 */
	private void initDataBase(){
		// The request and the database write run on a plain thread, off the UI thread; nothing is
		// posted back, so the screen does not change when it finishes.
		new Thread(
			new Runnable(){
		    	public void run() {
					List<HysProperty> property=new ArrayList<HysProperty>();
					property.add(new HysProperty("user_id",""));
					property.add(new HysProperty("table_name",JEREHCommStrTools.replaceXHX(JkDepartment.class.getSimpleName()).toLowerCase()));
					DataControlResult result=HomeActivity.this.service.getRecode(HomeActivity.this, property);
					// Saves only when a result came back and its code matches the success code,
					// ignoring case.
					if(result!=null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
						List<JkDepartment> item=JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), JkDepartment.class);
						service.saveEntity(HomeActivity.this, item);
					}
				}
		    }
		).start();
		
	}
	
	/**
	 * 登录
	 * @param tg
	 */
	public void gotoLogin(Integer tg){
		ActivityAnimationUtils.commonTransition(this,
				LoginActivity.class, 5, false);
	}
	
	@Override
	protected void onPause() {
		menuControlCenter.stop();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		menuControlCenter.play();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		SystemStartCol.stopShareSDK(this);
		super.onDestroy();
	}


}
