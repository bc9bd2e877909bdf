/*
 * Fetches a user's track points for a chosen date off the UI thread and draws them on an AMap map.
 * doInBackground picks a page size, queries LocusControlService and returns the result object as a
 * string. onPostExecute parses that string into JkLocus objects, and addMarkersToMap adds one
 * marker per point, linking each point to the one before it with a blue polyline. pageSize is
 * written in the background step and read later on the UI thread while drawing.
 */
package com.fenlarix.implement.plate.locus.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkLocus;
import com.fenlarix.implement.plate.locus.service.LocusControlService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

import java.util.List;

public class LocusBarAsynTask extends AsyncTask<Integer, Integer, String> {
	private MarkerOptions markerOption;
	private LocusControlService locusControlService;
	private Context ctx;
	private AMap aMap;
	private int pageSize;
	private int userId;
	private String chooseDate;

	public LocusBarAsynTask(Context ctx, AMap aMap, String chooseDate,
			int userId) {
		this.aMap = aMap;
		this.ctx = ctx;
		this.chooseDate = chooseDate;
		this.userId = userId;
		locusControlService = new LocusControlService(ctx);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Integer... url) {
		// When the requested user is the logged-in user, up to 100 points are fetched; for anyone
		// else only one is, and addMarkersToMap then opens that marker's info window.
		if (userId == UserContants.getUserInfo(ctx).getId()) {
			pageSize = 100;
		} else {
			pageSize = 1;
		}
		DataControlResult dataResult = locusControlService.getSaleOutletsList(
				1, pageSize, 1, chooseDate, userId);
		// A result that checkNotEmpty rejects makes onPostExecute draw nothing.
		return JEREHCommStrTools.getFormatStr(dataResult.getResultObject());
	}

	@Override
	protected void onPostExecute(String result) {
		if (JEREHCommStrTools.checkNotEmpty(result)) {
			List<JkLocus> item = JSON.parseArray(result, JkLocus.class);
			this.addMarkersToMap(item);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		int prog = progress[0];
	}

	// 添加地图坐标点
	private void addMarkersToMap(List<JkLocus> item) {
		LatLng ll = null;
		LatLng ll1 = null;
		for (int i = 0; i < item.size(); i++) {
			JkLocus bbsObject = item.get(i);
			// ll1 keeps the previous point so each pass can draw a segment from it to the current
			// one. Three points give three markers and two segments; the first point has no
			// segment.
			if (ll != null) {
				ll1 = ll;
			}
			ll = new LatLng(JEREHCommNumTools.getFormatDouble(bbsObject
					.getLatitude()), JEREHCommNumTools.getFormatDouble(bbsObject
					.getLongitude()));
			markerOption = new MarkerOptions();
			markerOption.position(ll);
			markerOption.title(
					JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm:ss",
							bbsObject.getPosDate())).snippet(
					bbsObject.getPosAddress());
			markerOption.draggable(true);
			Marker marker = aMap.addMarker(markerOption);
			if (ll1 != null && ll != null) {
				aMap.addPolyline(new PolylineOptions().add(ll1, ll)
						.color(Color.BLUE).width(2));
			}
			// A one-point page is the non-self case, so its info window is opened at once.
			if (pageSize == 1) {
				marker.showInfoWindow();
			}
		}
	}
}
