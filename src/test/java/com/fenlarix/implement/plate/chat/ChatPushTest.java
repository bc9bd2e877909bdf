package com.fenlarix.implement.plate.chat;

import static com.fenlarix.implement.plate.chat.ChatTestSupport.awaitTrue;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.idle;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.roomList;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.client.NotificationService;
import com.dorsara.push.client.PushConstants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Push: what is inserted for the doctor reaches the app through the push server, is shown as a
 * notification, refreshes an open chat room and opens the screen its type names.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

	private ChatTestSupport s;
	private ServiceController<NotificationService> service;

	@Before
	public void setUp() throws Exception {
		s = new ChatTestSupport();
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		System.clearProperty("push.port");
		s.stop();
	}

	@Test
	public void patientsReplyIsPushedShownAndAppearsInTheOpenRoom() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000006");
		JSONObject patient = s.deviceLogin("patient04");
		startPushClient();
		JkCareRelation care = new JkCareRelation();
		care.setCaredUserId(patient.getIntValue("id"));
		care.setName("patient04");
		Activity room = s.openRoom(care);
		ListView list = roomList(room);
		awaitTrue(() -> list.getAdapter().getCount() == 1); // the footer only

		// the patient's app inserts the reply
		s.insertMessage(patient.getIntValue("id"), doctor.getId(), 5, "patient04", "今天量了，140/90", null);

		NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
		awaitTrue(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("patient04", shadowOf(shown).getContentTitle().toString());
		assertEquals("今天量了，140/90", shadowOf(shown).getContentText().toString());
		// the open room refreshes
		awaitTrue(() -> list.getAdapter().getCount() == 2);
		assertEquals("今天量了，140/90", text(list, 0, R.id.leftMessage));

		// opening the notification opens the room with that patient
		Intent click = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ChatRoomActivity.class.getName(), click.getComponent().getClassName());
		assertEquals(patient.getIntValue("id"), ((JkCareRelation) click.getSerializableExtra("care")).getCaredUserId());
		Activity opened = Robolectric.buildActivity(ChatRoomActivity.class, click).setup().get();
		assertEquals("patient04", ((TextView) opened.findViewById(R.id.leftBtn)).getText().toString());
	}

	@Test
	public void eachNotificationTypeOpensItsScreen() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000007");
		JSONObject patient = s.deviceLogin("patient05");
		JkConsultation question = new JkConsultation();
		question.setId(52);
		String[][] cases = {
				{ "1", JSON.toJSONString(question), "com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity" },
				{ "2", "{\"id\":" + patient.getIntValue("id") + ",\"name\":\"patient05\"}",
						"com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeDetailActivity" },
				// a type the app does not know is still shown
				{ "4", null, null } };
		NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (String[] c : cases) {
			JkMessage message = new JkMessage();
			message.setId(100L);
			message.setMemberId(patient.getIntValue("id"));
			message.setToMemberId(doctor.getId());
			message.setMessageType(Integer.parseInt(c[0]));
			message.setContent(c[1]);
			message.setAddUser("patient05");
			message.setTextMessage("类型" + c[0]);
			// as the push client broadcasts it
			Intent pushed = new Intent(PushConstants.ACTION_SHOW_NOTIFICATION);
			pushed.setPackage(s.app.getPackageName());
			pushed.putExtra(PushConstants.NOTIFICATION_ID, "n" + c[0]);
			pushed.putExtra(PushConstants.NOTIFICATION_TITLE, "patient05");
			pushed.putExtra(PushConstants.NOTIFICATION_MESSAGE, "类型" + c[0]);
			pushed.putExtra(PushConstants.NOTIFICATION_URI, JSON.toJSONString(message));
			s.app.sendBroadcast(pushed);
			idle();
			List<Notification> all = shadowOf(nm).getAllNotifications();
			assertEquals(c[0], 1, all.size());
			assertEquals("类型" + c[0], shadowOf(all.get(0)).getContentText().toString());
			Intent click = shadowOf(all.get(0).contentIntent).getSavedIntent();
			assertEquals(c[2], click.getComponent() == null ? null : click.getComponent().getClassName());
		}
	}

	/** The push client, started the way the app starts it at boot (SystemServiceReceiver). */
	private void startPushClient() throws Exception {
		System.setProperty("push.port", String.valueOf(s.backend.getPushPort()));
		s.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(s.app.getPackageName()));
		idle();
		Intent started = shadowOf(s.app).getNextStartedService();
		assertNotNull(started);
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
	}
}
