/*
 * Holds the string keys and fixed values shared by the push client: extra names on the
 * show-notification intent, keys in the client_preferences file, XMPP connection settings and
 * broadcast action names. Most key constants hold their own name as their value, so the key and
 * the constant name read the same. NotificationReceiver compares literal strings equal to
 * ACTION_SHOW_NOTIFICATION and the NOTIFICATION_* values rather than these constants, so a value
 * changed here must also change there. Notifier reads NOTIFICATION_ICON and
 * SETTINGS_NOTIFICATION_ENABLED through these constants, and renaming a preference key leaves
 * previously stored values unread.
 */
package com.dorsara.push.client;

/**
 * Constant values that will be used through the whole application.
 * 
 */
public class PushConstants {

	/** Notification message from. */
	public static final String NOTIFICATION_FROM = "NOTIFICATION_FROM";

	/**
	 * The key for accessing the shared preference value of notificationIcon,
	 * which is used for the icon shown in the notification bar for the client
	 * application.
	 */
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	/** The Android device ID. */
	public static final String DEVICE_ID = "DEVICE_ID";

	/** A flag for emulator device ID. */
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";

	/** The API key for this application. */
	public static final String API_KEY = "API_KEY";

	/** The customer ID. */
	public static final String CUSTOMER_ID = "CUSTOMER_ID";

	/** The XMPP host. */
	public static final String XMPP_HOST = "XMPP_HOST";
	
	/**
	 * Its value is the same as its name, following the pattern of the other XMPP keys.
	 */
	public static final String XMPP_NAME = "XMPP_NAME";

	/** The XMPP port. */
	public static final String XMPP_PORT = "XMPP_PORT";

	/** The XMPP username. */
	public static final String XMPP_USERNAME = "XMPP_USERNAME";

	/** The XMPP password. */
	public static final String XMPP_PASSWORD = "XMPP_PASSWORD";

	/** The package name of the Activity to be called when notifiation is clicked. */
	public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";

	/** The class name of the Activity to be called when notifiation is clicked. */
	public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";

	/** The current version of this client application. */
	public static final String VERSION = "VERSION";

	/** The intent that notifies the notification message is received. */
	public static final String ACTION_SHOW_NOTIFICATION = "com.dorsara.sany.asiastar.client.SHOW_NOTIFICATION";

	/** The intent that notifies the notification message is cleared. */
	public static final String ACTION_NOTIFICATION_CLEARED = "com.dorsara.sany.asiastar.client.NOTIFICATION_CLEARED";

	/** The intent that notifies the notification is clicked. */
	public static final String ACTION_NOTIFICATION_CLICKED = "com.dorsara.sany.asiastar.client.NOTIFICATION_CLICKED";

	/**
	 * Notifier opens this file in MODE_PRIVATE. With a different name, stored settings are not
	 * found and defaults apply, including notifications disabled.
	 */
	public static final String SHARED_PREFERENCE_NAME = "client_preferences";

	/** The intent's extra field name for notification message ID. */
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

	/** The intent's extra field name for notification api key. */
	public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";

	/** The intent's extra field name for notification title. */
	public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";

	/**
	 * Extra key for the notification creation time; its value is its own name, like the other
	 * NOTIFICATION_ keys.
	 */
	public static final String NOTIFICATION_CREATETIME = "NOTIFICATION_CREATETIME";

	/** The intent's extra field name for notification message. */
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";

	/** The intent's extra field name for notification uri. */
	public static final String NOTIFICATION_URI = "NOTIFICATION_URI";

	/** The intent's extra field name for notification packet ID. */
	public static final String PACKET_ID = "PACKET_ID";

	/** The intent's extra field name for message. */
	public static final String MESSAGE_ID = "MESSAGE_ID";

	/** IQ for androidpn-. */
	public static final String ANDROIDPN_IQ_MARKING = "xxl:iq:notification";

	/** true if the notification is enabled. */
	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";

	/** true if the sound is enabled. */
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";

	/** true if the vibrate is enabled. */
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";

	/** true if the toast is enabled. */
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";

	/** true if the username is not registered. */
	public static final String XMPP_USERNAME_ISREGISTER = "XMPP_USERNAME_ISREGISTER";

	/** The default XMPP host. */
	public static final String XMPP_DEFAULT_HOST = "127.0.0.1";

	/** The default XMPP port. */
	public static final int XMPP_DEFAULT_PORT = 5223;

}
