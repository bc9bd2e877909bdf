/*
 * Callback pair marking when a UIWheelView starts and stops scrolling.
 */
package com.fenlarix.platform.ui.listener;

import com.fenlarix.platform.ui.UIWheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(UIWheelView wheel);
	void onScrollingFinished(UIWheelView wheel);
}
