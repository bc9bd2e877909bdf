/*
 * Binds a list of JkCase records to rows that show the case text and its date. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, then calls initViewData for the record
 * at each position.
 */
package com.fenlarix.implement.plate.care.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlarix.common.entity.JkCase;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.sql.Timestamp;
import java.util.List;

/**
 * 用户病例列表适配器
 */
public class UserCaseListAdapter extends BaseAdapter {

	private Context ctx;

	private LayoutInflater mInflater;
	private List<JkCase> list;

	
	
	public UserCaseListAdapter(Context context, List<JkCase> list) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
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
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_usercase_list,
						parent, false);
				viewHolder.usercase = (TextView) convertView
						.findViewById(R.id.usercase);
				viewHolder.casedate = (TextView) convertView
						.findViewById(R.id.casedate);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Binding errors are caught here, so one bad record does not stop the rest of the list
			// from drawing.
			initViewData(viewHolder, list.get(location), location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	/**
	 * Title:initViewData Description: 填充数据
	 * 
	 * @param viewHolder
	 * @param obj
	 * @param location
	 */
	public void initViewData(ViewHolder viewHolder, final JkCase obj,
			final int location) {
		viewHolder.usercase.setText(JEREHCommStrTools.getFormatStr(obj.getResultContent(),"未填写"));//病历
		// getCaseDate is parsed as milliseconds since the epoch and shown in the device locale;
		// for example, 86400000 is shown as one day after the epoch start. A non-numeric value
		// throws, getView catches and prints the error, and the date view keeps its previous text.
		viewHolder.casedate.setText(new Timestamp(Long.parseLong(JEREHCommStrTools.getFormatStr(obj.getCaseDate()))).toLocaleString());//病历时间
	}

	public final class ViewHolder {
		public TextView usercase;
		public TextView casedate;
	}

}
