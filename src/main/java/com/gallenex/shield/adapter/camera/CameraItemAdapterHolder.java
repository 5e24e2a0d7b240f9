/*
 * Holds a camera row's name view and the SurfaceView with id Surface_Player, plus the Context
 * passed in by the adapter. The views are looked up once in the constructor, so binding code uses
 * the public fields instead of searching the row again.
 */
package com.gallenex.shield.adapter.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;

import com.gallenex.shield.R;
import com.gallenex.shield.view.MyTextView;

public class CameraItemAdapterHolder extends RecyclerView.ViewHolder {

    public MyTextView camera_name;
    public SurfaceView player;
    public Context mContext;

    public CameraItemAdapterHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initView(itemView);
    }

    /**
     * 初始化组件
     *
     * @param itemView itemView
     */
    private void initView(View itemView) {
        player = (SurfaceView) itemView.findViewById(R.id.Surface_Player);
        camera_name = (MyTextView) itemView.findViewById(R.id.camera_name);
    }
}
