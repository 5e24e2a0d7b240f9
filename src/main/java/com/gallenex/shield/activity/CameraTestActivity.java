/*
 * Shows whether the camera SDK initialises, using the boolean returned by CameraUtils.initeSdk,
 * and offers a back button that closes the page.
 */
package com.gallenex.shield.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.CameraUtils;

/**
 * 测试模式的摄像机页面：检查摄像机SDK能否初始化并显示结果
 */
public class CameraTestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        ImageView mBtnBack = (ImageView) findViewById(R.id.btn_left);
        TextView mTvState = (TextView) findViewById(R.id.tv_camera_test_state);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The check runs on every onCreate, so reopening the page repeats it.
        if (CameraUtils.initeSdk()) {
            mTvState.setText("摄像机SDK初始化成功");
        } else {
            mTvState.setText("摄像机SDK初始化失败");
        }
    }
}
