/*
 * Receives broadcasts from the bong side and passes them to the listeners held by BongManager.
 * Each broadcast is first checked against BongManager.getAppId(), and only when the
 * comma-separated appids extra contains that id, ignoring case, is the event type read and
 * dispatched. Touch and long-touch events become TouchEvent objects and sensor events become
 * DataEvent objects. Info events overwrite the shared BongUser and its bound Bong in place, then
 * call the one-shot user info listener. BongManager must be initialized with an app id first, or
 * no broadcast passes the check.
 */
package cn.evlera.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.evlera.android.sdk.event.DataEvent;
import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.event.UserInfoListener;

public class BongDataReceiver extends BroadcastReceiver {

    private String TAG = BongDataReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isDebuged = BongManager.isDebuged();
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras, or without an appids extra, are dropped silently, even when
        // debugging is on.
        if (bundle == null) {
            return;
        }
        String appids = bundle.getString(BongConst.KEY_APP_IDS);

        if (appids == null) {

            return;
        }
        // Example: appids "abc,XYZ" with app id "xyz" matches on the second entry. Entries are not
        // trimmed, so "abc, XYZ" would not match, because the second entry is " XYZ".
        String[] appidArray = appids.split(BongConst.ID_SPLITOR);
        boolean isOk = false;
        for (String appid : appidArray) {
            if (appid.equalsIgnoreCase(BongManager.getAppId())) {
                isOk = true;
                break;
            }
        }
        if (!isOk) {
            if (isDebuged) {
                Log.w(TAG, "你的应用未得到授权...");
            }
            return;
        }


        // Missing extras read as 0, so a broadcast with no event type falls to the default branch
        // and does nothing.
        long time = bundle.getLong(BongConst.KEY_TIME);
        int eventType = bundle.getInt(BongConst.KEY_EVENT_TYPE);

        if (isDebuged) {
            Log.v(TAG, "收到事件：" + eventType + "   时间：" + time);
        }
        switch (eventType) {

            case BongConst.EVENT_YES_TOUCH: {
                int rssi = bundle.getInt(BongConst.KEY_RSSI);

                long userId = bundle.getLong(BongConst.KEY_USER_ID);
                String userName = bundle.getString(BongConst.KEY_USER_NAME);

                int deviceType = bundle.getInt(BongConst.KEY_DEVICE_TYPE);
                String deviceName = bundle.getString(BongConst.KEY_DEVICE_NAME);
                String deviceMac = bundle.getString(BongConst.KEY_DEVICE_MAC);

                TouchEventListener tl = BongManager.getTouchEventListener();
                if (tl != null) {
                    // The 1 passed here and the 2 in the long-touch branch mirror EVENT_YES_TOUCH
                    // and EVENT_YES_LONG_TOUCH. The log below runs whether or not a listener is
                    // set.
                    TouchEvent te = new TouchEvent(time, 1, deviceName, deviceMac, rssi, userName, userId, deviceType);
                    tl.onTouch(te);
                }

                if (isDebuged) {
                    Log.w(TAG, "收到 短触 事件：" + deviceMac);
                }
            }
            break;
            case BongConst.EVENT_YES_LONG_TOUCH: {

                int rssi = bundle.getInt(BongConst.KEY_RSSI);

                long userId = bundle.getLong(BongConst.KEY_USER_ID);
                String userName = bundle.getString(BongConst.KEY_USER_NAME);

                int deviceType = bundle.getInt(BongConst.KEY_DEVICE_TYPE);
                String deviceName = bundle.getString(BongConst.KEY_DEVICE_NAME);
                String deviceMac = bundle.getString(BongConst.KEY_DEVICE_MAC);

                TouchEventListener tl = BongManager.getTouchEventListener();
                if (tl != null) {
                    TouchEvent te = new TouchEvent(time, 2, deviceName, deviceMac, rssi, userName, userId, deviceType);
                    tl.onLongTouch(te);
                }

                if (isDebuged) {
                    Log.w(TAG, "收到 长触 事件：" + deviceMac);
                }
            }
            break;
            // Sensor values are read only when a data listener is registered;
            // BongManager.bongStartSensorOutput sets that listener and bongStopSensorOutput clears
            // it.
            case BongConst.EVENT_DATA_XYZ: {
                DataEventListener dl = BongManager.getDataEventListener();
                if (dl != null) {
                    int x = bundle.getInt(BongConst.KEY_X);
                    int y = bundle.getInt(BongConst.KEY_Y);
                    int z = bundle.getInt(BongConst.KEY_Z);

                    DataEvent de = new DataEvent(time, x, y, z);
                    dl.onReceive(de);
                }
            }
            break;
            case BongConst.EVENT_GET_INFO: {

                /** 用户信息**/
                long userId = bundle.getLong(BongConst.KEY_USER_ID);
                String userName = bundle.getString(BongConst.KEY_USER_NAME);

                int userBirthday = bundle.getInt(BongConst.KEY_USER_BIRTHDAY);
                int userGender = bundle.getInt(BongConst.KEY_USER_GENDER);
                double userWeight = bundle.getDouble(BongConst.KEY_USER_WEIGHT);
                int userHeight = bundle.getInt(BongConst.KEY_USER_HEIGHT);

                // This is the single user instance owned by BongManager, updated in place, so
                // anyone already holding it sees the new values. Fields missing from the bundle
                // are overwritten with 0 or null.
                BongUser user = BongManager.getBongUser();

                user.setId(userId);
                user.setName(userName);
                user.setBirthday(userBirthday);
                user.setGender(userGender);
                user.setWeight(userWeight);
                user.setHeight(userHeight);

                /** bong设备信息**/
                int deviceType = bundle.getInt(BongConst.KEY_DEVICE_TYPE);
                int deviceColor = bundle.getInt(BongConst.KEY_DEVICE_COLOR);
                String deviceMac = bundle.getString(BongConst.KEY_DEVICE_MAC);
                String deviceName = bundle.getString(BongConst.KEY_DEVICE_NAME);
                String deviceVersion = bundle.getString(BongConst.KEY_DEVICE_VERSION);

                // The bound Bong belongs to that same user object, so its device fields are also
                // replaced in place.
                Bong bong = user.getBindBong();
                bong.setType(deviceType);
                bong.setColor(deviceColor);
                bong.setMac(deviceMac);
                bong.setName(deviceName);
                bong.setVersion(deviceVersion);

                if (isDebuged) {
                    Log.w(TAG, "得到用户信息：" + user);
                }

                UserInfoListener ul = BongManager.getUserInfoListener();
                if (ul != null) {
                    ul.onReceive(user);
                    // The listener is cleared after one call, so each refreshUserInfo call gets at
                    // most one answer. Later info broadcasts still update the user but notify
                    // nobody.
                    BongManager.setUserInfoListener(null);
                }
            }
            break;
            default:
                break;


        }
    }
}
