/*
 * Extends JEREHImageView with an optional framed look and a click hook driven by layout
 * attributes. Inflation reads a frame flag, frame resource, size and color, plus a method name and
 * an integer argument. The click listener looks that method up by reflection on the delegate
 * object or, if there is none, on the context. Most image setters pass their bitmap or resource
 * through JEREHCommImageTools.createFramedPhoto when framing is on. Remote URLs go to the
 * universal image loader with the options built by init, initSecond or initFade. Out-of-memory
 * errors on these paths go to one CommonProcessImgError, created the first time it is needed.
 */
package com.fenlarix.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.CommonProcessImgError;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Method;

/**
 * 图片通用控件
 * 支持远程加载
 * 支持本地加载
 */
public class UIImageView extends JEREHImageView{
	/**
	 * Receiver for the reflective click call; when null, the view's context is used instead. It is
	 * read on every click, so it can be set after inflation.
	 */
	protected Object detegeObject;//代理对象
	private String onclick;
	private String name;
	private String value;
	/**
	 * Pressed and released image resources used by the touch listener in the three-argument
	 * constructor; that listener is installed only when neither is -1 at that point.
	 */
	private int downSrc=-1,upSrc=-1;//按下时图片  抬起时图片
	/**
	 * Single argument passed to the onclick method; if it is null, invoke passes null for the
	 * Integer parameter.
	 */
	private Integer param;
	private boolean sleek;//是否带边框 
	/**
	 * Resource id of the image framed at inflation; -1 when the attribute is absent, which skips
	 * that framing.
	 */
	private int sleekImg;//边框图片
	/**
	 * Border width for framing and radius for rounding. At 0 or less, the framing calls fall back
	 * to a width of 5, and both the rounded displayer and the clip in onDraw are turned off.
	 */
	private int sleekSize;//边框大小
	private String sleekColor;//边框颜色
	
	/**
	 * Read only by the two-argument loadImage, where true sends a broadcast after the load is
	 * requested.
	 */
	protected boolean isPicOk = false;
	public UIImageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public UIImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		// Attributes are read by position from the JEREHUI styleable; init has already built the
		// loader options before these fields are filled.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.JEREHUI);  
		sleek = a.getBoolean(28, false);
		sleekImg = a.getResourceId(31, -1);
		sleekSize = a.getInt(29, 0);
		sleekColor = UIUntils.getFormatUIText(a.getString(30),"#ffffff");
		onclick = UIUntils.getFormatUIText(a.getString(4));
		name = UIUntils.getFormatUIText(a.getString(8));
		value = UIUntils.getFormatUIText(a.getString(6));
		param = JEREHCommNumTools.getFormatInt(a.getString(5));
		a.recycle();
		// The listener is set only for a non-empty method name. That method must be public,
		// because getMethod finds only public members, and must take one Integer.
		if(onclick!=null&&!onclick.equalsIgnoreCase("")){
			try{
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try{
							 Method cMethod = null;
							 if(detegeObject!=null){
								 // Resolved on each click, so a delegate or name set later takes
								 // effect; a missing method or an exception thrown inside it is
								 // printed and otherwise ignored.
								 cMethod = detegeObject.getClass().getMethod(onclick,Class.forName("java.lang.Integer"));
								 cMethod.invoke(detegeObject, param);
							 }else{
								 cMethod = getContext().getClass().getMethod(onclick,Class.forName("java.lang.Integer"));
								 cMethod.invoke(getContext(), param);
							 }
						 }catch (Exception e) {
							e.printStackTrace();
						 }
					 }
				});
			}catch (Exception e) {
			}
		}
		// Frames the sleekImg resource at inflation with sleekColor and a border of sleekSize, or
		// 5 when sleekSize is 0 or less. Other exceptions here leave the view as the superclass
		// set it.
		if(sleek&&(sleekImg>=0)){
			try{
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sleekImg);
				setImageDrawable(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, sleekSize>0?sleekSize:5, sleekColor));
			}catch (Exception e) {
			}catch (OutOfMemoryError e) {
				// The out-of-memory handler is created once and reused by every later error in
				// this view.
				Log.i("gino"," uiimageview OOM");
				if(processImgError==null){
					processImgError=new CommonProcessImgError(this);
				}
				processImgError.processing("");
			}
		}
	}
	/**
	 * Same attribute reading, click hook and framing as the two-argument constructor, plus the
	 * press and release image swap.
	 */
	public UIImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.JEREHUI);  
		sleek = a.getBoolean(28, false);
		sleekImg = a.getResourceId(31, -1);
		sleekSize = a.getInt(29, 0);
		sleekColor = UIUntils.getFormatUIText(a.getString(30),"#ffffff");
		onclick = UIUntils.getFormatUIText(a.getString(4));
		name = UIUntils.getFormatUIText(a.getString(8));
		value = UIUntils.getFormatUIText(a.getString(6));
		param = JEREHCommNumTools.getFormatInt(a.getString(5));
		a.recycle();
		if(downSrc!=-1&&upSrc!=-1){
			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// While the view is focusable, ACTION_DOWN shows downSrc and every other
					// action shows upSrc. Both go through the setImageResource override, so a
					// framed view frames them too.
					if(isFocusable()){
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							setImageResource(downSrc);
						}else{
							setImageResource(upSrc);
						}
					}
					// Returning false leaves the event unconsumed, so the click listener below
					// still fires.
					return false;
				}
			});
		}
		if(onclick!=null&&!onclick.equalsIgnoreCase("")){
			try{
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try{
							 Method cMethod = null;
							 if(detegeObject!=null){
								 cMethod = detegeObject.getClass().getMethod(onclick,Class.forName("java.lang.Integer"));
								 cMethod.invoke(detegeObject, param);
							 }else{
								 cMethod = getContext().getClass().getMethod(onclick,Class.forName("java.lang.Integer"));
								 cMethod.invoke(getContext(), param);
							 }
						 }catch (Exception e) {
							e.printStackTrace();
						 }
					 }
				});
			}catch (Exception e) {
			}
		}
		if(sleek&&(sleekImg>=0)){
			try{
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sleekImg);
				setImageDrawable(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, sleekSize>0?sleekSize:5, sleekColor));
			}catch (Exception e) {
			}catch (OutOfMemoryError e) {
				Log.i("gino"," uiimageview OOM");
				if(processImgError==null){
					processImgError=new CommonProcessImgError(this);
				}
				processImgError.processing("");
			}
		}
	}
	
	
	/**
	 * Builds the default loader options: default_face_man for loading, empty and failed URIs,
	 * memory and disk cache, EXIF rotation and RGB_565 decoding. A rounded displayer of radius
	 * sleekSize is added only when sleek is on and sleekSize is positive.
	 */
	@Override
	void init(){
		if(sleek&&sleekSize>0){
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_face_man) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.default_face_man) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.default_face_man) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.displayer(new RoundedBitmapDisplayer(sleekSize)) // 设置成圆角图片
			.build(); // 创建配置过得DisplayImageOption对象
		}else{
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_face_man) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.default_face_man) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.default_face_man) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.build(); // 创建配置过得DisplayImageOption对象
		}
	}
	
	/**
	 * 2次初始化
	 * @param defaultImg  显示图片资源
	 */
	@Override
	public void initSecond(int defaultImg){
		// Same choice as init, but with the caller's placeholder. It replaces the options read by
		// later loadImage calls, so it must run before setImageUrl to affect that load.
		if(sleek&&sleekSize>0){
			options = null;
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(defaultImg) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(defaultImg) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(defaultImg) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.displayer(new RoundedBitmapDisplayer(sleekSize)) // 设置成圆角图片
			.build(); // 创建配置过得DisplayImageOption对象
		}else{
			options = null;
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(defaultImg) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(defaultImg) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(defaultImg) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.build(); // 创建配置过得DisplayImageOption对象
		}
	}
	
	/**
	 * Swaps in a fade-in displayer lasting fadeTime milliseconds, with the given placeholder; for
	 * fadeTime 0 or less the current options stay as they are. No rounded displayer is set here,
	 * so calling this after initSecond drops rounding for later loads.
	 */
	public void initFade(int defaultImg,int fadeTime){
		if(fadeTime>0){
			options = null;
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(defaultImg) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(defaultImg) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(defaultImg) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.displayer(new FadeInBitmapDisplayer(fadeTime)) // 渐进显示
			.build(); // 创建配置过得DisplayImageOption对象
		}
	}
	
	/**
	 * When framed with a positive size, clips drawing to the view bounds with a fixed corner
	 * radius of 4 before the superclass draws. For example, a 120x80 view keeps its 120x80 area
	 * minus four small rounded corners; the radius does not follow sleekSize.
	 */
	@Override
    protected void onDraw(Canvas canvas) {
		if(isSleek()&&sleekSize>0){
			Path clipPath = new Path();
		    int w = this.getWidth();
		    int h = this.getHeight();
		    clipPath.addRoundRect(new RectF(0, 0, w, h), 4, 4, Path.Direction.CW);
		    canvas.clipPath(clipPath);
		}
	    super.onDraw(canvas);
	}

	/**
	 * Shows the sleekImg resource, framed when sleek is on and sleekImg is at least 0, plain
	 * otherwise. imgSrc reaches only the error handler, after an out-of-memory error.
	 */
	public void setImageSrc(String imgSrc){
		try{
			if(sleek&&(sleekImg>=0)){
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sleekImg);
				setImageDrawable(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, sleekSize>0?sleekSize:5, sleekColor));
			}else{
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sleekImg);
				setImageDrawable(bitmap);
			}
		}catch (Exception e) {
		}catch (OutOfMemoryError e) {
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing(imgSrc);
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		try{
			// A framed view decodes the resource and frames it; otherwise the parent's resource
			// overload of setImageDrawable shows it as is. Calling super keeps this override from
			// being re-entered.
			if(sleek&&(resId>=0)){
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
				super.setImageDrawable(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, sleekSize>0?sleekSize:5, sleekColor));
			}else{
				super.setImageDrawable(resId);
			}
		}catch (Exception e) {
		}catch (OutOfMemoryError e) {
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing("");
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		try{
			// A null bitmap skips framing and goes straight to the parent. A frame of sleekSize,
			// or 5 when that is not positive, is drawn only when sleek is on.
			if(sleek&&(bitmap!=null)){
				super.setImageDrawable(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, sleekSize>0?sleekSize:5, sleekColor));
			}else{
				super.setImageDrawable(bitmap);
			}
		}catch (Exception e) {
		}catch (OutOfMemoryError e) {
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing("");
		}
	}
	
	/**
	 * Shows the bitmap as given, with no frame even when sleek is on; setImageNewImage passes its
	 * own framed result here.
	 */
	public void setImageBitmapNoRate(Bitmap bitmap) {
		try{
			super.setImageDrawable(bitmap);
		}catch (Exception e) {
		}catch (OutOfMemoryError e) {
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing("");
		}
	}
	
	/**
	 * Only a BitmapDrawable can be framed. With sleek on, any other drawable throws
	 * ClassCastException, which the empty catch swallows, leaving the previous image in place.
	 */
	public void setImageDrawableWithRate(Drawable drawable) {
		try{
			if(sleek&&(drawable!=null)){
				BitmapDrawable bd = (BitmapDrawable) drawable;
				super.setImageDrawable(JEREHCommImageTools.createFramedPhoto(context,bd.getBitmap().getWidth(),bd.getBitmap().getHeight(), bd.getBitmap(), sleekSize>0?sleekSize:5, sleekColor));
			}else{
				super.setImageDrawable(drawable);
			}
		}catch (Exception e) {
		}catch (OutOfMemoryError e) {
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing("");
		}
	}
	
	/**
	 * Shows the resource through the parent overload, with no frame and no error handling.
	 */
	public void setImageResourceNoRate(int resId) {
		super.setImageDrawable(resId);
	}
	
	public void setBitmap(Bitmap bitmap){
		// A null bitmap is ignored and the current image stays.
		if(bitmap!=null){
			try{
				// The sleek result goes through setImageBitmapNoRate, so it is framed only once.
				// The non-sleek branch frames with a 0.0F border.
				if(sleek){
					setImageBitmapNoRate(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, sleekSize>0?sleekSize:5, sleekColor));
				}else{
					setImageBitmap(JEREHCommImageTools.createFramedPhoto(context,bitmap.getWidth(),bitmap.getHeight(), bitmap, 0.0F, sleekColor));
				}
			}catch (Exception e) {
			}catch (OutOfMemoryError e) {
				Log.i("gino"," uiimageview OOM");
				if(processImgError==null){
					processImgError=new CommonProcessImgError(this);
				}
				processImgError.processing("");
			}
		}
	}
	
	@Override
	public void setImageNewImage(Bitmap result){
		// The result is framed once either way. With sleek on and sleekImg at least 0, it is
		// framed here and shown through setImageBitmapNoRate. Otherwise setImageBitmap frames it
		// only if sleek is on, so sleek on with sleekImg -1 still gets a frame.
		if(result!=null){
			try{
				if(sleek&&(sleekImg>=0)){
					setImageBitmapNoRate(JEREHCommImageTools.createFramedPhoto(context,result.getWidth(),result.getHeight(), result,sleekSize>0?sleekSize:5, sleekColor));
				}else{
					setImageBitmap(result);
				}
			}catch (Exception e) {
			}catch (OutOfMemoryError e) {
				Log.i("gino"," uiimageview OOM");
				if(processImgError==null){
					processImgError=new CommonProcessImgError(this);
				}
				processImgError.processing("");
			}
		}
	}

	@Override
	public void setImageUrl(String url, int inSampleSize) {
		 // A non-empty url is first passed through realWholeImageUrl, then stored in mPicUrl and
		 // loaded. A null or empty url reports code 2 through loadOverCallback without touching
		 // the loader.
		 if(url!=null&&(!url.equalsIgnoreCase(""))){
			 url = JEREHCommImageTools.realWholeImageUrl(url);
			loadImage(mPicUrl = url, inSampleSize);
		 }else{
			 loadOverCallback(2);
		 }
	}
	
	public void setImageUrl(String url) {
		 // Unlike the two-argument form, the url is logged and loaded as given, with no
		 // realWholeImageUrl step.
		 if(url!=null&&(!url.equalsIgnoreCase(""))){
			Log.i("gino", url);
			loadImage(mPicUrl = url);
		 }else{
			 loadOverCallback(2);
		 }
	}
	

	protected void loadImage(final String url){
		// Hands the url to the image loader with the current options; displayImage can return
		// before the image arrives. The context must be an Activity, because results are posted
		// with runOnUiThread.
		if(url==null||url.equals("")){
			loadOverCallback(2);
			return;
		}
		try{
			 imageLoader.displayImage(url, this, options);
		}catch (Exception e) {
			// After a caught failure, code 2 is posted here and execution still reaches the code 1
			// post below, so the callback sees 2 and then 1.
			JEREHImageView.LoadOverPlayer loadOverPlayer = new JEREHImageView.LoadOverPlayer(2);
			((Activity) context).runOnUiThread(loadOverPlayer);
		}catch (OutOfMemoryError e) {
			JEREHImageView.LoadOverPlayer loadOverPlayer = new JEREHImageView.LoadOverPlayer(2);
			((Activity) context).runOnUiThread(loadOverPlayer);
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing(url);
		}
		JEREHImageView.LoadOverPlayer loadOverPlayer = new JEREHImageView.LoadOverPlayer(1);
		((Activity) context).runOnUiThread(loadOverPlayer);
	}
	
	@Override
	protected void loadImage(final String url,final int inSampleSize) {
		// Same flow as the one-argument loadImage, followed by the optional broadcast.
		if(url==null||url.equals("")){
			loadOverCallback(2);
			return;
		}
		try{
			 imageLoader.displayImage(url, this, options);
		}catch (Exception e) {
			JEREHImageView.LoadOverPlayer loadOverPlayer = new JEREHImageView.LoadOverPlayer(2);
			((Activity) context).runOnUiThread(loadOverPlayer);
		}catch (OutOfMemoryError e) {
			JEREHImageView.LoadOverPlayer loadOverPlayer = new JEREHImageView.LoadOverPlayer(2);
			((Activity) context).runOnUiThread(loadOverPlayer);
			Log.i("gino"," uiimageview OOM");
			if(processImgError==null){
				processImgError=new CommonProcessImgError(this);
			}
			processImgError.processing(url);
		}
		JEREHImageView.LoadOverPlayer loadOverPlayer = new JEREHImageView.LoadOverPlayer(1);
		((Activity) context).runOnUiThread(loadOverPlayer);
		// When isPicOk is set, broadcasts the syspic action with a boolean extra keyed by mPicUrl;
		// setImageUrl sets that to this url before calling.
		if(isPicOk){
			Intent intent = new Intent();
			intent.setAction("android.intent.action.syspic");
			intent.putExtra(mPicUrl, true);
			context.sendBroadcast(intent);
		}
	}
	
	
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
	public void setParam(Integer param) {
		this.param = param;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Later image setters and onDraw read the new value, but options already built do not change;
	 * call initSecond to rebuild them.
	 */
	public void setSleek(boolean sleek) {
		this.sleek = sleek;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getOnclick() {
		return onclick;
	}
	public Integer getParam() {
		return param;
	}
	public String getName() {
		return name;
	}
	public boolean isSleek() {
		return sleek;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Read by later framing calls and onDraw; the loader options keep the old radius until
	 * initSecond rebuilds them.
	 */
	public void setSleekSize(int sleekSize) {
		this.sleekSize = sleekSize;
	}
	public void setSleekImg(int sleekImg) {
		this.sleekImg = sleekImg;
	}
	public int getSleekSize() {
		return sleekSize;
	}
	public int getSleekImg() {
		return sleekImg;
	}
	public String getSleekColor() {
		return sleekColor;
	}
	public void setSleekColor(String sleekColor) {
		this.sleekColor = sleekColor;
	}
	public Object getDetegeObject() {
		return detegeObject;
	}
	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}
	public boolean isPicOk() {
		return isPicOk;
	}
	public void setPicOk(boolean isPicOk) {
		this.isPicOk = isPicOk;
	}
	

}
