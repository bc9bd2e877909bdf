/*
 * Shows one user's blood glucose readings for a date range, with a summary panel for the selected
 * reading. The constructor builds the views and list, then starts the first search. executeSearch
 * pulls a page from the network into Resourcelist and stores it. executeSearchByLocal reads stored
 * rows into localList. The two callbacks merge their page into list by id, sort it with comparator
 * and select the first entry as jkGlu, which the progress bar opens in a detail screen. The search
 * button either sets a new date range or switches to abnormal-only readings, then refreshes.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ComparatorJkGlu;
import com.fenlarix.common.entity.JkGlu;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.HealthyGluDatailActivity;
import com.fenlarix.implement.plate.healthy.adapter.GluListAdapter;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.implement.plate.line.activity.HealthyDrawLineActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UICalender;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UIRoundProgressBar;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@TargetApi(3)
public class GluListNormalPage extends BasePage {

	private LinearLayout bpTbumainview;
	private HealthyControlService controlService;
	private TextView dataInfo;
	private UICalender endDate;
	private String endTime;
	private JkGlu jkGlu;
	private TextView message;
	private UIRoundProgressBar progressBar;
	private UITextView readnotify;
	private UITextView searchBtn;
	private UIImageButton showLineBtn;
	private UICalender startDate;
	private String startTime;
	private TextView typeInfo;
	private UITextView userdetail;
	private UIImageView userface;
	/**
	 * list backs the adapter and keeps everything merged so far, Resourcelist holds only the last
	 * network page, and localList holds only the last stored page.
	 */
	private List<JkGlu> list = new ArrayList<JkGlu>();
	private List<JkGlu> Resourcelist = new ArrayList<JkGlu>();
	private List<JkGlu> localList = new ArrayList<JkGlu>();//本地数据
	/**
	 * 0 asks for every reading in the range and 1 for abnormal readings only; the search button
	 * sets it, and the network query receives it.
	 */
	private int warningFlag = 0;
	private FENLARIXImageLoader imageLoader;
	private JkUserManage usermanage;
	private ComparatorJkGlu comparator;

	public GluListNormalPage(Context ctx, JkUserManage jkusermessage) {
		// imageLoader has no field initializer, so it is still null here and a loader is always
		// created.
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
		this.ctx = ctx;
		usermanage = jkusermessage;
		alert = new UIAlertNormal(ctx);
		comparator = new ComparatorJkGlu();
		// Order matters: initPages inflates view and runs initElement, which reads usermanage and
		// imageLoader; initListView then needs view and the summary views; only then can the
		// search fill the list.
		initPages();
		initListView();
		startSearchData(true);
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// The same page size of 20 is used for both the network and the stored-data queries.
		pageUtils.setPageSize(20);
		controlService = new HealthyControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_list_normal_page, null);
		showLineBtn = (UIImageButton) view.findViewById(R.id.showLineBtn);
		showLineBtn.setDetegeObject(this);
		initElement();
	}

	public void initElement() {
		bpTbumainview = (LinearLayout) view.findViewById(R.id.bpTbumainview);
		message = (TextView) view.findViewById(R.id.message);
		dataInfo = (TextView) view.findViewById(R.id.dataInfo);
		typeInfo = (TextView) view.findViewById(R.id.typeInfo);
		searchBtn = (UITextView) view.findViewById(R.id.searchBtn);
		startDate = (UICalender) view.findViewById(R.id.startDate);
		progressBar = (UIRoundProgressBar) view.findViewById(R.id.roundProgressBar);
		endDate = (UICalender) view.findViewById(R.id.endDate);
		readnotify = (UITextView) view.findViewById(R.id.readnotify);
		searchBtn.setDetegeObject(this);
		readnotify.setDetegeObject(this);
		// default search range: the last three months
		String nowDate = JEREHCommDateTools.getFormatDate("yyyy-MM-dd", JEREHCommDateTools.getCurrentTimestampDate());
		String beforeDate = JEREHCommDateTools.getAfterMonth("yyyy-MM-dd", -3);
		endDate.setText(nowDate);
		startDate.setText(beforeDate);
		// startTime and endTime are the range actually queried; editing the calendars has no
		// effect until search button tag 0 copies their values.
		startTime = beforeDate;
		endTime = nowDate;
		progressBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// jkGlu stays null until a callback or an item click selects a reading, so tapping
				// before that does nothing; the detail screen receives the reading under the key
				// "glu".
				if (jkGlu != null)
					ActivityAnimationUtils.commonTransition((Activity) ctx, HealthyGluDatailActivity.class, 4,
							jkGlu, "glu",false);
			}
		});
		userface = (UIImageView) view.findViewById(R.id.userface);
		userdetail = (UITextView) view.findViewById(R.id.userdetail);
		imageLoader.displayImage(JEREHCommStrTools.getFormatStr(usermanage.getHeadImg()), userface);
		// Only sex codes 0 and 1 set the text, giving for example "name\n女 45岁 "; any other code
		// leaves userdetail as the layout had it.
		if (JEREHCommNumTools.getFormatInt(usermanage.getSex()) == 0) {
			userdetail.setText(new StringBuilder(String.valueOf(JEREHCommStrTools.getFormatStr(usermanage.getName())))
					.append("\n女 ").append(JEREHCommNumTools.getFormatInt(usermanage.getAge())).append("岁 ").toString());
		} else if (JEREHCommNumTools.getFormatInt(usermanage.getSex()) == 1) {
			userdetail.setText(new StringBuilder(String.valueOf(JEREHCommStrTools.getFormatStr(usermanage.getName())))
					.append("\n男 ").append(JEREHCommNumTools.getFormatInt(usermanage.getAge())).append("岁").toString());
		}
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// The adapter receives list together with the summary panel views and this page.
		adapter = new GluListAdapter(ctx, list, listView, this, bpTbumainview, progressBar, dataInfo);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				flushPage();
			}
		});
		// The url argument is ignored; scrolling to the end loads another page only while
		// pageUtils reports one.
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			public void execute(String url) {
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((GluListAdapter) adapter).setSelectItem(position);
				// Updating jkGlu makes the progress bar open the tapped reading, and the
				// invalidate redraws the list with the new selection.
				setJkEntity(position);
				adapter.notifyDataSetInvalidated();
			}
		});

	}

	public void showLineButtonListener(Integer tag) {
		// The chart screen gets the user's id and type 2, the same type value the glucose network
		// query passes.
		ActivityAnimationUtils.commonTransition((Activity) ctx, HealthyDrawLineActivity.class, 5, false,
				new HysProperty[] { new HysProperty("userId", Integer.valueOf(usermanage.getUserId())),
						new HysProperty("type", Integer.valueOf(2)) });
	}

	protected void executeSearch(int page) {
		// Cleared first so a failed or empty response leaves nothing from an earlier page to merge
		// again.
		Resourcelist.clear();
		result = controlService.getHealthyListByNet(ctx, page, pageUtils.getPageSize(), 2, startTime, endTime,
				usermanage, warningFlag);
		if ((result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS))
				&& (result.getResultObject() != null)) {
			// The result object is parsed as a JSON list of JkGlu; rows are saved locally only
			// when at least one arrived.
			List<JkGlu> item = (List<JkGlu>) JEREHCommStrTools.getListByJson(result.getResultObject(),
					JkGlu.class);
			if ((item != null) && (!item.isEmpty())) {
				Resourcelist.addAll(item);
				controlService.saveEntity(ctx, Resourcelist);
			}
		}
	}

	protected void executeSearchByLocal(int page) {
		// Cleared before the early return so abnormal-only mode merges an empty page.
		localList.clear();
		// stored rows are not filtered by the limits: the abnormal-only list comes from the backend
		if (warningFlag == 1) return;
		// pageUtils is replaced by the returned object, so the next-page state after a local query
		// comes from the database result; the page size is read from the old object first.
		pageUtils = controlService.getGluListByDB(ctx, page, pageUtils.getPageSize(), startTime, endTime,
				usermanage.getUserId());
		if ((pageUtils.getItem() != null) && (!pageUtils.getItem().isEmpty())) {
			localList.addAll((Collection<? extends JkGlu>) pageUtils.getItem());
		}
	}

	public void searchDatCallBack() {
		// Merge, then sort, then select index 0, so jkGlu becomes the first reading in comparator
		// order; on an empty list jkGlu keeps its earlier value.
		updateData(Resourcelist);
		Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBack();
	}

	public void searchDatCallBackByLocal() {
		updateData(localList);
		Collections.sort(list, comparator);
		setJkEntity(0);
		super.searchDatCallBackByLocal();
	}

	public void setJkEntity(int position) {
		// Only emptiness is checked; position must already be a valid index into list.
		if ((list != null) && (!list.isEmpty()))
			jkGlu = ((JkGlu) list.get(position));
	}

	public void setInfoByEntity(String messageText, String dataInfoText, String typeInfoText, int point) {
		message.setText(messageText);
		message.invalidate();
		dataInfo.setText(dataInfoText);
		dataInfo.invalidate();
		typeInfo.setText(typeInfoText);
		typeInfo.invalidate();
		// point drives the round progress bar in the summary panel.
		progressBar.setProgress(point);
	}

	public void searchButtonListener(Integer tag) {
		switch (tag.intValue()) {
		case 0:
			// The flag is reset to 0 even when the dates are rejected below.
			warningFlag = 0;
			// 3 means the start date lies after the end date
			if (JEREHCommDateTools.compareDate(startDate.getValue(), endDate.getValue(), "yyyy-MM-dd") == 3) {
				alert.updateView("选择的开始时间大于结束时间，请重新输入。", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			} else {
				startTime = startDate.getValue();
				endTime = endDate.getValue();
				// list is cleared before refreshing because updateData only adds or replaces, so
				// rows from the old range would otherwise remain.
				list.clear();
				flushPage();
				break;
			}
			break;
		case 1:
			// Tag 1 keeps the current startTime and endTime and only switches to abnormal-only
			// mode.
			warningFlag = 1;
			list.clear();
			flushPage();
			break;
		default:
			break;
		}
	}

	// merges new entries into the list, replacing those with the same id
	public void updateData(List<JkGlu> tlist) {
		// Example: list ids [1,2] and tlist ids [2,3] give [1,2',3]; id 2 is replaced in place and
		// id 3 is appended, and order is fixed by the sort afterwards.
		for (int i = 0; i < tlist.size(); i++)
			if (isExists((JkGlu) tlist.get(i))) {
				update((JkGlu) tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
	}

	public boolean isExists(JkGlu obj) {
		boolean exists = false;
		for (int i = 0; i < list.size(); i++) {
			if (((JkGlu) list.get(i)).getId() == obj.getId()) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	public void update(JkGlu obj) {
		for (int i = 0; i < list.size(); i++)
			if (((JkGlu) list.get(i)).getId() == obj.getId()) {
				// Removing and re-adding at i keeps the entry's position; the break means only the
				// first match is replaced if ids repeat.
				list.remove(i);
				list.add(i, obj);
				break;
			}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
