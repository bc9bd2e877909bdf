/*
 * Binds a list of JkUserManage records to rows inflated from adapter_authorize_list. getView
 * reuses recycled rows through a ViewHolder stored as the view tag, then initViewData fills in the
 * name, phone and face image for that position. The list object comes from the caller and is read
 * directly, not copied. Whatever the owning page adds to or replaces in that list is what the next
 * getView call shows.
 */
package com.fenlarix.implement.plate.authorize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;

import java.util.List;

public class AuthorizeListAdapter extends BaseAdapter{
	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();
	private Context ctx = null;
	private LayoutInflater mInflater;
	private List<JkUserManage> list;
	
	private ListView listView;

	public AuthorizeListAdapter() {
	}

	public AuthorizeListAdapter(Context context,List<JkUserManage> list,ListView listview) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.listView = listview;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return (null == list) ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return (null == list)?null :list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// Row ids are simply positions, so they change whenever items shift.
		return location;
	}
	
	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder rateList = null;
		try {
			// Only a new row does the findViewById lookups; a recycled row reads its holder back
			// from the tag set below.
			if (convertView == null) {
				rateList = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_authorize_list, parent, false);
				rateList.userName = (TextView) convertView.findViewById(R.id.userName);
				rateList.linkMan = (TextView) convertView.findViewById(R.id.linkMan);
				rateList.linkPhone = (TextView) convertView.findViewById(R.id.linkPhone);
				rateList.userFace = (UIImageView) convertView.findViewById(R.id.userFace);
				convertView.setTag(rateList);
			} else {
				rateList = (ViewHolder) convertView.getTag();
			}
			// Any exception while binding, including an out-of-range position, is caught and
			// printed, and the row is returned unchanged.
			initViewData(rateList,list.get(location),location);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(ViewHolder viewHolder,JkUserManage obj, int location) {
		viewHolder.userName.setText(JEREHCommStrTools.getFormatStr(obj.getName(),"未填写"));
		viewHolder.linkPhone.setText("联系电话:　"+JEREHCommStrTools.getFormatStr(obj.getTel(),"未填写"));
		// A null or empty head image URL falls back to the default face drawable; otherwise the
		// shared loader displays that URL in the row's image view.
		if(obj.getHeadImg() == null || obj.getHeadImg().equals("")){
			viewHolder.userFace.setImageDrawable(R.drawable.default_face_man);
		}else{
			imageLoader.displayImage(obj.getHeadImg(), viewHolder.userFace);
		}
	} 
	
	/**
	 * Holds a row's child views so that rebinding a recycled row skips repeated view lookups.
	 */
	public final class ViewHolder {
		public TextView userName;
		public TextView linkMan;
		public TextView linkPhone;
		public UIImageView userFace;
	}
}
