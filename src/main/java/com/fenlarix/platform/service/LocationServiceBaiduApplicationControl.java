/*
 * Gets a Baidu BMapManager ready for use, creating, initialising and starting one only when the
 * caller passes none. A listener is made the same way, so callers can pass the instances they
 * already hold and get back either those or fresh ones.
 */
package com.fenlarix.platform.service;

import android.util.Log;

import com.baidu.mapapi.BMapManager;

/**
  	* 本类主要用于初始化百度Api对象
  	* 
  	*
  	*/
public class  LocationServiceBaiduApplicationControl {

	/**
	 * 初始化BMapManager，如果bMapManager是空的，此类将会做初始化操作
	 * @param bMapManager baidu MapManager 对象
	 * @param generalListener baidu generalListener对象
	 * @return bMapManager baidu MapManager 对象
	 */
	public static BMapManager initBMapManager(LocationService ctx,BMapManager bMapManager,LocationServiceGeneralListener generalListener){
		Log.i("gino", "系统调用  initBMapManager");
		// A non-null manager is returned as it is, so calling again with the returned instance
		// never re-initialises or restarts it.
		if(bMapManager== null){
			Log.i("gino", "初始化  initBMapManager");
			
			// With no service passed in, a new LocationService object is built here just to hand
			// the BMapManager constructor a context.
			if(ctx == null){
				//获取系统的Application上下文
				
				 ctx = new LocationService();
				
			}
			
			//实例化百度地图的 BMapManager
			bMapManager = new BMapManager(ctx);
			Log.i("gino", ctx == null ? "ctx=null" : "ctx is not null");
			Log.i("gino", bMapManager == null ? "bMapManager=null" : "bMapManager is not null");
			//实例化百度地图的key
			bMapManager.init("YOUR_BAIDU_MAP_KEY", initGeneralListener(generalListener));
			// start runs only after init has been given the listener, so the manager starts with
			// its status callbacks already set.
			bMapManager.start();
		}
		return bMapManager;
	}
	
	/**
	 * 初始化BMapManager获取GeneralListener，如果generalListener是空的，此类将会做初始化操作
	 * @param generalListener baidu generalListener对象
	 * @return generalListener baidu generalListener对象
	 */
	public static LocationServiceGeneralListener initGeneralListener(LocationServiceGeneralListener generalListener){
		// A listener that was passed in is reused; a new one is created only for null.
		if(generalListener==null){
			Log.i("gino", "初始化  initGeneralListener");
			//实例化百度地图API
			generalListener  = new LocationServiceGeneralListener();
		}
		return generalListener;
	} 
}
