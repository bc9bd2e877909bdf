/*
 * Lists blood-pressure readings and keeps the screen's shared views in step with the selected row.
 * For each row, initViewData runs the settings-based analysis on pcp and pdp, then takes the
 * status text, colour, icon and summary point from the resulting HealthyInfo. A warning label is
 * shown unless the status is "正常". The row at selectItem also changes the shared layout's
 * background, writes "pcp pdp heartRate" into dataInfo and pushes the summary to the page. Views
 * are recycled through a ViewHolder stored in each row's tag.
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.implement.plate.healthy.page.BpListNormalPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UIRoundProgressBar;

import java.util.List;

/**
 * 血压列表
 *
 */
public class BpListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context ctx;
	/**
	 * A view outside the list; only the selected row writes to it.
	 */
	private TextView dataInfo;
	private List<JkBp> list;
	/**
	 * The shared container whose background follows the selected row's analysis result.
	 */
	private LinearLayout layout;
	private ListView listView;
	private BpListNormalPage page;
	
	
	public BpListAdapter() {

	}
	public BpListAdapter(Context context, List<JkBp> list,ListView listView,BpListNormalPage page,LinearLayout layout,UIRoundProgressBar prograssbar,TextView dataInfo) {
		this.dataInfo = dataInfo;
		this.ctx = context;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
		this.page = page;
		this.layout = layout;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A failed inflate, cast or bind is printed and the current view is returned, possibly
		// only partly filled.
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_bp_list,
						parent, false);
				holder.catDate = (TextView) convertView.findViewById(R.id.catDate);
				holder.message = (TextView) convertView.findViewById(R.id.listMessage);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.yujing = (TextView) convertView.findViewById(R.id.yujing);
				holder.cateadress =  (TextView) convertView.findViewById(R.id.cateadress);
				// The holder is cached in the tag so recycled rows skip the view lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JkBp data = list.get(location);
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
		public TextView yujing;
		public TextView cateadress; 
	}

	/**
	 * Starts at 0, so the first reading drives the shared views until setSelectItem changes it.
	 */
	private int selectItem = 0;
	public void initViewData(ViewHolder holder, JkBp data, int location) {
		// The analysis runs again on every bind, using thresholds read through the context.
		HealthyInfo healthyInfo = JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, data.getPcp(), data.getPdp());
		// The match is an exact string comparison, and both branches set visibility so a recycled
		// row never keeps a stale warning.
		if(healthyInfo.getMeaage().equals("正常")){
			holder.yujing.setVisibility(View.GONE);
		}else{
			holder.yujing.setVisibility(View.VISIBLE);
		}
		holder.cateadress.setText(data.getCatAddress());
		// The date comes out as "yyyy-MM-dd", then a line break and four spaces, then the hour and
		// minute.
		holder.catDate.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", data.getCatDate()) + "\n    " + JEREHCommDateTools.getHHMM(data.getCatDate()));
		// The shared views are updated only when the selected row is bound, so they reflect it
		// once it has been drawn.
		if(location == selectItem) {
			JEREHHealthyAnalysisTools.changeTheBackground(healthyInfo.getListBigBtnId(),layout);
			// For example, pcp 120, pdp 80 and heart rate 72 give "120 80 72".
			dataInfo.setText(data.getPcp()+" "+data.getPdp()+" "+data.getHeartRate());
			holder.catDate.setTextSize(16);
			holder.catDate.setTextColor(ctx.getResources().getColor(R.drawable.textBlack));
			holder.message.setText(healthyInfo.getMeaage());
			holder.message.setTextSize(22);
			holder.imageView.setImageResource(healthyInfo.getListBigBtnId());
			// Values and labels are joined with full-width spaces in the same order (high, low,
			// rate), so each number lines up with its label.
			page.setInfoByEntity(healthyInfo.getMeaage(),
					data.getPcp() + "　" + data.getPdp()+ "　"+data.getHeartRate(), 
					"高压　低压　心率", 
					healthyInfo.getPoint());
		}else {
			holder.catDate.setTextSize(14);
			// The status text is set in this branch and in the selected branch.
			holder.message.setText(healthyInfo.getMeaage());
			holder.message.setTextSize(20);
			holder.catDate.setTextColor(ctx.getResources().getColor(R.drawable.textGray));
			// Unselected rows use the small icon, and the selected row uses the big one.
			holder.imageView.setImageResource(healthyInfo.getListBtnId());
		}
		// The colour is applied after both branches, so every row gets its status colour.
		holder.message.setTextColor(ctx.getResources().getColor(healthyInfo.getColorId()));
	}

	/**
	 * Only stores the index, and nothing is redrawn here.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
}
