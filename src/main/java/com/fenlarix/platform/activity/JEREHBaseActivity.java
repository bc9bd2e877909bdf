/*
 * Base class shared by every screen: it tracks live activities in one static list, routes back
 * presses and cancel buttons to jumpToActivity, and offers helpers for forms, toasts, reflective
 * click handlers, login prompts, wake locks and exit. onCreate and onDestroy keep activityList in
 * step with the lifecycle so finishAll can close the whole app. Results from started activities
 * are written to the static ON_ACTIVITY_RESULT_CODE and ON_ACTIVITY_RESULT fields, which any
 * screen can read after it returns.
 */
package com.fenlarix.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.healthy.activity.HealthyAnalysisActivity;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.login.activity.RegisterActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.activity.utils.GetterFormUtils;
import com.fenlarix.platform.activity.utils.SetterFormUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * 所有Activity基类
 */
public abstract class JEREHBaseActivity extends Activity{
	
	/**
	 * 记录启动来源
	 */
	protected int ACTIVITY_FROM = 0;

	/**
	 * 执行获取Activity所属资源来源
	 */
	protected int ACTIVITY_SOURCE_FROM = 0;
	
	/**
	 * 获取activity返回时resultCode返回码
	 */
	protected static int ON_ACTIVITY_RESULT_CODE = 0;
	
	/**
	 * 记录程序栈
	 */
	protected static LinkedList<Activity> activityList = new LinkedList<Activity>();
	
	/**
	 * 记录每次Activity返回结果
	 */
	protected static String ON_ACTIVITY_RESULT = "";
	
	/**
	 * 提醒、警报窗口
	 */
	protected AlertDialog dialog;
	
	/**
	 * 普通对话窗口
	 */
	protected Dialog popDialog;
	
	/**
	 * 统一提醒确定窗口
	 */
	protected UIAlertConfirm confirm;
	
	/**
	 * 推广分享内容
	 */
	protected String txShareContent;
	
    /**
     * Held from acquireWakeLock until the next onPause, which releases it and sets the field back
     * to null.
     */
    protected PowerManager.WakeLock wakeLock;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The list is static and shared by all screens; onDestroy removes the entry again.
			activityList.add(this);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		activityList.remove(this);
		super.onDestroy();
	}
	
	
	/**
	 * 设置开放给外部调用赋值方法
	 */
	public void setFormObjectValue(Object formObject){
		try {
			SetterFormUtils setter = new SetterFormUtils(formObject,this);
			// Fills the views under R.id.theForm from formObject; any exception is swallowed.
			setter.execSetter(findViewById(R.id.theForm));
		} catch (Exception e) {
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is exit and id 1 is cancel; onOptionsItemSelected relies on these ids.
		menu.add(0, 0, 0, "退出");
		menu.add(0, 1, 1, "取消");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Ends the process outright; id 1 and any other item fall through to the default
			// handling.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 当前Activity对应-表单元素值-反射获取所有属性值
	 * @param formObject 对象
	 * @param isopenWindow 是否弹出提醒信息窗口
	 * @return
	 */
	public boolean getFormObjectValue(Object formObject,boolean isopenWindow){
		boolean isSend = false;
		try {
			GetterFormUtils getter = new GetterFormUtils(formObject,this);
			// Only a result of 1 counts as success; any other value, or an exception, returns
			// false.
			int flag = getter.execGetter(findViewById(R.id.theForm), isopenWindow);
			if(flag==1){
				isSend = true;
			}else{
				isSend = false;
			}
		} catch (Exception e) {
		}
		return isSend;
	}

	/**
	 * 跳转到来源Activity
	 */
	public abstract void jumpToActivity();
	
	
	/**
	 * 存储日历对象
	 */
	public void saveCalLog(){
		
	}
	
	/**
	 * 设置返回按钮监听事件
	 * @param Integer id
	 */
	public void returnOnlcik(Integer id){
		jumpToActivity();
	}
	
	/**
	 * 统一View初始化事件监听方法
	 * @param view 视图对象
	 * @param cls Activity类对象
	 * @param obj 上下文对象Context
	 * @param mehtodName 执行方法名称
	 * @param parameter 事件参数
	 * @param classes 确定事件方法
	 */
	public void initViewOnclickListener(final View view,
			final Class<?> cls,final Object obj,
			final String mehtodName,final Object[] parameter,final Class<?>... classes){
		try {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View sourceView) {
					try {
						// The method is looked up on every click by name and parameter types, so
						// it must be public and match classes exactly; a lookup or invocation
						// failure is only printed.
						Method cMethod = cls.getMethod(mehtodName,classes);
						cMethod.invoke(obj,parameter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 实现类似短暂提醒框作用
	 * @param str
	 */
	public void commonToast(String str) {
		Toast mytoast = Toast.makeText(getApplicationContext(), str,Toast.LENGTH_SHORT);
		mytoast.setGravity(Gravity.CENTER, 30, 30);
		mytoast.show();
	}
	
	/**
	 * 实现类似短暂提醒框作用
	 * @param str
	 */
	public void commonToast(String str,boolean isTop) {
		// With isTop true no gravity is set and the toast keeps its default position; otherwise it
		// is centred with a 30 px offset like the one-argument version.
		Toast mytoast = Toast.makeText(getApplicationContext(), str,Toast.LENGTH_SHORT);
		if(!isTop){
			mytoast.setGravity(Gravity.CENTER, 30, 30);
		}
		mytoast.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reset to -1 on every result; only requests 101 and 102 returning RESULT_OK set it to 1,
		// so the speech request 4321 and all others leave -1.
		ON_ACTIVITY_RESULT_CODE = -1;
		try {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				// Request 20 calls saveCalLog whatever the result code, since the branch for other
				// results repeats it.
				case 20:
					saveCalLog();
					break;
				case 101:
					ON_ACTIVITY_RESULT_CODE = 1;
					break;
				case 102:
					Cursor cursor = null;
					try {
						// For an image picked under request 102, the returned Uri is queried for
						// its MediaStore DATA column and the file path goes into
						// ON_ACTIVITY_RESULT; if the query fails the old value stays, but the code
						// is still set to 1.
						Uri uriSourceFile = data.getData();
						String[] proj = { MediaStore.Images.Media.DATA };
						cursor = getContentResolver().query(uriSourceFile, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						ON_ACTIVITY_RESULT = cursor.getString(column_index);
					} catch (Exception e) {
					}finally{
						if (cursor != null) {
							cursor.close();
						}
					}
					ON_ACTIVITY_RESULT_CODE = 1;
					break;
				}
			} else if(requestCode==1438||requestCode==1748){
				
			}else{
				switch (requestCode) {
				case 20:
					saveCalLog();
					break;
				}
			}
			Log.e(">>>>>>>>>>", ON_ACTIVITY_RESULT_CODE+"'");
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * 统一提示提示语
	 * @param content 内容
	 */
	public void setTXShareContent(String content){
		txShareContent = content;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
    	// Analytics pages are keyed by the runtime class name, matching the onPageEnd call in
    	// onPause.
    	MobclickAgent.onPageStart(this.getClass().getName());
    	MobclickAgent.onResume(this);
	}
	
	public void checkBangDing(Integer no){
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
    	MobclickAgent.onPause(this);
    	// Releasing here means a wake lock never outlives the screen being in front;
    	// acquireWakeLock must be called again after resuming.
    	synchronized (this) {
			releaseWakeLock();
		}
	}
	protected void acquireWakeLock() {
        // A call while a lock already exists does nothing, so the lock is not acquired twice.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim; the tag is this activity's
            // canonical class name.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }
	 /**
     * 释放设备电源锁
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    
    public void hiddenStateBar() {
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	}
    
    /**
     * 返回键事件
     */
    public void onBackPressed() {
    	// The default back behaviour is not called, so each subclass decides where back leads.
    	jumpToActivity();
    }
    
    /**
     * 公共窗口监听
     */
	 public void execOpenWindowListener(Integer id){
		 try {
			// Id 1 opens the health analysis screen and 2 does nothing; a null id fails on
			// unboxing and is caught.
			switch (id) {
			 case 1:
				 ActivityAnimationUtils.commonTransition(this, HealthyAnalysisActivity.class, 5, false);
				 break;
			 case 2:
				 break;
			 }
		 } catch (Exception e) {
			 e.getStackTrace();
		 }
	}
	 
	/**
	 * 统一返回按钮事件
	 * @param id
	 */
	public void returnButtonOnclickLisenter(Integer id){
		jumpToActivity();
	}
	
	
	/**
	 * 验证登录用户信息
	 */
	public boolean checkLogin(){
		// A user counts as logged out when no user info is stored or its quit flag is set, as
		// commonExit leaves it.
		if(UserContants.getUserInfo(this)==null||UserContants.getUserInfo(this).isQuit()){
			// The dialog is built once and kept in confirm, which checkLoginNotJump shares;
			// whichever method builds it first fixes the cancel method name, and later calls only
			// change setLogin.
			if(confirm==null){
				// The method names given as strings refer to confirmLogin, confirmCancel and
				// confirmRegister below, each taking an Integer.
				confirm = new UIAlertConfirm(this, this,"欢迎使用多多健康医生版，请先登录或注册账号再进行操作","confirmLogin","confirmCancel");
				confirm.setTitle("登录多多健康医生版");
				confirm.setConfirmBtnText("登录");
				confirm.setThreeBtnText("注册");
				confirm.setCancelBtnText("取消");
				confirm.setThreeMethodName("confirmRegister");
			}
			confirm.setLogin(true);
			confirm.showDialog();
			return false;
		}else{
			return true;
		}
	}
	/**
	 * 验证登录用户信息
	 */
	public boolean checkLoginNotJump(){
		if(UserContants.getUserInfo(this)==null||UserContants.getUserInfo(this).isQuit()){
			if(confirm==null){
				confirm = new UIAlertConfirm(this, this,"欢迎使用多多健康医生版，请先登录或注册账号再进行操作","confirmLogin","");
				confirm.setTitle("登录多多健康医生版");
				confirm.setConfirmBtnText("登录");
				confirm.setThreeBtnText("注册");
				confirm.setCancelBtnText("取消");
				confirm.setThreeMethodName("confirmRegister");
			}
			confirm.setLogin(false);
			confirm.showDialog();
			return false;
		}else{
			return true;
		}
	}
	 
	 /**
	  * 调用安卓语音识别功能
	  */
	 public void getRecognizer(){
		 try{
			 //通过Intent传递语音识别的模式，开启语音
			 Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			 //语言模式和自由形式的语音识别
			 intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			 //提示语音开始
			 intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "开始语音");
			 //开始执行我们的Intent、语音识别
			 intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
			 // Request code 4321 is not read by onActivityResult in this class.
			 startActivityForResult(intent, 4321);
		 }catch (ActivityNotFoundException a) {  
			 // Shown when no speech recogniser is installed on the device.
			 Toast.makeText(this, "ActivityNotFoundException", Toast.LENGTH_LONG).show();  
		 }
	 }
	 
	 
	 public void confirmCancel(Integer id){
		 jumpToActivity();
	 }
	 
	 public void confirmLogin(Integer id){
		 ActivityAnimationUtils.commonTransition(JEREHBaseActivity.this,LoginActivity.class,5, false);
	 }
	 
	 public void confirmRegister(Integer id){
		 ActivityAnimationUtils.commonTransition(JEREHBaseActivity.this,RegisterActivity.class,5, false);
	 }
	 
	 
	 /**
	  * 普通操作按钮前的，退出多多健康提示
	  */
	 public void commonExitConfirm(){
		 // Uses a local dialog rather than the confirm field, so the login prompt cached by
		 // checkLogin is not altered; its confirm button calls commonExit.
		 UIAlertConfirm confirm = new UIAlertConfirm(this);
		 confirm.setDetegeObj(this);
		 confirm.setMessage("退出后不会删除任何数据，下次登录依然可以使用本帐号");
		 confirm.setTitle("退出多多健康医生版");
		 confirm.setConfirmBtnText("退出登录");
		 confirm.setCancelBtnText("取消");
		 confirm.setConfirmMethodName("commonExit");
		 confirm.showDialog();
	 }
	 
	 /**
	  * 普通退出，使用时要先判断用户是否登录
	  */
	public void commonExit(Integer id){
		// Throws if no user info is stored, so callers must check login first; the quit flag is
		// saved so checkLogin treats the user as logged out next time.
		UserContants.getUserInfo(this).setQuit(true);
		JEREHDBService.saveOrUpdate(this, UserContants.getUserInfo(this));
		// The location manager is stopped, destroyed and cleared before activities finish and the
		// process exits.
		if(LocationService.getbMapManager()!=null){
			LocationService.getbMapManager().stop();
			LocationService.getbMapManager().destroy();
			LocationService.setbMapManager(null);
		}
		finishAll();
		MobclickAgent.onKillProcess(getApplicationContext());
		System.exit(0);
	 }
	 
	 /**
		 * 关闭整个应用程序
		 */
	public static void finishAll(){
		// finish only schedules destruction, so each onDestroy removal runs after clear and finds
		// nothing to remove.
		for (Activity act : activityList)
			act.finish();
		activityList.clear();
	}
}
