/*
 * Adapter that shows reminder rows from adapter_remind_list. Each row has the reminder name and a
 * detail line with hour:minute and, below it, a repeat label mapped from a numeric rate code.
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkRemind;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.List;

/*
 * <p>Description:提醒列表Adapter</p>
 */
public class RemindListAdapter extends BaseAdapter {
	private List<JkRemind> list;
	private Context ctx;
	private LayoutInflater mInflater;
	private ListView listView;

	/**
	 * Leaves the list null, so getCount reports no rows.
	 */
	public RemindListAdapter() {
	}

	public RemindListAdapter(Context context, List<JkRemind> cl,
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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_remind_list,
						parent, false);
				holder.remindName = (TextView) convertView
						.findViewById(R.id.remindName);
				holder.remindDetail = (TextView) convertView
						.findViewById(R.id.remindDetail);
				// Padding is set once, at inflation, and recycled rows keep it.
				holder.remindName.setCompoundDrawablePadding(10);
				holder.remindDetail.setCompoundDrawablePadding(10);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception during binding is printed and the row is returned partly bound.
			initViewData(holder, list.get(position), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(ViewHolder holder, JkRemind obj, int position) {
		// The name goes through getFormatStr before display.
		holder.remindName.setText(JEREHCommStrTools
				.getFormatStr(obj.getName()));
		// The detail reads hour, ":", minute, a line break, then the repeat label. A rate code of
		// 102002 gives "每天" on the second line.
		holder.remindDetail.setText(JEREHCommStrTools.getFormatStr(obj
				.getHour())
				+ ":"
				+ JEREHCommStrTools.getFormatStr(obj.getMinute())
				+ "\n" + getRate(JEREHCommNumTools.getFormatInt(obj.getRate())));

	}

	/**
	 * Maps the four known rate codes to labels; any other code, including whatever getFormatInt
	 * gives for an unparsable rate, yields an empty string.
	 */
	private String getRate(int rate) {
		String detail = "";
		switch (rate) {
		case 102001:
			detail = "单次";
			break;
		case 102002:
			detail = "每天";
			break;
		case 102003:
			detail = "周一到周五";
			break;
		case 102004:
			detail = "周六,周天";
			break;
		default:
			break;
		}
		return detail;
	}

	/**
	 * Caches the two text views so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView remindName;
		public TextView remindDetail;
	}
}
