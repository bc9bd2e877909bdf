// Stand-in for the Baidu Map SDK 2.x MapView: a plain map that keeps a centre and zoom and draws its overlays' markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private float zoom = 12;
	private float downX, downY;

	private Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint point, Point out) {
			if (out == null) {
				out = new Point();
			}
			// Plain equirectangular view: 256 px span the whole world at zoom 0.
			double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
			out.x = (int) Math.round(getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * pixelsPerDegree);
			out.y = (int) Math.round(getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * pixelsPerDegree);
			return out;
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public void refresh() {
		invalidate();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
	}

	void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			invalidate();
		}
	}

	float setZoomLevel(float level) {
		zoom = Math.max(3, Math.min(19, level));
		invalidate();
		return zoom;
	}

	void drawMarker(Canvas canvas, GeoPoint point, Drawable marker) {
		if (point == null || marker == null) {
			return;
		}
		Point p = projection.toPixels(point, null);
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
		marker.draw(canvas);
	}

	/**
	 * Paints only a flat background and the overlays; the real view draws map tiles beneath them.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	/**
	 * Handles taps only; a drag or pinch neither pans nor zooms this map, as it does the real one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
			// The topmost overlay that takes the tap wins.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap((int) event.getX(), (int) event.getY(), this)) {
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
