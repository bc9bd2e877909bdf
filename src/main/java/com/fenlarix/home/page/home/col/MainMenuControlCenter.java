/*
 * Drives the home screen's five bottom tabs. It builds every tab page once, puts each in its own
 * frame, and on a tab click shows that frame, swaps the button backgrounds and asks the list pages
 * to load. The message panel opens the chat list, and the "me" tab fetches the unread count on a
 * background thread and posts it back through a Handler. The constructor fills the fields
 * inherited from BaseMenuControlCenter first, then sets up the menu, the pages and the default
 * tab, in that order.
 */
package com.fenlarix.home.page.home.col;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorTopic;
import com.fenlarix.common.entity.BbsTopic;
import com.fenlarix.common.service.WeiXiuControlService;
import com.fenlarix.home.page.home.HomePage;
import com.fenlarix.home.page.home.HomeUserCenterPage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.chat.activity.ChatMainActivity;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.implement.plate.knowledge.page.KnowledgePage;
import com.fenlarix.implement.plate.recodetable.page.ZiXunListPage;
import com.fenlarix.implement.plate.user.page.UserManagePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIRelativeLayout;

import java.util.ArrayList;

/**
 * 首页菜单控制中心：底部五个菜单（首页、咨询、知识库、用户、我）的页面切换，顶部滚动标题
 */
public class MainMenuControlCenter extends BaseMenuControlCenter {

	/**
	 * The same object as ctx, kept with its HomeActivity type for view lookups and page
	 * construction.
	 */
	private HomeActivity activity;
	/** 菜单页容器，依次为首页、咨询、知识库、用户、我 */
	private FrameLayout[] frames;
	/** 底部菜单按钮 */
	private UIButton[] buttons;
	/** 底部菜单选中与未选中的背景 */
	private static final int[] BTN_ON = { R.drawable.jk_shouye_bt, R.drawable.jk_zixun_bt,
			R.drawable.jk_zhishiku_bt, R.drawable.jk_usermanage_bt, R.drawable.jk_me_bt };
	/**
	 * Indexed like frames and buttons, with entry i used for tab i+1, so all four arrays must stay
	 * the same length or a tab switch runs past the end of one.
	 */
	private static final int[] BTN_OFF = { R.drawable.jk_shouye_bt_bg, R.drawable.jk_zixun_bt_bg,
			R.drawable.jk_zhishiku_bt_bg, R.drawable.jk_usermanage_bt_bg, R.drawable.jk_me_bt_bg };
	private HomePage homePage;
	private HomeUserCenterPage userCenterPage;
	private ZiXunListPage ziXunListPage;
	private KnowledgePage knowledgePage;
	private UserManagePage userManagePage;

	/**
	 * Order matters: initMenu fills frames and buttons, initPages adds views into frames, and
	 * onMenuClickListener(1) reads both, so reordering these calls gives a NullPointerException.
	 */
	public MainMenuControlCenter(HomeActivity ctx) {
		this.ctx = ctx;
		this.activity = ctx;
		list = new ArrayList<BbsTopic>();
		pageUtils = new JEREHPageUtils();
		// Paged lists here take 10 rows per page.
		pageUtils.setPageSize(10);
		comparator = new ComparatorTopic();
		controlService = new WeiXiuControlService(ctx);
		title = (TextView) ctx.findViewById(R.id.topTitle);
		FourmId = 0;
		SecondFourmId = 0;
		SystemDataLisenter.addHomeLisenter(ctx, this);
		initMenu();
		initPages();
		onMenuClickListener(1);
		// 顶部滚动标题：先本地后网络
		startSearchData(true);
	}

	private void initMenu() {
		frames = new FrameLayout[] { (FrameLayout) activity.findViewById(R.id.oneFrame),
				(FrameLayout) activity.findViewById(R.id.twoFrame),
				(FrameLayout) activity.findViewById(R.id.threeFrame),
				(FrameLayout) activity.findViewById(R.id.fourFrame),
				(FrameLayout) activity.findViewById(R.id.fiveFrame) };
		buttons = new UIButton[] { (UIButton) activity.findViewById(R.id.firstBtn),
				(UIButton) activity.findViewById(R.id.secondBtn),
				(UIButton) activity.findViewById(R.id.thirdBtn),
				(UIButton) activity.findViewById(R.id.fourthBtn),
				(UIButton) activity.findViewById(R.id.fiveBtn) };
		for (int i = 0; i < buttons.length; i++) {
			// Each of the five buttons, and the message panel below, gets this object as its
			// delegate.
			buttons[i].setDetegeObject(this);
		}
		((UIRelativeLayout) activity.findViewById(R.id.comm_mes_panel)).setDetegeObject(this);
	}

	/**
	 * 消息：会话列表
	 */
	public void onMessageClickListener(Integer tg) {
		ActivityAnimationUtils.commonTransition(activity, ChatMainActivity.class, 5, false);
	}

	/**
	 * 构建菜单页：首页构建时即加载，列表页第一次显示时加载
	 */
	private void initPages() {
		// All five pages are built here even if never shown. The three list pages receive the
		// current user's id, and the user center page receives a fixed "0".
		homePage = new HomePage(activity);
		frames[0].addView(homePage.getView());
		ziXunListPage = new ZiXunListPage(activity, UserContants.getUserInfo(ctx).getId());
		frames[1].addView(ziXunListPage.getView());
		knowledgePage = new KnowledgePage(activity, UserContants.getUserInfo(ctx).getId());
		frames[2].addView(knowledgePage.getView());
		userManagePage = new UserManagePage(activity, UserContants.getUserInfo(ctx).getId());
		frames[3].addView(userManagePage.getView());
		userCenterPage = new HomeUserCenterPage(activity, "0");
		frames[4].addView(userCenterPage.getView());
	}

	/**
	 * 底部菜单点击：1 首页 2 咨询 3 知识库 4 用户 5 我
	 */
	public void onMenuClickListener(Integer tg) {
		// A null tag, or anything outside 1..5 such as 0 or 6, is ignored and leaves the current
		// tab shown.
		if (tg == null || tg < 1 || tg > frames.length) {
			return;
		}
		for (int i = 0; i < frames.length; i++) {
			// tg is 1-based: for tg=3, frame 2 is shown with BTN_ON[2], while the other four
			// frames go GONE with their BTN_OFF backgrounds.
			frames[i].setVisibility(i == tg - 1 ? View.VISIBLE : View.GONE);
			buttons[i].setBackgroundResource(i == tg - 1 ? BTN_ON[i] : BTN_OFF[i]);
		}
		// 咨询、知识库、用户页第一次显示时加载列表
		if (tg == 2) {
			// loadData runs every time tab 2, 3 or 4 is selected; whether a repeat call fetches
			// again is up to each page.
			ziXunListPage.loadData();
		}
		if (tg == 3) {
			knowledgePage.loadData();
		}
		if (tg == 4) {
			userManagePage.loadData();
		}
		// “我”页每次显示时刷新用户信息与未读信件数量
		if (tg == 5) {
			userCenterPage.getUserCenterInfo();
			showMessageCount();
		}
	}

	/**
	 * 后台查询未读信件数量并显示在“我”页
	 */
	private void showMessageCount() {
		// The Handler is created on the calling thread, the main thread for a tab click, so the
		// posted update runs there and can touch views.
		final Handler handler = new Handler();
		// The user id is read before the thread starts, so the worker uses only this final copy.
		final int userId = UserContants.getUserInfo(ctx).getId();
		new Thread() {
			@Override
			public void run() {
				// The count is fetched off the main thread and arrives as a String.
				final String count = new ChatControlService().getMessageCount(ctx, userId);
				handler.post(new Runnable() {
					@Override
					public void run() {
						userCenterPage.showMessage(JEREHCommNumTools.getFormatInt(count));
					}
				});
			}
		}.start();
	}
}
