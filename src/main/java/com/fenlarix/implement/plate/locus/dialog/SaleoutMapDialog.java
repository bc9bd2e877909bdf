/*
 * Shows the date and address of one track point in a PopupWindow centred over the activity.
 * createView inflates the layout once and wires the allCancel area to onLocationClickListener(5),
 * which dismisses the popup. showDialog builds the PopupWindow on first use and shows it.
 * setValues needs createView to have run first, because the text views are null until then, which
 * is why callers show the popup before setting values.
 */
package com.fenlarix.implement.plate.locus.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

public class SaleoutMapDialog  {
	public View view;
	public Context ctx;
	public Object object;
	public PopupWindow window;
	public boolean outSideClose;


	// 控件
	public UITextView locusDateTime;
	public UITextView locusAddress;
	public UIButton cancel;
	public RelativeLayout allCancel;

	public SaleoutMapDialog(Context ctx, Object object) {
		this.ctx = ctx;
		this.object = object;
	}

	public View createView() {
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(
					R.layout.ui_volvo_map_pop_detail, null);
			allCancel = (RelativeLayout) view.findViewById(R.id.allCancel);
			locusAddress = (UITextView) view.findViewById(R.id.locusAddress);
			locusDateTime = (UITextView) view.findViewById(R.id.LocusDateTime);
			allCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLocationClickListener(5);
				}
			});
		}
		return view;
	}

	/**
	 * 设置显示内容
	 */
	public void setValues(String dateTime, String address) {
		locusDateTime.setText(dateTime);
		locusAddress.setText(address);
	}

	/**
	 * 打开dialog
	 */
	public void showDialog() {
		// The PopupWindow and its view are built once and reused for every later point.
		if (window == null) {
			createView();
			window = new PopupWindow(view,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setOutsideTouchable(true);
		}
		// The popup is anchored to the activity's decor view, so ctx must be an Activity.
		window.showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 点击活动处理
	 * 
	 * @param integer
	 */
	public void onLocationClickListener(Integer integer) {
		// Only code 5 is handled; any other code does nothing.
		switch (integer) {
		// 退出
		case 5:
			dismiss();
			break;
		}
	}

	public void dismiss() {
		// This needs showDialog to have run first, because window is created only there.
		window.dismiss();
	}
}
