/*
 * Binds a list of JkCareRelation records to rows of a ListView. getView inflates adapter_care_list
 * only when no recycled row is given, stores the row's four views in a ViewHolder kept as the
 * row's tag, and reuses that holder on later calls. initViewData then fills in the name, the sex
 * and age, the account and the face for the record at that position.
 */
package com.fenlarix.implement.plate.care.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;

import java.util.List;

/**
 * 关怀列表适配器
 */
public class CareListAdapter extends BaseAdapter {

	private Context ctx;

	private LayoutInflater mInflater;
	private List<JkCareRelation> list; 
	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();
	private ListView listView;

	public CareListAdapter(){}
	public CareListAdapter(Context context,List<JkCareRelation> list,ListView listView){
		this.ctx = context;
		// The caller's list is kept by reference, so items the caller adds or removes are what
		// getCount and getView see next.
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int location) {
		return list==null?null:list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The position doubles as the id, so an id is not tied to a record once the list changes.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				
				convertView = mInflater.inflate(R.layout.adapter_care_list, parent, false);
				viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
				viewHolder.userAge = (TextView) convertView.findViewById(R.id.userAge);
				viewHolder.userAccount = (TextView) convertView.findViewById(R.id.userAccount);
				viewHolder.userFace = (UIImageView) convertView.findViewById(R.id.userFace);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Any exception while binding is caught and printed, and the row is returned as it
			// stands, which may still show a recycled record's data.
			initViewData(viewHolder, list.get(location), location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}


	/**
	 * Title:initViewData
	 * Description: 填充数据
	 * @param viewHolder
	 * @param obj
	 * @param location
	 */
	public void initViewData(ViewHolder viewHolder, final JkCareRelation obj, final int location) {
		viewHolder.userName.setText(JEREHCommStrTools.getFormatStr(obj.getName(),"未填写"));//姓名
		int age = obj.getAge();
		if(obj.getSex()==1)
			viewHolder.userAge.setText("男　"+age+"岁"); // 年龄
		else
			viewHolder.userAge.setText("女　"+age+"岁"); // 年龄
		viewHolder.userAccount.setText("账号　"+ JEREHCommStrTools.getFormatStr(obj.getUsern(),"未填写"));
		
		// An image is requested only for a non-empty URL; otherwise the row shows the default face.
		if(obj.getHeadImg()!=null&&!obj.getHeadImg().equals("")){
			imageLoader.displayImage(obj.getHeadImg(), viewHolder.userFace);
		} else {
			viewHolder.userFace.setImageResource(R.drawable.default_face_man);
		}
	}

	public final class ViewHolder {
		public UIImageView userFace;
		public TextView userName;
		public TextView userAge;
		public TextView userAccount;
	}

}
