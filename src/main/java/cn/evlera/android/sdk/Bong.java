/*
 * Holds the description of one bong device: its type, color, name, MAC address and version string,
 * as filled in from an incoming info broadcast. The setters are protected, so only code in this
 * package or in subclasses can change a Bong, and outside callers can only read it through the
 * getters.
 */
package cn.evlera.android.sdk;

public class Bong {
    /**
     * bong类型 bong device type
     */
    public static final int TYPE_BONG_1 = 0x01;
    /**
     * bong类型 bong device type
     */
    public static final int TYPE_BONG_2 = 0x02;

    /**
     * bong颜色 bong device color
     */
    public static final int COLOR_GOLD = 0x01;
    /**
     * bong颜色 bong device color
     */
    public static final int COLOR_GRAY = 0x02;
    /**
     * bong颜色 bong device color
     */
    public static final int COLOR_RED = 0x03;
    /**
     * bong颜色 bong device color
     */
    public static final int COLOR_BLUE = 0x04;
    /**
     * bong颜色 bong device color
     */
    public static final int COLOR_BLACK = 0x05;
    /**
     * bong金色X颜色
     */
    public static final int COLOR_GOLD_X = 0x06;

    /**
     * Meant to match TYPE_BONG_1 or TYPE_BONG_2, but it is copied straight from the broadcast
     * extra, so any other int can appear, or 0 when the extra is missing.
     */
    private int type;
    private String name;
    private String mac;
    private String version;
    /**
     * One of the COLOR_ constants, 1 through 6, when the broadcast sends a known value; 0 if it
     * was never set.
     */
    private int color;

    public int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    protected void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    protected void setVersion(String version) {
        this.version = version;
    }

    public int getColor() {
        return color;
    }

    protected void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        // Each field starts on a new line, and a null string prints as the text null inside the
        // quotes.
        return "Bong : " +
                "\ntype=" + type +
                ", \nname='" + name + '\'' +
                ", \nmac='" + mac + '\'' +
                ", \nversion='" + version + '\'' +
                ", \ncolor=" + color;
    }
}
