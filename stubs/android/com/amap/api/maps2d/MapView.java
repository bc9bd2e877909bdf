// Stand-in for the AMap 2D SDK's MapView: a plain map that draws its AMap's lines, markers and open info windows.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.List;

/**
 * The view is fitted to what the map holds (plain equirectangular view, at least 0.01 degree
 * across).
 */
public class MapView extends FrameLayout {
	private static final int PAD = 48;
	private static final double MIN_SPAN = 0.01;
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing here; the real view needs them from its activity to create,
	 * resume, pause and save its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Only empties the map's markers and lines here; the real call releases the whole map.
	 */
	public void onDestroy() {
		map.clear();
	}

	/** Screen position of a point, with the view fitted to every marker and line point. */
	private PointF toPixels(LatLng point) {
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (Marker marker : map.markers()) {
			LatLng p = marker.getPosition();
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLon = Math.min(minLon, p.longitude);
			maxLon = Math.max(maxLon, p.longitude);
		}
		for (PolylineOptions line : map.polylines()) {
			for (LatLng p : line.getPoints()) {
				minLat = Math.min(minLat, p.latitude);
				maxLat = Math.max(maxLat, p.latitude);
				minLon = Math.min(minLon, p.longitude);
				maxLon = Math.max(maxLon, p.longitude);
			}
		}
		double scale = Math.max(1, Math.min((getWidth() - 2 * PAD) / Math.max(maxLon - minLon, MIN_SPAN),
				(getHeight() - 2 * PAD) / Math.max(maxLat - minLat, MIN_SPAN)));
		return new PointF((float) (getWidth() / 2 + (point.longitude - (minLon + maxLon) / 2) * scale),
				(float) (getHeight() / 2 - (point.latitude - (minLat + maxLat) / 2) * scale));
	}

	/**
	 * Paints a flat background under the lines and markers; the real view draws map tiles.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		paint.setStyle(Paint.Style.STROKE);
		for (PolylineOptions line : map.polylines()) {
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			List<LatLng> points = line.getPoints();
			for (int i = 1; i < points.size(); i++) {
				PointF a = toPixels(points.get(i - 1)), b = toPixels(points.get(i));
				canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		for (Marker marker : map.markers()) {
			PointF p = toPixels(marker.getPosition());
			paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
		paint.setTextSize(24);
		for (Marker marker : map.markers()) {
			if (!marker.isInfoWindowShown()) {
				continue;
			}
			PointF p = toPixels(marker.getPosition());
			String title = marker.getTitle() == null ? "" : marker.getTitle();
			String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
			float w = Math.max(paint.measureText(title), paint.measureText(snippet)) + 24;
			paint.setColor(Color.WHITE);
			canvas.drawRect(p.x - w / 2, p.y - 90, p.x + w / 2, p.y - 16, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(title, p.x - w / 2 + 12, p.y - 60, paint);
			canvas.drawText(snippet, p.x - w / 2 + 12, p.y - 28, paint);
		}
	}
}
