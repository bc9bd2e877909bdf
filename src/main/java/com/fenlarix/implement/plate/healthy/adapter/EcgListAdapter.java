/*
 * Adapter that shows ECG records as rows built from adapter_bp_list, each with its capture date
 * and time and a message from JEREHHealthyAnalysisTools.analysisEcgBySetting. The row whose
 * position equals selectItem is drawn larger. Binding that row also changes the shared header
 * background, runs a fade, animates the progress bar and hands its result to the page.
 * setSelectItem only stores the index, so a new selection shows the next time rows are bound.
 */
package com.fenlarix.implement.plate.healthy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.common.entity.JkEcg;
import com.fenlarix.implement.plate.healthy.page.EcgListNormalPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UIRoundProgressBar;

import java.util.List;

/*
 * <p>Description:心电列表Adapter</p>
 */
public class EcgListAdapter extends BaseAdapter {
	private List<JkEcg> list;
	private Context ctx;
	private LayoutInflater mInflater;
	private ListView listView;
	private EcgListNormalPage page;
	private LinearLayout bpTbumainview;
	/**
	 * Defaults to 0, so the first row is treated as selected until setSelectItem is called.
	 */
	private int selectItem = 0;

	private UIRoundProgressBar progressbar;
	/**
	 * Counter shared between setprogress and the worker thread it starts; each call resets it to
	 * 0.
	 */
	private int progeress;
	private TextView dataInfo;

	public EcgListAdapter(Context context, List<JkEcg> cl, ListView listview,
			EcgListNormalPage p, LinearLayout bpTbumainview,
			UIRoundProgressBar prograssbar, TextView dataInfo) {
		this.dataInfo = dataInfo;
		this.bpTbumainview = bpTbumainview;
		this.ctx = context;
		this.list = cl;

		mInflater = LayoutInflater.from(this.ctx);

		this.listView = listview;
		this.page = p;
		progressbar = prograssbar;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			// Recycled rows carry their ViewHolder as a tag, so findViewById runs only once per
			// inflated row.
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
				convertView.setTag(holder);
			} else {
				holder = (EcgListAdapter.ViewHolder) convertView.getTag();
			}
			// Any exception during binding is printed and swallowed. The row is then returned only
			// partly bound, or null if inflation itself failed.
			initViewData(holder, list.get(position), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(EcgListAdapter.ViewHolder holder, JkEcg obj,
			int position) {
		// The analysis returns everything the row needs: message, small and large icon ids, text
		// colour id and a score point.
		HealthyInfo healthyInfo = JEREHHealthyAnalysisTools.analysisEcgBySetting(
				ctx, obj.getResult());
		holder.message.setText(healthyInfo.getMeaage());
		// The date goes on the first line and hour-minute on a second line indented by four
		// spaces.
		holder.catDate
				.setText(JEREHCommDateTools.getFormatDate(
						"yyyy-MM-dd", obj.getCatDate())
						+ "\n    "
						+ JEREHCommDateTools.getHHMM(obj.getCatDate()));
		// Each time the selected row is bound, it restarts the header fade and a new progress
		// thread.
		if (position == selectItem) {
			changeTheBackground(healthyInfo.getListBigBtnId());
			setprogress(healthyInfo.getPoint());
			holder.catDate.setTextSize(16);
			holder.catDate.setTextColor(ctx.getResources().getColor(
					R.drawable.textBlack));
			holder.message.setTextSize(22);
			holder.imageView.setImageResource(healthyInfo.getListBigBtnId());
			page.setInfoByEntity(healthyInfo.getMeaage(), "点击查看", "心电",
					healthyInfo.getPoint());
		} else {
			// A recycled view may last have been the selected row, so size, colour and icon must
			// be reset here.
			holder.catDate.setTextSize(14);
			holder.message.setTextSize(20);
			holder.catDate.setTextColor(ctx.getResources().getColor(
					R.drawable.textGray));
			holder.imageView.setImageResource(healthyInfo.getListBtnId());
		}
		// The colour comes from the analysis result and is applied in both branches.
		holder.message.setTextColor(ctx.getResources().getColor(
				healthyInfo.getColorId()));
	}

	/**
	 * 根据情况，改变背景
	 * 
	 * @param id
	 */
	@SuppressWarnings("deprecation")
	private void changeTheBackground(int id) {
		// Only the three pressed-button ids change the header background; any other id leaves it
		// unchanged, but the fade below still runs.
		switch (id) {
		case R.drawable.common_list_high_btn_press:
			bpTbumainview
					.setBackgroundResource(R.drawable.jk_jiankangjianceheigth);
			break;
		case R.drawable.common_list_normal_btn_press:
			bpTbumainview
					.setBackgroundResource(R.drawable.jk_jiankangjiance_nomal);
			break;
		case R.drawable.common_list_low_btn_press:
			bpTbumainview
					.setBackgroundResource(R.drawable.jk_jiankangjiancelower);
			break;

		default:
			break;
		}
		// Fades the header from half to full opacity over 1500 ms.
		AlphaAnimation aa = new AlphaAnimation(0.5F, 1.0F);
		// 设置这种动画的播放时间
		aa.setDuration(1500);
		bpTbumainview.startAnimation(aa);
	}

	/**
	 * 在后台线程中逐步推进进度条，直到指定值
	 * 
	 * @param progeres1
	 */
	private void setprogress(final double progeres1) {
		// The counter must be reset before the thread starts, or a second call would resume from
		// the old value.
		progeress = 0;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop runs 101 times, 50 ms apart, about 5 s in all. The bar is updated only
				// while the counter is below the target. With a target of 72 the last value set is
				// 71; with 72.5 it is 72.
				while (progeress <= 100) {
					progeress++;
					if (progeress < progeres1) {
						progressbar.setProgress(progeress);
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Callers set this before the list is redrawn so getView knows which row to enlarge.
	 */
	public void setSelectItem(int index) {
		this.selectItem = index;
	}

	/**
	 * Caches the row's views; messageDetail is never looked up here.
	 */
	public final class ViewHolder {
		public TextView catDate;
		public TextView message;
		public TextView messageDetail;
		public ImageView imageView;
	}
}
