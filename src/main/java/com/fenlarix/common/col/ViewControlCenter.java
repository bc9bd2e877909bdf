/*
 * Manages picture attachments on a post screen built on TopicPostViewControlCenter. addPictrues
 * opens a camera-or-gallery chooser, built once. Each picked file goes to appendPic, which records
 * a BbsPublicResource in resourceList and adds a thumbnail to resourceItemPanel. The two
 * collections stay in step through a shared UUID: deleteItem uses the view tag to remove the
 * thumbnail and the matching resources. The upload hint is hidden while thumbnails exist and shown
 * again once the panel is empty.
 */
package com.fenlarix.common.col;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;

import java.io.File;

/**
 * 
 *         该中心类主要负责控件状态的Lisenters
 * 
 */
@TargetApi(5)
public class ViewControlCenter extends TopicPostViewControlCenter{

	private LinearLayout resourceMainPnael;
	/**
	 * The constructor only forwards context and sourceName to the parent.
	 */
	public ViewControlCenter(Context context,String sourceName) {
		super(context,sourceName);
	}
	/**
	 * Does not call super.initLayout, so only these four views are bound by this class.
	 */
	@Override
	public void initLayout() {
		this.uploadTextView = (UITextView) this.activity.findViewById(R.id.uploadTextView);
		this.resourceMainPnael=(LinearLayout) activity.findViewById(R.id.resourceMainPnael);
		this.resourcePanel = (HorizontalScrollView) activity.findViewById(R.id.resourcePanel);
		this.resourceItemPanel = (LinearLayout) activity.findViewById(R.id.resourceItemPanel);
	}
	/**
	 * 打开相机或者是选择图片的模态窗口
	 */
	@Override
	public void addPictrues() {
		if(this.picDialog == null){
			this.picDialog = new DialogChatCameraChioce(this.ctx, this);
		}
		this.picDialog.showDialog();
	}
	/**
	 * The creator and modifier ids come from UserContants.getUserInfo. They are -1 when only the
	 * unsaved placeholder user exists.
	 */
	@Override
	public void appendPic(File file) {
		uploadTextView.setVisibility(View.GONE);
		if(resourcePanel.getVisibility() == View.GONE){
			resourcePanel.setVisibility(View.VISIBLE);
		}
		BbsPublicResource resource = new BbsPublicResource();
		// deleteItem matches this UUID against each thumbnail's tag, ignoring case.
		resource.setUuid(JEREHCommStrTools.createUUID(true));
		resource.setResourceAddress(file.getAbsolutePath());
		resource.setResourceTypeId(1);
		resource.setCreateUserId(UserContants.getUserInfo(ctx).getId());
		resource.setLastModifyUserId(UserContants.getUserInfo(ctx).getId());
		resourceList.add(resource);
		resourceItemPanel.addView(TopicPostResourceItem.getSmallImageItem(this.ctx, this, file, resource.getUuid()));//添加的是小的图片
	}
	/**
	 * Scans the thumbnails for a tag equal to tag, ignoring case. Each match removes that view and
	 * every resource whose UUID equals tag.
	 */
	@Override
	public void deleteItem(String tag){
		for(int i=0;i<resourceItemPanel.getChildCount();i++){
			View view = resourceItemPanel.getChildAt(i);
			if(JEREHCommStrTools.getFormatStr(view.getTag()).equalsIgnoreCase(tag)){
				resourceItemPanel.removeViewAt(i);
				for(int j=0;j<resourceList.size();j++){
					if(resourceList.get(j).getUuid().equalsIgnoreCase(tag)){
						resourceList.remove(j);
					}
				}
			}
		
		}
		// With no thumbnails left, the upload hint is shown again.
		if(resourceItemPanel.getChildCount() <= 0){
			uploadTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the whole resource area, including the thumbnail strip.
	 */
	public void hiddenPanel(){
		resourceMainPnael.setVisibility(View.GONE);
	}
	public void showPanel(){
		resourceMainPnael.setVisibility(View.VISIBLE);
	}
	
}
