/*
 * Builds SpannableStrings whose entire text is replaced by an icon, for chat photo and voice
 * entries or an arbitrary drawable. It can also attach a clickable span to part of a TextView's
 * text. Each method takes the text as the span range, so the span covers characters 0 to
 * name.length().
 */
package com.fenlarix.platform.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;

public class JEREHCommTextTools {
	/**
	 * 在聊天界面添加图片图标
	 */
	@SuppressLint("NewApi")
	public static SpannableString getSpannableImg(Context ctx,String filePath,String name){
		SpannableString spannableString = new SpannableString(name);
		ImageSpan imgSpan = new ImageSpan(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_chat_photo), DynamicDrawableSpan.ALIGN_BOTTOM);
		// The span covers the whole name, so the text is hidden behind the image; name must not be
		// null.
		spannableString.setSpan(imgSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	/**
	 * 在聊天界面添加语音图标
	 */
	public static SpannableString getSpannableVoice(Context ctx,String name){
		SpannableString spannableString = new SpannableString(name);
		ImageSpan imgSpan = new ImageSpan(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_message_voice), DynamicDrawableSpan.ALIGN_BOTTOM);
		spannableString.setSpan(imgSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	@SuppressLint("NewApi")
	public static SpannableString getSpannableString(Context ctx,int resourceId,String name){
		SpannableString spannableString = new SpannableString(name);
		// An ImageSpan sizes itself from the drawable's bounds, so bounds must be set before the
		// span is used.
		Drawable drawable = ctx.getResources().getDrawable(resourceId);
		// Uses the larger 75x85 size when JEREHCommStrTools.likeFUC matches name against "y0";
		// otherwise 30x30.
		if(JEREHCommStrTools.likeFUC(name, "y0")) {
			drawable.setBounds(0, 0, 75, 85);//75,85 第一个是x轴，第二个是y轴
		}else {
			drawable.setBounds(0, 0, 30, 30);//30,30 第一个是x轴，第二个是y轴
		}
		
		//第二个参数 对齐方式
		//ALIGN_BOTTOM = 0 底部；ALIGN_BASELINE = 1 基线
		ImageSpan imgSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
		spannableString.setSpan(imgSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	public static TextView getSpannableString(TextView tv,String url,int startIndex,int endIndex,Object clickableSpan){
		SpannableString sp = new SpannableString(url);
		sp.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(sp);
		tv.setClickable(true);
		// LinkMovementMethod is what routes touch events to a ClickableSpan; without it the span
		// would not respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());  
		return tv;
	}
}
