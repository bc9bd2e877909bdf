/*
 * Static, stateless helpers: one hands an audio or video file to whatever app handles it through
 * ACTION_VIEW. The other two look up a video's thumbnail in the MediaStore, either as a file path
 * or as a Bitmap.
 */
package com.fenlarix.implement.plate.chat.col;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 视频/语音：用系统播放器播放，取视频缩略图
 */
public class VedioCol {

	/**
	 * 用系统播放器播放视频或语音文件
	 * 
	 * @param path
	 *            文件路径，isLocal 为 false 时为网络地址
	 */
	public static void play(Context ctx, String path, boolean isLocal, Object callBack) {
		// Local paths become file URIs; remote paths are parsed as given.
		Uri uri = isLocal ? Uri.fromFile(new File(path)) : Uri.parse(path);
		String extension = MimeTypeMap.getFileExtensionFromUrl(path);
		String type = extension == null ? null : MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type == null ? "video/*" : type);
		// A context that is not an Activity, such as the application, can start an activity only
		// in a new task.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频缩略图文件路径，没有时为空串
	 */
	public static String getVideoThumbnail(Context ctx, int videoId) {
		// Starting from an empty string makes no row, a null DATA column and a failed query all
		// return "".
		String path = "";
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(
					MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Thumbnails.DATA },
					MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
					new String[] { String.valueOf(videoId) }, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(0) == null ? "" : cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed in finally on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 视频缩略图
	 */
	public static Bitmap getVideoThumbnailBitmap(Context ctx, int videoId) {
		// Returns the platform's MINI_KIND thumbnail as is, which may be null when none can be
		// produced.
		return MediaStore.Video.Thumbnails.getThumbnail(ctx.getContentResolver(), videoId,
				MediaStore.Video.Thumbnails.MINI_KIND, null);
	}
}
