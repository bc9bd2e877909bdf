/*
 * Drives a chat screen. It holds the displayed message list and its adapter, wires the input and
 * control panels in initLayout, and routes button taps, long presses and pull-to-refresh to
 * dialogs or back to the ChatRoomActivity. The constructor must receive that activity as its
 * context. The adapter must be assigned before initLayout and before any flush method runs. Voice
 * input is a press-and-hold pair: startVoice runs on touch down and stopRecording on touch up, and
 * both share one recordingDialog. Sends and resends go through one lazily built MessageSubmitTask,
 * and the load, send, delete and resend paths all end by notifying the adapter.
 */
package com.fenlarix.implement.plate.chat.col;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorChatMessage;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.dialog.ChatRecordingDialog;
import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.implement.plate.user.dialog.DialogVedioChioce;
import com.fenlarix.implement.plate.user.dialog.MessageOPChioceDialog;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHCommTextTools;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天面板控制中心
 *
 */
@SuppressLint("NewApi")
public class ChatViewControlCenter {
	public ListView listView;
	public PullToRefreshListView pullListView;
	/**
	 * initLayout reads this when it calls setAdapter, so it must already be set by then. Every
	 * flush and update path calls notifyDataSetChanged on it.
	 */
	public BaseAdapter adapter;
	public RelativeLayout messagePanel;//文字输入面板
	public UIImageButton addPicBtn;
	public UIImageButton addCallBtn;
	public UIImageButton addVoiceBtn;
	private UIImageButton addFaceBtn;
	public UILinearLayout vioceLuYinBtn;
	public UIImageButton changeMessageTypeBtn;//切换输入类型
	public UIEditText messageEdit;//消息输入框
	private RelativeLayout show_more;//更多控制面板
	private ImageView editBg;
	public UIImageButton changeMoreBtn;//切换更多类型按钮
	private UIButton sendBtn;//发送控件
	/**
	 * Messages shown in the chat. The flush methods re-sort it with comparator, and update, delete
	 * and resend find entries by matching getId against the given message.
	 */
	public List<JkMessage> list = new ArrayList<JkMessage>();
	public Context ctx;
	public ChatViewControlCenter(Context ctx) {
		this.ctx = ctx;
		// Casts the context, so a context that is not a ChatRoomActivity throws ClassCastException
		// here.
		activity = (ChatRoomActivity)ctx;
		alert = new UIAlertNormal(ctx);
		comparator = new ComparatorChatMessage();
		SystemDataLisenter.addMessageLisenter(ctx, this);//添加消息监听事件
	}
	public ComparatorChatMessage comparator;
	public ChatRecordingDialog recordingDialog;//录音
	/**
	 * Each view is looked up by id on the given activity and cast to a fixed type, so the layout
	 * must contain every id with a matching view class.
	 */
	public void initLayout(Activity view){
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		pullListView.setLastRefreshTimeGone();
		//---消息输入面板--------------------------------------------------------
		messagePanel = (RelativeLayout) view.findViewById(R.id.messagePanel);
		vioceLuYinBtn = (UILinearLayout) view.findViewById(R.id.vioceLuYinBtn);
		messageEdit = (UIEditText) view.findViewById(R.id.messageEdit);
		changeMessageTypeBtn = (UIImageButton) view.findViewById(R.id.changeMessageTypeBtn);//切换输入类型
		changeMoreBtn = (UIImageButton) view.findViewById(R.id.changeMoreBtn);//切换为更多面板
		editBg = (ImageView) view.findViewById(R.id.editBg);
		sendBtn = (UIButton) view.findViewById(R.id.sendBtn);
		//---消息控制面面板--------------------------------------------------------
		addFaceBtn = (UIImageButton) view.findViewById(R.id.addFaceBtn);
		show_more = (RelativeLayout) view.findViewById(R.id.show_more);
		addPicBtn = (UIImageButton) view.findViewById(R.id.addPicBtn);
		addCallBtn = (UIImageButton) view.findViewById(R.id.addCallBtn);
		addVoiceBtn = (UIImageButton) view.findViewById(R.id.addVoiceBtn);
		
		changeMoreBtn.setDetegeObject(this);
		addPicBtn.setDetegeObject(this);
		addCallBtn.setDetegeObject(this);
		addVoiceBtn.setDetegeObject(this);
		addFaceBtn.setDetegeObject(this);
		// Unlike the other buttons, the send button is given the activity passed in here rather
		// than this controller.
		sendBtn.setDetegeObject(view);
		listView.setAdapter(adapter);
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Asks the activity for the next local page. adapterFlush later checks the page
				// index to decide whether to scroll.
				activity.nextLocalPage(0);
			}
		});
		
		vioceLuYinBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventCode = event.getAction();
				if(eventCode==MotionEvent.ACTION_DOWN){//语音按下
					startVoice();
				}else if(eventCode==MotionEvent.ACTION_UP){//语音抬起
					stopRecording();
				}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs after this listener.
				return false;
			}
		});
		
		changeMessageTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The voice button's visibility tells the current mode, and each tap swaps it with
				// the text panel. While the text panel shows, the toggle gets the voice icon;
				// while the voice button shows, it gets the text icon.
				if(vioceLuYinBtn.getVisibility()==View.VISIBLE){
					changeMessageTypeBtn.setBackgroundResource(R.drawable.icon_message_voice);
					vioceLuYinBtn.setVisibility(View.GONE);
					messagePanel.setVisibility(View.VISIBLE);
				}else{
					changeMessageTypeBtn.setBackgroundResource(R.drawable.icon_message_text);
					vioceLuYinBtn.setVisibility(View.VISIBLE);
					messagePanel.setVisibility(View.GONE);
				}
			}
		});
		
		messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					editBg.setBackgroundResource(R.drawable.icon_chat_text_pressed);
				}else{
					editBg.setBackgroundResource(R.drawable.icon_chat_text_normal);
				}
			}
		});
		messageEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The send button shows only when getFormatStr leaves a non-empty string;
				// otherwise the more-panel button shows. Exactly one of the two is visible after
				// each edit.
				String message = messageEdit.getText().toString();
				String sendMessage = JEREHCommStrTools.getFormatStr(message);
				if(sendMessage.equalsIgnoreCase("")){
					changeMoreBtn.setVisibility(View.VISIBLE);
					sendBtn.setVisibility(View.GONE);
				}else{
					changeMoreBtn.setVisibility(View.GONE);
					sendBtn.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * 表情点击事件
	 * @param faceResourceId
	 */
	public void onFaceItemClickLisenter(Integer faceResourceId,String name){
		// Choosing a face switches the input back to text mode before inserting, so the insert
		// lands in a visible field.
		vioceLuYinBtn.setVisibility(View.GONE);
		messagePanel.setVisibility(View.VISIBLE);
		changeMessageTypeBtn.setImageResource(R.drawable.icon_message_voice);
		int currentPosition = messageEdit.getSelectionStart();
		// Inserts the face as a spannable at the cursor position, so the text on both sides of the
		// cursor is kept.
		messageEdit.getText().insert(currentPosition, JEREHCommTextTools.getSpannableString(activity, faceResourceId, name));
	}
	
	//------点击事件--------------------------------------------------------
	
	/******
	 * 录音
	 */
	public void startVoice() {
		// Built on the first press and reused until stopRecording clears it.
		if(recordingDialog==null){
			recordingDialog = new ChatRecordingDialog(ctx,ctx);
		}recordingDialog.showDialog();
	}
	
	public UIAlertNormal alert;
	public void showWraming(String message){
		alert.updateView(message, R.drawable.alert_voice_to_short,UserContants.ALERT_SHOW_TIME);
		alert.showDialog();
	}
	
	/*****
	 * 停止录音
	 */
	public void stopRecording(){
		// The dialog is stopped and dismissed before timeLength is read. A length of zero or less
		// shows a "too short" alert and deletes the recorded file, and any deletion error is
		// ignored.
		recordingDialog.stopRecording();
		recordingDialog.dismiss();
		if (recordingDialog.timeLength <= 0) {
			alert.updateView("录音太短", R.drawable.alert_voice_to_short,UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			try {
				File file = new File(recordingDialog.fileName);
				if (file.exists())file.delete();
			} catch (Exception e) {}
		}
		// Cleared so the next touch down builds a new dialog.
		recordingDialog = null;
	}
	
	/******
	 * 语音、拍照按钮、多媒体按钮单击侦听
	 * @param tg
	 */
	public void onChatBtnOnClickLisenter(Integer tg){
		// Tag 0 opens faces, tags 1 and 2 call addPic and addNewPic on the shared picture dialog,
		// 3 opens video and 4 position. Any other value does nothing.
		switch (tg) {
		case 0://显示表情面板
			contralFace();
			break;
		case 1://选择图片
			if(picDialog==null){
				picDialog = new DialogChatCameraChioce(ctx,this);
			}picDialog.addPic();
			break;
		case 2:
			if(picDialog==null){
				picDialog = new DialogChatCameraChioce(ctx,this);
			}picDialog.addNewPic();
			break;
		case 3:
			addVedio();
			break;
		case 4:
			addPosition();
			break;
		}
	}

	/*****
	 * 显示聊天控制界面板
	 * @param tg
	 */
	public void onChatControlBtnOnClickLisenter(Integer tg){
		// Tag 8 toggles the more panel between visible and gone. Every other tag is forwarded to
		// onChatBtnOnClickLisenter.
		if(tg.intValue()==8){//更多面板
			if(show_more.getVisibility()==View.GONE){
				show_more.setVisibility(View.VISIBLE);
			}else{
				show_more.setVisibility(View.GONE);
			}
		}else{
			onChatBtnOnClickLisenter(tg);
		}
	}
	public ChatFaceDialog facePanel;
	/********
	 * 初始化表情面板控制面板
	 */
	public void contralFace() {
		if(facePanel==null){
			facePanel = new ChatFaceDialog(ctx, this);
		}facePanel.showDialog();
	}
	public DialogChatCameraChioce picDialog;
	/*******
	 * 初始化拍照/发图片面板控制面板
	 */
	public void addPictrues() {
		// Shares picDialog with tags 1 and 2 of onChatBtnOnClickLisenter, so all three paths use
		// one dialog instance.
		if(picDialog==null){
			picDialog = new DialogChatCameraChioce(ctx,this);
		}picDialog.showDialog();
	}
	
	public DialogVedioChioce vedioDialog;
	
	/******
	 * 发视频面板
	 */
	public void addVedio(){
		if(vedioDialog==null){
			vedioDialog = new DialogVedioChioce(ctx,this);
		}vedioDialog.showDialogWithBottom();
	}
	
	/*******
	 * 增加位置信息
	 */
    public void addPosition(){
		
	}
    
    //消息动作-------------------------------------------------
    
    /*******
     * 更新消息并刷新列表
     * @param message
     */
    public void playFlushAdapter(JkMessage message){
    	// Each entry with a matching id is replaced by the given message at the same index, and
    	// the message is saved through JEREHDBService on every match. The adapter is notified
    	// once, after the loop.
    	for(int i = 0;i<list.size();i++){
			if(list.get(i).getId()==message.getId()){
				JEREHDBService.saveOrUpdate(ctx, message);
				list.remove(i);
				list.add(i, message);
			}
		}adapter.notifyDataSetChanged();
    }
	
	public UIRecordingPlay play;
    public void playMessage(JkMessage message,UIVoiceImageView voiceViewObj,boolean onlyPlay){
		message.getMessageTypeId().intValue();
	}
    /*******
     * 开始播放录音
     * @param filePath
     * @param vo
     */
    public void startPlayVoice(String filePath,UIVoiceImageView vo){
    	// Both overloads show the same "download complete" alert, then pass the file to
    	// VedioCol.play with this controller as the last argument.
    	alert.updateView("下载完成", R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME);
    	alert.showDialog();
    	VedioCol.play(ctx, filePath,true,this);
    }
    
    public void startPlayVoice(String filePath){
    	alert.updateView("下载完成", R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME);
		alert.showDialog();
		VedioCol.play(ctx, filePath,true,this);
    }
	
	
	public ChatRoomActivity activity;
	
	/*********************************************************************************************
	 *@说明: 消息体发送操作类
	 *********************************************************************************************/
	public MessageSubmitTask submitTask;
	
	public void addMessage(JkMessage message) {
		// One task is created on first use and then shared with reSendMessage for all later sends.
		if(submitTask==null){
			submitTask = new MessageSubmitTask(this);
		}submitTask.sendMessage(message);
	}
	
	/*********************************************************************************************
	 *@说明: 刷新页面信息
	 *********************************************************************************************/
	public void messagFlush(){
		// Sorts and refreshes, then selects position list.size(), one past the last index, to move
		// to the end of the list.
		Collections.sort(list, comparator);
		adapter.notifyDataSetChanged();
		listView.setSelection(list.size());
	}
	
	/*******
	 * 加载列表后信息
	 */
	public void adapterFlush(){
		// On page index 1 or lower the list is refreshed and moved to its end. On later pages it
		// is only sorted and refreshed, and the selection stays where it is.
		if(activity.getPageUtils().getPageIndex()<=1){
			messagFlush();
		}else{
			Collections.sort(list, comparator);
			adapter.notifyDataSetChanged();
		}
	}
	
	/********************************************************************************************
	 *@说明: 处理消息发送返回回调事件
	 ********************************************************************************************/
	public void adapterFlush(JkMessage message){
		// The new message is appended and then sorted, so it lands wherever comparator places it
		// rather than always last.
		list.add(message);
		Collections.sort(list, comparator);
		adapter.notifyDataSetChanged();
		listView.setSelection(list.size());
	}
	
	/********************************************************************************************
	 *@说明: 消息操作选择对话框
	 ********************************************************************************************/
	public MessageOPChioceDialog dialog;
	
	/********************************************************************************************
	 *@说明: 删除某一消息
	 ********************************************************************************************/
	public void deleteaMessageCallBack(JkMessage message){
		// Every entry whose id matches is removed, and the adapter is notified after each removal.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId()==message.getId()){
				list.remove(i);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/********************************************************************************************
	 *@说明: 重发某一消息
	 ********************************************************************************************/
	public void reSendMessage(JkMessage message){
		for(int i = 0;i<list.size();i++){
			if(list.get(i).getId()==message.getId()){
				// Matching entries get isRead 0, the UNREAD value in MessageStatus, before the
				// message is sent again through the shared task.
				list.get(i).setIsRead(0);
				adapter.notifyDataSetChanged();
			}
		}
		if(submitTask==null){
			submitTask = new MessageSubmitTask(this);
		}submitTask.sendMessage(message);
	}
	
	/*******************************************************************************************
	 *@说明: 操作长按事件
	 *******************************************************************************************/
	public void onItemLongClickLisenter(int location){
		// Built once, with the context cast to Activity, and reused for every long press.
		if(dialog==null){
			dialog = new MessageOPChioceDialog((Activity)ctx,this);
		}dialog.showDialog();
	}
	
	
}
