// Stand-in for the ShareSDK framework's Platform (one share platform): only the members the app and its share kit call.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One share platform. No social network is reached here: a share is taken as done and reported to
 * the listener at once, on the calling thread.
 */
public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Shares the given content (title, text, url, imagePath, ... as the share kit names them). */
	public void share(HashMap<String, Object> content) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(content));
		}
	}
}
