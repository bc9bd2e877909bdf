/*
 * Decodes local image files into bitmaps, lists image paths from the device media store, redraws
 * bitmaps into new canvases of a target size, and saves cached images to storage. The path-based
 * loaders decode a file and, in the scaling variants, hand the result to getScaleFixedBitmap or
 * getScaleFixedBitmapXY. Those two compute the new size and paint the image through
 * createFramedPhoto. The two getSDImageList overloads share the static cursor field.
 * downloadImageToSd reads from JEREHImageViewCache and checks the target path with isInsideFolder
 * before writing.
 */
package com.fenlarix.platform.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.Toast;

import com.fenlarix.platform.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JEREHCommImageTools {
	
	/**
	 * Shared by both getSDImageList overloads, so each call replaces the cursor left by the
	 * previous one.
	 */
	private static Cursor cursor;
	
	/**
	 * Decodes the whole file at full size in RGB_565, which uses 2 bytes per pixel instead of 4; a
	 * missing or unreadable file gives null.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static Bitmap getLoacalBitmap(String url){
	    try {
	         FileInputStream fis = new FileInputStream(url);
	         BitmapFactory.Options options = new BitmapFactory.Options();
	         options.inPreferredConfig=Bitmap.Config.RGB_565;
	         options.inPurgeable=true;
	         Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);  
	         fis.close();
	         return bitmap;
	    } catch (IOException e) {
	         e.printStackTrace();
	         return null;
	    }
	}
	
	/**
	 * The context must be an Activity, because it is cast to reach the window manager.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static Bitmap getLoacalFixBitmap(Context ctx,String url){
		try {
			FileInputStream fis = new FileInputStream(url);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight, so the image pixels are not loaded
			// yet.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig=Bitmap.Config.RGB_565;
			options.inPurgeable=true;
			BitmapFactory.decodeStream(fis, null, options);
			fis.close();
			int width = options.outWidth;
			int height = options.outHeight;
			Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay(); 
		    // The limits are the screen size minus 60dp of width and 80dp of height.
		    int screenWidth  = display.getWidth()-JEREHCommBasicTools.dip2px(ctx, 60);
		    int screenHeight = display.getHeight()-JEREHCommBasicTools.dip2px(ctx, 80);
			int inSampleSize = 1;
			// Only the longer side is compared with its limit, using integer division. For
			// example, a 3000x2000 image with a 1020px limit gives 3000/1020 = 2.
			if(width > height) {
				if(width > screenWidth) {
					inSampleSize = (int) (width/screenWidth);
				}
			} else {
				if(height > screenHeight) {
					inSampleSize = (int) (height/screenHeight);
				}
			}
			// Guards against a zero result, which can occur when a limit is negative or larger
			// than the side it divides.
			if(inSampleSize <= 0)
				inSampleSize = 1;
			
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			// The first stream was consumed by the bounds pass, so the file is opened again for
			// the real decode.
			fis = new FileInputStream(url);
			Bitmap btp = BitmapFactory.decodeStream(fis, null, options);
			Log.i("ImageTools", "inSampleSize========="+options.inSampleSize);
			fis.close();
			return btp;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Decodes the file, then rescales it to the given width; the result is null if the file cannot
	 * be read.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static Bitmap getScaleLoacalBitmap(Context ctx,String url,int width){
		Bitmap scaleBmp = null;
	    try {
	         FileInputStream fis = new FileInputStream(url);
	         BitmapFactory.Options options = new BitmapFactory.Options();
	         options.inPreferredConfig=Bitmap.Config.RGB_565;
	         options.inPurgeable=true;
	         options.inInputShareable=true;
	         Bitmap btp = BitmapFactory.decodeStream(fis, null, options); 
	         fis.close();
	         scaleBmp = getScaleFixedBitmap(ctx,btp, width);
	    } catch (IOException e) {
	         e.printStackTrace();
	    }
	    
	    return scaleBmp;
	}
	
	/**
	 * Same as getScaleLoacalBitmap, but also returns the final width and height alongside the
	 * bitmap.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static BmpXY getScaleLoacalBitmapXY(Context ctx,String url,int width){
		BmpXY bmpXY = null;
	    try {
	         FileInputStream fis = new FileInputStream(url);
	         BitmapFactory.Options options = new BitmapFactory.Options();
	         options.inPreferredConfig=Bitmap.Config.RGB_565;
	         options.inPurgeable=true;
	         options.inInputShareable=true;
	         Bitmap btp = BitmapFactory.decodeStream(fis, null, options); 
	         fis.close();
	         bmpXY = getScaleFixedBitmapXY(ctx,btp, width);
	    } catch (IOException e) {
	         e.printStackTrace();
	    }
	    
	    return bmpXY;
	}
	
	/*
	 * 获取本地显示 bitmap
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static Bitmap getLoacalMinBitmap(String url,int x){
	    try {
	    	if(url == null || url.equalsIgnoreCase(""))
	    		return null;
	    	
	    	// An empty or null path returns null before any file access. An OutOfMemoryError
	    	// during decoding also yields null instead of propagating.
	    	FileInputStream fis = new FileInputStream(url);
	         BitmapFactory.Options options = new BitmapFactory.Options();
	         options.inPreferredConfig=Bitmap.Config.RGB_565;
	         options.inPurgeable=true;
	         options.inInputShareable=true;
	         Bitmap btp = BitmapFactory.decodeStream(fis, null, options); 
	         fis.close();
	         return btp;
	    } catch (IOException e) {
	         e.printStackTrace();
	         return null;
	    } catch (OutOfMemoryError e){
	    	return null;
	    }
	}
	
	/**
	 * Collects every image path in the external media store, newest ID first; a null context, an
	 * empty query or any exception leaves the list as it stands.
	 */
	public static List<String> getSDImageList(Context ctx){
		List<String> bitPathList = new ArrayList<String>();
		try {
			if(ctx == null)
				return bitPathList;
	    
			
	    ContentResolver cr = ctx.getContentResolver();
	    String[] columns = new String[]{MediaStore.Images.Media._ID
		    ,MediaStore.Images.Thumbnails.IMAGE_ID,MediaStore.Images.Media.DATA} ;
	    // The column array above is not passed; the query requests all columns.
	    cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,MediaStore.Images.ImageColumns._ID + " DESC");
	    if(cursor == null || cursor.getCount() == 0)
	    	return bitPathList;
	    String path = null;
	    while (cursor.moveToNext()) {
		 // 获得图片的路径
		    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
		    bitPathList.add(path);
	    }
	    cursor.close();
        } catch (Exception e) {
        }catch (OutOfMemoryError e){
        }
		return bitPathList;
	}
	
	
	/**
	 * 从手机中按 ID 倒序查询图片路径，最多 fileCount+1 条
	 */
	public static List<String> getSDImageList(Context ctx,int fileCount){
		List<String> bitPathList = new ArrayList<String>();
		try {
			if(ctx == null)
				return bitPathList;
		    
			// Ordered by descending ID, so the newest entries are taken first.
			cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,MediaStore.Images.ImageColumns._ID + " DESC");
			if(cursor == null || cursor.getCount() == 0)
				return bitPathList;
			int tempCount = 0;
			while(cursor.moveToNext() && tempCount <= fileCount) { 
				tempCount++;
				int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)); 
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE)); 
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
				String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
				String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
				long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
				bitPathList.add(path);
			}
			cursor.close();
        } catch (Exception e) {
        }catch (OutOfMemoryError e){
	    }
		return bitPathList;
	}
	
	/**
	 * @param x 生成图片的宽度
	 * @param y  生成图片的高度
	 * @param image  最初的图片bitmap
	 * @param outerRadiusRat 圆角度
	 */
	public static Bitmap createFramedPhoto(Context ctx,int x, int y, Bitmap image,float outerRadiusRat,
			String color){
		// Returns null if drawing fails with an exception or runs out of memory.
		Bitmap output = null;
		try {
			// A positive radius is taken as dp and converted to pixels; zero gives square corners.
			if(outerRadiusRat > 0)
				outerRadiusRat = JEREHCommBasicTools.dip2px(ctx, outerRadiusRat);
			
			Drawable imageDrawable = new BitmapDrawable(image);
			output = Bitmap.createBitmap(x,y, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			RectF outerRect = new RectF(0, 0, x, y);
			// make a rounded rectangle
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			// The rounded shape is painted first. The layer saved with the SRC_IN paint then keeps
			// the image only where this shape has alpha when it is restored.
			canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
			// draw Bitmap 'in' the rounded rectangle
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The drawable is stretched to exactly x by y, so the aspect ratio is kept only if the
			// caller passes proportional sizes.
			imageDrawable.setBounds(0, 0, x, y);
			canvas.saveLayer(outerRect, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG                              
					| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG  
			         | Canvas.FULL_COLOR_LAYER_SAVE_FLAG   
			         | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			imageDrawable.draw(canvas);
			canvas.restore();
		} catch (Exception e) {
        }catch (OutOfMemoryError e){
		}
		
		return output;
	}
	
	/**
	 * Works like createFramedPhoto without the error handling. The fill comes from
	 * Color.parseColor, which throws on an unparseable string, and the result is wrapped in a
	 * drawable.
	 */
	public static Drawable getDrawable(Context ctx,int x, int y, Bitmap image,float outerRadiusRat,
			String color){
		Drawable imageDrawable = new BitmapDrawable(image);
		Bitmap output = Bitmap.createBitmap(x,y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		RectF outerRect = new RectF(0, 0, x, y);
		
		// make a rounded rectangle
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor(color));//设置图片背景颜色
		
		if(outerRadiusRat > 0)
			outerRadiusRat = JEREHCommBasicTools.dip2px(ctx, outerRadiusRat);
		
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
		// draw Bitmap 'in' the rounded rectangle
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		imageDrawable.setBounds(0, 0, x, y);
		canvas.saveLayer(outerRect, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG                              
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG  
		         | Canvas.FULL_COLOR_LAYER_SAVE_FLAG   
		         | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		imageDrawable.draw(canvas);
		canvas.restore();
		
		return new BitmapDrawable(output);
	}
	
	/**
	 * Encodes as PNG, which is lossless, so the quality value of 100 has no effect.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm){  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	/**
	 * Returns a 10x10 bitmap in the config picked by the code 1 to 4; any other code falls back to
	 * RGB_565.
	 */
	public static Bitmap bitmapConfigType(int configType){
		Bitmap bitmap = null;
		switch(configType){
			case 1:bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);break;
			case 2:bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);break;
			case 3:bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ALPHA_8);break;
			case 4:bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);break;
			default:bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);break;
		}
		return bitmap;
	}
	
	/**
	 * Scales the width to x and the height by the same factor in either direction. For example,
	 * 800x600 with x=400 gives 400x300, and 200x100 gives 400x200. A width already equal to x is
	 * kept, and the result can be null if drawing fails.
	 */
	public static Bitmap getScaleFixedBitmap(Context ctx,Bitmap bmp,int x){
		if(bmp != null){
			float width = bmp.getWidth();
			float height = bmp.getHeight();
			if(width > x){
				height *= x/width;
				width = x;
			}else if(width < x){
				height *= x/width;
				width = x;
			}
			bmp = createFramedPhoto(ctx,(int)width, (int)height, bmp, 0, "#FFFFFF");
		}
		return bmp;
	}
	
	/**
	 * Same sizing as getScaleFixedBitmap. When bmp is null, an empty BmpXY with unset fields is
	 * returned.
	 */
	public static BmpXY getScaleFixedBitmapXY(Context ctx,Bitmap bmp,int x){
		BmpXY bmpXY = new BmpXY();
		if(bmp != null){
			float width = bmp.getWidth();
			float height = bmp.getHeight();
			if(width > x){
				height *= x/width;
				width = x;
			}else if(width < x){
				height *= x/width;
				width = x;
			}
			bmp = createFramedPhoto(ctx,(int)width, (int)height, bmp, 0, "#FFFFFF");
			bmpXY.x = (int)width;
			bmpXY.y = (int)height;
			bmpXY.bmp = bmp;
		}
		return bmpXY;
	}
	
	/**
	 * Only shrinks. Widths above 640 are scaled down to 640 with a proportional height, for
	 * example 1280x960 to 640x480; smaller images keep their size.
	 */
	public static Bitmap getFixedBitmap(Context ctx,Bitmap bmp){
		if(bmp != null){
			float width = bmp.getWidth();
			float height = bmp.getHeight();
			if(width > 640){
				height *= 640f/width;
				width = 640;
			}
			bmp = createFramedPhoto(ctx,(int)width, (int)height, bmp, 0, "#FFFFFF");
		}
		return bmp;
	}
	
	/**
	 * Builds a synthetic down and up event pair and passes them, with a fixed negative horizontal
	 * velocity, to the gallery's fling handler. The events are recycled afterwards because obtain
	 * takes them from a shared pool.
	 */
	public static void onFling(Gallery gal) {
		float mVelocityX = -1300;
		MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP,
				300, 238.00003f, 0);
		MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN,
				89.333336f, 265.33334f, 0);
		gal.onFling(e1, e2, mVelocityX, 0);
		e1.recycle();
		e2.recycle();
	}
	
	
	public static String realWholeImageUrl(String imageUrl) {
		if(imageUrl != null
				&& !imageUrl.equals("")
				&& imageUrl.indexOf("http://") < 0) {
			imageUrl = "http://www.app-host.example"+imageUrl;
		}
		return imageUrl;
	}
	
	/**
	 * Delegates entirely to the image cache, which decides what string to return.
	 */
	public static String realWholeImageUrlWithTopic(String imageUrl) {
		return JEREHImageViewCache.getInstance().isLocalHasBmpUrl(imageUrl);
	}
	
	/**
	 * Same sizing as getScaleFixedBitmap, but draws through createFramedPhotoWithUpload, so no
	 * context is needed.
	 */
	public static Bitmap getScaleFixedBitmapWithUpload(Bitmap bmp,int x){
		if(bmp != null){
			float width = bmp.getWidth();
			float height = bmp.getHeight();
			if(width > x){
				height *= x/width;
				width = x;
			}else if(width < x){
				height *= x/width;
				width = x;
			}
			bmp = createFramedPhotoWithUpload((int)width, (int)height, bmp);
		}
		return bmp;
	}
	
	public static Bitmap createFramedPhotoWithUpload(int x, int y, Bitmap image) {
		Bitmap output = null;
		try {
			Drawable imageDrawable = new BitmapDrawable(image);
			// RGB_565 has no alpha channel, which halves the memory of ARGB_8888; the corner
			// radius is always 0 here.
			output = Bitmap.createBitmap(x,y, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(output);
			RectF outerRect = new RectF(0, 0, x, y);
			// make a rounded rectangle
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			canvas.drawRoundRect(outerRect, 0, 0, paint);
			// draw Bitmap 'in' the rounded rectangle
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			imageDrawable.setBounds(0, 0, x, y);
			canvas.saveLayer(outerRect, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG                              
					| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG  
			         | Canvas.FULL_COLOR_LAYER_SAVE_FLAG   
			         | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			imageDrawable.draw(canvas);
			canvas.restore();
		} catch (Exception e) {
        }catch (OutOfMemoryError e){}
		
		return output;
	}
	
	
	/**
	 * @param oldWidth 原图的宽度
	 * @param oldHeight 原图的高度
	 * @param width 显示图片的宽度
	 * @param height 显示图片的高度
	 */
	public static int getInSampleSize(int oldWidth,int oldHeight,int width,int height){
		int inSampleSize = 1;
		// A zero target size skips the division, so 1 is returned.
		if(width != 0 && height != 0){
			if(oldWidth >= width  && oldHeight >= height){
				int widthSampleSize = 0;
				// Rounds the ratio up. For example, 1000 and 300 give 1000/300 = 3, plus 1 for the
				// remainder, so 4.
				if(oldWidth%width == 0)
					widthSampleSize = oldWidth/width;
				else
					widthSampleSize = oldWidth/width+1;
				int heightSampleSize = 0;
				if(oldHeight%height == 0)
					heightSampleSize = oldHeight/height;
				else
					heightSampleSize = oldHeight/height+1;
				// 比较结果未被采用，始终返回 1
				if(widthSampleSize > heightSampleSize) {
				}
			}
		}
		return inSampleSize;
	}
	
	/**
	 * For URLs on the app's own host, every "/small" segment is removed; other URLs pass through
	 * unchanged.
	 */
	public static String realWholeWJJBigImageUrl(String imageUrl) {
		if(imageUrl != null
				&& !imageUrl.equals("")
				&& imageUrl.indexOf("http://www.app-host.example") >= 0) {
			imageUrl = imageUrl.replace("/small", "");
		}
		return imageUrl;
	}
	
	/**
	 * Shows a success toast only after the PNG is fully written. A missing or recycled cached
	 * bitmap, a path outside the save folder, or any write error ends in the failure toast.
	 */
	public static void downloadImageToSd(Context ctx,String imageUrl) {
		Bitmap bitmap = JEREHImageViewCache.getInstance().get(imageUrl);
		String rootpath = Constants.FileLocation.FILE_SAVE_PATH;
		if(bitmap != null
				&& !bitmap.isRecycled()) {
			try {
				// The image URL is appended directly to the save root, so it becomes a relative
				// path under that folder.
				File f = new File(rootpath+imageUrl);
				if(!isInsideFolder(new File(rootpath), f))
					throw new IOException("Invalid image path: " + imageUrl);
				f.createNewFile();
				FileOutputStream fOut = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.PNG,100,fOut);
				
				fOut.flush();
				fOut.close();
				Toast.makeText(ctx, "图片已保存到"+rootpath, Toast.LENGTH_SHORT).show();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(ctx, "图片保存失败", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
	 * stops a sibling such as /data/imgX/a from matching the base /data/img.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
}
