/*
 * Starts another activity from the given one and then plays a window transition chosen by an
 * integer code. Each public commonTransition overload builds an explicit Intent for nextClass on
 * the application context and may add extras. It then passes the Intent to one of two private
 * execTransition methods. The three-argument one always finishes the calling activity, while the
 * four-argument one finishes it only when its boolean is true. The file also has a long toast
 * helper and a helper that slides a view with a translate animation.
 */
package com.fenlarix.platform.activity.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.Serializable;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class ActivityAnimationUtils {

	public static void commonTransition(Activity act, Class<?> nextClass,
			int sign) {

		Intent intent = new Intent();
		// NEW_TASK is needed because startActivity is called on the application context rather
		// than on the activity, and Android refuses a non-activity start without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		execTransition(act, intent, sign);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int sign, boolean flag) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		execTransition(act, intent, sign, flag);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int sign, HysProperty property) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		// The single extra is stored as a string through toString, so the receiver must read it
		// with getStringExtra.
		if (property != null)
			intent.putExtra(property.getKey(), property.getValue().toString());
		execTransition(act, intent, sign);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int action, HysProperty property, boolean flag) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		if (property != null) {
			intent.putExtra(property.getKey(), property.getValue().toString());
		}
		execTransition(act, intent, action, flag);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int sign, HysProperty... property) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		if (property != null) {
			// Pairs are added in array order, so if a key repeats, the later value overwrites the
			// earlier one in the extras.
			for (int i = 0; property != null && i < property.length; i++)
				intent.putExtra(property[i].getKey(), property[i].getValue()
						.toString());
		}
		execTransition(act, intent, sign);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int action, boolean flag, HysProperty... property) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		if (property != null) {
			for (int i = 0; property != null && i < property.length; i++)
				intent.putExtra(property[i].getKey(), JEREHCommStrTools
						.getFormatStr(property[i].getValue()));
		}
		execTransition(act, intent, action, flag);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int action, Serializable serialObject, String key, boolean flag) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		// When serialObject is null, no extra is added and key is ignored.
		if (serialObject != null) {
			intent.putExtra(key, serialObject);
		}
		execTransition(act, intent, action, flag);
	}

	public static void commonTransition(Activity act, Class<?> nextClass,
			int action, Serializable serialObject, int flag, String key,
			boolean isFinish) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(act.getApplicationContext(), nextClass);
		if (serialObject != null) {
			intent.putExtra(key, serialObject);
			// The int "flag" extra is added only together with a non-null serialObject.
			intent.putExtra("flag", flag);
		}
		execTransition(act, intent, action, isFinish);
	}

	@SuppressLint("NewApi")
	private static void execTransition(Activity act, Intent intent, int action) {

		// The transition is set after startActivity and finish, the order in which
		// overridePendingTransition takes effect.
		act.getApplicationContext().startActivity(intent);
		act.finish();

		// Codes 1 and 2 give push down/up, 4 the system fade, 8 and 9 zoom pairs, 5 the system
		// slide, and 6 the slide pair. Any other code, such as 3 or 10, keeps the default
		// animation.
		switch (action) {
		case 1:
			act.overridePendingTransition(R.anim.push_down_in_animation,
					R.anim.push_down_out_animation);
			break;
		case 2:
			act.overridePendingTransition(R.anim.push_up_in_animation,
					R.anim.push_up_out_animation);
			break;
		case 4:
			act.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case 8:
			act.overridePendingTransition(R.anim.zoom_fade_by_lq,
					R.anim.zoom_hold_by_lq);
			break;
		case 9:
			act.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case 5:
			act.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;
		case 6:
			act.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_in);
			break;

		default:
			break;
		}
	}

	private static void execTransition(Activity act, Intent intent,
			int action, boolean flag) {

		act.getApplicationContext().startActivity(intent);
		// When flag is false the caller stays on the back stack under the new activity.
		if (flag)
			act.finish();

		// These are the same codes as the three-argument version, plus 10 for zoom_big. Here code
		// 5 uses the app's slide_left resources instead of the system slide animations.
		switch (action) {
		case 1:
			act.overridePendingTransition(R.anim.push_down_in_animation,
					R.anim.push_down_out_animation);
			break;
		case 2:
			act.overridePendingTransition(R.anim.push_up_in_animation,
					R.anim.push_up_out_animation);
			break;
		case 4:
			act.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case 8:
			act.overridePendingTransition(R.anim.zoom_fade_by_lq,
					R.anim.zoom_hold_by_lq);
			break;
		case 9:
			act.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case 10:
			act.overridePendingTransition(R.anim.zoom_big, R.anim.zoom_exit);
			break;
		case 5:
			act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 6:
			act.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_in);
			break;
		default:
			break;
		}
	}

	public static void commomToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public static void setMoveAnimation(View view, int duration, int FromXDelta, int ToXDelta, int FromYDelta, int ToYDelta) {
		// A null view or a negative duration does nothing; a zero duration is accepted.
		if (view == null || duration < 0) {
			return;
		}
		// The deltas are pixel offsets from the view's current position, so (0, 100, 0, 0) moves
		// the view 100 px to the right.
		TranslateAnimation ta = new TranslateAnimation(FromXDelta, ToXDelta, FromYDelta, ToYDelta);
		ta.setDuration(duration);
		// fillAfter keeps the view drawn at its end offset, but its layout bounds and touch area
		// stay where they were.
		ta.setFillAfter(true);
		view.startAnimation(ta);
	}

}
