// Stand-in for the Baidu Map SDK 2.x Projection: converts between map points and screen pixels.
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {
	Point toPixels(GeoPoint point, Point out);
}
