/*
 * Plays the stream of one camera from a list handed over by setCameraList before launch, and steps
 * to the previous or next camera without wrapping at either end. play() is the single place that
 * stops the current stream, records the chosen camera with TempValueUtils and starts the new URL.
 * A missing list, an out-of-range position or an empty URL shows a message in mTvState instead of
 * a stream.
 */
package com.gallenex.shield.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.camera.SectionCameraData;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.MIjkplayerVideoView;

import java.util.List;

/**
 * 标段摄像头播放：播放列表中第 position 个摄像头的视频流，可切换到上一个/下一个摄像头
 */
public class CameraPlayerViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that the list survives from the caller's setCameraList call into onCreate; nothing
     * here clears it when the page closes.
     */
    private static List<SectionCameraData> cameraList;
    private MIjkplayerVideoView m_videoView;
    private TextView mTvTitle;
    private TextView mTvState;
    private int position;

    /**
     * 须在启动本页面之前设置
     */
    public static void setCameraList(List<SectionCameraData> list) {
        cameraList = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_player_view);
        position = getIntent().getIntExtra("position", 0);
        ImageView mBtnBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvState = (TextView) findViewById(R.id.tv_camera_state);
        m_videoView = (MIjkplayerVideoView) findViewById(R.id.videoView);
        Button btnPrev = (Button) findViewById(R.id.btn_camera_prev);
        Button btnNext = (Button) findViewById(R.id.btn_camera_next);
        mBtnBack.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        play();
    }

    private void play() {
        // This branch is also reached when a list is set but position is past its end, for example
        // position 5 on a list of 3.
        if (cameraList == null || position < 0 || position >= cameraList.size()) {
            mTvState.setText("暂无摄像头");
            mTvState.setVisibility(View.VISIBLE);
            return;
        }
        SectionCameraData camera = cameraList.get(position);
        TempValueUtils.setSelcet_camera(camera);
        mTvTitle.setText(camera.getChannelName());
        // The previous stream is stopped before a new path is set, even when the new camera has no
        // URL, so nothing keeps playing under the message.
        m_videoView.stop();
        String url = camera.getRtmpUrl();
        if (url != null && !url.equals("")) {
            mTvState.setVisibility(View.GONE);
            m_videoView.setVideoPath(url);
            m_videoView.start();
        } else {
            mTvState.setText("该摄像头暂无视频流地址");
            mTvState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                m_videoView.stop();
                finish();
                break;
            case R.id.btn_camera_prev:
                // Prev stops at index 0 and next stops at size - 1; the buttons stay enabled but
                // do nothing at the ends.
                if (cameraList != null && position > 0) {
                    position--;
                    play();
                }
                break;
            case R.id.btn_camera_next:
                if (cameraList != null && position < cameraList.size() - 1) {
                    position++;
                    play();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        m_videoView.stop();
        super.onDestroy();
    }
}
