/*
 * A plain holder pairing a bitmap with an x and y position, with no checks on its fields.
 */
package com.fenlarix.platform.tools;

import android.graphics.Bitmap;

public class BmpXY {
	 
	 public Bitmap bmp;
	 public int x;
	 public int y;
}
