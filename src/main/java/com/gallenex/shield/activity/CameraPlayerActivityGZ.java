/*
 * Plays a camera stream named by the launching intent: onCreate reads the "rtmpUrl" and
 * "cameraName" extras, shows the name as the toolbar title and starts the video view on the URL.
 * Playback is stopped either by the back button, which also finishes the activity, or in
 * onDestroy.
 */
package com.gallenex.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.view.MIjkplayerVideoView;

public class CameraPlayerActivityGZ extends BaseActivity {
    private final String TAG = "CameraPlayerActivity";
    private final int totalTime = 500;
    private MIjkplayerVideoView m_videoView;
    private ImageView           mBtnBack;
    private TextView            mTvTitle;
    public  CameraPlayerActivityGZ Demo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since the findViewById lookups below search it.
        setContentView(R.layout.activity_camera_player_gz);
        Intent rtmpIntent = getIntent();
        String url = rtmpIntent.getStringExtra("rtmpUrl");
        String camName = rtmpIntent.getStringExtra("cameraName");
        mBtnBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        m_videoView = (MIjkplayerVideoView) findViewById(R.id.videoView);
        mTvTitle.setText(camName);
        mBtnBack.setOnClickListener(goback_Listener);
        // The path is set before start() so the view has a source to play.
        m_videoView.setVideoPath(url);
        m_videoView.start();
    }

    /**
     * Created with the activity, but it reads m_videoView only on a click, by which time onCreate
     * has assigned it.
     */
    private View.OnClickListener goback_Listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Playback stops here for this button; other ways of leaving are handled in
            // onDestroy().
            m_videoView.stop();
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the view while the activity is still intact, before the superclass tears it down.
        m_videoView.stop();
        super.onDestroy();
    }
}
