/*
 * Shows blood-pressure analysis summaries: each record supplies max, min and average values for
 * pcp, pdp and rate, plus an id that picks the period title. getView inflates or recycles a row
 * through a ViewHolder kept in the tag, then initViewData writes the title through setTitleById
 * and each value through setDefaultValue, which substitutes "/" for empty values. The 30-day
 * summary row (id 1) gets a green background with white text.
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkBpAnalysis;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/**
 * 血压推测体征分析列表
 */
public class BpAnalysisAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context ctx;
	private List<JkBpAnalysis> list;
	private ListView listView;
	
	
	public BpAnalysisAdapter() {

	}
	public BpAnalysisAdapter(Context context, List<JkBpAnalysis> list,ListView listView) {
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
		// An out-of-range location is passed straight to the list, which throws.
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A failed cast or bind is printed and the row is returned partly filled.
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_bp_analysis,
						parent, false);
				// The view at R.id.message must be a UITextView; otherwise the cast throws and the
				// catch below leaves the row unbound.
				holder.message = (UITextView) convertView.findViewById(R.id.message);
				holder.pcpMax = (TextView) convertView.findViewById(R.id.pcpMax);
				holder.pcpMin = (TextView) convertView.findViewById(R.id.pcpMin);
				holder.pcpAvg = (TextView) convertView.findViewById(R.id.pcpAvg);
				
				holder.pdpMax = (TextView) convertView.findViewById(R.id.pdpMax);
				holder.pdpMin = (TextView) convertView.findViewById(R.id.pdpMin);
				holder.pdpAvg = (TextView) convertView.findViewById(R.id.pdpAvg);
				
				holder.rateMax = (TextView) convertView.findViewById(R.id.rateMax);
				holder.rateMin = (TextView) convertView.findViewById(R.id.rateMin);
				holder.rateAvg = (TextView) convertView.findViewById(R.id.rateAvg);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JkBpAnalysis data = list.get(location);
			initViewData(holder, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public final class ViewHolder {
		/**
		 * Although it is private, the enclosing adapter can still read and write this field,
		 * because Java lets an outer class reach its inner class's private members.
		 */
		private UITextView message;
		public TextView pcpMax;
		public TextView pcpMin;
		public TextView pcpAvg;
		
		public TextView pdpMax;
		public TextView pdpMin;
		public TextView pdpAvg;
		
		public TextView rateMax;
		public TextView rateMin;
		public TextView rateAvg;
	}

	public void initViewData(ViewHolder holder, JkBpAnalysis data) {
		setTitleById(data.getId(), data.getTotalCount(), holder.message);
		holder.pcpMax.setText(setDefaultValue(data.getMaxPcp()));
		holder.pcpMin.setText(setDefaultValue(data.getMinPcp()));
		holder.pcpAvg.setText(setDefaultValue(data.getAvgPcp()));
		
		holder.pdpMax.setText(setDefaultValue(data.getMaxPdp()));
		holder.pdpMin.setText(setDefaultValue(data.getMinPdp()));
		holder.pdpAvg.setText(setDefaultValue(data.getAvgPdp()));
		
		holder.rateMax.setText(setDefaultValue(data.getMaxRate()));
		holder.rateMin.setText(setDefaultValue(data.getMinRate()));
		holder.rateAvg.setText(setDefaultValue(data.getAvgRate()));
	}
	
	/**
	 * 设值默认值
	 * @param value1
	 * @return
	 */
	public String setDefaultValue(String value1) {
		// Returns value1 when the helper reports it as non-empty, otherwise "/"; for example,
		// "135" shows as "135".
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
		// Ids 1 to 4 map to fixed titles, and any other id keeps "/". The record count is always
		// appended: id 2 with 12 records gives "早上(5:00~12:00)(共12条)", and id 9 with 3 gives
		// "/(共3条)".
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
		// Only the 30-day summary (id 1) gets the green background and white text, and other ids
		// leave both as the view already has them.
		if(id == 1) {
			tipTextView.setBackgroundResource(R.drawable.common_green_background);
			tipTextView.setTextColor(ctx.getResources().getColor(R.drawable.white));
		}
	}
}
