/*
 * Supplies a wheel's item count, the text at each index, and a maximum length.
 */
package com.fenlarix.platform.ui.adapter;

public interface WheelAdapter {
	int getItemsCount();
	String getItem(int index);
	int getMaximumLength();
}
