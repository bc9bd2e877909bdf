/*
 * Shows one item of a paged resource gallery: a title, an HTML remark, a draggable preview image
 * and, for resource types 2 and 3, a play button. setData must run before any click or broadcast,
 * since the play, download, save and receiver paths all read objc. Play either starts the copy
 * already in tbbbsDload on external storage, when its size equals objc.getFileSize(), or asks to
 * download it. The download path registers MyReceiver and starts DownLoadService; the matching
 * completion broadcast rechecks the size and starts playback.
 */
package com.fenlarix.interview.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.service.DownLoadService;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHImageViewCache;
import com.fenlarix.platform.ui.UIDragImageView;
import com.fenlarix.platform.ui.UIFrameLayout;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UIVideoView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ViewPagerItemView extends FrameLayout {
	private MyReceiver receiver = null;// 接收下载完成广播
	protected UIAlertNormal alert = null;// 加载中弹框
	private File updateDir = null;// SD卡文件目录
	private File updateFile = null;// SD卡下载完成文件
	/**
	 * Holds the last size read by getFileSize; it stays -1 until a file is found and is never
	 * reset, so a later call on a missing file returns the earlier value.
	 */
	private int totalCount = -1;// 视频文件总大小
	public TextView careP;// 详情页面赞人数显示
	public TextView common_like;// 赞
	public TextView common_reply;// 评论
	public TextView common_share;// 分享
	public UIFrameLayout common_save;// 收藏
	public TextView common_save_text;// 收藏文字显示切换
	
	/*以下是用于图片缩放拖动的屏幕尺寸参数*/
	private ViewTreeObserver viewTreeObserver;
	/**
	 * state_height is the status bar height taken from the visible frame's top, and 0 means it has
	 * not been measured yet.
	 */
	private int window_height, window_width, state_height;

	private int total;// 总共有
	private String num;// 第几个
	private TextView title;// 项目条目
	private TextView remark;// 项目描述
	private UILinearLayout fram1; // 底框
	// 多媒体播放
	private UIVideoView videoPlay;
	private LinearLayout videoLine;
	private UIDragImageView viewImg;
	private UIImageButton showVoid, downLoad;
	private HashMap<String, Object> mObject;
	private BbsPublicResource objc;// 条目和描述图片、视频、音频
	/**
	 * Static, so one flag is shared by every instance, while each tap changes only this page's
	 * panel.
	 */
	private static boolean isShow = true;// 设置界面上 显示条目
	private Context context;// 上下文
	private Bitmap mBitmap;

	public ViewPagerItemView(final Context context, int taltol,
			UIImageButton downLinad) {
		super(context);
		this.total = taltol;// 多少个条目描述，多媒体
		this.context = context;
		this.downLoad = downLinad;
		setupViews();// 挂载插件
	}

	public ViewPagerItemView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();// 挂载插件
	}

	/**
	 * 挂载控件
	 */
	private void setupViews() {
		// Inflated without a parent; the result becomes this frame's child through addView at the
		// end of the method.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.tb_pic_show_view_layout, null);

		title = (TextView) view.findViewById(R.id.title);// 标题
		remark = (TextView) view.findViewById(R.id.remark); // 内容
		videoPlay = (UIVideoView) view.findViewById(R.id.videoPlay);// 视频播放
		videoLine = (LinearLayout) view.findViewById(R.id.videoLine);// 视频线框
		MediaController mMediaController = new MediaController(context);
		videoPlay.setMediaController(mMediaController);// 设置视频播放的进度条

		// Needs an Activity context, because the window size and later the decor view's visible
		// frame both come from it.
		WindowManager manager = ((Activity) context).getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		viewImg = (UIDragImageView) view.findViewById(R.id.viewImg);
		fram1 = (UILinearLayout) view.findViewById(R.id.fram1);
		// 180 of 255 leaves the panel background about 70% opaque.
		fram1.getBackground().setAlpha(180);// 实现背景效果
		showVoid = (UIImageButton) view.findViewById(R.id.showVoid); // 点击播放视频/音频

		showVoid.setDetegeObject(this);
		downLoad.setDetegeObject(this);

		viewImg.setmActivity((Activity) context);
		// The drag bounds are set on the first layout pass that finds state_height still 0; e.g. a
		// 1920-pixel window with a 72-pixel status bar gives viewImg a height of 1848.
		viewTreeObserver = viewImg.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if (state_height == 0) {
					Rect frame = new Rect();
					((Activity) context).getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(frame);
					state_height = frame.top;
					viewImg.setScreen_H(window_height - state_height);
					viewImg.setScreen_W(window_width);
				}
			}
		});

		viewImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShow) {
					fram1.setVisibility(View.GONE);
					isShow = false;
				} else {
					fram1.setVisibility(View.VISIBLE);
					isShow = true;
				}
			}
		});
      
		//多媒体播放
		showVoid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays only a complete local copy: the byte count must be positive and equal the
				// size stored on the resource, otherwise the download confirmation is shown.
				if (getFileSize() > 0 && getFileSize().intValue() == objc.getFileSize()) {
					videoPlay.setVisibility(View.VISIBLE);
					videoLine.setVisibility(View.VISIBLE);
					showVoid.setVisibility(View.GONE);
					viewImg.setVisibility(View.GONE);
					Uri mUri = Uri.parse(Environment
							.getExternalStorageDirectory()
							+ "/tbbbsDload/"
							+ objc.getResourceName());
					videoPlay.setVideoURI(mUri);
					videoPlay.start();
				} else {
					UIAlertConfirm uiAlert = new UIAlertConfirm(context,
							ViewPagerItemView.this, "提示:下载该视频会使用较大的数据流量，建议连接wifi下载。");
					uiAlert.setConfirmBtnText("下载");
					uiAlert.showDialog();
				}
			}
		});
		// Keeps the preview in step with playback: pause shows the play button while the image
		// stays hidden, and stop hides the player and restores both.
		videoPlay.setPlayPauseListener(new UIVideoView.PlayPauseListener() {
			public void onPlay() {// 播放视频
				showVoid.setVisibility(View.GONE);
				viewImg.setVisibility(View.GONE);
			}

			public void onPause() { //视频暂停
				showVoid.setVisibility(View.VISIBLE);
				viewImg.setVisibility(View.GONE);
			}

			public void onStop() { //视频停止
				videoPlay.setVisibility(View.GONE);
				videoLine.setVisibility(View.GONE);
				showVoid.setVisibility(View.VISIBLE);
				viewImg.setVisibility(View.VISIBLE);
			}
		});
		this.addView(view);
	}
	/**
	 * 获取视频文件大小
	 * @return
	 */
	private Integer getFileSize() {
		// The path is rebuilt on each call from the current resource name, so it follows whatever
		// item setData last set.
		try {
			updateDir = new File(Environment.getExternalStorageDirectory()
					+ "/tbbbsDload");
			updateFile = new File(updateDir.getPath(), objc.getResourceName());
			// The canonical-path check stops a name containing parts such as ../ from reaching
			// outside the download folder.
			if (isInsideDir(updateDir, updateFile) && updateFile.exists()) {
				FileInputStream fis = null;
				fis = new FileInputStream(updateFile);
				try {
					// available() is taken as the file length here; any exception is printed and
					// the previous totalCount is returned.
					totalCount = fis.available();// 视频大小
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalCount;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling such as /sdcard/tbbbsDload2/x from matching the
		// prefix /sdcard/tbbbsDload.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * 视频下载
	 * @param tg
	 */
	public void onSimpleConfirmPopMenuCancelListener(Integer tg) {
		// Shows a loading dialog that MyReceiver dismisses on completion, replaces the receiver,
		// then hands the resource to DownLoadService.
		Toast.makeText(context, "开始下载视频,请稍后", Toast.LENGTH_SHORT).show();
		// 开启加载进度条
		alert = new UIAlertNormal(context);
		alert.updateViewByLoading("正在加载视频");
		alert.showDialog();
		// 接收服务返回状态
		if (null != this.receiver) {
			// Dropping the receiver from an earlier request keeps repeated requests from stacking
			// receivers on the context.
			context.unregisterReceiver(this.receiver);
		}
		this.receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.syspic");
		context.registerReceiver(this.receiver, filter);// 注册广播

		Intent updateIntent = new Intent(this.context, DownLoadService.class);
		// The whole resource goes to the service as an extra, so BbsPublicResource must be
		// Serializable or Parcelable for putExtra to accept it.
		updateIntent.putExtra("resource", objc);
		this.context.startService(updateIntent);// 调用服务下载
	}

	/**
	 * 获取资源和编号
	 * @param object
	 */
	public void setData(HashMap<String, Object> object) {
		mObject = object;
		try {
			// Expects the keys objct and num; a wrong type throws ClassCastException, which is
			// printed, leaving the view on its previous data.
			objc = (BbsPublicResource) object.get("objct");
			num = (String) object.get("num");
			setViewDate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void recycle() {
	}

	public void reload(int total) {
		try {
			setViewDate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置界面根据资源不同展示不同内容
	 */
	private void setViewDate() {
		// 标题
		title.setText(JEREHCommStrTools.getFormatStr(objc.getResourceName()));
		// 备注
		remark.setText(Html.fromHtml(JEREHCommStrTools.getFormatStr(objc.getResourceContent())));
		viewImg.setImageUrl(objc.getImgSmall());
			if (objc.getResourceTypeId() == 3 || objc.getResourceTypeId() == 2) {
				showVoid.setVisibility(View.VISIBLE);// 视频 音频
			} else {
				showVoid.setVisibility(View.GONE);
			}
		}

	/**
	 * 按钮点击处理
	 * @param ing
	 */
	public void picbtnButtonOnclickLisenter(Integer ing) {
		switch (ing) {
		case 2: // 保存图片
			// Uses only the bitmap already held by JEREHImageViewCache for the full URL of the
			// small image, so an uncached or recycled bitmap saves nothing and shows no message.
			String url = JEREHCommImageTools.realWholeImageUrl(objc.getImgSmall());
			Bitmap bitmap = JEREHImageViewCache.getInstance().get(url);
			String rootpath = Constants.FileLocation.FILE_SAVE_PATH;
			if ((null != bitmap) && !bitmap.isRecycled()) {
				try {
					// The file name is the URL tail after the last slash, e.g. .../img/a.jpg gives
					// a.jpg under rootpath.
					File f = new File(rootpath, url.substring(url.lastIndexOf("/") + 1));// 设置路径
					// The file is written only if it stays under rootpath.
					if (isInsideDir(new File(rootpath), f)) {
						f.getParentFile().mkdirs();
						f.createNewFile();
						FileOutputStream fOut = new FileOutputStream(f);
						// Always written as PNG; the PNG encoder ignores the quality argument 100.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
						fOut.flush();
						fOut.close();
						Toast.makeText(this.context, "图片已保存到" + rootpath,
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	public HashMap<String, Object> getmObject() {
		return mObject;
	}

	public void setmObject(HashMap<String, Object> mObject) {
		this.mObject = mObject;
	}

	// 接收视频下载完成广播
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 下载完成后播放视频
			Bundle bundle = intent.getExtras();
			// Other downloads' broadcasts are ignored: only extras holding true under this item's
			// resource name pass.
			if (bundle.getBoolean(objc.getResourceName(), false)) {
				// Unregistered at once so a completion is handled once; the field is cleared only
				// if it still points here, leaving a newer receiver in place.
				ViewPagerItemView.this.context.unregisterReceiver(this);
				if (receiver == this) {
					receiver = null;
				}
				// If the size check fails nothing plays, but the loading dialog is still
				// dismissed.
				if (getFileSize() > 0 && getFileSize().intValue() == objc.getFileSize()) {
					videoPlay.setVisibility(View.VISIBLE);
					videoLine.setVisibility(View.VISIBLE);
					showVoid.setVisibility(View.GONE);
					viewImg.setVisibility(View.GONE);
					Uri mUri = Uri.parse(Environment
							.getExternalStorageDirectory()
							+ "/tbbbsDload/"
							+ objc.getResourceName());
					videoPlay.setVideoURI(mUri);
					videoPlay.start();
				}
				if (null != alert) {
					alert.dismiss();
				}
			}
		}

	}


}
