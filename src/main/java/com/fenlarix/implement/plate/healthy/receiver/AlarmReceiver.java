/*
 * Turns an alarm broadcast into a launch of the alarm screen, copying over the broadcast's
 * alarmflag extra.
 */
package com.fenlarix.implement.plate.healthy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlarix.implement.plate.healthy.activity.AlarmActivity;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context ctx, Intent getintent) {
		Intent intent = new Intent();
		intent.putExtra("alarmflag", getintent.getStringExtra("alarmflag"));	
		intent.setClass(ctx, AlarmActivity.class);
		// A receiver's context is not an activity, so startActivity needs the new-task flag to
		// launch from here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
