/*
 * Fills in missing location fields from the "current_location" preferences, which
 * LocationServiceLocationListener writes after each accepted fix. Each getter returns the value it
 * was given unless that value is the empty marker: 0 for coordinates, "" for text.
 * getBaiduLocationGPS combines three of these getters into one BbsGPSLocation, and getbMapManager
 * shares the map objects through LocationService's static setters.
 */
package com.fenlarix.platform.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.BMapManager;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
  	 * 用于返回反馈 地理经度，维度，房子，城市，地区等信息，如果反馈的信息为空，做相应的容错处理，百度地图初始化操作
  	 * 
  	 * 
  	 * */
public class  LocationServiceLocationDataService {
	
	
	/**
  	 * 获取百度地图经度，如果给出的经度为0，此方法做出容错处理
  	 * @param 给出百度地图经度
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图经度
  	 */
	public static double getBaiduLongitude(Context ctx,double lon){
		// Exactly 0 counts as "no fix", so a caller passing 0.0 gets the last saved longitude,
		// while 0.0001 comes back unchanged.
		if(lon ==0){
			SharedPreferences preferences = ctx.getSharedPreferences("current_location",
					Context.MODE_PRIVATE);
			// The saved value is a string, because the listener stores lon+"", so it must be
			// parsed back into a double here.
			lon =JEREHCommNumTools.getFormatDouble(preferences.getString("longitude", ""));
		}
		return lon;
	}
	
	/**
  	 * 获取百度地图纬度，如果给出的纬度为0，此方法做出容错处理
  	 * @param 给出百度地图纬度
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图纬度
  	 */
	public static double getBaiduLatitude(Context ctx,double lat){
		if(lat ==0){
			SharedPreferences preferences = ctx.getSharedPreferences("current_location",
					Context.MODE_PRIVATE);
			// The key must match the "latitude" key that LocationServiceLocationListener writes.
			lat = JEREHCommNumTools.getFormatDouble(preferences.getString("latitude", ""));
		}
		return lat;
	}
	
	/**
  	 * 获取百度地图位置，如果给出的位置为空，此方法做出容错处理
  	 * @param 给出百度地图位置
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图位置
  	 */
	public static String getBaiduLocation(Context ctx,String address){
		// Calling equals on the argument means address must not be null; only the empty string
		// falls back to the saved value.
		if(address.equals("")){
			SharedPreferences preferences = ctx.getSharedPreferences("current_location",
					Context.MODE_PRIVATE);
			address =preferences.getString("address", "");
		}
		return address;
	}

	
	
	/**
  	 * 获取百度地图位置  街道信息，如果给出的位置为空，此方法做出容错处理 
  	 * @param 给出百度地图位置 街道信息
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图位置  街道信息
  	 */
	public static String getBaiduLocationStreet(Context ctx,String street){
		if(street.equals("")){
			SharedPreferences preferences = ctx.getSharedPreferences("current_location",
					Context.MODE_PRIVATE);
			// Keys are case-sensitive and must match the listener's writes exactly, including
			// "STREET", "CITY" and "DISSTRICT" as they are spelled there.
			street =preferences.getString("STREET", "");
		}
		
		return street;
	}
	
	
	/**
  	 * 获取百度地图位置  城市信息，如果给出的位置为空，此方法做出容错处理
  	 * @param 给出百度地图位置 城市信息
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图位置  城市信息
  	 */
	public static String getBaiduLocationCity(Context ctx,String city){
		if(city.equals("")){
			SharedPreferences preferences = ctx.getSharedPreferences("current_location",
					Context.MODE_PRIVATE);
			 city =preferences.getString("CITY", "");
		}
		
		return city;
	}
	
	
	/**
  	 * 获取百度地图位置  地区信息，如果给出的位置为空，此方法做出容错处理
  	 * @param 给出百度地图位置 地区信息
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图位置  地区信息
  	 */
	public static String getBaiduLocationDistrict(Context ctx,String district){
		if(district.equals("")){
			SharedPreferences preferences = ctx.getSharedPreferences("current_location",
					Context.MODE_PRIVATE);
			 district =preferences.getString("DISSTRICT", "");
		}
		
		return district;
	}
	
	
	
	/**
  	 * <p>获取BbsGPSLocation</p>
  	 * @param ctx 系统的上下文
  	 * @return 返回百度地图位置信息 BbsGPSLocation  经度，维度，地址等信息
  	 */
		public static BbsGPSLocation getBaiduLocationGPS(Context ctx,String address,double lon,double lat){
			
			// Each field falls back on its own, so a given address can be paired with saved
			// coordinates, for example address "X" with lon 0 and lat 0 gives "X" plus the last
			// saved lon and lat.
			BbsGPSLocation  locationGPS = new BbsGPSLocation();
			locationGPS.setAddress(getBaiduLocation(ctx, address));
			locationGPS.setLon(getBaiduLongitude(ctx, lon));
			locationGPS.setLat(getBaiduLatitude(ctx, lat));
			
		return locationGPS;
	}
	
	
/**
 * 获取bMapManager对象
 * @return bMapManager 对象
 */
	public static BMapManager getbMapManager(LocationService ctx,LocationServiceGeneralListener generalListener, BMapManager bMapManager){
		//初始化generalListener
	    generalListener = LocationServiceBaiduApplicationControl.initGeneralListener(generalListener);
		  // The listener is published before the manager is built, so the static listener is set
		  // even when an existing manager is returned unchanged.
		  LocationService.setGeneralListener(generalListener);
		 
		 bMapManager= LocationServiceBaiduApplicationControl.initBMapManager(ctx, bMapManager, generalListener);
		 // Whatever initBMapManager returns, new or reused, becomes the shared static manager.
		 LocationService.setbMapManager(bMapManager);
		 
		 return bMapManager;
	}
	
}
