/*
 * Binds the views of a post screen that carries a voice clip and a text message, and handles its
 * voice, face and delete actions on top of TopicPostViewControlCenter. The constructors store the
 * context as an Activity, then call initLayout to look up views by id. initLayout also hands this
 * object to the voice preview and delete views as their delegate. viewResourceBtnOnclickLisenter
 * either plays the recorded voice or clears all voice state and its file. Picking a face in the
 * lazily built ChatFaceDialog calls onFaceItemClickLisenter, which inserts the face image into the
 * message text at the cursor.
 */
package com.fenlarix.common.col;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlarix.common.entity.WcmCmsServiceRepair;
import com.fenlarix.implement.plate.chat.col.ChatFaceDialog;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommTextTools;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;

/**
 * 
 *         该中心类主要负责控件状态的Lisenters
 * 
 */
@TargetApi(5)
public class VideoPostViewControlCenter extends TopicPostViewControlCenter{

	//message input btn (keyboard and voice)
	public UIImageButton changeMessageTypeBtn;
	public UIImageButton del;
	public FrameLayout messagePanel;
	public UIEditText messageText;
	public UIRelativeLayout showViod;
	public RelativeLayout recordPanel;
	public LinearLayout vioceLuYinBtn;
	private LinearLayout resourceMainPnael;
	/**
	 * The context must be an Activity, or the cast below throws ClassCastException. initLayout
	 * runs both before and after resourceList is created; the second run looks up the same views
	 * again and registers the delegates again.
	 */
	public VideoPostViewControlCenter(Context context) {
		super(context);
		this.ctx = context;
		this.activity = (Activity) this.ctx;
		this.alert = new UIAlertNormal(context);
		initLayout();
		resourceList = new ArrayList<>();
		initLayout();
	}
	/**
	 * Same setup as the other constructor, but machine is assigned only after both initLayout
	 * calls, so it is still unset while they run.
	 */
	public VideoPostViewControlCenter(Context context,WcmCmsServiceRepair machine) {
		super(context);
		this.ctx = context;
		this.activity = (Activity) this.ctx;
		this.alert = new UIAlertNormal(context);
		initLayout();
		resourceList = new ArrayList<>();
		initLayout();
		this.machine=machine;
	}

	@Override
	public void initLayout() {
		// The parent's views are bound first so its fields exist before this class adds its own.
		super.initLayout();
		resourceMainPnael=(LinearLayout) activity.findViewById(R.id.resourceMainPnael);
		resourcePanel = (HorizontalScrollView) activity.findViewById(R.id.resourcePanel);
		resourceItemPanel = (LinearLayout) activity.findViewById(R.id.resourceItemPanel);
		this.messageText = (UIEditText) this.activity.findViewById(R.id.messageEdit);
		this.changeMessageTypeBtn = (UIImageButton) this.activity.findViewById(R.id.changeMessageTypeBtn);
		this.showViod = (UIRelativeLayout) this.activity.findViewById(R.id.showViodImag);
		this.del = (UIImageButton) this.activity.findViewById(R.id.del);
		// Each of these ids must exist in the activity's layout. Otherwise findViewById returns
		// null and these calls throw NullPointerException.
		this.showViod.setDetegeObject(this);
		this.del.setDetegeObject(this);
		
		}
	/**
	 * 展示资源操作
	 */
	public void viewResourceBtnOnclickLisenter(Integer type){
		// type is unboxed here, so a null Integer throws NullPointerException. Values other than 1
		// and 2 do nothing.
		switch(type){
			case 1://播放音频图片
				playVoice();
				break;
			case 2://删除音频
				// Returns the voice state to empty: the label is reset, the length becomes 0 and
				// the panel is hidden.
				vioceLuYinText.setText("添加语音");
				voiceFileTimeLength = 0;
				voicePanel.setVisibility(View.GONE);
				//删除原来保存的声音文件(录制下来的)
				JEREHCommFileTools.deleteFile(voiceFileAddress);
				voiceFileAddress = "";
				break;
		}
	}
	/**
	 * 打开表情窗口
	 */
	public void faceButtonOnclickLisenter(int tag){
		// Built once on first use and reused afterwards, with this object as the receiver of face
		// clicks.
		if(facePanel == null){
			facePanel = new ChatFaceDialog(this.ctx, this);
		}
		facePanel.showDialog();
	}
	/**
	 * 点击表情的操作方法
	 * @param resourceId
	 */
	@Override
	public void onFaceItemClickLisenter(Integer resourceId, String resourceName){
		// The face is inserted at the selection start. Any selected text stays in place instead of
		// being replaced.
		int currentPosition = this.messageText.getSelectionStart();
		this.messageText.getText().insert(currentPosition, JEREHCommTextTools.getSpannableString(this.activity, resourceId, resourceName));
	}
	
}
