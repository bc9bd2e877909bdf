/*
 * Shows product images in a gallery, one item per image in list, or a single item using the
 * fallback img when list is empty. getView inflates item_image, caches the ImageView in a
 * ViewHolder tag, and loads each image's small URL. With several images it shows the left and
 * right arrows, and inintData ties the two side panels to onFlingListener. onFlingListener builds
 * a synthetic down/up event pair and passes it to JEREHGallery.onAutoFling, so a panel tap moves
 * the gallery as a swipe would.
 */
package com.fenlarix.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.ViWcmCmsProductImg;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.JEREHGallery;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	// 定义Context
	private Context ctx;

	/**
	 * Images to page through; getView reads each entry's small address.
	 */
	private List<ViWcmCmsProductImg> list;
	/**
	 * Image address shown on the single item used when list is empty.
	 */
	private String img;

	private LinearLayout leftPanel;
	private LinearLayout rightPanel;
	private ImageView left;
	private ImageView right;
	private int index;

	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();

	private JEREHGallery JEREHGallery = null;

	/**
	 * Leaves the arrows and side panels null; getView reads them only when list has items.
	 */
	public GalleryAdapter(Context ctx, List<ViWcmCmsProductImg> list,
			String img, JEREHGallery JEREHGallery) {
		this.ctx = ctx;
		this.list = list;
		this.img = img;
		this.JEREHGallery = JEREHGallery;
	}

	/**
	 * Supplies the arrows that getView shows or hides and the panels that inintData wires up.
	 */
	public GalleryAdapter(Context ctx, List<ViWcmCmsProductImg> list,
			String img, JEREHGallery JEREHGallery, LinearLayout leftPanel,
			LinearLayout rightPanel, ImageView left, ImageView right) {
		this.ctx = ctx;
		this.list = list;
		this.img = img;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.left = left;
		this.right = right;
		this.JEREHGallery = JEREHGallery;
	}

	/**
	 * Never returns 0, so an empty gallery still draws one item for img: 0 images give 1, 3 images
	 * give 3.
	 */
	public int getCount() {
		return list.size() > 0 ? list.size() : 1;
	}

	/**
	 * 获得指定位置的项
	 */
	public Object getItem(int position) {
		return (Object) list.get(position);
	}

	/**
	 * 获得指定位置的项的Id
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Inflates and builds a holder only for a new row; a recycled row already carries its
		// holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.item_image, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);

			convertView.setTag(viewHolder);

		} else {
			// 取在ViewHolder的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Empty-list path: loads img if it is non-blank, and otherwise leaves the view's existing
		// image in place.
		if (list == null || list.isEmpty()) {
			if (!JEREHCommStrTools.getFormatStr(img).equalsIgnoreCase("")) {
				imageLoader.displayImage(
						JEREHCommImageTools.realWholeImageUrl(img),
						viewHolder.imageView);
			}
		} else {

			// The arrows appear only when there is something to page to: 1 image hides them, 2 or
			// more show them.
			if (list.size() > 1) {
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.VISIBLE);
			} else {
				left.setVisibility(View.GONE);
				right.setVisibility(View.GONE);
			}

			if (!JEREHCommStrTools.getFormatStr(list.get(position).getSmall())
					.equalsIgnoreCase("")) {
				imageLoader.displayImage(JEREHCommImageTools
						.realWholeImageUrl(list.get(position).getSmall()),
						viewHolder.imageView);
			}

			inintData(viewHolder, position, list.size());
		}

		return convertView;
	}

	/**
	 * Runs on each getView call and replaces the panels' earlier click listeners, since a view
	 * keeps only one.
	 */
	public void inintData(ViewHolder viewHolder, final int position,
			final int size) {

		// The left panel passes false, so it sends a positive velocity; the right panel passes
		// true and sends a negative one.
		leftPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFlingListener(false);
			}
		});

		rightPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFlingListener(true);
			}
		});

	}

	/**
	 * The velocity is 2.5 screen widths, with its sign set by moveToLeft: on a 720-pixel-wide
	 * display that is -1800 for true and 1800 for false. ctx must be an Activity for the width
	 * lookup.
	 */
	public void onFlingListener(boolean moveToLeft) {
		if (moveToLeft) {

			final MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2.0f,
					0.0f, 0);
			final MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1.0f,
					0.0f, 0);

			JEREHGallery.onAutoFling(e1, e2, -((Activity) ctx)
					.getWindowManager().getDefaultDisplay().getWidth() * 2.5f,
					0.0f);

			// Both events come from MotionEvent.obtain's pool, so they are returned once
			// onAutoFling has used them.
			e1.recycle();
			e2.recycle();

		} else {
			final MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2.0f,
					0.0f, 0);
			final MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1.0f,
					0.0f, 0);

			JEREHGallery.onAutoFling(e1, e2,
					((Activity) ctx).getWindowManager().getDefaultDisplay()
							.getWidth() * 2.5f, 0.0f);

			e1.recycle();
			e2.recycle();

		}
	}

	public final class ViewHolder {
		public ImageView imageView;
	}

}
