/*
 * Classifies health readings (blood oxygen, blood pressure, glucose, ear temperature, ECG result
 * codes, step and sleep values) as high, low or normal, using either the stored user's limits from
 * UserContants or the static thresholds below. The BySetting methods return a HealthyInfo from one
 * of three private factories. The displayTheNumber overloads pass that HealthyInfo's point to
 * setprogress as the progress bar's stopping value, and a setprogressNumber overload counts the
 * shown numbers up on a Timer, posting each step through the static handler. The animation
 * counters, handler and delaytime are all static, so starting a new animation resets values that a
 * still-running task keeps reading.
 */
package com.fenlarix.platform.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIRoundProgressBar;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：参考数据标准.
 */
@SuppressLint("NewApi")
public class JEREHHealthyAnalysisTools {
	
	//PCP高压范围
	public static int HIGH_PCP_MAX = 180;
	/**
	 * Together with HIGH_PCP_MAX and STANDARD_PCP_MAX this splits systolic values into bands:
	 * below 139, 139–159, 160–179, and 180 or more. getDegreeByDoctor, analysisBpByDoctor and
	 * analysisPcpByDoctor all use these bands; the fields are not final, so those methods read
	 * whatever value is current.
	 */
	public static int MIDDLE_PCP_MAX = 160;
	public static int STANDARD_PCP_MAX = 139;

	public static int STANDARD_PCP_MIN = 90;
	
	/**
	 * getDegreeByDoctor and analysisBpByDoctor count a diastolic value of 89 or more as high,
	 * while analysisPdpByDoctor marks high only above 89.
	 */
	public static int STANDARD_PDP_MAX = 89;
	public static int STANDARD_PDP_MIN = 60;

	/**
	 * Read only by analysisGluByDoctor; analysisGluBySetting compares against the user's own
	 * limits instead.
	 */
	public static double STANDARD_GLU_MAX = 6.1;
	public static double STANDARD_GLU_MIN = 3.9;
	
	/**
	 * Compared strictly, so 35.8 and 37.6 themselves still count as normal.
	 */
	public static double STANDARD_EAR_MAX = 37.6;
	public static double STANDARD_EAR_MIN = 35.8;
	
	/**
	 * analysisRateByDoctor treats 60 to 100 inclusive as normal.
	 */
	public static int STANDARD_HEART_RATE_MAX = 100;
	public static int STANDARD_HEART_RATE_MIN = 60;
	
	//血氧饱和度
	public static int STANDARD_OXI_MAX = 99;
	/**
	 * Both oxygen methods treat 99 or more as high and below 95 as low, leaving 95–98 as normal.
	 */
	public static int STANDARD_OXI_MIN = 95;
	
	/**
	 * Shared by every setprogress thread and reset to 0 at the start of each call.
	 */
	private static int progeress;						//声明数据动画以滚动条为基准的数字
	
	/**
	 * "#.0" keeps one fraction digit and no forced integer digit, so 0.5 prints as ".5", and
	 * rounding is half-even, so 6.25 prints as "6.2".
	 */
	private static DecimalFormat df = new DecimalFormat("#.0");
	/**
	 * Replaced on each setprogressNumber call; timer tasks read this field when they fire, so an
	 * older task posts to the newest handler.
	 */
	private static Handler handler;
	
	
	private static double number;						//声明数据动画以血糖为基准的数字
	private static double kaluli;						//声明数据动画以卡路里为基准的数字
	private static int sleepNumber;						//以睡眠步数为基准的数字
	
	/**
	 * Only the int heart-rate setprogressNumber schedules on this shared Timer; the other
	 * overloads create a new Timer per call.
	 */
	private static Timer timer=new Timer();
	private static int gaoya;							//声明数据动画以高压为基准的数字
	private static int diya;							//声明数据动画以低压为基准的数字
	private static int xinlv;							//声明数据动画以心跳为基准的数字
	private static double doublexinlv;							//声明数据动画以心跳为基准的数字
	/**
	 * Largest target of the current animation; it sets the tick period and, in the heart-rate
	 * overloads, the stop test.
	 */
	private static int delaytime;

	/**
	 * Uses the static oxygen constants rather than the user's record, and does not read context.
	 */
	public static HealthyInfo analysisOxiBySetting(Context context,int oxi){
		HealthyInfo healthyInfo = new HealthyInfo();
		if (oxi >= STANDARD_OXI_MAX) {
			healthyInfo = HealthyInfoForHigh();
		}
		else if(oxi < STANDARD_OXI_MIN) {
			healthyInfo = HealthyInfoForLow();
		}else {
			healthyInfo = HealthyInfoForNormal();
		}
		return healthyInfo;
	}
	

	/**
	 * Any value above its user maximum makes the result high; otherwise any value below its
	 * minimum makes it low. With limits of 90–139 and 60–89, a reading of 150/70 is high, 100/55
	 * is low and 120/80 is normal.
	 */
	public static HealthyInfo analysisBpBySetting(Context context,int pcp,int pdp){
		HealthyInfo healthyInfo = new HealthyInfo();
		// Requires getUserInfo to return a user, because its getters are called without a null
		// check.
		CommonUser user = UserContants.getUserInfo(context);
		if (pcp<=user.getPcpMax()&&pdp<=user.getPdpMax()) {
			if (pcp>=user.getPcpMin()&&pdp>=user.getPdpMin()) {
				healthyInfo = HealthyInfoForNormal();
			}else {
				healthyInfo = HealthyInfoForLow();
			}
		} else {
			healthyInfo = HealthyInfoForHigh();
		}
		return healthyInfo;
	}
	
	/**
	 *方法：解析血氧数据.
	 *参数	ctx			插入的容器
	 *参数	pcp			血氧饱和度值
	 * 
	 */
	public static String analysisOxiByDoctor(Context ctx,int pcp) {

		// The normal label is kept unless the value falls outside 95–98; the parameter named pcp
		// carries the oxygen value, and ctx is not read.
		String temp = "血氧饱和度正常";
		
		if (pcp >= STANDARD_OXI_MAX) {
			temp = "血氧饱和度偏高";
		} 
		else if(pcp < STANDARD_OXI_MIN) {
			temp = "血氧饱和度偏低";
		}
		
		String info = "您好!根据医生设定的血氧饱和度标准，您的血氧测量结果为:"+temp+",该数据仅供参考详情请咨询医生,谢谢!";
		
		return info;
	}
	
	/**
	 * 方法：根据状态图片ID更新控件背景
	 * 参数	id		图片ID
	 * 参数	view	控件名
	 * */
	public static void changeTheBackground(int id,View view){
		// The cases match the listBigBtnId values set by the three factories; any other id leaves
		// the background unchanged.
		switch (id) {
			case R.drawable.common_list_high_btn_press:
				view.setBackgroundResource(R.drawable.jk_jiankangjianceheigth);
				break;
			case R.drawable.common_list_low_btn_press:
				view.setBackgroundResource(R.drawable.jk_jiankangjiancelower);
				break;
			case R.drawable.common_list_normal_btn_press:
				view.setBackgroundResource(R.drawable.jk_jiankangjiance_nomal);
				break;
			
			default:
				break;
		}
	}
	
	
	/** 血糖.
	 * 方法：改变数据伴随圆盘动画变化（数字动画方式）
	 * 参数context
	 * 参数progressBar 
	 * 参数dataInfo	数字控件*/
	public static void displayTheNumber(double pcp,Context context,UIRoundProgressBar progressBar,TextView dataInfo){
		// Both animations run asynchronously, so this returns at once. The progress bar stops at
		// the point of the glucose result against the user's limits.
		setprogressNumber(pcp,dataInfo);
		HealthyInfo healthyInfo = analysisGluBySetting(context, pcp);
		setprogress(healthyInfo.getPoint(),progressBar);
		
	}
	
	/**
	 * 方法：改变数据伴随圆盘动画变化（滚动条方式）
	 * 参数point		进度上限
	 * 参数progressBar */
	private static void setprogress(final double point,
			final UIRoundProgressBar progressBar) {
		progeress=0;
		// Steps progeress from 1 to 101, one step every 50 ms (about 5 seconds), but calls
		// setProgress only while the value is below point. For point 80, the last call is
		// setProgress(79).
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (progeress <= 100) {
					progeress++;
					System.out.println(progeress);
					if (progeress < point) {
						progressBar.setProgress(progeress);
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	/** 血糖
	 * 方法：改变数据伴随圆盘动画变化(数字动画)
	 * 参数subnumber	数据值
	 * 参数dataInfo		数字控件*/
	@SuppressLint("HandlerLeak") private static void setprogressNumber( final double subnumber, final TextView dataInfo) {
		try {
			// A zero reading sets the text directly and starts no timer.
			if (subnumber != 0) {
				// A Handler made with the no-argument constructor binds to the calling thread's
				// Looper, so this must run on a thread that has one (the UI thread) for setText to
				// happen there.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							dataInfo.setText(df.format(msg.obj));
							break;

						default:
							break;
						}
					}

				};
				number = 0;
				// Spreads 10×value steps of 0.1 across about 3000 ms: 5.6 gives 56 steps of 53 ms.
				// A value below 0.1 makes the divisor 0, and a negative value gives a negative
				// period; either exception is caught below and the text is left unchanged.
				int delay = 3000 / (int) (10 * subnumber);
				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
						// Posts number before adding 0.1, so the display climbs from 0.0 to near
						// the target, and the task cancels itself once the sum passes it.
						if (number <= subnumber) {
							Message message = handler.obtainMessage();
							message.what = 1;
							// Boxed as a Double; the handler formats it with df.
							message.obj = number;
							handler.sendMessage(message);
							number += 0.1;
						} else {
							this.cancel();
						}
					}
				}, 0, delay);
			} else {
				dataInfo.setText("0.0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/** 血压
	 * 方法：改变数据伴随圆盘动画变化（数字动画方式）
	 * 参数context
	 * 参数pcp 
	 * 参数pdp 
	 * 参数progressBar
	 * 参数dataInfo	数字控件*/
	public static void displayTheNumber(int pcp, int pdp,int heartrate,Context context,TextView dataInfo,UIRoundProgressBar progressBar){
		
		// heartrate is only animated; the classification uses just pcp and pdp against the user's
		// limits.
		setprogressNumber(pcp, pdp,heartrate,dataInfo);
		HealthyInfo healthyInfo = analysisBpBySetting(context, pcp, pdp);
		setprogress(healthyInfo.getPoint(),progressBar);
		
	}
	
	/**
	 * 方法：改变数据伴随圆盘动画变化（数字动画方式）.
	 *血压和心率
	 * 参数subgaoya		高压
	 * 参数subdiya		低压
	 * 参数subxinlv		心率
	 * 参数dataInfo		数字控件*/
	@SuppressLint("HandlerLeak") private static void setprogressNumber(final int subgaoya,final int subdiya, final int subxinlv, final TextView dataInfo) {
		try {

			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						dataInfo.setText(msg.obj.toString());
						break;

					default:
						break;
					}
				}

			};
			gaoya = 0;
			diya = 0;
			xinlv = 0;
			// delaytime becomes the largest of the three targets, for example 130 for 130/85/72.
			delaytime = subgaoya;
			if (delaytime < subdiya) {
				delaytime = subdiya;
			}
			if (delaytime < subxinlv) {
				delaytime = subxinlv;
			}

			// For 130 this is 23 ms, and the timer period is half of that, 11 ms. The period must
			// stay positive, so the largest target must be between 1 and 1500; otherwise the
			// exception is caught below.
			int delay = 3000 / delaytime;
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					synchronized (this) {
						if (gaoya < subgaoya) {
							gaoya++;
						}
						if (diya < subdiya) {
							diya++;
						}
						if (xinlv < subxinlv) {
							xinlv++;
						}
						// All three counters rise by one per tick and stop at their own targets,
						// so only the counter with the largest target ever equals delaytime. With
						// 130/85/72, the task ends after 130 ticks, with diya held at 85 and xinlv
						// at 72.
						if (delaytime == gaoya || delaytime == diya
								|| delaytime == xinlv) {
							this.cancel();
							// Clears updates still pending; the message built below is sent even
							// on this final tick, so the text ends on the full values.
							handler.removeMessages(1);
						}
						Message message = new Message();
						message.what = 1;
						// All three values share one TextView, separated by spaces.
						message.obj = gaoya + " " + diya + " " + xinlv;
						handler.sendMessage(message);
					}
				}
			}, 0, delay / 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 心率
	 * 方法：改变数据伴随圆盘动画变化（数字动画方式）
	 * 参数context
	 * 参数pcp 
	 * 参数pdp 
	 * 参数progressBar
	 * 参数dataInfo	数字控件*/
	public static void displayTheNumber(int pcp, int pdp,double heartrate,Context context,TextView dataInfo,UIRoundProgressBar progressBar){
		
		// Java picks this overload when heartrate is a double, which keeps one decimal in the
		// displayed rate.
		setprogressNumber(pcp, pdp,heartrate,dataInfo);
		HealthyInfo healthyInfo = analysisBpBySetting(context, pcp, pdp);
		setprogress(healthyInfo.getPoint(),progressBar);
		
	}
		
	
	/**
	 * 方法：改变数据伴随圆盘动画变化（数字动画方式），心率保留一位小数.
	 * 参数subgaoya		高压
	 * 参数subdiya		低压
	 * 参数subxinlv		心率
	 * 参数dataInfo		数字控件*/
	private static void setprogressNumber(final int subgaoya,final int subdiya, final double subxinlv, final TextView dataInfo) {
		try {
			// Skips the timer when every value is zero.
			if (subgaoya==0&&subdiya==0&&subxinlv==0) {
				dataInfo.setText("0 0 0.0");
			}else {
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							dataInfo.setText(msg.obj.toString());
							break;
						default:
							break;
						}
					}
				};
				gaoya = 0;
				diya = 0;
				doublexinlv = 0;
				delaytime = subgaoya;
				if (delaytime < subdiya) {
					delaytime = subdiya;
				}
				if (delaytime < subxinlv) {
					// The cast truncates, so a rate of 72.5 gives a delaytime of 72 when it
					// exceeds both pressures.
					delaytime = (int) subxinlv;
				}

				int delay = 3000 / delaytime;
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						if (gaoya < subgaoya) {
							gaoya++;
						}
						if (diya < subdiya) {
							diya++;
						}
						if (doublexinlv < subxinlv) {
							// Math.min caps the step at the target, so a fractional target such as
							// 72.5 is reached as 71, 72, 72.5.
							doublexinlv = Math.min(doublexinlv + 1, subxinlv);
						}
						// With 0/0/72.5, doublexinlv equals delaytime at 72.0, before the last
						// half step. The branch then cancels the task and shows the exact targets
						// instead.
						if (delaytime == gaoya
								|| delaytime == diya
								|| delaytime == doublexinlv) {
							this.cancel();
							handler.removeMessages(1);
							Message message = handler.obtainMessage();
							message.what = 1;
							// Uses the original inputs rather than the counters, and return skips
							// the regular update below.
							message.obj = (subgaoya + " " + subdiya + " " + df.format(subxinlv));
							handler.sendMessage(message);
							return;
						}
						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = (gaoya + " " + diya + " " + df.format(doublexinlv));
						handler.sendMessage(message);
							
					}
				}, 0, delay /2);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/** 计步&睡眠
	 * 方法：改变数据伴随圆盘动画变化（数字动画方式）
	 * 参数context
	 * 参数pcp 
	 * 参数pdp 
	 * 参数progressBar
	 * 参数dataInfo	数字控件*/
	public static void displayTheNumber(double pcp, int pdp,Context context,TextView dataInfo,UIRoundProgressBar progressBar){
		
		// Only pdp is classified, through analysisBongBySetting; pcp is only animated.
		setprogressNumber(pcp,pdp,dataInfo);
		HealthyInfo healthyInfo = analysisBongBySetting(context, pdp);
		setprogress(healthyInfo.getPoint(),progressBar);
		
	}
	
	/** 计步&睡眠
	 * 方法：改变数据伴随圆盘动画变化(数字动画)
	 * 参数subkaluli	累积卡路里值
	 * 参数subSleepNum	累积睡眠值
	 * 参数dataInfo		数字控件*/
	private static void setprogressNumber(final double subkaluli, final int subSleepNum, final TextView dataInfo) {
		try {
			// Both zero shows a fixed text and starts no timer.
			if (subkaluli==0&&subSleepNum==0) {
				dataInfo.setText("0.0 0");
			}else {
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							dataInfo.setText(msg.obj.toString());
							break;

						default:
							break;
						}
					}

				};
				kaluli = 0;
				sleepNumber = 0;
				delaytime =0;
				int delay = 0;
				try {
					// Calories are truncated, then replaced by the sleep value if that is larger,
					// so 250.5 and 400 give 400.
					delaytime = (int) subkaluli;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (delaytime < subSleepNum) {
					delaytime = subSleepNum;
				}
				if (delaytime != 0){
					// 3000 / 400 / 2 gives 3 ms; a largest target over 1500 computes 0 and is
					// raised to 1. If both targets truncate to 0 (for example 0.5 and 0), delay
					// stays 0, which Timer.schedule rejects, and the catch below prints the
					// exception.
					delay = Math.max(1, 3000 / delaytime /2);
				}
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						// The counters step by 10 and are capped, so a target of 25 shows 10, 20,
						// 25.
						if (kaluli < subkaluli && subkaluli != 0) {
							kaluli = Math.min(kaluli + 10, subkaluli);
						}
						if (sleepNumber < subSleepNum && subSleepNum != 0) {
							sleepNumber = Math.min(sleepNumber + 10, subSleepNum);
						}
						// The task stops once both counters have reached their targets.
						if (kaluli >= subkaluli
								&& sleepNumber >= subSleepNum) {
							this.cancel();
							handler.removeMessages(1);
						}
						// Sent even on the cancelling tick. Because the counters are capped, the
						// last text equals the targets, for example "25.0 400".
						Message message = new Message();
						message.what = 1;
						message.obj = (df.format(kaluli) + " " + sleepNumber);
						handler.sendMessage(message);
							
					}
				}, 0, delay);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 *方法：解析血糖数据.
	 *参数	ctx 插入的容器
	 *参数	pcp	血糖数值
	 */
	public static HealthyInfo analysisGluBySetting(Context context,double pcp) {
		// Strict comparisons, so a reading equal to either user limit counts as normal.
		CommonUser user = UserContants.getUserInfo(context);
		HealthyInfo healthyInfo = new HealthyInfo();
		if (pcp > user.getGluMax()) {
			healthyInfo = HealthyInfoForHigh();
		} 
		else if(pcp < user.getGluMin()) {
			healthyInfo = HealthyInfoForLow();
		}
		else {
			healthyInfo = HealthyInfoForNormal();
		}
		
		return healthyInfo;
	}
	
	
	/**
	 *方法：解析睡眠&计步数据.
	 *参数	ctx 插入的容器
	 *参数	pcp	睡眠&计步数值
	 */
	public static HealthyInfo analysisBongBySetting(Context context,double pcp) {
		CommonUser user = UserContants.getUserInfo(context);
		HealthyInfo healthyInfo = new HealthyInfo();
		// The upper bound read is the user's glucose maximum, and the lower bound is the user's
		// systolic minimum.
		if (pcp > user.getGluMax()) {
			healthyInfo = HealthyInfoForHigh();
		} 
		else if(pcp < user.getPcpMin()) {
			healthyInfo = HealthyInfoForLow();
		}
		else {
			healthyInfo = HealthyInfoForNormal();
		}
		
		return healthyInfo;
	}

	
	/**
	 *方法：解析血糖数据.
	 *参数	ctx 插入的容器
	 *参数	pcp	血糖数值
	 */
	public static String analysisGluByDoctor(Context ctx,double pcp) {

		String temp = "血糖正常";
		
		// Static range of 3.9 to 6.1 inclusive counts as normal; ctx is not read.
		if (pcp > STANDARD_GLU_MAX) {
			temp = "血糖偏高";
		} 
		else if(pcp < STANDARD_GLU_MIN) {
			temp = "血糖偏低";
		}
		
		String info = "您好!您的血糖测量结果为:"+temp+",该数据仅供参考详情请咨询医生,谢谢!";
		
		return info;
	}
	
	/**
	 * 方法：解析耳温数据.
	 *参数ctx	插入的容器
	 *参数	pcp	耳温度数
	 */
	public static HealthyInfo analysisEarBySetting(Context ctx,double pcp) {
		// Strict comparisons against the user's ear limits, so the limits themselves count as
		// normal.
		CommonUser user = UserContants.getUserInfo(ctx);
		HealthyInfo healthyInfo = new HealthyInfo();
		if (pcp > user.getEarMax()) {
			healthyInfo = HealthyInfoForHigh();
		} else if(pcp < user.getEarMin()){
			healthyInfo = HealthyInfoForLow();
		}else {
			healthyInfo = HealthyInfoForNormal();
		}
	
		return healthyInfo;
	}



	
	/**
	 *方法：解析心电数据.
	 *参数ctx	插入的容器
	 */
	public static HealthyInfo analysisEcgBySetting(Context ctx,int result) {
		HealthyInfo healthyInfo = new HealthyInfo();
		// Any non-zero result code, including the 1–16 codes of analysisEcgByDoctor, gets the high
		// styling with its message replaced.
		if (result != 0) {
			healthyInfo = HealthyInfoForHigh();
			healthyInfo.setMeaage("不正常");
		} else {
			healthyInfo = HealthyInfoForNormal();
		}
	
		return healthyInfo;
	}
	
	
	
	
	/**
	 * 描述：偏高参数显示状态
	 * */
	private static HealthyInfo  HealthyInfoForHigh() {
		// Each factory returns a new instance. The point (40 high, 60 low, 80 normal) is where
		// setprogress stops, and listBigBtnId is the value changeTheBackground switches on.
		HealthyInfo healthyInfo = new HealthyInfo();
		healthyInfo.setMeaage("偏高");
		healthyInfo.setPoint(40);
		healthyInfo.setColorId(R.drawable.textRed);
		healthyInfo.setListBtnId(R.drawable.common_list_high_btn);
		healthyInfo.setListBigBtnId(R.drawable.common_list_high_btn_press);
		
		return healthyInfo;
	}            
	/**
	 * 描述：偏低参数显示状态
	 * */
	private static HealthyInfo HealthyInfoForLow() {
		HealthyInfo healthyInfo = new HealthyInfo();
		healthyInfo.setMeaage("偏低");
		healthyInfo.setPoint(60);
		healthyInfo.setColorId(R.drawable.deeplightblue);
		healthyInfo.setListBtnId(R.drawable.common_list_low_btn);
		healthyInfo.setListBigBtnId(R.drawable.common_list_low_btn_press);
		
		return healthyInfo;
	}
	
	/**
	 * 描述：正常参数显示状态
	 * */
	private static HealthyInfo  HealthyInfoForNormal() {
		HealthyInfo healthyInfo = new HealthyInfo();
		healthyInfo.setMeaage("正常");
		healthyInfo.setPoint(80);
		healthyInfo.setColorId(R.drawable.textGreen);
		healthyInfo.setListBtnId(R.drawable.common_list_normal_btn);
		healthyInfo.setListBigBtnId(R.drawable.common_list_normal_btn_press);
		
		return healthyInfo;
	}
	
	/**
	 *方法：判断值的程度.
	 * @param ctx	插入的容器
	 * @return 
	 */	
	public static HealthyInfo getDegreeByDoctor(Context ctx,int pcp,int pdp) {
		
		// The first matching branch wins, and degree stays 0 when none match. Examples: 150/95
		// gives 60, 120/95 gives 70, 85/70 gives -60, 85/50 gives -70, and 120/80 gives 0 with the
		// normal message. ctx is not read.
		int degree = 0;
		HealthyInfo healthyInfo = new HealthyInfo();
		String message = "正常";
		// The conditions and their order mirror analysisBpByDoctor, so each degree matches the
		// label that method would choose.
		if (pcp >= STANDARD_PCP_MAX && pcp < MIDDLE_PCP_MAX&& pdp >= STANDARD_PDP_MAX) {
			degree = 60;
			message = "偏高";
		} else if (pcp >= MIDDLE_PCP_MAX && pcp < HIGH_PCP_MAX	&& pdp >= STANDARD_PDP_MAX) {
			degree = 70;
			message = "偏高";
		} else if (pcp >= HIGH_PCP_MAX && pdp >= STANDARD_PDP_MAX) {
			degree = 80;
			message = "偏高";
		} else if (pcp >= STANDARD_PCP_MAX && pdp < STANDARD_PDP_MAX) {
			degree = 60;
			message = "偏高";
		} else if (pcp <STANDARD_PCP_MIN&&pdp>= STANDARD_PDP_MIN) {
			degree = -60;
			message = "偏低";
		} else if (pcp < STANDARD_PCP_MAX && pdp >= STANDARD_PDP_MAX) {
			degree = 70;
			message = "偏高";
		} else if (pcp < STANDARD_PCP_MAX&&pcp >=STANDARD_PCP_MIN && pdp < STANDARD_PDP_MIN) {
			degree = -70;
			message = "偏低";
		} else if (pcp <STANDARD_PCP_MIN && pdp < STANDARD_PDP_MIN) {
			degree = -70;
			message = "偏低";
		}
		healthyInfo.setPoint(degree);
		healthyInfo.setMeaage(message);
		
		return healthyInfo;
	}
	
	/**
	 *方法：解析心电数据.
	 *参数	ctx 插入的容器
	 *参数	pcp	心电
	 */
	public static String analysisEcgByDoctor(Context ctx,int pcp) {

		// Codes 7–16 share the poor-signal text, and any code outside 0–16, including negatives,
		// falls back to the no-abnormality text.
		String temp = "节律无异常。";
		
		switch (pcp) {
		case 0://节律无异常。
			temp = "节律无异常。";
			break;
		case 1://疑似心跳稍快，请注意休息。
			temp = "疑似心跳稍快，请注意休息。";
			break;
		case 2://疑似心跳过快，请注意休息。
			temp = "疑似心跳过快，请注意休息。";
			break;
		case 3://疑似阵发性心跳过快，请咨询医生。
			temp = "疑似阵发性心跳过快，请咨询医生。";
			break;
		case 4://疑似心跳稍缓，请注意休息。
			temp = "疑似心跳稍缓，请注意休息。";
			break;
		case 5://疑似心跳过缓，请注意休息。
			temp = "疑似心跳过缓，请注意休息。";
			break;
		case 6://疑似心跳间期缩短，请咨询医生。
			temp = "疑似心跳间期缩短，请咨询医生。";
			break;
        case 7://信号较差，请重新测量。
        case 8://信号较差，请重新测量。
        case 9://信号较差，请重新测量。
        case 10://信号较差，请重新测量。
        case 11://信号较差，请重新测量。
        case 12://信号较差，请重新测量。
        case 13://信号较差，请重新测量。
        case 14://信号较差，请重新测量。
        case 15://信号较差，请重新测量。
        case 16://信号较差，请重新测量。
        	temp = "信号较差，请重新测量。";
			break;
		default:
			temp = "节律无异常。";
			break;
		}
		
	
		
		return temp;
	}
	
	
	/**
	 *方法：解析血压数据.
	 *参数	ctx			插入的容器
	 *参数	pcp			高压值
	 *参数	pdp			低压值
	 * 
	 */
	public static String analysisBpByDoctor(Context ctx,int pcp,int pdp) {

		String temp = "血压正常";
		
		// The branch order decides overlapping cases: 165/92 matches the second branch, while
		// 165/80 fails the first three and falls to the fourth.
		if (pcp >= STANDARD_PCP_MAX && pcp < MIDDLE_PCP_MAX	&& pdp >= STANDARD_PDP_MAX) {
			temp = "轻度高血压";
		} else if (pcp >= MIDDLE_PCP_MAX && pcp < HIGH_PCP_MAX	&& pdp >= STANDARD_PDP_MAX) {
			temp = "中度高血压";
		} else if (pcp >= HIGH_PCP_MAX && pdp >= STANDARD_PDP_MAX) {
			temp = "重度高血压";
		} else if (pcp >= STANDARD_PCP_MAX && pdp < STANDARD_PDP_MAX) {
			temp = "单纯收缩期高血压";
		} else if (pcp < STANDARD_PCP_MIN&&pdp>= STANDARD_PDP_MIN) {
			temp = "单纯收缩期低血压";
		} else if (pcp < STANDARD_PCP_MAX && pdp >= STANDARD_PDP_MAX) {
			temp = "单纯舒张期高血压";
		} else if (pcp < STANDARD_PCP_MAX&&pcp >=STANDARD_PCP_MIN && pdp < STANDARD_PDP_MIN) {
			temp = "单纯舒张期低血压";
		} else if (pcp < STANDARD_PCP_MIN && pdp < STANDARD_PDP_MIN) {
			temp = "血压偏低";
		}
		
		String info = "您好!根据医生设定的血压标准，您的血压测量结果为:"+temp+",该数据仅供参考详情请咨询医生,谢谢!";
		
		return info;
	}
	
	/**
	 *方法：解析血压数据.
	 * @param ctx	插入的容器
	 * @param pcp	高压值
	 * @return id
	 */
	public static int analysisPcpByDoctor(Context ctx,int pcp) {


		int id = R.drawable.common_detail_normal_bg;
		
		// Normal requires a value strictly between 90 and 139, so 90 itself gets the low
		// background; 160–179 and 180 or more share one drawable.
		if (pcp>STANDARD_PCP_MIN && pcp<STANDARD_PCP_MAX){
			id = R.drawable.common_detail_normal_bg;
		} else if (pcp>=STANDARD_PCP_MAX && pcp<MIDDLE_PCP_MAX) {
			id = R.drawable.common_detail_high_bg;
		} else if (pcp>=MIDDLE_PCP_MAX && pcp<HIGH_PCP_MAX) {
			id = R.drawable.common_detail_higher_bg;
		} else if(pcp >= HIGH_PCP_MAX){
			id = R.drawable.common_detail_higher_bg;
		} else{
			id = R.drawable.common_detail_low_bg;
		}
		return id;
	}
	
	/**
	 * 方法：解析低压数据.
	 * @param ctx	插入的容器
	 * @param pdp	低压值
	 * @return 
	 */
	public static int analysisPdpByDoctor(Context ctx,int pdp) {

		int id = R.drawable.common_detail_normal_bg;
		
		// 60 to 89 inclusive counts as normal.
		if (pdp > STANDARD_PDP_MAX) {
			id = R.drawable.common_detail_high_bg;
		} else if(pdp <= STANDARD_PDP_MAX&&pdp >= STANDARD_PDP_MIN){
			id = R.drawable.common_detail_normal_bg;
		} else if(pdp < STANDARD_PDP_MIN){
			id = R.drawable.common_detail_low_bg;
		}
		
		return id;
	}
	

	
	/**
	 * 方法：解析心跳数据.
	 * @param ctx	插入的容器
	 * @param heatRate	心跳数值
	 * @return 
	 */
	public static int analysisRateByDoctor(Context ctx,int heatRate) {

		int id = R.drawable.common_detail_normal_bg;
		
		// 60 to 100 inclusive gets the normal background.
		if (heatRate > STANDARD_HEART_RATE_MAX) {
			id = R.drawable.common_detail_high_bg;
		} else if(heatRate <= STANDARD_HEART_RATE_MAX && heatRate >= STANDARD_HEART_RATE_MIN){
			id = R.drawable.common_detail_normal_bg;
		} else if(heatRate < STANDARD_HEART_RATE_MIN) {
			id = R.drawable.common_detail_low_bg;
		}
		
		return id;
	}
	
	
	/**
	 * 方法：解析耳温数据.
	 *参数ctx	插入的容器
	 *参数	pcp	耳温度数
	 */
	public static String analysisEarByDoctor(Context ctx,double pcp) {

		String temp = "耳温正常";
		// Same strict bands as analysisEarTextByDoctor; this version wraps the label in a
		// sentence.
		if (pcp > STANDARD_EAR_MAX) {
			temp = "耳温偏高";
		} else if(pcp < STANDARD_EAR_MIN) {
			temp = "耳温偏低";
		}
		
		String info = "根据医生设定的耳温标准，该用户的耳温测量结果为:"+temp;
		
		return info;
	}
	
	/**
	 * 方法：解析耳温数据.
	 *参数ctx	插入的容器
	 *参数	pcp	耳温度数
	 */
	public static String analysisEarTextByDoctor(Context ctx,double pcp) {

		// Returns only the bare label, for places that show the status without the sentence.
		String temp = "正常";
		if (pcp > STANDARD_EAR_MAX) {
			temp = "偏高";
		} else if(pcp < STANDARD_EAR_MIN) {
			temp = "偏低";
		}
		
		return temp;
	}
}
