/*
 * Decides on each received broadcast whether to start the push service. When the autoRegister
 * property is "1", it starts at once; otherwise it starts only if XmppAccountManager reports the
 * account as registered. Both paths set the same notification icon before startService, so the
 * icon is in place when the service runs.
 */
package com.dorsara.push.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsara.push.tools.PropertiesTools;
import com.dorsara.push.tools.XmppAccountManager;
import com.fenlarix.jkyzdoctor.main.R;

import java.util.Properties;

/**
 * 系统消息广播接收 Starts the push service when auto-registration is enabled
 * or the XMPP account is already registered.
 */
public class SystemServiceReceiver extends BroadcastReceiver {

	public SystemServiceReceiver() {
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		XmppAccountManager manager = new XmppAccountManager(ctx);
		
		Properties properties = PropertiesTools.loadProperties(ctx);
		// A missing property defaults to "1", so without configuration the service always starts;
		// any other value defers to the registration check.
		String autoRegister = properties.getProperty("autoRegister", "1");
		if(autoRegister !=null && autoRegister.equalsIgnoreCase("1")){
			ServiceManager serviceManager = new ServiceManager(ctx);
			serviceManager.setNotificationIcon(R.drawable.comm_push_client_service_receive);
			serviceManager.startService(); 
		}else{
			// 当前为已经注册完成
			if (manager.isRegistered()) {
				ServiceManager serviceManager = new ServiceManager(ctx);
				serviceManager.setNotificationIcon(R.drawable.comm_push_client_service_receive);
				serviceManager.startService(); 
			}
		}
		
	}
}
