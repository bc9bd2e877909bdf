/*
 * Wraps a web view for HTML pages, with JavaScript on, zoom off, a transparent background and a
 * height that grows with its content. URL loads and reloads show a loading dialog, run on the main
 * looper, then post a dismiss of that dialog. Script calls are built as quoted "javascript:" URLs,
 * and raw HTML is loaded with a style prefix. Clicks reported to resultOperate open an image
 * viewer.
 */
package com.fenlarix.platform.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;

/**
 * JEREH基于WebView实现的再封装，加入对HTML的样式调整。
 *
 */
@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class UIWebView extends JEREHWebView {
	private Context ctx;
	private String JSLocalURL;
	public Handler handler = new Handler();	
	public UIWebView(Context paramContext) {
		super(paramContext);
		initWeb(paramContext);
	}
	
    public UIWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
		initWeb(paramContext);
    }

    public UIWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
		initWeb(paramContext);
    }
    
    /**
     * 初始化web属性
     * @param context
     */
    private void initWeb(Context context){
    	// The context is kept so resultOperate can start an activity from it.
    	ctx = context;
    	getSettings().setBuiltInZoomControls(false);
    	getSettings().setSupportZoom(false);
		getSettings().setJavaScriptEnabled(true); 
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		//去除背景，变透明
		setBackgroundResource(R.drawable.silver);
		// The drawable set above is made fully transparent by the colour and alpha calls.
		setBackgroundColor(0x00000000);
		getBackground().setAlpha(0);
    }
    
    
    public void execLoadURL(String url){   
    	try{
			// The loading dialog is created on first use and reused for later loads and reloads.
			if(alert==null){
				alert = new UIAlertNormal(this.getContext());   
				alert.updateViewByLoading("载入中...");
			}
			alert.showDialog();
			execLocationUrl(url);
		}catch(Exception e){ 
		}
    }  
    
    public void execJavaScript(String JavaScript,String execParam){
    	try{
	    	String url = replaceToLocalURL(JavaScript, execParam);
	 		execLocationUrl(url);
    	}catch(Exception e){ 
		}
    }
    
    /**
     * 根据js方法，执行js方法，参数支持多个
     * @param JavaScript
     * @param execParam
     */
    public void execJavaScript(String JavaScript,String ...execParam){
    	try{
	    	String url = replaceToLocalURL(JavaScript, execParam);
	 		execLocationUrl(url);
    	}catch(Exception e){ 
		}
    }
    
    
    /**
     * <BR>实现思路：根据不同制定替换url的javascript，然后调用该js脚本执行js脚本
     * @param JavaScript
     * @param execParam
     * @return
     */
	public String replaceToLocalURL(String JavaScript,String ...execParam){
		// A null or empty function name yields "", and execLocationUrl is then called with that
		// empty string.
		String url ="";
		try{
			if(JavaScript!=null && !JavaScript.equalsIgnoreCase("")){	
				StringBuffer execBf = new StringBuffer();
				for (int i = 0; i < execParam.length; i++) {
					//转义参数中的反斜杠和单引号，防止脚本注入
					String value = String.valueOf(execParam[i]).replace("\\", "\\\\").replace("'", "\\'");
					if(i==execParam.length-1){
						execBf.append("'"+value+"'");
					}else{
						execBf.append("'"+value+"',");
					}
					
				}
				// For function show with arguments a and b this gives javascript:show('a','b'),
				// and with no arguments javascript:show().
				url = "javascript:" + JavaScript + "("+execBf.toString()+")";
			}
    	}catch(Exception e){} 
		return url;
	}
	
	 
	private synchronized void execLocationUrl(final String url){   
		// This handler binds to the calling thread's looper, so the dismiss callback runs back on
		// that thread.
		final Handler handler = new Handler();
		//非视图中执行
		 final Runnable callBack = new Runnable() {
	   	        public void run() {
	   	        	try{ 
	   	        		alert.dismiss();
	   	        	}catch(Exception e){}
	   	        }
	   	    };
	   	    
	   	   Runnable load = new Runnable() { 
   	        public void run() { 
   	        	try{
   	        		UIWebView.this.loadUrl(url);
   	        	}catch(Exception e){}
   	        	// The dismiss is posted right after loadUrl returns, not when the page finishes
   	        	// loading.
   	        	handler.post(callBack);
   	        }
   	    };
   	    // loadUrl runs on the main thread, whatever thread called this.
   	    new Handler(Looper.getMainLooper()).post(load);
	}
	
	public void execLoadData(String baseURL,String data){
		try{
			// WEB_STYLE is prepended so every HTML fragment gets the same styling.
			execLocationData(baseURL,WEB_STYLE+data);
		}catch(Exception e){ 
		}
	}

	
	private synchronized void execLocationData(String baseURL, String data){
		loadDataWithBaseURL(baseURL, data, "text/html", "utf-8", null);
	}
	public String getJSLocalURL() {
		return JSLocalURL;
	}
	
	public void setJSLocalURL(String jSLocalURL) {
		JSLocalURL = jSLocalURL;
	}
	
	
    
	public void execReLoadURL(){   
		
    	try{
			if(alert==null){
				alert = new UIAlertNormal(this.getContext());   
				alert.updateViewByLoading("载入中...");
			}
			alert.showDialog();
			execReLocationUrl();
		}catch(Exception e){ 
		}
    }  
    
    
	/**
	 * Works like execLocationUrl but reloads the current page instead of loading a new URL.
	 */
	private synchronized void execReLocationUrl(){   
		final Handler handler = new Handler();
		//非视图中执行
		 final Runnable callBack = new Runnable() {
	   	        public void run() {
	   	        	try{ 
	   	        		alert.dismiss();
	   	        	}catch(Exception e){}
	   	        }
	   	    };
	   	    
	   	   Runnable reload = new Runnable() { 
   	        public void run() { 
   	        	try{
   	        		UIWebView.this.reload();
   	        	}catch(Exception e){}
   	        	handler.post(callBack);
   	        }
   	    };
   	    new Handler(Looper.getMainLooper()).post(reload);
	}
	
	/**
	 * 点击操作
	 */
	@Override
	public void resultOperate(Object obj) {
		HysProperty isLocal = new HysProperty("isLocal","false");
		// The clicked value's string form is turned into both a normal and a large image URL for
		// the viewer.
		HysProperty imagePath = new HysProperty("imagePath", JEREHCommImageTools.realWholeImageUrl(obj.toString()));
		HysProperty bigImagePath = new HysProperty("bigImagePath", JEREHCommImageTools.realWholeWJJBigImageUrl(obj.toString()));
		// This cast requires the view to have been built with an Activity context.
		ActivityAnimationUtils.commonTransition((Activity)ctx, PicViewActivity.class,5,false,isLocal,imagePath,bigImagePath );
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so shifting right by 2 gives the largest
		// valid size. AT_MOST then lets the view take its full content height, for example inside
		// a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
    
}
