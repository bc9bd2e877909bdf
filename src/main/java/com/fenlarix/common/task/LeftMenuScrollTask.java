/*
 * Slides a left menu open or shut by stepping its left margin on a worker thread and applying each
 * step on the UI thread, then moves and reskins the toggle button to match. The caller passes one
 * per-step speed in pixels to execute: negative values head for the hidden bound (-width) and
 * positive ones for the shown bound (0). doInBackground publishes every in-range margin,
 * onProgressUpdate applies it, and onPostExecute applies the clamped final margin and picks the
 * arrow.
 */
package com.fenlarix.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHdipAndpx;
import com.fenlarix.platform.ui.UIButton;

public class LeftMenuScrollTask extends AsyncTask<Integer, Integer, Integer>  {

	private LinearLayout.MarginLayoutParams leftMenuLayoutParams;
	private LinearLayout.MarginLayoutParams moveleftParams;
    private Context ctx;
    private LinearLayout leftMenu;
    private UIButton move;
    
    public LeftMenuScrollTask(Context ctx,UIButton move,LinearLayout leftMenu) {
        super();
        this.ctx = ctx;
        this.leftMenu=leftMenu;
        this.move=move;
        // Both views must already carry MarginLayoutParams or these casts throw; the same params
        // objects are then mutated on every step.
        this.leftMenuLayoutParams = (ViewGroup.MarginLayoutParams) leftMenu.getLayoutParams();
        this.moveleftParams = (ViewGroup.MarginLayoutParams) move.getLayoutParams();
    }

    
    @Override
    protected Integer doInBackground(Integer... speed) {
        // Example: width 300, start 0, speed -30 publishes -30 through -300 in ten 10 ms steps,
        // then -330 is clamped to -300 and returned. A speed of 0 never passes either bound, so
        // the speed must be nonzero.
        int leftMargin = leftMenuLayoutParams.leftMargin;
        // 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
        while (true) {
        	leftMargin =leftMargin + speed[0];
            if (leftMargin < -leftMenuLayoutParams.width)
            {
            	leftMargin = -leftMenuLayoutParams.width;
                break;
            }
            if (leftMargin > 0)
            {
            	leftMargin = 0;
                break;
            }
            	publishProgress(leftMargin);
            // 为了要有滚动效果产生，每次循环使线程睡眠10毫秒，这样肉眼才能够看到滚动动画。
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return leftMargin;       
    }

    @Override
	protected void onProgressUpdate(Integer... leftMargin) {
        // Setting the params again makes the menu lay out with the new margin.
        leftMenuLayoutParams.leftMargin =leftMargin[0]; 
        leftMenu.setLayoutParams(leftMenuLayoutParams);
	}


	@Override
	protected void onPostExecute(Integer leftMargin) {
        leftMenuLayoutParams.leftMargin=leftMargin;
        leftMenu.setLayoutParams(leftMenuLayoutParams);
		// A negative final margin means the menu is hidden, so the button goes to the edge with a
		// right arrow; at 0 the button is pulled 20 dp left and shows a left arrow.
		if (leftMenuLayoutParams.leftMargin < 0)
		{
			moveleftParams.leftMargin=0;
			move.setLayoutParams(moveleftParams);
			move.setBackgroundDrawable(ctx.getResources().getDrawable(
					R.drawable.btn_right_arrow));	
		}
		else
		{				
			moveleftParams.leftMargin=JEREHdipAndpx.dip2px(ctx,-20);
			move.setLayoutParams(moveleftParams);
			move.setBackgroundDrawable(ctx.getResources().getDrawable(
					R.drawable.btn_left_arrow));
		}	    
	}
}
