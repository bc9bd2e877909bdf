package com.fenlarix.implement.plate.chat.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorChatMessage;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.entity.JkMessage;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.authorize.activity.HealthyAuthorizeActivity;
import com.fenlarix.implement.plate.chat.adapter.ChatAdapter;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomPage extends BasePage {
	private static ChatRoomPage chatroompage;
	private ChatControlService controlService;
	private UIButton sendBtn;
	private UIEditText messageEdit;
	private List<JkMessage> list = new ArrayList<JkMessage>();
	private List<JkMessage> templist = new ArrayList<JkMessage>();

	private JkMessage jkmessage = new JkMessage();

	private ComparatorChatMessage comparator;
	private int userid;
	private int companyId;// 创建企业
	private CommonUser user;
	private int jkcareid;

	private UITextView toptitle;
	private String userName;
	private String headImage;

	private RelativeLayout bottom;
	private boolean isLoad;
	
	public ChatRoomPage(Context ctx, int userid, int jkcareid,
			String headimage, String userName,int companyId) {
		this.jkcareid = jkcareid;
		chatroompage = this;
		this.headImage = headimage;
		this.ctx = ctx;
		this.userid = userid;
		this.userName = userName;
		this.companyId=companyId;
		this.user = UserContants.getUserInfo(ctx);
		this.alert = new UIAlertNormal(ctx);

		this.initPages();
		this.initListView();
		this.messageInfoUpdate();
	}

	public void initPages() {
		this.pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(20);
		this.controlService = new ChatControlService();
		this.comparator = new ComparatorChatMessage();

		view = LayoutInflater.from(ctx).inflate(R.layout.tb_pages_chat_room,
				null);
		UITextView leftBtn = (UITextView) view.findViewById(R.id.leftBtn);

		messageEdit = (UIEditText) view.findViewById(R.id.messageEdit);
		leftBtn.setText(JEREHCommStrTools.getFormatStr(userName, "聊天中..."));

		JEREHCommBasicTools.setPageTitle(ctx, leftBtn, 2);

		sendBtn = (UIButton) view.findViewById(R.id.sendBtn);
		sendBtn.setDetegeObject(this);
		bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
		if (this.jkcareid == 0) {
			bottom.setVisibility(View.GONE);
		}
	}

	public static ChatRoomPage getMessagePage() {
		return chatroompage;
	}

	// 请求异步请求数据
	public void loadData() {
		if (!isLoad) {
			pageUtils.setPageIndex(1);
			startSearchData(true);
		}
	}

	// 初始化列表视图
	public void initListView() {

		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// 添加加载页脚信息
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView(), null, false);
		// 适配器
		adapter = new ChatAdapter(ctx, list, this, headImage);
		listView.setAdapter(adapter);
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						flushPageBtn();
						pageUtils.setPageIndex(pageUtils.getPageIndex() + 1);
						startSearchData(true);
						
					}
				});
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JkMessage message = list.get(position);
				redirectToPage(message);
			}
		});

	}

	protected void executeSearch(int page) {

		List<HysProperty> property = new ArrayList<HysProperty>();

		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", this.pageUtils
				.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("table_name", JEREHCommStrTools
				.replaceXHX(JkMessage.class.getSimpleName()).toLowerCase()));

		if (this.jkcareid == 0) {
			property.add(new HysProperty("condition", " (to_member_id ="
					+ user.getId() + ") and message_type<>5 "));
		} else {
			property.add(new HysProperty("condition", " ((member_id ="
					+ user.getId() + "  and to_member_id=" + jkcareid
					+ ") or (member_id =" + jkcareid + "  and to_member_id="
					+ user.getId() + ")) and message_type=5 "));
		}

		result = controlService.getRecode(ctx, property);
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			// 本地保存顾问的聊天信息
			this.templist.clear();
			if (result.getResultObject() != null) {
				List<JkMessage> item = JSONArray.parseArray(JEREHCommStrTools
						.getFormatStr(result.getResultObject()),
						JkMessage.class);
				if (item != null && !item.isEmpty()) {
					this.pageUtils.setTotalCount(result.getTotalCount());
					this.templist.addAll(item);

					// 保存数据
					this.controlService.saveEntity(ctx, item);
				}
			}

		}


	}

	/**
	 * 执行提交表单集合前的操作
	 */
	public void executeSubmitFormData() {
		String message = JEREHCommStrTools.getFormatStr(messageEdit.getText()
				.toString().trim());

		if (!message.equals("")) {
			// 保存对象数据
			jkmessage.setAddUser(this.user.getName());
			jkmessage.setMemberId(this.user.getId());
			jkmessage.setToMemberId(this.jkcareid);
			jkmessage.setMessageType(5);
			if (this.jkcareid == -1) {
				jkmessage.setIsAll(1);
			} else {
				jkmessage.setIsAll(0);
			}
			jkmessage.setTextMessage(message);

			List<HysProperty> property = new ArrayList<HysProperty>();
			property.add(new HysProperty("obj.add_user", this.user.getName()));
			property.add(new HysProperty("obj.member_id", this.user.getId()));
			property.add(new HysProperty("obj.to_member_id", jkcareid));
			property.add(new HysProperty("obj.message_type", 5));
			if (this.jkcareid == -1) {
				property.add(new HysProperty("obj.is_all", 1));
			} else {
				property.add(new HysProperty("obj.is_all", 0));
			}
			property.add(new HysProperty("obj.is_read", 0));
			property.add(new HysProperty("obj.text_message", message));
			property.add(new HysProperty("company_id", UserContants
					.getUserInfo(ctx).getCompanyId()));
			property.add(new HysProperty("table_name", JEREHCommStrTools
					.replaceXHX(JkMessage.class.getSimpleName()).toLowerCase()));

			result = controlService.submitRecode(ctx, property);
		}
	}

	// 修改是否阅读状态信息
	private void messageInfoUpdate() {
		new Thread(new Runnable() {

			@Override
			public void run() {
			CommonUser user = UserContants.getUserInfo(ctx);
			controlService.updateInfo(ctx, user.getId(),jkcareid);
			}
		}).start();
	
	}

	/**
	 * 页面链接跳转
	 * 
	 * @param message
	 */
	public void redirectToPage(JkMessage message) {
		switch (message.getMessageType()) {
		case 1:
			JkConsultation consulation = JSONObject.parseObject(
					JEREHCommStrTools.getFormatStr(message.getContent()),
					JkConsultation.class);
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					ConsultationDetailActivity.class, 5, consulation,
					"jkconsultation", false);
			break;
		case 2:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					HealthyAuthorizeActivity.class, 5, false);
			break;
		}
	}

	public void submitFormDataCallBack() {

		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			messageEdit.setText("");
			flushPage();
		} else {
			Toast.makeText(ctx, "发送失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void motifymessage(JkMessage jkmessage) {
		this.jkmessage = jkmessage;
		this.jkmessage.setIsRead(1);
		new UIAlertConfirm(ctx, this, "确认删除吗?", "newThreadToSubmit", "")
				.showDialog();
		JEREHDBService.saveOrUpdate(ctx, jkmessage);
	}

	@Override
	protected void executeSearchByLocal(int page) {
		this.templist.clear();
		this.pageUtils = controlService.getChatMessageList(ctx, this.jkcareid,
				this.userid, this.pageUtils.getPageIndex(),
				this.pageUtils.getPageSize());

		try {
			if (this.pageUtils.getItem() != null
					&& !this.pageUtils.getItem().isEmpty()) {

				this.pageUtils.setTotalCount(this.pageUtils.getTotalCount());
				List<JkMessage> item = (List<JkMessage>) this.pageUtils
						.getItem();
				this.templist.addAll(item);

			}
		} catch (Exception e) {

		}
	}

	public int getJkcareid() {
		return jkcareid;
	}

	public void setJkcareid(int jkcareid) {
		this.jkcareid = jkcareid;
	}

	@Override
	public void searchDatCallBack() {

		this.updateData(this.templist);
		Collections.sort(list, comparator);
		super.searchDatCallBack();
		listView.setSelection(list.size());
	}

	@Override
	public void searchDatCallBackByLocal() {

		this.updateData(this.templist);
		Collections.sort(list, comparator);
		super.searchDatCallBackByLocal();
		listView.setSelection(list.size());
	}

	/**
	 * 更新数据
	 * 
	 * @param tlist
	 */
	public void updateData(List<JkMessage> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	/**
	 * 更新对象
	 * 
	 * @param soft
	 */
	public void update(JkMessage soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId().longValue() == soft.getId().longValue()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	/**
	 * 设置是否显示空数据界面
	 */
	public void tempImgPanelVisible() {
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExists(JkMessage soft) {
		for (int i = 0; i < list.size(); i++) {
			long value = list.get(i).getId();
			if (value == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	public void destroy() {
		controlService = null;
		list = null;
		templist = null;
	}

	/**
	 * 提交发送的消息
	 * 
	 * @param tag
	 */
	public void onSendMsgBtClickLisenter(Integer tag) {
		super.newThreadToSubmit(tag);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	
}
