/*
 * Adapter that shows blood glucose statistics rows from adapter_glu_analysis. Each row gets a
 * title chosen by record id and a total count, plus maximum, minimum and average values. Empty
 * values are shown as "/".
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkGluAnalysis;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/*
 * <p>Description:血糖分析列表Adapter</p>
 */
public class GluAnalysisAdapter extends BaseAdapter {
	private List<JkGluAnalysis> list;
	private Context ctx;
	private LayoutInflater mInflater;
	private ListView listView;

	/**
	 * Leaves the list null, so getCount reports no rows.
	 */
	public GluAnalysisAdapter() {
	}

	public GluAnalysisAdapter(Context context, List<JkGluAnalysis> cl,
			ListView listview) {
		this.ctx = context;
		this.list = cl;
		mInflater = LayoutInflater.from(this.ctx);
		this.listView = listview;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			// Views are looked up once per inflated row and reused through the tag on recycled
			// rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.adapter_glu_analysis, parent, false);
				holder.message = (UITextView) convertView
						.findViewById(R.id.message);
				holder.gluMax = (TextView) convertView.findViewById(R.id.gluMax);
				holder.gluMin = (TextView) convertView.findViewById(R.id.gluMin);
				holder.gluAvg = (TextView) convertView.findViewById(R.id.gluAvg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception while binding is printed and the row is returned as far as it was
			// filled.
			initViewData(holder, list.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(ViewHolder holder, JkGluAnalysis obj) {
		// The title depends on both the id and the total count, so both are passed together.
		this.setTitleById(obj.getId(), obj.getTotalCount(), holder.message);
		holder.gluMax.setText(setDefaultValue(obj.getMaxGlu()));
		holder.gluMin.setText(setDefaultValue(obj.getMinGlu()));
		holder.gluAvg.setText(setDefaultValue(obj.getAvgGlu()));
	}

	/**
	 * Returns "/" whenever JEREHCommStrTools.checkNotEmpty rejects the value; otherwise it returns
	 * the value unchanged.
	 */
	public String setDefaultValue(String obj) {
		String value = "/";
		if (JEREHCommStrTools.checkNotEmpty(obj)) {
			value = obj;
		}
		return value;
	}

	/**
	 * Ids 1 to 4 pick a period title, and any other id keeps "/". The count is then appended: id 3
	 * with 12 records gives "下午(12:00~18:00)(共12条)", and id 9 gives "/(共12条)".
	 */
	public void setTitleById(int id, int totalCount, UITextView message) {
		String title = "/";
		switch (id) {
		case 1:
			// Only id 1 sets the white text colour here and the green background below.
			message.setTextColor(ctx.getResources().getColor(R.drawable.white));
			title = "最近30天数据统计";
			break;
		case 2:
			title = "早上(5:00~12:00)";
			break;
		case 3:
			title = "下午(12:00~18:00)";
			break;
		case 4:
			title = "晚上(18:00~5:00)";
			break;
		default:
			break;
		}
		title += "(共" + totalCount + "条)";
		message.setText(title);
		if (id == 1) {
			message.setBackgroundResource(R.drawable.common_green_background);
		}
	}

	/**
	 * Fields are private but still reachable from the outer adapter because this is an inner
	 * class.
	 */
	public final class ViewHolder {
		private UITextView message;
		private TextView gluMax;
		private TextView gluMin;
		private TextView gluAvg;
	}
}
