/*
 * Shows ear-temperature analysis summaries: each record's max, min and average are written as
 * text, with "/" for empty values. A title is chosen from the record id, with the record count
 * appended. getView recycles rows through a ViewHolder stored in the tag and delegates the filling
 * to initViewData. The 30-day summary row (id 1) is highlighted in green with white text.
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkEarAnalysis;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/**
 * 耳温分析列表
 */
public class EarAnalysisAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context ctx;
	private List<JkEarAnalysis> list;
	private ListView listView;
	
	
	public EarAnalysisAdapter() {

	}
	public EarAnalysisAdapter(Context context, List<JkEarAnalysis> list,ListView listView) {
		this.ctx = context;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A failed inflate, cast or bind is printed and the row is returned partly filled.
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_ear_analysis,
						parent, false);
				// The layout must hold a UITextView at R.id.message, or the cast throws into the
				// catch below.
				holder.message = (UITextView) convertView.findViewById(R.id.message);
				holder.earMax = (TextView) convertView.findViewById(R.id.earMax);
				holder.earMin = (TextView) convertView.findViewById(R.id.earMin);
				holder.earAvg = (TextView) convertView.findViewById(R.id.earAvg);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JkEarAnalysis data = list.get(location);
			initViewData(holder, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public final class ViewHolder {
		/**
		 * Private, but still reachable from the enclosing adapter under Java's inner-class access
		 * rules.
		 */
		private UITextView message;
		public TextView earMax;
		public TextView earMin;
		public TextView earAvg;
	}

	public void initViewData(ViewHolder holder, JkEarAnalysis data) {
		setTitleById(data.getId(), data.getTotalCount(), holder.message);
		holder.earMax.setText(setDefaultValue(data.getMaxEar()));
		holder.earMin.setText(setDefaultValue(data.getMinEar()));
		holder.earAvg.setText(setDefaultValue(data.getAvgEar()));
	}
	
	/**
	 * 设值默认值
	 * @param value1
	 * @return
	 */
	public String setDefaultValue(String value1) {
		// Falls back to "/" unless the helper reports the value as non-empty; for example, an
		// average of "36.6" is shown unchanged.
		String value = "/";
		if (JEREHCommStrTools.checkNotEmpty(value1)) {
			value = value1;
		}
		return value;
	}
	
	/**
	 * 设置标题文字
	 * @param id
	 * @param totalCount
	 * @param tipTextView
	 */
	public void setTitleById(int id,int totalCount,UITextView tipTextView) {
		// Ids outside 1 to 4 keep "/". For example, id 4 with 5 records yields
		// "晚上(18:00~5:00)(共5条)".
		String tipMessage = "/";
		switch (id) {
		case 1:
			tipMessage = "最近30天数据统计";
			break;
		case 2:
			tipMessage = "早上(5:00~12:00)";
			break;
		case 3:
			tipMessage = "下午(12:00~18:00)";
			break;
		case 4:
			tipMessage = "晚上(18:00~5:00)";
			break;
		}
		
		tipMessage += "(共" + totalCount + "条)";
		
		tipTextView.setText(tipMessage);
		// Only id 1 gets the green background and white text.
		if(id == 1) {
			tipTextView.setBackgroundResource(R.drawable.common_green_background);
			tipTextView.setTextColor(ctx.getResources().getColor(R.drawable.white));
		}
	}
}
