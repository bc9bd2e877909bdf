/*
 * Menu that lets the user take a photo or pick an image, starting the matching system activity for
 * a result on the Activity passed as context. For a camera shot, createTempFile first builds a new
 * empty UUID-named .png file. It goes under external storage, or under FILE_SAVE_PATH when no card
 * is mounted, and the camera is told to write there. The caller's onActivityResult gets request
 * code 198 for the camera or 188 for the album, and reads the photo path through getTempFile.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;

import java.io.File;
import java.io.IOException;

public class DialogChatCameraChioce extends BaseDialog implements
		DialogInterface {
	
	private File tempFile = null; // 相片储存处
	private View view;// 视图
	public float alpha = UserContants.DIALOG_BACKGROUND_ALPHA;
	private Context ctx;
	private Object activity;
	public DialogChatCameraChioce(Context context,Object activity) {
		super(context);
		this.ctx = context;
		this.activity=activity;
		// The window exists once the Dialog is constructed, so dimming can be applied here, before
		// show().
		this.initWindowAlpha();
	}

	public void showDialog(){
		this.show();
		// AlertDialog builds its own layout while show() runs, so the custom view is set
		// afterwards to replace it.
		this.getWindow().setContentView(createView());
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * 创建视图
	 * 
	 * @return
	 */
	public View createView() {
		// The view and its listeners are built once and reused on later showDialog calls.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			view = inflater.inflate(R.layout.dialog_chat_camera_chioce, null);
			UIButton btn1 = (UIButton) view.findViewById(R.id.cameraBtn);
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogChatCameraChioce.this.dismiss();

					// 拍照
					DialogChatCameraChioce.this.addNewPic();
				}
			});
			UIButton btn2 = (UIButton) view.findViewById(R.id.ablumBtn);
			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogChatCameraChioce.this.dismiss();

					// 调用系统的相册存储
					try {
						// If no app can handle the pick request, the exception is swallowed and
						// nothing opens.
						DialogChatCameraChioce.this.addPic();
					} catch (ActivityNotFoundException e) {

					}
				}

			});
			UIButton btn3=(UIButton)view.findViewById(R.id.cancelBtn);
			btn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				  DialogChatCameraChioce.this.dismiss();					
				}
			});
		}
		return view;
	}
	
	
	
	// 拍照
		public void addNewPic() {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app saves the full picture at this URI, so getTempFile later points at
			// the result.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
			((Activity)ctx).startActivityForResult(intent, 198);		

		}
		// 调用系统相册
				public void addPic() {
					
					Intent intent = new Intent();
					// 开启Pictures画面Type设定为image
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					((Activity)ctx)
							.startActivityForResult(intent, 188);

				}
		
		public Uri getTempUri() {
			return Uri.fromFile(createTempFile());
		}
		private boolean isSDCARDMounted() {
			// Only MEDIA_MOUNTED, a read-write mount, counts; a read-only card falls through to
			// the internal path.
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		}

		 private File createTempFile() {
		            // 判断SD卡是否存在
		            if (isSDCARDMounted()) {
		                    // mkdir makes just one level, so each directory is created in order
		                    // before the file inside it.
		                    File pf=new File(Constants.FileLocation.ESD);
		                	if(!pf.exists()){
		                		pf.mkdir();
		                	}
		                	String basepath=Environment.getExternalStorageDirectory()+"/tbbbs";
		                	File qq=new File(basepath);
		                	if(!qq.exists()){
		                		qq.mkdir();
		                	}
		    				tempFile = new File(
		    						Environment.getExternalStorageDirectory()
		    								+ "/tbbbs/image");
		    				try {
		    					if (!tempFile.exists()){
		                             tempFile.mkdir();
		                      }
		    					tempFile = new File(Environment
		    							.getExternalStorageDirectory()
		    							+ "/tbbbs/image/"+JEREHCommStrTools.createUUID(true)+".png");
		    					
		    					// tempFile is reused: first for the image directory, then for the
		    					// empty .png file. On IOException the error is logged and the path
		    					// is still returned even though no file was created.
		    					tempFile.createNewFile();

		    				} catch (IOException e) {
		    					Log.i("gino", "文件建立出错");
		    				}
		                    return tempFile;
		            }else{
		                try {
		                     // 否则放在内存中
		                    File ff=new File(Constants.FileLocation.FILE_FILEDR_PATH);
		                   	if(!ff.exists()){
		                		ff.mkdir();
		                	}
		                	tempFile = new File(Constants.FileLocation.FILE_SAVE_PATH);
		                	try {

		                		if (!tempFile.exists()){
		                             tempFile.mkdir();
		                      }
		                		tempFile = new File(Constants.FileLocation.FILE_SAVE_PATH+"/"+JEREHCommStrTools.createUUID(true)+".png");
		                		
		                		tempFile.createNewFile();

		                	} catch (Exception e) {
		                		Log.i("gino", "内存文件建立出错");
		                	}
		                  
		                    return tempFile;
		                } catch (Exception ex) {
		                    ex.printStackTrace();
		                }
		            }

		        // Reached only when the internal-storage branch throws outside its inner try.
		        return null;
		    }
		@Override
		public void cancel() {
			super.cancel();
		}

		@Override
		public void dismiss() {
			super.dismiss();
		}
		/**
		 * Returns the file from the latest createTempFile call, or null if no photo has been
		 * requested yet.
		 */
		public File getTempFile() {
			return tempFile;
		}

}
