/*
 * Callback telling a caller that a UIWheelView's value moved from oldValue to newValue.
 */
package com.fenlarix.platform.ui.listener;

import com.fenlarix.platform.ui.UIWheelView;

public interface OnWheelChangedListener {
	void onChanged(UIWheelView wheel, int oldValue, int newValue);
}
