/*
 * Counts the displayed number up from 0 to a target in steps of about a twentieth.
 * setAnimationValue stores the target and step; one second later, the second handler calls
 * doScroll, which starts the REFRESH loop unless one is already running for the same state. That
 * loop redraws every 50 ms with two decimals until the goal is reached.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 動態滾動數字
 */
public class UIMagicTextView extends UITextView{

	private double mCurValue;
	private double mRate;
	private double mValue;
	private double mGalValue;
	private boolean refreshing;
	private int rate = 1;
	private int mState = 0;

	DecimalFormat fnum = new DecimalFormat("0.00");
	
	private static final int REFRESH = 1;
	private static final int SCROLL = 2;
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH:
				if (rate*mCurValue < mGalValue) {
					refreshing = true;
					setText(fnum.format(mCurValue));
					mCurValue += (mRate*rate);
					mHandler.sendEmptyMessageDelayed(REFRESH, 50);
				} else {
					refreshing = false;
					setText(fnum.format(mGalValue));
				}
				break;
			case SCROLL:
				doScroll(msg.arg1, msg.arg2);
				break;
			}
		};
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			doScroll(1, 0);
		}
	};
	public UIMagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIMagicTextView(Context context) {
		super(context);
	}

	/**
	 * 设置动画值
	 * @param value
	 */
	public void setAnimationValue(double value) {
		mCurValue = 0;
		mGalValue = isShown()?value:0;
		mValue = value;
		// For 50 the step is 2.5, giving 21 frames over about a second. For 0.01 the rounded step
		// is 0, so the unrounded 0.0005 is kept.
		mRate = mValue/20;
		mRate = new BigDecimal(mRate).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		if (mRate == 0) mRate = mValue/20;
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private void doScroll(int state, int scroll) {
		if (mState != state || !refreshing) {
			mState = state;
			mGalValue = mValue;
			mHandler.sendEmptyMessage(REFRESH);
		}
	}
	
	public void setRate(int rate){
		this.rate = rate;
	}
	
}
