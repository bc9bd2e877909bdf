/*
 * Runs an end-to-end push: an in-process backend, the real push client service, and a chat message
 * inserted through the backend's form endpoint. Two devices log in. The doctor becomes the current
 * user, and the client is pointed at the backend's push port through the "push.port" system
 * property. The test then waits for the ACTION_SHOW_NOTIFICATION broadcast and compares its extras
 * with the inserted row. Those extras include the JSON of the message itself. tearDown undoes the
 * service, the server, the property and the user in that order.
 */
package com.dorsara.push;

import static com.fenlarix.platform.JobTestSupport.deviceLogin;
import static com.fenlarix.platform.JobTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.client.NotificationService;
import com.dorsara.push.client.PushConstants;
import com.dorsara.push.client.ServiceManager;
import com.dorsara.push.tools.PropertiesTools;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Kept in fields so tearDown can stop them even when an assertion fails halfway.
	 */
	private BackendServer backend;
	private ServiceController<NotificationService> service;

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		if (backend != null) {
			backend.stop();
		}
		// Cleared so the property and the current user do not leak into other tests in the same
		// JVM.
		System.clearProperty("push.port");
		UserContants.setUserInfo(null);
	}

	@Test
	public void insertedMessageIsBroadcastToItsAddressee() throws Exception {
		backend = BackendServer.start(0, null);
		JSONObject doctor = deviceLogin(backend, "doctor01");
		JSONObject patient = deviceLogin(backend, "patient01");
		CommonUser user = new CommonUser();
		user.setId(doctor.getIntValue("id"));
		user.setUuid(doctor.getString("uuid"));
		user.setQuit(false);
		// Made the current user before the service starts. The message below is addressed to this
		// doctor's id.
		UserContants.setUserInfo(user);

		// the push client: the app's start path, pointed at the in-process server
		System.setProperty("push.port", String.valueOf(backend.getPushPort()));
		Application app = RuntimeEnvironment.getApplication();
		ServiceManager serviceManager = new ServiceManager(app);
		serviceManager.setNotificationIcon(android.R.drawable.stat_notify_chat);
		serviceManager.startService();
		// Under Robolectric, startService only records the intent. The service is therefore built
		// and started by hand with that same intent, after checking it targets
		// NotificationService.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) delivers the start with flags 0 and start id 1, as the system would
		// for a first start.
		service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

		// the patient's chat message to the doctor
		String text = "血压偏高 <150>,\n请看一下";
		// The text holds angle brackets, a comma and a newline. It must come back unchanged both
		// as the message extra and inside the JSON, which checks the escaping on the round trip.
		JSONObject reply = post(backend, "/submit/insert.jsp", "table_name", "jk_message",
				"obj.member_id", patient.getString("id"), "obj.to_member_id", doctor.getString("id"),
				"obj.message_type", "5", "obj.add_user", "patient01", "obj.text_message", text);
		// resultCode "1" means the insert succeeded. resultObject carries the new row's id,
		// compared with the pushed message below.
		assertEquals("1", reply.getString("resultCode"));

		Intent shown = awaitBroadcast(app);
		assertTrue(shown.getStringExtra(PushConstants.NOTIFICATION_ID).length() > 0);
		assertEquals(PropertiesTools.loadProperties(app).getProperty("apiKey"),
				shown.getStringExtra(PushConstants.NOTIFICATION_API_KEY));
		// The notification title is the add_user given with the message, not the sender's id.
		assertEquals("patient01", shown.getStringExtra(PushConstants.NOTIFICATION_TITLE));
		assertEquals(text, shown.getStringExtra(PushConstants.NOTIFICATION_MESSAGE));
		JkMessage message = JSON.parseObject(shown.getStringExtra(PushConstants.NOTIFICATION_URI), JkMessage.class);
		assertEquals(reply.getLongValue("resultObject"), message.getId().longValue());
		assertEquals(5, message.getMessageType());
		assertEquals(patient.getIntValue("id"), message.getMemberId());
		assertEquals(doctor.getIntValue("id"), message.getToMemberId());
		assertEquals(text, message.getTextMessage());
	}

	/**
	 * Polls for up to 10 seconds. Each pass idles the main looper so posted broadcasts get
	 * delivered, then scans every broadcast recorded so far, then sleeps 50 ms. The push arrives
	 * from a network thread, so one idle is not enough.
	 */
	private Intent awaitBroadcast(Application app) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if (PushConstants.ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
					return intent;
				}
			}
			Thread.sleep(50);
		}
		fail("no " + PushConstants.ACTION_SHOW_NOTIFICATION + " broadcast");
		// Never reached, because fail throws; the return only satisfies the compiler.
		return null;
	}
}
