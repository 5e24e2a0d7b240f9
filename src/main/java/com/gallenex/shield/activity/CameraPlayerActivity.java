/*
 * Previews Hikvision camera channels on a SurfaceView, starting at the list position the screen
 * was opened with and stepping through the other channels with the previous and next buttons. The
 * calling screen passes parallel arrays indexed by list position (channels, login handles, follow
 * flags, names), and current indexes them all. A preview starts only after surfaceCreated has set
 * surfaceReady. Every switch and every teardown calls stopPlay first, so at most one preview
 * handle is open. A login made on this page is kept in selfLogId and released in onDestroy.
 */
package com.gallenex.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.CameraUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

/**
 * 海康监控播放：按列表中点击的位置预览该路监控，可切换到列表中的上一路/下一路。
 * 各路监控的登录句柄、通道号由列表页登录后传入；点击的那一路登录失败时用 camerainfo 重新登录。
 */
public class CameraPlayerActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private final String TAG = "CameraPlayerActivity";

    private ImageView mBtnBack;
    private TextView mTvTitle;
    private SurfaceView mSurfaceView;
    private TextView mTvPlayState;
    private TextView mTvCameraIndex;
    private TextView mTvAttention;
    private Button mBtnPrev;
    private Button mBtnNext;

    private String[] cameraInfo;     // 点击的监控：ip, port, username, password, channel
    private int position;            // 点击的监控在列表中的位置
    private String[] channels;
    /**
     * Login handles from the list screen, one per position; startPlay treats a negative entry as
     * no login.
     */
    private int[] mLogIds;
    private int[] isAttentions;
    private String[] cameraNames;

    private int current;             // 正在播放的位置
    private int selfLogId = -1;      // 本页自己登录得到的句柄，退出时注销
    private int m_iPlayID = -1;      // NET_DVR_RealPlay_V40 返回的预览句柄
    private boolean surfaceReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_player);
        Intent intent = getIntent();
        cameraInfo = intent.getStringArrayExtra("camerainfo");
        position = intent.getIntExtra("position", 0);
        channels = intent.getStringArrayExtra("channels");
        mLogIds = intent.getIntArrayExtra("mLogIds");
        isAttentions = intent.getIntArrayExtra("isAttentions");
        cameraNames = intent.getStringArrayExtra("cameraName");

        mBtnBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_player);
        mTvPlayState = (TextView) findViewById(R.id.tv_play_state);
        mTvCameraIndex = (TextView) findViewById(R.id.tv_camera_index);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mBtnPrev = (Button) findViewById(R.id.btn_prev);
        mBtnNext = (Button) findViewById(R.id.btn_next);

        mBtnBack.setOnClickListener(this);
        mBtnPrev.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);

        // Called before showCamera, while the first preview can only start later, in
        // surfaceCreated.
        CameraUtils.initeSdk();
        current = position;
        showCamera();
    }

    /**
     * The channels array alone sets the camera count; names, handles and follow flags are read
     * only where their arrays are long enough.
     */
    private int cameraCount() {
        return channels == null ? 0 : channels.length;
    }

    private void showCamera() {
        int count = cameraCount();
        if (cameraNames != null && current < cameraNames.length) {
            mTvTitle.setText(cameraNames[current]);
        }
        mTvCameraIndex.setText("第" + (current + 1) + "路 / 共" + count + "路");
        if (isAttentions != null && current < isAttentions.length) {
            mTvAttention.setText(isAttentions[current] == 1 ? "已关注" : "未关注");
        }
        // With a single camera both buttons are disabled, since stepping would land on the same
        // position.
        boolean several = count > 1;
        mBtnPrev.setEnabled(several);
        mBtnNext.setEnabled(several);
    }

    /**
     * 预览当前位置的监控，画面交给 SDK 直接显示在 SurfaceView 上。
     */
    private void startPlay() {
        // Returns without effect before the surface exists; surfaceCreated calls this again once
        // it does.
        if (!surfaceReady || cameraCount() == 0) {
            return;
        }
        int logId = mLogIds != null && current < mLogIds.length ? mLogIds[current] : -1;
        // Only the clicked position can be retried, because cameraInfo describes that camera
        // alone. Its first four fields (ip, port, username, password) are used, while the channel
        // still comes from channels.
        if (logId < 0 && current == position && cameraInfo != null && cameraInfo.length >= 4) {
            // 列表页登录失败的那一路，用传来的登录信息再登录一次
            logId = HCNetSDK.getInstance().NET_DVR_Login_V30(cameraInfo[0], DataTypeUtils.String2Int(cameraInfo[1]),
                    cameraInfo[2], cameraInfo[3], new NET_DVR_DEVICEINFO_V30());
            if (logId >= 0) {
                // The new handle is written back into mLogIds, so switching away and back reuses
                // it instead of logging in again, and selfLogId marks it for logout in onDestroy.
                selfLogId = logId;
                if (mLogIds != null) {
                    mLogIds[current] = logId;
                }
            }
        }
        if (logId < 0) {
            mTvPlayState.setText("监控设备登录失败");
            return;
        }
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = DataTypeUtils.String2Int(channels[current]);
        previewInfo.dwStreamType = 0;
        previewInfo.bBlocked = 1;
        // Handing the SDK the SurfaceHolder lets it render frames straight onto mSurfaceView.
        previewInfo.hHwnd = mSurfaceView.getHolder();
        // A negative handle means the preview failed; m_iPlayID then stays negative, so stopPlay
        // skips it.
        m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(logId, previewInfo, null);
        if (m_iPlayID < 0) {
            mTvPlayState.setText("监控预览失败");
        } else {
            mTvPlayState.setText("");
        }
    }

    private void stopPlay() {
        // Resetting to -1 means a second call from the switch, the back button, surfaceDestroyed
        // or onDestroy does nothing.
        if (m_iPlayID >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID);
            m_iPlayID = -1;
        }
    }

    private void switchCamera(int step) {
        int count = cameraCount();
        if (count == 0) {
            return;
        }
        stopPlay();
        // Adding count before the modulo keeps the index non-negative. With 3 cameras, current 0
        // and step -1 give (0 - 1 + 3) % 3 = 2, the last one, and current 2 with step 1 gives 0.
        current = (current + step + count) % count;
        showCamera();
        startPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                stopPlay();
                finish();
                break;
            case R.id.btn_prev:
                switchCamera(-1);
                break;
            case R.id.btn_next:
                switchCamera(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared first, so a switch made while the surface is gone updates the labels
        // but starts no preview.
        surfaceReady = false;
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // The preview is stopped before its login is released, and only the login made on this
        // page is logged out; handles passed in are not logged out here.
        stopPlay();
        if (selfLogId >= 0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(selfLogId);
            selfLogId = -1;
        }
        super.onDestroy();
    }
}
