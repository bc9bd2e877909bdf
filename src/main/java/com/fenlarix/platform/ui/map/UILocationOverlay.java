/*
 * Extends the map library's location overlay so that a tap calls back into a host object that is
 * reached only by reflection. When the overlay is tapped, dispatchTap looks up the host's public
 * onLocationOverlayClickListener(Integer) and invokes it with 0. Any lookup or invocation failure
 * is printed and logged under the devtag tag rather than thrown.
 */
package com.fenlarix.platform.ui.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UILocationOverlay extends MyLocationOverlay{
	private Object obj ; 
    private Context ctx;
    
	public UILocationOverlay(Context ctx, Object obj,MapView mapView) {
		super(mapView);
		this.ctx = ctx;
		this.obj = obj;
	}
	
	 /**
	  * Returns true whether or not the callback ran.
	  */
	 protected boolean dispatchTap() {
		try {
			// getMethod matches only public methods whose single parameter is declared as Integer,
			// so a method taking primitive int is not found and ends in NoSuchMethodException.
			final Method cMethod = obj.getClass().getMethod("onLocationOverlayClickListener", new Class[]{Class.forName("java.lang.Integer")});
			cMethod.invoke(obj,new Object[]{0});
		} catch (SecurityException e) {
			e.printStackTrace();
			Log.i("devtag", "map error SecurityException "+e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Log.i("devtag", "map error NoSuchMethodException "+e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.i("devtag", "map error ClassNotFoundException "+e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.i("devtag", "map error IllegalArgumentException "+e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.i("devtag", "map error IllegalAccessException "+e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Log.i("devtag", "map error InvocationTargetException "+e.getMessage());
		}
		return true;
	}
}
