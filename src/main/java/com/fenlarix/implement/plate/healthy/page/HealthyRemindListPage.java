/*
 * Shows the user's health reminders as a pageable, pull-to-refresh list and opens the add screen
 * either empty from the "+添加" button or with a tapped reminder. Loading follows the inherited
 * BasePage flow. executeSearch or executeSearchByLocal fills Resourcelist, and the matching
 * callback merges it by id into list, which the adapter displays. Both sources share the one
 * staging list, so each loader clears it before filling it.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenlarix.common.entity.JkRemind;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.healthy.activity.HealthyRemindActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyRemindAddActivity;
import com.fenlarix.implement.plate.healthy.adapter.RemindListAdapter;
import com.fenlarix.implement.plate.healthy.service.HealthyControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyRemindListPage extends BasePage
{
	private List<JkRemind> list = new ArrayList<JkRemind>();
	private List<JkRemind> Resourcelist = new ArrayList<JkRemind>();
	private HealthyControlService controlService;
	private UIButton rightBtn;

	/**
	 * ctx must be set before initPages inflates the layout, and the list and adapter must exist
	 * before startSearchData begins the first load.
	 */
	public HealthyRemindListPage(Context ctx)
	{
		this.ctx = ctx;
		alert = new UIAlertNormal(ctx);
		initPages();
		initListView();
		startSearchData(true);
	}

	public void initPages()
	{
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(20);
		controlService = new HealthyControlService(ctx);
		// 组装View
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_layout, null);
		initElement();
	}

	public void initElement()
	{
		((UITextView)view.findViewById(R.id.topTitle)).setText("健康提醒"); 
		rightBtn = (UIButton)view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("+添加");
		// Registering this page as the button's delegate routes its clicks to
		// onInfoEditBtnClickLisenter.
		rightBtn.setDetegeObject(this);
	}

	/**
	 * ctx is cast to HealthyRemindActivity, so this page must be created with that activity as its
	 * context.
	 */
	public void onInfoEditBtnClickLisenter(Integer tag)
	{
		ActivityAnimationUtils.commonTransition((HealthyRemindActivity)ctx, HealthyRemindAddActivity.class, 5, false);				
	}

	public void initListView()
	{
		pullListView = (PullToRefreshListView)view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// 添加尾巴
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// 适配器
		adapter = new RemindListAdapter(ctx, list, listView);
		listView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				flushPage();
			}
		});
		// 定义回调
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack()
		{
			@Override
			public void execute(String url)
			{
				// Another page is requested on scroll only while the page helper reports more
				// rows.
				if (pageUtils.isHaveNext())
				{
					nextPage(1);
				}
			}
		};

		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row at position is passed to the add screen under the key "jkremind".
				JkRemind jkremind = list.get(position);
				ActivityAnimationUtils.commonTransition((HealthyRemindActivity)ctx, HealthyRemindAddActivity.class, 5, jkremind, "jkremind", false);
			}
		});
	}

	@Override
	protected void executeSearch(int start)
	{
		Resourcelist.clear();
		// Only page offset and size are sent, with no filter; on success the parsed reminders are
		// staged and saved locally.
		result = controlService.getHealthyRemindListByNet(ctx, start, pageUtils.getPageSize());
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS) && result.getResultObject() != null)
		{
			List<JkRemind> item = (List<JkRemind>) JEREHCommStrTools.getListByJson(result.getResultObject(), JkRemind.class);
			if (item != null && !item.isEmpty())
			{
				Resourcelist.addAll(item);
				controlService.saveEntity(ctx,Resourcelist); 
			}
		}
	}
	
	@Override
	protected void executeSearchByLocal(int start)
	{
		Resourcelist.clear();
		// pageUtils is replaced by the database result, so later paging checks follow the local
		// data.
		pageUtils = controlService.getHealthyRemindListByDB(ctx, start, pageUtils.getPageSize());
		if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty())
		{
			Resourcelist.addAll((Collection<? extends JkRemind>) pageUtils.getItem());
		}
	}
	
	@Override
	public void searchDatCallBack()
	{
		// Network and local callbacks merge the same staging list; nothing here clears list, so
		// reloads update rows by id and keep rows not returned again.
		this.updateData(Resourcelist);
		super.searchDatCallBack();
	}
	
	@Override
	public void searchDatCallBackByLocal()
	{
		this.updateData(Resourcelist);
		super.searchDatCallBackByLocal();
	}

	/**
	 * Merges by id. An existing id is replaced in place, and a new one is appended at the end.
	 */
	public void updateData(List<JkRemind> newItems)
	{
		for (int i = 0; i < newItems.size(); i++)
		{
			if (isExists(newItems.get(i)))
			{
				update(newItems.get(i));
			} else
			{
				list.add(newItems.get(i));// 如果不存在则添加
			}
		}
	}

	public boolean isExists(JkRemind entity)
	{
		boolean res = false;
		for (int i = 0; i < list.size(); i++)
		{
			// Ids are compared with ==, and the scan stops at the first match.
			if (list.get(i).getId() == entity.getId())
			{
				res = true;
				break;
			}
		}
		return res;
	}

	public void update(JkRemind entity)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getId() == entity.getId())
			{
				// Remove followed by add at the same index keeps the row's place in the list.
				list.remove(i);
				list.add(i, entity);
				break;
			}
		}
	}

	public View getView()
	{
		return view;
	}

	public void setView(View view)
	{
		this.view = view;
	}
}
