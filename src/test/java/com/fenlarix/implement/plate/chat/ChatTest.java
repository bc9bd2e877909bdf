/*
 * Drives the doctor's chat room screen and its voice recording dialog under Robolectric, with
 * every message going through the backend that ChatTestSupport starts for each test. A test logs a
 * doctor in, seeds messages over the backend as a patient's app would, and opens the room with an
 * intent. It then checks both the rows the room's list shows and the jk_message rows the backend
 * holds afterwards. Because the room loads and sends on worker threads, each check waits with
 * awaitTrue rather than asserting at once.
 */
package com.fenlarix.implement.plate.chat;

import static com.fenlarix.implement.plate.chat.ChatTestSupport.awaitTrue;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.idle;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.layout;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.roomList;
import static com.fenlarix.implement.plate.chat.ChatTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.col.AudioRecordCol;
import com.fenlarix.implement.plate.chat.dialog.ChatRecordingDialog;
import com.fenlarix.jkyzdoctor.main.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The chat room and the chat helpers, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Built fresh for each test, so every test gets its own backend and accounts; all backend
	 * calls below go through it.
	 */
	private ChatTestSupport s;

	@Before
	public void setUp() throws Exception {
		s = new ChatTestSupport();
	}

	@After
	public void tearDown() {
		// Stops what the constructor started, and runs even when a test has failed.
		s.stop();
	}

	// ------------------------------------------------------------------ the chat room

	@Test
	public void doctorReadsAndAnswersAPatient() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000001");
		JSONObject patient = s.deviceLogin("patient01");
		// Type 5 is the type the patient's room lists as a chat message; the returned id is used
		// below to read this row's isRead flag.
		long asked = s.insertMessage(patient.getIntValue("id"), doctor.getId(), 5, "patient01", "血压偏高，要加药吗？", null);

		JkCareRelation care = new JkCareRelation();
		care.setCaredUserId(patient.getIntValue("id"));
		care.setName("patient01");
		Activity room = s.openRoom(care);

		ListView list = roomList(room);
		awaitTrue(() -> list.getAdapter().getCount() == 2); // the message and the footer
		assertEquals("血压偏高，要加药吗？", text(list, 0, R.id.leftMessage));
		// The input bar is shown in a patient's room, while the notices room further down hides
		// it.
		assertEquals(View.VISIBLE, room.findViewById(R.id.rl_bottom).getVisibility());
		// opening the room marks the patient's messages read
		awaitTrue(() -> s.messages("id=" + asked).getJSONObject(0).getIntValue("isRead") == 1);

		// an empty text is not sent
		((EditText) room.findViewById(R.id.messageEdit)).setText("   ");
		// A blank text gives nothing to wait for, so the test sleeps and drains the looper, then
		// checks that the patient's row is still the only type 5 row.
		room.findViewById(R.id.sendBtn).performClick();
		Thread.sleep(300);
		idle();
		assertEquals(1, s.messages("message_type=5").size());

		((EditText) room.findViewById(R.id.messageEdit)).setText("先别加药，明早再测一次");
		room.findViewById(R.id.sendBtn).performClick();
		// The doctor had sent nothing before, so exactly one row with the doctor's member id means
		// the send reached the backend.
		awaitTrue(() -> s.messages("member_id=" + doctor.getId()).size() == 1);
		JSONObject sent = s.messages("member_id=" + doctor.getId()).getJSONObject(0);
		assertEquals(patient.getIntValue("id"), sent.getIntValue("toMemberId"));
		assertEquals("先别加药，明早再测一次", sent.getString("textMessage"));
		// isAll 0 marks a message to one patient, against 1 in the group test below.
		assertEquals(0, sent.getIntValue("isAll"));
		assertEquals("王医生", sent.getString("addUser"));
		// the room shows it on the doctor's side and empties the edit box
		awaitTrue(() -> list.getAdapter().getCount() == 3);
		assertEquals("先别加药，明早再测一次", text(list, 1, R.id.rightMessage));
		assertEquals("", ((EditText) room.findViewById(R.id.messageEdit)).getText().toString());
	}

	@Test
	public void groupMessageFromThePatientsTabGoesToAll() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000002");
		// UserManagePage's group-message button passes -1 as "care"
		Intent intent = new Intent(s.app, ChatRoomActivity.class);
		// The same key carries an int here instead of a JkCareRelation, and the room is expected
		// to send to everyone when it is -1.
		intent.putExtra("care", -1);
		Activity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();

		((EditText) room.findViewById(R.id.messageEdit)).setText("明天上午门诊停诊");
		room.findViewById(R.id.sendBtn).performClick();
		awaitTrue(() -> s.messages("member_id=" + doctor.getId()).size() == 1);
		JSONObject sent = s.messages("member_id=" + doctor.getId()).getJSONObject(0);
		// The -1 is kept as the recipient id while isAll is set to 1.
		assertEquals(1, sent.getIntValue("isAll"));
		assertEquals(-1, sent.getIntValue("toMemberId"));
	}

	@Test
	public void systemNoticesOpenTheConsultationOrTheAuthorisations() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000003");
		JSONObject patient = s.deviceLogin("patient02");
		JkConsultation question = new JkConsultation();
		question.setId(41);
		question.setContent("头晕怎么办");
		// Type 1 carries the consultation as JSON in content, with id 41, which the detail screen
		// must receive back.
		s.insertMessage(patient.getIntValue("id"), doctor.getId(), 1, "patient02", "头晕怎么办",
				JSON.toJSONString(question));
		s.insertMessage(patient.getIntValue("id"), doctor.getId(), 2, "patient02", "patient02申请授权", "{}");
		s.insertMessage(patient.getIntValue("id"), doctor.getId(), 5, "patient02", "一条聊天消息", null);

		JkCareRelation notices = new JkCareRelation();
		// Cared user 0 opens the notices room rather than a patient's chat.
		notices.setCaredUserId(0);
		Activity room = s.openRoom(notices);
		assertEquals(View.GONE, room.findViewById(R.id.rl_bottom).getVisibility());
		ListView list = roomList(room);
		awaitTrue(() -> list.getAdapter().getCount() == 3); // two notices and the footer, no chat message
		// Lays the list out so that getChildAt returns row views for performItemClick.
		layout(list);

		// The two notices may come in either order, so the consultation's position is found by its
		// text and the other notice sits at 1 minus it; if row 0 holds the consultation text,
		// consultation is 0 and the authorisation notice is row 1.
		int consultation = "头晕怎么办".equals(text(list, 0, R.id.leftMessage)) ? 0 : 1;
		list.performItemClick(list.getChildAt(consultation), consultation, 0);
		// Robolectric records started activities instead of launching them, so the next one is the
		// intent this click produced.
		Intent opened = shadowOf(s.app).getNextStartedActivity();
		assertEquals("com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity",
				opened.getComponent().getClassName());
		assertEquals(41, ((JkConsultation) opened.getSerializableExtra("jkconsultation")).getId());

		list.performItemClick(list.getChildAt(1 - consultation), 1 - consultation, 0);
		assertEquals("com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeActivity",
				shadowOf(s.app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLoadMoreFooterIsNoMessage() throws Exception {
		CommonUser doctor = s.doctorLogsIn("13800000004");
		JSONObject patient = s.deviceLogin("patient03");
		s.insertMessage(patient.getIntValue("id"), doctor.getId(), 5, "patient03", "在吗", null);
		JkCareRelation care = new JkCareRelation();
		care.setCaredUserId(patient.getIntValue("id"));
		Activity room = s.openRoom(care);
		ListView list = roomList(room);
		// One message plus the load-more footer.
		awaitTrue(() -> list.getAdapter().getCount() == 2);
		layout(list);

		// the keys move the selection down to the end of the list and press it
		list.requestFocus();
		// Three presses go past the last of the two items.
		for (int i = 0; i < 3; i++) {
			list.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		}
		list.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		list.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		idle();
		// The footer is expected never to hold the selection, so it stays on the message at 0, and
		// pressing centre starts no activity.
		assertEquals(0, list.getSelectedItemPosition());
		assertNull(shadowOf(s.app).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ the chat helpers

	@Test
	public void voiceRecordingDialogRecordsToAFile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The activity is passed as both constructor arguments, and showDialog is expected to
		// start recording at once.
		ChatRecordingDialog dialog = new ChatRecordingDialog(activity, activity);
		dialog.showDialog();
		ShadowMediaRecorder recorder = shadowOf(recorder(dialog.auCol));
		assertTrue(dialog.fileName.endsWith(".mp3"));
		// The recorder writes to exactly the file name the dialog exposes.
		assertEquals(dialog.fileName, recorder.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		dialog.stopRecording();
		// Stopping must release the recorder, not only stop it.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		dialog.dismiss();
	}

	// ------------------------------------------------------------------ helpers

	private static MediaRecorder recorder(AudioRecordCol col) throws Exception {
		// Reads AudioRecordCol's private field by name, so renaming that field makes this throw
		// NoSuchFieldException.
		Field f = AudioRecordCol.class.getDeclaredField("recorder");
		f.setAccessible(true);
		return (MediaRecorder) f.get(col);
	}
}
