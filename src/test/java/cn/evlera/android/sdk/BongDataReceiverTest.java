/*
 * Tests that broadcasts from the companion app reach the listeners registered through BongManager.
 * Each test initializes the manager with the app id "doctor" and registers listeners that append
 * to the shared events list. It then sends broadcasts on ACTION_COMMON and idles the main looper
 * so the manifest's receiver runs before any assertion. Broadcasts whose app ids do not include
 * "doctor" must add nothing. After every test, releaseAll is called.
 */
package cn.evlera.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.evlera.android.sdk.event.DataEvent;
import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The companion app's broadcasts, played by the test, reach the listeners through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class BongDataReceiverTest {

	/**
	 * Every listener writes to this one list in arrival order, so the tests check both the count
	 * and the order. JUnit creates a new instance for each test, so the list starts empty each
	 * time.
	 */
	private final List<Object> events = new ArrayList<Object>();

	@After
	public void release() {
		// Runs after every test, including a failed one, so the initialize and listener calls of
		// one test do not carry into the next.
		BongManager.releaseAll();
	}

	/**
	 * Reuses the caller's extras intent and adds the action, this package, the app id list, the
	 * event type and a fixed time of 1000. The extras argument must not be null. Limiting the
	 * intent to the app's package means only its own receiver can match it.
	 */
	private void broadcast(String appIds, int type, Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = extras.setAction(BongConst.ACTION_COMMON).setPackage(app.getPackageName());
		intent.putExtra(BongConst.KEY_APP_IDS, appIds);
		intent.putExtra(BongConst.KEY_EVENT_TYPE, type);
		intent.putExtra(BongConst.KEY_TIME, 1000L);
		app.sendBroadcast(intent);
		// Robolectric queues the broadcast on the main looper, so without this idle no listener
		// would have run when the method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void broadcastsBecomeListenerCalls() {
		BongManager.initialize(RuntimeEnvironment.getApplication(), "doctor");
		BongManager.turnOnTouchEventListen(new TouchEventListener() {
			public void onTouch(TouchEvent event) {
				events.add(event);
			}

			public void onLongTouch(TouchEvent event) {
				events.add("long " + event.getDeviceMac());
			}
		});
		BongManager.bongStartSensorOutput(new DataEventListener() {
			public void onReceive(DataEvent event) {
				events.add(event.getX() + "," + event.getY() + "," + event.getZ());
			}
		});

		// The app ids are a comma list in which "doctor" is not first. This shows that a match
		// anywhere in the list counts.
		broadcast("other,doctor", BongConst.EVENT_YES_TOUCH, new Intent().putExtra(BongConst.KEY_DEVICE_MAC, "AA:BB").putExtra(BongConst.KEY_USER_ID, 42L).putExtra(BongConst.KEY_RSSI, -60));
		broadcast("doctor", BongConst.EVENT_YES_LONG_TOUCH, new Intent().putExtra(BongConst.KEY_DEVICE_MAC, "AA:BB"));
		broadcast("doctor", BongConst.EVENT_DATA_XYZ, new Intent().putExtra(BongConst.KEY_X, 1).putExtra(BongConst.KEY_Y, -2).putExtra(BongConst.KEY_Z, 3));
		// Addressed only to "other", so it must be dropped: four broadcasts yield the three events
		// asserted below.
		broadcast("other", BongConst.EVENT_DATA_XYZ, new Intent().putExtra(BongConst.KEY_X, 9));

		assertEquals(3, events.size());
		TouchEvent touch = (TouchEvent) events.get(0);
		assertEquals("AA:BB", touch.getDeviceMac());
		assertEquals(42L, touch.getUserId());
		assertEquals(-60, touch.getRssi());
		// A plain touch arrives with type 1. The long touch is told apart by its own callback,
		// asserted next.
		assertEquals(1, touch.getType());
		assertEquals("long AA:BB", events.get(1));
		assertEquals("1,-2,3", events.get(2));
	}

	@Test
	public void userInfoFillsTheBandUserOnce() {
		BongManager.initialize(RuntimeEnvironment.getApplication(), "doctor");
		BongManager.refreshUserInfo(user -> events.add(user.getName() + " " + user.getBindBong().getMac()));
		Intent info = new Intent().putExtra(BongConst.KEY_USER_NAME, "王").putExtra(BongConst.KEY_DEVICE_MAC, "CC:DD");
		broadcast("doctor", BongConst.EVENT_GET_INFO, info);
		// The identical second broadcast must add nothing. The size stays 1, and the listener
		// getter returns null after the first delivery.
		broadcast("doctor", BongConst.EVENT_GET_INFO, info);
		assertEquals(1, events.size());
		assertEquals("王 CC:DD", events.get(0));
		assertNull(BongManager.getUserInfoListener());
	}
}
