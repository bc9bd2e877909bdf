/*
 * Shows one user's track points for a selected date on a Baidu map, under a header with the user's
 * avatar, name, sex, age and city. executeSearch fetches points from LocusControlService and
 * stores them locally, and executeSearchByLocal reads them from the local database. Each of these
 * fills templist with only the latest batch. The matching callback merges templist into list by
 * id, sorts it with ComparatorJkLocus, rebuilds overlayList from list and places the overlays.
 * Tapping an overlay centres the map on that point and opens SaleoutMapDialog with its date and
 * address.
 */
package com.fenlarix.implement.plate.locus.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenlarix.common.comparator.ComparatorJkLocus;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.common.entity.JkLocus;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.home.page.base.BaseMapPage;
import com.fenlarix.implement.plate.locus.dialog.DialogMapFlush;
import com.fenlarix.implement.plate.locus.dialog.SaleoutMapDialog;
import com.fenlarix.implement.plate.locus.service.LocusControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseMapActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UICalender;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 轨迹首页
 */
public class LocusMainPage extends BaseMapPage {
	/**
	 * This holds the merged, sorted points, and its index order matches the overlay order built in
	 * setOverlayPoint.
	 */
	private List<JkLocus> list = new ArrayList<JkLocus>();
	private List<JkLocus> templist = new ArrayList<JkLocus>();
	/**
	 * This flag makes loadData start the first search only once per page.
	 */
	private boolean isLoadData;
	private UIImageView userface;
	private UITextView userdetail;
	private FENLARIXImageLoader imageLoader;
	private JkUserManage usermanage;
	private BbsGPSLocation location;
	private BbsGPSLocation mapLocation;
	private LocusControlService controlService;
	private ComparatorJkLocus comparator;
	private SaleoutMapDialog saleoutMapDialog;
	private JkLocus jkLocus;
	private String date;// 时间

	private DialogMapFlush mapFlush;
	private UITextView search;
	private UICalender locusDate;

	public LocusMainPage(Context ctx, JkUserManage usermanage,
			List<JkLocus> list, BbsGPSLocation location,
			BbsGPSLocation mapLocation) {
		super(ctx, list, 0);
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
		this.usermanage = usermanage;
		this.ctx = ctx;
		this.location = location;
		this.mapLocation = mapLocation;
		pageUtils = new JEREHPageUtils();
		// 一次性获取全部轨迹数据
		pageUtils.setPageSize(20000);
		controlService = new LocusControlService(ctx);
		comparator = new ComparatorJkLocus();
		setLocalMarker(R.drawable.comm_pop_alert_red);
		initPages();
	}

	public void loadData() {
		if (!isLoadData) {
			isLoadData = true;
			startSearchData(true);
		}
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.locus_main_page, null);
		UITextView leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftBtn.setText("安全监护");
		search = (UITextView) view.findViewById(R.id.searchBtn);

		locusDate = (UICalender) view.findViewById(R.id.locusDate);

		search.setDetegeObject(this);
		// The date picker defaults to today's date as yyyy-MM-dd, which both search paths read as
		// the query date.
		String nowDate=JEREHCommDateTools.getFormatDate("yyyy-MM-dd",
				JEREHCommDateTools.getCurrentTimestampDate());
		locusDate.setText(nowDate);
		setMapView((MapView) view.findViewById(R.id.bmapView));

		// The map is centred on mapLocation with the near-point icon when it exists, and otherwise
		// on location with the red alert icon.
		if (mapLocation != null) {
			((JEREHBaseMapActivity) ctx).initMapViewControl(6, mapLocation,
					R.drawable.icon_near_point_bg);
		} else {
			((JEREHBaseMapActivity) ctx).initMapViewControl(6, location,
					R.drawable.comm_pop_alert_red);
		}
		userface = (UIImageView) view.findViewById(R.id.userface);
		userdetail = (UITextView) view.findViewById(R.id.userdetail);
		imageLoader.displayImage(
				JEREHCommStrTools.getFormatStr(usermanage.getHeadImg()),
				userface);
		// Sex 0 gives, for example, "Name\n女/30岁/City", and sex 1 gives the same with 男. Any other
		// value leaves userdetail unset.
		if (JEREHCommNumTools.getFormatInt(usermanage.getSex()) == 0) {
			userdetail.setText(JEREHCommStrTools.getFormatStr(usermanage
					.getName())
					+ "\n女/"
					+ JEREHCommNumTools.getFormatInt(usermanage.getAge())
					+ "岁/"
					+ JEREHCommStrTools.getFormatStr(usermanage.getLiveCity()));
		} else if (JEREHCommNumTools.getFormatInt(usermanage.getSex()) == 1) {
			userdetail.setText(JEREHCommStrTools.getFormatStr(usermanage
					.getName())
					+ "\n男/"
					+ JEREHCommNumTools.getFormatInt(usermanage.getAge())
					+ "岁/"
					+ JEREHCommStrTools.getFormatStr(usermanage.getLiveCity()));
		}
	}

	/**
	 * 数据查询按钮事件
	 */
	public void searchButtonListener(Integer i) {
		// Clearing list first means the new date's points replace the old ones instead of merging
		// into them by id.
		list.clear();
		flushPage();
	}

	/**
	 * 根据page和local数据库预查询数据
	 */
	@Override
	protected void executeSearchByLocal(int page) {
		// templist is cleared so the local callback sees only this query's rows.
		templist.clear();
		

		date = locusDate.getValue();

		// pageUtils is replaced by the service's result, so later page-size reads come from the
		// returned object.
		pageUtils = controlService
				.getDBSaleOutletsList(page, pageUtils.getPageSize(), date);
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<JkLocus> item = (List<JkLocus>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		date = locusDate.getValue();

		// dealDataCenter runs only when the result exists and its code matches the success code,
		// ignoring case; otherwise templist keeps its previous contents.
		result = controlService.getSaleOutletsList(page, pageUtils.getPageSize(),
				1, date, usermanage.getId());
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		if (result.getResultObject() != null) {
			List<JkLocus> item = JSON.parseArray(
					JEREHCommStrTools.getFormatStr(result.getResultObject()),
					JkLocus.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				// Fetched points are saved locally, where executeSearchByLocal can read them by
				// date.
				controlService.saveEntity(ctx, item);
			}
		}
	}

	@Override
	protected void setOverlayPoint() {
		overlayList.clear();
		for (int i = 0; i < list.size(); i++) {
			JkLocus bbsObject = list.get(i);
			// Degrees are scaled to integer microdegrees and truncated; 36.1234567 becomes
			// 36123456.
			GeoPoint p = new GeoPoint(
					(int) (JEREHCommNumTools.getFormatDouble(bbsObject
							.getLatitude()) * 1E6),
					(int) (JEREHCommNumTools.getFormatDouble(bbsObject
							.getLongitude()) * 1E6));
			// Overlay i is built from list element i, so list order must not change between this
			// step and a tap.
			OverlayItem obj = new OverlayItem(p, "toast", "item" + i);
			overlayList.add(obj);
		}
	}

	@Override
	public void onOverlayClickListener(Integer tag) {
		// The tag is used directly as an index into list.
		jkLocus = list.get(tag);
		getMapView()
				.getController()
				.animateTo(
						new GeoPoint(
								(int) (JEREHCommNumTools
										.getFormatDouble(jkLocus.getLatitude()) * 1E6),
								(int) (JEREHCommNumTools
										.getFormatDouble(jkLocus.getLongitude()) * 1E6)));
		if (saleoutMapDialog == null) {
			saleoutMapDialog = new SaleoutMapDialog(ctx, this);
		}
		// showDialog must come before setValues, because it creates the dialog's text views.
		saleoutMapDialog.showDialog();
		saleoutMapDialog.setValues(JEREHCommStrTools.getFormatStr(jkLocus
				.getPosDate()), jkLocus.getPosAddress());
	}

	/**
	 * 定位标注点单击
	 * 
	 * @param integer
	 */
	@Override
	public void onLocationOverlayClickListener(Integer integer) {
		if (location != null) {
			ActivityAnimationUtils.commomToast(ctx, "您的位置:"
					+ location.getAddress());
		}
	}

	@Override
	public void searchDatCallBack() {
		// Points are merged and sorted before super runs, and the overlays are then rebuilt from
		// the merged list. An empty batch leaves list unchanged.
		if (templist != null && !templist.isEmpty()) {
			updateData(templist);
			Collections.sort(list, comparator);
		}
		super.searchDatCallBack();
		setOverlayPoint();
		initOverlayPoint(location);
	}

	@Override
	public void searchDatCallBackByLocal() {
		if (templist != null && !templist.isEmpty()) {
			updateData(templist);
			Collections.sort(list, comparator);
		}
		super.searchDatCallBackByLocal();
		setOverlayPoint();
		initOverlayPoint(location);
	}

	/**
	 * A point whose id is already in list replaces the old entry in place, and a new id is
	 * appended. For example, list ids [1,2] with a batch of [2,3] give [1, new 2, 3].
	 */
	public void updateData(List<JkLocus> tlist) {
		if (tlist != null) {
			for (int i = 0; i < tlist.size(); i++) {
				if (isExists(tlist.get(i))) {
					update(tlist.get(i));
				} else {
					list.add(tlist.get(i));
				}
			}
		}
	}

	public boolean isExists(JkLocus bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first entry with a matching id is replaced, and it keeps its position.
	 */
	public void update(JkLocus bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				list.remove(i);
				list.add(i, bbs);
				break;
			}
		}
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void setView(View view) {
		this.view = view;
	}

}
