package com.fenlarix.platform.model;

/**
 * Sizes the children of a UISideslipView once its container has been laid out.
 */
public interface HysSizeCallback {

	/**
	 * Called once, before the children are measured.
	 */
	public void onGlobalLayout();

	/**
	 * Puts the width and height of child idx into dims[0] and dims[1], given the container size.
	 */
	public void getViewSize(int idx, int w, int h, int[] dims);

}
