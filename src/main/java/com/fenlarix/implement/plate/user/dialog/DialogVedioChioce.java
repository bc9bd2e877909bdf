/*
 * Video counterpart of the photo menu: it reuses the camera-choice layout and relabels its
 * buttons. It starts either the system video recorder (request code 199) or a video picker
 * (request code 200) on the Activity passed as context. No output file is prepared, so the result
 * arrives only through the caller's onActivityResult. The menu can be shown centred or pinned to
 * the bottom of the screen.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIButton;

import java.io.File;

public class DialogVedioChioce extends BaseDialog implements
		DialogInterface {
	
	public int contentAlpha;
	private File tempFile = null; // 相片储存处
	private View view;// 视图
	public float alpha = UserContants.DIALOG_BACKGROUND_ALPHA;
	public int showTime;
	public Context ctx;
	public Object activity;
	public boolean outSideClose;
	public DialogVedioChioce(Context context,Object activity) {
		super(context);
		this.ctx = context;
		this.activity=activity;
		this.initWindowAlpha();
	}

	
	
	public void showDialog(){
		this.show();
		this.getWindow().setContentView(createView());
		this.setCanceledOnTouchOutside(true);
	}

	// show the bottom dialog
	public void showDialogWithBottom() {
		// 底部对齐
		this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Gravity is set before show() so the window opens at the bottom; the custom view still
		// follows show() because AlertDialog installs its layout there.
		this.show();
		this.getWindow().setContentView(createView());
		// Unlike showDialog, touching outside closes this one only if outSideClose was set true;
		// it defaults to false.
		this.setCanceledOnTouchOutside(outSideClose);
	}
	/**
	 * 创建视图
	 * 
	 * @return
	 */
	public View createView() {
		// Inflated once; the button labels and handlers persist for later shows.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			view = inflater.inflate(R.layout.dialog_camera_chioce, null);
			UIButton btn1 = (UIButton) view.findViewById(R.id.cameraBtn);
			btn1.setText("拍摄视频");
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After closing the menu, the recorder starts: the action string equals
					// MediaStore.ACTION_VIDEO_CAPTURE and EXTRA_VIDEO_QUALITY 1 requests high
					// quality, 0 being low.
					DialogVedioChioce.this.dismiss();
					// 调用系统摄像
					Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
					// 增加参数指定视频清晰度
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
					((Activity)ctx).startActivityForResult(intent, 199);
				}
			});
			UIButton btn2 = (UIButton) view.findViewById(R.id.ablumBtn);
			btn2.setText("从视频库选择");
			btn2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					DialogVedioChioce.this.dismiss();
					// 调用系统的视频库
					try {

						Intent intent = new Intent();
						// 类型设定为视频
						intent.setAction(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("video/*");
						((Activity)ctx)
								.startActivityForResult(intent, 200);
					} catch (ActivityNotFoundException e) {
						
					}
				}

			});
			UIButton btn3=(UIButton)view.findViewById(R.id.cancelBtn);
			btn3.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
				  DialogVedioChioce.this.dismiss();					
				}
			});
		}
		return view;
	}

	
	
	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	public File getTempFile() {
		return tempFile;
	}

}
