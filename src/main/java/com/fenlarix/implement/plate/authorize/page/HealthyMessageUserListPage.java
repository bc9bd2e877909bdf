/*
 * Shows a pull-to-refresh list of message users and opens a chat room when a row is tapped. The
 * constructor inflates the layout, wires the list, and starts the first search. `executeSearch`
 * fetches the users from the network into `Resourcelist`. Both callbacks then merge that batch
 * into `list`, which the adapter displays. The merge is keyed by user id, so a refresh replaces
 * existing rows in place and appends new ones, and never removes a user.
 */
package com.fenlarix.implement.plate.authorize.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.common.entity.JkMessageUser;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.authorize.adapter.MessageUserListAdapter;
import com.fenlarix.implement.plate.authorize.service.AuthorizeControlService;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyMessageUserListPage extends BasePage {

	private AuthorizeControlService controlService;
	private List<JkMessageUser> list = new ArrayList<JkMessageUser>();
	private List<JkMessageUser> Resourcelist = new ArrayList<JkMessageUser>();

    /**
     * The order matters. `ctx` must be set before `initPages` builds the service and inflates the
     * view. `initListView` needs that view. The search starts last, once the adapter is attached.
     */
    public HealthyMessageUserListPage(Context ctx) {
		super();
		this.ctx = ctx;
		alert=new UIAlertNormal(ctx);
		initPages();
		initListView();
		startSearchData(true);
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// `executeSearch` ignores its page argument, so every call requests the full message-user
		// list regardless of this page size.
		pageUtils.setPageSize(20);
		controlService = new AuthorizeControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(
				R.layout.common_list_view_layout, null);
		initElement();
	}

	public void initElement() {
		UITextView leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftBtn.setText("我的消息");
		JEREHCommBasicTools.setPageTitle(ctx,leftBtn,2);
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		// The footer is added before `setAdapter` because older Android versions reject
		// `addFooterView` on a `ListView` that already has an adapter.
		listView.addFooterView(footer.getView());
		adapter = new MessageUserListAdapter(ctx, list,
				listView);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});

		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// Scrolling to the end loads more only while `pageUtils` reports another page.
				// That depends on the total count set in `executeSearch`.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(
				callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Hides the unread-count badge on the tapped row straight away, without waiting
				// for a reload.
				view.findViewById(R.id.messageCount).setVisibility(View.GONE);

				JkCareRelation jkcare = new JkCareRelation();
				// The footer sits after the data rows, so a tapped data row's position indexes
				// `list` directly.
				jkcare.setCaredUserId(list.get(position).getId());
				jkcare.setName(list.get(position).getName());
				ActivityAnimationUtils.commonTransition((Activity)ctx, ChatRoomActivity.class, 5, jkcare,"care",false);
			}
		});
	}

	@Override
	protected void executeSearch(int page) {
		// Cleared first so the callbacks merge only this response. On a failed or empty response,
		// `Resourcelist` stays empty and the displayed list is unchanged.
		Resourcelist.clear();
		result = controlService.getMessageUserByNet(ctx);
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)
				&& result.getResultObject() != null) {
			List<JkMessageUser> item = (List<JkMessageUser>) JEREHCommStrTools.getListByJson(
					result.getResultObject(), JkMessageUser.class);
			if (item != null && !item.isEmpty()) {
				Resourcelist.addAll(item);
				// The total count is updated only when the response held at least one user.
				pageUtils.setTotalCount(result.getTotalCount());
			}
		}
	}

	@Override
	public void searchDatCallBack() {
		updateData(Resourcelist);
		super.searchDatCallBack();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(Resourcelist);
		super.searchDatCallBackByLocal();
	}

	/**
	 * Merges a fetched batch into the displayed list by id. For example, with `list` ids [3,7] and
	 * incoming [7,9], row 7 is replaced at its index and 9 is appended, giving [3,7,9]. Users
	 * missing from the batch stay in the list.
	 */
	public void updateData(List<JkMessageUser> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i)) == true) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	public boolean isExists(JkMessageUser obj) {
		boolean mark = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == obj.getId()) {
				mark = true;
				break;
			}
		}
		return mark;
	}

	public void update(JkMessageUser obj) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == obj.getId()) {
				// Removing and re-inserting at the same index keeps the row's position.
				list.remove(i);
				list.add(i, obj);
				break;
			}
		}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
