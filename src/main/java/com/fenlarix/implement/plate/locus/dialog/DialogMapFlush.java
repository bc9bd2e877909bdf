/*
 * A full-screen dialog with a dim background that shows an image spinning with the rotate
 * animation. createView inflates the layout only once and starts the rotation. showDialog sets
 * that view as the window content and shows it. initWindowAlpha sizes the window to the display,
 * makes its background transparent and dims what lies behind it. ctx must be an Activity, because
 * it is cast to one.
 */
package com.fenlarix.implement.plate.locus.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.user.dialog.BaseDialog;
import com.fenlarix.jkyzdoctor.main.R;

public class DialogMapFlush extends BaseDialog {
	private View view;
	public Context ctx;
	public ImageView uiVolvoFlush;
	public Object object;
	public boolean outSideClose;

	public DialogMapFlush(Context ctx, Object object) {
		super(ctx, 0);
		this.ctx = ctx;
		this.object = object;
	}

	public View createView() {
		// The view is reused on later calls, so the animation starts only when the view is first
		// built.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.ui_volvo_map_pop_flush, null);
			uiVolvoFlush = (ImageView) view.findViewById(R.id.uiVolvoFlushBg);
			onclickAnimation();
		}
		return view;
	}

	public void onclickAnimation() {
		uiVolvoFlush.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.rotate); // 找到XML声明的动画
		uiVolvoFlush.startAnimation(animation); // 应用动画
	}

	@Override
	protected void initWindowAlpha() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Width and height come from the display, so the dialog covers the whole screen. A
		// non-Activity ctx throws ClassCastException here.
		lp.width = ((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getWidth();
		lp.height = ((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getHeight();
		lp.dimAmount = UserContants.DIALOG_TRANSPARENT_ALPHA;
		getWindow().setAttributes(lp);
		// A ColorDrawable of 0 is fully transparent, so only the dim set in dimAmount is visible
		// around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	public void showDialog() {
		getWindow().setContentView(createView());
		show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
