/*
 * Gives the chat tests ways to seed and look up messages over the backend that JobTestSupport sets
 * up, plus ways to open the chat room and read its list. insertMessage and messages both go
 * through the shared post helper and read the reply's resultObject. The static helpers work only
 * on views, building rows or laying a list out as a screen would.
 */
package com.fenlarix.implement.plate.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.ui.PullToRefreshListView;

import org.robolectric.Robolectric;

/** The chat tests' backend, accounts and screen helpers. */
class ChatTestSupport extends JobTestSupport {

	/** The app's database installed, the backend stand-in started and the app pointed at it. */
	ChatTestSupport() throws Exception {
		super();
	}

	/** A message inserted the way a patient's app (or the server) inserts one; its id. */
	long insertMessage(int from, int to, int type, String addUser, String text, String content) throws Exception {
		// Every field is sent as a form string, and a null content goes as an empty string.
		JSONObject reply = post("/appbackend/submit/insert.jsp", "table_name", "jk_message", "obj.member_id",
				String.valueOf(from), "obj.to_member_id", String.valueOf(to), "obj.message_type", String.valueOf(type),
				"obj.add_user", addUser, "obj.text_message", text, "obj.content", content == null ? "" : content);
		// Fails the test at once when the insert is refused, instead of returning an id.
		assertEquals("1", reply.getString("resultCode"));
		return reply.getLongValue("resultObject");
	}

	/** The backend's jk_message rows that meet the condition. */
	JSONArray messages(String condition) throws Exception {
		// The condition is passed on as it is, such as "message_type=5" or "member_id=" plus an
		// id; the returned rows use camelCase keys such as isRead and toMemberId.
		return post("/appbackend/common/index.jsp", "table_name", "jk_message", "condition", condition)
				.getJSONArray("resultObject");
	}

	/** The chat room, opened the way a patient's row of the doctor's message list opens it. */
	Activity openRoom(JkCareRelation care) {
		Intent intent = new Intent(app, ChatRoomActivity.class);
		intent.putExtra("care", care);
		return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
	}

	static ListView roomList(Activity room) {
		// The id finds the pull-to-refresh wrapper, while the rows and the footer live in its
		// inner ListView.
		return ((PullToRefreshListView) room.findViewById(R.id.listview)).getRefreshableView();
	}

	static void layout(View view) {
		// A fixed 480 by 800 pixel layout gives the list its children, which getChildAt and
		// performItemClick need.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** The text of a view of the list's row. */
	static String text(ListView list, int position, int id) {
		// A new row view is built with no recycled view, so it reads the adapter's data directly,
		// even for rows that are not on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
