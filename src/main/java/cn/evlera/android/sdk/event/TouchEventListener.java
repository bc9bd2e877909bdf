/*
 * Callback with separate methods for the short and long kinds of touch; both receive the full
 * TouchEvent.
 */
package cn.evlera.android.sdk.event;

public interface TouchEventListener {

    void onTouch(TouchEvent event);

    void onLongTouch(TouchEvent event);
}
