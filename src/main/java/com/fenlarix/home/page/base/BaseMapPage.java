/*
 * Base class for Baidu map pages: it keeps marker images, a location overlay and a list of overlay
 * items, places animated placeholder markers, and runs keyword searches off the UI thread with
 * subclass hooks for the results. The map view and manager are read from ctx cast to
 * JEREHBaseMapActivity, so ctx must be one. setDataLoaction first draws ImageView placeholders at
 * the projected screen positions in mapControlView; setAnimationLoaction, 500 ms later, removes
 * the placeholders and adds the real overlays to the map. startSearchKeyData resets searchList,
 * optionally runs the local search, then runs the network search or netErrorCallBack.
 */
package com.fenlarix.home.page.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.common.entity.BbsResourcesStorehouse;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseMapActivity;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.ui.map.UILocationOverlay;
import com.fenlarix.platform.ui.map.UIOverlay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图定位基类
 * 
 */
public abstract class BaseMapPage extends BasePage {
	/**
	 * Resource id of the location marker, decoded each time it is drawn; marker instead holds the
	 * already loaded drawable for overlay items.
	 */
	protected int localMarker;
	protected UILocationOverlay locationOverlay;
	protected FrameLayout mapControlView;
	protected Drawable marker;
	UIOverlay overlay;
	protected GeoPoint p;
	protected RelativeLayout parent;
	/**
	 * Placeholder layouts in the same order as overlayList; setAnimationLoaction removes them by
	 * that shared index.
	 */
	protected List<RelativeLayout> parentList;
	protected List<BbsResourcesStorehouse> searchList;
	protected MKSearch search = new MKSearch();
	protected LocationData locationData;
	protected Serializable bbsObject;
	protected int flag;
	protected List list;

	/**
	 * Each constructor sets ctx before calling setMarker, which needs ctx to load the drawable.
	 */
	public BaseMapPage(Context ctx) {
		this.ctx = ctx;
		this.setMarker(R.drawable.icon_near_point_bg);
		this.setLocalMarker(R.drawable.comm_pop_alert);
		this.locationData = new LocationData();
	}

	public BaseMapPage(Context ctx, Serializable bbsObject, int flag) {
		this.ctx = ctx;
		this.bbsObject = bbsObject;
		this.flag = flag;
		this.setMarker(R.drawable.icon_near_point_bg);
		this.setLocalMarker(R.drawable.comm_pop_alert);
		this.locationData = new LocationData();

	}

	public BaseMapPage(Context ctx, List<?> list, int flag) {
		this.ctx = ctx;
		this.list = list;
		this.flag = flag;
		this.setMarker(R.drawable.icon_near_point_bg);
		this.setLocalMarker(R.drawable.comm_pop_alert);
		this.locationData = new LocationData();

	}

	public void setMarker(int drawable) {
		marker = ctx.getResources().getDrawable(drawable);
	}

	public Drawable getMarker() {
		return marker;
	}
	public void setLocalMarker(int Lmarker) {
		localMarker = Lmarker;
	}

	public int getLocalMarker() {
		return localMarker;
	}


	protected void setOverlayPoint() {

	}

	/**
	 * Clears every overlay on the map, the location overlay included, then rebuilds from
	 * overlayList and bbs after the 500 ms delay.
	 */
	protected void initOverlayPoint(BbsGPSLocation bbs) {
		/**
		 * 显示覆盖物
		 */
		if (this.getMapView().getOverlays() != null
				&& !this.getMapView().getOverlays().isEmpty()) {
			this.getMapView().getOverlays().clear();
		}
		this.getMapView().refresh();
		UIOverlay overlay = new UIOverlay(marker, ctx, this, this.getMapView());

		this.setAnimationLoaction(bbs, overlay);

	}

	/**
	 * 设置动画效果
	 * 
	 * @param bbs
	 *            定位位置
	 * @param overlay
	 *            覆盖物集合
	 */
	public void setAnimationLoaction(final BbsGPSLocation bbs,
			final UIOverlay overlay) {
		// Bound to the calling thread's looper, so run executes there; the worker thread only
		// waits and posts.
		final Handler handler = new Handler();
		final Runnable run = new Runnable() {
			public void run() {
				try {
					/**
					 * 登录信息定位
					 */
					if (bbs != null) {
						// Removes the single location placeholder added by setDataLoaction before
						// the real location overlay takes its place.
						if (parent != null)
							mapControlView.removeView(parent);
						locationOverlay = new UILocationOverlay(ctx,
								BaseMapPage.this, getMapView());
						locationData.latitude = bbs.getLat();
						locationData.longitude = bbs.getLon();
						locationData.accuracy = 0f;
						locationOverlay.setData(locationData);
						locationOverlay.setMarker(ctx.getResources()
								.getDrawable(localMarker));
						getMapView().getOverlays().add(locationOverlay);
					}
					/**
					 * 遍历覆盖物到地图上
					 */
					for (int i = 0; i < overlayList.size(); i++) {
						overlayList.get(i).setMarker(getMarker());
						if (overlay != null)
							overlay.addItem(overlayList.get(i));
						// parentList is read with the same i, so it must have been built from the
						// same overlayList; an index past its end throws, and the catch then skips
						// the rest of the run, including the refresh.
						if (parentList != null && !parentList.isEmpty())
							mapControlView.removeView(parentList.get(i));
					}
					if (overlay != null)
						getMapView().getOverlays().add(overlay);
					getMapView().refresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}; // end Runable

		Thread thread = new Thread() {
			public void run() {
				try {
					// 此处设置执行程序的时间间隔，单位:毫秒
					Thread.sleep(500);
					// 发送信息
					handler.post(run);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}; // end Thread
		thread.start();
	}

	public void setDataLoaction(GeoPoint p) {
		// Any exception, such as decodeResource returning null for a resource that is not a
		// bitmap, silently stops placement part way through.
		try {
			/**
			 * 获得经纬度到屏幕坐标系的投影
			 */
			Projection projection = getMapView().getProjection();
			Point point = new Point();
			/**
			 * 获得屏幕坐标值
			 */
			projection.toPixels(p, point);
			// Example: a point at (200, 400) and a 40x60 bitmap give margins (180, 340), so the
			// image's bottom centre sits on the point.
			Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(),
					localMarker);
			// 创建。水印新素材 边界
			int px = point.x - bmp.getWidth() / 2;
			int py = point.y - bmp.getHeight();
			parent = new RelativeLayout(ctx);
			parent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
			ImageView iv = new ImageView(ctx);
			Animation animation = AnimationUtils.loadAnimation(ctx,
					R.anim.dialog_down_in_animation);
			iv.setImageResource(localMarker);
			iv.setAnimation(animation);
			RelativeLayout.LayoutParams loactionParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			loactionParams.setMargins(px, py, 0, 0);

			iv.setLayoutParams(loactionParams);
			parent.addView(iv);
			parent.requestLayout();
			mapControlView.addView(parent);

			// Replaced on every call, with one placeholder per overlay item in order.
			parentList = new ArrayList<RelativeLayout>();
			for (int i = 0; i < overlayList.size(); i++) {
				/**
				 * 获得经纬度到屏幕坐标系的投影
				 */
				Projection projection1 = getMapView().getProjection();
				Point point1 = new Point();
				/**
				 * 获得屏幕坐标值
				 */
				projection1.toPixels(overlayList.get(i).getPoint(), point1);
				Bitmap bmp1 = BitmapFactory.decodeResource(ctx.getResources(),
						localMarker);
				// 创建。水印新素材 边界
				int px1 = point1.x - bmp1.getWidth() / 2;
				int py1 = point1.y - bmp1.getHeight();

				RelativeLayout parents = new RelativeLayout(ctx);
				parents.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				ImageView iv2 = new ImageView(ctx);
				Animation animation2 = AnimationUtils.loadAnimation(ctx,
						R.anim.dialog_down_in_animation);
				iv2.setImageResource(R.drawable.icon_near_point_bg);
				iv2.setAnimation(animation2);
				RelativeLayout.LayoutParams loactionParams2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				loactionParams2.setMargins(px1, py1, 0, 0);

				iv2.setLayoutParams(loactionParams2);
				parents.addView(iv2);
				parents.requestLayout();
				parentList.add(parents);
				mapControlView.addView(parents);
				overlayList.get(i).setMarker(getMarker());
			}
		} catch (Exception e) {
		}
	}

	public void onLocationOverlayClickListener(Integer i) {

	}

	protected List<OverlayItem> overlayList = new ArrayList<OverlayItem>();

	/**
	 * 点击地图的事件
	 */
	public void onMapClickListener(GeoPoint p) {

		// Removing and then adding keeps a single copy of the location overlay, placed last in the
		// list.
		this.getMapView().getOverlays().remove(locationOverlay);
		// Converts microdegrees to degrees, e.g. 39915000 becomes 39.915; locationOverlay must
		// already exist, and setAnimationLoaction creates it only when bbs is non-null.
		locationData.latitude = p.getLatitudeE6() / 1e6;
		locationData.longitude = p.getLongitudeE6() / 1e6;
		locationData.accuracy = 0f;
		locationOverlay.setData(locationData);
		locationOverlay.setMarker(ctx.getResources().getDrawable(localMarker));
		this.getMapView().getOverlays().add(locationOverlay);
		this.getMapView().refresh();
	}


	public void getMapCenterControlListener() {

	}

	public void getSearchAddressResult(MKAddrInfo addrInfo, int iError) {

	}

	protected List<OverlayItem> getOverlayPoint() {
		return overlayList;
	}

	/**
	 * Default reaction to an item tap: a toast showing its index.
	 */
	public void onOverlayClickListener(Integer i) {
		((JEREHBaseMapActivity) ctx).commonToast("===item=" + i.intValue());
	}

	/**
	 * 通过检索框数据查询地图数据
	 * 
	 * @param isLocal
	 * @param keyWord
	 */
	protected void startSearchKeyData(boolean isLocal, final String keyWord) {
		// Reused between searches so results do not pile up; isExistsKey and updateKey need it to
		// be non-null.
		if (searchList != null) {
			searchList.clear();
		} else {
			searchList = new ArrayList<BbsResourcesStorehouse>();
		}
		if (netUtils == null)
			netUtils = new JEREHNetInfoUtils();
		// A local search does not replace the network one: both can run, and each posts its own
		// callback.
		if (isLocal) {
			this.startSearchKeyDataByLocal(keyWord);
		}
		/**
		 * 判断网络 如果没有网络就调用 父类的下拉刷新失败的操作
		 */
		if (netUtils.checkNetInfoStatus(ctx)) {
			this.showSearchLoad();
			final Handler handler = new Handler();

			final Runnable callBack = new Runnable() {

				@Override
				public void run() {
					searchKeyDatCallBack();
				}
			};

			// Unlike the local path, an exception in executeKeySearch ends this thread before
			// callBack is posted; the page index is read on the worker thread when it runs.
			Thread thread = new Thread() {
				public void run() {

					executeKeySearch(pageUtils.getPageIndex(), keyWord);
					handler.post(callBack);
				}
			}; // end Thread
			thread.start();
		} else
			netErrorCallBack();
	}

	/**
	 * 通过本地机器查询本地库数据
	 * 
	 * @param keyWord
	 */
	protected void startSearchKeyDataByLocal(final String keyWord) {

		final Handler handler = new Handler();

		final Runnable callBack = new Runnable() {

			@Override
			public void run() {
				try {
					searchKeyDatCallBackByLocal();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				// The catch lets the callback post even when the local search fails.
				try {
					executeSearchKeyByLocal(pageUtils.getPageIndex(), keyWord);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				handler.post(callBack);
			}
		}; // end Thread
		thread.start();
	}

	/**
	 * Linear scan that returns true at the first entry with the same id.
	 */
	public boolean isExistsKey(BbsResourcesStorehouse bs) {
		boolean isExists = false;
		for (int i = 0; i < searchList.size(); i++) {
			if (searchList.get(i).getId() == bs.getId()) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Replaces the matching entry at the same index, so order is kept; an id not in the list is
	 * not added.
	 */
	public void updateKey(BbsResourcesStorehouse bs) {
		for (int i = 0; i < searchList.size(); i++) {
			if (searchList.get(i).getId() == bs.getId()) {
				searchList.remove(i);
				searchList.add(i, bs);
				break;
			}
		}
	}

	/**
	 * 更新搜索框回调函数
	 */
	protected void searchKeyDatCallBack() {
	}

	/**
	 * 执行搜索框检索索
	 */
	protected void executeKeySearch(int page, String keyWord) {
	}

	/**
	 * 通过本地机器执行检索，
	 * 
	 * @param page
	 * @param keyWord
	 */
	protected void executeSearchKeyByLocal(int page, String keyWord) {

	}

	/**
	 * Hook run on the thread that called startSearchKeyDataByLocal once the local search ends;
	 * empty here.
	 */
	protected void searchKeyDatCallBackByLocal() {
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * Reads the activity's field on each call, so a map view set through setMapView is seen at
	 * once.
	 */
	public MapView getMapView() {
		return ((JEREHBaseMapActivity) ctx).mapView;
	}

	public void setMapView(MapView mapView) {
		((JEREHBaseMapActivity) ctx).mapView = mapView;

	}

	public BMapManager getMapManager() {
		return ((JEREHBaseMapActivity) ctx).getbMapManager();
	}

	public JEREHBaseMapActivity getContext() {
		return (JEREHBaseMapActivity) ctx;
	}
}
