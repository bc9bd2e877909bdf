/*
 * Popup drawn over a selected chart point; the layout passed in must contain a TextView with id
 * tvContent, which shows the touched entry's value each time the chart refreshes the marker.
 */
package com.fenlarix.implement.plate.line.activity;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;
import com.fenlarix.jkyzdoctor.main.R;

import java.util.List;

/**
 * 曲线图上选中点的提示框：显示该点的数值
 */
public class MyMarkerView extends MarkerView {

	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		tvContent.setText(String.valueOf(e.getVal()));
	}

	public void setObject(List<?> list) {
	}
}
