/*
 * Builds expandable rows for JkUserManage records. The main row shows an avatar, a name, a sex, an
 * age and a warning count, and a detail area holds three links that open other screens for that
 * record. getView inflates adapter_user_manage once per recycled view and tags it with a
 * ViewHolder. initViewData then binds the data, sets each link's visibility from a state field and
 * attaches the click listeners. The listeners read the holder's location at click time, so they
 * follow whichever record the row was last bound to.
 */
package com.fenlarix.implement.plate.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.care.activity.HealthyCareDetailActivity;
import com.fenlarix.implement.plate.healthy.activity.HealthyListActivity;
import com.fenlarix.implement.plate.locus.activity.MarkerActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.io.Serializable;
import java.util.List;

public class UsermanageAdapter extends BaseAdapter {
	private Context ctx;
	private List<JkUserManage> list;
	private LayoutInflater mInflater;
	private FENLARIXImageLoader imageLoader;

	/**
	 * Keeps the Context for the screen transitions and creates the loader used for the avatars.
	 */
	public UsermanageAdapter(Context context, List<JkUserManage> list) {
		this.ctx = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public JkUserManage getItem(int location) {
		return list == null ? null : (JkUserManage) list.get(location);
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
			// Besides the text views, the two LinearLayouts and the icon are cached so the expand
			// toggle in initViewData can reach them through the holder.
			convertView = mInflater.inflate(R.layout.adapter_user_manage, null);
			viewHolder.img = (UIImageView) convertView.findViewById(R.id.img);
			viewHolder.name = (UITextView) convertView.findViewById(R.id.name);
			viewHolder.sex = (UITextView) convertView.findViewById(R.id.sex);
			viewHolder.age = (UITextView) convertView.findViewById(R.id.age);
			viewHolder.yujing = (UITextView) convertView
					.findViewById(R.id.yujing);
			viewHolder.jiankangjianhu = (UITextView) convertView
					.findViewById(R.id.jiankangjianhu);
			viewHolder.jiankangjiance = (UITextView) convertView
					.findViewById(R.id.guijijiance);
			viewHolder.yognghuxinxi = (UITextView) convertView
					.findViewById(R.id.yonghuxinxi);
			viewHolder.mainlayout = (LinearLayout) convertView
					.findViewById(R.id.mainlayout);
			viewHolder.detaillayout = (LinearLayout) convertView
					.findViewById(R.id.detaillayout);
			viewHolder.icon = (UIImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initViewData(viewHolder, location);

		return convertView;
	}

	public void initViewData(final ViewHolder viewHolder, final int location) {
		JkUserManage userMessage = list.get(location);
		// A non-empty formatted head image goes to the loader; otherwise the default face drawable
		// is set.
		if (!JEREHCommStrTools.getFormatStr(userMessage.getHeadImg())
				.equalsIgnoreCase("")) {
			imageLoader.displayImage(JEREHCommStrTools.getFormatStr(userMessage
					.getHeadImg()), viewHolder.img);
		} else {
			viewHolder.img.setImageDrawable(R.drawable.default_face_man);
		}
		viewHolder.name.setText(JEREHCommStrTools.getFormatStr(userMessage
				.getName()));
		if (JEREHCommNumTools.getFormatInt(userMessage.getSex()) == 0) {
			viewHolder.sex.setText("女");
		} else if (JEREHCommNumTools.getFormatInt(userMessage.getSex()) == 1) {
			viewHolder.sex.setText("男");
		}
		// location is written on every bind, and the click listeners below read it when clicked.
		// Without this, a recycled row would open the record it showed before.
		viewHolder.location = location;
		viewHolder.age.setText(JEREHCommStrTools.getFormatStr(userMessage
				.getAge() + "岁"));
		// The warning count is followed by the 预警 label, so a count of 3 shows "3 预警".
		viewHolder.yujing.setText(JEREHCommStrTools.getFormatStr(userMessage
				.getWarnNumber()) + " 预警");
		// Each of the three links is shown only when its own state field formats to exactly
		// 103002. INVISIBLE, rather than GONE, keeps the hidden link's space in the layout.
		if (JEREHCommStrTools.getFormatStr(userMessage.getJkState()).equals(
				"103002")) {
			viewHolder.jiankangjianhu.setVisibility(View.VISIBLE);
		} else {
			viewHolder.jiankangjianhu.setVisibility(View.INVISIBLE);
		}
		if (JEREHCommStrTools.getFormatStr(userMessage.getLocusState()).equals(
				"103002")) {
			viewHolder.jiankangjiance.setVisibility(View.VISIBLE);
		} else {
			viewHolder.jiankangjiance.setVisibility(View.INVISIBLE);
		}
		if (JEREHCommStrTools.getFormatStr(userMessage.getCaseState()).equals(
				"103002")) {
			viewHolder.yognghuxinxi.setVisibility(View.VISIBLE);
		} else {
			viewHolder.yognghuxinxi.setVisibility(View.INVISIBLE);
		}
		// The listeners are set again on every bind. setOnClickListener replaces the previous one,
		// so a recycled view holds one listener per link. Each transition casts ctx to Activity
		// and the record to Serializable, so both must hold or the click throws
		// ClassCastException.
		viewHolder.jiankangjianhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityAnimationUtils.commonTransition((Activity) ctx,
						HealthyListActivity.class,
						5,
						(Serializable) list.get(viewHolder.location), "care",
						false);
			}
		});
		// Opens MarkerActivity with the same extra arguments as the health-list link; only the
		// target screen differs.
		viewHolder.jiankangjiance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityAnimationUtils.commonTransition((Activity) ctx,
						MarkerActivity.class, 5,
						(Serializable) list.get(viewHolder.location), "care",
						false);
			}
		});
		// Opens HealthyCareDetailActivity for the record at the holder's stored location.
		viewHolder.yognghuxinxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityAnimationUtils.commonTransition((Activity) ctx,
						HealthyCareDetailActivity.class,
						5,
						(Serializable) list.get(viewHolder.location), "care",
						false);
			}
		});
		viewHolder.yujing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		// Tapping the main row toggles the detail area between VISIBLE and GONE and swaps the
		// icon's background to match. GONE removes the area from the layout, so the row shrinks
		// back to its main part.
		viewHolder.mainlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (viewHolder.detaillayout.getVisibility() == View.VISIBLE) {
					viewHolder.detaillayout.setVisibility(View.GONE);
					viewHolder.icon
							.setBackgroundResource(R.drawable.comm_salout_more_unpress);
				} else {
					viewHolder.detaillayout.setVisibility(View.VISIBLE);
					viewHolder.icon
							.setBackgroundResource(R.drawable.comm_salout_more_press);
				}
			}
		});
	}

	public final class ViewHolder {
		public UIImageView img;
		public UITextView name;
		public UITextView sex;
		public UITextView age;
		public UITextView yujing;
		public UITextView jiankangjianhu;
		public UITextView jiankangjiance;
		public UITextView yognghuxinxi;
		public LinearLayout mainlayout;
		public LinearLayout detaillayout;
		public int location;
		private UIImageView icon;
	}

}
