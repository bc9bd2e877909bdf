/*
 * Fills three text fields per row and chooses the branch by the item's runtime type. JkCase and
 * JkDrug rows return early, and any other item is cast to JkConsultation. Rows are inflated only
 * when none is recycled, and their child views are cached in a ViewHolder tag.
 */
package com.fenlarix.implement.plate.recodetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlarix.common.entity.JkCase;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.entity.JkDrug;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.sql.Timestamp;
import java.util.List;

/**
 * One row per consultation: the question with an optional department prefix, the time asked and
 * the reply count. Items must be JkConsultation, JkCase or JkDrug.
 */
public class RecodeTableAdapter extends BaseAdapter {
	private List<?> list;

	private Context ctx;

	public RecodeTableAdapter(Context ctx, List<?> list) {
		this.ctx = ctx;
		this.list = list;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Gives the same result as list.size(); the emptiness test adds nothing.
		return list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_recode_table, null);
			viewHolder.problem = (TextView) convertView.findViewById(R.id.problem);
			viewHolder.problemtime = (TextView) convertView.findViewById(R.id.problemtime);
			viewHolder.problemreback = (TextView) convertView.findViewById(R.id.problemreback);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The type checks run in order: JkCase, then JkDrug, then a cast to JkConsultation. Any
		// other type throws ClassCastException at that cast.
		Object item = this.list.get(location);
		// A case row shows the result, the case date and the prescription; a drug row the name,
		// the time and the dose.
		if (item instanceof JkCase) {
			JkCase jkcase = (JkCase) item;
			viewHolder.problem.setText(JEREHCommStrTools.getFormatStr(jkcase.getResultContent()));
			// The raw formatted case date is set first, so a value that is not numeric stays shown
			// as is. A value of epoch milliseconds is then replaced by its locale string, and the
			// parse exception is ignored.
			viewHolder.problemtime.setText(JEREHCommStrTools.getFormatStr(jkcase.getCaseDate()));
			try {
				viewHolder.problemtime.setText(new Timestamp(Long.parseLong(jkcase.getCaseDate())).toLocaleString());
			} catch (Exception e) {
			}
			viewHolder.problemreback.setText(JEREHCommStrTools.getFormatStr(jkcase.getPrescriptionContent()));
			return convertView;
		}
		if (item instanceof JkDrug) {
			JkDrug jkdrug = (JkDrug) item;
			viewHolder.problem.setText(JEREHCommStrTools.getFormatStr(jkdrug.getName()));
			// The values are joined with a colon and no padding, so the values 8 and 5 show as
			// 8:5.
			viewHolder.problemtime.setText(JEREHCommStrTools.getFormatStr(jkdrug.getHour()) + ":" + JEREHCommStrTools.getFormatStr(jkdrug.getMinute()));
			viewHolder.problemreback.setText(JEREHCommStrTools.getFormatStr(jkdrug.getNumber()));
			return convertView;
		}
		JkConsultation consulation = (JkConsultation) item;
		// The bracketed prefix is added only when a department name exists. For example,
		// department Cardiology with content Chest pain gives 【Cardiology】 Chest pain.
		if (!JEREHCommStrTools.getFormatStr(consulation.getDepartmentName()).equals("")) {
			viewHolder.problem.setText("【" + JEREHCommStrTools.getFormatStr(consulation.getDepartmentName()) + "】 " + JEREHCommStrTools.getFormatStr(consulation.getContent()));
		} else {
			viewHolder.problem.setText(JEREHCommStrTools.getFormatStr(consulation.getContent()));
		}
		// If parsing fails, the trace is printed and the time view keeps whatever text it already
		// had.
		try {
			viewHolder.problemtime.setText(new Timestamp(Long.parseLong(consulation.getAddDate())).toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the count followed by a fixed suffix; a count of 3 shows 3条回复.
		viewHolder.problemreback.setText(consulation.getReplyCount() + "条回复");

		return convertView;
	}

	private class ViewHolder {
		private TextView problem;
		private TextView problemtime;
		private TextView problemreback;
	}

}
