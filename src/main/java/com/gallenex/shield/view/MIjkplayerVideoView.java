/*
 * Wraps the platform VideoView so callers end playback with stop(), which only forwards to
 * stopPlayback; both constructors pass straight through to VideoView.
 */
package com.gallenex.shield.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放区域：播放摄像头的视频流地址 (rtmp/http)，由系统的 MediaPlayer 播放。
 */
public class MIjkplayerVideoView extends VideoView {

    public MIjkplayerVideoView(Context context) {
        super(context);
    }

    public MIjkplayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        stopPlayback();
    }
}
