/*
 * Shows a shared chat message as a web page. initFormObject reads the URL, image, title and
 * summary extras, replacing each empty one with a fixed default. initLayout then loads the URL
 * into the UIWebView and shows the shortened title in the header. The back key steps back through
 * web history first and falls through to normal handling only when there is no page to return to.
 */
package com.fenlarix.implement.plate.chat.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWebView;

public class ChatWebViewActivity extends JEREHBaseActivity {
	private UIWebView viewView;
	private String url;
	private UIButton btn;
	private String title;
	private String oldtitle;
	private String img;
	private String sumarry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_web_view);
		// initFormObject must run first, because initLayout reads url and title from it.
		this.initFormObject();
		this.initLayout();
	}

	

	/**
	 * Always returns false, and onCreate ignores the value.
	 */
	public boolean initFormObject() {
		this.url = JEREHCommImageTools.realWholeImageUrl(JEREHCommStrTools.getFormatStr(this
				.getIntent().getSerializableExtra("messageURL")));
		// The empty check runs on the result of realWholeImageUrl, not on the raw extra.
		if (this.url.equalsIgnoreCase("")) {
			this.url = "http://www.portal.example";
		}
		this.img = JEREHCommImageTools.realWholeImageUrl(JEREHCommStrTools.getFormatStr(this
				.getIntent().getSerializableExtra("messageImg")));
		if (this.img.equalsIgnoreCase("")) {
			this.img = "http://www.portal.example/images/platform_logo.png";
		}
		this.oldtitle = JEREHCommStrTools.getFormatStr(this.getIntent()
				.getSerializableExtra("messageTitle"));
		if (this.oldtitle.equalsIgnoreCase("")) {
			this.title = "多多健康医生版客户掌中宝";
        } else if (oldtitle.length() > 9) {
            this.title = this.oldtitle.subSequence(0, 9) + "...";
        }else {

            this.title = oldtitle;
        }
		this.sumarry = JEREHCommStrTools.getFormatStr(this.getIntent()
				.getSerializableExtra("messageSummary"));
		if (this.sumarry.equalsIgnoreCase("")) {
			this.sumarry = "这是我在多多健康医生版客户掌中宝上看到一段非常有简直的内容，推荐大家阅读!";
		}

		return false;
	}

	public void initLayout() {
		viewView = (UIWebView) findViewById(R.id.webview);
		viewView.execLoadURL(url);
		 UITextView  uITextView = (UITextView) findViewById(R.id.leftBtn);
         uITextView.setText(title);
         JEREHCommBasicTools.setPageTitle(this, uITextView, 2);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press moves back in web history; auto-repeats from a held key fall
		// through to super.
		if ((viewView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		        && (event.getRepeatCount() == 0)) {
		    // 返回键退回
		    viewView.goBack();
		    return true;
		} else {
		    return super.onKeyDown(keyCode, event);
		}
	}



	@Override
	public void jumpToActivity() {
        this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
