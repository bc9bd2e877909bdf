/*
 * Renders BbsScoreRecord entries as rows showing a type, a time, a remark, a resource name and a
 * coloured score line. getView inflates adapter_score_record only when no recycled view is passed,
 * keeps the five text views in a ViewHolder set as the tag, and hands off to initViewData.
 * initViewData reads the record at the row's position on each bind. getCount and getItem treat a
 * null list as empty.
 */
package com.fenlarix.implement.plate.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.common.entity.BbsScoreRecord;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

public class ScoreRecordAdapter extends BaseAdapter {
	private List<BbsScoreRecord> list;
	private LayoutInflater mInflater;
	private Context ctx;

	public ScoreRecordAdapter(Context context, List<BbsScoreRecord> list) {
		this.ctx = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public BbsScoreRecord getItem(int location) {
		return list == null ? null : (BbsScoreRecord) list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return 0;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Fresh rows are built here, and the holder is attached with setTag so later recycles
			// skip the view lookups.
			convertView = mInflater.inflate(R.layout.adapter_score_record,
					null);
			viewHolder.typeName = (UITextView) convertView
					.findViewById(R.id.typeName);
			viewHolder.time = (UITextView) convertView.findViewById(R.id.time);
			viewHolder.remark = (UITextView) convertView
					.findViewById(R.id.remark);
			viewHolder.remarkDetails = (UITextView) convertView
					.findViewById(R.id.remarkDetails);
			viewHolder.score = (UITextView) convertView.findViewById(R.id.score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initViewData(viewHolder, location);
		return convertView;
	}

	public void initViewData(ViewHolder viewHolder, final int location) {

		viewHolder.typeName.setText(JEREHCommStrTools.getFormatStr(list
				.get(location).getTypeName()));
		// The creation date is formatted as month-day plus 24-hour hours and minutes, with no year
		// shown.
		viewHolder.time.setText(JEREHCommDateTools.getFormatDate(
				"MM-dd HH:mm", list.get(location).getCreateDate()));
		viewHolder.remark.setText(JEREHCommStrTools.getFormatStr(list.get(
				location).getRemark()));
		// The remarkDetails view shows the record's resource name, not a second remark field.
		viewHolder.remarkDetails.setText(JEREHCommStrTools.getFormatStr(list
				.get(location).getResourceName()));
		// isGet picks the branch. True shows green #6dbc15 with the 获得积分 prefix; false shows red
		// #ff0000 with the 支出积分 prefix. For example, a record with score 20 and isGet false reads
		// 支出积分:20 in red. Both branches set the colour and the text, so a recycled row never keeps
		// the previous record's style.
		if (list.get(location).isGet()) {
			viewHolder.score.setTextColor(Color.parseColor("#6dbc15"));
			viewHolder.score.setText("获得积分:"
					+ JEREHCommStrTools.getFormatStr(list.get(location)
							.getScore()));
		} else {
			viewHolder.score.setTextColor(Color.parseColor("#ff0000"));
			viewHolder.score.setText("支出积分:"
					+ JEREHCommStrTools.getFormatStr(list.get(location)
							.getScore()));
		}
	}

	public final class ViewHolder {
		public UITextView typeName;
		public UITextView time;
		public UITextView remark;
		public UITextView remarkDetails;
		public UITextView score;
	}
}
