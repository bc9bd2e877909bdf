/*
 * Builds thumbnail views for a post's attached pictures and videos, for TopicPostViewControlCenter
 * to add to its resource strip. Each view's root and delete button are tagged with the same name,
 * so a delete tap hands that name to deleteItem, which removes the matching root. Picture taps
 * open PicViewActivity in local mode with the path kept in the image's tag, and video taps play
 * the path kept in the same way. ctx must be an Activity, because the picture click handlers cast
 * it to one.
 */
package com.fenlarix.common.col;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.implement.plate.chat.col.VedioCol;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UIImageView;

import java.io.File;

@TargetApi(5)
public class TopicPostResourceItem {

	/**
	 * Uses the larger post layout and a thumbnail scaled with a limit of 140.
	 */
	public static View getImageItem(final Context ctx,
			final TopicPostViewControlCenter contror, String imagePath,String name){
		// Inflating with a null parent drops the root's layout parameters, so the parent that
		// receives the view through addView applies its own.
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_topic_post_resource_img, null);
		// The root tag is the key that deleteItem matches against.
		convertView.setTag(name);
		UIImageView imageView = (UIImageView)convertView.findViewById(R.id.imageView);
		imageView.setImageBitmap(JEREHCommImageTools.getLoacalMinBitmap(imagePath, 140));
		// The click handler reads the path back from the tag, so each view carries its own path.
		imageView.setTag(imagePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isLocal true marks imagePath as a file on the device.
				ActivityAnimationUtils.commonTransition((Activity)ctx, PicViewActivity.class, 5, false, 
						new HysProperty("isLocal",true),new HysProperty("imagePath", JEREHCommStrTools.getFormatStr(v.getTag())));
			}
		});
		UIImageButton deleteBtn = (UIImageButton)convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contror.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView ;
	}
	
	/**
	 * Also starts this file's upload, so the caller does not submit it separately.
	 */
	public static View getSmallImageItem(final Context ctx,
			final TopicPostViewControlCenter contror, File imagefile,String name){
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_resource_img, null);
		convertView.setTag(name);
		UIImageView imageView = (UIImageView)convertView.findViewById(R.id.imageView);
		// Starts a background upload that reports to the callback named uploadFileCallBack,
		// identified by name on TopicPostViewControlCenter's class.
		JEREHCommFileTools.newThreadToSubmitFile(imagefile, "uploadFileCallBack", TopicPostViewControlCenter.class);
		JEREHCommImageTools.getLoacalMinBitmap(imagefile.getAbsolutePath(), 140);
		imageView.setTag(imagefile.getAbsolutePath());
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition((Activity)ctx, PicViewActivity.class, 5, false, 
						new HysProperty("isLocal",true),new HysProperty("imagePath", JEREHCommStrTools.getFormatStr(v.getTag())));
			}
		});
		UIImageButton deleteBtn = (UIImageButton)convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contror.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView ;
	}
	
	/**
	 * Unlike the File variant, this one starts no upload; appendPic submits the file before
	 * calling it.
	 */
	public static View getSmallImageItem(final Context ctx,
			final TopicPostViewControlCenter contror, String imagePath,String name){
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_resource_img, null);
		convertView.setTag(name);
		UIImageView imageView = (UIImageView)convertView.findViewById(R.id.imageView);
		Bitmap bmp = JEREHCommImageTools.getLoacalMinBitmap(imagePath, 140);
		imageView.setImageBitmap(bmp);
		imageView.setTag(imagePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition((Activity)ctx, PicViewActivity.class, 5, false, 
						new HysProperty("isLocal",true),new HysProperty("imagePath", JEREHCommStrTools.getFormatStr(v.getTag())));
			}
		});
		UIImageButton deleteBtn = (UIImageButton)convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contror.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView ;
	}
	
	/**
	 * The thumbnail comes from videoId, while the tag holds imagePath, which is the path that a
	 * tap plays.
	 */
	public static View getVideoItem(final Context ctx,
			final TopicPostViewControlCenter contror, int videoId,String imagePath,String name){
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.tb_topic_post_resource_img, null);
		convertView.setTag(name);
		
		UIImageView itemTypeView =(UIImageView)convertView.findViewById(R.id.itemTypeView);
		// Shows the play icon over the thumbnail to mark the item as a video.
		itemTypeView.setVisibility(View.VISIBLE);
		itemTypeView.setImageResource(R.drawable.icon_tattle_vedio_paly);
		
		UIImageView imageView = (UIImageView)convertView.findViewById(R.id.imageView);
		imageView.setImageBitmap(VedioCol.getVideoThumbnailBitmap(ctx, videoId));
		imageView.setTag(imagePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VedioCol.play(ctx, JEREHCommStrTools.getFormatStr(v.getTag()), true, this);
			}
		});
		UIImageButton deleteBtn = (UIImageButton)convertView.findViewById(R.id.itemDeleteBtn);
		deleteBtn.setTag(name);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contror.deleteItem(JEREHCommStrTools.getFormatStr(v.getTag()));
			}
		});
		return convertView ;
	}
	
}
