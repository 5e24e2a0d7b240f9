/*
 * Holds the views of one camera list row as used by CameraItemProjectAdapteGZ: the clickable
 * LinearLayout, a line caption and a name label. They are looked up once in the constructor, and
 * the Context passed in is kept in a public field for binding code.
 */
package com.gallenex.shield.adapter.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;

public class CameraItemAdapterHolderNew extends RecyclerView.ViewHolder {

    public TextView camera_name;
    public LinearLayout ll_camera_item;
    public TextView tv_camera_line;
    public Context mContext;

    public CameraItemAdapterHolderNew(View itemView, Context context) {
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
        ll_camera_item = (LinearLayout) itemView.findViewById(R.id.ll_camera_item);
        tv_camera_line = (TextView) itemView.findViewById(R.id.tv_camera_line);
        camera_name = (TextView) itemView.findViewById(R.id.camera_name);
    }
}
