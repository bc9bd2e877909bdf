/*
 * Shows a recording indicator that starts audio capture into a new timestamped file as soon as it
 * appears and stops it on cancel. showDialog or showDialogWithBottom sets isRecording, shows the
 * window, installs createView's layout and calls startRecording. startRecording starts a 150 ms
 * timer and hands a fresh path from getFileAddress to AudioRecordCol. The timer thread computes
 * elapsed seconds and posts to a Handler, which updates the length label and cycles 14 animation
 * frames. cancel runs stopRecording while recording, which fixes the final length, stops the
 * recorder and cancels the timer.
 */
package com.fenlarix.implement.plate.chat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlarix.implement.plate.chat.col.AudioRecordCol;
import com.fenlarix.implement.plate.chat.col.RecordingCol;
import com.fenlarix.implement.plate.user.dialog.BaseDialog;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.ui.UITextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ChatRecordingDialog extends BaseDialog implements DialogInterface {

    private View view;
    public UITextView messageTextView, timeLengthView;
    public ImageView iconView;
    public LinearLayout messagePanel;
    public String fileName;// 录音文件路径
    public String message;// 提示信息
    public int icon;
    public int showTime;// 容器显示时长
    /**
     * Elapsed whole seconds, rounded up; it stays 0 until more than one second has passed.
     */
    public int timeLength = 0;// 显示时长
    public float textSize;
    public int contentAlpha;
    public Context ctx;
    public float alpha;
    public AudioRecordCol auCol;
    public RecordingCol pcCol;
    //控制开控制停止标识
    public boolean isRecording;
    //开始录音时间
    public long endTime;
    //图片变更次数
    public int iconViewTimes;

    // 点击外部是否关闭
    public boolean outSideClose;

    /**
     * Outside taps cancel the dialog by default, and showDialog reads outSideClose each time it
     * shows.
     */
    public ChatRecordingDialog(Context context, Object object) {
        super(context);
        this.ctx = context;
        this.outSideClose = true;
        this.initWindowAlpha();
    }

    public ChatRecordingDialog(Context context, Object object, View view) {
        super(context);
        this.ctx = context;
        this.outSideClose = true;
        this.initWindowAlpha();
    }

    public void showDialog() {
        // The flag is set before anything starts because the timer task posts updates only while
        // it is true.
        isRecording = true;
        this.show();
        // The content is set after show so it replaces the window's content; later shows reuse the
        // inflated view.
        this.getWindow().setContentView(this.createView());
        this.setCanceledOnTouchOutside(outSideClose);
        //初始化开始录音时间
        startRecording();
    }

    public void showDialogWithBottom() {
        isRecording = true;
        // Gravity is set before show so the window opens anchored at the bottom centre.
        this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.show();
        this.getWindow().setContentView(this.createView());
        this.setCanceledOnTouchOutside(outSideClose);
        //初始化开始录音时间
        startRecording();
    }

    public void startRecording() {
        // Each call creates a new Timer held in mTimer, so each startRecording needs a matching
        // stopRecording to cancel it.
        updateIconView();
        // The recorder is created on first use and reused for later recordings.
        if (auCol == null) {
            auCol = new AudioRecordCol();
        }
        //初始化开始录音时间
        timeLength = 0;
        // endTime holds the moment recording starts, and both elapsed-time calculations subtract
        // it from the current time.
        endTime = System.currentTimeMillis();
        // Each recording gets a new path, which getFileAddress also stores in fileName.
        auCol.startRecording(getFileAddress(".mp3"));
    }

    @Override
    public void cancel() {
        // Only a recording in progress is stopped, so a later cancel does not stop the recorder or
        // timer again.
        if (isRecording) {
            stopRecording();
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public View createView() {
        // The view is inflated once and reused by later shows. The icon is reset to the first
        // frame and the length label to its initial text each time.
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.ui_alert_recording, null);
            messageTextView = (UITextView) view.findViewById(R.id.message);
            timeLengthView = (UITextView) view.findViewById(R.id.timeLengthView);
            iconView = (ImageView) view.findViewById(R.id.icon);
            messagePanel = (LinearLayout) view.findViewById(R.id.messagePanel);
        }
        iconView.setImageResource(R.drawable.record_animate_01);
        timeLengthView.setText("1'S");

        return view;
    }

    public Timer mTimer;

    public void updateIconView() {
        // The task runs on the timer's background thread, so it only computes values and leaves
        // view changes to the Handler.
        mTimer = new Timer();
        // The Handler is bound to the calling thread's looper, which lets handleMessage update the
        // views when called from the UI thread.
        Handler handleProgress = new Handler() {
            public void handleMessage(Message msg) {
                // The label changes only once timeLength is positive; until then it keeps the
                // "1'S" set by createView, and values of 10000 or more are not shown.
                if (timeLength > 0 && timeLength < 10000) {
                    timeLengthView.setText(timeLength + "'S");
                }
                // The counter advances one frame per 150 ms tick through 1 to 14, so a full
                // animation cycle takes 2.1 s.
                iconViewTimes = iconViewTimes + 1;
                switch (iconViewTimes) {
                    case 1:
                        iconView.setImageResource(R.drawable.record_animate_01);
                        break;
                    case 2:
                        iconView.setImageResource(R.drawable.record_animate_02);
                        break;
                    case 3:
                        iconView.setImageResource(R.drawable.record_animate_03);
                        break;
                    case 4:
                        iconView.setImageResource(R.drawable.record_animate_04);
                        break;
                    case 5:
                        iconView.setImageResource(R.drawable.record_animate_05);
                        break;
                    case 6:
                        iconView.setImageResource(R.drawable.record_animate_06);
                        break;
                    case 7:
                        iconView.setImageResource(R.drawable.record_animate_07);
                        break;
                    case 8:
                        iconView.setImageResource(R.drawable.record_animate_08);
                        break;
                    case 9:
                        iconView.setImageResource(R.drawable.record_animate_09);
                        break;
                    case 10:
                        iconView.setImageResource(R.drawable.record_animate_10);
                        break;
                    case 11:
                        iconView.setImageResource(R.drawable.record_animate_11);
                        break;
                    case 12:
                        iconView.setImageResource(R.drawable.record_animate_12);
                        break;
                    case 13:
                        iconView.setImageResource(R.drawable.record_animate_13);
                        break;
                    case 14:
                        iconView.setImageResource(R.drawable.record_animate_14);
                        break;
                }
                // Wrapping to 0 makes the next tick show frame 1 again.
                if (iconViewTimes == 14) {
                    iconViewTimes = 0;
                }
            }
        };
        TimerTask mTimerTask = new TimerTask() {
            public void run() {
                // Once stopRecording clears the flag, the task posts nothing even if it runs
                // before the timer is cancelled.
                if (isRecording) {
                    // The elapsed time is rounded up to whole seconds: 2500 ms gives 3 and exactly
                    // 2000 ms gives 2. At 1000 ms or less timeLength is left unchanged.
                    long tLength = System.currentTimeMillis() - endTime;
                    if (tLength > 1000) {
                        if (tLength % 1000 == 0) {
                            tLength = tLength / 1000;
                        } else {
                            tLength = (tLength / 1000) + 1;
                        }
                        timeLength = (int) tLength;
                    }
                    handleProgress.sendEmptyMessage(0);
                }
            }
        };
        // With no initial delay, the first frame and update are posted immediately.
        mTimer.schedule(mTimerTask, 0, 150);
    }

    public void stopRecording() {
        isRecording = false;
        // Uses the same rounding as the timer task, so a partial last second counts; a recording
        // of 1000 ms or less keeps timeLength at 0.
        long tLength = System.currentTimeMillis() - endTime;
        if (tLength > 1000) {
            if (tLength % 1000 == 0) {
                tLength = tLength / 1000;
            } else {
                tLength = (tLength / 1000) + 1;
            }
            timeLength = (int) tLength;
        }
        // Both auCol and mTimer must already exist here, which startRecording ensures.
        auCol.stopRecording();
        mTimer.cancel();
    }

    // 返回本地文件
    public String getFileAddress(String type) {
        String real_path;
        // With external storage mounted, each directory level of tbbbs/chat/recordingdir is
        // created in turn because mkdir makes only the last level.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            real_path = Environment.getExternalStorageDirectory().getAbsolutePath();
            real_path = real_path + "/tbbbs";
            File file = new File(real_path);
            if (!file.exists()) {
                file.mkdir();
            }
            real_path = real_path + "/chat";
            file = new File(real_path);
            if (!file.exists()) {
                file.mkdir();
            }
            real_path = real_path + "/recordingdir";
            file = new File(real_path);
            if (!file.exists()) {
                file.mkdir();
            }
        } else {
            // Without mounted storage, a recordingdir under the app's data folder beneath
            // DATA_ROOT is used instead.
            real_path = Constants.FileLocation.DATA_ROOT
                    + "/data/com.fenlarix.jkyzdoctor.main/recordingdir";
            File file = new File(real_path);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        // The name is the current milliseconds plus the given extension, such as "<millis>.mp3",
        // so files made in different milliseconds get different names.
        fileName = real_path + "/" + System.currentTimeMillis() + type;
        return fileName;
    }
}
