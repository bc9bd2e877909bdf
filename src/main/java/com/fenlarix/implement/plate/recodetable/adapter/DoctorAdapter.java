/*
 * Shows at most four companies as doctor rows, each with a photo, a name and a department name. It
 * uses the same row recycling as the other adapters: inflate once and cache the child views in a
 * ViewHolder tag. A photo path that formats to empty falls back to a bundled default face.
 */
package com.fenlarix.implement.plate.recodetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkCompany;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {
	private Context ctx;
	private List<?> list;
	private FENLARIXImageLoader imageLoader;

	public DoctorAdapter(Context ctx, List<?> list) {
		this.ctx = ctx;
		this.list = list;
		// imageLoader is always null at this point in the constructor, so the loader is always
		// created here.
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
	}

	public int getCount() {
		// Caps the visible rows at four: a list of 7 shows 4 rows and a list of 2 shows 2. getItem
		// still accepts any index in the list.
		return list.size() <= 4 ? list.size() : 4;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_doctor_list, null);
			viewHolder.doctorImg = (ImageView) convertView.findViewById(R.id.doctorImg);
			viewHolder.doctorName = (TextView) convertView.findViewById(R.id.doctorName);
			viewHolder.doctorDepartment = (TextView) convertView.findViewById(R.id.doctorDepartment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Elements must be JkCompany; any other type fails the cast.
		JkCompany doctor = (JkCompany) this.list.get(location);
		// Setting the default image in the else branch also resets recycled rows whose photo is
		// missing.
		if (!JEREHCommStrTools.getFormatStr(doctor.getImg()).equalsIgnoreCase("")) {
			imageLoader.displayImage(JEREHCommStrTools.getFormatStr(doctor.getImg()), viewHolder.doctorImg);
		} else {
			viewHolder.doctorImg.setImageResource(R.drawable.default_face_doctor);
		}
		viewHolder.doctorName.setText(JEREHCommStrTools.getFormatStr(doctor.getName()));
		viewHolder.doctorDepartment.setText(JEREHCommStrTools.getFormatStr(doctor.getDepartmentName()));
		return convertView;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	private class ViewHolder {
		private ImageView doctorImg;// 医生照片
		private TextView doctorName;// 医生名字
		private TextView doctorDepartment;// 医生科室
	}
}
