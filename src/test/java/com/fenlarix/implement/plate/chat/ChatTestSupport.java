package com.fenlarix.implement.plate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.ui.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The chat tests' backend, accounts and screen helpers. */
class ChatTestSupport {

	final BackendServer backend;
	final Application app;

	/** The app's database installed, the backend stand-in started and the app pointed at it. */
	ChatTestSupport() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new File(Constants.FileLocation.DB_PATH).getParentFile().getParentFile().mkdirs();
		JEREHDBCopyTools.coverDatabase(app);
		backend = BackendServer.start(0, null);
		System.setProperty("backend.url", "http://localhost:" + backend.getPort());
	}

	void stop() {
		backend.stop();
		System.clearProperty("backend.url");
		UserContants.setUserInfo(null);
	}

	/** A doctor registers (SMS code) and logs in; the app keeps the user the login answers. */
	CommonUser doctorLogsIn(String tel) throws Exception {
		assertEquals("1", post("/appbackend/login/get_code.jsp", "tel", tel, "code", "1234").getString("resultCode"));
		assertEquals("1", post("/webadmin/action.jsp", "flag", "register", "role", "doctor", "from", "mobile",
				"tel", tel, "pwd", "secret", "email", "1234").getString("resultCode"));
		JSONObject reply = post("/appbackend/login/login.jsp", "sid", "51", "user_name", tel, "password", "secret",
				"role", "doctor");
		assertEquals("1", reply.getString("resultCode"));
		CommonUser user = JSONArray.parseArray(reply.getString("resultObject"), CommonUser.class).get(0);
		user.setName("王医生");
		UserContants.setUserInfo(user);
		return user;
	}

	/** A patient's account, made by the backend's device register-or-login. */
	JSONObject deviceLogin(String usern) throws Exception {
		JSONObject reply = post("/webadmin/action.jsp", "obj.usern", usern, "obj.password", "secret");
		assertEquals("1", reply.getString("resultCode"));
		return reply.getJSONArray("resultObject").getJSONObject(0);
	}

	/** A message inserted the way a patient's app (or the server) inserts one; its id. */
	long insertMessage(int from, int to, int type, String addUser, String text, String content) throws Exception {
		JSONObject reply = post("/appbackend/submit/insert.jsp", "table_name", "jk_message", "obj.member_id",
				String.valueOf(from), "obj.to_member_id", String.valueOf(to), "obj.message_type", String.valueOf(type),
				"obj.add_user", addUser, "obj.text_message", text, "obj.content", content == null ? "" : content);
		assertEquals("1", reply.getString("resultCode"));
		return reply.getLongValue("resultObject");
	}

	/** The backend's jk_message rows that meet the condition. */
	JSONArray messages(String condition) throws Exception {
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
		return ((PullToRefreshListView) room.findViewById(R.id.listview)).getRefreshableView();
	}

	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** The text of a view of the list's row. */
	static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's worker threads (10 s at most), running what they post. */
	static void awaitTrue(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in time");
	}

	JSONObject post(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + backend.getPort() + path)
				.openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return JSON.parseObject(bytes.toString("UTF-8"));
	}
}
