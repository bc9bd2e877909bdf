/*
 * AsyncTask that decodes one image file into a Bitmap on a background thread. doInBackground
 * publishes PROCESSING_LARGE before decoding. It returns the Bitmap, or null when it is given
 * other than exactly one file or when the file cannot be opened.
 */
package com.fenlarix.platform.tools;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@TargetApi(3)
public class ProfilePhotoTask extends AsyncTask<File, ProfilePhotoTask.ProcessingState, Bitmap> {

	public static final int LOCATION_P = 478;
	public static final int PHOTO_CAMERA = 198;
	public static final int PHOTO_PICKED = 188;
	public static final int PHOTO_EDITER = 178;
	public static final int VEDIO_KU = 200;
	public static final int VEDIO_CAMERA = 199;
	public static final int POST_BACK = 6543;
	public static final int outputX = 400;
	public static final int outputY = 400;
	public static final int aspectX = 1;
	public static final int aspectY = 1;
	public static final boolean return_data = false;
	public static final String TAG = "PhotoProfilePhotoTask";

	public static final int CHANCE_BASE_MESSAGE = 203;
	public static final int CHANCE_BG_BASE_ACTIVITY = 201;

	public static final int CHANCE_FACE_ACTIVITY = 202;
	/**
	 * Static and non-final, so a value set by one caller is seen by every user of the class.
	 */
	public static boolean scale = true;
	public static boolean faceDetection = true;
	public static boolean circleCrop = false;

	/**
	 * 用于区分处理线程的不同阶段
	 * 
	 */
	public enum ProcessingState {
		STARTING, PROCESSING_LARGE, FINISHED
	}

	@Override
	protected Bitmap doInBackground(File... params) {
		Bitmap decodeStream = null;
		if (params.length != 1) {
			Log.e(TAG, "We expect to process only one file");
		} else {
			try {
				publishProgress(ProcessingState.PROCESSING_LARGE);
				// A null from decodeStream, for data it cannot decode, is returned as is, the same
				// as the failure paths.
				decodeStream = BitmapFactory.decodeStream(new FileInputStream(
						params[0]));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return decodeStream;
	}
}
