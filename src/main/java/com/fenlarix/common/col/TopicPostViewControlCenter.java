/*
 * Drives a post-editing screen in the host Activity: it finds the screen's views, records voice
 * while the record button is held, opens the picture, video and face dialogs, and lists attached
 * resources as thumbnails. Attachments are added to resourceItemPanel and to resourceList under a
 * shared UUID, which deleteItem uses to remove both. Pictures and voice are uploaded in the
 * background; their callbacks, found by method name, write the returned address into machine.
 * machine is never assigned here, so the caller sets it before any upload can finish.
 */
package com.fenlarix.common.col;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.common.entity.WcmCmsServiceRepair;
import com.fenlarix.implement.plate.chat.col.ChatFaceDialog;
import com.fenlarix.implement.plate.chat.col.RecordingPlay;
import com.fenlarix.implement.plate.chat.dialog.ChatRecordingDialog;
import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.implement.plate.user.dialog.DialogVedioChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.util.ArrayList;

@TargetApi(5)
public class TopicPostViewControlCenter {
	public Activity activity ;
	public Context ctx ;
	public UIAlertNormal alert ;
	public UIImageButton chioceImgBtn ;
	public UITextView uploadTextView ;
	
	public HorizontalScrollView resourcePanel ;
	public LinearLayout resourceItemPanel ;
	public FrameLayout voicePanel ;
	public FrameLayout productPanel;
	/**
	 * Length and path of the current voice note, set by appendVoice and cleared by deleteVoice.
	 */
	public int voiceFileTimeLength ;
	public String voiceFileAddress = "";
	public TextView recordTimeLength ;
	public UIVoiceImageView viocePlayImg ;
	public ChatFaceDialog facePanel ;
	
	/**
	 * Created lazily by playVoice and reused for later playback.
	 */
	public RecordingPlay playerControl = null ;
	public TextView vioceLuYinText ;
	public LinearLayout vioceLuYinBtn ;
	/**
	 * One dialog per hold of the record button: startVoice creates it and stopRecording clears it.
	 */
	public ChatRecordingDialog recordingDialog ;
	public DialogChatCameraChioce picDialog ;
	public DialogVedioChioce vedioDialog ;
	public RecordingPlay play ;
	public WcmCmsServiceRepair machine;
	/**
	 * Attachments in the order they were added, each keyed by the UUID that also tags its
	 * thumbnail.
	 */
	public ArrayList<BbsPublicResource> resourceList ;

	/**
	 * Sets no fields, so this instance has no views or list.
	 */
	public TopicPostViewControlCenter(Context ctx){
		
	}
	
	
	/**
	 * ctx must be an Activity whose layout holds the ids that initLayout looks up; initLayout runs
	 * before uploadTextView is used.
	 */
	public TopicPostViewControlCenter(Context ctx,String text){
		this.ctx = ctx ;
		activity = (Activity)ctx ;
		alert = new UIAlertNormal(ctx);
		resourceList = new ArrayList<BbsPublicResource>();
		
		initLayout();
		uploadTextView.setText(text);
	}
	
	public void initLayout(){
		vioceLuYinBtn = (LinearLayout)activity.findViewById(R.id.vioceLuYinBtn);
		vioceLuYinText = (TextView)activity.findViewById(R.id.vioceLuYinText);
		uploadTextView = (UITextView)activity.findViewById(R.id.uploadTextView);
		resourcePanel = (HorizontalScrollView)activity.findViewById(R.id.resourcePanel);
		resourceItemPanel = (LinearLayout)activity.findViewById(R.id.resourceItemPanel);
		chioceImgBtn = (UIImageButton)activity.findViewById(R.id.chioceImgBtn);
		
		
		voicePanel = (FrameLayout)activity.findViewById(R.id.replyVoiceViewPanel);
		viocePlayImg = (UIVoiceImageView)activity.findViewById(R.id.viocePlayImg);
		viocePlayImg.setImageResource(R.drawable.chatfrom_group_voice_playing_f3);
		viocePlayImg.init(true,R.drawable.chatfrom_group_voice_playing_f3,
				R.drawable.chatfrom_group_voice_playing_f1,R.drawable.chatfrom_group_voice_playing_f2,
				R.drawable.chatfrom_group_voice_playing_f3);
		
		recordTimeLength = (TextView)activity.findViewById(R.id.recordTimeLength);
		// Press starts recording and release or cancel stops it. Returning true keeps the
		// gesture. stopRecording relies on the dialog created by the preceding press.
		vioceLuYinBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int iAction = event.getAction();
				if(iAction == MotionEvent.ACTION_DOWN){
					startVoice();
				}else if(iAction == MotionEvent.ACTION_UP || iAction == MotionEvent.ACTION_CANCEL){
					stopRecording();
				}
				return true ;
			}
		});
	}
	
	// 设置接口监听，监听图片选项
	public void bottomBtnOnclickLisenter(int tg) {
        // 1 opens the picture chooser, 2 opens the video chooser, and any other value does
        // nothing.
        switch (tg) {
        case 1:
        	addPictrues();
            break;
        case 2:
	    	addVedio();
        	break;
        default:
            break;
        }
	}
	
	public void startVoice() {
    	// Reuses a dialog left from a press that has not ended yet; otherwise makes a new one.
    	if(recordingDialog == null){
    		recordingDialog = new ChatRecordingDialog(ctx,ctx);
    	}
    	recordingDialog.showDialog();
	}
	
	public void addPictrues() {
    	if(picDialog == null){
    		picDialog = new DialogChatCameraChioce(ctx,this);
    	}
    	picDialog.showDialog() ;
	}
	
	public void addVedio() {
    	if(vedioDialog == null){
    		vedioDialog = new DialogVedioChioce(ctx,this);
    	}
    	vedioDialog.showDialogWithBottom() ;
	}

	/**
	 * Stops and hides the recording. A recording with a positive length is shown as the voice note
	 * and uploaded, while a zero-length one gives a "too short" alert and its file is deleted,
	 * with errors ignored. The dialog is then dropped so the next press starts fresh.
	 */
	public void stopRecording(){
		recordingDialog.stopRecording();
		recordingDialog.dismiss();
		if(recordingDialog.timeLength>0) {
			
			// appendVoice runs before the upload begins, so voiceFileTimeLength is set by the time
			// uploadVoiceCallBack reads it.
			appendVoice(recordingDialog.fileName, recordingDialog.timeLength);
			JEREHCommFileTools.newThreadToSubmitFile(new File(recordingDialog.fileName), "uploadVoiceCallBack", this);
		}else{
    		alert.updateView("录音太短", R.drawable.alert_voice_to_short, UserContants.ALERT_SHOW_TIME);
    		alert.showDialog();
    		try {
        		File file = new File(recordingDialog.fileName);
        		if(file.exists()){
        			file.delete();
        		}
			} catch (Exception e) {}
		}
		recordingDialog = null ;
	}
	
	public void uploadVoiceCallBack(JSONObject jsonResult){
		// Stores the latest uploaded voice, replacing any earlier one. It uses the length saved by
		// appendVoice, which runs before this upload starts.
		if(jsonResult.getString("rs").equals("ok")){
			machine.setContentTimeLength(voiceFileTimeLength);
			machine.setContentVoice(jsonResult.getString("domainNewLName"));
    	}
	}
	
	/**
	 * Only 3 opens the face dialog; it is built on the first call and reused after.
	 */
	public void resourceItemOnclickLisenter(int tg){
        switch (tg) {
        case 3:
	    	if(facePanel == null){
	    		facePanel = new ChatFaceDialog(ctx,this);
	    	}
	    	facePanel.showDialog();
        	break;
        default:
            break;
        }
	}
	
	
	
	@TargetApi(5)
	public void onFaceItemClickLisenter(Integer faceResourceId,String FaceId){
	}
	
	
	/**
	 * Uploads the file, then adds its thumbnail. The picker is hidden when the panel already holds
	 * 4 or more children before this add: at 3 children it stays visible and the count becomes 4;
	 * at 4 it is hidden and the count becomes 5. This matches deleteItem's limit of 5.
	 */
	public void appendPic(File file){
		JEREHCommFileTools.newThreadToSubmitFile(file,"uploadFileCallBack", this);

		if(resourceItemPanel.getVisibility() == View.GONE){
			resourceItemPanel.setVisibility(View.VISIBLE);
		}
		
		if(resourceItemPanel.getChildCount()>=4){
			chioceImgBtn.setVisibility(View.GONE);
			uploadTextView.setVisibility(View.GONE);
		}else{
			chioceImgBtn.setVisibility(View.VISIBLE);
			uploadTextView.setVisibility(View.VISIBLE);
		}
		
		BbsPublicResource resource = new BbsPublicResource();
		
		resource.setUuid(JEREHCommStrTools.createUUID(true));
		resource.setResourceAddress(file.getAbsolutePath());
		// Pictures get type 1; appendVideo sets no type id.
		resource.setResourceTypeId(ConstantControl.RESOUCETYPEONE);
		
		resourceList.add(resource) ;
		
		resourceItemPanel.addView(TopicPostResourceItem.getSmallImageItem(ctx,this,file.getAbsolutePath(),resource.getUuid()));
	}
	
	/**
	 * Each successful upload fills the first empty one of img to img5. Slots follow the order in
	 * which uploads finish rather than the order files were added, and a success after all five
	 * are filled is not stored.
	 */
	public void uploadFileCallBack(JSONObject jsonResult){
		// 上传成功后写入第一个空的图片位
		if(jsonResult.getString("rs").equals("ok")){
			if(machine.getImg() == null || machine.getImg().equalsIgnoreCase("")){
				machine.setImg(jsonResult.getString("domainNewLName"));
			}else if(machine.getImg2() == null || machine.getImg2().equalsIgnoreCase("")){
				machine.setImg2(jsonResult.getString("domainNewLName"));
			}else if(machine.getImg3() == null || machine.getImg3().equalsIgnoreCase("")){
				machine.setImg3(jsonResult.getString("domainNewLName"));
			}else if(machine.getImg4() == null || machine.getImg4().equalsIgnoreCase("")){
				machine.setImg4(jsonResult.getString("domainNewLName"));
			}else if(machine.getImg5() == null || machine.getImg5().equalsIgnoreCase("")){
				machine.setImg5(jsonResult.getString("domainNewLName"));
			}
    	}
	}
	
	
	
	
	public void appendVideo(int videoId,String filePath,int timeLenth){
		// Unlike appendPic, this always hides uploadTextView and leaves chioceImgBtn as it is.
		uploadTextView.setVisibility(View.GONE);
		if(resourcePanel.getVisibility() == View.GONE){
			resourcePanel.setVisibility(View.VISIBLE);
		}
		if(resourceItemPanel.getVisibility() == View.GONE){
			resourceItemPanel.setVisibility(View.VISIBLE);
		}
		
		BbsPublicResource resource = new BbsPublicResource();
		
		resource.setUuid(JEREHCommStrTools.createUUID(true));
		resource.setResourceAddress(filePath);
		resource.setResourceTimeLength(timeLenth);
		
		resourceList.add(resource) ;
		
		resourceItemPanel.addView(TopicPostResourceItem.getVideoItem(ctx,this, videoId,filePath, resource.getUuid()));
	}
	
	
	/**
	 * Saves the note's path and length and shows the voice panel: a 7-second recording is shown as
	 * 7's.
	 */
	public void appendVoice(String filePath,int timelength){
		this.voiceFileAddress = filePath ;
		this.voiceFileTimeLength = timelength ;
		
		vioceLuYinText.setText("按下重新录音");
		voicePanel.setVisibility(View.VISIBLE);
		recordTimeLength.setText(timelength+"'s");
		
		
	}
	
	/**
	 * Starts the playing animation and then plays voiceFileAddress, which is empty after
	 * deleteVoice.
	 */
	public void playVoice(){
		viocePlayImg.play();
		if(playerControl == null){
			playerControl = new RecordingPlay();
		}
		playerControl.startPlaying(this,voiceFileAddress);
	}
	
	
	/**
	 * Stops the animation that playVoice started.
	 */
	public void playCompletion(Integer tg){
		viocePlayImg.stop();
	}

	/**
	 * Removes thumbnails whose root tag matches name, ignoring case, and removes the resourceList
	 * entries with that UUID. It then hides the panel when it is empty and shows the picker
	 * whenever fewer than 5 children remain.
	 */
	public void deleteItem(String name){
		for(int i= 0;i<resourceItemPanel.getChildCount();i++){
			if(JEREHCommStrTools.getFormatStr(resourceItemPanel.getChildAt(i).getTag()).equalsIgnoreCase(name)){
				resourceItemPanel.removeViewAt(i);
				for(int j = 0;j<resourceList.size();j++){
					if(resourceList.get(j).getUuid().equalsIgnoreCase(name)){
						resourceList.remove(j);
					}
				}
			}
		}
		
		if(resourceItemPanel.getChildCount()<=0){
			resourceItemPanel.setVisibility(View.GONE);
		}
		
		
		if(resourceItemPanel.getChildCount()<5){
			chioceImgBtn.setVisibility(View.VISIBLE);
			uploadTextView.setVisibility(View.VISIBLE);
		}else{
			chioceImgBtn.setVisibility(View.GONE);
			uploadTextView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Deletes the local recording, resets the length and path, and hides the voice panel.
	 */
	public void deleteVoice() {
		JEREHCommFileTools.deleteFile(voiceFileAddress);
		voiceFileTimeLength = 0;
		voiceFileAddress = "";
		voicePanel.setVisibility(View.GONE);
	}
	
}
