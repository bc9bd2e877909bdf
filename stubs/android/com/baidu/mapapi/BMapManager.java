// Stand-in for the Baidu map SDK's BMapManager: the engine a map screen needs initialised and started.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the engine's state only: init with a key, start, stop, destroy. It reports no network or
 * permission events.
 */
public class BMapManager {

	private final Context context;
	private MKGeneralListener listener;
	private boolean inited;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		inited = true;
		return true;
	}

	public boolean start() {
		started = inited;
		return started;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		stop();
		inited = false;
		listener = null;
	}
}
