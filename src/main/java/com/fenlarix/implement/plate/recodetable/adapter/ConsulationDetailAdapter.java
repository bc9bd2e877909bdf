/*
 * Binds each consultation reply to one list row, showing an avatar, the author name, the reply
 * time and the reply content. getView inflates a row only when no recycled view is given and
 * caches its child views in a ViewHolder stored as the view's tag. setList swaps the backing list
 * without notifying the list view, so the caller must trigger a refresh.
 */
package com.fenlarix.implement.plate.recodetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.sql.Timestamp;
import java.util.List;

public class ConsulationDetailAdapter extends BaseAdapter {
	/**
	 * One image loader per adapter instance, shared by every row it binds.
	 */
	private FENLARIXImageLoader imageloder = new FENLARIXImageLoader();
	private List<?> list;

	private Context ctx;

	public ConsulationDetailAdapter(Context ctx, List<?> list) {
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
		// Gives the same result as list.size(); the emptiness test changes nothing.
		return list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the layout root's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_consulation_detail, null);
			viewHolder.img = (UIImageView) convertView.findViewById(R.id.img);
			viewHolder.nicheng = (UITextView) convertView.findViewById(R.id.nicheng);
			viewHolder.huifutime = (UITextView) convertView.findViewById(R.id.huifutime);
			viewHolder.huifucontent = (UITextView) convertView.findViewById(R.id.huifucontent);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every element must be a JkConsultation; any other type throws ClassCastException here.
		JkConsultation consulation = (JkConsultation) this.list.get(location);
		if (JEREHCommStrTools.checkNotEmpty(consulation.getHeadImg())) {
			imageloder.displayImage(JEREHCommStrTools.getFormatStr(consulation.getHeadImg()), viewHolder.img);
		} else {
			// The default face is set explicitly so a recycled row does not keep the previous
			// item's avatar.
			viewHolder.img.setImageResource(R.drawable.default_face_man);
		}
		viewHolder.nicheng.setText(JEREHCommStrTools.getFormatStr(consulation.getAddUser()));
		// addDate must hold epoch milliseconds as a decimal string; a null or non-numeric value
		// leaves the time empty, as in the knowledge list.
		try {
			viewHolder.huifutime.setText(new Timestamp(Long.parseLong(consulation.getAddDate())).toLocaleString());
		} catch (NumberFormatException e) {
			// Clearing the text stops a recycled row from showing the previous item's time.
			viewHolder.huifutime.setText("");
		}
		viewHolder.huifucontent.setText(JEREHCommStrTools.getFormatStr(consulation.getContent()));

		return convertView;
	}

	private class ViewHolder {
		private UIImageView img;
		private UITextView nicheng;
		private UITextView huifutime;
		private UITextView huifucontent;
	}
}
