/*
 * Receives Bluetooth broadcasts and prints the action name to standard output when it is an ACL
 * disconnect or a bond-state change; every other action is ignored.
 */
package com.fenlarix.implement.plate.measure.tool;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BlueToothBroadcastReceiver extends BroadcastReceiver {
	

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
			System.out.println("ACTION_ACL_DISCONNECTED");
			
		}else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
			System.out.println("ACTION_BOND_STATE_CHANGED");
		}
	}
	

}
