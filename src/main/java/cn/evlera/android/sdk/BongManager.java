package cn.evlera.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.event.UserInfoListener;

public class BongManager {

    /**
     * Created eagerly when the class loads; every static method works on this one instance.
     */
    private static BongManager ourInstance = new BongManager();

    private String appId;
    private String appKey;
    private String appSecret;

    private Context context;

    /**
     * Created once and never replaced, so the info branch of BongDataReceiver always fills the
     * same object.
     */
    private BongUser bongUser = new BongUser();


    private DataEventListener dataEventListener;
    private UserInfoListener userInfoListener;
    private TouchEventListener touchEventListener;

    private boolean isTouchTurnOn = false;
    private boolean isDebuged = false;
    private boolean isInitialized = false;

    private BongManager() {
    }

    public static synchronized BongManager initialize(Context context, String appId, String appKey, String appSecret) {
        // Only the application context is kept, so an Activity passed in here is not held after it
        // finishes.
        ourInstance.context = context.getApplicationContext();
        ourInstance.appId = appId;
        ourInstance.appKey = appKey;
        ourInstance.appSecret = appSecret;
        ourInstance.isInitialized = true;
        return ourInstance;
    }

    /**
     * Leaves the key and secret null, so commands carry a null appkey extra.
     */
    public static BongManager initialize(Context context, String appId) {
        return initialize(context, appId, null, null);
    }

    /**
     * Clearing the context makes any later command fail inside bongCommand. That exception is
     * caught and printed, so nothing is sent and no error reaches the caller.
     */
    public static synchronized void releaseAll() {
        releaseListener();
        ourInstance.context = null;
        ourInstance.appId = null;
        ourInstance.appKey = null;
        ourInstance.appSecret = null;
        ourInstance.isInitialized = false;
    }

    public static synchronized void releaseListener() {
        ourInstance.dataEventListener = null;
        ourInstance.touchEventListener = null;
        ourInstance.userInfoListener = null;
        ourInstance.isTouchTurnOn = false;
    }

    public static synchronized void turnOnTouchEventListen(TouchEventListener tl) {

        ourInstance.touchEventListener = tl;
        // The flag is set before the command is sent, so isTouchEventListenTurnOn reports true
        // even if sending fails.
        ourInstance.isTouchTurnOn = true;

        bongCommand(BongConst.PATH_EVENT);
    }

    /**
     * Only local state changes here; no command is sent to the device.
     */
    public static synchronized void turnOffTouchEventListen() {
        ourInstance.touchEventListener = null;
        ourInstance.isTouchTurnOn = false;
    }

    public static boolean isTouchEventListenTurnOn() {
        return ourInstance.isTouchTurnOn;
    }

    public static void refreshUserInfo(UserInfoListener ul) {
        // The listener gets one answer, after which BongDataReceiver clears it.
        ourInstance.userInfoListener = ul;
        bongCommand(BongConst.PATH_GET_INFO);
    }

    public static void bongStartSensorOutput(DataEventListener dl) {
        ourInstance.dataEventListener = dl;
        bongCommand(BongConst.PATH_START_SENSOR);
    }

    public static void bongStopSensorOutput() {
        ourInstance.dataEventListener = null;
        bongCommand(BongConst.PATH_STOP_SENSOR);
    }

    public static void bongVibrate() {
        bongCommand(BongConst.PATH_VIBRATE);
    }

    public static void bongLight() {
        bongCommand(BongConst.PATH_LIGHT);
    }

    public static String getAppKey() {
        return ourInstance.appKey;
    }

    /**
     * Unlike the other setters this is an instance method, so it needs the object returned by
     * initialize.
     */
    public void setAppKey(String appKey) {
        ourInstance.appKey = appKey;
    }

    public static String getAppId() {
        return ourInstance.appId;
    }

    public static void setAppId(String appId) {
        ourInstance.appId = appId;
    }

    public static boolean isDebuged() {
        return ourInstance.isDebuged;
    }

    public static void setDebuged(boolean isDebuged) {
        ourInstance.isDebuged = isDebuged;
    }

    public static String getAppSecret() {
        return ourInstance.appSecret;
    }

    public static void setAppSecret(String appSecret) {
        ourInstance.appSecret = appSecret;
    }

    public static BongUser getBongUser() {
        return ourInstance.bongUser;
    }

    public static DataEventListener getDataEventListener() {
        return ourInstance.dataEventListener;
    }

    public static TouchEventListener getTouchEventListener() {
        return ourInstance.touchEventListener;
    }

    public static UserInfoListener getUserInfoListener() {
        return ourInstance.userInfoListener;
    }

    public static void setUserInfoListener(UserInfoListener userInfoListener) {
        ourInstance.userInfoListener = userInfoListener;
    }

    public static boolean isInitialized() {
        return ourInstance.isInitialized;
    }

    private static void bongCommand(String command) {
        try {
            Intent intent = new Intent(BongConst.ACTION_COMMAND,
                    Uri.parse(BongConst.SCHEME_HOST + command + "?" + BongConst.KEY_APP_ID + "=" + BongManager.getAppId()));
        /* !!!REQUIRED!!!
                      * You have to add sign,appid parameters to the intent.
                      * If you also have to send the appkey please add the
                      * appkey to the intent,too.
                      * */
            intent.putExtra(BongConst.KEY_SIGN, getSign());
            intent.putExtra(BongConst.KEY_APP_ID, BongManager.getAppId());
            intent.putExtra(BongConst.KEY_APP_KEY, BongManager.getAppKey());
            ourInstance.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getSign() {
        return "hello bong";
    }

}
