package com.gallenex.shield.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 视频播放区域 for a camera stream address (rtmp/http). No video is decoded here: the view keeps
 * the address and the playing state and shows them as text on a dark area.
 */
public class MIjkplayerVideoView extends FrameLayout {

    private String videoPath;
    private boolean playing;
    private final TextView stateView;

    public MIjkplayerVideoView(Context context) {
        this(context, null);
    }

    public MIjkplayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState();
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
        showState();
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Starts playing the address set; without one there is nothing to play.
     */
    public void start() {
        playing = videoPath != null && videoPath.length() > 0;
        showState();
    }

    public void stop() {
        playing = false;
        showState();
    }

    public boolean isPlaying() {
        return playing;
    }

    private void showState() {
        if (videoPath == null || videoPath.length() == 0) {
            stateView.setText("暂无视频地址");
        } else if (playing) {
            stateView.setText("正在播放\n" + videoPath);
        } else {
            stateView.setText("已停止\n" + videoPath);
        }
    }
}
