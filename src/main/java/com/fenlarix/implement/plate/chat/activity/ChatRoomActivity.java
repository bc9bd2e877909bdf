/*
 * Opens a chat room with one user. onCreate reads the care relation from the care extra, lets an
 * optional jkmessage extra replace the partner id with its member id, and builds a ChatRoomPage
 * from the logged-in user's id and the relation's partner, head image, name and age. The page and
 * relation are static so flushChatroomPage can refresh the room from outside, which works only
 * after onCreate has run.
 */
package com.fenlarix.implement.plate.chat.activity;

import android.os.Bundle;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.implement.plate.chat.page.ChatRoomPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseListActivity;
import com.fenlarix.platform.tools.JEREHCommNumTools;

public class ChatRoomActivity extends JEREHBaseListActivity {

	// 聊天界面
	private static ChatRoomPage chatroomPage;

	// 关注关系
	private static JkCareRelation jkcare;

	// 消息实体类
	private JkMessage jkmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the relation must exist before getJkMessage writes the partner id into
		// it.
		getJkCareRelation();// 初始化
		getJkMessage();// 如果另一端传入Jkmessage
		int id = UserContants.getUserInfo(this).getId();
		chatroomPage = new ChatRoomPage(this,id, jkcare.getCaredUserId(), jkcare.getHeadImg(), jkcare.getName(), jkcare.getAge());
		setContentView(chatroomPage.getView());
		chatroomPage.loadData();
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	// 关注实体类
	public void getJkCareRelation() {
		try {
			jkcare = (JkCareRelation) this.getIntent().getSerializableExtra(
					"care");
			if (jkcare.equals(null)|| JEREHCommNumTools.getFormatInt(jkcare)==-1) {
				jkcare.setCaredUserId(-1);

			}
		} catch (Exception e) {
			// If reading the extra fails, an empty relation with partner id -1 is used so the page
			// can still be built.
			jkcare = new JkCareRelation();
			jkcare.setCaredUserId(-1);
		}
	}

	// 消息实体
	public void getJkMessage() {
		try {
			jkmessage = (JkMessage) this.getIntent().getSerializableExtra(
					"jkmessage");
			if (!jkmessage.equals(null)) {
				jkcare.setCaredUserId(jkmessage.getMemberId());
			} 
		} catch (Exception e) {
			// A failure here is only logged, and the relation keeps the partner id it already had.
			e.printStackTrace();
		}
	}

	// 刷新聊天界面数据
	public static void flushChatroomPage() {
		// Reapplies the relation's current partner id before redrawing.
		chatroomPage.setJkcareid(jkcare.getCaredUserId());
		chatroomPage.flushPage();
	}
}
