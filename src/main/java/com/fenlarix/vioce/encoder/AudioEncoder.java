/*
 * Wraps a native audio encoder whose Java side only declares the entry points. load() must succeed
 * before any native method is called, init sets up the encoder state that native code keeps in
 * privData, encode fills the out buffer from the in buffer, and close releases that state, with
 * finalize calling close again when the object is collected.
 */
package com.fenlarix.vioce.encoder;

import android.util.Log;

public final class AudioEncoder {

	private static final String LOGTAG = "AudioEncoder";
	/**
	 * Static, so one successful load serves every instance in the process.
	 */
	private static boolean loadedSuccessfully = false;
	public static final int Nellymoser = 0;
	// 供本地代码保存编码器状态
	private long privData = 0;
	
	public AudioEncoder() {
	}
	/**
	 * Calls the native init at once, so this form needs load() to have succeeded first; the
	 * no-argument form leaves init to the caller.
	 */
	public AudioEncoder(int channels, int bitRate) {
		init(channels, bitRate);
	}
	
	/**
	 * Loads the four libraries in this order; any failure is logged and leaves the flag false, so
	 * a later call tries the whole sequence again.
	 */
	public static void load() {
		if (!loadedSuccessfully) {
			try{
				System.loadLibrary("avutil");
				System.loadLibrary("avcore");
				System.loadLibrary("avcodec");
				System.loadLibrary("bambuser-ffmpeg");
				loadedSuccessfully = true;
			}catch(Throwable t){
				Log.w(LOGTAG,"Unable to load bambuser-ffmpeg",t);
				loadedSuccessfully = false;
			}
		}
	}
	
	public static final boolean isLoaded() {
		return loadedSuccessfully;
	}

	@Override
	protected void finalize() {
		close();
	}
	
	public native void init(int dims, int bitRate);
	public native void close();
	public final native int encode(byte[] in, int size, int strip, byte[] out);

}
