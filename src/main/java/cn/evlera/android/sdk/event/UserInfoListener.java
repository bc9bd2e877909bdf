/*
 * Callback that is handed a BongUser each time user information arrives.
 */
package cn.evlera.android.sdk.event;

import cn.evlera.android.sdk.BongUser;

public interface UserInfoListener {

    void onReceive(BongUser user);
}
