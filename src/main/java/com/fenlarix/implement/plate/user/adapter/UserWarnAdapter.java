/*
 * Lists JkHealthy records as warning rows with an avatar, a name, a sex, an age, an analysis
 * message and the measured value behind it. getView reuses or inflates adapter_userwarn_list with
 * a ViewHolder stored as the tag, then initViewData reads the record and chooses an analysis by
 * the record's health flag. Avatars load through a FENLARIXImageLoader that the adapter owns. The
 * analysis helpers receive the Context given at construction.
 */
package com.fenlarix.implement.plate.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.common.entity.JkHealthy;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

public class UserWarnAdapter extends BaseAdapter {
	private Context ctx;
	private List<JkHealthy> list;
	private LayoutInflater mInflater;
	private FENLARIXImageLoader imageLoader;
	private String healthflag;
	/**
	 * Creates the image loader used for every row's avatar and keeps the Context for the analysis
	 * calls in initViewData.
	 */
	public UserWarnAdapter(Context context, List<JkHealthy> list, String healthflag) {
		this.ctx = context;
		this.healthflag = healthflag;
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
	public Object getItem(int location) {
		// Unlike the other adapters, getItem is typed as Object here, so callers must cast the
		// result to JkHealthy.
		return list == null ? null : (JkHealthy) list.get(location);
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
			convertView = mInflater.inflate(R.layout.adapter_userwarn_list,
					null);
			viewHolder.img = (UIImageView) convertView.findViewById(R.id.img);
			viewHolder.name = (UITextView) convertView.findViewById(R.id.name);
			viewHolder.sex = (UITextView) convertView.findViewById(R.id.sex);
			viewHolder.age = (UITextView) convertView.findViewById(R.id.age);
			viewHolder.yujing = (UITextView) convertView
					.findViewById(R.id.yujing);
			viewHolder.warnDate = (UITextView) convertView
					.findViewById(R.id.warnDate);
			viewHolder.detailmessage = (UITextView) convertView
					.findViewById(R.id.detailmessage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		initViewData(viewHolder, location);

		return convertView;
	}

	public void initViewData(ViewHolder viewHolder, final int location) {
		JkHealthy userMessage = list.get(location);
		// A non-empty formatted image string goes to the loader. Otherwise the bundled default
		// face is set directly, which also replaces any avatar a recycled row was still showing.
		if (!JEREHCommStrTools.getFormatStr(userMessage.getImg()).equalsIgnoreCase("")) {
			imageLoader.displayImage(JEREHCommStrTools.getFormatStr(userMessage
					.getImg()), viewHolder.img);
		} else {
			viewHolder.img.setImageResource(R.drawable.default_face_man);
		}
		// 未知 is passed as the fallback argument for the user name.
		viewHolder.name.setText(JEREHCommStrTools.getFormatStr(userMessage.getUserName(),"未知"));
		// The sex value is turned into a number with getFormatInt: 0 shows 女, 1 shows 男, and any
		// other value clears the text so a recycled row shows nothing stale.
		if(JEREHCommNumTools.getFormatInt(userMessage.getSex())==0){
			viewHolder.sex.setText("女");
		}else if(JEREHCommNumTools.getFormatInt(userMessage.getSex())==1){
			viewHolder.sex.setText("男");
		}else{
			viewHolder.sex.setText("");
		}
		viewHolder.location = location;
		viewHolder.age.setText(JEREHCommStrTools.getFormatStr(userMessage.getAge()+"岁"));
		// The record's own health flag chooses both the analysis and the raw value shown. Flag 1
		// runs analysisBpBySetting on getPcp and getPdp and shows the two values joined by a
		// space, so 130 and 85 give "130 85". Flag 2 analyses and shows getGlu, and flag 3
		// analyses and shows getEar. In each case the getMeaage text of the analysis result goes
		// into the yujing view.
		switch(JEREHCommNumTools.getFormatInt(userMessage.getHealthFlag())){
			case 1:
				viewHolder.yujing.setText(JEREHCommStrTools.getFormatStr(JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, userMessage.getPcp(), userMessage.getPdp()).getMeaage()));
				viewHolder.detailmessage.setText(JEREHCommStrTools.getFormatStr(userMessage.getPcp()+" "+userMessage.getPdp()));
				break;
			case 2:
				viewHolder.yujing.setText(JEREHCommStrTools.getFormatStr(JEREHHealthyAnalysisTools.analysisGluBySetting(ctx, userMessage.getGlu()).getMeaage()));
				viewHolder.detailmessage.setText(JEREHCommStrTools.getFormatStr(userMessage.getGlu()));
				break;
			case 3:
				viewHolder.yujing.setText(JEREHCommStrTools.getFormatStr(JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, userMessage.getEar()).getMeaage()));
				viewHolder.detailmessage.setText(JEREHCommStrTools.getFormatStr(userMessage.getEar()));
				break;
		}
	}

	public final class ViewHolder {
		public UIImageView img;
		public UITextView name;
		public UITextView sex;
		public UITextView age;
		public UITextView warnDate;
		public UITextView yujing;
		public UITextView detailmessage;
		public int location;
	}

}
