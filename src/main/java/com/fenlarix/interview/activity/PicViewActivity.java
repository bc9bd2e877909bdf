/*
 * Shows one image and lets the user rotate it or save the big version. The image is either a local
 * file decoded into a bitmap or a remote image loaded into a UIDragImageView from a small URL and
 * an optional big URL. initImage reads the intent extras before initLayout picks the local or
 * remote path. For remote images a loading dialog stays up until loadOverCallback is called.
 * Rotation and saving take remote bitmaps from JEREHImageViewCache, keyed by the whole URL from
 * realWholeImageUrl, so they only act on images already in that cache.
 */
package com.fenlarix.interview.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseListActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHImageViewCache;
import com.fenlarix.platform.ui.UIDragImageView;
import com.fenlarix.platform.ui.UIImageButton;

import java.io.File;
import java.io.FileOutputStream;

public class PicViewActivity extends JEREHBaseListActivity {
	   
	private UIDragImageView viewImg;
    private Bitmap oldImage = null;
    private Bitmap newImage = null;
    /**
     * When true, imagePath is decoded as a file; when false, imagePath and bigImagePath are
     * treated as URLs.
     */
    private boolean isLocal;
    private String imagePath;
    private String bigImagePath;
    
	private UIImageButton downLoad;
	private UIImageButton goback;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tb_pic_view_layout);
        this.initImage();
        this.initLayout();
    }
    public void initImage(){
    	isLocal = JEREHCommStrTools.getFormatBoolean(getIntent().getSerializableExtra("isLocal"));
    	imagePath = JEREHCommStrTools.getFormatStr(getIntent().getSerializableExtra("imagePath"));
    	bigImagePath = JEREHCommStrTools.getFormatStr(getIntent().getSerializableExtra("bigImagePath"));
    	// The buttons are looked up here, so this must run after setContentView.
    	goback = (UIImageButton) findViewById(R.id.goback);
    	downLoad = (UIImageButton) findViewById(R.id.downLoad);
    }
    
    public void initLayout(){
    	 viewImg = (UIDragImageView) findViewById(R.id.viewImg);
    	 if(isLocal){
    		 oldImage = JEREHCommImageTools.getLoacalBitmap(imagePath);
    		 viewImg.setImageBitmap(oldImage);
    	 }else{
    		 // The dialog opens before the URLs are set and stays up until loadOverCallback
    		 // receives 1 or 2.
    		 loadBigPicture();
    		 if(imagePath != null && !imagePath.equalsIgnoreCase("")){
    			 viewImg.setImageUrl(imagePath);   
    		 }
    		 // Set after the small URL, so the big image is requested last. Without a big URL
    		 // there is nothing more to wait for, so the dialog is closed at once.
    		 if(bigImagePath != null && !bigImagePath.equalsIgnoreCase("")){
    			 viewImg.setImageUrl(bigImagePath);
    		 }else{
    			 loadOverCallback(1);
    		 }
    		 
    	 }
    }
    
    public void loadBigPicture(){
    	alert.updateViewByLoading("正在加载大图");
    	alert.showDialog();
    }
    
    /**
     * Rotation source, in order: the local bitmap, the cached big image, then the cached small
     * image. Cache keys are the whole image URLs. When none is available, the tap does nothing.
     */
    public void rotationButtonOnclickLisenter(Integer tag) {
    	if(isLocal && oldImage != null){
			Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Rotates by 90 degrees and replaces oldImage, so each tap turns the previous result;
            // a 400x300 bitmap becomes 300x400. The last argument enables bitmap filtering.
            oldImage = Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, true);
            newImage = oldImage;
            viewImg.setImageBitmap(newImage);
    	}else if(JEREHImageViewCache.getInstance().isBitmapExit(JEREHCommImageTools.realWholeImageUrl(bigImagePath))){
    		// Taken from the cache only on the first tap; later taps keep rotating the already
    		// rotated copy instead of starting again from the cached bitmap.
    		if(oldImage == null){
    			oldImage = JEREHImageViewCache.getInstance().get(JEREHCommImageTools.realWholeImageUrl(bigImagePath)); 
    		}
    		Matrix matrix = new Matrix();
            matrix.postRotate(90);
            oldImage = Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, true);
            newImage = oldImage;
            viewImg.setImageBitmap(newImage);	  
    	}else if(JEREHImageViewCache.getInstance().isBitmapExit(JEREHCommImageTools.realWholeImageUrl(imagePath))){
    		// Same as above, for the small image when the big one is not cached.
    		if(oldImage == null){
    			oldImage = JEREHImageViewCache.getInstance().get(JEREHCommImageTools.realWholeImageUrl(imagePath)); 
    		}
    		Matrix matrix = new Matrix();
            matrix.postRotate(90);
            oldImage = Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, true);
            newImage = oldImage;
            viewImg.setImageBitmap(newImage);
    	}
    }
    
	
	public void picbtnButtonOnclickLisenter(Integer ing) {
		switch (ing) {
		case 1:
			jumpToActivity();
			break;
		case 2:
			// Only the big image is saved, and only if it is still in the cache. The file is named
			// after the URL's last path segment, in the save folder.
			String url = JEREHCommImageTools.realWholeImageUrl(bigImagePath);
			Bitmap bitmap= JEREHImageViewCache.getInstance().get(url);
			String rootpath=Constants.FileLocation.FILE_SAVE_PATH;
			// An absent or recycled bitmap is skipped with no message.
			if(bitmap != null && !bitmap.isRecycled()){
				try{
					// For example, a URL ending in "/img/a.jpg" gives a file named "a.jpg" in the
					// save folder, even though the content written is PNG.
					File f = new File(rootpath, url.substring(url.lastIndexOf("/") + 1));
					// Creates the save folder if it is missing. createNewFile leaves an existing
					// file of the same name in place, and the stream then overwrites it.
					f.getParentFile().mkdirs();
		            f.createNewFile();
		            FileOutputStream fOut = null;
		            fOut = new FileOutputStream(f);
					// PNG is lossless, so the quality value of 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		            fOut.flush();
		            fOut.close();
					Toast.makeText(this, "图片已保存到"+rootpath, Toast.LENGTH_SHORT).show();
				}catch (Exception e){
					// A failure is only printed, and the toast above is not reached.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void loadOverCallback(Integer tag) {
		// 1 means loading is done and closes the dialog; 2 reuses the dialog to show a failure
		// message for ALERT_SHOW_TIME; other values do nothing.
		switch(tag){
			case 1:
				alert.dismiss();
				break;
			case 2:
				alert.updateView("下载失败", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
				break;
		}
	}

}
