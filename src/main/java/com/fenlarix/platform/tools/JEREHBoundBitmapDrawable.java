/*
 * A BitmapDrawable that hands drawing to a wrapped Drawable. Both take bounds running from x 5 to
 * the wrapped drawable's intrinsic width and from 0 to its intrinsic height.
 */
package com.fenlarix.platform.tools;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 表情展示
 *
 */
public class JEREHBoundBitmapDrawable extends BitmapDrawable {

	private Drawable drawable;

	
	public JEREHBoundBitmapDrawable(Drawable defaultDraw) {
		 if (defaultDraw != null) {
			 setDrawable(defaultDraw);
			 }
	}
	
	protected void setDrawable(Drawable ndrawable) {
		  drawable = ndrawable;
		  drawable.setBounds(5, 0, drawable.getIntrinsicWidth(),
				  drawable.getIntrinsicHeight());

		  this.setBounds(5, 0, drawable.getIntrinsicWidth(),
				  drawable.getIntrinsicHeight());

		 }
	
	public void draw(Canvas canvas) {
		  // If the constructor got null, no drawable was set and this call throws a
		  // NullPointerException.
		  drawable.draw(canvas);
		}

	 
	
}
