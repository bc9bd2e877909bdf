/*
 * Subclasses HorizontalScrollView with only the Context constructor and adds no behavior.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class UIHorizontalScrollView extends HorizontalScrollView {

	public UIHorizontalScrollView(Context context) {
		super(context);
	}
}
