/*
 * Holds the user profile and the bound Bong device that BongDataReceiver fills in from an info
 * broadcast. The setters are protected, so outside code only reads it, and the single instance
 * lives in BongManager.
 */
package cn.evlera.android.sdk;

public class BongUser {

    /*
    * 男（1 man）
    * 女 (2 women)
    *
    * */
    public static final int GENDER_MAN = 0x01;
    /**
     * Gender holds one of these values when the broadcast sends one; 0 means it was never set.
     */
    public static final int GENDER_WOMAN = 0x02;

    /**
     * Set from broadcasts, but it has no getter here and is left out of toString.
     */
    private long id;

    private String name;
    private int gender;
    private int birthday;
    private double weight;
    private int height;

    /**
     * Created together with the user so BongDataReceiver can fill it without a null check.
     * setBindBong replaces it, and the receiver then writes into the new one.
     */
    private Bong bindBong = new Bong();

    protected void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    protected void setGender(int gender) {
        this.gender = gender;
    }

    public int getBirthday() {
        return birthday;
    }

    protected void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public double getWeight() {
        return weight;
    }

    protected void setWeight(double weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    protected void setHeight(int height) {
        this.height = height;
    }

    public Bong getBindBong() {
        return bindBong;
    }

    protected void setBindBong(Bong bindBong) {
        this.bindBong = bindBong;
    }

    @Override
    public String toString() {
        // The bound Bong's own multi-line text is appended at the end.
        return "BongUser :  " +
                ", \nname='" + name + '\'' +
                ", \ngender=" + gender +
                ", \nbirthday=" + birthday +
                ", \nweight=" + weight +
                ", \nheight=" + height +
                ", \nbindBong :  " + bindBong;
    }
}
