/*
 * A date-range filter dialog: the user picks a start and an end date and both are handed back to
 * the calling screen. onCreate removes the title bar, inflates the layout, binds the two calendar
 * widgets and reads the caller's "resultCode" extra. Confirm returns both dates' text under
 * "startDate" and "endDate" with that code, while close and the back key return 0 with no data.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.ui.UICalender;

/**
 * 筛选对话框(根据时间)
 *
 */
public class ShaixuanDialogActivity extends JEREHBaseActivity {

	private UICalender startdate;
	private UICalender enddate;
	/**
	 * Defaults to 0; if the caller sends no "resultCode" extra, confirm also returns 0, the same
	 * code as close and back.
	 */
	private int resultCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置要显示的界面
		setContentView(R.layout.shaixuandialog);
		startdate = (UICalender) this.findViewById(R.id.startDate);
		enddate = (UICalender) this.findViewById(R.id.endDate);
		// 获取请求码
		resultCode = getResultCode();
	}

	/**
	 * 获取请求码
	 * 
	 * @return
	 */
	private int getResultCode() {
		Intent intent = getIntent();
		int resultCode = intent.getIntExtra("resultCode", 0);
		return resultCode;
	}

	/**
	 * 关闭
	 * 
	 * @param value
	 */
	public void closeButtonOnclickLisenter(Integer value) {
		setResult(0);
		finish();
	}

	/**
	 * 确认
	 * 
	 * @param value
	 */
	public void searchButtonOnclickLisenter(Integer value) {
		String startDate = startdate.getText().toString();
		String endDate = enddate.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		// The result code is the one the caller supplied, so one dialog can answer different
		// requests.
		setResult(resultCode, intent);
		finish();
	}
	
	
  /**
   *  手机返回键
   */
	@Override
	public void jumpToActivity() {
		setResult(0);
		finish();
	}
}
