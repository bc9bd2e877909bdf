/*
 * Plays an audio file with one reusable MediaPlayer and reports the end of playback to a caller
 * object through reflection. startPlaying acts as a toggle: a call made while playing stops the
 * player instead of starting it. An empty name, an error or natural completion all lead to
 * playCompletion, which resets the player and invokes the target's public playCompletion(Integer)
 * with 1.
 */
package com.fenlarix.implement.plate.chat.col;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.reflect.Method;

/*******
 * 多媒体播放控制器
 *
 */
public class RecordingPlay {
	public MediaPlayer mPlayer = null;
	public void successPlay(Context ctx,Object obj){
		// Passes an empty file name, so startPlaying reports completion at once without playing
		// anything.
		startPlaying(obj,"");
	}
	
	public void startPlaying(final Object viewControl,String fileName) {
		if (fileName==null||fileName.equalsIgnoreCase("")) {
			 playCompletion(viewControl,null);
		} else {
			try {
				if(mPlayer==null){
					mPlayer = new MediaPlayer();
				}if (mPlayer.isPlaying()) {
					mPlayer.stop();
					playCompletion(viewControl,mPlayer);
				}else{
					mPlayer.setDataSource(fileName);
					mPlayer.prepare();
					mPlayer.start();
				}mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						playCompletion(viewControl,mp);
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				playCompletion(viewControl,mPlayer);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				playCompletion(viewControl,mPlayer);
			} catch (IOException e) {
				e.printStackTrace();
				playCompletion(viewControl,mPlayer);
			}
		}
	}
	
	public void playCompletion(Object obj,MediaPlayer mPlayer){
		if(mPlayer!=null){
			// Reset returns the player to its idle state, which setDataSource needs on the next
			// start.
			mPlayer.reset();
		}try {
			Class<?> classType = obj.getClass();
			// getMethod finds only a public method taking Integer. If the target has none, the
			// exception is printed and swallowed.
			Method cMethod = classType.getMethod("playCompletion", Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, 1);//通过反射回调对象的playCompletion方法
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
