/*
 * Checks that messages reach the doctor's app by push and lead to the right screens. It covers the
 * flow from a backend insert or a simulated push broadcast, through the notification shown, into
 * the open chat room and the conversation list. ChatTestSupport supplies the app, login, push
 * client and message insertion for each test. The static SystemDataLisenter state is cleared after
 * each test so no chat list or listener carries over to the next.
 */
package com.fenlarix.implement.plate.chat;

import static com.fenlarix.implement.plate.chat.ChatTestSupport.awaitTrue;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.idle;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.layout;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.roomList;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.client.PushConstants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.chat.activity.ChatMainActivity;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Push: what is inserted for the doctor reaches the app through the push server, is shown as a
 * notification, refreshes an open chat room and opens the screen its type names.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

	/**
	 * Rebuilt before each test; it holds the application and the backend and push connections that
	 * these tests use.
	 */
	private ChatTestSupport s;

	@Before
	public void setUp() throws Exception {
		s = new ChatTestSupport();
	}

	@After
	public void tearDown() {
		// SystemDataLisenter is static and outlives a test, so its chat list and listeners are
		// reset before the support objects are stopped.
		SystemDataLisenter.getChatList().clear();
		SystemDataLisenter.destroyChatLisenter(null);
		SystemDataLisenter.destroyChatListLisenter(null);
		s.stop();
	}

	@Test
	public void patientsReplyIsPushedShownAndAppearsInTheOpenRoom() throws Exception {
		// The doctor logs in and the patient logs in as a device, and only then is the push client
		// started, so that inserts addressed to the doctor get delivered.
		CommonUser doctor = s.doctorLogsIn("13800000006");
		JSONObject patient = s.deviceLogin("patient04");
		s.startPushClient();
		JkCareRelation care = new JkCareRelation();
		care.setCaredUserId(patient.getIntValue("id"));
		care.setName("patient04");
		Activity room = s.openRoom(care);
		ListView list = roomList(room);
		// The room starts empty apart from its footer; this is what later lets one new item show
		// the refresh.
		awaitTrue(() -> list.getAdapter().getCount() == 1); // the footer only

		// the patient's app inserts the reply
		s.insertMessage(patient.getIntValue("id"), doctor.getId(), 5, "patient04", "今天量了，140/90", null);

		// Two notifications are expected, one for the message and one summing up the
		// conversations; the message's notification is found by its title, the sender's name.
		NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// one for the message, one for the conversations
		awaitTrue(() -> shadowOf(nm).getAllNotifications().size() == 2);
		Notification shown = shown(nm, "patient04");
		assertEquals("今天量了，140/90", shadowOf(shown).getContentText().toString());
		// the open room refreshes
		awaitTrue(() -> list.getAdapter().getCount() == 2);
		// The pushed text lands in the open room as an incoming message, in the left bubble.
		assertEquals("今天量了，140/90", text(list, 0, R.id.leftMessage));

		// opening the notification opens the room with that patient
		Intent click = shadowOf(shown.contentIntent).getSavedIntent();
		// The notification's saved intent targets ChatRoomActivity with the sender as the care
		// extra, and that intent alone rebuilds the room with the patient's name as its title.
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
		// Each entry is a message type, the content it carries and the activity class its
		// notification should open; for type 4 the expected class is null.
		String[][] cases = {
				{ "1", JSON.toJSONString(question), "com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity" },
				{ "2", "{\"id\":" + patient.getIntValue("id") + ",\"name\":\"patient05\"}",
						"com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeDetailActivity" },
				// a type the app does not know is still shown
				{ "4", null, null } };
		// No push client is started in this test, so the only notifications are the ones from
		// these broadcasts.
		NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (String[] c : cases) {
			JkMessage message = new JkMessage();
			message.setId(100L);
			message.setMemberId(patient.getIntValue("id"));
			message.setToMemberId(doctor.getId());
			// The type picks the target screen, and the content is what that screen receives.
			message.setMessageType(Integer.parseInt(c[0]));
			message.setContent(c[1]);
			message.setAddUser("patient05");
			message.setTextMessage("类型" + c[0]);
			// as the push client broadcasts it
			Intent pushed = new Intent(PushConstants.ACTION_SHOW_NOTIFICATION);
			// The broadcast is limited to the app's own package, the same way the push client
			// addresses it; the message travels as JSON in the notification URI extra.
			pushed.setPackage(s.app.getPackageName());
			pushed.putExtra(PushConstants.NOTIFICATION_ID, "n" + c[0]);
			pushed.putExtra(PushConstants.NOTIFICATION_TITLE, "patient05");
			pushed.putExtra(PushConstants.NOTIFICATION_MESSAGE, "类型" + c[0]);
			pushed.putExtra(PushConstants.NOTIFICATION_URI, JSON.toJSONString(message));
			s.app.sendBroadcast(pushed);
			// After idle() the broadcast has been handled, so the notification can be read right
			// away.
			idle();
			List<Notification> all = shadowOf(nm).getAllNotifications();
			// The count stays at one across all three rounds, so each new notification replaces
			// the one before it.
			assertEquals(c[0], 1, all.size());
			assertEquals("类型" + c[0], shadowOf(all.get(0)).getContentText().toString());
			Intent click = shadowOf(all.get(0).contentIntent).getSavedIntent();
			// An intent with no component yields null here, which is what the unknown type
			// expects.
			assertEquals(c[2], click.getComponent() == null ? null : click.getComponent().getClassName());
		}
	}

	@Test
	public void chatsOfTwoPatientsAreListedOnePerPatientWithTheirUnreadCount() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000008");
		int p6 = s.deviceLogin("patient06").getIntValue("id");
		int p7 = s.deviceLogin("patient07").getIntValue("id");
		// Two messages from patient06 and one from patient07, all unread, are pushed and saved
		// locally.
		s.startPushClient();
		s.insertMessage(p6, doctor.getId(), 5, "patient06", "血压140/90", null);
		s.insertMessage(p7, doctor.getId(), 5, "patient07", "今天头晕", null);
		s.insertMessage(p6, doctor.getId(), 5, "patient06", "已经吃药了", null);
		// Waits until all three are in the local message table, so the summary already reflects
		// every one of them.
		awaitTrue(() -> JEREHDBService.count(s.app, "SELECT id FROM Wcm_Cms_Member_Message") == 3);
		NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification summary = shown(nm, "多多健康医生版");
		// The summary counts contacts and messages: 2 senders and 3 messages; tapping it opens the
		// conversation list.
		assertEquals("2个联系人发来3条消息", shadowOf(summary).getContentText().toString());
		assertEquals(ChatMainActivity.class.getName(),
				shadowOf(summary.contentIntent).getSavedIntent().getComponent().getClassName());

		// the home title's 消息
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The home title's message panel opens the conversation list, whose badge starts at 3, the
		// total unread.
		home.findViewById(R.id.comm_mes_panel).performClick();
		Intent next = shadowOf(s.app).getNextStartedActivity();
		assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
		Activity chats = Robolectric.buildActivity(ChatMainActivity.class, next).setup().get();
		TextView badge = (TextView) chats.findViewById(R.id.messageCount);
		assertEquals("3", badge.getText().toString());
		ListView list = (ListView) chats.findViewById(R.id.listview);
		// The list is laid out first so that getChildAt(0) has a child to click.
		layout(list);
		// One row per patient, showing the latest message and that patient's unread count: 2 for
		// patient06, 1 for patient07.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(List.of("patient06", "已经吃药了", "2"),
				List.of(text(list, 0, R.id.userName), text(list, 0, R.id.messageTip), text(list, 0, R.id.msgCount)));
		assertEquals(List.of("patient07", "今天头晕", "1"),
				List.of(text(list, 1, R.id.userName), text(list, 1, R.id.messageTip), text(list, 1, R.id.msgCount)));

		// Opening patient06 marks both of that patient's messages read: the badge drops from 3 to
		// 1, the row's count is hidden, and one unread row remains in the database.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent opened = shadowOf(s.app).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
		JkCareRelation care = (JkCareRelation) opened.getSerializableExtra("care");
		assertEquals(List.of(p6, "patient06"), List.of(care.getCaredUserId(), care.getName()));
		// back on the list: the row is read
		assertEquals("1", badge.getText().toString());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.msgCount).getVisibility());
		assertEquals(1, JEREHDBService.count(s.app, "SELECT id FROM Wcm_Cms_Member_Message WHERE status=0"));
		// 消息 opened anew counts only what is still unread
		Activity again = Robolectric.buildActivity(ChatMainActivity.class, next).setup().get();
		// A freshly built list takes its badge from what is still unread, so it shows 1.
		assertEquals("1", ((TextView) again.findViewById(R.id.messageCount)).getText().toString());
	}

	/**
	 * Picks the first notification with the given title; it throws if none is shown.
	 */
	private static Notification shown(NotificationManager nm, String title) {
		return shadowOf(nm).getAllNotifications().stream()
				.filter(n -> title.equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
	}
}
