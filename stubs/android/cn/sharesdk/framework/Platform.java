// Stand-in for the ShareSDK framework's Platform (one share platform): only the members the app and its share kit call.
package cn.sharesdk.framework;

/**
 * One share platform, known by its name. No social network is reached here.
 */
public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
