/*
 * Fills the knowledge detail screen from one JkNews and offers sharing. The constructor inflates
 * the layout, looks up the views and writes title, department name, publish time, summary, picture
 * and content. Tapping the picture opens ImgActivity with the entry's image url. The share button
 * builds a BaseShareDialog from the entry plus a popup whose buttons all report to this page.
 * shareItemListener then sends each tag to one share route. The context must be a
 * KnowedgeDetailActivity.
 */
package com.fenlarix.implement.plate.knowledge.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.fenlarix.common.entity.JkNews;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.knowledge.activity.KnowedgeDetailActivity;
import com.fenlarix.implement.plate.op.dialog.BaseShareDialog;
import com.fenlarix.implement.plate.recodetable.activty.ImgActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.sql.Timestamp;

/**
 * 
 * 知识库页面
 * 
 */
public class KnowledgeDetailPage extends BasePage {
	private View view;
	private Context ctx;
	private FENLARIXImageLoader imageloader;
	private JkNews news;
	private UITextView topTitle;
	private UITextView title;
	private UITextView summary;
	private UITextView department;
	private UITextView publicDate;
	private UITextView content;
	private UIImageView img;
	private BaseShareDialog shareDialog;
	public KnowledgeDetailPage(Context ctx,JkNews news) {
		if(imageloader == null) {
			imageloader = new FENLARIXImageLoader();
		}
		this.ctx = ctx;
		this.news = news;
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.knoledge_detail_page,
				null);
		topTitle = (UITextView) view.findViewById(R.id.leftBtn);
		topTitle.setText("知识库");
		title = (UITextView) view.findViewById(R.id.title);
		department = (UITextView) view.findViewById(R.id.name);
		publicDate = (UITextView) view.findViewById(R.id.addDate);
		summary = (UITextView) view.findViewById(R.id.summary);
		img = (UIImageView)  view.findViewById(R.id.img);
		content = (UITextView) view.findViewById(R.id.content);
		((UIButton) view.findViewById(R.id.shareBtn)).setDetegeObject(this);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The url is read from the entry at tap time, and the viewer opens even when the
				// entry has no image.
				HysProperty property = new HysProperty("url", news.getImg());
				ActivityAnimationUtils.commonTransition((KnowedgeDetailActivity)ctx, ImgActivity.class, 5,
						property, false);
			}
		});
		initValue();
	}

	private void initValue() {
		this.setActivity((KnowedgeDetailActivity)ctx);
		this.setFormObjectValue(news);
		title.setText(JEREHCommStrTools.getFormatStr(news.getTitle()));
		department.setText(JEREHCommStrTools.getFormatStr(news.getName()));
		try {
			// Unlike the list row, addDate is parsed without getFormatStr. A null or non-numeric
			// value throws, is printed, and leaves the date view as inflated.
			publicDate.setText(new Timestamp(Long.parseLong(news.getAddDate())).toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		summary.setText(JEREHCommStrTools.getFormatStr(news.getSummary()));
		// The picture loads only for a non-empty image; otherwise the view keeps its layout
		// default.
		if(!JEREHCommStrTools.getFormatStr(news.getImg()).equals(""))
		{
		imageloader.displayImage(news.getImg(), img);
		}
		content.setText(news.getContent());
	}

	/**
	 * 分享按钮：在页面底部弹出分享窗口
	 */
	public void shareButtonListener(Integer tag) {
		// A new dialog is built on every tap and kept in shareDialog; shareItemListener relies on
		// it, so share items work only after this has run.
		shareDialog = new BaseShareDialog();
		shareDialog.ctx = ctx;
		shareDialog.title = JEREHCommStrTools.getFormatStr(news.getTitle());
		shareDialog.message = JEREHCommStrTools.getFormatStr(news.getSummary());
		shareDialog.img = JEREHCommStrTools.getFormatStr(news.getImg());
		shareDialog.url = "http://www.portal.example";
		shareDialog.parentId = news.getId();
		shareDialog.catalogNo = "Horizon";
		View panel = LayoutInflater.from(ctx).inflate(R.layout.ui_share_popwindow, null);
		ViewGroup buttons = (ViewGroup) panel.findViewById(R.id.sharePanel);
		// Every child of sharePanel is cast to UIButton and given this page as delegate, so a
		// child of any other type fails the cast.
		for (int i = 0; i < buttons.getChildCount(); i++) {
			((UIButton) buttons.getChildAt(i)).setDetegeObject(this);
		}
		shareDialog.cancelBtn = (UIButton) panel.findViewById(R.id.cancelBtn);
		shareDialog.cancelBtn.setDetegeObject(this);
		// The popup matches the parent's width, wraps its content's height and is focusable.
		shareDialog.window = new PopupWindow(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		shareDialog.view = view;
		shareDialog.show();
	}

	/**
	 * 分享窗口的按钮：1 QQ，2 QQ空间，3 新浪微博，4 微信，5 朋友圈，6 邮件，7 收藏，0 取消
	 */
	public void shareItemListener(Integer tag) {
		// Tag 7 saves the entry under its id; any tag outside 1 to 7, not only 0, dismisses the
		// popup.
		switch (tag) {
		case 1:
			shareDialog.initQQOAuthShare();
			break;
		case 2:
			shareDialog.initQQZoneOAuthShare();
			break;
		case 3:
			shareDialog.initSinaOAuthShare();
			break;
		case 4:
			shareDialog.initWeiXinOAuthShare();
			break;
		case 5:
			shareDialog.initPengYouQuanOAuthShare();
			break;
		case 6:
			shareDialog.initEmailShare();
			break;
		case 7:
			shareDialog.initCollectShare(news.getId());
			break;
		default:
			shareDialog.dismiss();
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
