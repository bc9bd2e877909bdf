/*
 * Handles Baidu location callbacks. On a successful fix it copies the fields into
 * LocationService's static fields. When the position differs from the one stored in the database,
 * it saves the fix to the "current_location" preferences and replaces the single stored
 * BbsGPSLocation row. The fallback getters in LocationServiceLocationDataService read those
 * preferences.
 */
package com.fenlarix.platform.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.sql.Timestamp;

/**
  	 * 实现定位回调监听
  	 * 
  	 */
public class  LocationServiceLocationListener implements BDLocationListener  {  
	   /**
	    * Supplies the preferences editor, the currentTime field and the context for database
	    * calls.
	    */
	   private LocationService locationService;  
	        public LocationServiceLocationListener(LocationService _locationService){  
	                locationService =  _locationService;  
	        }  
	        @Override  
		    public void onReceiveLocation(  BDLocation location)  {  
	             
	    		// The shared static context is set up lazily on the first callback, so later code
	    		// can depend on it.
	    		if(LocationService.ctx == null)
	    			LocationService.ctx = locationService.initContextInstance(LocationService.ctx);
	    		
	             int errorNo = location.getLocType();
	             // Only location types 61 and 161 are taken as usable; any other type leaves the
	             // statics, preferences and database unchanged.
	             if(errorNo == 61||errorNo == 161){
	            	
	            		  LocationService.lon =location.getLongitude();
	             		LocationService.lat = location.getLatitude();
	             		LocationService.address = location.getAddrStr();
	             		LocationService.city = location.getCity();
	             		LocationService.district = location.getDistrict();
	             		// Street and street number are joined with no separator into one string.
	             		LocationService.street = location.getStreet()+location.getStreetNumber();
	             		
	             		// Only the first row is read; at most one row exists because the save
	             		// below always deletes all rows first.
	             		BbsGPSLocation localGPS =(BbsGPSLocation) JEREHDBService.singleLoadBySQL(locationService, 
	             				BbsGPSLocation.class, "SELECT * FROM Bbs_G_P_S_Location ");
	             		// Work is skipped only when a stored row exists with exactly the same lon
	             		// and lat. A change of address alone, with the same coordinates, is not
	             		// saved.
	             		if(localGPS == null || (localGPS.getLon()-LocationService.lon !=0) || (localGPS.getLat()-LocationService.lat!=0)){
	             		
	        			locationService.editor.putString("STREET", LocationService.street);
	        			locationService.editor.putString("longitude", LocationService.lon+"");
	        			locationService.editor.putString("latitude", LocationService.lat+"");
	        			locationService.editor.putString("address", LocationService.address);
	        			locationService.editor.putString("CITY", LocationService.city);
	        			locationService.editor.putString("DISSTRICT", LocationService.district);
	        			// Preferences are committed before the database write, so the fallback
	        			// getters see the new fix even if the write below fails.
	        			locationService.editor.commit();
	        			
	        			
	        			locationService.currentTime = new  Timestamp(System.currentTimeMillis());
	        			
	        			BbsGPSLocation  gPSLocation = new  BbsGPSLocation();
	        			gPSLocation.setLat(LocationService.lat);
	        			gPSLocation.setLon(LocationService.lon);
	        			gPSLocation.setAddress(LocationService.address);
	        			gPSLocation.setUpdateTime(locationService.currentTime);
	        			
	        			gPSLocation.setId(JEREHCommStrTools.createUUID(false));
		            		// Deleting all rows before saving keeps the table at one row, which
		            		// the single-row query above relies on.
		            		JEREHDBService.deleteAll(locationService, BbsGPSLocation.class);
	        			JEREHDBService.saveOrUpdate(locationService, gPSLocation);
	        			
	             		}
	             }
	           
	        }  
	        /**
	         * POI callbacks are ignored.
	         */
	        @Override
	        public void onReceivePoi(  BDLocation poiLocation ) {  
	        	
	        }

		
	
}
