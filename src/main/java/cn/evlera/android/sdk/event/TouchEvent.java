/*
 * Read-only record of one touch on a band, together with the band's name, MAC, signal strength and
 * device type and the user's name and id. The constructor sets all eight values and only getters
 * follow.
 */
package cn.evlera.android.sdk.event;

/**
 * 触摸事件: a short (type 1) or long (type 2) touch on a band.
 */
public class TouchEvent {

    private long time;
    /**
     * Stored as given; the constructor does not check it against the two codes named above, so any
     * other value passes through unchanged.
     */
    private int type;
    private String deviceName;
    private String deviceMac;
    private int rssi;
    private String userName;
    private long userId;
    private int deviceType;

    /**
     * Argument order matters because neighbouring parameters share a type: deviceName and
     * deviceMac are both strings, so swapping them still compiles.
     */
    public TouchEvent(long time, int type, String deviceName, String deviceMac, int rssi, String userName, long userId, int deviceType) {
        this.time = time;
        this.type = type;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.rssi = rssi;
        this.userName = userName;
        this.userId = userId;
        this.deviceType = deviceType;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserId() {
        return userId;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
