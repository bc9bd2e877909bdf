/*
 * Sends one chat message per call on a new background thread and reports back on the caller's
 * thread. sendMessage checks the network first and does nothing when it is unavailable. Otherwise
 * the worker thread runs executeSubmitFormData under submitLock, then posts submitFormDataCallBack
 * through a Handler. The shared message field holds the message of the submit in progress.
 */
package com.fenlarix.implement.plate.chat.col;

import android.net.Uri;
import android.os.Handler;

import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.socket.object.DataControlResult;

/***
 * 消息发送任务
 *
 */
public class MessageSubmitTask {
	public ChatViewControlCenter viewControl;
	public MessageSubmitTask(ChatViewControlCenter viewControl) {
		this.viewControl = viewControl;
		controlService = new ChatControlService();
	}
	public ChatControlService controlService;
	protected DataControlResult controlResult;
	public Uri musiUri;
	public RecordingPlay play;
	public JkMessage message;
	private final Object submitLock = new Object();
	public void sendMessage(final JkMessage message){
		synchronized (this) {
			this.message = message;
			if (new JEREHNetInfoUtils().checkNetInfoStatus(viewControl.ctx)) {
				// A no-argument Handler binds to the calling thread's Looper. sendMessage must
				// therefore be called from a thread that has a Looper, and the callback runs on
				// that thread.
				final Handler handler = new Handler();
				final Runnable callBack = new Runnable() {
					@Override
					public void run() {
						try {
							submitFormDataCallBack();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				Thread  thread  =  new  Thread() {
					 @Override
					public  void  run() {
						// One submit runs at a time across all threads of this task, each with its own message.
						synchronized (submitLock) {
							MessageSubmitTask.this.message = message;
							try {
								executeSubmitFormData();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The callback is posted even when the submit threw, because the
							// exception is caught and printed first.
							handler.post(callBack);
						}
					 }
				};
				thread.start();
			}
		}
	}
	
	public void executeSubmitFormData() {
	}
	public void submitFormDataCallBack() {
	}
}
