/*
 * Lists the cameras of the current section as rows and opens a player screen for the tapped one.
 * Each row shows a shared project and line caption from TempValueUtils, plus the camera's channel
 * name. The row's click handler starts CameraPlayerActivityGZ with the camera's RTMP URL and name
 * as extras. When no URL is present, it toasts a maintenance notice instead.
 */
package com.gallenex.shield.adapter.camera;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CameraPlayerActivityGZ;
import com.gallenex.shield.model.camera.SectionCameraData;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;

import java.util.List;

public class CameraItemProjectAdapteGZ extends RecyclerView.Adapter<CameraItemAdapterHolderNew> {

    private Context mContext;
    private List<SectionCameraData> dataList;

    public CameraItemProjectAdapteGZ(Context context, List<SectionCameraData> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public CameraItemAdapterHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's own layout
        // attributes; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shield_camera_item_new, parent, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.gravity = Gravity.CENTER;
        return new CameraItemAdapterHolderNew(view, mContext);
    }

    @Override
    public void onBindViewHolder(CameraItemAdapterHolderNew holder, final int position) {
        final SectionCameraData data = dataList.get(position);
        final String channelName = data.getChannelName();
        final String rtmpUrl = data.getRtmpUrl();
        // The caption comes from TempValueUtils rather than the row's data, so every row shows the
        // same project and line text.
        holder.tv_camera_line.setText(TempValueUtils.getProjectName() + " " + TempValueUtils.getSectionLineName());
        holder.camera_name.setText(channelName);
        holder.ll_camera_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a null RTMP URL blocks playback; any non-null value, even an empty one,
                // opens the player.
                if (null != rtmpUrl) {
                    Intent intent = new Intent(mContext, CameraPlayerActivityGZ.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("rtmpUrl", rtmpUrl);
                    intent.putExtra("cameraName", channelName);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.showShort(mContext, "正在维护中...");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own type, so RecyclerView
        // reuses a holder only for that same position.
        return position;
    }
}
