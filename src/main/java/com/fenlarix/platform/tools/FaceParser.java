/*
 * Turns smiley codes in text into images, either as ImageSpans over a Spannable for display or as
 * HTML img tags. The constructor pairs each name in FaceControlCenter.DEFAULT_SMILEY_NAME with the
 * resource ID at the same index. It then compiles one alternation regex from all the names, which
 * both replace methods use to scan text.
 */
package com.fenlarix.platform.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.fenlarix.implement.plate.chat.col.FaceControlCenter;
import com.fenlarix.platform.constants.Constants;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换class
 *
 */
@TargetApi(3)
public class FaceParser {

	private Context mContext=null;
	//数组名对应资源ID
    private HashMap<String, Integer> mSmileyToRes;
    //数组形成的正则表达
    private Pattern mPattern;
    //数组text
    private String[] mSmileyTexts;

    
    public FaceParser(Context context){
    	mContext=context;
		mSmileyTexts=FaceControlCenter.DEFAULT_SMILEY_NAME;
		mSmileyToRes=buildSmileyToRes();
		//初始化正则表达式
		mPattern=buildPattern();
	}
	
    private HashMap<String,Integer> buildSmileyToRes(){
		// Names and IDs are paired by index, so arrays of different lengths would misalign every
		// pair; failing here stops that.
		if(FaceControlCenter.DEFAULT_SMILEY_RES_IDS.length!=mSmileyTexts.length){
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		HashMap<String,Integer> smileyToRes=new HashMap<String,Integer>(mSmileyTexts.length);
		for(int i=0;i<mSmileyTexts.length;i++){
			smileyToRes.put(mSmileyTexts[i], FaceControlCenter.DEFAULT_SMILEY_RES_IDS[i]);
		}
		return smileyToRes;
	}
	
	private Pattern buildPattern(){
		// 转义表情由于正则表达式里大量出现本不需要转义的字符
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);  
		patternString.append('(');
		for(String s:mSmileyTexts){
			// Pattern.quote makes each name match literally, so characters such as brackets inside
			// a name are not read as regex syntax.
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Swaps the trailing '|' for ')', e.g. names a and b give (\Qa\E|\Qb\E).
		patternString.replace(patternString.length()-1, patternString.length(), ")");
//		对正则表达式的编译
		return Pattern.compile(patternString.toString());
	}
	
	@SuppressWarnings("unused")
	public CharSequence replace(CharSequence text){
		SpannableStringBuilder builder=new SpannableStringBuilder(text);
		Matcher matcher=mPattern.matcher(text);
		try{
//			每匹配一个就做替换动作
			while(matcher.find()){
				// group() is exactly one of the quoted names, so the map lookup always finds its
				// resource ID.
				Drawable drawable=mContext.getResources().getDrawable(mSmileyToRes.get(matcher.group()));
				
				//大表情宽75 高85，小表情宽高：30
				if( JEREHCommStrTools.likeFUC(matcher.group().toString(), "y0")){
					drawable.setBounds(0,0,75,85);
				}else{
					drawable.setBounds(0, 0, 30, 30);
				}
				
//				实际替换动作
				ImageSpan span=new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the
				// image span.
				builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return builder;
		}catch(Exception | OutOfMemoryError e){
		}
		// Reached only after an Exception or OutOfMemoryError; spans placed before the failure
		// stay on the returned builder.
		return builder;
	}
	
	public String replaceToHTML(String content){
		
//		对正则表达式的编译
		Matcher matcher=mPattern.matcher(content);
		try {
//			每匹配一个就做替换动作
			while(matcher.find()){
				if(JEREHCommStrTools.likeFUC(matcher.group().toString(), "y0")){
					
					// String.replace swaps every occurrence of this code at once, while the
					// matcher keeps scanning the original string, so a repeated code finds nothing
					// left to replace.
					content=content.replace(matcher.group().toString(),"<img src=\"http://www.app.example/plugin/emotions/baobao/"
							+getFormatFace(matcher.group().toString())
							+".png\" width=\"75px\" height=\"85px\" alt=\"\"/>");
				}else{
					
					content=	content.replace(matcher.group().toString(),"<img src=\"http://www.app.example/plugin/emotions/emotions/"
							+getFormatFace(matcher.group().toString())
							+".png\" width=\"30px\" height=\"\" alt=\"30px\"/>");

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			// After running out of memory, clearObj is called and the content is returned with the
			// replacements made so far.
			Constants.clearObj();
		}
		return content;
	}
	
	public String getFormatFace(String faceName){
		// Drops the first and last character, e.g. "[ok]" gives "ok"; a name shorter than two
		// characters throws.
		return faceName.substring(1, faceName.length()-1);
	}
	
}
