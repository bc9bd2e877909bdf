// Stand-in for the Baidu map SDK's BMapManager: the engine a map screen needs initialised and started.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Init, start, stop and destroy all succeed; it reports no network or permission events.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
