/*
 * Shows the chat conversation list. onCreate clears all push notifications, reads the pageTag
 * extra with 1 as its default, and displays a ChatPage built from it. Leaving through
 * jumpToActivity unregisters the chat and chat-list listeners before finishing with a slide-out
 * animation.
 */
package com.fenlarix.implement.plate.chat.activity;

import android.os.Bundle;

import com.dorsara.push.NotifyLisenter;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.chat.page.ChatPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * 
 * 功能描述:会话列表的活动
 * 
 * 
 */
public class ChatMainActivity extends JEREHBaseActivity {
	// 页面
		public ChatPage page;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// 清除所有通知
			NotifyLisenter.removeAll(this);
			int pageTag = JEREHCommNumTools.getFormatInt(this.getIntent().getSerializableExtra("pageTag"), 1);
			 
			//实例化存放数据的页面
			page = new ChatPage(this,pageTag,true);
			setContentView(page.getView());
		}

		@Override
		public void jumpToActivity() {
			// Both listeners are torn down before finish, so they are not left registered once
			// this activity closes.
			SystemDataLisenter.destroyChatLisenter(this);
			SystemDataLisenter.destroyChatListLisenter(this);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}

	}
