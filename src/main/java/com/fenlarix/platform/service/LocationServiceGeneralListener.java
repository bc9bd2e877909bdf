/*
 * Receives Baidu's global network and permission status callbacks and only logs the error code
 * each one is given.
 */
package com.fenlarix.platform.service;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

/** 
  	 * 对系统全局状态监听类
  	 * 
  	 * */
public class  LocationServiceGeneralListener implements MKGeneralListener {  
    //网络错误  
        @Override  
	    public void onGetNetworkState(  int iError ) { 
    		// Nothing is retried or shown to the user; the code is written to the debug log only.
    		Log.d("LocationService  MyGeneralListener", "您的网络出错啦！   onGetNetworkState error is "+iError);
        } 
        //授权错误 
        @Override 
        public void onGetPermissionState(  int iError ) {
        	   Log.d("gino", "您的网络出错啦！ onGetNetworkState error is "+iError);
        } 
}
