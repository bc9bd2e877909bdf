/*
 * Animates a voice-message icon by cycling through a set of drawables while audio plays, and shows
 * a still image once stopped. init must run before play, because the timer tick indexes imgArray.
 * play starts a Timer that fires every 150 ms and hands each tick to a Handler, so the image
 * change runs on the thread that called play. stop sets isStop, cancels the task, and shows
 * stopImg, or a default drawable chosen by left when stopImg is 0 or less.
 */
package com.fenlarix.implement.plate.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIImageView;

import java.util.Timer;
import java.util.TimerTask;

public class UIVoiceImageView extends UIImageView {
	
	private int position;
	private int[] imgArray;
	private boolean isStop;
	private boolean left;
	private int stopImg;
	
	public UIVoiceImageView(Context context) {
		super(context);
	}

	public UIVoiceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 初始化控件
	 * @param isLeft true:语音来自对方，false: 语音来自自己
	 * @param stopImg 停止播放的背景图片 
	 * @param imgArray 播放时轮换显示的图片
	 */
	public void init(boolean isLeft, int stopImg, int... imgArray) {
		left = isLeft;
		this.imgArray = imgArray;
		this.stopImg = stopImg;
	}
	
	public void play() {
		this.setVisibility(View.VISIBLE);
		isStop = false;
		updateTime();
	}
	
	public void stop() {
		isStop = true;
		if (mTimer != null) {
			mTimerTask.cancel();
			mTimerTask = null;
			mTimer = null;
		}
		if(stopImg>0){
			this.setImageResource(stopImg);
		}else{
			this.setImageResource(left ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
		}
	}
	
	public Timer mTimer;
	public TimerTask mTimerTask;
	@SuppressLint("HandlerLeak")
	public void updateTime() {
		mTimer = new Timer();
		final Handler handleProgress = new Handler() {
			public void handleMessage(Message msg) {
				// Rechecked here because ticks already queued before stop would otherwise still
				// change the image.
				if (!isStop) {
					// position wraps after the last image: with three images it goes 1, 2, 0, 1.
					// stop does not reset it, so the next play continues from where it left off.
					if(position < imgArray.length - 1) {
						position += 1;
					} else {
						position = 0;
					}
					setImageResource(imgArray[position]);
				}
			}
		};
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				handleProgress.sendEmptyMessage(0);
			}
		};
		mTimer.schedule(mTimerTask, 0, 150);
	}
	
}
