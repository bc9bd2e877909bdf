/*
 * Hosts the form for adding a knowledge entry and routes picture results back into it. A gallery
 * pick (request 188) or a camera shot (198) is resolved to a file path and sent to
 * PicEditerActivity under request 178. The result of that activity carries an "imagePath" extra,
 * which becomes a File for KnowledgeAddPage.appendPic; appendPic uploads the file and shows a
 * thumbnail. Only the success alert closes the form, through onUIAlertNormalDimiss and
 * jumpToActivity.
 */
package com.fenlarix.implement.plate.knowledge.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.fenlarix.implement.plate.knowledge.page.KnowledgeAddPage;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.File;

public class KnowledgeAddActivity extends JEREHBaseFormActivity {

	private KnowledgeAddPage knowledgeaddPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		knowledgeaddPage = new KnowledgeAddPage(this);
		super.onCreate(savedInstanceState);
		setContentView(knowledgeaddPage.getView());
		commHiddenKeyboard();
		checkLogin();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 178:
			if (resultCode == RESULT_OK) {// 通过裁剪页面获取到图片
				Bundle b = data.getExtras();
				if (b != null) {
					File file = new File(JEREHCommStrTools.getFormatStr(b.getSerializable("imagePath")));
					knowledgeaddPage.appendPic(file);
				}
			}
			break;

		case 188:// 这里的requestCode是我自己设置的，就是确定返回到那个Activity的标志
			if (resultCode == RESULT_OK) {
				// 从相册获取照片
				Uri uri = data.getData();
				Cursor cursor = null;
				try {

					String[] pojo = { MediaStore.Images.Media.DATA };
					// Asks the media store for the file-path column of the picked Uri. moveToFirst
					// puts the cursor on the first row so getString reads that path.
					cursor = getContentResolver().query(uri, pojo, null, null, null);
					if (cursor != null) {
						int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						Intent intent = new Intent(this, PicEditerActivity.class);
						intent.putExtra("imagePath", cursor.getString(colunm_index));
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
						this.startActivityForResult(intent, 178);
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
					Log.i("gino"," uiimageview OOM");
				} finally {
					// Closing in finally releases the cursor even when reading it threw an
					// exception or ran out of memory.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}

			}
			break;
		case 198:
			if (resultCode == RESULT_OK) {// 相机传回图片
				Intent intent;
				try {
					intent = new Intent(this,PicEditerActivity.class);
					// The path is the temp file of the page's picture dialog, which the page
					// creates in addPictrues before the camera can be chosen.
					intent.putExtra("imagePath", knowledgeaddPage.getPicDialog().getTempFile().getAbsolutePath());
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					this.startActivityForResult(intent, 178);
				} catch (Exception | OutOfMemoryError e) {
				}
			}
			break;
		}
	}

	/**
	 * Delegates to jumpToActivity, so a reported dismissal closes the form with the right-slide
	 * transition.
	 */
	public void onUIAlertNormalDimiss(Integer integer) {
		jumpToActivity();
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

}
