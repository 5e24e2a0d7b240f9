/*
 * Holds the two image views of a camera list header row, looked up once by the ids camera_head and
 * playing, so an adapter can set them directly through the public fields.
 */
package com.gallenex.shield.adapter.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gallenex.shield.R;

public class CameraHeadViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_head;
    public ImageView tv_head;

    public CameraHeadViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * 初始化组件
     *
     * @param itemView itemView
     */
    private void initView(View itemView) {

        iv_head = (ImageView) itemView.findViewById(R.id.camera_head);
        tv_head = (ImageView) itemView.findViewById(R.id.playing);
    }
}
