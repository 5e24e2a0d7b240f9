package com.gallenex.shield.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 监控画面: the surface a camera preview is drawn on (its holder goes to the camera SDK as the
 * preview window). setParam sizes it: half the given screen width, at 4:3.
 */
public class PlayCameraSurfaceView extends SurfaceView {

    private int m_iWidth = 0;
    private int m_iHeight = 0;

    public PlayCameraSurfaceView(Context context) {
        super(context);
    }

    public void setParam(int nScreenSize) {
        m_iWidth = nScreenSize / 2;
        m_iHeight = m_iWidth * 3 / 4;
        requestLayout();
    }

    public int getM_iWidth() {
        return m_iWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (m_iWidth > 0 && m_iHeight > 0) {
            setMeasuredDimension(m_iWidth, m_iHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
