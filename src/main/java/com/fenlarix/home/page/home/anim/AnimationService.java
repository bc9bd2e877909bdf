/*
 * Gives press feedback. animateDownView shrinks a view to 95% on both axes and animateUpView
 * returns it to full size. Each then passes the view to the optional ClickAnimation callback once
 * the animation ends.
 */
package com.fenlarix.home.page.home.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class AnimationService {
	/**
	 * 动画下落
	 * @param view
	 * @param callback
	 */
	public static void animateDownView(final View view,final ClickAnimation callback) {
		ViewPropertyAnimator.animate(view).scaleX(0.95f)
			.scaleY(0.95f)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// With a null callback the animation still runs, but nobody is notified.
					if(callback!=null){
						callback.onClickEnd(view);
					}
					super.onAnimationEnd(animation);
				}
			});
	}
	
	/**
	 * 动画上跳
	 * @param view
	 * @param callback
	 */
	public static void animateUpView(final View view,final ClickAnimation callback) {
		ViewPropertyAnimator.animate(view).scaleX(1.0f)
			.scaleY(1.0f)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					if(callback!=null){
						callback.onClickEnd(view);
					}
					super.onAnimationEnd(animation);
				}
			});
	}
}
