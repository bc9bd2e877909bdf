// Stand-in for the GestureImageView library view: the app's own zoomable UIDragImageView (fits its image, one finger moves it, two fingers zoom it).
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlarix.platform.ui.UIDragImageView;

public class GestureImageView extends UIDragImageView {

	public GestureImageView(Context context) {
		super(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
