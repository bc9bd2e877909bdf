/*
 * Shows a list of BbsMemberAuth entries as rows with a face image, a name and a phone number. A
 * list view calls getCount and getView. getView inflates adapter_auth_member only when it gets no
 * recycled view, caches the three views in a ViewHolder stored as the view's tag, and then calls
 * initViewData to fill them from the entry at that position. The list is held by reference, so
 * whatever it contains when a row is bound is what that row shows.
 */
package com.fenlarix.implement.plate.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.common.entity.BbsMemberAuth;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

public class AuthMmeberAdapter extends BaseAdapter {
	private Context ctx;
	private List<BbsMemberAuth> list;
	private LayoutInflater mInflater;

	public AuthMmeberAdapter(Context ctx, List<BbsMemberAuth> list) {
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks for a row view.
		return list == null ? 0 : list.size();
	}

	@Override
	public BbsMemberAuth getItem(int location) {
		// When the list is non-null, an out-of-range position throws from List.get instead of
		// returning null.
		return list == null ? null : (BbsMemberAuth) list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return 0;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled convertView already carries its holder as its tag, so only a freshly inflated
		// row pays for the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_auth_member, null);
			viewHolder.userName = (UITextView) convertView
					.findViewById(R.id.userName);
			viewHolder.userFaceSmall = (UIImageView) convertView
					.findViewById(R.id.userFace);
			viewHolder.phone = (UITextView) convertView
					.findViewById(R.id.phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initViewData(viewHolder, location);

		return convertView;
	}

	public void initViewData(ViewHolder viewHolder, final int location) {
		// Photo and name are set when non-empty; otherwise the default face and an empty name show.
		// Long names are shortened by SubString with bounds 0 and 11.
		if (list.get(location).getMyPhotoSmall() != null
				&& !list.get(location).getMyPhotoSmall().equals("")) {
			viewHolder.userFaceSmall.setImageUrl(JEREHCommStrTools
					.getFormatStr(list.get(location).getMyPhotoSmall()));
		} else {
			// The else branch matters for recycled rows: setting the default face replaces any
			// photo the previous entry left behind.
			viewHolder.userFaceSmall.setImageResource(R.drawable.default_face_man);
		}
		if (list.get(location).getUsern() != null
				&& !list.get(location).getUsern().equals(""))
			viewHolder.userName.setText(JEREHCommStrTools.SubString(
					list.get(location).getUsern(), 0, 11, false));
		else
			viewHolder.userName.setText("");
		// The phone text is rewritten on every bind, so a recycled row never keeps the previous
		// entry's number.
		viewHolder.phone.setText(JEREHCommStrTools.getFormatStr(list.get(
				location).getPhone()));
	}

	public final class ViewHolder {
		public UIImageView userFaceSmall;
		public UITextView userName;
		public UITextView phone;
	}

}
