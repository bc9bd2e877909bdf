package com.fenlarix.platform.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放控件
 * A VideoView that reports play, pause and stop (including the end of the video) to its listener.
 */
public class UIVideoView extends VideoView {
	private PlayPauseListener playPauseListener;

	public UIVideoView(Context context) {
		super(context);
		init();
	}

	public UIVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (playPauseListener != null) {
					playPauseListener.onStop();
				}
			}
		});
	}

	public void setPlayPauseListener(PlayPauseListener listener) {
		this.playPauseListener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (playPauseListener != null) {
			playPauseListener.onPlay();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (playPauseListener != null) {
			playPauseListener.onPause();
		}
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();
		if (playPauseListener != null) {
			playPauseListener.onStop();
		}
	}

	public interface PlayPauseListener {
		void onPlay();

		void onPause();

		void onStop();
	}
}
