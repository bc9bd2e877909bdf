/*
 * Plays one voice clip at a time and keeps its animated image view in step with playback. play
 * compares the view passed in with the one it last used. The same view acts as a play/stop toggle,
 * and a different view stops the current clip and its animation before the new address starts. The
 * shared RecordingPlay is handed this object with each address, and playCompletion stops the
 * current view's animation.
 */
package com.fenlarix.implement.plate.chat.col;

import android.content.Context;

import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;

import java.util.Timer;

//语音播放组件
public class UIRecordingPlay {

    /**
     * Address of the clip last started; it is empty until play is first called.
     */
    public String voiceAddress = "";
    //动画组件图片
    public UIVoiceImageView voiceImageView;
    // 播放器控制器
    public RecordingPlay playerControl = null;
    //时间控制控件
    public Timer mTimer;

    // 构造方法
    public UIRecordingPlay() {
        playerControl = new RecordingPlay();
    }

    //播放
    public void play(Context ctx, String voiceAddress,
                     UIVoiceImageView voiceImageView) {
        //如果已经有，继续播放，或者播否播放同一个
        if (this.voiceImageView != null && this.voiceImageView == voiceImageView) {
            //当前是否在播放
            if (playerControl.mPlayer != null && playerControl.mPlayer.isPlaying()) {
                // The view that is already playing was tapped again, so playback stops instead of
                // restarting.
                playerControl.mPlayer.stop();
                playerControl.mPlayer.reset();
                voiceImageView.stop();
            } else {
                // The same view is not playing, for example after it finished, so its clip starts
                // again.
                this.voiceAddress = voiceAddress;
                this.voiceImageView = voiceImageView;
                this.voiceImageView.play();
                playerControl.startPlaying(this,this.voiceAddress);
            }
        } else {
            //如果在播放其他的
            if (this.voiceImageView != null) {
                // A different view was used last, so its clip and animation are halted before this
                // one takes over.
                playerControl.mPlayer.stop();
                playerControl.mPlayer.reset();
                this.voiceImageView.stop();
            }
            this.voiceAddress = voiceAddress;
            this.voiceImageView = voiceImageView;
            this.voiceImageView.play();
            playerControl.startPlaying(this,this.voiceAddress);
        }
    }

    //播放完成回调函数处理
    public void playCompletion(Integer event) {
        //当播放完成
        if(voiceImageView != null){
            voiceImageView.stop();
        }
    }
}
