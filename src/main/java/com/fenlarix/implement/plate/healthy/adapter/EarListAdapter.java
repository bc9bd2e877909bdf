/*
 * Lists ear-temperature readings and drives the screen's shared views from the selected row. Each
 * bind formats the reading as a double, analyses it against the settings, and uses the resulting
 * HealthyInfo for the status text, colour, icon and warning label. The row at selectItem also sets
 * the shared container's background and pushes its summary to the page. When that reading is zero,
 * it also resets the progress bar and the value text to 0. Rows are recycled through a ViewHolder
 * kept in the tag.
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
import com.fenlarix.common.entity.JkEar;
import com.fenlarix.implement.plate.healthy.page.EarListNormalPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UIRoundProgressBar;

import java.util.List;

/**
 * 耳温列表
 *
 */
public class EarListAdapter extends BaseAdapter {
	/**
	 * The shared container whose background follows the selected reading's analysis.
	 */
	private LinearLayout bpTbumainview;
	private LayoutInflater mInflater;
	private Context ctx;
	private List<JkEar> list;
	private ListView listView;
	private TextView dataInfo;
	private EarListNormalPage page;
	/**
	 * Written only when the selected reading is zero.
	 */
	private UIRoundProgressBar progressbar;
	
	
	public EarListAdapter() {

	}
	public EarListAdapter(Context context, List<JkEar> list,ListView listView,EarListNormalPage page,LinearLayout bpTbumainview,UIRoundProgressBar prograssbar,TextView dataInfo) {
		this.dataInfo = dataInfo;
		this.bpTbumainview = bpTbumainview;
		this.ctx = context;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
		this.page = page;
		this.progressbar = prograssbar;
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
		// Exceptions from inflating, casting or parsing are printed, and the view is returned
		// possibly only partly filled.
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
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JkEar data = list.get(location);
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
	 * Starts at 0, so the first reading is selected until setSelectItem changes it.
	 */
	private int selectItem = 0;
	public void initViewData(ViewHolder holder, JkEar data, int location) {
		// The raw ear string is converted to a double by the helper before analysis, and the
		// result is recomputed on every bind.
		HealthyInfo healthyInfo = JEREHHealthyAnalysisTools.analysisEarBySetting(ctx,JEREHCommNumTools.getFormatDouble(data.getEar()));
		// Exact string match; both branches set visibility so recycled rows do not keep an old
		// warning.
		if(healthyInfo.getMeaage().equals("正常")){
			holder.yujing.setVisibility(View.GONE);
		}else{
			holder.yujing.setVisibility(View.VISIBLE);
		}
		holder.cateadress.setText(data.getCatAddress());
		holder.catDate.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", data.getCatDate()) + "\n    " + JEREHCommDateTools.getHHMM(data.getCatDate()));
		if(location == selectItem) {
			JEREHHealthyAnalysisTools.changeTheBackground(healthyInfo.getListBigBtnId(), bpTbumainview);
			// Parses the raw string. "0" or "0.0" resets the progress bar and text, while "36.5"
			// leaves them as they are. A non-numeric string throws NumberFormatException and a
			// null throws NullPointerException, and either leaves the row partly bound through the
			// catch in getView.
			if(Double.valueOf(data.getEar()) == 0.0){
				progressbar.setProgress(0);
				dataInfo.setText("0");
			}
			
			holder.catDate.setTextSize(16);
			holder.catDate.setTextColor(ctx.getResources().getColor(R.drawable.textBlack));
			holder.message.setText(healthyInfo.getMeaage());
			holder.message.setTextSize(22);
			holder.imageView.setImageResource(healthyInfo.getListBigBtnId());
				
			// The summary gets the raw ear string rather than the formatted double, along with the
			// label and the analysis point.
			page.setInfoByEntity(healthyInfo.getMeaage(), data.getEar(), "耳温", healthyInfo.getPoint());
		}else {
			holder.catDate.setTextSize(14);
			// The status text is set for both selected and unselected rows.
			holder.message.setText(healthyInfo.getMeaage());
			holder.message.setTextSize(20);
			holder.catDate.setTextColor(ctx.getResources().getColor(R.drawable.textGray));
			// Unselected rows show the small icon, and the selected row shows the big one.
			holder.imageView.setImageResource(healthyInfo.getListBtnId());
		}
		// The status colour is applied after both branches, so every row is coloured.
		holder.message.setTextColor(ctx.getResources().getColor(healthyInfo.getColorId()));
	}
	
	/**
	 * Only stores the index, and rows change the next time they are bound.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
