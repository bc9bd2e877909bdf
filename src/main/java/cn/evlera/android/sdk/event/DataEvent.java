/*
 * Immutable value holder for one band sample. The constructor fills the time and the three axes,
 * and only getters follow, so an event never changes once it is built.
 */
package cn.evlera.android.sdk.event;

/**
 * 传感器数据事件: one x/y/z sample sent by the band.
 */
public class DataEvent {

    /**
     * Stored exactly as passed in; this class fixes no unit or clock source for it.
     */
    private long time;
    private int x;
    private int y;
    private int z;

    public DataEvent(long time, int x, int y, int z) {
        this.time = time;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public long getTime() {
        return time;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
