/*
 * Shows and edits the user's profile through UserCenterInfoPage and sends the image results that
 * page asks for to the right place. A camera shot (request 198) or a gallery pick (request 188)
 * goes on to PicEditerActivity. The editor's result comes back under request 178, and its
 * "imagePath" is added to the page as a File. The page owns the picture dialog and its temp file,
 * and this activity only routes results. checkLogin runs only after the view has been set.
 */
package com.fenlarix.implement.plate.user.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenlarix.implement.plate.user.page.UserCenterInfoPage;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.File;

/**
 *个人中心详情页
 **/
public class UserCenterInfoActivity extends JEREHBaseFormActivity{
	 private UserCenterInfoPage infoPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		infoPage=new UserCenterInfoPage(this);
		setContentView(infoPage.getView());
		
		// 隐藏键盘
		commHiddenKeyboard();
		
		checkLogin();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 用户拍照返回
		switch (requestCode) {
		//图片编辑返回
		case 178:// 选择的数据处理
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// getFormatStr turns the serializable "imagePath" extra into a path string for
					// the File.
					File mFile=new File(JEREHCommStrTools.getFormatStr(bundle.getSerializable("imagePath")));
					infoPage.appendPic(mFile);
				}
			}
			break;
		// 打开摄像头拍照
		case 198:
			if (resultCode == RESULT_OK) {
				try
	            {  
	            	Intent intent = new Intent(UserCenterInfoActivity.this,PicEditerActivity.class);
	            	// The camera wrote into the picture dialog's temp file, so the editor gets
	            	// that file's path.
	            	intent.putExtra("imagePath", infoPage.getPicDialog().getTempFile().getAbsolutePath());
	            	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	    			// Request 178 is the case handled above, so the edited image comes back into
	    			// this method.
	    			startActivityForResult(intent, 178);
	            }
	            catch(Exception e)
	            {
	                
	            }
	            catch(OutOfMemoryError e)
	            {
	                
	            }
			}
			break;
			// 打开相册
			case 188:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					Cursor cursor=null;
					try
		            {
						String[] projection = { MediaStore.Images.Media.DATA };
						// Asks the picked content Uri for its DATA column to get a file path. If
						// the cursor is null, no editor is started.
						cursor = getContentResolver().query(uri, projection, null, null,
								null);
						if (cursor != null) {
							int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							Intent intent = new Intent(UserCenterInfoActivity.this,PicEditerActivity.class);
			            	intent.putExtra("imagePath", cursor.getString(colunm_index));
			            	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			    			startActivityForResult(intent, 178);
						}
		            }
		            catch(Exception e)
		            {
		            }
		            catch(OutOfMemoryError e)
		            {
		            }finally{
		            	// Closes the cursor on every path, including the exceptions that are
		            	// caught and ignored.
		            	if(cursor!=null&&!cursor.isClosed()){
		            		cursor.close();
			            }
		            }
				}
				break;
			
		}
	}

	/**
	 * Closes the screen once the normal alert is dismissed.
	 */
	public void onUIAlertNormalDimiss(Integer tag) {
		jumpToActivity();
	}
	public void jumpToActivity() {
		finish();
		
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
