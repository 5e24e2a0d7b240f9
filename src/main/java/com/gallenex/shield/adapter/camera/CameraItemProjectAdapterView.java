/*
 * Shows section cameras in a RecyclerView with the current project and section-line label and each
 * camera's channel name, and opens CameraPlayerViewActivity on a tap. The selected camera and the
 * full list are handed over through static setters, not intent extras; only the position travels
 * in the intent. Those setters run before startActivity, so they are in place before the new
 * activity starts.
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
import com.gallenex.shield.activity.CameraPlayerViewActivity;
import com.gallenex.shield.model.camera.SectionCameraData;
import com.gallenex.shield.utils.TempValueUtils;

import java.util.List;

public class CameraItemProjectAdapterView extends RecyclerView.Adapter<CameraItemAdapterHolderNew> {

    public Context mContext;
    /**
     * Kept by reference and handed whole to the player activity on each tap.
     */
    private List<SectionCameraData> cameralList;

    public CameraItemProjectAdapterView(Context context, List<SectionCameraData> cameralList, int[] attentions, String[] Ids, String[] cameraName, int[] background){
        this.mContext = context;
        this.cameralList = cameralList;
    }

    @Override
    public CameraItemAdapterHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shield_camera_item_new, parent, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 0 ;
        lp.leftMargin = 0;
        lp.gravity= Gravity.CENTER;
        return new CameraItemAdapterHolderNew(view,mContext);
    }

    @Override
    public void onBindViewHolder(CameraItemAdapterHolderNew holder, final int position) {
        // Final so the click listener can capture this row's camera.
        final SectionCameraData dataItem = cameralList.get(position);
        dataItem.getUserName();
        dataItem.getPassword();
        dataItem.getStatus();
        dataItem.getPort();
        dataItem.getIp();
        holder.tv_camera_line.setText(TempValueUtils.getProjectName() + " " + TempValueUtils.getSectionLineName());//建筑 工程名字 区间名字
        // The row title is the camera's channel name.
        holder.camera_name.setText(dataItem.getChannelName());

        holder.ll_camera_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the selection and the list statically first, so the activity started next
                // can read them.
                TempValueUtils.setSelcet_camera(dataItem);
                CameraPlayerViewActivity.setCameraList(cameralList);
                Intent intent = new Intent(mContext, CameraPlayerViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Position lets the player find the tapped camera inside the shared list, e.g. 0
                // for the first row.
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the section camera list size.
        return cameralList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, limiting holder reuse to the same position.
        return position;
    }
}
