/*
 * Draws an ECG trace from the integer samples in the data extra and shows the analysis text for
 * the status extra. onCreate fills in the header and text. A background thread then waits one
 * second and posts setupVisualizerFxAndUi back to the main thread. That method adds a
 * VisualizerView one pixel wide per sample and hands it the samples, and onDraw joins consecutive
 * samples with green lines.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UITextView;

import java.util.ArrayList;
import java.util.List;

public class ECGShowActivity extends JEREHBaseActivity{
   private UITextView leftbtn;
   private VisualizerView mVisualizerView;
   private RelativeLayout contentView;
   private ArrayList<Integer> data;
   private int nAnalysis;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	setContentView(R.layout.ecg_show_content);
  	contentView = (RelativeLayout) findViewById(R.id.contentView);
  	leftbtn=(UITextView) findViewById(R.id.leftBtn);
   	leftbtn.setText("心电图");
   	JEREHCommBasicTools.setPageTitle(this ,leftbtn ,2);
   	data = (ArrayList<Integer>) getIntent().getSerializableExtra("data");
  	nAnalysis = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("status"));
  	TextView nAnalysisTextView = (TextView) findViewById(R.id.nAnalysis);
  	nAnalysisTextView.setText("测量结果："+JEREHHealthyAnalysisTools.analysisEcgByDoctor(this, nAnalysis));
  	
  	// The Handler is created on the main thread, so the posted Runnable runs there and may add
  	// views. Exceptions from the setup are only printed.
  	final Handler handler = new Handler();
  	new Thread(){
		@Override
		public void run() {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handler.post(new Runnable(){
				@Override
				public void run() {
					try {
						setupVisualizerFxAndUi();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
  	}.start();
   }
   
   /**
   	 * 创建心电图视图并加入页面
   	 */
   	private void setupVisualizerFxAndUi() {
       mVisualizerView = new VisualizerView(this);
       // The width equals data.size(), one horizontal pixel per sample. A null data extra makes
       // this throw, and the catch around the call prints it.
       mVisualizerView.setLayoutParams(new ViewGroup.LayoutParams(data.size(),ViewGroup.LayoutParams.MATCH_PARENT));
       contentView.addView(mVisualizerView);
   		// 通过测量数据更新可视化图形
       mVisualizerView.updateVisualizer(data);
   	}
   	
   	class VisualizerView extends View {
   		private List<Integer> mBytes;
   		private float[] mPoints;
   		private Rect mRect = new Rect();
   		private Paint mPaint = new Paint();
   		public VisualizerView(Context context) {
   			super(context);
   			init();
   		}

   		private void init() {
   			mBytes = null;
   			mPaint.setStrokeWidth(2f);
   			mPaint.setAntiAlias(true);
   			mPaint.setColor(Color.GREEN);
   		}

   		public void updateVisualizer(List<Integer> mbyte) {
   			mBytes = mbyte;
   			invalidate();
   		}

   		@Override
   		protected void onDraw(Canvas canvas) {
   			super.onDraw(canvas);
   			if (mBytes != null) {
   				// The point buffer is reused and reallocated only when a longer sample list
   				// arrives.
   				if (mPoints == null || mPoints.length < mBytes.size()) {
   					mPoints = new float[mBytes.size()];
   				}
   				mRect.set(0, 0, getWidth(), getHeight());
   				for (int i = 0; i < mBytes.size(); i++) {
   					// Maps a sample v to a y position of (3087 - v) / 2080 of the view height, so
   					// higher values are drawn higher. For example, v = 3087 lands at the top, v =
   					// 1007 at the bottom, and v = 2048 at about 0.4995 of the height.
   					mPoints[i] = ((4095-mBytes.get(i).intValue()-2048+1040)*1f/2080f)*(mRect.height()*1f);
   					if(i==0){
   						// The first segment starts from the vertical middle at x 0, since there is
   						// no previous point.
   						canvas.drawLine(0, mRect.height()* 0.5f, 1, mPoints[i], mPaint);
   					}else{
   						canvas.drawLine((i - 1) *1f, mPoints[i - 1], i * 1f, mPoints[i], mPaint);
   					}
   				}

   			}
   		}

   	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in ,R.anim.slide_right_out);      
	}
}
