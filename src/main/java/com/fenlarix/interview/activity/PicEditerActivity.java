/*
 * Loads a local image named by the "imagePath" intent extra, shows it, lets filters and 90-degree
 * rotations change it, and returns the saved result to the caller. oldImage is the base that every
 * filter and rotation works from, while newImage holds the latest output. The shared processId
 * counter lets only the most recent filter run update the view. Confirming writes newImage, or
 * oldImage when nothing changed, to a new file and puts it in the result; it then recycles both
 * bitmaps and finishes.
 */
package com.fenlarix.interview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.fenlarix.interview.filter.base.IImageFilter;
import com.fenlarix.interview.filter.base.Image;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseListActivity;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.File;

public class PicEditerActivity extends JEREHBaseListActivity {

    private Bitmap oldImage = null;
    private Bitmap newImage = null;
    private ImageView filterImg;
    private File newImageFile = null;
    private String imagePath;
    /**
     * Generation counter that each filter run and each rotation increments, so a filter result
     * that finishes after a newer request sees a mismatch and is dropped.
     */
    private int processId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tb_pic_editer_layout);
        this.initImage();
        this.initLayout();
    }
    
    public void initImage(){
    	imagePath = JEREHCommStrTools.getFormatStr(getIntent().getSerializableExtra("imagePath"));
    	oldImage = JEREHCommImageTools.getLoacalFixBitmap(this,imagePath);
    	if(oldImage == null){
    		this.jumpToActivity();
    	}
    	System.gc();
    }
    
    public void initLayout(){
    	 filterImg = (ImageView) findViewById(R.id.filterImg);
         filterImg.setImageBitmap(oldImage);
    }
    
    public void processImage(final IImageFilter filter) {
        // Created on the calling thread, so the callback runs on that thread's looper rather than
        // on the worker thread.
        final Handler handler = new Handler();
        // Captured for each run. For example, two quick calls get ids 1 and 2; if run 1 finishes
        // last, its callback sees processId 2 and returns without touching the view.
        final int id = ++processId;
        // The worker reads this local copy of the reference, so reassigning oldImage later does
        // not change its input.
        final Bitmap source = oldImage;
        // One-slot array that carries the bitmap from the worker thread to the callback, because
        // captured locals must be final.
        final Bitmap[] result = new Bitmap[1];
        final Runnable callBack = new Runnable() {
            public void run() {
                try {
                    if (id != processId) {
                        return;
                    }
                    // A null filter leaves newImage as it is and just shows it again.
                    if (filter != null) {
                        newImage = result[0];
                    }
                    filterImg.setImageBitmap(newImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread thread = new Thread() {
            public void run() {
                try {
                	if(filter != null){
                		// If filtering throws, the slot stays null. The callback still runs and
                		// clears newImage, so confirming falls back to oldImage.
                		result[0] = null;
                        Image image = filter.process(new Image(source));
                        image.copyPixelsFromBuffer();
                        result[0] = image.getImage();
                	}
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted whether or not filtering succeeded.
                handler.post(callBack);
            }
        };
        thread.start();
    }
    
    public void confirmButtonOnclickLisenter(Integer tag){
    	Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ActivityForCallBack", 178);
        if (newImage == null){
        	bundle.putSerializable("imagePath",new File(JEREHCommFileTools.createNewImageFile(oldImage,"")));
        }else{
        	bundle.putSerializable("imagePath",new File(JEREHCommFileTools.createNewImageFile(newImage,"")));
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        // Must come after the file is written, because it recycles both bitmaps.
        this.jumpToActivity();
    }
    
    public void rotationButtonOnclickLisenter(Integer tag) {

                // Invalidates any filter still running, since that filter works from the unrotated
                // base.
                processId++;
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                oldImage = Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, false);
                // Both fields now point at the same bitmap, so later filters and confirming use
                // the rotated image.
                newImage = oldImage;
                filterImg.setImageBitmap(newImage);

    }
    
    private File getOldImageFile(){
    	File image = new File(imagePath);
    	return image;
    }
    public File getNewImageFile(){
    	return newImageFile;
    }
   
	@Override
	public void jumpToActivity() {
        // The isRecycled checks matter after a rotation, when both fields are the same object:
        // recycling newImage leaves oldImage already recycled, so the second block skips it.
        if(newImage != null && !newImage.isRecycled()){
        	newImage.recycle();
        	newImage = null;
        }
        if(oldImage != null && !oldImage.isRecycled()){
        	oldImage.recycle();
        	oldImage = null;
        }
        
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		
	}

}
