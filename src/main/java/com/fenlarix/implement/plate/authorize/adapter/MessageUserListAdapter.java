/*
 * Lists the users the doctor has exchanged messages with, one adapter_message_user_list row per
 * JkMessageUser showing only the name. When getFormatStr finds the name empty, the row shows "未填写"
 * instead. Rows are recycled through a ViewHolder kept in the view tag, so findViewById runs only
 * once per inflated row.
 */
package com.fenlarix.implement.plate.authorize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkMessageUser;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.List;

/**
 * 消息用户列表适配器: one row per user the doctor has exchanged messages with.
 */
public class MessageUserListAdapter extends BaseAdapter {
	private Context ctx;
	private LayoutInflater mInflater;
	private List<JkMessageUser> list;

	public MessageUserListAdapter(Context context, List<JkMessageUser> list, ListView listView) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows instead of failing.
		return (null == list) ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return (null == list) ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The position doubles as the row id, so ids move when items are inserted or removed.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against parent with attachToRoot false keeps the row's XML layout params
			// and leaves the attaching to the ListView.
			convertView = mInflater.inflate(R.layout.adapter_message_user_list, parent, false);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.userName.setText(JEREHCommStrTools.getFormatStr(list.get(location).getName(), "未填写"));
		return convertView;
	}

	public final class ViewHolder {
		public TextView userName;
	}
}
