/*
 * Shared keys, paths and numbers that tie the command intents sent by BongManager to the
 * broadcasts read by BongDataReceiver. The other end must use the same values, so changing any
 * constant here breaks the match.
 */
package cn.evlera.android.sdk;

public class BongConst {

    public static final String ACTION_COMMON = "cn.evlera.android.action.common";
    /**
     * Action of the service intent that BongManager starts for every command; the command itself
     * travels in the URI path.
     */
    public static final String ACTION_COMMAND = "cn.evlera.android.action.command";

    public static final String PATH_START_SENSOR = "/startSensor";
    public static final String PATH_STOP_SENSOR = "/stopSensor";
    public static final String PATH_EVENT = "/event";
    public static final String PATH_GET_INFO = "/getinfo";
    public static final String PATH_VIBRATE = "/vibrate";
    public static final String PATH_LIGHT = "/light";

    /**
     * The appids extra is split on this separator, so "a,b" authorizes the apps a and b.
     */
    public static final String ID_SPLITOR = ",";

    public static final String KEY_APP_IDS = "appids";
    public static final String KEY_EVENT_TYPE = "envenType";
    public static final String KEY_TIME = "time";

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_BIRTHDAY = "birthday";
    public static final String KEY_USER_GENDER = "gender";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_WEIGHT = "weight";
    public static final String KEY_USER_HEIGHT = "height";

    public static final String KEY_DEVICE_TYPE = "bongType";
    public static final String KEY_DEVICE_VERSION = "deviceVersion";
    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_DEVICE_MAC = "deviceMac";
    public static final String KEY_DEVICE_COLOR = "deviceColor";

    /**
     * Values of the event type extra; BongDataReceiver switches on them and ignores any other
     * number.
     */
    public static final int EVENT_YES_TOUCH = 1;
    public static final int EVENT_YES_LONG_TOUCH = 2;

    public static final int EVENT_DATA_XYZ = 3;
    public static final int EVENT_GET_INFO = 4;

    public static final String KEY_X = "X";
    public static final String KEY_Y = "Y";
    public static final String KEY_Z = "Z";

    public static final String KEY_RSSI = "rssi";

    public static final String KEY_APP_ID = "appid";
    public static final String KEY_APP_KEY = "appkey";
    public static final String KEY_SIGN = "sign";

    public static final String SCHEME_HOST = "bong://command" ;



}
