/*
 * Binds wristband records to a ListView row layout that shows the capture date and time and a
 * status text. Rows are recycled through a ViewHolder kept in each view's tag. The row whose
 * position equals selectItem gets larger, darker text and pushes its calories and sleep values
 * into the owning page's summary through setInfoByEntity. setSelectItem only stores the index, and
 * rows pick it up the next time getView binds them.
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.JkBong;
import com.fenlarix.implement.plate.healthy.page.BongListNormalPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;

import java.util.List;

/**
 * 手环数据列表
 *
 */
public class BongListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context ctx;
	private List<JkBong> list;
	private ListView listView;
	private BongListNormalPage page;
	
	
	public BongListAdapter() {

	}
	public BongListAdapter(Context context, List<JkBong> list,ListView listView,BongListNormalPage page) {
		this.ctx = context;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
		this.page = page;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The row position doubles as the item id, so ids are not stable if the list is reordered.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// Any exception while inflating or binding is printed and the view is returned as it
		// stands, which can be a half-filled recycled row.
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_bp_list,
						parent, false);
				holder.catDate = (TextView) convertView.findViewById(R.id.catDate);
				holder.message = (TextView) convertView.findViewById(R.id.listMessage);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				// The holder is stored in the tag so recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JkBong data = list.get(location);
			initViewData(holder, data, location);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView catDate;
		public TextView messageDetail;
		public TextView message;
		public ImageView imageView;
	}

	/**
	 * Starts at 0, so the first row is treated as selected until setSelectItem is called.
	 */
	private int selectItem = 0;
	public void initViewData(ViewHolder holder, JkBong data, int location) {
		int hour = (int) data.getSleepNum() / 60;
		int min = (int) data.getSleepNum() % 60;
		// Every row gets the same fixed status text, because the record is not analysed here.
		String message = "正常";
		holder.message.setText(message);
		holder.catDate.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", data.getCatDate()) + "\n    " + JEREHCommDateTools.getHHMM(data.getCatDate()));
		
		// The selected row uses 16 and 22 sp text and is the only row that writes the page
		// summary: calories and sleep separated by a full-width space, the matching labels, and 60
		// as the point value.
		if(location == selectItem) {
			holder.catDate.setTextSize(16);
			holder.catDate.setTextColor(ctx.getResources().getColor(R.drawable.textBlack));
			holder.message.setTextSize(22);
			page.setInfoByEntity(message, 
					data.getCalories() + "　" + data.getSleepNum(), 
					"卡路里　睡眠", 60);
		}else {
			// Unselected rows reset the size and colour explicitly, because a recycled view may
			// still carry the selected row's styling.
			holder.catDate.setTextSize(14);
			holder.message.setTextSize(20);
			holder.catDate.setTextColor(ctx.getResources().getColor(R.drawable.textGray));
		}
	}
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
}
