/*
 * Callback that receives each DataEvent in its own call, one sample per call.
 */
package cn.evlera.android.sdk.event;

public interface DataEventListener {

    void onReceive(DataEvent event);
}
