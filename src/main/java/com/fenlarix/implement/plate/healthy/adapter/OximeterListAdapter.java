/*
 * Adapter that shows blood oxygen readings as rows from adapter_bp_list. Each row has date, time,
 * capture address and a warning label that is hidden only when the message is "正常". The row at
 * selectItem is enlarged, recolours the header layout and writes SpO2, pulse rate and perfusion
 * index into the data text and the page. setSelectItem only stores the index for the next bind.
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
import com.fenlarix.common.entity.JkOximeter;
import com.fenlarix.implement.plate.healthy.page.HealthyOxiMeterListNormalPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UIRoundProgressBar;

import java.util.List;

/*
 * <p>Description:血氧列表Adapter</p>
 */
public class OximeterListAdapter extends BaseAdapter {
	private List<JkOximeter> list;
	private Context ctx;
	private LayoutInflater mInflater;
	private ListView listView;
	private HealthyOxiMeterListNormalPage page;
	/**
	 * Defaults to 0, so the first reading is selected until changed.
	 */
	private int selectItem = 0;
	/**
	 * Header whose background is swapped for the selected row's result.
	 */
	private LinearLayout layout;
	private TextView dataInfo;

	/**
	 * Leaves the list null, so getCount reports no rows.
	 */
	public OximeterListAdapter() {
	}

	public OximeterListAdapter(Context context, List<JkOximeter> cl,
			ListView listview, HealthyOxiMeterListNormalPage p,
			LinearLayout layout, UIRoundProgressBar progressbar,
			TextView dataInfo) {
		this.dataInfo = dataInfo;
		this.ctx = context;
		this.list = cl;
		mInflater = LayoutInflater.from(this.ctx);
		this.listView = listview;
		this.page = p;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_bp_list,
						parent, false);
				holder.catDate = (TextView) convertView
						.findViewById(R.id.catDate);
				holder.message = (TextView) convertView
						.findViewById(R.id.listMessage);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.yujing = (TextView) convertView.findViewById(R.id.yujing);
				holder.cateadress = (TextView) convertView.findViewById(R.id.cateadress);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception during binding is printed and the row is returned partly bound.
			initViewData(holder, list.get(position), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(ViewHolder holder, JkOximeter obj, int position) {
		HealthyInfo healthyInfo = JEREHHealthyAnalysisTools.analysisOxiBySetting(
				ctx, obj.getSpo());
		// Exact string match: any message other than "正常" shows the warning.
		if(healthyInfo.getMeaage().equals("正常")){
			holder.yujing.setVisibility(View.GONE);
		}else{
			holder.yujing.setVisibility(View.VISIBLE);
		}
		holder.cateadress.setText(obj.getCatAddress());
		holder.catDate.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", obj.getCatDate()) + "\n    " + JEREHCommDateTools.getHHMM(obj.getCatDate()));
		if (position == selectItem) {
			JEREHHealthyAnalysisTools.changeTheBackground(
					healthyInfo.getListBigBtnId(), layout);
			// Values are separated by single spaces, e.g. 98, 72 and 1.5 give "98 72 1.5".
			dataInfo.setText(obj.getSpo() + " " + obj.getPr() + " "
					+ obj.getPi());
			holder.catDate.setTextSize(16);
			holder.catDate.setTextColor(ctx.getResources().getColor(
					R.drawable.textBlack));
			holder.message.setTextSize(22);
			holder.imageView.setImageResource(healthyInfo.getListBigBtnId());
			page.setInfoByEntity(healthyInfo.getMeaage(), obj.getSpo() + "\u3000"
					+ obj.getPr() + "\u3000" + obj.getPi(), "血氧\u3000脉率\u3000血氧灌注指数",
					healthyInfo.getPoint());
		} else {
			// Resets what a recycled, previously selected row may have changed.
			holder.catDate.setTextSize(14);
			holder.message.setText(healthyInfo.getMeaage());
			holder.message.setTextSize(20);
			holder.catDate.setTextColor(ctx.getResources().getColor(
					R.drawable.textGray));
			holder.imageView.setImageResource(healthyInfo.getListBtnId());
		}
		// The colour is applied in both branches from the analysis result.
		holder.message.setTextColor(ctx.getResources().getColor(
				healthyInfo.getColorId()));
	}

	/**
	 * Stores the index only; rows pick it up on their next bind.
	 */
	public void setSelectItem(int index) {
		this.selectItem = index;
	}

	public final class ViewHolder {
		public TextView catDate;
		public TextView message;
		public TextView messageDetail;
		public ImageView imageView;
		public TextView yujing;
		public TextView cateadress;
	}
}
