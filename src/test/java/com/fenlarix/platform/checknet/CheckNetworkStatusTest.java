/*
 * Clicks LoginActivity's log-in button with no active network and checks the dialogs that follow:
 * an offer showing the no-network message, the automatic switch-on path with mobile data off and
 * then on, and the settings path. Every click is followed by idle(), which runs pending
 * main-looper work so that ShadowDialog.getLatestDialog() returns the dialog just shown. tap and
 * find locate a button by its exact visible text, so changing a label in the layouts breaks the
 * lookup here.
 */
package com.fenlarix.platform.checknet;

import static com.fenlarix.platform.JobTestSupport.idle;
import static com.fenlarix.platform.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Offline, a form's submit offers to switch the mobile network on (CheckNetworkStatus) or to open the settings. */
@RunWith(RobolectricTestRunner.class)
public class CheckNetworkStatusTest {

	private JobTestSupport s;

	@Before
	public void setUp() throws Exception {
		s = new JobTestSupport();
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/**
	 * If the label is missing, find returns null and performClick throws NullPointerException, so
	 * the test fails at the tap.
	 */
	private static void tap(Dialog dialog, String label) {
		View target = find(dialog.getWindow().getDecorView(), label);
		target.performClick();
		idle();
	}

	/**
	 * Searches the view tree depth first and returns the first TextView whose text equals label
	 * exactly, or null if none matches. Buttons are TextViews, so they are found too.
	 */
	private static View find(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), label);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	@Test
	public void offlineLogInOffersTheMobileNetworkAndTheSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// the phone: its mobile data is off
		TelephonyManager phone = s.app.getSystemService(TelephonyManager.class);
		// Registers this manager as the one for the default data subscription, so code that asks
		// per subscription gets the shadow and sees the data flag set below.
		shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
		shadowOf(phone).setDataEnabled(false);
		// setup() runs the activity through create, start, resume and first layout, so its button
		// exists and responds to clicks.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginBtn).performClick();
		idle();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(texts(offer.getWindow().getDecorView()).contains("网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。"));

		// With data off, the automatic option leaves a dialog saying the network is being switched
		// on.
		tap(offer, "自动开启");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在开启"));
		// with mobile data on, it says so
		shadowOf(phone).setDataEnabled(true);
		login.findViewById(R.id.loginBtn).performClick();
		idle();
		tap(ShadowDialog.getLatestDialog(), "自动开启");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络已开启"));

		login.findViewById(R.id.loginBtn).performClick();
		idle();
		tap(ShadowDialog.getLatestDialog(), "设置网络");
		// The settings option starts an activity, which the shadow application records instead of
		// launching.
		Intent settings = shadowOf(s.app).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
	}
}
