/*
 * Records microphone audio into the given file as AAC in an MPEG-4 container, holding at most one
 * MediaRecorder at a time. Start always releases any earlier recorder first, and stop always
 * releases and drops the current one.
 */
package com.fenlarix.implement.plate.chat.col;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * 麦克风录音：录制到给定文件，停止时释放录音器
 */
public class AudioRecordCol {

	private MediaRecorder recorder;

	public AudioRecordCol() {
	}

	/**
	 * 开始录音
	 * 
	 * @param filePath
	 *            录音文件路径
	 */
	public void startRecording(String filePath) {
		// Releasing a recorder still running before making a new one means two starts in a row
		// never leave the first one holding the microphone.
		stopRecording();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Log.w("AudioRecordCol", "录音失败: " + e);
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 停止录音
	 */
	public void stopRecording() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 录音时间太短，没有数据
		}
		// Release runs whether or not stop threw, freeing the recorder in both cases.
		recorder.release();
		recorder = null;
	}
}
