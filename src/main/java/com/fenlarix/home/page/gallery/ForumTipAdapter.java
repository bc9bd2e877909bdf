/*
 * Supplies the views for a Gallery strip of forum topics: each cell shows the topic image over a
 * placeholder, its title on a translucent bottom band, and a row of dots with the dot at the
 * cell's position highlighted. getView inflates a cell or reuses one through its ViewHolder, then
 * hands it to initViewData, which reads the shared topic list both for the cell's topic and for
 * the number of dots.
 */
package com.fenlarix.home.page.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.BbsTopic;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.ui.JEREHImageView;

import java.util.List;

/**
* Title：顶部滚动栏 Adapter
*/
public  class ForumTipAdapter extends BaseAdapter{
	private List<BbsTopic> topBbsList;
	private LayoutInflater mInflater;
	private Context context;
	int mGalleryItemBackground;
	
	

	public ForumTipAdapter(List<BbsTopic> topBbsList, Context ctx) {
		this.topBbsList=topBbsList;
		context=ctx;
		mInflater=LayoutInflater.from(ctx);
		TypedArray a=ctx.obtainStyledAttributes(
				R.styleable.Gallerys);
		// Takes the resource id at index 0 of the Gallerys styleable, or 0 when the theme sets
		// none; recycle must follow so the TypedArray goes back to its pool.
		mGalleryItemBackground=a.getResourceId(0, 0);
		a.recycle();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero items, so the Gallery shows nothing instead of
		// failing.
		if(topBbsList!=null&& !topBbsList.isEmpty()){
			return topBbsList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(topBbsList!=null&& !topBbsList.isEmpty()){
			return topBbsList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (convertView==null) {
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.tb_header_gallery_content, null);
			// Each cell spans the Gallery's width at a fixed height of 150 dp, converted to pixels
			// for the device density.
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT, JEREHCommBasicTools.dip2px(context, 150)));
			viewHolder.galleryImg=(JEREHImageView) convertView.findViewById(R.id.galleryImg);
			viewHolder.galleryBottom=(FrameLayout) convertView.findViewById(R.id.galleryBottom);
			viewHolder.galleryTitle=(TextView) convertView.findViewById(R.id.gallTitle);
			viewHolder.pointGroup=(LinearLayout) convertView.findViewById(R.id.viewGroup);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Any failure while filling the cell is caught and ignored, and the cell is returned as it
		// stands.
		try{
			initViewData(viewHolder,topBbsList.get(position),position);
		}catch(Exception e){
		}
		return convertView;
	}

	/**
	 * Title：填充滚动项的图片、标题和页码指示点
	 * @param viewHolder
	 * @param topBbs
	 * @param position
	 */
	public void initViewData(ViewHolder viewHolder, BbsTopic topBbs,int position) {
		viewHolder.galleryBottom.getBackground().setAlpha(Constants.UIConstant.ALPHA);
		//1.设置图片
		viewHolder.galleryImg.setBackgroundDrawable(R.drawable.default_img_small);
		if (topBbs.getImg() != null) {
			viewHolder.galleryImg.setImageUrl(topBbs.getImg(),1);
		}
		//2.设置标题
		viewHolder.galleryTitle.setText(topBbs.getTitle());
		//3.设置图片定位
		JEREHImageView[] pointViews = new JEREHImageView[topBbsList.size()];

		// 加入到ViewGroup
		viewHolder.pointGroup.removeAllViews();
		// Dots are rebuilt on every bind, one per topic, after the reused cell's old dots are
		// cleared; with three topics at position 1 the row reads plain, focused, plain.
		for (int i = 0; i < topBbsList.size(); i++) {
			JEREHImageView childView = new JEREHImageView(context);
			pointViews[i]=childView;
			if (i == position) {
				pointViews[i].setBackgroundDrawable(R.drawable.page_indicator_focused);
			} else {
				pointViews[i].setBackgroundDrawable(R.drawable.page_indicator);
			}
			viewHolder.pointGroup.addView(pointViews[i]);
		}
	}
	
	/**
	 * Holds the cell's child views in the cell's tag so a recycled cell skips the findViewById
	 * lookups.
	 */
	public  final class ViewHolder{
		public JEREHImageView galleryImg;
		public FrameLayout galleryBottom;
		public TextView galleryTitle;
		public LinearLayout pointGroup;
	}

}
